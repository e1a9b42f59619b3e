/*
 * Checks that a failed start still answers the game and leaves room for a later one. The first
 * start gets an empty config and fails at once. The second gets the example config with
 * clientIpUrl pointed at a server that cuts off its reply. After both, the game's own start still
 * succeeds, while login stays refused because the account and payment part never initialised.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenlatix.base.userpayment.ERROR_CODE;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.base.userpayment.LoginResult;

import example.ExampleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts that fail answer the game, and the game's next start goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRecoveryTest {
    @Test
    public void failedStartsAnswerAndTheNextStartCompletes() throws Exception {
        // Only the server is started here. The game activity is built later, so the two failed
        // inits run on a plain Activity.
        TestGame.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] result = new String[1];
        // The empty string fails synchronously, so result[0] is set when the call returns.
        WaboAndroidSDK.sdkInitWithString(activity, "", (ok, msg) -> result[0] = ok + " " + msg);
        assertTrue(result[0], result[0].startsWith("false sdk start with error"));

        // the client address never arrives whole; the cached shop items can't be read
        activity.getSharedPreferences("WABO_ITEM", 0).edit().putString("SP_KEY_ITEM", "[1]").commit();
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File("example/assets/ZenlaTixConfig.json").toPath())));
        config.put("clientIpUrl", "http://127.0.0.1:" + TestGame.cutOffServer() + "/ip");
        result[0] = null;
        WaboAndroidSDK.sdkInitWithString(activity, config.toString(), (ok, msg) -> result[0] = ok + " " + msg);
        // The client-ip request runs in the background, so the test waits for the callback.
        TestGame.await(() -> result[0] != null);
        assertEquals("false request client ip fail", result[0]);

        // the game's start completes without the account and payment part
        TestGame.start();
        assertTrue(ExampleActivity.startSuccess);
        assertEquals(1, events("game_start").size());
        // Read without await: the refusal for an SDK that is not initialised arrives during the
        // call.
        assertEquals(ERROR_CODE.CLIENT_SDK_NOT_INIT, new Result<LoginResult>() {{
            WaboAndroidSDK.getUserPaymentInterface().loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.state);
    }
}

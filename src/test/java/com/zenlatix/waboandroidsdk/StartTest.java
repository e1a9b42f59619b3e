/*
 * Covers a full start of the example game and the failures at the start. For the full start, the
 * test points the application's sourceDir at a generated APK that carries a channel. It then
 * checks the game_start fields, the logging helpers and the heartbeat timing across pause and
 * resume. Two shorter tests cover start failures from a missing asset and from bad JSON, and the
 * feature registry's lookup.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.await;
import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.zenlatix.base.other.FacebookShare;
import com.zenlatix.base.other.FeatureInstanceMap;

import example.ExampleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * An APK whose signing block carries the Walle channel {"channel":"freeze"}.
     */
    private static File apkWithChannel(String channel) throws Exception {
        // For "freeze" the value {"channel":"freeze"} is 20 bytes long, so pairs = 32, blockSize =
        // 56 and the buffer holds 8 + 56 + 22 = 86 bytes.
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // One ID-value pair takes 12 bytes of header (an 8-byte length and a 4-byte ID) plus the
        // value. The extra 24 in blockSize covers the trailing 8-byte size and the 16-byte magic.
        // The leading size field is not counted in the block size, as the APK signing block format
        // requires.
        int pairs = 12 + value.length;
        long blockSize = pairs + 24;
        ByteBuffer apk = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        // The pair's length field counts the 4-byte ID plus the value, which is 24 for the 20-byte
        // value above.
        apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value);
        apk.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The 22-byte trailing record starts here. Its central-directory offset points at this
        // same position, so a reader finds the signing block's magic just before that offset.
        int cdOffset = apk.position();
        apk.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(cdOffset).putShort((short) 0);
        File file = File.createTempFile("game", ".apk");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.array());
        }
        return file;
    }

    @Test
    public void startUploadsGameStartAndEventsThenHeartbeatFollowsPauseAndResume() throws Exception {
        // The SDK reads its channel from the file at sourceDir, so this must be set before the
        // start.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apkWithChannel("freeze").getPath();
        TestGame.start();
        assertTrue(ExampleActivity.startSuccess);
        assertEquals("sdk start", ExampleActivity.startMessage);

        // game_start carries the device fields and the client address; the freeze channel turned debug on
        List<JSONObject> starts = events("game_start");
        assertEquals(1, starts.size());
        JSONObject start = starts.get(0);
        assertEquals("127.0.0.1", start.getString("clientIp"));
        assertEquals("example_game", start.getString("gameName"));
        assertFalse(start.getString("deviceId").isEmpty());
        assertEquals("max", value(start).getString("ad_mediation_type"));
        assertEquals("adjust", value(start).getString("attr_name"));
        assertEquals("true", value(start).getString("debug"));
        // FirebaseMainModule was found and started
        assertEquals(1, events("init_push").size());

        Map<String, String> values = new HashMap<>();
        values.put("level", "3");
        assertTrue(WaboAndroidSDK.log("level_up", values));
        WaboAndroidSDK.uploadIntoGame("s1", null, "r1", "hero");
        WaboAndroidSDK.logPaySuccess("google", "GPA.1", "gem", new Date(0), 0.99, "$0.99", "USD");
        JSONObject levelUp = events("level_up").get(0);
        assertEquals("3", value(levelUp).getString("level"));
        assertEquals("127.0.0.1", levelUp.getString("clientIp"));
        // logIndex grows from one event to the next. clientTs is in seconds, so it is compared
        // with the current millis divided by 1000.
        assertTrue(Long.parseLong(levelUp.getString("logIndex")) > Long.parseLong(start.getString("logIndex")));
        assertTrue(Math.abs(Long.parseLong(levelUp.getString("clientTs")) - System.currentTimeMillis() / 1000) < 60);
        // uploadIntoGame was passed a null server name, and the event records it as an empty
        // string.
        assertEquals("", value(events("CLIENT_INTO_GAME").get(0)).getString("server_name"));
        // Date(0) is the epoch start, and pay_success records it in "yyyy-MM-dd HH:mm:ss" form.
        assertEquals("1970-01-01 00:00:00", value(events("pay_success").get(0)).getString("purchaseDate"));

        // heartbeat: 10 s, then 20 s more; paused it stops, resumed it goes on (the time paused
        // is wall time, which the test's looper clock does not move)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("10", value(events("native_heartbeat").get(0)).getString("passTime"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestGame.controller.pause();
        assertFalse(Adjust.isResumed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Sixty looper seconds pass while paused, yet the heartbeat count stays at 1.
        assertEquals(1, events("native_heartbeat").size());
        TestGame.controller.resume();
        assertTrue(Adjust.isResumed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("30", value(events("native_heartbeat").get(1)).getString("passTime"));
    }

    @Test
    public void startFailsWithoutTheConfigAssetOrWithBadJson() {
        // The activity is built but not set up. Reading the config asset and parsing the string do
        // not need it created.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] result = new String[2];
        String name = WaboAndroidSDK.CONFIG_NAME;
        // CONFIG_NAME is a mutable static. The finally block restores it so later starts in the
        // same JVM load the real asset.
        WaboAndroidSDK.CONFIG_NAME = "Missing.json";
        try {
            WaboAndroidSDK.sdkInit(activity, (ok, msg) -> {
                result[0] = Boolean.toString(ok);
                result[1] = msg;
            });
        } finally {
            WaboAndroidSDK.CONFIG_NAME = name;
        }
        assertEquals("false", result[0]);
        assertEquals("not found Missing.json", result[1]);

        // A null activity is accepted here: the bad JSON reaches the catch path, and that path
        // answers with the message prefix checked below.
        WaboAndroidSDK.sdkInitWithString(null, "{not json", (ok, msg) -> {
            result[0] = Boolean.toString(ok);
            result[1] = msg;
        });
        assertEquals("false", result[0]);
        assertTrue(result[1].startsWith("sdkInitWithString catch unknow exception"));
    }

    @Test
    public void featureRegistryHandsBackTheRegisteredShare() {
        // Nothing has registered a share in this test yet, so the lookup starts out null.
        assertNull(FeatureInstanceMap.getFacebookShareInstance());
        FacebookShare share = new FacebookShare() {
        };
        FeatureInstanceMap.setInstance("FacebookShare", share);
        assertSame(share, FeatureInstanceMap.getFacebookShareInstance());
    }
}

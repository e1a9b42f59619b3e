/*
 * A Robolectric test that walks the account part of the SDK against TestGame's server. It covers
 * calls refused before start, device login, user info, unbind and bind, recovering the session
 * after the context is replaced, logout and auto login, transfer codes across two device ids, and
 * the failures when the server is stopped or cuts its answers off. Each call is wrapped in an
 * anonymous Result whose initializer passes the Result itself as the callback, and await() waits
 * for the answer. Reading state without await relies on the refusal arriving during the call. The
 * steps share the SDK's static state, so their order matters.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zenlatix.base.userpayment.AutoLoginResult;
import com.zenlatix.base.userpayment.BindTransferCodeResult;
import com.zenlatix.base.userpayment.CheckLoginResult;
import com.zenlatix.base.userpayment.ERROR_CODE;
import com.zenlatix.base.userpayment.GenerateTransferCodeResult;
import com.zenlatix.base.userpayment.GetBindTransferCodeResult;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.base.userpayment.LoginResult;
import com.zenlatix.base.userpayment.UserInfoResult;
import com.zenlatix.base.userpayment.UserPaymentInterface;
import com.zenlatix.wabouserpayment.HealthManager;
import com.zenlatix.wabouserpayment.ServerCall;
import com.zenlatix.wabouserpayment.UserPaymentSDKContext;

import example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * True when Adjust recorded an event with this token; used to check that registration and
     * login were tracked.
     */
    private static boolean tracked(String token) {
        for (AdjustEvent event : Adjust.getTrackedEvents()) {
            if (event.eventToken.equals(token)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void accountFlowsAndTheirErrorPaths() throws Exception {
        UserPaymentInterface up = WaboAndroidSDK.getUserPaymentInterface();
        // before start
        assertEquals(ERROR_CODE.CLIENT_SDK_NOT_INIT, new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.state);
        assertEquals(-1, up.getGameAccountId());

        ExampleActivity activity = TestGame.start();
        // the host was checked before the account part started
        assertEquals("true", value(events("CLIENT_HOST_HEALTH").get(0)).getString("isHealth"));
        assertFalse(up.isLogin());
        // With no session, checkLogin answers during the call with CLIENT_HAS_NOT_LOGIN.
        assertEquals(ERROR_CODE.CLIENT_HAS_NOT_LOGIN, new Result<CheckLoginResult>() {{
            up.checkLoginAsync(this);
        }}.state);

        // a new device logs in
        Result<LoginResult> login = new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await();
        // A fresh device id gives a new account, A. The session token matches the SDK's own, and
        // one CLIENT_REG event and a CLIENT_LOGIN event with relogin 0 and uid A are recorded.
        long accountA = login.value.getGameAccountId();
        assertTrue(login.value.isNew());
        assertTrue(up.isLogin());
        assertEquals(accountA, up.getGameAccountId());
        assertEquals(login.value.getSessionToken(), up.getSessionToken());
        assertEquals("DEVICE", value(events("CLIENT_REG").get(0)).getString("loginType"));
        assertEquals("0", value(events("CLIENT_LOGIN").get(0)).getString("relogin"));
        assertEquals(Long.toString(accountA), events("CLIENT_LOGIN").get(0).getString("uid"));
        assertTrue(tracked("tok_reg") && tracked("tok_login"));

        // A second login while logged in is refused, and binding GOOGLE_PLAY fails as a login type
        // this build does not carry.
        assertEquals(ERROR_CODE.CLIENT_HAS_LOGIN, new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.state);
        assertEquals(ERROR_CODE.CLIENT_NOT_SUPPORT_THIS_LOGINTYPE, new Result<UserInfoResult>() {{
            up.bindWithTypeAsync(LOGIN_TYPE.GOOGLE_PLAY, this);
        }}.state);

        // user info, unbind and bind
        UserInfoResult info = new Result<UserInfoResult>() {{
            up.getUserInfoAsync(this);
        }}.await().value;
        assertEquals(Long.toString(accountA), info.getGameAccountId());
        assertEquals("DEVICE", info.getLoginInfo().get(0).getPlatform());
        // Unbinding the only DEVICE binding leaves no logins in the info, and binding it again
        // restores exactly one.
        assertTrue(new Result<UserInfoResult>() {{
            up.unbindWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await().value.getLoginInfo().isEmpty());
        assertEquals(1, new Result<UserInfoResult>() {{
            up.bindWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await().value.getLoginInfo().size());

        // a restart of the SDK's state finds the stored token
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        // Replacing the context drops the in-memory session. checkLogin then brings back account A
        // and records relogin 1, and autoLogin reports that it came through checkLogin.
        UserPaymentSDKContext.instance.init(activity, WaboAndroidSDK.waboStaticInfo);
        assertFalse(up.isLogin());
        assertEquals(accountA, new Result<CheckLoginResult>() {{
            up.checkLoginAsync(this);
        }}.await().value.getGameAccountId());
        assertEquals("1", value(events("CLIENT_LOGIN").get(1)).getString("relogin"));
        assertEquals("checkLogin", new Result<AutoLoginResult>() {{
            up.autoLoginAsync(false, this);
        }}.await().value.getLoginType());

        // logout clears; auto login falls back to device login, with and without Google Play
        up.logout();
        assertFalse(up.isLogin());
        assertNull(up.getSessionToken());
        // The device id is unchanged, so the device login behind autoLogin lands on account A,
        // both with and without Google Play.
        AutoLoginResult auto = new Result<AutoLoginResult>() {{
            up.autoLoginAsync(false, this);
        }}.await().value;
        assertEquals(accountA, auto.getGameAccountId());
        assertEquals("DEVICE", auto.getLoginType());
        up.logout();
        assertEquals(accountA, new Result<AutoLoginResult>() {{
            up.autoLoginAsync(true, this);
        }}.await().value.getGameAccountId());

        // a transfer code from this device binds another device to the same account
        String code = new Result<GenerateTransferCodeResult>() {{
            up.generateTransferCode(this);
        }}.await().value.getTransferCode();
        assertNotNull(code);
        // On the device that generated it, getBindTransferCode reports account A.
        assertEquals(accountA, new Result<GetBindTransferCodeResult>() {{
            up.getBindTransferCode(this);
        }}.await().value.getGameAccountId());
        up.logout();
        // A new device id makes the next device login create account B, which then tries the
        // codes.
        WaboAndroidSDK.waboStaticInfo.deviceid = UUID.randomUUID().toString();
        LoginResult other = new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await().value;
        assertTrue(other.isNew());
        assertNotEquals(accountA, other.getGameAccountId());
        // a server error state reaches the caller with its code
        assertEquals(1006, new Result<BindTransferCodeResult>() {{
            up.bindTransferCode("NOPE", this);
        }}.await().state.getCode());
        // Binding the real code moves this device to account A, so after logout a plain device
        // login with the new id also lands on A.
        assertEquals(accountA, new Result<BindTransferCodeResult>() {{
            up.bindTransferCode(code, this);
        }}.await().value.getGameAccountId());
        up.logout();
        assertEquals(accountA, new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await().value.getGameAccountId());

        // with the server gone, auto login reports every step that failed
        up.logout();
        TestGame.server.stop();
        // With autoLogin(true), the attempts meet no stored session, an unsupported Google Play
        // type and a refused connection, and all three error names end up in one message.
        Result<AutoLoginResult> failed = new Result<AutoLoginResult>() {{
            up.autoLoginAsync(true, this);
        }}.await();
        assertEquals(ERROR_CODE.CLIENT_AUTO_LOGIN_FAIL.getCode(), failed.state.getCode());
        assertTrue(failed.state.getMsg().contains("CLIENT_HAS_NOT_LOGIN"));
        assertTrue(failed.state.getMsg().contains("CLIENT_NOT_SUPPORT_THIS_LOGINTYPE"));
        assertTrue(failed.state.getMsg().contains("CLIENT_CONNECTION_ERROR"));
        assertFalse(events("CLIENT_LOGIN_FAIL").isEmpty());

        // a server whose answers are cut off: login fails as on a dropped connection, and the host
        // check still answers, healthy
        String cutOff = "http://127.0.0.1:" + TestGame.cutOffServer();
        // Switches ServerCall to the cut-off server and keeps the current device id.
        ServerCall.setHostAndDeviceId(cutOff, null, WaboAndroidSDK.waboStaticInfo.deviceid);
        assertEquals(ERROR_CODE.CLIENT_CONNECTION_ERROR.getCode(), new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await().state.getCode());
        // The health preferences are cleared before checkHealth is invoked directly on the cut-off
        // host.
        activity.getSharedPreferences("ZenlaTixUserPaymentHealth", 0).edit().clear().commit();
        Boolean[] health = new Boolean[1];
        // HealthCallback is reached by reflection and implemented with a dynamic proxy whose
        // handler stores the first argument as the health flag.
        Class<?> callback = Class.forName("com.zenlatix.wabouserpayment.HealthManager$HealthCallback");
        HealthManager.class.getMethod("checkHealth", String.class, callback).invoke(new HealthManager(activity), cutOff,
                Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, (proxy, method, args) -> health[0] = (Boolean) args[0]));
        // Waits until the proxy has set the flag.
        TestGame.await(() -> health[0] != null);
        assertTrue(health[0]);
    }
}

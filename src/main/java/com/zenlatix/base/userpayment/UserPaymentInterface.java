/*
 * Contract for the account and payment backend. After init, it covers login, binding and
 * transfer-code flows, store listing, payments, consumption, subscription and one-time item
 * queries, and lifecycle hooks. Async methods report through an SDKCallback typed to their result,
 * while isLogin, getShopItems, getGameAccountId and getSessionToken return the current state
 * directly.
 */
package com.zenlatix.base.userpayment;

import android.app.Activity;
import android.content.Context;

import com.zenlatix.base.WaboCallback;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;

public interface UserPaymentInterface {
    void init(Activity activity, WaboStaticInfo staticInfo, ZenlaTixConfig config, WaboCallback callback);
    void startPayment(String itemId, String platform, SDKCallback<StartPaymentResult> callback);
    /**
     * Same arguments and result type as startPayment; how the two differ is up to each
     * implementation.
     */
    void oneStepPay(String itemId, String platform, SDKCallback<StartPaymentResult> callback);

    /**
     * The WithEnvId variants add an envId and call the second argument channel instead of
     * platform.
     */
    void startPaymentWithEnvId(String itemId, String channel,String envId, SDKCallback<StartPaymentResult> callback);
    void oneStepPayWithEnvId(String itemId, String channel,String envId, SDKCallback<StartPaymentResult> callback);
    void consumeItem(long gameOrderId);
    void checkLoginAsync(SDKCallback<CheckLoginResult> callback);
    boolean isLogin();
    void getShopItemsAsync(SDKCallback<ShopItemResult> callback);
    /**
     * Synchronous counterpart of getShopItemsAsync.
     */
    ShopItemResult getShopItems();
    void generateTransferCode(SDKCallback<GenerateTransferCodeResult> callback);
    void getBindTransferCode(SDKCallback<GetBindTransferCodeResult> callback);
    void bindTransferCode(String transferCode, SDKCallback<BindTransferCodeResult> callback);
    void loginWithTypeAsync(LOGIN_TYPE type, SDKCallback<LoginResult> callback);
    void logout();
    void autoLoginAsync(boolean strict, SDKCallback<AutoLoginResult> callback);

    /**
     * Binding and unbinding both report the updated profile as a UserInfoResult.
     */
    void bindWithTypeAsync(LOGIN_TYPE type,SDKCallback<UserInfoResult> callback);
    void unbindWithTypeAsync(LOGIN_TYPE type,SDKCallback<UserInfoResult> callback);
    void getUserInfoAsync(SDKCallback<UserInfoResult> callback);
    void setIPurchaseItemsListener(IPurchaseItemsListener listener);
    void querySubscriptionAsync(SDKCallback<SubscriptionData> callback);
    void queryOneTimeItemAsync(SDKCallback<OneTimeItemList> callback);

    void printDatabase();

    void setGoogleListenerCallback(GoogleListenerCallback callback);

    void onResume(Context context);
    void onPause(Context context);
    /**
     * The account id and session token are read synchronously; what they return before login is
     * left to the implementation.
     */
    long getGameAccountId();
    String getSessionToken();
}

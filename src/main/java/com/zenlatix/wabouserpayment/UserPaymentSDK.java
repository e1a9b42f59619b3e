/*
 * Implements UserPaymentInterface as the entry point a game calls for account login, account
 * binding, transfer codes, shop items and in-app payment. init stores the activity, config and
 * callback, points ServerCall at an https host built from gameUrl, and runs a health check whose
 * callback finishes setup in startAfterCheckHost. Only then does hasInited become true, and until
 * it does most public methods fail with CLIENT_SDK_NOT_INIT or return a default. Account state
 * (game account id, session token, shop items) lives in the UserPaymentSDKContext singleton, which
 * the login paths write and the query and payment paths read. Server work goes through
 * ServerCall.postJsonAsync with a request bean and a ResponseParser that turns the JSON body into
 * a result type, and payments first fetch a game order id before handing off to an IPayFactory
 * implementation.
 */
package com.zenlatix.wabouserpayment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenlatix.base.Utils;
import com.zenlatix.base.WaboCallback;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.log.ZenlaTixUploadService;
import com.zenlatix.base.userpayment.AutoLoginResult;
import com.zenlatix.base.userpayment.BindTransferCodeResult;
import com.zenlatix.base.userpayment.CheckLoginResult;
import com.zenlatix.base.userpayment.ClientLoginParams;
import com.zenlatix.base.userpayment.ERROR_CODE;
import com.zenlatix.base.userpayment.GenerateTransferCodeResult;
import com.zenlatix.base.userpayment.GetBindTransferCodeResult;
import com.zenlatix.base.userpayment.GoogleListenerCallback;
import com.zenlatix.base.userpayment.ILogin;
import com.zenlatix.base.userpayment.IPurchaseItemsListener;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.base.userpayment.LoginResult;
import com.zenlatix.base.userpayment.OneTimeItemList;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.ShopItem;
import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.base.userpayment.StartPaymentResult;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.base.userpayment.SubscriptionData;
import com.zenlatix.base.userpayment.UserInfoResult;
import com.zenlatix.base.userpayment.UserPaymentInterface;
import com.zenlatix.wabouserpayment.bean.BindRead;
import com.zenlatix.wabouserpayment.bean.BindTransferCodeRead;
import com.zenlatix.wabouserpayment.bean.GenerateTransferCodeRead;
import com.zenlatix.wabouserpayment.bean.GetTransferCodeRead;
import com.zenlatix.wabouserpayment.bean.LoginRead;
import com.zenlatix.wabouserpayment.bean.NullBodyRead;
import com.zenlatix.wabouserpayment.bean.PaymentParamsRead;
import com.zenlatix.wabouserpayment.bean.PaymentParamsResult;
import com.zenlatix.wabouserpayment.bean.UNBindRead;
import com.zenlatix.wabouserpayment.bean.UserAuthRead;
import com.zenlatix.wabouserpayment.contants.PAY_TYPE;
import com.zenlatix.wabouserpayment.impl.GooglePay;
import com.zenlatix.wabouserpayment.inter.ILoginFactory;
import com.zenlatix.wabouserpayment.inter.IPayFactory;
import com.zenlatix.wabouserpayment.inter.ResponseParser;
import com.zenlatix.wabouserpayment.services.ConsumeItemHandler;
import com.zenlatix.wabouserpayment.services.ShopItemHandler;
import com.zenlatix.wabouserpayment.services.UnconsumeItemHandler;

import java.util.HashMap;
import java.util.Map;

public class UserPaymentSDK implements UserPaymentInterface {
    public static String LOG_TAG = "WaboUP";
    /**
     * Key under which initItem reads the cached shop item list JSON from the WABO_ITEM
     * preferences.
     */
    public static String SP_KEY_ITEM = "SP_KEY_ITEM";

    /**
     * Static, so the https host set by the latest init is shared by every instance; it stays empty
     * until init runs.
     */
    private static String host = "";

    /**
     * Set by init and kept for the later login and payment calls; null before init.
     */
    private Activity activity;
    private ZenlaTixConfig waboConfig;
    private WaboCallback waboCallback;
    private WaboStaticInfo waboStaticInfo;

    /**
     * Result of the health check; it only appears in the init callback message, and setup
     * continues whether it is true or false.
     */
    private boolean isHealth = false;
    /**
     * Gate for most public methods; set only near the end of startAfterCheckHost, after every
     * setup step has succeeded.
     */
    private boolean hasInited = false;
    /**
     * Shared Gson instance used to parse server response bodies and to log params and states.
     */
    static Gson gson = new Gson();
    private String FILENAME_ITEM = "WABO_ITEM" ;
    /**
     * Opened in init before the gameUrl check, so it is set even when init then throws.
     */
    private SharedPreferences sp= null;

    /**
     * Setup is split: this method runs synchronously and throws IllegalArgumentException for a
     * null or empty gameUrl, while the rest of setup runs later from the health-check callback, so
     * callers must wait for waboCallback before using the SDK.
     */
    @Override
    public void init(Activity activity, WaboStaticInfo waboStaticInfo, ZenlaTixConfig zenlaTixConfig, WaboCallback callback) {
        Log.i(LOG_TAG, "ready to init the UserPaymentSDK");
        this.activity = activity;
        this.waboConfig = zenlaTixConfig;
        this.waboStaticInfo = waboStaticInfo;
        this.waboCallback = callback;
        this.sp = activity.getSharedPreferences(FILENAME_ITEM, Context.MODE_PRIVATE);

        String gameUrl = zenlaTixConfig.gameUrl;
        if (gameUrl == null || gameUrl.length() <= 0) {
            throw new IllegalArgumentException("init user payment fail, missing host");
        }

        // Builds the base URL by putting the https scheme before gameUrl; the same string goes to
        // ServerCall and to the health check.
        this.host = String.format("https://%s", zenlaTixConfig.gameUrl);
        if (zenlaTixConfig.debug) {
            Log.i(LOG_TAG, String.format("user payment %s", zenlaTixConfig.gameUrl));
        }

        // Must run before any ServerCall request, including those made during startAfterCheckHost.
        ServerCall.setHostAndDeviceId(host, null, waboStaticInfo.deviceid);

        // startAfterCheckHost runs from this callback whatever the health result, so setup
        // completes only once this callback fires.
        new HealthManager(activity).checkHealth(host, new HealthManager.HealthCallback() {
            @Override
            public void onResult(boolean health) {
                isHealth = health;
                startAfterCheckHost();
            }
        });
    }

    /**
     * Empty: resume and pause trigger no SDK work.
     */
    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void printDatabase() {

    }

    /**
     * Every step must succeed before hasInited becomes true. If any step throws, the exception is
     * logged and uploaded, hasInited stays false, and waboCallback is told of the failure. Every
     * method that checks hasInited then keeps failing or returning defaults.
     */
    private void startAfterCheckHost() {
        // Order matters: the context is initialised before the item handlers and before initItem,
        // which writes the shop list into that context.
        try {
            UserPaymentSDKContext.instance.init(activity, this.waboStaticInfo);
            UnconsumeItemHandler.init();
            ConsumeItemHandler.init(this.activity);
            initItem();
            // Set before the success callback so the game can call SDK methods from inside it.
            this.hasInited = true;
            // The message carries the health result, for example "health is false", while init
            // still counts as a success.
            waboCallback.callback(true, "health is " + this.isHealth);
            ThirdUploadLoggerService.gameStart();
        } catch (Exception exception) {
            Log.d(LOG_TAG, "init catch unknow exception ", exception);

            EventName.uploadException(exception);
            // hasInited is true here only when waboCallback or gameStart threw after setup
            // finished; in that case no failure is reported.
            if (!this.hasInited) {
                waboCallback.callback(false, "init catch unknow exception " + exception.getMessage());
            }
        }
    }

    /**
     * Takes the shop item list from two sources in order: JSON cached in preferences under
     * SP_KEY_ITEM, or else the encoded itemResult from the config, decoded by
     * Utils.decodeToString. The cached copy wins whenever the key exists, even when the config
     * also carries a list.
     */
    private void initItem() {
        ShopItemResult shopItemResult = null;
        if (sp != null) {
            if (sp.contains(SP_KEY_ITEM)) {
                // The default is never used because contains was checked first; a stored value
                // that Gson parses to null falls through to the config source.
                String itemResultJson = sp.getString(SP_KEY_ITEM, "{}");
                Log.i(LOG_TAG, String.format("initItem itemResultJson: %s;",itemResultJson));
                shopItemResult = new Gson().fromJson(itemResultJson, ShopItemResult.class);
            }
        }
        if (shopItemResult == null) {
            // length() > 1 skips null, empty and single-character values.
            if (waboConfig.itemResult != null && waboConfig.itemResult.length() > 1) {
                String decodedString = Utils.decodeToString(waboConfig.itemResult);
                Log.i(LOG_TAG, String.format("initItem decodedString: %s;",decodedString));
                shopItemResult = new Gson().fromJson(decodedString, ShopItemResult.class);
            }
        }
        // With neither source, the context holds no items, and startPayment then fails with
        // CLIENT_ITEMS_IS_NULL.
        if(shopItemResult != null ){
            UserPaymentSDKContext.instance.initShopItemResult(shopItemResult);
        }
        // Runs even when no list was found, handing the same preferences to ShopItemHandler.
        ShopItemHandler.getInstance().onStart(sp);
    }

    @Override
    public long getGameAccountId() {
        // Returns -1 before init, so isLogin reports false then.
        if (this.hasInited) {
            return UserPaymentSDKContext.instance.getGameAccountId();
        }
        return -1;
    }

    @Override
    public boolean isLogin() {
        // Any id of zero or below, including the -1 returned before init, counts as logged out.
        return getGameAccountId() > 0;
    }

    /**
     * Checks run in order: initialised, not already logged in, and login type supported by
     * ILoginFactory; each failure ends the call with its own ERROR_CODE. Two async steps follow:
     * the ILogin collects client-side params, and those are posted to LOGIN_PATH together with
     * device and game info.
     */
    @Override
    public void loginWithTypeAsync(final LOGIN_TYPE loginType, final SDKCallback<LoginResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }
        if (isLogin()) {
            callback.fail(ERROR_CODE.CLIENT_HAS_LOGIN);
            return;
        }
        ILogin login = ILoginFactory.getLogin(activity, waboConfig, loginType);
        if (login == null) {
            callback.fail(ERROR_CODE.CLIENT_NOT_SUPPORT_THIS_LOGINTYPE);
            return;
        }

        login.getLoginParams(new SDKCallback<ClientLoginParams>() {
            @Override
            public void success(ClientLoginParams result) {
                Log.i(LOG_TAG, "getting login params success " + gson.toJson(result));

                // Device id, game name, platform and pn come from the context filled in
                // startAfterCheckHost.
                final WaboStaticInfo waboStaticInfo = UserPaymentSDKContext.instance.getWaboStaticInfo();
                // The first ServerCall flag is false here and in checkLoginAsync, while calls made
                // for an already logged-in account pass true.
                new ServerCall<LoginResult>()
                        .postJsonAsync(false, UrlPath.LOGIN_PATH, new LoginRead(loginType.toString(), result.getParams(), waboStaticInfo.deviceid, waboStaticInfo.gameName, waboStaticInfo.platform, waboStaticInfo.pn), new SDKCallback<LoginResult>() {
                            @Override
                            public void success(LoginResult result) {
                                // Stores the new account and session token in the shared context;
                                // the third argument is true here and false in checkLoginAsync,
                                // which reuses a token already on disk.
                                UserPaymentSDKContext.instance.setContext(result.getGameAccountId(), result.getSessionToken(), true);
                                ZenlaTixUploadService.setUid(Long.toString(result.getGameAccountId()));
                                // Register events go out only for a newly created account; the
                                // login event follows for every successful login.
                                if (result.isNew()) {
                                    EventName.uploadRegister(loginType.name());
                                    ThirdUploadLoggerService.registerEvent();

                                }
                                // "0" marks an explicit login; checkLoginAsync uploads "1" with an
                                // empty type.
                                EventName.uploadLogin("0", loginType.name());
                                ThirdUploadLoggerService.login();
                                callback.success(result);
                            }

                            @Override
                            public void fail(State state) {
                                EventName.uploadLoginFail("0", loginType, state);
                                callback.fail(state);
                            }
                        }, new ResponseParser<LoginResult>() {
                            @Override
                            public LoginResult parse(JsonElement body) {
                                return gson.fromJson(body, LoginResult.class);
                            }
                        });
            }

            @Override
            public void fail(State state) {
                Log.i(LOG_TAG, "getting login params fail " + gson.toJson(state));
                callback.fail(state);
            }
        });
    }

    /**
     * Restores a session from a token saved on disk. With no token it fails with
     * CLIENT_HAS_NOT_LOGIN and sends no request; otherwise the token goes with the AUTH_PATH
     * request, and on success the account id from the response is stored with that same token.
     */
    @Override
    public void checkLoginAsync(final SDKCallback<CheckLoginResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }

        final String token = UserPaymentSDKContext.instance.getTokenFromDisk(activity);
        if (token != null) {
            new ServerCall<CheckLoginResult>()
                    .postJsonAsync(false, UrlPath.AUTH_PATH, new UserAuthRead(), new SDKCallback<CheckLoginResult>() {
                        @Override
                        public void success(CheckLoginResult result) {
                            UserPaymentSDKContext.instance.setContext(result.getGameAccountId(), token, false);
                            ZenlaTixUploadService.setUid(Long.toString(result.getGameAccountId()));
                            EventName.uploadLogin("1", "");
                            ThirdUploadLoggerService.login();
                            callback.success(result);
                        }

                        @Override
                        public void fail(State state) {
                            callback.fail(state);
                        }
                    }, new ResponseParser<CheckLoginResult>() {
                        @Override
                        public CheckLoginResult parse(JsonElement body) {
                            return gson.fromJson(body, CheckLoginResult.class);
                        }
                    }, token);

        } else {
            callback.fail(ERROR_CODE.CLIENT_HAS_NOT_LOGIN);
        }

    }

    /**
     * Tries sources in turn and reports the first that works: the current session, a token on
     * disk, then Google Play login when enabled, then device login. For example, with
     * enableLoginWithGoogle false and no stored token, the checkLogin failure leads straight to
     * device login.
     */
    @Override
    public void autoLoginAsync(final boolean enableLoginWithGoogle, final SDKCallback<AutoLoginResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }

        if (this.isLogin()) {
            // When already logged in, it answers at once with the config's game name, unlike the
            // checkLogin path, which takes the game id from the server response.
            callback.success(new AutoLoginResult(this.waboConfig.gameName, this.getGameAccountId(), "checkLogin",false));
            return;
        }


        this.checkLoginAsync(new SDKCallback<CheckLoginResult>() {
            @Override
            public void success(CheckLoginResult result) {
                Log.i(LOG_TAG, "autologin success in checklogin");
                callback.success(new AutoLoginResult(result.getGameId(), result.getGameAccountId(), "checkLogin",false));
            }

            @Override
            public void fail(State state) {
                Log.i(LOG_TAG, "autologin check login fail with " + state.toString());
                // The checkLogin failure text is passed on so that a final failure can report
                // every step that failed.
                if (enableLoginWithGoogle) {
                    callGameCenterLoginInAuto(state.toString(), callback);
                } else {
                    Log.i(LOG_TAG, "autologin try to login with device without GooglePlay");
                    callDeviceLoginInAuto(state.toString(), callback);
                }
            }
        });
    }

    /**
     * Reports success to the caller as soon as Google Play login works, then binds a device login
     * to that account; the bind result is only logged and never reaches callback.
     */
    private void callGameCenterLoginInAuto(final String message, final SDKCallback<AutoLoginResult> callback) {
        Log.i(LOG_TAG, "autologin try to login with googleplay");
        this.loginWithTypeAsync(LOGIN_TYPE.GOOGLE_PLAY, new SDKCallback<LoginResult>() {
            @Override
            public void success(final LoginResult result) {
                Log.i(LOG_TAG, "autologin GooglePlay Login success and try to bind with device");
                callback.success(new AutoLoginResult(waboConfig.gameName, result.getGameAccountId(), result.getLoginType(),result.isNew()));

                // Runs after callback.success, so the caller may act on the login before this bind
                // completes.
                UserPaymentSDK.this.bindWithTypeAsync(LOGIN_TYPE.DEVICE, new SDKCallback<UserInfoResult>() {
                    @Override
                    public void success(UserInfoResult userInfoResult) {
                        Log.i(LOG_TAG, "autologin bind with device success");
                    }

                    @Override
                    public void fail(State state) {
                        Log.i(LOG_TAG, "autologin bind with device fail " + state.toString());
                    }
                });
            }

            @Override
            public void fail(State state) {
                Log.i(LOG_TAG, "autologin login with GooglePlay fail and try device Login" + state.toString());

                // The message grows with each failed step: first the checkLogin state, then the
                // Google Play state, separated by a space.
                callDeviceLoginInAuto(message + " " + state.toString(), callback);
            }
        });
    }

    /**
     * Last fallback in the chain. On failure it wraps the collected messages in
     * CLIENT_AUTO_LOGIN_FAIL: the checkLogin failure text, then the Google Play failure if that
     * was tried, then this device failure.
     */
    private void callDeviceLoginInAuto(final String message, final SDKCallback<AutoLoginResult> callback) {
        this.loginWithTypeAsync(LOGIN_TYPE.DEVICE, new SDKCallback<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                callback.success(new AutoLoginResult(UserPaymentSDK.this.waboConfig.gameName, result.getGameAccountId(), result.getLoginType(),result.isNew()));
            }

            @Override
            public void fail(State state) {
                callback.fail(ERROR_CODE.CLIENT_AUTO_LOGIN_FAIL.withMsg(message).withMsg(state.toString()));
            }
        });
    }

    /**
     * Clears the context and stops UnconsumeItemHandler; before init it does nothing.
     */
    @Override
    public void logout() {
        if (this.hasInited) {
            UserPaymentSDKContext.instance.clear();
            UnconsumeItemHandler.getInstance().onStop();
        }

    }

    /**
     * Returns null before init, and also when the context holds no item list.
     */
    @Override
    public ShopItemResult getShopItems() {
        if (this.hasInited) {
            return UserPaymentSDKContext.instance.getShopItemResult();
        }
        return null;
    }

    /**
     * Does not check hasInited; it only hands the callback to the context and makes no request
     * here.
     */
    @Override
    public void getShopItemsAsync(SDKCallback<ShopItemResult> callback) {
        UserPaymentSDKContext.instance.setShopItemsAsyncCallback(callback);
    }

    /**
     * Passes the caller's callback straight to ServerCall, so server failures reach it unchanged.
     */
    @Override
    public void getUserInfoAsync(SDKCallback<UserInfoResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }


        new ServerCall<UserInfoResult>()
                .postJsonAsync(true, UrlPath.INFO_PATH, new NullBodyRead(), callback, new ResponseParser<UserInfoResult>() {
                    @Override
                    public UserInfoResult parse(JsonElement body) {
                        return gson.fromJson(body, UserInfoResult.class);
                    }
                });
    }

    /**
     * Uses the same client-param step as loginWithTypeAsync but posts to BIND_PATH for the current
     * account. It has no already-logged-in check, and the login type sent is the one reported by
     * the params rather than the loginType argument.
     */
    @Override
    public void bindWithTypeAsync(final LOGIN_TYPE loginType, final SDKCallback<UserInfoResult> callback) {

        if (!hasInited) {

            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);

            return;
        }

        ILogin login = ILoginFactory.getLogin(activity, waboConfig, loginType);
        if (login == null) {


            callback.fail(ERROR_CODE.CLIENT_NOT_SUPPORT_THIS_LOGINTYPE);

            return;
        }

        login.getLoginParams(new SDKCallback<ClientLoginParams>() {
            @Override
            public void success(ClientLoginParams loginParams) {


                Log.i(LOG_TAG, "getting login params success " + gson.toJson(loginParams));

                new ServerCall<UserInfoResult>()
                        .postJsonAsync(true, UrlPath.BIND_PATH, new BindRead(loginParams.getLoginType().name(), loginParams.getParams()), callback, new ResponseParser<UserInfoResult>() {
                            @Override
                            public UserInfoResult parse(JsonElement body) {
                                return gson.fromJson(body, UserInfoResult.class);
                            }
                        });

            }

            @Override
            public void fail(State state) {
                Log.i(LOG_TAG, "getting login params fail " + gson.toJson(state));

                callback.fail(state);
            }
        });

    }

    /**
     * Needs no client params: only the login type name is sent to UNBIND_PATH.
     */
    @Override
    public void unbindWithTypeAsync(LOGIN_TYPE loginType, final SDKCallback<UserInfoResult> callback) {
        if (!hasInited) {


            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);

            return;
        }

        new ServerCall<UserInfoResult>()
                .postJsonAsync(true, UrlPath.UNBIND_PATH, new UNBindRead(loginType.name()), callback, new ResponseParser<UserInfoResult>() {
                    @Override
                    public UserInfoResult parse(JsonElement body) {
                        return gson.fromJson(body, UserInfoResult.class);
                    }
                });
    }

    /**
     * Wraps the callback first, so every outcome, including the not-initialised failure, passes
     * through the EventName wrapper. It then checks that items are loaded, that the id is known
     * and that the item offers at most one payment method before handing off to clickPayment.
     */
    @Override
    public void startPayment(String shopItemId, String extra, SDKCallback<StartPaymentResult> callback) {
        callback = EventName.warpStartPaymentCallback(shopItemId, extra, callback);
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }

        Log.i(LOG_TAG, "startPayment " + shopItemId + " " + extra);
        EventName.uploadStartPayment(shopItemId, extra);

        if (UserPaymentSDKContext.instance.getShopItemResult() == null) {
            callback.fail(ERROR_CODE.CLIENT_ITEMS_IS_NULL);
            return;
        }

        final ShopItem item = UserPaymentSDKContext.instance.findByItemId(shopItemId);
        if (item == null) {
            callback.fail(ERROR_CODE.CLIENT_NOT_FIND_ITEM);
            return;
        }

        ThirdUploadLoggerService.addToCart(item.getDoublePrice(), item.getCurrency(), item.getItemId());

        Map<String, String> methodItemMap = item.getMethodItemMap();
        // Items with several methods are rejected because this path cannot choose between them;
        // oneStepPay instead picks the GOOGLE entry.
        if (methodItemMap.size() > 1) {
            callback.fail(ERROR_CODE.CLIENT_UNKNOW_EXCEPTION.withMsg("more than one methods"));
            return;
        }

        // With exactly one entry, the loop copies its key and value; with an empty map, both stay
        // empty strings and are passed on as they are.
        String payType = "";
        String methodItemId = "";
        for (Map.Entry<String, String> entry : methodItemMap.entrySet()) {
            payType = entry.getKey();
            methodItemId = entry.getValue();
        }


        clickPayment(item, extra, payType, methodItemId, callback);

    }

    /**
     * Puts the envId and a ### separator before the payload: envId "E1" and extra "abc" give
     * "E1###abc", while a null or empty envId leaves extra unchanged. A null extra with an envId
     * becomes the text "null" after the separator.
     */
    @Override
    public void startPaymentWithEnvId(String itemId, String extra, String envId, SDKCallback<StartPaymentResult> callback) {
        String signature = null;
        if (envId != null && envId.length() > 0) {
            signature = envId + "###" + extra;
        } else {
            signature = extra;
        }

        startPayment(itemId, signature, callback);
    }

    /**
     * Requires both this SDK and GooglePay to be initialised; the list is read synchronously from
     * UnconsumeItemHandler and returned through success.
     */
    @Override
    public void queryOneTimeItemAsync(SDKCallback<OneTimeItemList> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;

        }

        if (!GooglePay.instance.hasInited) {
            callback.fail(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT);
            return;

        }

        OneTimeItemList oneTimeItemList = UnconsumeItemHandler.getInstance().getOneTimeItemList();
        callback.success(oneTimeItemList);
    }


    /**
     * Uses the same two init checks as queryOneTimeItemAsync; the query itself is delegated to
     * GooglePay with the caller's callback.
     */
    @Override
    public void querySubscriptionAsync(SDKCallback<SubscriptionData> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;

        }

        if (!GooglePay.instance.hasInited) {
            callback.fail(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT);
            return;

        }

        GooglePay.instance.querySubscription(callback);
    }


    /**
     * Has no callback, so before init the only sign of failure is the error log.
     */
    @Override
    public void consumeItem(long itemId) {
        if (this.hasInited) {
            Log.i(LOG_TAG, "consumeItem " + itemId);
            EventName.uploadComsumeItem(itemId);
            ConsumeItemHandler.getInstance().consumeItem(itemId);
        } else {
            Log.e(LOG_TAG, "sdk has not init ");
        }
    }

    /**
     * The response body is read as a plain JSON string, not an object, and wrapped in the result.
     */
    @Override
    public void generateTransferCode(SDKCallback<GenerateTransferCodeResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }


        new ServerCall<GenerateTransferCodeResult>()
                .postJsonAsync(true, UrlPath.GENERATE_TRANSFER_CODE_PATH, new GenerateTransferCodeRead(), callback, new ResponseParser<GenerateTransferCodeResult>() {
                    @Override
                    public GenerateTransferCodeResult parse(JsonElement body) {
                        return new GenerateTransferCodeResult(body.getAsString());
                    }
                });

    }

    /**
     * The parser returns null for a missing body or for one Gson cannot parse, instead of
     * throwing.
     */
    @Override
    public void getBindTransferCode(SDKCallback<GetBindTransferCodeResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }


        new ServerCall<GetBindTransferCodeResult>()
                .postJsonAsync(true, UrlPath.GET_BIND_TRANSFER_CODE_PATH, new GetTransferCodeRead(), callback, new ResponseParser<GetBindTransferCodeResult>() {
                    @Override
                    public GetBindTransferCodeResult parse(JsonElement body) {
                        if (body == null) {
                            return null;
                        }
                        try {
                            return gson.fromJson(body, GetBindTransferCodeResult.class);

                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
    }

    /**
     * Sends the given code to BIND_TRANSFER_CODE_PATH for the current session; the code is not
     * checked locally.
     */
    @Override
    public void bindTransferCode(String transferCode, SDKCallback<BindTransferCodeResult> callback) {
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            return;
        }


        new ServerCall<BindTransferCodeResult>()
                .postJsonAsync(true, UrlPath.BIND_TRANSFER_CODE_PATH, new BindTransferCodeRead(transferCode), callback, new ResponseParser<BindTransferCodeResult>() {
                    @Override
                    public BindTransferCodeResult parse(JsonElement body) {
                        return gson.fromJson(body, BindTransferCodeResult.class);
                    }
                });
    }

    /**
     * Null before init.
     */
    @Override
    public String getSessionToken() {
        if (!hasInited) {
            return null;
        }
        return UserPaymentSDKContext.instance.getSessionToken();
    }

    /**
     * Combines login and payment: autoLoginAsync runs first with Google Play login disabled, and
     * on success the item is paid with its GOOGLE method. It has no hasInited check of its own;
     * before init the autologin fails with CLIENT_SDK_NOT_INIT, and that reaches payCallback.
     * Unlike startPayment, it does not reject items with several methods or check for a loaded
     * item list.
     */
    @Override
    public void oneStepPay(String itemId,String payload,final SDKCallback<StartPaymentResult> callback) {
        EventName.uploadOneStepPay(itemId,payload);
        final SDKCallback<StartPaymentResult> payCallback = EventName.warpOneStepPaymentCallback(itemId, payload, callback);

        autoLoginAsync(false, new SDKCallback<AutoLoginResult>() {
            @Override
            public void success(AutoLoginResult result) {
                final ShopItem item = UserPaymentSDKContext.instance.findByItemId(itemId);
                if (item == null) {
                    payCallback.fail(ERROR_CODE.CLIENT_NOT_FIND_ITEM);
                    return;
                }
                ThirdUploadLoggerService.addToCart(item.getDoublePrice(), item.getCurrency(), item.getItemId());

                Map<String, String> methodItemMap = item.getMethodItemMap();
                String payType = PAY_TYPE.GOOGLE.name();
                // Null when the item has no GOOGLE entry, and that null is passed on to
                // clickPayment.
                String methodItemId = methodItemMap.get(payType);

                clickPayment(item, payload, payType, methodItemId, payCallback);
            }

            @Override
            public void fail(State state) {
                payCallback.fail(state);

            }
        });

    }

    /**
     * Builds the payload as startPaymentWithEnvId does, for example "E1###abc", then runs
     * oneStepPay.
     */
    @Override
    public void oneStepPayWithEnvId(String itemId, String payload, String envId, final SDKCallback<StartPaymentResult> callback) {
        String signature = null;
        if (envId != null && envId.length() > 0) {
            signature = envId + "###" + payload;
        } else {
            signature = payload;
        }

        oneStepPay(itemId, signature, callback);
    }

    /**
     * Forwarded without an init check, so the listener can be set before init.
     */
    @Override
    public void setIPurchaseItemsListener(IPurchaseItemsListener callback) {
        UnconsumeItemHandler.setIPurchaseItemsListener(callback);
    }

    /**
     * Also forwarded without an init check.
     */
    @Override
    public void setGoogleListenerCallback(GoogleListenerCallback googleListenerCallback) {
        GooglePay.instance.setGoogleListenerCallback(googleListenerCallback);
    }

    /**
     * Shared final step of both payment paths. It logs checkout events, asks PAYMENTPARAMS_PATH
     * for a game order id with an empty extra-params map, then lets the payment implementation for
     * payType start the purchase with that order id. A server failure ends the flow before
     * IPayFactory is called.
     */
    private void clickPayment(ShopItem item, String payload, String payType, String methodItemId, final SDKCallback<StartPaymentResult> callback) {
        ThirdUploadLoggerService.initCheckout(item.getDoublePrice(), item.getCurrency(), item.getItemId());
        EventName.uploadClickPayment(item.getItemId(), payload, payType, methodItemId);

        new ServerCall<PaymentParamsResult>()
                .postJsonAsync(true, UrlPath.PAYMENTPARAMS_PATH, new PaymentParamsRead(item.getItemId(), payType, payload, new HashMap<>()), new SDKCallback<PaymentParamsResult>() {
                    @Override
                    public void success(PaymentParamsResult paymentParamsResult) {
                        EventName.uploadMethodPaymentStart(item.getItemId(), payload, payType, methodItemId, paymentParamsResult.getGameOrderId());
                        // IPayFactory chooses the implementation by payType, the same string sent
                        // to the server above.
                        IPayFactory.getPay(payType).startPayment(paymentParamsResult.getGameOrderId(), item, methodItemId, callback);
                    }

                    @Override
                    public void fail(State state) {
                        callback.fail(state);
                    }
                }, new ResponseParser<PaymentParamsResult>() {
                    @Override
                    public PaymentParamsResult parse(JsonElement body) {
                        return gson.fromJson(body, PaymentParamsResult.class);
                    }
                });

    }


}

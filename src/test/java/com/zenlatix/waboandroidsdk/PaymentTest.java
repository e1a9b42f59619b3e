/*
 * Drives the whole payment interface through one started game, in order, in a single test. It
 * covers the refusals before init, before login, for an unknown item and with an empty item
 * context. It then covers an unpaid purchase, a paid consumable, a one-time item, a subscription,
 * one-step pay with its own login, and a second SDK instance that reads the cached items. Each
 * later step depends on the state the earlier ones left: the started activity, the login, the
 * restored context and the purchase flow set by personPays.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.await;
import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zenlatix.base.WaboCallback;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.userpayment.ERROR_CODE;
import com.zenlatix.base.userpayment.IPurchaseItemsListener;
import com.zenlatix.base.userpayment.LOGIN_TYPE;
import com.zenlatix.base.userpayment.LoginResult;
import com.zenlatix.base.userpayment.OneTimeItemList;
import com.zenlatix.base.userpayment.PurchaseItems;
import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.base.userpayment.StartPaymentResult;
import com.zenlatix.base.userpayment.SubscriptionData;
import com.zenlatix.base.userpayment.UserPaymentInterface;
import com.zenlatix.wabouserpayment.UserPaymentSDK;
import com.zenlatix.wabouserpayment.UserPaymentSDKContext;

import example.ExampleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Collects every response code passed to the Google listener callback, so await can look for
     * USER_CANCELED among them.
     */
    final List<Integer> billingCodes = new ArrayList<>();
    /**
     * The purchase listener writes these three fields and await polls them on the test thread.
     * volatile makes each write visible to that polling loop.
     */
    volatile PurchaseItems unconsumed;
    volatile OneTimeItemList oneTime;
    volatile SubscriptionData subscriptions;

    /**
     * The person in the purchase flow pays: the test's part of the billing stand-in.
     */
    static void personPays() {
        // Replaces the static purchase flow for the rest of the JVM. Every later purchase comes
        // back paid, with purchaseState 1.
        BillingClient.purchaseFlow = (product, account, profile) -> {
            try {
                // The order id and purchase token are built from the profile id. For profile 7
                // this gives "GPA.7..0" and "token-7", so each profile gets its own token.
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA." + profile + "..0")
                        .put("productIds", new JSONArray().put(product.getProductId()))
                        .put("purchaseState", 1)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseToken", "token-" + profile)
                        .put("obfuscatedAccountId", account)
                        .put("obfuscatedProfileId", profile);
                return new Purchase(json.toString(), "signature");
            } catch (Exception e) {
                // JSONObject.put throws a checked JSONException, which the lambda cannot throw, so
                // it is wrapped.
                throw new RuntimeException(e);
            }
        };
    }

    /**
     * Starts a payment with cp order id "cp" and blocks until the callback answers. Success sets
     * value and failure sets state, so the returned Result has exactly one of them set.
     */
    Result<StartPaymentResult> pay(String itemId) {
        Result<StartPaymentResult> result = new Result<>();
        WaboAndroidSDK.getUserPaymentInterface().startPayment(itemId, "cp", result);
        return result.await();
    }

    @Test
    public void shopPaymentPurchaseProcessingAndQueries() throws Exception {
        UserPaymentInterface up = WaboAndroidSDK.getUserPaymentInterface();
        // This runs before TestGame.start(), so the refusal comes from the uninitialised SDK.
        // await() still returns because fail() sets done.
        assertEquals(ERROR_CODE.CLIENT_SDK_NOT_INIT, pay("gem_100").state);

        ExampleActivity activity = TestGame.start();
        // the config's two items, then the server's three, cached in the prefs
        Result<ShopItemResult> async = new Result<>();
        up.getShopItemsAsync(async);
        // Read without await, so the async call has already answered with the config items by the
        // time it returns.
        assertTrue(async.value.getItems().size() >= 2);
        // Waits for the server's list to replace the config's list, which raises the count to 3.
        await(() -> up.getShopItems().getItems().size() == 3);
        String cached = activity.getSharedPreferences("WABO_ITEM", Context.MODE_PRIVATE).getString(UserPaymentSDK.SP_KEY_ITEM, "");
        assertTrue(cached.contains("vip_month"));
        up.setGoogleListenerCallback(billingCodes::add);
        up.setIPurchaseItemsListener(new IPurchaseItemsListener() {
            @Override
            public void onUnconsumeItems(PurchaseItems items) {
                unconsumed = items;
            }

            @Override
            public void onOneTimeItems(OneTimeItemList items) {
                oneTime = items;
            }

            @Override
            public void onSubscriptions(SubscriptionData data) {
                subscriptions = data;
            }
        });

        // not logged in, unknown item, no items
        assertEquals(ERROR_CODE.CLIENT_HAS_NOT_LOGIN, pay("gem_100").state);
        // The anonymous subclass's initializer passes the Result itself as the callback. await()
        // then blocks until the login answers.
        new Result<LoginResult>() {{
            up.loginWithTypeAsync(LOGIN_TYPE.DEVICE, this);
        }}.await();
        assertEquals(ERROR_CODE.CLIENT_NOT_FIND_ITEM, pay("nothing").state);
        UserPaymentSDKContext context = UserPaymentSDKContext.instance;
        // A fresh context holds no items, which forces CLIENT_ITEMS_IS_NULL. The original must be
        // put back at the next line, or every later payment fails the same way.
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        assertEquals(ERROR_CODE.CLIENT_ITEMS_IS_NULL, pay("gem_100").state);
        UserPaymentSDKContext.instance = context;

        // billing answers unpaid: the order is the server's, the callback hears "user canceled"
        StartPaymentResult started = pay("gem_100").value;
        assertTrue(started.getGameOrderId() > 0);
        // The event stores the game order id as a string, so it is compared with Long.toString of
        // the numeric id.
        assertEquals(Long.toString(started.getGameOrderId()), value(events("CLIENT_START_PAYMENT_SUCCESS").get(0)).getString("gameOrderId"));
        await(() -> billingCodes.contains(BillingClient.BillingResponseCode.USER_CANCELED));
        Result<StartPaymentResult> withEnv = new Result<>();
        up.startPaymentWithEnvId("gem_100", "x", "e1", withEnv);
        withEnv.await();
        // Index 4 means the fifth CLIENT_START_PAYMENT entry in the log file, counted in file
        // order. Adding or removing a startPayment call above this line shifts that index.
        // cpOrderId joins the env id and the cp order id: "e1" and "x" give "e1###x".
        assertEquals("e1###x", value(events("CLIENT_START_PAYMENT").get(4)).getString("cpOrderId"));

        // paid: check, consume, the game receives it unconsumed, consumeItem removes it
        personPays();
        long order = pay("gem_100").value.getGameOrderId();
        // The paid purchase reaches the listener only after the background check, so the test
        // polls until exactly one unconsumed item arrives.
        await(() -> unconsumed != null && unconsumed.getUnconsumeItems().size() == 1);
        assertEquals(order, unconsumed.getUnconsumeItems().get(0).getGameOrderId());
        assertEquals("gem_100", unconsumed.getUnconsumeItems().get(0).getItemId());
        // Consuming by game order id makes the listener fire again with an empty list, and await
        // waits for that.
        up.consumeItem(order);
        await(() -> unconsumed.getUnconsumeItems().isEmpty());

        // a one-time item is checked, acknowledged and handed as such
        pay("no_ads");
        await(() -> oneTime != null);
        assertEquals("no_ads", oneTime.getOneTimeItems().get(0).getItemId());
        // The query answers inside the initializer, since .value is read without await.
        assertEquals("no_ads", new Result<OneTimeItemList>() {{
            up.queryOneTimeItemAsync(this);
        }}.value.getOneTimeItems().get(0).getItemId());

        // a subscription is acknowledged, checked, and queried
        pay("vip_month");
        await(() -> subscriptions != null && !subscriptions.getSubscriptionItems().isEmpty());
        assertEquals("vip_month", subscriptions.getSubscriptionItems().get(0).getItemId());
        SubscriptionData queried = new Result<SubscriptionData>() {{
            up.querySubscriptionAsync(this);
        }}.await().value;
        assertTrue(queried.getSubscriptionItems().get(0).isSubscribed());

        // one-step pay logs in first
        up.logout();
        Result<StartPaymentResult> oneStep = new Result<>();
        up.oneStepPayWithEnvId("gem_100", "y", "e2", oneStep);
        assertTrue(oneStep.await().value.getGameOrderId() > 0);
        assertTrue(up.isLogin());
        assertEquals("e2###y", value(events("CLIENT_ONESTEP_PAYMENT").get(0)).getString("cpOrderId"));

        // the next start reads the items cached in the prefs
        ZenlaTixConfig config = new ZenlaTixConfig();
        config.gameUrl = TestGame.server.getHost();
        // A fresh context keeps the second instance from seeing items already loaded by the first,
        // so its items can only come from the prefs cache.
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        UserPaymentSDK next = new UserPaymentSDK();
        String[] msg = new String[1];
        // The init callback has already run when init returns, since msg[0] is checked right after
        // the call.
        next.init(activity, WaboAndroidSDK.waboStaticInfo, config, (ok, m) -> msg[0] = m);
        assertEquals("health is true", msg[0]);
        assertEquals(3, next.getShopItems().getItems().size());
    }
}

/*
 * A single shared object holding the SDK's session: the Activity and static info from init, the
 * session token and game account id from setContext, and the shop catalog. init must run before
 * setContext with persistence, and before clear, because both use the stored Activity for disk
 * access. initShopItemResult trims each item's payment map down to its Google entry and indexes
 * the items by id. On its first call it initializes every payment service and notifies the
 * registered listener; later calls only push the catalog to GooglePay.
 */
package com.zenlatix.wabouserpayment;

import android.app.Activity;
import android.util.Log;

import com.zenlatix.base.Utils;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.ShopItem;
import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.wabouserpayment.contants.PAY_TYPE;
import com.zenlatix.wabouserpayment.impl.GooglePay;
import com.zenlatix.wabouserpayment.services.ConsumeItemHandler;
import com.zenlatix.wabouserpayment.services.PaymentServices;
import com.zenlatix.wabouserpayment.services.UnconsumeItemHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPaymentSDKContext {
  /**
   * Stays null until initShopItemResult runs, so findByItemId must not be called before then.
   */
  private Map<String, ShopItem> itemMap = null;
  private ShopItemResult shopItemResult = null;

  private Activity activity;
  private WaboStaticInfo waboStaticInfo;
  private SDKCallback<ShopItemResult> shopItemListener = null;
  private String sessionToken = null;
  /**
   * -1 marks "no account" and is restored by clear.
   */
  private long gameAccountId = -1;

  public static UserPaymentSDKContext instance = new UserPaymentSDKContext();

  /**
   * Separates the first catalog load, which initializes the payment services and notifies the
   * listener, from later refreshes.
   */
  private boolean hasInited = false;

  static String fileName = "ZenlaTixUserPayment";
  static String key = "contextToken";
  private void saveToDisk() {
    Utils.saveDiskData(activity, fileName, key, sessionToken);
    Log.i(UserPaymentSDK.LOG_TAG, "save token to disk");
  }

  public String getTokenFromDisk(Activity activity) {
    String data = Utils.readDiskData(activity, fileName, key);
    if (data != null) {
      Log.i(UserPaymentSDK.LOG_TAG, "find token in cache");
    } else {
      Log.i(UserPaymentSDK.LOG_TAG, "no cache find");
    }
    return data;
  }

  public void init(Activity activity, WaboStaticInfo waboStaticInfo) {
    this.activity = activity;
    this.waboStaticInfo = waboStaticInfo;
  }

  /**
   * Starts both item handlers on every call, whether or not the token is also written to disk.
   */
  public void setContext(long gameAccountId, String sessionToken, boolean persistence) {
    this.gameAccountId = gameAccountId;
    this.sessionToken = sessionToken;
    if (persistence) {
      saveToDisk();
    }
    UnconsumeItemHandler.getInstance().onStart();
    ConsumeItemHandler.getInstance().start();
  }

  /**
   * Clears the token from memory and from disk under the same file and key that saveToDisk uses.
   */
  public void clear() {
    this.sessionToken = null;
    this.gameAccountId = -1;
    Utils.clearDiskData(activity, fileName, key);
  }

  public WaboStaticInfo getWaboStaticInfo() {
    return waboStaticInfo;
  }

  /**
   * Copies each item with a payment map holding only the GOOGLE key. For example, {GOOGLE: "g1",
   * OTHER: "o1"} becomes {GOOGLE: "g1"}. An item with no GOOGLE entry ends up with GOOGLE mapped
   * to null.
   */
  public void initShopItemResult(ShopItemResult s) {
    List<ShopItem> items = new ArrayList<>();
    for (ShopItem i : s.getItems()) {
      Map<String, String> map = i.getMethodItemMap();
      String googleItem = map.get(PAY_TYPE.GOOGLE.name());
      Map<String, String> googleMethodItemMap = new HashMap<>();
      googleMethodItemMap.put(PAY_TYPE.GOOGLE.name(), googleItem);
      ShopItem newItem = new ShopItem(i.getItemId(), i.getItemType(), i.getPrice(), i.getCurrency(), i.getFormattedPrice(), i.getDoublePrice(), i.getUsdPrice(), googleMethodItemMap);
      items.add(newItem);
    }
    shopItemResult = new ShopItemResult(items);

    itemMap = new HashMap<>();
    for (ShopItem i : this.shopItemResult.getItems()) {
      itemMap.put(i.getItemId(), i);
    }

    // A refresh does not call shopItemListener, so the listener only ever receives the first
    // catalog.
    if (hasInited) {
      GooglePay.instance.uploadShopItem(shopItemResult);
    } else {
      PaymentServices.initAllPay(activity, this.shopItemResult);
      if (shopItemListener != null) {
        shopItemListener.success(shopItemResult);
      }
      hasInited = true;
    }
  }

  /**
   * If the catalog has already loaded, the new listener is called right away; otherwise
   * initShopItemResult calls it on the first load.
   */
  public void setShopItemsAsyncCallback(SDKCallback<ShopItemResult> shopItemListener) {
    this.shopItemListener = shopItemListener;
    if (shopItemResult != null) {
      shopItemListener.success(shopItemResult);
    }
  }

  public ShopItem findByItemId(String itemId) {
    return itemMap.get(itemId);
  }

  public ShopItemResult getShopItemResult() {
    return shopItemResult;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public long getGameAccountId() {
    return gameAccountId;
  }

}

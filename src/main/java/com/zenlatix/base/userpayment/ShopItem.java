/*
 * Describes one store item: its id, its type as a string checked against ITEM_TYPE, its price in
 * three forms, the display string and a per-method item map.
 */
package com.zenlatix.base.userpayment;

import java.util.Map;

public class ShopItem {
    String itemId;
    String itemType;
    long price;//最小货币单位，美元则为分，日元则为日元
    String currency;
    String formattedPrice;
    double doublePrice;//和货币对应的货币单位,美元为美元单位，日元为日元单位
    double usdPrice;//美元标识的商品价格
    /**
     * Stored and returned as given; this class does not read its keys or values.
     */
    Map<String, String> methodItemMap;

    /**
     * For example, a 1.99 USD item has price 199, doublePrice 1.99 and usdPrice 1.99; the
     * constructor does not check that these three agree.
     */
    public ShopItem(String itemId,
                    String itemType,
                    long price,
                    String currency,
                    String formattedPrice,
                    double doublePrice,
                    double usdPrice,
                    Map<String, String> methodItemMap) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.price = price;
        this.currency = currency;
        this.formattedPrice = formattedPrice;
        this.doublePrice = doublePrice;
        this.usdPrice = usdPrice;
        this.methodItemMap = methodItemMap;
    }

    /**
     * All three type checks compare the ITEM_TYPE constant's string with itemType by equals, so a
     * null or unrecognised itemType makes every check return false.
     */
    public boolean isConsume(){
        return ITEM_TYPE.consume.toString().equals(itemType);
    }
    public boolean isUnconsume(){
        return ITEM_TYPE.unconsume.toString().equals(itemType);
    }
    public boolean isSubscription(){
        return ITEM_TYPE.subscription.toString().equals(itemType);
    }

    public String getCurrency() {
        return currency;
    }

    public double getDoublePrice() {
        return doublePrice;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public Map<String, String> getMethodItemMap() {
        return methodItemMap;
    }

    public long getPrice() {
        return price;
    }

    public double getUsdPrice() {
        return usdPrice;
    }
}

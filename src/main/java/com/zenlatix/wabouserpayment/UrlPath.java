/*
 * Groups the server's request paths: the /user paths serve login, account info, binding and
 * transfer codes, and the /payment paths serve shop items, consumption and Google Play purchase
 * and subscription checks.
 */
package com.zenlatix.wabouserpayment;

/**
 * Paths of the game server, put behind the host by ServerCall.
 */
public class UrlPath {
    public static final String LOGIN_PATH = "/user/login";
    public static final String AUTH_PATH = "/user/auth";
    public static final String INFO_PATH = "/user/info";
    public static final String BIND_PATH = "/user/bind";
    public static final String UNBIND_PATH = "/user/unbind";
    public static final String GENERATE_TRANSFER_CODE_PATH = "/user/transfer/generate";
    public static final String GET_BIND_TRANSFER_CODE_PATH = "/user/transfer/get";
    public static final String BIND_TRANSFER_CODE_PATH = "/user/transfer/bind";
    /**
     * ShopItemHandler posts the game name, platform and pn here.
     */
    public static final String SHOP_ITEMS_PATH = "/payment/items";
    public static final String PAYMENTPARAMS_PATH = "/payment/params";
    public static final String UNCONSUME_ITEMS_PATH = "/payment/unconsume";
    /**
     * ConsumeItemHandler posts a gameOrderId here, and after each confirmed consume it asks
     * UNCONSUME_ITEMS_PATH again.
     */
    public static final String CONSUME_ITEM_PATH = "/payment/consume";
    public static final String GOOGLE_CHECK_PATH = "/payment/google/check";
    public static final String GOOGLE_SUB_CHECK_PATH = "/payment/google/subcheck";
    public static final String GOOGLE_QUERY_SUB_PATH = "/payment/google/querysub";
}

/*
 * Client-side failure States, numbered from -1 down to -16, each with its constant's name as
 * message, for fail callbacks to report. Match them by getCode rather than by reference.
 */
package com.zenlatix.base.userpayment;

/**
 * The client's own error states. Their codes are negative, apart from the server's.
 */
public class ERROR_CODE {
    /**
     * withMsg keeps the code, so a failure built from this constant still reports -1 with a longer
     * message.
     */
    public static final State CLIENT_SDK_NOT_INIT = new State(-1, "CLIENT_SDK_NOT_INIT");
    public static final State CLIENT_HAS_LOGIN = new State(-2, "CLIENT_HAS_LOGIN");
    public static final State CLIENT_NOT_SUPPORT_THIS_LOGINTYPE = new State(-3, "CLIENT_NOT_SUPPORT_THIS_LOGINTYPE");
    public static final State CLIENT_HAS_NOT_LOGIN = new State(-4, "CLIENT_HAS_NOT_LOGIN");
    public static final State CLIENT_AUTO_LOGIN_FAIL = new State(-5, "CLIENT_AUTO_LOGIN_FAIL");
    public static final State CLIENT_UNKNOW_EXCEPTION = new State(-6, "CLIENT_UNKNOW_EXCEPTION");
    public static final State CLIENT_CODE_NOT_SUCCESS = new State(-7, "CLIENT_CODE_NOT_SUCCESS");
    public static final State CLIENT_CONNECTION_ERROR = new State(-8, "CLIENT_CONNECTION_ERROR");
    public static final State CLIENT_ITEMS_IS_NULL = new State(-9, "CLIENT_ITEMS_IS_NULL");
    public static final State CLIENT_NOT_FIND_ITEM = new State(-10, "CLIENT_NOT_FIND_ITEM");
    public static final State CLIENT_GOOGLE_NOT_INIT = new State(-11, "CLIENT_GOOGLE_NOT_INIT");
    public static final State CLIENT_GOOGLE_QUERY_FAIL = new State(-12, "CLIENT_GOOGLE_QUERY_FAIL");
    public static final State CLIENT_GOOGLE_PAY_SKU_NOT_FOUND = new State(-13, "CLIENT_GOOGLE_PAY_SKU_NOT_FOUND");
    public static final State CLIENT_GOOGLE_PAY_RESPONSE_NOTOK = new State(-14, "CLIENT_GOOGLE_PAY_RESPONSE_NOTOK");
    public static final State CLIENT_GOOGLE_PAY_NOT_CONNECT = new State(-15, "CLIENT_GOOGLE_PAY_NOT_CONNECT");
    /**
     * -16 is the lowest code here; a new client state needs a code below it so codes stay unique.
     */
    public static final State CLIENT_GOOGLE_PAY_BUY_FAIL = new State(-16, "CLIENT_GOOGLE_PAY_BUY_FAIL");
}

package com.zenlatix.base.userpayment;

public interface GoogleListenerCallback {
    /**
     * The billing response code of each purchase update; 0 is OK, 1 user canceled.
     */
    void callbackCode(int code);
}

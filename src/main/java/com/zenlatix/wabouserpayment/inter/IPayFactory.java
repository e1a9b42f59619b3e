package com.zenlatix.wabouserpayment.inter;

import com.zenlatix.wabouserpayment.impl.GooglePay;

public class IPayFactory {
    /**
     * Google Play is the only pay type this build carries, so every name gets it.
     */
    public static IPay getPay(String payType) {
        return GooglePay.instance;
    }
}

package com.zenlatix.waboandroidsdk;

import com.zenlatix.base.userpayment.UserPaymentInterface;
import com.zenlatix.wabouserpayment.UserPaymentSDK;

/**
 * Creates the account and payment module the SDK drives.
 */
public class UserPaymentFactory {
    public static UserPaymentInterface newInstance() {
        return new UserPaymentSDK();
    }
}

/*
 * Initializes the pay backend for each PAY_TYPE with the shop items; IPayFactory returns
 * GooglePay.instance for every name, so with GOOGLE alone init runs once.
 */
package com.zenlatix.wabouserpayment.services;

import android.app.Activity;

import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.wabouserpayment.contants.PAY_TYPE;
import com.zenlatix.wabouserpayment.inter.IPayFactory;

public class PaymentServices {
    public static void initAllPay(Activity activity, ShopItemResult shopItemResult) {
        for (PAY_TYPE type : PAY_TYPE.values()) {
            IPayFactory.getPay(type.name()).init(activity, shopItemResult);
        }
    }
}

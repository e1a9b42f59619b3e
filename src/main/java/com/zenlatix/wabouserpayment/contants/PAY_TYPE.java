/*
 * The pay types PaymentServices initializes; GOOGLE is the only one.
 */
package com.zenlatix.wabouserpayment.contants;

public enum PAY_TYPE {
    GOOGLE
}

/*
 * Enum names are lower case, so name() and Gson give consume, unconsume and subscription as text.
 */
package com.zenlatix.base.userpayment;

public enum ITEM_TYPE {
    consume,
    unconsume,
    subscription
}

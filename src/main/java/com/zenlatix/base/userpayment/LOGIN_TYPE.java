/*
 * The login methods a ClientLoginParams can name; there are exactly two.
 */
package com.zenlatix.base.userpayment;

public enum LOGIN_TYPE {
    DEVICE,
    GOOGLE_PLAY
}

/*
 * Reports the success or failure of an asynchronous step; errorMsg carries the message text.
 */
package com.zenlatix.base;

public interface WaboCallback {
    void callback(boolean isSuccess, String errorMsg);
}

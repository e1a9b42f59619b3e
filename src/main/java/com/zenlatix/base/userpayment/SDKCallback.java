/*
 * Generic result callback: success carries a typed result, and fail carries a State such as an
 * ERROR_CODE constant.
 */
package com.zenlatix.base.userpayment;

public interface SDKCallback<T> {
    void success(T result);

    void fail(State state);
}

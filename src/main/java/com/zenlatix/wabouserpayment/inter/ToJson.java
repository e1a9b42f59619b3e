package com.zenlatix.wabouserpayment.inter;

/**
 * A request body that ServerCall can send.
 */
public interface ToJson {
    String toJson();
}

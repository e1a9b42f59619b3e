package com.aliyun.sls.android.producer;

/**
 * Stand-in for the Aliyun SLS producer's error.
 */
public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}

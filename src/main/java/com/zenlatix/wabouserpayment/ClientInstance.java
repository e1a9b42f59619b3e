/*
 * Supplies one OkHttpClient shared across the package, built once during class initialization with
 * retry on connection failure, a 30-second connect timeout and 10-second read and write timeouts.
 */
package com.zenlatix.wabouserpayment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ClientInstance {
    static int CONNECT_TIMEOUT=30;
    static int READ_TIMEOUT=10;
    static int WRITE_TIMEOUT=10;

    private static OkHttpClient init(){
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT , TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .build();
    }
    /**
     * Declared after the timeout fields so they are already set when init runs; changing them
     * later does not affect the built client.
     */
    private static OkHttpClient client = init();

    public static OkHttpClient instance(){
        return client;
    }
}

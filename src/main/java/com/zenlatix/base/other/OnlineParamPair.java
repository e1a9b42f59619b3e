/*
 * The key and value of one online parameter, set by the constructor and read through the getters.
 */
package com.zenlatix.base.other;

public class OnlineParamPair {
    String key;
    String value;

    public OnlineParamPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

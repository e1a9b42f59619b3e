package com.zenlatix.wabouserpayment.inter;

import com.google.gson.JsonElement;

/**
 * Turns the "data" of a successful response into the result.
 */
public interface ResponseParser<T> {
    T parse(JsonElement body);
}

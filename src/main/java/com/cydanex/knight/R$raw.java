/*
 * Holds no fields; it is final and its constructor is private, so it is neither extended nor
 * instantiated.
 */
package com.cydanex.knight;

public final class R$raw {
    private R$raw() {
    }
}

/*
 * Final and empty apart from a private constructor, so it defines no values and cannot be
 * instantiated.
 */
package com.cydanex.knight;

public final class R$interpolator {
    private R$interpolator() {
    }
}

/*
 * Final, with no fields and only a private constructor, so it holds nothing and cannot be
 * instantiated.
 */
package com.cydanex.knight;

public final class R$font {
    private R$font() {
    }
}

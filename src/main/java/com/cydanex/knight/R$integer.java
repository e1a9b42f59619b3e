/*
 * No fields and a private constructor: an empty, final holder that cannot be instantiated from
 * outside.
 */
package com.cydanex.knight;

public final class R$integer {
    private R$integer() {
    }
}

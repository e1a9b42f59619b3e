/*
 * Final, with no fields and only a private constructor, so it cannot be instantiated from outside.
 */
package com.cydanex.knight;

public final class R$xml {
    private R$xml() {
    }
}

/*
 * Holds no constants; being final with a private constructor, it is neither extended nor
 * instantiated from outside.
 */
package com.cydanex.knight;

public final class R$array {
    private R$array() {
    }
}

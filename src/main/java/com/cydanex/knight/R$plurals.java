/*
 * No constants are declared, and the private constructor stops outside code from creating an
 * instance.
 */
package com.cydanex.knight;

public final class R$plurals {
    private R$plurals() {
    }
}

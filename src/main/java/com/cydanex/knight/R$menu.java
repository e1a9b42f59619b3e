/*
 * Defines nothing; the final class and private constructor keep it from being extended or
 * instantiated.
 */
package com.cydanex.knight;

public final class R$menu {
    private R$menu() {
    }
}

/*
 * An empty holder with no fields and a private constructor, so outside code cannot create an
 * instance.
 */
package com.cydanex.knight;

public final class R$bool {
    private R$bool() {
    }
}

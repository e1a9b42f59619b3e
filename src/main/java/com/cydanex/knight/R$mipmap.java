/*
 * An empty final holder whose only member is a private constructor, so no instance can be made
 * outside it.
 */
package com.cydanex.knight;

public final class R$mipmap {
    private R$mipmap() {
    }
}

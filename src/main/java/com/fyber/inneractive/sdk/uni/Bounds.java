/*
 * Center point and size, in pixels, used to place the half-screen web view.
 */
package com.fyber.inneractive.sdk.uni;

public final class Bounds {
    public int centerX;
    public int centerY;
    public int width;
    public int height;
}

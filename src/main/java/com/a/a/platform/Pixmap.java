/*
 * An image handle that exposes its size and can be released.
 */
package com.a.a.platform;

public interface Pixmap {
    public int getWidth();
    public int getHeight();
    public void dispose();
}

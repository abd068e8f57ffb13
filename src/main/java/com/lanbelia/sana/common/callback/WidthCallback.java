/*
 * Receives a measured width and height as two ints, in that order.
 */
package com.lanbelia.sana.common.callback;

public interface WidthCallback {
    void measure(int measuredWidth, int measureHeight);
}

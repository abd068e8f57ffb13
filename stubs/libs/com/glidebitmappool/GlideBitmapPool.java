/*
 * Replacement for GlideBitmapPool (com.amitshekhar.android:glide-bitmap-pool), which no registry serves.
 * Written from the app's callers: only initialize(int) and putBitmap(Bitmap). Bitmaps handed back are kept
 * for reuse up to the pool's size; the oldest are recycled when it is full.
 */
package com.glidebitmappool;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

public class GlideBitmapPool {

    private static int maxSize;
    private static int currentSize;
    private static final ArrayDeque<Bitmap> pool = new ArrayDeque<>();

    public static synchronized void initialize(int maxSizeBytes) {
        maxSize = maxSizeBytes;
    }

    public static synchronized void putBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (!bitmap.isMutable() || bitmap.getByteCount() > maxSize) {
            bitmap.recycle();
            return;
        }
        pool.addLast(bitmap);
        currentSize += bitmap.getByteCount();
        while (currentSize > maxSize) {
            Bitmap oldest = pool.removeFirst();
            currentSize -= oldest.getByteCount();
            oldest.recycle();
        }
    }
}

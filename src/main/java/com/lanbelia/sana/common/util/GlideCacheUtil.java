/*
 * Measures and clears Glide's image cache through one shared instance: the size is summed over
 * files in the default internal disk-cache folder and shown with a unit, and clearing covers both
 * disk and memory caches.
 */
package com.lanbelia.sana.common.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片缓存
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    //缓存大小
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR)));
    }

    //清除磁盘缓存（子线程）和内存缓存（主线程）
    public void clearImageAllCache(Context context) {
        // The application context keeps the background thread from holding an Activity.
        Context app = context.getApplicationContext();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
        // Glide clears disk cache only off the main thread and memory only on it; called from
        // another thread, just the disk cache is cleared here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or a missing or unreadable path; a file then
        // counts its length, anything else 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Example: 1536 bytes divides once to 1.5 and prints "1.50KB"; 500 bytes stays in B with
        // one decimal, "500.0B".
        return new BigDecimal(size).setScale(i == 0 ? 1 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}

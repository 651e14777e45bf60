/*
 * Process-wide bitmap cache keyed by string, created on first use by the synchronized getInstance.
 * It is backed by a BitmapLruCache whose limit is one eighth of the VM's maximum heap, counted in
 * bytes. Entries past that limit are evicted least recently used first.
 */
package com.dordevio.mojing.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapCache {

    private static BitmapCache instance = null;

    private LruCache<String, Bitmap> cache = null;

    private BitmapCache() {
        // 计算可使用的最大内存
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // 取最大内存的1/8（字节）
        final int cacheSize = (int) (maxMemory / 8);
        cache = new BitmapLruCache(this, cacheSize);
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public final Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public final Bitmap putBitmap(String key, Bitmap value) {
        // Returns the bitmap previously stored under key, or null if there was none.
        return cache.put(key, value);
    }
}

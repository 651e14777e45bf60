/*
 * LruCache for bitmaps that weighs each entry by the bytes of its pixel rows, so the maxSize given
 * to it is a byte count.
 */
package com.dordevio.mojing.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 按图片字节数计算缓存大小
 */
final class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // A 100x100 ARGB_8888 bitmap has 400 bytes per row, so it weighs 400 * 100 = 40000.
        return value.getRowBytes() * value.getHeight();
    }
}

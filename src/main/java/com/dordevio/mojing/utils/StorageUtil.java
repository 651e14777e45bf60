/*
 * Three one-line probes. They report screen width in pixels from the display metrics, whether
 * external storage is MEDIA_MOUNTED, and whether the given WeChat API says its app is installed.
 */
package com.dordevio.mojing.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.IWXAPI;

//屏幕、存储卡、微信的检测
public final class StorageUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isWeixinInstalled(IWXAPI api) {
        return api.isWXAppInstalled();
    }
}

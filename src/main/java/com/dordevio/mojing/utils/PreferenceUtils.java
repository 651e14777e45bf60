/*
 * Reads and writes single values in one private SharedPreferences file named by fileName. Each
 * call opens that file through the given Context, so these helpers and TokenUtils share one store.
 * Writes use commit, which saves at once and blocks the caller until the write is done.
 */
package com.dordevio.mojing.utils;

import android.content.Context;
import android.content.SharedPreferences;

//配置管理
public final class PreferenceUtils {
    private static String fileName = "MovoFile_FILE";

    // String 的获取和存放
    public static void putString(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Boolean 的获取和存放
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A key that was never stored reads as true, so a flag counts as on until putBoolean
        // stores false.
        return preference.getBoolean(key, true);
    }

    // 获取
    public static String getString3(Context context, String key,
                                    String defValue) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // Returns defValue when the key has never been stored.
        return preference.getString(key, defValue);
    }
}

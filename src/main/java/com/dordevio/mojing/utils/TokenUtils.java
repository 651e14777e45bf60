/*
 * Reads the token stored under the key tokens, or an empty string if none has been stored.
 */
package com.dordevio.mojing.utils;

import android.content.Context;

public final class TokenUtils {

    public static String getToken(Context context){
        return PreferenceUtils.getString3(context, "tokens", "");
    }
}

/*
 * Points the chat notifier's launch intent at a given activity, so tapping a notification returns
 * to it.
 */
package com.dordevio.mojing;

import android.app.Activity;
import android.content.Intent;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * 聊天助手：新消息通知点开时回到绑定的界面
 */
public class AppHelper extends HXSDKHelper {

    public void bindActivity(Activity activity) {
        // SINGLE_TOP reuses the activity when it is already on top instead of stacking a second
        // copy.
        getNotifier().setLaunchIntent(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}

/*
 * Static helpers for chat and device state. One gives a short display text for a chat message.
 * Others check for mounted external storage and an available network, and name the top activity of
 * the newest running task. getMessageText reads its localized labels through the private getString
 * helper.
 */
package com.dordevio.mojing.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.TextMessageBody;
import com.dordevio.mojing.R;

import java.util.List;

// 公共的util类
public final class CommonUtils {

    private static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 获取消息内容
     */
    public static String getMessageText(EMMessage message,
                                        Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // A received location uses location_recv as a format template filled with the
                // sender name and is returned at once; a sent location gets only the
                // location_prefix text.
                if (message.direct == Direct.RECEIVE) {
                    digest = getString(context, R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getString(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                digest = getString(context, R.string.picture);
                break;
            case VOICE:// 语音消息
                digest = getString(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getString(context, R.string.video);
                break;
            case TXT: // 文本消息
                // A text message flagged is_voice_call shows the voice_call label followed by its
                // body; any other text message shows its body unchanged.
                if (!message.getBooleanAttribute(
                        "is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = getString(context, R.string.voice_call)
                            + txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getString(context, R.string.file);
                break;
            // Any type not handled above is reported on standard error and yields an empty digest.
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * A null context or no active network gives false; otherwise the active network's isAvailable
     * decides.
     */
    public static boolean isNetworkAvailable(Context context) {
        //此处不为空解决方法
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    public static String getTopActivityName(Context context) {
        String topActivityClassName = "";
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asks for at most one task, so only the newest task's top activity is read.
        List<RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }
}

/*
 * Reads and writes the current user's fields as strings in PreferenceUtils under fixed keys, and
 * converts age and gender to ints. The unread count comes from the chat SDK instead of
 * preferences.
 */
package com.dordevio.mojing.util;

import android.content.Context;

import com.dordevio.mojing.utils.PreferenceUtils;
import com.easemob.chat.EMChatManager;

/**
 * 当前用户信息，读写登录时保存的配置
 */
public final class UserUtil {

	/**
	 * 未保存年龄时的默认值，与个人资料界面的默认年龄相同
	 */
	private static final int DEFAULT_AGE = 20;

	/**
	 * Each string getter here falls back to an empty string when its key has not been saved.
	 */
	public static String getUid(Context context) {
		return PreferenceUtils.getString3(context, "user_id", "");
	}

	public static String getToken(Context context) {
		return PreferenceUtils.getString3(context, "tokens", "");
	}

	public static String getNickname(Context context) {
		return PreferenceUtils.getString3(context, "nickname", "");
	}

	public static void setNickname(Context context, String nickname) {
		PreferenceUtils.putString(context, "nickname", nickname);
	}

	public static String getAvatar(Context context) {
		return PreferenceUtils.getString3(context, "icon", "");
	}

	public static void setAvatar(Context context, String avatar) {
		PreferenceUtils.putString(context, "icon", avatar);
	}

	public static int getAge(Context context) {
		// An empty or non-numeric stored age gives 20: "" and "abc" both give 20, while " 25 "
		// gives 25 after trim.
		return toInt(PreferenceUtils.getString3(context, "age", ""), DEFAULT_AGE);
	}

	/**
	 * 1 男，2 女，0 未设置
	 */
	public static int getGender(Context context) {
		// Anything that does not parse, including the empty default, gives 0.
		return toInt(PreferenceUtils.getString3(context, "sex", ""), 0);
	}

	/**
	 * 聊天中未读消息数
	 */
	public static int getUnreadCount(Context context) {
		// This value does not come from preferences. It asks the EMChatManager singleton each
		// time.
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	private static int toInt(String value, int defValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}

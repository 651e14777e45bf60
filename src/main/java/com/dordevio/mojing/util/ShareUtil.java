/*
 * Sends one ShareInfo according to a type code. Codes 0 to 2 go through ShareSDK platforms, 3
 * opens the system share chooser, and 5 copies the link to the clipboard. The popup is closed only
 * after a handled code.
 */
package com.dordevio.mojing.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.dordevio.mojing.model.ShareInfo;

/**
 * 分享：0 新浪微博，1 微信好友，2 微信朋友圈，3 其他应用，5 复制链接
 */
public final class ShareUtil {

	/**
	 * This array is indexed by type for codes 0 to 2, so its order must match those codes.
	 */
	private static final String[] PLATFORM_NAMES = { "SinaWeibo", "Wechat", "WechatMoments" };

	/**
	 * 分享后关闭分享弹出框
	 *
	 * @return 0～2 客户端未安装时为 false；3 和 5 为 true
	 */
	public static boolean share(PopupWindow popup, int type, Context context, ShareInfo shareInfo) {
		switch (type) {
		case 0:
		case 1:
		case 2:
			Platform platform = ShareSDK.getPlatform(context, PLATFORM_NAMES[type]);
			// If the platform's client app is not valid, this returns false early and leaves the
			// popup open.
			if (!platform.isClientValid()) {
				return false;
			}
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(shareInfo.getTitle());
			params.setText(shareInfo.getContent());
			params.setUrl(shareInfo.getUrl());
			params.setImageUrl(shareInfo.getImg());
			platform.share(params);
			break;
		case 3:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
			// The text is the title, a space, then the URL: title "Shoes" with url u gives "Shoes
			// u".
			intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getTitle() + " " + shareInfo.getUrl());
			context.startActivity(Intent.createChooser(intent, shareInfo.getTitle()));
			break;
		case 5:
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(shareInfo.getTitle(), shareInfo.getUrl()));
			break;
		// Any other code, 4 included, returns false without touching the popup.
		default:
			return false;
		}
		// popup may be null. A popup that is already hidden is left alone.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		return true;
	}
}

/*
 * Base screen for the app's activities. On creation it hides the title bar and registers a chat
 * connection listener with EMChatManager, and it removes that listener in onDestroy. It gives
 * subclasses one tracked loading dialog and one reused, centered toast. The static helpers deal
 * with being signed out: showLogoutDialog logs out through DemoApplication and shows a dialog that
 * only its OK button can close, and clearLogin blanks the login data stored in preferences.
 */
package com.dordevio.mojing.mainactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.DialogFactory;
import com.dordevio.mojing.utils.PreferenceUtils;

import java.util.Date;

/**
 * 基类，用来检测帐号是否其在其他设备上登录
 */
public class BaseActivity extends FragmentActivity {

	public Dialog loadingDialog = null;
	public boolean logoutDialogShown = false;
	boolean loggedOut;
	AlertDialog.Builder logoutDialogBuilder;
	private Toast toast;
	private Handler handler;
	private BaseActivityConnectionListener connectionListener;

	// 退出登录并弹出不可取消的提示框
	static void showLogoutDialog(BaseActivity activity) {
		// loggedOut is set before the isFinishing check, so the logout is recorded even when no
		// dialog can be shown.
		activity.loggedOut = true;
		DemoApplication.getInstance().logout(null);
		String title = activity.getResources().getString(R.string.logout_dialog_title);
		if (!activity.isFinishing()) {
			try {
				// The builder is made once per activity and then reused; clearLogoutDialogBuilder
				// sets it back to null so the next call builds a new one.
				if (activity.logoutDialogBuilder == null) {
					activity.logoutDialogBuilder = new AlertDialog.Builder(activity);
				}
				activity.logoutDialogBuilder.setTitle(title);
				activity.logoutDialogBuilder.setMessage(R.string.logged_in_elsewhere);
				activity.logoutDialogBuilder.setPositiveButton(R.string.ok, new ExitDialogListener(activity));
				// Because the dialog can't be cancelled, back presses and outside touches don't
				// close it; only the positive button's ExitDialogListener does.
				activity.logoutDialogBuilder.setCancelable(false);
				activity.logoutDialogBuilder.create().show();
				// logoutDialogShown becomes true only after show() returns; an exception while
				// building or showing the dialog is swallowed and leaves it false.
				activity.logoutDialogShown = true;
			} catch (Exception e) {
			}
		}
	}

	// 清除保存的登录信息（被挤下线和退出登录时）
	public static void clearLogin(Context activity) {
		// isExit is set to true and every other key is overwritten with "" rather than removed, so
		// later reads of these keys get empty strings.
		PreferenceUtils.putBoolean(activity, "isExit", true);
		PreferenceUtils.putString(activity, "tokens", "");
		PreferenceUtils.putString(activity, "user_id", "");
		PreferenceUtils.putString(activity, "shop_id", "");
		PreferenceUtils.putString(activity, "nickname", "");
		PreferenceUtils.putString(activity, "icon", "");
		PreferenceUtils.putString(activity, "sicon", "");
		PreferenceUtils.putString(activity, "sex", "");
		PreferenceUtils.putString(activity, "bday", "");
		PreferenceUtils.putString(activity, "city", "");
		PreferenceUtils.putString(activity, "level", "");
		PreferenceUtils.putString(activity, "mode", "");
		PreferenceUtils.putString(activity, "gid", "");
		PreferenceUtils.putString(activity, "tags", "");
		PreferenceUtils.putString(activity, "cid", "");
		PreferenceUtils.putString(activity, "account", "");
		PreferenceUtils.putString(activity, "password", "");
		PreferenceUtils.putString(activity, "access_token", "");
		PreferenceUtils.putString(activity, "openid", "");
	}

	static void clearLogoutDialogBuilder(BaseActivity activity) {
		activity.logoutDialogBuilder = null;
	}

	public final void showLoadingDialog(String message) {
		// Any dialog still open is dismissed first, so loadingDialog tracks at most one dialog at
		// a time.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = DialogFactory.createDialog(this, message);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	public final void showToast(String s) {
		// A single Toast is kept and only its text is replaced, so quick repeated calls update the
		// visible message instead of queueing new toasts. It is built on the application context.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(s);
		}
		toast.show();
	}

	public final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (handler == null)
			handler = new BaseActivityMessageHandler(this);
		// onDestroy removes this same listener instance; without that, EMChatManager would keep a
		// reference to the destroyed activity.
		connectionListener = new BaseActivityConnectionListener(this, (byte) 0);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMChat.getInstance().setAppInited();
	}

	protected void onDestroy() {
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// 读取过期时间，结果未使用
		new Date().getTime();
		Long.parseLong(PreferenceUtils.getString3(this, "expire_time", "0"));
	}
}

/*
 * Drives SettingActivity: its rows, the confirmed logout and the update check. Logout is checked
 * against the stored preferences, the chat SDK and an already running TabMeActivity. After a pause
 * and resume, that screen must show the cleared nickname. The update check runs three times on the
 * same activity: with the current version, with a forced old version and against an unreachable
 * server.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

	private SettingActivity start() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void aboutHelpAndFeedbackOpenTheirScreens() {
		SettingActivity settings = start();
		int[] rows = { R.id.rl_setting_about, R.id.rl_setting_help, R.id.rl_setting_feedback };
		// The about and help rows both open UserHelpActivity; only the feedback row opens
		// UserFeedbackActivity.
		Class<?>[] screens = { UserHelpActivity.class, UserHelpActivity.class, UserFeedbackActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutClearsTheStoredLoginOnlyAfterConfirm() throws Exception {
		String[] login = signIn("13900000501");
		assertTrue(signInChat(login[0]));
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "nickname", "小镜");
		ActivityController<TabMeActivity> me = Robolectric.buildActivity(TabMeActivity.class).setup();
		SettingActivity settings = start();
		settings.findViewById(R.id.rl_setting_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Cancelling the confirm dialog must leave the stored user id in place.
		confirm.findViewById(R.id.dialog_confirm_cancel).performClick();
		assertEquals(login[0], PreferenceUtils.getString3(settings, "user_id", ""));
		settings.findViewById(R.id.rl_setting_logout).performClick();
		// The second logout click shows the same dialog object again, so the earlier reference is
		// reused.
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.dialog_confirm_ok).performClick();
		assertFalse(confirm.isShowing());
		// Because "x" is passed as the default, an empty result cannot come from the default.
		assertEquals("", PreferenceUtils.getString3(settings, "user_id", "x"));
		assertEquals("", PreferenceUtils.getString3(settings, "tokens", "x"));
		assertTrue(PreferenceUtils.getBoolean(settings, "isExit"));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertTrue(settings.isFinishing());
		// Pausing and resuming the tab screen makes it show the stored nickname again, which is
		// now empty.
		me.pause().resume();
		assertEquals("", ((TextView) me.get().findViewById(R.id.tab_me_nickname)).getText().toString());
	}

	@Test
	public void updateCheckSaysLatestOffersTheNewerVersionOrTellsOfNoNetwork() throws Exception {
		SettingActivity settings = start();
		settings.findViewById(R.id.rl_setting_update).performClick();
		assertTrue(waitFor(() -> settings.getString(R.string.setting_latest_version).equals(ShadowToast.getTextOfLatestToast())));
		// Setting the installed versionCode to 0 makes the server's version newer. The check then
		// starts ACTION_VIEW on the download url from the seed's version entry 2, and
		// peekNextStartedActivity waits for it without taking it off the queue.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		settings.findViewById(R.id.rl_setting_update).performClick();
		assertTrue(waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null));
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.seed().getAsJsonObject("version").getAsJsonObject("2").get("url").getAsString(),
				download.getDataString());
		// Pointing the mojing.server property at port 1 on the loopback address makes the next
		// check fail and show the network-error toast. The test relies on the property being read
		// when the check runs.
		System.setProperty("mojing.server", "http://127.0.0.1:1");
		settings.findViewById(R.id.rl_setting_update).performClick();
		assertTrue(waitFor(() -> settings.getString(R.string.prompt_network_error).equals(ShadowToast.getTextOfLatestToast())));
	}
}

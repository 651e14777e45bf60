/*
 * Tests the home pager activity, whose three pages are child activities held by a
 * LocalActivityManager under the ids one, two and three. startHome builds the home and waits for
 * its loading dialog to clear. page fetches a child by id and sets the home as its parent, so
 * screens the child starts are recorded on the home's shadow, where the tests look for them. The
 * tests cover the version check, the back key, message notifications, routing to the invitation
 * code screen and the signed-in-elsewhere dialog.
 */
package com.dordevio.mojing.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.easemob.applib.controller.HXNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTestBase {

	private ViewPagerGuideActivity home;

	private ViewPagerGuideActivity startHome() throws Exception {
		home = Robolectric.buildActivity(ViewPagerGuideActivity.class).setup().get();
		// Waits until loadingDialog is cleared, so that later checks see the state after
		// start-up's work.
		assertTrue(waitFor(() -> home.loadingDialog == null));
		return home;
	}

	/** The home pager's page of the given id ("one" summon, "two" articles, "three" personal centre). */
	private BaseActivity page(String id) {
		// Reads the private localActivityManager field by reflection.
		LocalActivityManager pages = ReflectionHelpers.getField(home, "localActivityManager");
		BaseActivity page = (BaseActivity) pages.getActivity(id);
		shadowOf(page).setParent(home);
		return page;
	}

	@Test
	public void homeShowsThreePagesAndNoUpdateWhenTheServerHasTheSameVersion() throws Exception {
		startHome();
		assertEquals(3, home.pageViews.size());
		assertTrue(page("one") instanceof SummonActivity);
		assertTrue(page("three") instanceof PersonalCenterActivity);
		// No alert dialog means no update was offered for a matching version.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// 第一次返回只提示
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
		// 其他按键交给默认处理，没有界面处理的字母键不被吞掉
		assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void pagesFollowTheHomeAndNewMessagesNotifyOnlyWhileItIsInFront() throws Exception {
		String[] login = logIn("13900000002");
		assertTrue(signInChat(login[0]));
		// The controller is kept so that the test can pause the home later.
		ActivityController<ViewPagerGuideActivity> controller = Robolectric.buildActivity(ViewPagerGuideActivity.class).setup();
		home = controller.get();
		assertTrue(page("three").isResumed());
		NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first pass runs with the home resumed and the second after it is paused; a
		// notification is expected only on the first.
		for (boolean inFront : new boolean[] { true, false }) {
			// Clearing notifications and counting broadcasts first lets each pass see only the
			// effects of its own message.
			notifications.cancelAll();
			int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody("在吗"));
			// The message is addressed to the signed-in user's own chat id; the test waits for the
			// broadcast count to rise before checking.
			message.setReceipt("produser_" + login[0]);
			EMChatManager.getInstance().sendMessage(message, null);
			assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > broadcasts));
			// settle lets the notifier run before the notification is checked.
			settle();
			assertEquals(inFront, shadowOf(notifications).getNotification(HXNotifier.NOTIFICATION_ID) != null);
			if (inFront) {
				// Pausing the home must also pause its pages, which is checked on page three.
				controller.pause();
				assertFalse(page("three").isResumed());
			}
		}
	}

	@Test
	public void newerVersionOnTheServerOffersTheDownload() throws Exception {
		// Setting the installed versionCode to 0 makes the server's version newer, so the update
		// dialog appears.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		startHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The positive button starts ACTION_VIEW on the url stored under entry "2" of the seed's
		// version object.
		assertEquals(server.seed().getAsJsonObject("version").getAsJsonObject("2").get("url").getAsString(),
				view.getDataString());
	}

	@Test
	public void pagesRouteToTheInvitationCodeWhenNotLoggedIn() throws Exception {
		startHome();
		// Without a login, the summon row on page one and the avatar row on page three both lead
		// to the invitation code screen.
		for (String id : new String[] { "one", "three" }) {
			BaseActivity page = page(id);
			page.findViewById("one".equals(id) ? R.id.summon_serlayout : R.id.avatar_line).performClick();
			assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null));
			assertEquals(InvitationCodeActivity.class.getName(),
					shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		SplendidnessActivity articles = (SplendidnessActivity) page("two");
		// The articles page still loads without a login, but tapping an article also routes to the
		// invitation code screen.
		assertTrue(waitFor(() -> !articles.articles.isEmpty()));
		articles.listView.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null));
		assertEquals(InvitationCodeActivity.class.getName(),
				shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void loggedInElsewhereClearsTheLoginAndShowsTheLogoutDialog() throws Exception {
		logIn("13900000001");
		// This screen is created and destroyed before the event, so the test can check that a
		// destroyed screen does not mark itself logged out.
		InvitationCodeActivity closed = Robolectric.buildActivity(InvitationCodeActivity.class).setup().destroy().get();
		startHome();
		// Simulates the chat server reporting that the account has signed in elsewhere.
		EMChatManager.getInstance().signedInElsewhere();
		assertTrue(waitFor(() -> home.logoutDialogShown));
		assertFalse(closed.loggedOut);
		// Both stored credentials must read back as empty and isExit as true.
		assertEquals("", PreferenceUtils.getString3(home, "user_id", "x"));
		assertEquals("", PreferenceUtils.getString3(home, "tokens", "x"));
		assertTrue(PreferenceUtils.getBoolean(home, "isExit"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.logged_in_elsewhere),
				shadowOf(dialog).getMessage().toString());
	}
}

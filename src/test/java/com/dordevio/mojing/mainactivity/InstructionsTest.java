/*
 * Tests the instructions screen's entries for version check, feedback and help. open taps an
 * entry, asserts that a screen of the expected class was started for a result and builds that
 * screen from the recorded intent. Each test can then go on inside the opened screen.
 */
package com.dordevio.mojing.mainactivity;

import static com.dordevio.mojing.mainactivity.SummonTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InstructionsTest extends AppTestBase {

	private InstructionsActivity instructions;

	/** Taps the item and returns the screen it opens, started. */
	private Activity open(int item, Class<? extends Activity> screen) throws Exception {
		instructions.findViewById(item).performClick();
		// Waits until the shadow has recorded the started screen before reading its intent.
		assertTrue(waitFor(() -> shadowOf(instructions).peekNextStartedActivityForResult() != null));
		Intent intent = shadowOf(instructions).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void versionCheckOpensTheVersionInfoWhenCurrent() throws Exception {
		instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		Activity info = open(R.id.rl_tab_version, VersionInfoActivity.class);
		// With the current version, the check goes straight to the info screen, which shows V 1.0,
		// and no loading dialog is left behind.
		assertEquals("V 1.0", text(info, R.id.versioninfo_version_tv));
		assertTrue(instructions.loadingDialog == null);
	}

	@Test
	public void versionCheckOffersTheUpdateWhenNewer() throws Exception {
		// versionCode 0 makes the server version newer, so a dialog appears instead of the info
		// screen.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		instructions.findViewById(R.id.rl_tab_version).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// Nothing has been started while the dialog is still up.
		assertTrue(shadowOf(instructions).peekNextStartedActivityForResult() == null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
		// 非强制更新：取消后看版本信息
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> shadowOf(instructions).peekNextStartedActivityForResult() != null));
		assertEquals(VersionInfoActivity.class.getName(),
				shadowOf(instructions).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void feedbackIsRefusedEmptyAndKeptByTheServerWhenSent() throws Exception {
		String[] login = logIn("13900000051");
		instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		FeedBackActivity feedback = (FeedBackActivity) open(R.id.rl_tab_advice, FeedBackActivity.class);
		// Input that is only whitespace counts as empty: a toast appears and the submit button
		// stays disabled.
		feedback.adviceInput.setText("  ");
		// Calls submitAdvice directly to run the check on blank text.
		FeedBackActivity.submitAdvice(feedback);
		assertEquals("请填写您的意见信息！", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.submitButton.isEnabled());

		feedback.adviceInput.setText("希望多些品牌");
		// Real text enables the button; clicking it sends the advice and finishes the screen with
		// a success toast.
		assertTrue(feedback.submitButton.isEnabled());
		feedback.submitButton.performClick();
		assertTrue(waitFor(() -> feedback.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> kept = server.feedback();
		// The last kept entry is the newest, and it must hold the text and the user id from the
		// login.
		JsonObject last = kept.get(kept.size() - 1);
		assertEquals("希望多些品牌", last.get("advice").getAsString());
		assertEquals(login[0], last.get("uid").getAsString());
	}

	@Test
	public void helpPageShowsTheBundledHelp() throws Exception {
		instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		HelpsActivity help = (HelpsActivity) open(R.id.rl_tab_helps, HelpsActivity.class);
		assertEquals("使用帮助", text(help, R.id.main_title_tv));
		// The help page loads the bundled usehelp.html from the app's assets.
		assertEquals("file:///android_asset/usehelp.html", shadowOf(help.helpWebView).getLastLoadedUrl());
		help.findViewById(R.id.back_button).performClick();
		// The back button finishes the help screen.
		assertTrue(help.isFinishing());
	}
}

/*
 * Covers UserFeedbackActivity and UserInfoActivity and checks each edit both on screen and in what
 * the server keeps. On the profile screen, each field is changed through its own picker or child
 * screen. The test fetches the profile object once and then waits on it, relying on it to reflect
 * the activity's later requests.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.util.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UserScreensTest extends AppTestBase {

	@Test
	public void emptyFeedbackIsRefusedAndSentAdviceIsKeptByTheServer() throws Exception {
		String[] login = signIn("13900000901");
		UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
		EditText advice = (EditText) feedback.findViewById(R.id.user_feedback_edit);
		EditText contact = (EditText) feedback.findViewById(R.id.user_feedback_contact_edit);
		// The feedback count is taken first, so the new entry is found by index even when entries
		// already exist.
		int before = server.feedback().size();
		feedback.submitButton.performClick();
		assertEquals(feedback.getString(R.string.feedback_toast_input), ShadowToast.getTextOfLatestToast());
		// settle lets any request from the empty submit run before the count is compared.
		settle();
		assertEquals(before, server.feedback().size());

		advice.setText("希望多些品牌");
		contact.setText("12345");
		feedback.submitButton.performClick();
		assertTrue(waitFor(() -> feedback.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast())));
		// The new entry sits at the old size. The contact field is sent as qq, uid is the
		// signed-in user, and the advice box is cleared after success.
		JsonObject kept = server.feedback().get(before);
		assertEquals("希望多些品牌", kept.get("advice").getAsString());
		assertEquals("12345", kept.get("qq").getAsString());
		assertEquals(login[0], kept.get("uid").getAsString());
		assertEquals("", advice.getText().toString());
	}

	@Test
	public void nicknameAgeGenderAndCroppedAvatarAreSentAndKeptByTheServer() throws Exception {
		String[] login = signIn("13900000902");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		JsonObject profile = server.profile(login[0]);

		info.findViewById(R.id.user_info_row_nickname).performClick();
		Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
		InputValueActivity input = Robolectric.buildActivity(InputValueActivity.class, asked).setup().get();
		// The nickname is typed with spaces around it, and the result must arrive trimmed, both on
		// screen and at the server.
		input.inputEdit.setText(" 镜友 ");
		input.findViewById(R.id.activity_common_title_right_normal_btn).performClick();
		shadowOf(info).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		assertEquals("镜友", info.nicknameText.getText().toString());
		assertTrue(waitFor(() -> "镜友".equals(profile.get("nickname").getAsString())));

		info.findViewById(R.id.user_info_row_age).performClick();
		// The age wheel opens on 20, and position 10 reads 26, which is shown with a suffix and
		// stored as 26.
		assertEquals("20", info.wheelView.getSelectedText());
		info.wheelView.setSelection(10);
		((TextView) ((PopupWindow) ReflectionHelpers.getField(info, "popupWindow")).getContentView()
				.findViewById(R.id.dialog_wheel_picker_confirm)).performClick();
		assertEquals("26岁", info.ageText.getText().toString());
		assertTrue(waitFor(() -> "26".equals(profile.get("age").getAsString())));

		info.genderText.performClick();
		// Gender wheel position 1 is female, which is stored as sex 2.
		info.wheelView.setSelection(1);
		((PopupWindow) ReflectionHelpers.getField(info, "popupWindow")).getContentView()
				.findViewById(R.id.dialog_wheel_picker_confirm).performClick();
		assertEquals("女", info.genderText.getText().toString());
		assertTrue(waitFor(() -> "2".equals(profile.get("sex").getAsString())));

		info.findViewById(R.id.user_info_avatar).performClick();
		PopupWindow picker = ReflectionHelpers.getField(info, "popupWindow");
		picker.getContentView().findViewById(R.id.dialog_pick_from_gallery).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/3");
		// A gallery pick answered with a content URI starts a crop request for that same URI. The
		// crop result carries the bitmap in the data extra.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertFalse(picker.isShowing());
		// The cropped image is uploaded under a key starting with mojing/img_. That key becomes
		// the profile icon and the UserUtil avatar, and the server holds non-empty bytes for it.
		assertTrue(waitFor(() -> profile.get("icon").getAsString().startsWith("mojing/img_")));
		String key = profile.get("icon").getAsString();
		assertTrue(server.file(key).length > 0);
		assertEquals(key, UserUtil.getAvatar(info));
		// 选图框已关掉后才到的裁剪结果
		info.findViewById(R.id.user_info_avatar).performClick();
		((PopupWindow) ReflectionHelpers.getField(info, "popupWindow")).getContentView()
				.findViewById(R.id.dialog_pick_avatar_cancel).performClick();
		// A cancelled result with null data arrives after the picker was cancelled, and it must
		// neither throw nor finish the screen.
		shadowOf(info).callOnActivityResult(6, Activity.RESULT_CANCELED, null);
		assertFalse(info.isFinishing());
	}
}

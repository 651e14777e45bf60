/*
 * Tests the profile screens: the personal centre tab inside the guide activity, the wheel-based
 * details editor, the nickname and avatar editor with its gallery pick and crop, and the crop
 * screen. Child screens are chained by hand: a click records an intent for result, the test builds
 * that activity from the recorded intent, then feeds its result code and intent back with
 * receiveResult. Profile changes are checked both on screen and in the server's stored profile,
 * and uploaded or cropped photos are decoded to prove they are real images.
 */
package com.dordevio.mojing.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.widget.wheelview.WheelView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics makes Bitmap drawing, PNG and JPEG encoding and decoding real, so the pixel
 * colours read back in these tests are actual values.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

	/** A photo file: left half red, right half blue. */
	private static String photo(String path) throws Exception {
		// 400x300 with the colour boundary at x=200, the middle, so a crop taken around the centre
		// keeps red at its left edge and blue at its right.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		for (int x = 200; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				bitmap.setPixel(x, y, Color.BLUE);
			}
		}
		// Creates the parent directories first, since FileOutputStream does not create them.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the stored colours are exact; the quality argument of 100 has no
			// effect for PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}

	/** The device's gallery: every image's file is the one photo. */
	public static class Gallery extends ContentProvider {
		/**
		 * Path placed in every returned row; null models a gallery that gives no file path. Static
		 * because the provider instance is created by Robolectric, not by the test.
		 */
		static String file;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the uri, selection and order and answers with one row holding only file, so it
		 * fits a query that names a single column.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { file });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * Takes the next started-for-result intent off the queue, checks that it targets the given
	 * activity, and returns it so the test can build that activity from it.
	 */
	private static Intent result(Activity activity, Class<?> next) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(next.getName(), started.intent.getComponent().getClassName());
		return started.intent;
	}

	@Test
	public void personalCentreShowsTheServersProfileAndTheEditedOne() throws Exception {
		String[] login = logIn("13900000041");
		// Sets the profile on the server before the screen loads; sex 2 must show as 女 (female),
		// and weight is sent under the key kg.
		post("api/user/settingcustominfo", "uid", login[0], "token", login[1], "sex", "2", "age", "30",
				"height", "170", "kg", "60", "foot", "40");
		ViewPagerGuideActivity home = Robolectric.buildActivity(ViewPagerGuideActivity.class).setup().get();
		// The personal centre runs as the tab with id three inside the guide activity's
		// LocalActivityManager, read by reflection.
		PersonalCenterActivity centre = (PersonalCenterActivity) ((LocalActivityManager) ReflectionHelpers
				.getField(home, "localActivityManager")).getActivity("three");
		// Makes the guide activity the tab's parent, so the tab's start for result is recorded on
		// home, which is where the details intent is taken from below.
		shadowOf(centre).setParent(home);
		// Weight appears only once the profile reply has been shown; numbers and units are joined
		// by a tab character.
		assertTrue(waitFor(() -> "60\tkg".equals(centre.weightText.getText().toString())));
		assertEquals("女", centre.genderText.getText().toString());
		assertEquals("30", centre.ageText.getText().toString());
		assertEquals("170\tcm", centre.heightText.getText().toString());
		assertEquals("40\t码", centre.shoeSizeText.getText().toString());

		centre.findViewById(R.id.avatar_line).performClick();
		Intent details = result(home, PersoncenterDetailsActivity.class);
		assertEquals(30, details.getIntExtra("age", 0));
		assertEquals(40, details.getIntExtra("shoesize", 0));
		// The returned extras change sex, age and weight only; height is absent from them and must
		// stay at 170.
		shadowOf(home).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("photourl", "")
				.putExtra("nickname", "").putExtra("sex", 1).putExtra("age", 31).putExtra("weight", 55));
		assertEquals("男", centre.genderText.getText().toString());
		assertEquals("31", centre.ageText.getText().toString());
		assertEquals("55\tkg", centre.weightText.getText().toString());
		assertEquals("170\tcm", centre.heightText.getText().toString());
	}

	@Test
	public void profileDetailsSendEachWheelAndTheWholeProfile() throws Exception {
		String[] login = logIn("13900000042");
		// Age 30 and shoe size 44 come from the intent; height is not passed and must start at
		// 170.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersoncenterDetailsActivity.class)
				.putExtra("age", 30).putExtra("shoesize", 44).putExtra("nickname", "镜子");
		PersoncenterDetailsActivity details = Robolectric.buildActivity(PersoncenterDetailsActivity.class, intent)
				.setup().get();
		// The test polls this same object below, so it relies on it reflecting later updates
		// without a refetch.
		JsonObject profile = server.profile(login[0]);
		// Confirming without changes sends the whole profile, filling age, height and shoe size on
		// the server.
		details.findViewById(R.id.title_confirm_btn).performClick();
		assertTrue(waitFor(() -> "44".equals(profile.get("shoeSize").getAsString())));
		assertEquals("30", profile.get("age").getAsString());
		assertEquals("170", profile.get("stature").getAsString());
		WheelView[] wheels = { details.ageWheel, details.heightWheel, details.weightWheel, details.shoeWheel };
		String[] keys = { "age", "height", "weight", "foot" };
		// first holds each wheel's lowest value, so value = first + position: age 12 + 18 = 30,
		// height 120 + 50 = 170, weight 30 + 20 = 50, shoe 28 + 16 = 44.
		int[] first = { 12, 120, 30, 28 }, shown = { 30, 170, 50, 44 };
		int[] values = new int[4];
		for (int i = 0; i < 4; i++) {
			WheelView wheel = wheels[i];
			int before = wheel.getSelectedItemPosition();
			assertEquals(shown[i], first[i] + before);
			// Each drag must move the wheel forward and, on its own, send that one field under its
			// key from keys.
			dragWheel(wheel);
			assertTrue(wheel.getSelectedItemPosition() > before);
			values[i] = first[i] + wheel.getSelectedItemPosition();
			String key = keys[i], value = String.valueOf(values[i]);
			// The key doubles as the assertion message, naming the wheel that failed.
			assertTrue(key, waitFor(() -> value.equals(profile.get(key).getAsString())));
		}
		details.findViewById(R.id.register_info_male_img).performClick();
		// Tapping the male image swaps its background to the selected drawable.
		assertEquals(R.drawable.register_person_info_male_after, shadowOf(details.maleIcon.getBackground()).getCreatedFromResId());
		details.findViewById(R.id.title_confirm_btn).performClick();
		assertTrue(waitFor(() -> "1".equals(profile.get("sex").getAsString())));
		assertEquals("镜子", profile.get("nickname").getAsString());
		// The test expects the height and shoe size sent earlier under height and foot to read
		// back as stature and shoeSize.
		assertEquals(String.valueOf(values[1]), profile.get("stature").getAsString());
		assertEquals(String.valueOf(values[3]), profile.get("shoeSize").getAsString());

		// Back returns RESULT_OK with the edited weight and sex, the extras the personal centre
		// reads in the first test.
		details.findViewById(R.id.back).performClick();
		Intent back = shadowOf(details).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertEquals(values[2], back.getIntExtra("weight", 0));
		assertEquals(1, back.getIntExtra("sex", 0));
	}

	@Test
	public void personalInformationSavesTheNicknameAndTheUploadedCroppedPhoto() throws Exception {
		String[] login = logIn("13900000043");
		PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
		info.findViewById(R.id.nickname_root_layout).performClick();
		// Built from the intent the nickname click recorded, so the input screen sees the extras
		// it was started with.
		InputValueActivity input = Robolectric.buildActivity(InputValueActivity.class,
				result(info, InputValueActivity.class)).setup().get();
		// The surrounding spaces must be trimmed before the nickname comes back.
		input.valueInput.setText(" 小镜 ");
		input.findViewById(R.id.save_button).performClick();
		// Returns the input screen's own result code and intent to info, as the system would.
		shadowOf(info).receiveResult(input.getIntent(), shadowOf(input).getResultCode(),
				shadowOf(input).getResultIntent());
		assertEquals("小镜", info.nicknameText.getText().toString());

		// Registers Gallery under the media authority, so queries on MediaStore image URIs reach
		// it.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		info.findViewById(R.id.avatar_image_persinfo).performClick();
		// 图库没有给出文件路径时没有可裁剪的图片
		Gallery.file = null;
		info.pickPhotoButton.performClick();
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "6")));
		// With no file path, no crop screen may be started.
		assertNull(shadowOf(info).peekNextStartedActivityForResult());
		// The second pick resolves to a real PNG, so this time a crop screen is started.
		Gallery.file = photo(Environment.getExternalStorageDirectory() + "/DCIM/pick.png");
		info.pickPhotoButton.performClick();
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		// The crop screen gets the photo through the intent that info recorded.
		CutPhotoActivity crop = Robolectric.buildActivity(CutPhotoActivity.class, result(info, CutPhotoActivity.class))
				.setup().get();
		crop.findViewById(R.id.confirm_button).performClick();
		shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(),
				shadowOf(crop).getResultIntent());

		// top_text saves: it uploads the photo, stores the profile and finishes with photourl and
		// nickname as extras.
		info.findViewById(R.id.top_text).performClick();
		assertTrue(waitFor(() -> info.isFinishing()));
		String url = shadowOf(info).getResultIntent().getStringExtra("photourl");
		assertEquals("小镜", shadowOf(info).getResultIntent().getStringExtra("nickname"));
		JsonObject profile = server.profile(login[0]);
		assertEquals(url, profile.get("icon").getAsString());
		assertEquals("小镜", profile.get("nickname").getAsString());
		byte[] uploaded = server.file(url.substring(server.origin().length() + 1));
		// The uploaded bytes must decode as an image, not just be present.
		assertNotNull(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length));
	}

	@Test
	public void emptyNicknameOrMissingPhotoIsRefused() throws Exception {
		InputValueActivity input = Robolectric.buildActivity(InputValueActivity.class).setup().get();
		// Whitespace only counts as empty.
		input.valueInput.setText("  ");
		input.findViewById(R.id.save_button).performClick();
		assertEquals(input.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(input.isFinishing());

		PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class,
				new Intent().putExtra("nickname", "小镜")).setup().get();
		// With a nickname but no photo, saving is refused with avatar_empty.
		info.findViewById(R.id.top_text).performClick();
		assertEquals(info.getString(R.string.avatar_empty), ShadowToast.getTextOfLatestToast());
		info.nicknameText.setText("");
		// Setting photoUrl gets past the photo check, so the empty nickname is what gets refused.
		info.photoUrl = "http://x/a.jpg";
		info.findViewById(R.id.top_text).performClick();
		assertEquals(info.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
		// 读不出的头像文件：提示上传失败并关闭加载框
		info.nicknameText.setText("小镜");
		info.photoUrl = Environment.getExternalStorageDirectory() + "/mojing/missing.jpg";
		info.findViewById(R.id.top_text).performClick();
		assertTrue(waitFor(() -> "头像上传失败！".equals(ShadowToast.getTextOfLatestToast()) && info.loadingDialog == null));
	}

	@Test
	public void cropPhotoSavesTheCroppedPartOfTheBitmap() throws Exception {
		String path = photo(Environment.getExternalStorageDirectory() + "/DCIM/shot.png");
		// The photo extra is the path of the source file.
		CutPhotoActivity crop = Robolectric.buildActivity(CutPhotoActivity.class,
				new Intent().putExtra("photo", path)).setup().get();
		crop.findViewById(R.id.confirm_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		String saved = shadowOf(crop).getResultIntent().getStringExtra("photo");
		// The crop is saved under external storage as mojing/ plus the source name without
		// extension and _001.jpeg: shot.png becomes shot_001.jpeg.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "mojing/shot_001.jpeg").getPath(), saved);
		Bitmap cropped = BitmapFactory.decodeFile(saved);
		// The crop must be non-empty and smaller than the 400x300 source in both directions.
		assertTrue(cropped.getWidth() > 0 && cropped.getWidth() < 400 && cropped.getHeight() < 300);
		// JPEG is lossy, so colours are snapped with nearest() before comparing; samples sit 5 px
		// in from each side at mid height, away from the edges.
		assertEquals(Color.RED, nearest(cropped.getPixel(5, cropped.getHeight() / 2)));
		assertEquals(Color.BLUE, nearest(cropped.getPixel(cropped.getWidth() - 5, cropped.getHeight() / 2)));
	}

	/**
	 * Gives pure RED when red is above 200 and blue below 60, pure BLUE for the reverse, and the
	 * pixel unchanged otherwise, so any other colour fails the equality check; for example (250,
	 * 10, 5) gives RED.
	 */
	private static int nearest(int pixel) {
		return Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED
				: Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : pixel;
	}
}

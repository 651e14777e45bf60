/*
 * Shows and edits the user's profile: avatar, nickname, age and gender. A single popupWindow field
 * holds either the avatar picker or a wheel picker. Avatar results with request codes 0, 1 or 2
 * lead to a crop request, and the cropped bitmap is saved as a JPEG on external storage. It is
 * then shown, stored through UserUtil and uploaded to the storage service. A nickname result with
 * code 3 is saved locally and posted, with uid and token, to "api/user/settingcustominfo".
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.util.FileUtils;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.ImageLoader;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UriUtils;
import com.dordevio.mojing.util.UserUtil;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.widget.wheelviewvertical.WheelView;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class UserInfoActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;
	private LinearLayout contentLayout;
	private CircularImage avatarImage;
	private RelativeLayout avatarRow, nicknameRow, ageRow;
	TextView nicknameText, genderText, ageText;
	Context context;
	private PopupWindow popupWindow;
	WheelView wheelView;
	int selectedIndex = 0;
	/**
	 * 6 lies outside the other codes handled in onActivityResult (0 to 3). Being a final int with
	 * a constant initializer, it can serve as a switch case label.
	 */
	private final int cropRequestCode = 6;
	Handler handler;
	/**
	 * saveBitmap writes imagePath, and saveCroppedAvatar reads it right after; cameraImagePath is
	 * read in the camera branch of onActivityResult.
	 */
	String imagePath = "", cameraImagePath = "";
	private String nickname, pendingPath = "";
	/**
	 * Defaults only; showUserInfo replaces both with the stored values.
	 */
	int age = 20, gender = 0;

	/**
	 * Started for a result, so the caller sees this screen's result under its own requestCode.
	 */
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity,
				UserInfoActivity.class), requestCode);
	}

	/**
	 * The "data" extra carries the cropped bitmap because cropImage asks for return-data.
	 * saveBitmap must run first, since it sets imagePath. If it throws, the stack trace is printed
	 * and neither UserUtil nor the upload is touched. With no extras, nothing happens.
	 */
	private void saveCroppedAvatar(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			String filename = new Date().getTime() + "";
			try {
				saveBitmap(photo, filename);
				ImageLoader.displayLocalImage(imagePath, avatarImage);
				UserUtil.setAvatar(context, imagePath);
				File destFile = new File(imagePath);
				if (destFile.isFile()) uploadAvatar(destFile.getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * uid and token come from preferences, defaulting to "". Any exception is dropped without
	 * report, so the caller gets no sign of failure.
	 */
	void uploadUserInfo(RequestParams params) {
		try {
			String uid = PreferenceUtils.getString3(context, "user_id", "");
			String tokens = PreferenceUtils.getString3(context, "tokens", "");
			params.put("uid", uid);
			params.put("token", tokens);
			HttpUtil.post("api/user/settingcustominfo", params,
					new UserInfoCallback(this));
		} catch (Exception e) {
		}
	}

	private void uploadAvatar(String imagePath) {
		com.cloud.storage.sdk.client.StorageService client = AppApplication.ossClient;
		// The object key is "mojing/img_" plus the current milliseconds, a random string and
		// ".jpg". The "mojing/" prefix is the one showUserInfo treats as a relative path.
		com.cloud.storage.sdk.client.model.StorageObject request = client.getObject(
				client.getBucket(AppConfig.BUCKET_NAME), "mojing/img_" + System.currentTimeMillis()
						+ ImageLoader.getRandomString() + ".jpg");
		try {
			request.setData(FileUtils.readFile(imagePath), "application/x-jpg");
			request.upload(new AvatarUploadCallback(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_bar_text);
		backButton = (ImageView) findViewById(R.id.top_bar_back_button);
		contentLayout = (LinearLayout) findViewById(R.id.user_info_content);
		avatarImage = (CircularImage) findViewById(R.id.user_info_avatar);
		avatarRow = (RelativeLayout) findViewById(R.id.user_info_row_avatar);
		nicknameText = (TextView) findViewById(R.id.user_info_nickname);
		nicknameRow = (RelativeLayout) findViewById(R.id.user_info_row_nickname);
		genderText = (TextView) findViewById(R.id.user_info_gender);
		ageRow = (RelativeLayout) findViewById(R.id.user_info_row_age);
		ageText = (TextView) findViewById(R.id.user_info_age);
	}

	private void refreshViews() {
		// The handler is created once and kept across calls.
		if (handler == null) handler = new UserInfoHandler(this);
		backButton.setImageResource(R.drawable.ic_action_back_white);
		backButton.setVisibility(View.VISIBLE);
		// Each click target gets its own UserInfoClickListener instance built with this activity.
		backButton.setOnClickListener(new UserInfoClickListener(this));
		titleText.setText(getResources().getString(R.string.user_info));
		titleText.setTextColor(getResources().getColor(R.color.white));
		avatarImage.setOnClickListener(new UserInfoClickListener(this));
		avatarRow.setOnClickListener(new UserInfoClickListener(this));
		nicknameRow.setOnClickListener(new UserInfoClickListener(this));
		ageRow.setOnClickListener(new UserInfoClickListener(this));
		genderText.setOnClickListener(new UserInfoClickListener(this));
		showUserInfo();
	}

	void showUserInfo() {
		LogUtil.info("UserInfoActivity", "更新个人信息");
		String avatarUrl = UserUtil.getAvatar(context);
		if (avatarUrl.startsWith("mojing/")) {
			ImageLoader.displayImage(AppConfig.IMAGE_URL_PREFIX + avatarUrl,
					avatarImage);
		} else if(avatarUrl.startsWith("http")){
			ImageLoader.displayImage(avatarUrl,
					avatarImage);
		} else {
			ImageLoader.displayLocalImage(avatarUrl,
					avatarImage);
		}
		nicknameText.setText(UserUtil.getNickname(context));
		ageText.setText(UserUtil.getAge(context) + "岁");
		age = UserUtil.getAge(context);
		// The field gender holds the wheel index, not the stored value. A stored 1 shows "男" and
		// sets 0, its index in buildGenderList; any other value shows "女" and sets 1.
		if (UserUtil.getGender(context) == 1) {
			genderText.setText("男");
			gender = 0;
		} else {
			genderText.setText("女");
			gender = 1;
		}
	}

	/**
	 * Holds ages 16 to 55 inclusive, 40 entries, so an age's index is age minus 16; age 20 sits at
	 * index 4.
	 */
	final ArrayList<String> buildAgeList() {
		ArrayList<String> ageList = new ArrayList<String>();
		for(int i = 16; i <= 55; i++) {
			ageList.add(i + "");
		}
		return ageList;
	}

	final ArrayList<String> buildGenderList() {
		ArrayList<String> genderList = new ArrayList<String>();
		genderList.add("男");
		genderList.add("女");
		return genderList;
	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * The popup spans the whole display and is anchored bottom-left at offset 0,0, so it covers
	 * the screen. The camera, gallery and cancel buttons each get a UserInfoClickListener.
	 */
	protected void showAvatarPicker() {
		Display display = getWindowManager().getDefaultDisplay();
		popupWindow = new PopupWindow(contentLayout, display.getWidth(),
				display.getHeight());
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose_avatar, null);
		View popupBody = popupView.findViewById(R.id.dialog_pick_avatar_body);
		Button camera = (Button) popupView
				.findViewById(R.id.dialog_pick_from_camera);
		Button gallery = (Button) popupView
				.findViewById(R.id.dialog_pick_from_gallery);
		Button cancel = (Button) popupView
				.findViewById(R.id.dialog_pick_avatar_cancel);
		popupWindow.setContentView(popupView);
		popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.LEFT,
				0, 0);
		camera.setOnClickListener(new UserInfoClickListener(this));
		gallery.setOnClickListener(new UserInfoClickListener(this));
		cancel.setOnClickListener(new UserInfoClickListener(this));
		popupBody.setOnTouchListener(new PopupTouchListener(this));
	}

	protected void saveBitmap(Bitmap bitmap, String fileName)
			throws IOException {
		// mkdir creates only the last directory, "mojing", under the external storage root.
		File dest = new File(Environment.getExternalStorageDirectory()
				+ "/mojing/");
		if (!dest.exists()) {
			dest.mkdir();
		}
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/mojing/" + fileName + ".jpg");
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		// imagePath is set only after compress at quality 80. The finally block closes the stream
		// even if compress or flush throws, and the exception still reaches the caller. The result
		// is a file such as "<external>/mojing/<millis>.jpg".
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			imagePath = file.getPath();
			bos.flush();
		} finally {
			bos.close();
		}
	}

	/**
	 * Asks for a square crop scaled to 150 by 150 px and returned inside the result intent; it
	 * comes back under cropRequestCode.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropRequestCode);
	}

	/**
	 * values, title, defaultIndex and number all go to the wheel. The wheel is kept in a field so
	 * that code outside this method can read it after confirm.
	 */
	protected void showWheelPicker(ArrayList<String> values, String title,
			int defaultIndex, int number) {

		Display display = getWindowManager().getDefaultDisplay();
		popupWindow = new PopupWindow(contentLayout, display.getWidth(),
				display.getHeight());
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.dialog_wheel_picker, null);
		TextView cancel = (TextView) popupView
				.findViewById(R.id.dialog_wheel_picker_cancel);
		TextView confirm = (TextView) popupView
				.findViewById(R.id.dialog_wheel_picker_confirm);
		// Uses the same body id as the avatar dialog, so the same touch listener type applies.
		View popupBody = popupView.findViewById(R.id.dialog_pick_avatar_body);
		wheelView = (WheelView) popupView.findViewById(R.id.wheel_vertical);
		wheelView.setItemNumber(number);
		wheelView.setremark(title, getResources().getColor(R.color.white),
				getResources().getDimension(R.dimen.text_large));
		wheelView.setData(values);
		wheelView.setDefault(defaultIndex);
		popupWindow.setContentView(popupView);
		popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.LEFT,
				0, 0);
		cancel.setOnClickListener(new UserInfoClickListener(this));
		confirm.setOnClickListener(new UserInfoClickListener(this));
		popupBody.setOnTouchListener(new PopupTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				// The new nickname is shown and saved locally before the upload, so it stays on
				// this device even if the post fails.
				nickname = data.getStringExtra("value");
				nicknameText.setText(nickname);
				UserUtil.setNickname(context, nickname);
				RequestParams params = new RequestParams();
				params.put("nickname", nickname);
				uploadUserInfo(params);
			}
			break;
		case 2:
			// resultCode is not checked here; cropping starts only if a file exists at
			// cameraImagePath.
			File destFile = new File(cameraImagePath);
			cameraImagePath = destFile.getPath();
			if (destFile.isFile()) {
				cropImage(Uri.fromFile(destFile));
			}
			break;
		case 1:
			if (data != null) {
				// A gallery URI is first turned into a file path by UriUtils, then into a file URI
				// for the crop intent.
				String realPath = UriUtils.getInstance().getPath(this, data.getData());
				cropImage(Uri.fromFile(new File(realPath)));
			}
			break;
		case 0:
			if (data != null) {
				// Here the returned URI goes straight to the crop intent.
				cropImage(data.getData());
			}
			break;
		case cropRequestCode:
			if (RESULT_OK == resultCode) {
				if (data != null) {
					saveCroppedAvatar(data);
				}
			}
			// Dismissed on every crop result, including cancel, so the picker closes, if it is
			// still open.
			dismissPopup();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before refreshViews, since showUserInfo reads preferences through
		// it. initViews must run before refreshViews, which uses the views it finds.
		context = this;
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_info);
		initViews();
		refreshViews();
	}
	
	@Override
	protected void onDestroy() {
		// Closes an open picker before the window goes away.
		dismissPopup();
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}

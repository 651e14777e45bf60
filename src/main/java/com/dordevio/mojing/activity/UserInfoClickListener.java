/*
 * Single click handler for the profile screen, dispatching on view id. Back finishes the screen
 * and both avatar views open the picker. The nickname row launches the input screen, and the age
 * and gender rows open a wheel popup. The picker buttons start the camera or the gallery, and the
 * wheel's confirm button saves the choice and uploads it. Any other id just closes the popup.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人资料界面的按钮：头像选择框、昵称输入、年龄和性别滚轮
 */
final class UserInfoClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_bar_back_button:
				activity.finish();
				break;
			case R.id.user_info_avatar:
			case R.id.user_info_row_avatar:
				activity.showAvatarPicker();
				break;
			case R.id.user_info_row_nickname:
				// Passes the nickname exactly as it is currently shown.
				InputValueActivity.launch(activity, 3, activity.nicknameText.getText().toString());
				break;
			case R.id.user_info_row_age:
				ArrayList<String> ages = activity.buildAgeList();
				// Preselects the current age. If the list lacks it, indexOf returns -1 and
				// Math.max turns that into 0, the first entry.
				activity.showWheelPicker(ages, "岁", Math.max(0, ages.indexOf(activity.age + "")), 5);
				break;
			case R.id.user_info_gender:
				// The stored gender value is used directly as the wheel index.
				activity.showWheelPicker(activity.buildGenderList(), "", activity.gender, 3);
				break;
			// 拍照和相册的结果经裁剪后回到onActivityResult，选择框留到裁剪结束
			case R.id.dialog_pick_from_camera:
				// The photo file is named by the current millisecond time in a mojing folder on
				// external storage. mkdirs creates the folder when needed.
				File file = new File(Environment.getExternalStorageDirectory() + "/mojing/",
						System.currentTimeMillis() + ".jpg");
				file.getParentFile().mkdirs();
				// Kept on the activity so the result handler can find the photo file.
				activity.cameraImagePath = file.getPath();
				// EXTRA_OUTPUT asks the camera app to write the full image to that file.
				activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), 2);
				break;
			case R.id.dialog_pick_from_gallery:
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK)
						.setType("image/*"), 0);
				break;
			case R.id.dialog_wheel_picker_confirm:
				// The selection is read and saved before the popup closes.
				saveWheelValue();
				activity.dismissPopup();
				break;
			default:
				activity.dismissPopup();
				break;
		}
	}

	/** 选中的是性别（男、女）或年龄，保存在本地并提交 */
	private void saveWheelValue() {
		// The text is classified by lookup: if it is found in the gender list it is a gender, and
		// anything else is taken as an age.
		String value = activity.wheelView.getSelectedText();
		RequestParams params = new RequestParams();
		// For example, the first gender entry has index 0 and is saved as "1".
		int genderIndex = activity.buildGenderList().indexOf(value);
		if (genderIndex >= 0) {
			// 性别代码：1 男，2 女
			String sex = String.valueOf(genderIndex + 1);
			PreferenceUtils.putString(activity, "sex", sex);
			params.put("sex", sex);
		} else {
			PreferenceUtils.putString(activity, "age", value);
			params.put("age", value);
		}
		// The screen is redrawn from the saved values before the upload, so it does not wait for
		// the server.
		activity.showUserInfo();
		activity.uploadUserInfo(params);
	}
}

/*
 * Lets the user set a nickname and an avatar and then submit both. onCreate prefills them from the
 * "nickname" and "photourl" extras and wires the header, avatar and root views to
 * PersonalInformationClickListener instances. Camera, gallery and crop results update photoUrl and
 * the avatar view, and a nickname result updates the text view. checkInput, uploadAvatar and
 * saveInfo are static helpers that read this state from the activity passed to them. saveInfo
 * sends the nickname currently in the text view along with whatever icon URL it is given, and
 * PersonalInformationResponseHandler takes the reply.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Edits nickname and avatar. The avatar comes from the camera (request 0) or the gallery (request
 * 1) and is cropped in CutPhotoActivity (request 3). The nickname comes back through request 4.
 */
public class PersonalInformationActivity extends BaseActivity {

	/**
	 * Empty until a launch extra or a crop result sets it; checkInput treats empty as no avatar
	 * chosen.
	 */
	String photoUrl = "";
	private TextView titleView;
	private ImageView backIcon;
	private TextView completeText;
	TextView nicknameText;
	LinearLayout popupAnchor;
	private CircularImage avatarImage;
	View popupView;
	PopupWindow photoPopup;
	private RelativeLayout rootLayout;
	Button takePhotoButton;
	Button pickPhotoButton;
	Button cancelPhotoButton;
	/**
	 * The path onActivityResult reads in case 0, so it has to be set before the camera is
	 * launched.
	 */
	String takePhotoPath = "";
	/**
	 * Created once in onCreate as a PersonalInformationHandler bound to this activity.
	 */
	Handler handler3;
	/**
	 * Set only from the launch intent; a nickname result in case 4 updates the text view, not this
	 * field.
	 */
	String nickname = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		DemoApplication.getInstance().addActivity(this);
		rootLayout = (RelativeLayout) this.findViewById(R.id.nickname_root_layout);
		nicknameText = (TextView) this.findViewById(R.id.edit_nick_name);
		popupAnchor = (LinearLayout) this.findViewById(R.id.popup_anchor);
		// Created with the anchor layout as its initial content; showPhotoPopup replaces the
		// content view each time the menu opens.
		photoPopup = new PopupWindow(popupAnchor, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		backIcon = (ImageView) this.findViewById(R.id.top_white_back_icon);
		backIcon.setVisibility(View.VISIBLE);
		titleView = (TextView) this
				.findViewById(R.id.top_title_without_menu_text);
		completeText = (TextView) this.findViewById(R.id.top_text);
		avatarImage = (CircularImage) this
				.findViewById(R.id.avatar_image_persinfo);
		backIcon.setOnClickListener(new PersonalInformationClickListener(this, (byte) 0));
		completeText.setOnClickListener(new PersonalInformationClickListener(this, (byte) 0));
		avatarImage.setOnClickListener(new PersonalInformationClickListener(this, (byte) 0));
		rootLayout.setOnClickListener(new PersonalInformationClickListener(this, (byte) 0));
		if (handler3 == null) {
			handler3 = new PersonalInformationHandler(this);
		}
		// A missing or empty nickname extra leaves the text view's layout text in place.
		if (getIntent().getStringExtra("nickname") != null
				&& !getIntent().getStringExtra("nickname").isEmpty()) {
			this.nickname = getIntent().getStringExtra("nickname");
			nicknameText.setText(getIntent().getStringExtra("nickname"));
		}
		// The avatar is prefilled only from a non-empty photourl, loaded through Glide with full
		// disk caching and no animation.
		if (getIntent().getStringExtra("photourl") != null) {
			if (!getIntent().getStringExtra("photourl").isEmpty()) {
				this.photoUrl = getIntent().getStringExtra("photourl");
				if (getIntent().getStringExtra("photourl").contains("fitshop")) {
					Glide
							.with(this)
							.load(getIntent().getStringExtra("photourl"))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.dontAnimate().into(avatarImage);
				} else {
					Glide
							.with(this)
							.load(getIntent().getStringExtra("photourl"))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.dontAnimate().into(avatarImage);
				}
			}
		}
		titleView.setText(getResources().getString(
				R.string.text_personal_information2));
		completeText.setVisibility(View.VISIBLE);
	}

	/** 校验昵称和头像是否已填写 */
	static boolean checkInput(PersonalInformationActivity activity, String input) {
		boolean valid = false;
		// The nickname is tested first, so when both are missing only the nickname toast appears.
		// Input equal to the prompt text "输入昵称" counts as empty. The avatar check passes for any
		// non-empty photoUrl, whether a local path or a URL.
		if (!input.isEmpty() && !"输入昵称".equals(input)) {
			if (!activity.photoUrl.isEmpty() && activity.photoUrl.length() != 0) {
				valid = true;
			} else {
				activity.showToast(activity.getString(R.string.avatar_empty));
			}
		} else {
			activity.showToast(activity.getString(R.string.nickname_empty));
		}
		return valid;
	}

	/** 在子线程中上传头像 */
	static void uploadAvatar(PersonalInformationActivity activity, String path) {
		activity.showLoadingDialog(activity.getString(R.string.loading));
		// AvatarUploadThread does the upload off the UI thread, and the dialog shown above is not
		// dismissed in this method.
		new AvatarUploadThread(activity, path).start();
	}

	/** 提交昵称和头像地址 */
	static void saveInfo(PersonalInformationActivity activity, String iconUrl) {
		activity.showLoadingDialog(activity.getString(R.string.loading));
		try {
			RequestParams params = new RequestParams();
			// The icon field comes from the iconUrl argument rather than photoUrl, and the
			// nickname is read fresh from the text view and trimmed.
			String user_id = PreferenceUtils.getString3(activity, "user_id", "");
			String tokens = PreferenceUtils.getString3(activity, "tokens", "");
			params.put("uid", user_id);
			params.put("token", tokens);
			params.put("nickname", activity.nicknameText.getText().toString().trim());
			params.put("icon", iconUrl);
			new HttpClient().sendRequest(activity,
					"https://www.fitshop.example/server/web/index.php?r=api/user/settingcustominfo", params,
					new PersonalInformationResponseHandler(activity));
		} catch (Exception e) {
			activity.dismissLoadingDialog();
			activity.showToast(e.getMessage());
		}
	}

	/** 弹出选择头像的菜单 */
	static void showPhotoPopup(PersonalInformationActivity activity) {
		// The popup layout is inflated again on every call, and its buttons get new listeners.
		activity.popupView = LayoutInflater.from(activity).inflate(R.layout.popup_photo, null);
		activity.takePhotoButton = (Button) activity.popupView.findViewById(R.id.btn_take_photo);
		activity.pickPhotoButton = (Button) activity.popupView.findViewById(R.id.btn_pick_photo);
		activity.cancelPhotoButton = (Button) activity.popupView.findViewById(R.id.btn_cancel_photo);
		activity.photoPopup.setContentView(activity.popupView);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the popup or the back key dismiss it.
		activity.photoPopup.setBackgroundDrawable(new BitmapDrawable());
		activity.photoPopup.setOutsideTouchable(true);
		activity.photoPopup.setFocusable(true);
		// Placed at the bottom-left of the window and raised by the popup_offset dimension.
		activity.photoPopup.showAtLocation(activity.popupAnchor, Gravity.LEFT | Gravity.BOTTOM, 0,
				(int) activity.getResources().getDimension(R.dimen.popup_offset));
		activity.takePhotoButton.setOnClickListener(new PersonalInformationClickListener(activity, (byte) 0));
		activity.pickPhotoButton.setOnClickListener(new PersonalInformationClickListener(activity, (byte) 0));
		activity.cancelPhotoButton.setOnClickListener(new PersonalInformationClickListener(activity, (byte) 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:// 拍照
			System.out.println("takephoto===" + takePhotoPath);
			// The result code is not read here; the crop screen opens only when takePhotoPath
			// names an existing regular file. The local takePhotoPath declared next holds
			// f.getPath() and shadows the field for the rest of this case.
			File f = new File(takePhotoPath);
			String takePhotoPath = f.getPath();
			if (f.isFile()) {
				Intent intent = new Intent(this, CutPhotoActivity.class);
				// Both photo sources pass the path to CutPhotoActivity under request 3 and mark
				// where it came from in the phototype extra.
				intent.putExtra("phototype", "takephoto");
				intent.putExtra("photo", takePhotoPath);
				startActivityForResult(intent, 3);
			}

			break;
		case 1:// 从图库中选取
			// A cancelled gallery pick returns null data and is skipped. The cursor's first row
			// holds the file path of the chosen image; a provider that gives no cursor, no data
			// column or no path leaves nothing to crop.
			if (data != null) {
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(proj[0]);
				if (column_index < 0 || !cursor.moveToFirst() || cursor.isNull(column_index)) {
					break;
				}
				String chooseImgPath = cursor.getString(column_index);
				Intent intent = new Intent(this, CutPhotoActivity.class);
				intent.putExtra("phototype", "choosephoto");
				intent.putExtra("photo", chooseImgPath);
				startActivityForResult(intent, 3);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// The cropped path becomes photoUrl, which then satisfies the avatar check in
				// checkInput.
				photoUrl = data.getStringExtra("photo");
				System.out.println(photoUrl + "...................");
				System.out.println("photoUrl111=====" + photoUrl);
				Glide
						.with(this)
						.load(photoUrl)
						.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImage);
			}
			// The popup is dismissed after any crop result, including a cancelled one.
			photoPopup.dismiss();
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				// Only the text view changes; saveInfo reads this view, so the edited value is the
				// one that gets sent.
				nicknameText.setText(data.getStringExtra("value"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent session timing is started here and paused in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


}

/*
 * Shows the signed-in user's profile (avatar, gender, age, height, weight and shoe size) and
 * refreshes it when an edit screen returns. onCreate checks the login state from preferences; if
 * the user is logged in, loadCustomInfo posts the stored uid and token, with
 * PersonalCenterInfoResponseHandler receiving the reply. showCustomInfo copies the customInfo
 * values into the views and the int fields, and handleResult does the same from intent extras.
 * Both write the same fields, so whichever runs later wins. checkLogin repeats the login test and,
 * when the user is logged out, requests default settings instead.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.mainmodel.Custominfo;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.utils.TokenUtils;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;
import com.umeng.analytics.MobclickAgent;

public class PersonalCenterActivity extends BaseActivity {

	private final int type = 1;
	/**
	 * The last avatar URL applied, written by showCustomInfo and by handleResult.
	 */
	String photoUrl = "";
	String nickname = "";
	/**
	 * sex uses 1 for male and any other positive value for female. These int fields stay 0 until a
	 * positive value is applied, because both update paths skip zero or missing values.
	 */
	int sex = 0;
	int age;
	int height;
	int weight;
	int shoeSize;
	private ImageView backIcon;
	private LinearLayout avatarLayout;
	CircularImage avatarImage;
	TextView genderText;
	TextView ageText;
	TextView heightText;
	TextView weightText;
	TextView shoeSizeText;
	ImageView genderIcon;
	ImageView ageIcon;
	ImageView heightIcon;
	ImageView weightIcon;
	ImageView shoeSizeIcon;
	/**
	 * Created once in onCreate as a PersonalCenterHandler bound to this activity.
	 */
	Handler handler;
	/**
	 * Starts empty. showCustomInfo reads whatever has been stored in it, so its values must be set
	 * before that call.
	 */
	Custominfo customInfo;
	/**
	 * The activity whose views showCustomInfo updates. It is set in onCreate and replaced by
	 * loadCustomInfo when that method gets a non-null argument.
	 */
	PersonalCenterActivity self;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		DemoApplication.getInstance().addActivity(this);
		avatarImage = (CircularImage) this
				.findViewById(R.id.avatar_image_personal_center);
		backIcon = (ImageView) this.findViewById(R.id.top_back_icon);
		avatarLayout = (LinearLayout) this.findViewById(R.id.avatar_line);
		// Of the views looked up here, only the avatar row gets a click listener.
		avatarLayout.setOnClickListener(new PersonalCenterClickListener(this, (byte) 0));
		genderText = (TextView) this.findViewById(R.id.text_sex);
		ageText = (TextView) this.findViewById(R.id.text_age);
		heightText = (TextView) this.findViewById(R.id.text_height);
		weightText = (TextView) this.findViewById(R.id.text_weight);
		shoeSizeText = (TextView) this.findViewById(R.id.text_shoe_size);
		genderIcon = (ImageView) this.findViewById(R.id.icon_sex);
		ageIcon = (ImageView) this.findViewById(R.id.icon_age);
		heightIcon = (ImageView) this.findViewById(R.id.icon_height);
		shoeSizeIcon = (ImageView) this.findViewById(R.id.icon_shoe_size);
		weightIcon = (ImageView) this.findViewById(R.id.icon_weight);
		customInfo = new Custominfo();
		self = this;
		if (handler == null) {
			handler = new PersonalCenterHandler(this);
		}
		// Logged in means the isExit flag is false and TokenUtils returns a non-empty token.
		// Unlike checkLogin, a logged-out state sends no request here.
		boolean ifLogin = !PreferenceUtils.getBoolean(PersonalCenterActivity.this,
				"isExit")
				&& !TokenUtils.getToken(PersonalCenterActivity.this).isEmpty();
		if (ifLogin)
			loadCustomInfo(this);
	}

	/** 判断是否已登录，未登录时请求默认设置 */
	final boolean checkLogin() {
		// Returns true straight away when logged in, with no network call.
		boolean isLogin;
		if (!PreferenceUtils.getBoolean(this, "isExit")
				&& !TokenUtils.getToken(this).isEmpty()) {
			isLogin = true;
		} else {
			// When not logged in, this fires a default-settings request with no parameters and
			// returns false right away. The request finishes later through
			// PersonalCenterResponseHandler.
			try {
				showLoadingDialog(getString(R.string.loading));
				RequestParams params = new RequestParams();
				new HttpClient().sendRequest(this,
						"https://www.fitshop.example/server/web/index.php?r=api/default/defultsetting", params,
						new PersonalCenterResponseHandler(this));
			} catch (Exception e) {
				dismissLoadingDialog();
				showToast(e.getMessage());
			}
			isLogin = false;
		}
		return isLogin;
	}

	/** 将获取到的客户信息显示在界面上 */
	static void showCustomInfo(PersonalCenterActivity activity) {
		// A non-empty icon is saved under the preference key "icon" and loaded through Glide with
		// all versions cached on disk and no crossfade, into the avatar reached through self.
		if (activity.customInfo.getIcon() != null
				&& !activity.customInfo.getIcon().isEmpty()) {
			activity.photoUrl = activity.customInfo.getIcon();
			PreferenceUtils.putString(activity, "icon", activity.photoUrl);
			if (activity.customInfo.getIcon().contains("fitshop")) {
				Glide.with(activity).load(activity.photoUrl)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontAnimate().into(activity.self.avatarImage);
			} else {
				Glide.with(activity).load(activity.photoUrl)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontAnimate().into(activity.self.avatarImage);
			}
		} else {
			// With no icon, a fixed fallback URL is stored under "icon" and the avatar view is
			// left as it was.
			PreferenceUtils.putString(activity, "icon", "http://baidu.com");
		}
		if (activity.customInfo.getNickname() != null
				&& !activity.customInfo.getNickname().isEmpty()) {
			// The nickname is kept in the field, but no view on this screen shows it.
			activity.nickname = activity.customInfo.getNickname();
		}
		// Each numeric value is applied only when it is non-null, non-empty and parses to more
		// than zero; otherwise its view keeps its current content. A non-integer string such as
		// "17.5" makes Integer.valueOf throw NumberFormatException out of this method.
		if (activity.customInfo.getAge() != null
				&& !activity.customInfo.getAge().isEmpty()
				&& Integer.valueOf(activity.customInfo.getAge()) > 0) {
			activity.age = Integer.valueOf(activity.customInfo.getAge());
			activity.self.ageIcon.setBackgroundResource(R.drawable.icon_year);
			activity.self.ageText.setText(activity.customInfo.getAge());
		}
		if (activity.customInfo.getSex() != null
				&& !activity.customInfo.getSex().isEmpty()
				&& Integer.valueOf(activity.customInfo.getSex()) > 0) {
			activity.sex = Integer.valueOf(activity.customInfo.getSex());
			// Sex 1 shows the boy icon and 男; 2 or any other positive value shows the girl icon
			// and 女.
			if (activity.sex == 1) {
				activity.self.genderIcon.setBackgroundResource(R.drawable.icon_boy);
				activity.self.genderText.setText("男");
			} else {
				activity.self.genderIcon.setBackgroundResource(R.drawable.icon_girl);
				activity.self.genderText.setText("女");
			}
		}
		if (activity.customInfo.getHight() != null
				&& !activity.customInfo.getHight().isEmpty()
				&& Integer.valueOf(activity.customInfo.getHight()) > 0) {
			activity.height = Integer.valueOf(activity.customInfo.getHight());
			activity.self.heightIcon.setBackgroundResource(R.drawable.icon_height);
			// For example, getHight "175" sets height to 175 and the text to "175", a tab, then
			// "cm", while "0" is skipped.
			activity.self.heightText.setText(activity.customInfo.getHight() + "\tcm");
		}
		if (activity.customInfo.getKg() != null
				&& !activity.customInfo.getKg().isEmpty()
				&& Integer.valueOf(activity.customInfo.getKg()) > 0) {
			activity.weight = Integer.valueOf(activity.customInfo.getKg());
			activity.self.weightIcon.setBackgroundResource(R.drawable.icon_weight);
			activity.self.weightText.setText(activity.customInfo.getKg() + "\tkg");
		}
		if (activity.customInfo.getFoot() != null
				&& !activity.customInfo.getFoot().isEmpty()
				&& Integer.valueOf(activity.customInfo.getFoot()) > 0) {
			activity.shoeSize = Integer.valueOf(activity.customInfo.getFoot());
			activity.self.shoeSizeIcon.setBackgroundResource(R.drawable.icon_shoe_size);
			activity.self.shoeSizeText.setText(activity.customInfo.getFoot() + "\t码");
		}
	}

	/** 获取客户信息，显示个人资料 */
	protected final void loadCustomInfo(PersonalCenterActivity activity) {
		try {
			// A null argument keeps the current self.
			if (activity != null) {
				this.self = activity;
			}
			RequestParams params = new RequestParams();
			// uid and token come from the "user_id" and "tokens" preference keys and default to
			// empty strings. These keys are separate from the TokenUtils token used in the login
			// test.
			String user_id = PreferenceUtils.getString3(PersonalCenterActivity.this, "user_id", "");
			String tokens = PreferenceUtils.getString3(PersonalCenterActivity.this, "tokens", "");
			params.put("uid", user_id);
			params.put("token", tokens);
			// The reply goes to PersonalCenterInfoResponseHandler; no loading dialog is shown
			// before sending.
			new HttpClient().sendRequest(this,
					"https://www.fitshop.example/server/web/index.php?r=api/user/getcustominfo", params,
					new PersonalCenterInfoResponseHandler(this));
		} catch (Exception e) {
			this.dismissLoadingDialog();
			this.showToast(e.getMessage());
		}
	}

	/**
	 * Acts only on request code 1 with RESULT_OK. data must then be non-null and carry a
	 * "photourl" string, because that string is dereferenced without a check. The int fields are
	 * set on this instance, and the views on the activity argument.
	 */
	public final void handleResult(int requestCode, int resultCode,
			Intent data, PersonalCenterActivity activity) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				this.photoUrl = data.getStringExtra("photourl");
				this.nickname = data.getStringExtra("nickname");

				if (data.getStringExtra("photourl").contains("fitshop")) {
					Glide
							.with(this)
							.load(data.getStringExtra("photourl"))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.dontAnimate().into(activity.avatarImage);
				} else {
					Glide
							.with(this)
							.load(data.getStringExtra("photourl"))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.dontAnimate().into(activity.avatarImage);
				}

				// Int extras default to 0, so a missing or zero extra leaves its field and view
				// unchanged. For example, stature 180 sets height to 180 and the text to "180", a
				// tab, then "cm".
				if (data.getIntExtra("age", 0) > 0) {
					this.age = data.getIntExtra("age", 0);
					activity.ageIcon.setBackgroundResource(R.drawable.icon_year);
					activity.ageText.setText(data.getIntExtra("age", 0) + "");
				}
				if (data.getIntExtra("sex", 0) > 0) {
					this.sex = data.getIntExtra("sex", 0);
					// As in showCustomInfo, 1 means male and any other positive value female.
					if (data.getIntExtra("sex", 0) == 1) {
						activity.genderIcon.setBackgroundResource(R.drawable.icon_boy);
						activity.genderText.setText("男");
					} else {
						activity.genderIcon.setBackgroundResource(R.drawable.icon_girl);
						activity.genderText.setText("女");
					}

				}
				if (data.getIntExtra("stature", 0) > 0) {
					this.height = data.getIntExtra("stature", 0);
					activity.heightIcon.setBackgroundResource(R.drawable.icon_height);
					activity.heightText.setText(data.getIntExtra("stature", 0)
							+ "\tcm");
				}
				if (data.getIntExtra("weight", 0) > 0) {
					this.weight = data.getIntExtra("weight", 0);
					activity.weightIcon.setBackgroundResource(R.drawable.icon_weight);
					activity.weightText.setText(data.getIntExtra("weight", 0)
							+ "\tkg");
				}
				if (data.getIntExtra("shoesize", 0) > 0) {
					this.shoeSize = data.getIntExtra("shoesize", 0);
					activity.shoeSizeIcon.setBackgroundResource(R.drawable.icon_shoe_size);
					activity.shoeSizeText.setText(data.getIntExtra("shoesize",
							0) + "\t码");
				}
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

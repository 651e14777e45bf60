/*
 * Profile editor screen: it reads the user's photo, nickname, gender, age, height, weight and shoe
 * size from the launching intent, lets the user change gender by tapping icons and the four
 * numbers on scrolling wheels, and hands the edited values back to the caller. onCreate wires the
 * views and listeners, lets each extra that is present and positive replace a built-in default,
 * then seeds the selected* fields and fills each wheel through populateWheel. Tapping the avatar
 * or nickname opens PersonalInformationActivity with request code 1, and onActivityResult copies
 * the returned photo and nickname back into this screen. Every server post goes through
 * submitProfile, which appends the stored uid and token; the confirm button sends the whole
 * profile, while each on…Changed method sends a single field. Back returns all current values with
 * RESULT_OK and finishes.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.adapter.TextInfoAdapter;
import com.dordevio.mojing.http.HttpClient;
import com.dordevio.mojing.http.RequestParams;
import com.dordevio.mojing.mainmodel.TextInfo;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;
import com.dordevio.mojing.widget.wheelview.OnWheelChangedListener;
import com.dordevio.mojing.widget.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PersoncenterDetailsActivity extends BaseActivity{

	private Button confirmButton;
	private TextView nicknameView, titleView;
	private ImageView backButton;
	/**
	 * Field-state icons: each one switches to its "_after" drawable once its value is known from
	 * the intent or changed on a wheel, and the two gender icons swap between "_after" and
	 * "_normal".
	 */
	ImageView shoeIcon, maleIcon, femaleIcon, ageIcon, heightIcon, weightIcon;
	private CircularImage avatarImage;
	
	/**
	 * Backing lists of the four wheels; populateWheel clears and refills each list in place, so
	 * the adapter built on it in onCreate keeps pointing at the same list.
	 */
	ArrayList<TextInfo>  ageItems, heightItems, weightItems, shoeItems;

	TextInfoAdapter ageAdapter, heightAdapter, weightAdapter, shoeAdapter;
	WheelView ageWheel, heightWheel, weightWheel, shoeWheel;
	/**
	 * Last value accepted by each on…Changed method. They start at 0, which is in none of the
	 * wheel ranges filled below, so the first in-range value handed in always counts as a change.
	 */
	int currentAge = 00,
			currentHeight = 00,
			currentWeight = 00,
			currentShoeSize = 0000;
	
	/**
	 * Stay empty unless the intent or the PersonalInformationActivity result supplies them; both
	 * are echoed back on Back and sent in the full submit.
	 */
	String photoUrl = "", nickName = "";
	
	/**
	 * Fallbacks for when the matching intent extra is missing or not positive. A positive extra
	 * replaces them in onCreate, and populateWheel uses them to pick the starting item.
	 */
	private int defaultAge = 28, defaultHeight = 170, defaultWeight = 50, defaultShoeSize = 40;
	/**
	 * Stays 0 until it is set, either by a positive "sex" extra or by a tap: 1 after tapping the
	 * male icon, 2 after tapping the female icon.
	 */
	int gender = 0;
	
	/**
	 * A single listener instance is registered on all four wheels.
	 */
	private OnWheelChangedListener wheelListener = new PersoncenterWheelListener(PersoncenterDetailsActivity.this);

	/**
	 * What each wheel shows: its stored (or default) value until the wheel reports a change.
	 */
	int selectedAge ;
	int selectedHeight ;
	int selectedWeight ;
	int selectedShoeSize ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcenter_info_second_layout);
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) this.findViewById(R.id.title);
		
		avatarImage = (CircularImage) findViewById(R.id.register_portrait_three_layout_avatar_img);
		nicknameView = (TextView)findViewById(R.id.title_nickname_tv);
        maleIcon = (ImageView)findViewById(R.id.register_info_male_img);
        femaleIcon = (ImageView)findViewById(R.id.register_info_female_img);
        ageIcon = (ImageView)findViewById(R.id.register_info_age_img);
        heightIcon = (ImageView)findViewById(R.id.register_info_height_img);
        weightIcon = (ImageView)findViewById(R.id.register_info_weight_img);
        shoeIcon = (ImageView)findViewById(R.id.register_info_shoe_img);
        confirmButton = (Button)findViewById(R.id.title_confirm_btn);
		
		ageWheel = (WheelView)findViewById(R.id.first_width);
		heightWheel = (WheelView)findViewById(R.id.second_width);
		weightWheel = (WheelView)findViewById(R.id.third_width);
		shoeWheel = (WheelView)findViewById(R.id.fuore_width);
		
		// 图标组件监听器
		backButton.setOnClickListener(new PersonCenterDetailsClickListener());
		maleIcon.setOnClickListener(new PersonCenterDetailsClickListener());
		femaleIcon.setOnClickListener(new PersonCenterDetailsClickListener());
		avatarImage.setOnClickListener(new PersonCenterDetailsClickListener());
		nicknameView.setOnClickListener(new PersonCenterDetailsClickListener());
		confirmButton.setOnClickListener(new PersonCenterDetailsClickListener());
		titleView.setText(getResources().getString(R.string.person_center_title));
		// 刻度尺对应的变化
		ageWheel.addChangedListener(wheelListener);
		ageWheel.setSoundEffectsEnabled(true);
		
		heightWheel.addChangedListener(wheelListener);
		heightWheel.setSoundEffectsEnabled(true);
		
		weightWheel.addChangedListener(wheelListener);
		weightWheel.setSoundEffectsEnabled(true);
		
		shoeWheel.addChangedListener(wheelListener);
		shoeWheel.setSoundEffectsEnabled(true);
		
		// The lists and adapters must exist before populateWheel runs at the end of onCreate,
		// because it fills these lists and notifies these adapters.
		ageItems = new ArrayList<TextInfo>();
		heightItems = new ArrayList<TextInfo>();
		weightItems = new ArrayList<TextInfo>();
		shoeItems = new ArrayList<TextInfo>();
		
		ageAdapter = new TextInfoAdapter(PersoncenterDetailsActivity.this, ageItems);
		heightAdapter = new TextInfoAdapter(PersoncenterDetailsActivity.this, heightItems);
		weightAdapter = new TextInfoAdapter(PersoncenterDetailsActivity.this, weightItems);
		shoeAdapter = new TextInfoAdapter(PersoncenterDetailsActivity.this, shoeItems);
		// 设置刻度尺的adapter
		ageWheel.setWheelAdapter(ageAdapter);
		heightWheel.setWheelAdapter(heightAdapter);
		weightWheel.setWheelAdapter(weightAdapter);
		shoeWheel.setWheelAdapter(shoeAdapter);
		
		
		// The avatar is loaded only for a non-empty "photourl" extra; otherwise photoUrl stays
		// empty and the image view is left as inflated.
		if(this.getIntent().getStringExtra("photourl") != null && !this.getIntent().getStringExtra("photourl").isEmpty()){
			photoUrl = this.getIntent().getStringExtra("photourl");
			this.getIntent().getStringExtra("photourl").contains("shopapp");
			Glide.with(PersoncenterDetailsActivity.this).load(this.getIntent().getStringExtra("photourl"))
			.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImage);

		}
		if(this.getIntent().getStringExtra("nickname") != null && !this.getIntent().getStringExtra("nickname").isEmpty()){
			nickName = this.getIntent().getStringExtra("nickname");
			nicknameView.setText(nickName);
		}
		// getIntExtra returns 0 for a missing extra, so it fails the > 0 test and the built-in
		// default stays. For example, with no "age" extra defaultAge stays 28 and the age icon is
		// unchanged.
		if(this.getIntent().getIntExtra("age", 0) > 0){
			defaultAge = this.getIntent().getIntExtra("age", 0);
			ageIcon.setBackgroundResource(R.drawable.register_person_info_age_after);
		}
		// A sex value of 1 is styled as male, and any other positive value is styled as female.
		if(this.getIntent().getIntExtra("sex", 0) > 0){
			gender = this.getIntent().getIntExtra("sex", 0);
			if(this.getIntent().getIntExtra("sex", 0) == 1){
				femaleIcon.setBackgroundResource(R.drawable.register_person_info_female_normal);
				maleIcon.setBackgroundResource(R.drawable.register_person_info_male_after);
			}else{
				femaleIcon.setBackgroundResource(R.drawable.register_person_info_female_after);
				maleIcon.setBackgroundResource(R.drawable.register_person_info_male_normal);
			}
		}
		if(this.getIntent().getIntExtra("stature", 0) > 0){
			defaultHeight = this.getIntent().getIntExtra("stature", 0);			
			heightIcon.setBackgroundResource(R.drawable.register_person_info_height_after);
		}
		if(this.getIntent().getIntExtra("weight", 0) > 0){
			defaultWeight = this.getIntent().getIntExtra("weight", 0);
			weightIcon.setBackgroundResource(R.drawable.register_person_info_weight_after);
		}
		if(this.getIntent().getIntExtra("shoesize", 0) > 0){
			defaultShoeSize = this.getIntent().getIntExtra("shoesize", 0);			
			shoeIcon.setBackgroundResource(R.drawable.register_person_info_shoes_after);
		}
		
		// The selected values are seeded here so that Back and confirm send the starting values
		// even when no wheel is moved.
		selectedAge = defaultAge; selectedHeight = defaultHeight;
		selectedWeight = defaultWeight; selectedShoeSize = defaultShoeSize;
		populateWheel(ageWheel);
		populateWheel(heightWheel);
		populateWheel(weightWheel);
		populateWheel(shoeWheel);
	}
	
	/**
	 * Fills the list behind the given wheel with one item per whole number in that wheel's range,
	 * marks the item equal to the default as selected, notifies the adapter and scrolls to that
	 * item. The position is the value minus the range start: defaultAge 28 gives 28 − 12 = 16, the
	 * seventeenth item, whose text is "28". A default outside the range leaves no item marked
	 * selected, and a view with any other id is ignored.
	 */
	private void populateWheel(WheelView wheel)
	{
		switch(wheel.getId())
		{
		case R.id.first_width:
			ageItems.clear();
			// Ages 12 to 100 inclusive, 89 items.
			for (int age = 12; age <= 100; age++) {
				TextInfo textInfo = new TextInfo();
				textInfo.setmIndex(age);
				textInfo.setmColor(Color.BLACK);
				if (age == defaultAge) {
					textInfo.setmIsSelected(true);
				} else {
					textInfo.setmIsSelected(false);
				}
				textInfo.setmText(String.valueOf(age));
				ageItems.add(textInfo);
			}
			ageAdapter.notifyDataSetChanged();
			ageWheel.setCurrentPosition(defaultAge - 12);
			break;
		case R.id.second_width:
			heightItems.clear();
			System.out.println("==" + defaultHeight);
			// Heights 120 to 250 inclusive, 131 items.
			for (int height = 120; height <= 250; height++) {
				TextInfo textInfo = new TextInfo();
				textInfo.setmIndex(height);
				textInfo.setmColor(Color.BLACK);
				if (height == defaultHeight) {
					textInfo.setmIsSelected(true);
				} else {
					textInfo.setmIsSelected(false);
				}
				textInfo.setmText(String.valueOf(height));
				heightItems.add(textInfo);
			}
			heightAdapter.notifyDataSetChanged();
			heightWheel.setCurrentPosition(defaultHeight - 120);
			break;
		case R.id.third_width:
			weightItems.clear();
			// Weights 30 to 230 inclusive, 201 items.
			for (int weight = 30; weight <= 230; weight++) {
				TextInfo textInfo = new TextInfo();
				textInfo.setmIndex(weight);
				textInfo.setmColor(Color.BLACK);
				if (weight == defaultWeight) {
					textInfo.setmIsSelected(true);
				} else {
					textInfo.setmIsSelected(false);
				}
				textInfo.setmText(String.valueOf(weight));
				weightItems.add(textInfo);
			}
			weightAdapter.notifyDataSetChanged();
			weightWheel.setCurrentPosition(defaultWeight - 30);
			break;
		case R.id.fuore_width:
			shoeItems.clear();
			// Shoe sizes 28 to 50 inclusive, 23 items.
			for (int shoeSize = 28; shoeSize <= 50; shoeSize++) {
				TextInfo textInfo = new TextInfo();
				textInfo.setmIndex(shoeSize);
				textInfo.setmColor(Color.BLACK);
				if (shoeSize == defaultShoeSize) {
					textInfo.setmIsSelected(true);
				} else {
					textInfo.setmIsSelected(false);
				}
				textInfo.setmText(String.valueOf(shoeSize));
				shoeItems.add(textInfo);
			}
			shoeAdapter.notifyDataSetChanged();
			shoeWheel.setCurrentPosition(defaultShoeSize - 28);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A single listener class serves every clickable view here and dispatches on view id; clicks
	 * from ids not listed do nothing.
	 */
	private final class PersonCenterDetailsClickListener implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				
				// Returns every current value to the caller as RESULT_OK before finishing,
				// including wheel changes, which arrive through the selected* fields.
				Intent intent = new Intent();
				intent.putExtra("photourl", photoUrl);
				intent.putExtra("nickname", nickName);
				intent.putExtra("sex", gender);
				intent.putExtra("age", selectedAge);
				intent.putExtra("stature", selectedHeight);
				intent.putExtra("weight", selectedWeight);
				intent.putExtra("shoesize", selectedShoeSize);
				PersoncenterDetailsActivity.this.setResult(RESULT_OK, intent);
				PersoncenterDetailsActivity.this.finish();
				break;
			// The avatar and the nickname both open the same editing screen with request code 1,
			// whose result onActivityResult reads; only the avatar tap adds the fade transition.
			case R.id.register_portrait_three_layout_avatar_img:
				Intent portraitIntent = new Intent(PersoncenterDetailsActivity.this, PersonalInformationActivity.class);
				portraitIntent.putExtra("photourl", photoUrl);
				portraitIntent.putExtra("nickname", nickName);
				PersoncenterDetailsActivity.this.startActivityForResult(portraitIntent, 1);
				PersoncenterDetailsActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
				break;
			case R.id.title_nickname_tv:
				Intent nicknameIntent = new Intent(PersoncenterDetailsActivity.this, PersonalInformationActivity.class);
				nicknameIntent.putExtra("photourl", photoUrl);
				nicknameIntent.putExtra("nickname", nickName);
				PersoncenterDetailsActivity.this.startActivityForResult(nicknameIntent, 1);
				break;				
			// Gender codes used in requests and in the returned intent: 1 for male, 2 for female.
			case R.id.register_info_male_img:
				gender = 1;
				femaleIcon.setBackgroundResource(R.drawable.register_person_info_female_normal);
				maleIcon.setBackgroundResource(R.drawable.register_person_info_male_after);
				break;
			case R.id.register_info_female_img:
				gender = 2;
				femaleIcon.setBackgroundResource(R.drawable.register_person_info_female_after);
				maleIcon.setBackgroundResource(R.drawable.register_person_info_male_normal);
				break;
				
			case R.id.title_confirm_btn:
				personalDetailsTask();				
				break;						
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(RESULT_OK == resultCode){
				photoUrl = data.getStringExtra("photourl");
				nickName = data.getStringExtra("nickname");
				data.getStringExtra("photourl").contains("shopapp");
				Glide.with(PersoncenterDetailsActivity.this).load(data.getStringExtra("photourl"))
				.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImage);
				nicknameView.setText(data.getStringExtra("nickname"));
			}
			break;			
		default:
			break;
		}
	}
	
	/**
	 * 提交个人信息修改
	 */
	private void personalDetailsTask() {
		// Sends the whole profile. signature and tags always go as empty strings, and the numeric
		// fields are what the wheels show.
		try {
			RequestParams params = new RequestParams();
			params.put("signature", "");
			params.put("tags", "");
			params.put("photourl", photoUrl );
			params.put("nickname", nickName);
			params.put("sex", String.valueOf(gender));
			params.put("age", String.valueOf(selectedAge));
			params.put("stature", String.valueOf(selectedHeight));
			params.put("weight", String.valueOf(selectedWeight));
			params.put("shoeSize", String.valueOf(selectedShoeSize));
			
			// submitProfile adds uid and token to these params before posting.
			submitProfile(params);
		} catch (Exception e) {
			dismissLoadingDialog();
			showToast(e.getMessage());
		}
	}
	
	/**
	 * Shared by the full submit and the per-field updates. It reads user_id and tokens from
	 * preferences, using an empty string when either is absent, adds them as uid and token to the
	 * given params, and posts to the custom-info endpoint with the reply going to
	 * PersoncenterDetailsResponseHandler. An exception while building or starting the request
	 * dismisses the loading dialog and shows the exception's message.
	 */
	void submitProfile(RequestParams params) {
		try {
			HttpClient httpClient = new HttpClient();
			String userId = PreferenceUtils.getString3(PersoncenterDetailsActivity.this, "user_id", "");
			String token = PreferenceUtils.getString3(PersoncenterDetailsActivity.this, "tokens", "");
			params.put("uid", userId);
			params.put("token", token);
			httpClient.post(PersoncenterDetailsActivity.this, "https://www.shopapp.example/server/web/index.php?r=api/user/settingcustominfo",
					params, new PersoncenterDetailsResponseHandler(PersoncenterDetailsActivity.this));
		} catch (Exception e) {
			dismissLoadingDialog();
			showToast(e.getMessage());
		}
	}

	// 刻度尺选中值变化时提交对应的单项
	void onAgeChanged(int age) {
		// Acts only when the age differs from the last one taken here, so repeating the same value
		// sends nothing. It then records the value for Back and the full submit, marks the age
		// icon, refreshes the list and posts "age" together with uid and token.
		if (age != currentAge) {
			currentAge = age;
			selectedAge = age;
			ageIcon.setBackgroundResource(R.drawable.register_person_info_age_after);
			ageAdapter.notifyDataSetChanged();
			RequestParams params = new RequestParams();
			params.put("age", String.valueOf(age));
			submitProfile(params);
		}
	}

	/**
	 * Follows the same pattern as onAgeChanged, but the single-field request carries the value
	 * under "height", while the full submit and the returned intent use "stature".
	 */
	void onHeightChanged(int height) {
		if (height != currentHeight) {
			currentHeight = height;
			selectedHeight = height;
			heightIcon.setBackgroundResource(R.drawable.register_person_info_height_after);
			heightAdapter.notifyDataSetChanged();
			RequestParams params = new RequestParams();
			params.put("height", String.valueOf(height));
			submitProfile(params);
		}
	}

	/**
	 * The single-field request uses the key "kg", while the full submit and the returned intent
	 * use "weight".
	 */
	void onWeightChanged(int weight) {
		if (weight != currentWeight) {
			currentWeight = weight;
			selectedWeight = weight;
			weightIcon.setBackgroundResource(R.drawable.register_person_info_weight_after);
			weightAdapter.notifyDataSetChanged();
			RequestParams params = new RequestParams();
			params.put("kg", String.valueOf(weight));
			submitProfile(params);
		}
	}

	/**
	 * The single-field request uses the key "foot", while the full submit uses "shoeSize" and the
	 * returned intent uses "shoesize".
	 */
	void onShoeSizeChanged(int shoeSize) {
		if (shoeSize != currentShoeSize) {
			currentShoeSize = shoeSize;
			selectedShoeSize = shoeSize;
			shoeIcon.setBackgroundResource(R.drawable.register_person_info_shoes_after);
			shoeAdapter.notifyDataSetChanged();
			RequestParams params = new RequestParams();
			params.put("foot", String.valueOf(shoeSize));
			submitProfile(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

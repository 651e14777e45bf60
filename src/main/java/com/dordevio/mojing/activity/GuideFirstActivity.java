/*
 * Collects the user's age and sex on the first guide screen and posts them to
 * api/user/settingcustominfo. A wheel lists ages 12 to 99, and two image buttons act as one
 * exclusive choice through their "0"/"1" tags. sex 0 and age -1 mean "not chosen" and are left out
 * of the request. Skip and back both close this screen and open ViewPagerGuideActivity.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.adapter.TextInfoAdapter;
import com.dordevio.mojing.mainactivity.ViewPagerGuideActivity;
import com.dordevio.mojing.mainmodel.TextInfo;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.UserUtil;
import com.dordevio.mojing.widget.wheelview.WheelView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 客户指导启动页第一页
 */
public class GuideFirstActivity extends BaseActivity implements View.OnClickListener
{
	//Context类
	private Context context;
	//年龄滚轮
	private WheelView wheelView;
	/**
	 * Must stay between 12 and 99 so that defaultAge - 12 is a valid wheel position.
	 */
	private int defaultAge = 15;
	//点击按钮
	private ImageButton maleButton;
	private ImageButton femaleButton;
	private Button nextButton;
	private TextView skipButton;
	//性别与年龄
	private int sex = 0;
	/**
	 * Starts at -1, which submitCustomInfo treats as "no age"; it is package-visible and nothing
	 * in this class writes it.
	 */
	int age = -1;
	//滚轮数据与适配器
	ArrayList<TextInfo> items;
	TextInfoAdapter adapter;
	
	/**
	 * 进入引导第一页
	 */
	public static void launch(Context context)
	{
		Intent intent = new Intent(context, GuideFirstActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_guide_first);
		
		initViews();
		setupEmpty();
	}
	
	/**
	 * 初始化布局和组件
	 */
	private void initViews()
	{
        wheelView = (WheelView) findViewById(R.id.activity_guide_first_age_list);
        initWheel();
        
        maleButton = (ImageButton)findViewById(R.id.activity_guide_first_male_btn);
        // Tag "0" marks a button as unselected and "1" as selected; onClick reads and flips these
        // tags.
        maleButton.setTag("0");
        maleButton.setOnClickListener(this);
        femaleButton = (ImageButton)findViewById(R.id.activity_guide_first_female_btn);
        femaleButton.setTag("0");
        femaleButton.setOnClickListener(this);
        
        nextButton = (Button)findViewById(R.id.activity_guide_first_next_btn);
        nextButton.setOnClickListener(this);
        
        skipButton = (TextView)findViewById(R.id.activity_common_title_right_skip_btn);
        skipButton.setOnClickListener(this);
	}
	
	/**初始化年龄滚轮及其选择监听*/
	private void initWheel()
	{
		wheelView.setSoundEffectsEnabled(false);
	    // The selection listener is attached before the adapter and data exist, so it is in place
	    // when setSelection runs at the end.
	    wheelView.setOnItemSelectedListener(new AgeSelectedListener(this));
	    
		items = new ArrayList<TextInfo>();
		adapter = new TextInfoAdapter(context, items);
		wheelView.setAdapter(adapter);

		items.clear();
		// Ages run from 12 to 99, so list position p holds age p+12; setSelection takes a
		// position, so the default age is at defaultAge - 12.
		for(int i=12;i<=99;i++){
			TextInfo info = new TextInfo();
			info.setmIndex(i);
			info.setmColor(Color.BLACK);
			if(i == defaultAge)
				info.setmIsSelected(true);
			else
				info.setmIsSelected(false);
			info.setmText(i+"");
			items.add(info);
		}
		adapter.notifyDataSetChanged();
		wheelView.setSelection(defaultAge - 12);
	}
	
	private void setupEmpty()
	{
		
	}
	
	/**
	 * Finishes first, then starts the guide pager, so this screen does not stay under it on the
	 * back stack.
	 */
	final void finishToMain()
	{
		this.finish();
		startActivity(new Intent(context, ViewPagerGuideActivity.class));
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes the activity; finishToMain still starts the guide
		// pager, so back never just leaves the guide.
		super.onBackPressed();
		finishToMain();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		
			case R.id.activity_common_title_right_skip_btn:
				finishToMain();
				break;
				
			case R.id.activity_guide_first_male_btn:
				// Tapping a button that is already selected does nothing; selecting one resets the
				// other's tag and image, so at most one button is ever tagged "1".
				if(view.getTag().equals("0")){
					view.setTag("1");
					((ImageButton)view).setImageResource(R.drawable.activity_guidefirst_male_selected_btn);
					femaleButton.setImageResource(R.drawable.activity_guidefirst_female_normal_btn);
					femaleButton.setTag("0");
					sex = 1;
				}
				break;
				
			case R.id.activity_guide_first_female_btn:
				if(view.getTag().equals("0")){
					view.setTag("1");
					((ImageButton)view).setImageResource(R.drawable.activity_guidefirst_female_selected_btn);
					maleButton.setImageResource(R.drawable.activity_guidefirst_male_normal_btn);
					maleButton.setTag("0");
					sex = 2;
				}
				break;
				
			case R.id.activity_guide_first_next_btn:
				submitCustomInfo(context, age, sex);
				break;
				
			default:
				break;
				
		}
	}
	
	private void submitCustomInfo(final Context context, int age, int sex)
	{
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(context));
		params.put("token", UserUtil.getToken(context));
		// Only the chosen values are sent; with neither chosen the request carries just uid and
		// token.
		if(age != -1)
			params.put("age", String.valueOf(age));
		if(sex != 0)
			params.put("sex", String.valueOf(sex));
		
		// The handler receives both the activity and the context passed in.
		HttpUtil.post("api/user/settingcustominfo", params, new CustomInfoResponseHandler(this, context));
	}


	
}

/*
 * Lets the user pick a product brand and an optional price range, then posts them to
 * api/find/addbrand. The brand comes back from SearchBrandActivity through onActivityResult, and
 * submitting without one only shows a toast. The "type" extra decides the chrome: 1 shows a title
 * bar with a back button, and any other value shows a skip button. Skip and back both close this
 * screen and open ViewPagerGuideActivity.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.mainactivity.ViewPagerGuideActivity;
import com.dordevio.mojing.model.BrandInfo;
import com.dordevio.mojing.util.ActivityUtils;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;
import com.loopj.android.http.RequestParams;

/**
 * 客户指导启动页
 */
public class GuideSecondActivity extends BaseActivity implements View.OnClickListener
{
	private Context context;
	private RelativeLayout titleBar;
	private TextView titleView;
	private ImageView backButton;
	private LinearLayout brandLayout;
	private TextView skipButton;
	private EditText minPriceEdit;
	private EditText maxPriceEdit;
	private Button submitButton;
	private TextView brandText;
	/**
	 * Stays null until onActivityResult stores a brand; the submit button checks it before sending
	 * anything.
	 */
	private BrandInfo brand;
	/*界面开启来源, 为1时显示标题栏，否则显示跳过按钮*/
	private int sourceType;
	
	/**
	 * 进入不同启动页
	 */
	public static void launch(Context context, int sourceType)
	{
		Intent intent = new Intent(context, GuideSecondActivity.class);
		intent.putExtra("type", sourceType);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		// Defaults to 0 when the extra is missing, which selects the skip-button layout.
		sourceType = this.getIntent().getIntExtra("type", 0);
		setContentView(R.layout.activity_guide_second);
		
		initViews();
	}
	
	private void initViews()
	{
		// 两种不同的启动方式
		if(sourceType == 1)
		{
			titleBar = (RelativeLayout)findViewById(R.id.common_title_layout);
			titleBar.setVisibility(View.VISIBLE);
			
			titleView = (TextView)findViewById(R.id.activity_common_title_text);
			titleView.setText(getText(R.string.common_title_guide_text));
			titleView.setVisibility(View.VISIBLE);
			
			backButton = (ImageView)findViewById(R.id.activity_common_title_right_image_other_btn);
			backButton.setImageResource(R.drawable.activity_title_back_btn_selector);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new GuideSecondBackClickListener(this));
		}else{
	        // The skip button gets its listener only in this branch, so the skip case in onClick
	        // only runs when sourceType is not 1.
	        skipButton = (TextView)findViewById(R.id.activity_common_title_right_skip_btn);
	        skipButton.setOnClickListener(this);
	        skipButton.setVisibility(View.VISIBLE);
		}
        
        submitButton = (Button)findViewById(R.id.activity_guide_second_submit_btn);
        submitButton.setOnClickListener(this);
        
        brandLayout = (LinearLayout)findViewById(R.id.activity_guide_second_brand_btn);
        brandLayout.setOnClickListener(this);
        brandText = (TextView)findViewById(R.id.activity_guide_second_brand_text);
        brandText.setOnClickListener(this);
        
        minPriceEdit = (EditText)findViewById(R.id.activity_guide_second_minprice_edit);
        maxPriceEdit = (EditText)findViewById(R.id.activity_guide_second_maxprice_edit);
	}
	
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		
			case R.id.activity_common_title_right_skip_btn:
				finishToMain();
				break;
			// 点击跳转至搜索商品品牌界面
			case R.id.activity_guide_second_brand_text:
				SearchBrandActivity.start(this);
				break;
			
			case R.id.activity_guide_second_brand_btn:
				// Tapping the brand row only hides the soft keyboard; the brand search opens from
				// the brand text instead.
				ActivityUtils.hideSoftInput(this);
				break;
				
			case R.id.activity_guide_second_submit_btn:
				if(brand != null){
					submitBrand(context, brand);
				}else{
					showToast(getString(R.string.guide_second_brand_empty));
				}
				break;
			default:
				break;
				
		}
	}
	
	/**
	 * 接收品牌搜索界面返回的品牌
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
			case 1:
				// A brand is taken only for request code 1 with result 11, read from the "brand"
				// serializable extra.
				if(resultCode == 11)
				{
					LogUtil.d("GuideSecondActivity", String.valueOf(resultCode));
					brand = (BrandInfo)data.getSerializableExtra("brand");
					brandText.setText(brand.getName());
				}
				break;
				
			default:
				break;
		}
	}
	
	final void finishToMain()
	{
		this.finish();
		startActivity(new Intent(context, ViewPagerGuideActivity.class));
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes the activity, and finishToMain then opens the guide pager.
		super.onBackPressed();
		finishToMain();
	}
	
	/**
	 * 提交选择的品牌及价格区间
	 */
	private void submitBrand(final Context context, BrandInfo brand)
	{
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(context));
		params.put("token", UserUtil.getToken(context));
		params.put("brand_id", brand.getId());
		// The price range is added before posting, so the request carries whichever bounds the
		// user typed.
		addPriceRange(params);
		
		HttpUtil.post("api/find/addbrand", params, new AddBrandResponseHandler(this, context, brand));
	}
	
	private void addPriceRange(RequestParams params){
		String  minPrice = minPriceEdit.getText().toString().trim();
		String  maxPrice = maxPriceEdit.getText().toString().trim();
		
		// With both bounds given they are swapped when reversed: min "500" and max "200" send
		// minprice 200 and maxprice 500. Integer.parseInt throws NumberFormatException if either
		// text is not an integer.
		if(!minPrice.isEmpty() && !maxPrice.isEmpty()){
			if(Integer.parseInt(minPrice) > Integer.parseInt(maxPrice)){
				params.put("minprice", maxPrice);
				params.put("maxprice", minPrice);
			}else{
				params.put("minprice", minPrice);
				params.put("maxprice", maxPrice);
			}
		}else if(!minPrice.isEmpty()){
			// A single bound is sent alone as trimmed text without being parsed; with neither
			// filled in, no price keys are sent.
			params.put("minprice", minPrice);
		}else if(!maxPrice.isEmpty()){
			params.put("maxprice", maxPrice);
		}
		
	}
	
	
	
}

/*
 * Shows a service expert's card: an avatar from the URL saved in preferences under "sicon", and a
 * name, help count and introduction passed as intent extras. Each of those three extras is used
 * only when it is present and non-empty; otherwise the title, the count line or the introduction
 * falls back to fixed text. The back icon is the only view with a listener and it finishes the
 * screen.
 */
package com.dordevio.mojing.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.widget.pictureprocessing.CircularImage;
import com.umeng.analytics.MobclickAgent;

public class ServiceExpertsActivity extends BaseActivity{
	
	
	private ImageView backButton;
	private TextView  titleView, nameView, helpCountView, introView;
	private CircularImage avatarImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcenter_service_experts_layout);
		
		DemoApplication.getInstance().addActivity(this);
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		avatarImage = (CircularImage) findViewById(R.id.service_experts_portrait_img);
		titleView = (TextView) this.findViewById(R.id.title);
		nameView = (TextView) this.findViewById(R.id.title_nickname_tv);
		helpCountView = (TextView) this.findViewById(R.id.service_praise_tv);
		introView = (TextView) this.findViewById(R.id.service_praise_intru_tv);
		
		
		// 各种点击事件监听器
		backButton.setOnClickListener(new ServiceExpertsClickListener());
		
		// The avatar comes from preferences, not from the intent.
		String icon = PreferenceUtils.getString3(ServiceExpertsActivity.this, "sicon", "");
		Glide.with(this).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarImage);
		// With a name, the title becomes the name followed by the experts_title string and the
		// name view is set. Without one, only the title is set, using a fixed name, and the name
		// view keeps its layout text.
		if(this.getIntent().getStringExtra("userName") != null && !this.getIntent().getStringExtra("userName").isEmpty()){
			titleView.setText(this.getIntent().getStringExtra("userName") + getResources().getString(R.string.experts_title));
			nameView.setText(this.getIntent().getStringExtra("userName"));
		}else{
			titleView.setText("阿拉雷" + getResources().getString(R.string.experts_title));
		}
		// "helps" is read as a string extra and inserted into a fixed sentence, not parsed as a
		// number.
		if(this.getIntent().getStringExtra("helps") != null && !this.getIntent().getStringExtra("helps").isEmpty()){
			helpCountView.setText("Ta帮助过" + this.getIntent().getStringExtra("helps") + "人找到心仪的宝贝");
		}else{
			helpCountView.setText("Ta帮助过129人找到心仪的宝贝");
		}
		// With no intro extra, a fixed introduction paragraph is shown instead.
		if(this.getIntent().getStringExtra("intro") != null && !this.getIntent().getStringExtra("intro").isEmpty()){
			System.out.println(this.getIntent().getStringExtra("intro"));
			introView.setText(this.getIntent().getStringExtra("intro"));
		}else{
			introView.setText("9年网购经验，摄影爱好15年保持者，Nikon、CanonSony，大中小品牌相机，数码配件都玩过，被圈内朋友称为相机全能神，有需要，您说话。");
		}
		
	}
	
	/**
	 * Handles only the back id; clicks from other views do nothing.
	 */
	private final class ServiceExpertsClickListener implements OnClickListener{
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				ServiceExpertsActivity.this.finish();
				break;

			}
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

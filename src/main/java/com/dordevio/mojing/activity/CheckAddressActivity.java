/*
 * Shows one delivery address passed in under the extra ORIGINAL_RECINFO. returnResult, which the
 * back key triggers, hands the current address back under CHECKED_REC_INFO with RESULT_OK. An edit
 * result arriving with editRequestCode replaces that address and refreshes the text views, keeping
 * the original default flag. submitAddress posts the current address with the user's uid and token
 * to setAddressUrl, and SaveResponseHandler gets the response.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.model.RecAddressInfo;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;
import com.loopj.android.http.RequestParams;

// 让用户选择或编辑地址
public class CheckAddressActivity extends BaseActivity {

	Context context;
	private ImageView backButton;

	private TextView titleView;
	private TextView editButton;

	// 地址内容，或者原始内容
	private TextView nameText;
	private TextView phoneText;
	private TextView detailText;
	private TextView idNumText;
	private TextView areaText;
	private RelativeLayout editLayout;
	
	// 修改之前保存的原始地址
	RecAddressInfo originalInfo;
	// 当前选中的地址
	RecAddressInfo recInfo = new RecAddressInfo();

	//编辑结果的码
	int editRequestCode = 1;

	// 进行了编辑的接口
	public String setAddressUrl = "api/user/setaddress";

	// 显示地址
	private void showRecInfo() {
		// onCreate calls this after initViews, since the text views must be bound before they are
		// filled.
		Intent intent = getIntent();
		originalInfo = (RecAddressInfo) intent.getSerializableExtra("ORIGINAL_RECINFO");
		LogUtil.info("check", "recInfo:"+originalInfo);

		nameText.setText(originalInfo.getRecName());
		phoneText.setText(originalInfo.getRecPhonenum());

		detailText.setText(originalInfo.getRecAddrdetail());
		areaText.setText(originalInfo.getRecAddress());
		idNumText.setText(originalInfo.getRecIDnum());
		
		LogUtil.debug("", "rec:  "+originalInfo.toString());
		
		// Both fields then point at the same object, so a change through one shows through the
		// other until an edit result replaces recInfo.
		recInfo = originalInfo;
	}

	private void initViews() {
		// 设置标题栏
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CheckAddressBackListener(this));
		backButton.setImageResource(R.drawable.navigationbar_back);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.check_address_title));

		// 右侧是编辑
		editButton = (TextView) findViewById(R.id.tv_right);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText(getString(R.string.edit_title));
		editButton.setOnClickListener(new EditClickListener(this));

		// 显示编辑的内容
		editLayout = (RelativeLayout) findViewById(R.id.rl_address);

		editLayout.setOnClickListener(new AddressClickListener(this));

		// 显示待编辑的地址的各项内容
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);

		detailText = (TextView) findViewById(R.id.tv_detail);
		idNumText = (TextView) findViewById(R.id.tv_id);
		areaText = (TextView) findViewById(R.id.tv_address);
	}

	// 提交地址
	final void submitAddress() {
		// Package-private, so other classes in this package can start the save; every field is
		// read from recInfo, so an accepted edit is what gets sent.
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(this));
		params.put("token", UserUtil.getToken(this));
		// 填写地址
		String addressDetail = recInfo.getRecAddrdetail();
		String area = recInfo.getRecAddress();
		String identity = recInfo.getRecIDnum();
		String uname = recInfo.getRecName();
		String phoneNum = recInfo.getRecPhonenum();
		// The int id goes out as its decimal string; for example, 42 is sent as "42".
		int addr_id = recInfo.getAddrId();
		// The default flag is sent as text: true goes out as "2", false as "1".
		boolean isDefault = recInfo.isDefault();
		
		params.put("address", addressDetail);
		params.put("area", area);
		params.put("identity", identity);
		params.put("name", uname);
		params.put("phone", phoneNum);
		params.put("address_id", String.valueOf(addr_id));//把地址id加进去
		params.put("status", "1");//status就是1
		
		//默认
		if(isDefault)
			params.put("default", "2");
		else
			params.put("default", "1");

		HttpUtil.request(setAddressUrl, params,
				new SaveResponseHandler(this));

	}

	/**
	 * Ends this activity with RESULT_OK even when nothing was edited, handing back recInfo.
	 */
	final void returnResult()
	{
		//返回选中的地址
		Intent intent = new Intent();
		intent.putExtra("CHECKED_REC_INFO", recInfo);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	// 处理编辑地址返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取了编辑传递过来的地址，并且更新
		if (requestCode == editRequestCode && resultCode == RESULT_OK) {
			// 取出编辑后传回来的地址
			recInfo = (RecAddressInfo) data
					.getSerializableExtra("MODIFIED_REC_INFO");
			// 保留原来的默认状态
			recInfo.setIsDefault(originalInfo.isDefault());
			// The edited address becomes the new baseline, so a second edit still carries the same
			// default flag.
			originalInfo = recInfo;

			LogUtil.debug("", "back:  "+recInfo.toString());
			
			// 显示编辑后的数据
			nameText.setText(recInfo.getRecName());
			phoneText.setText(recInfo.getRecPhonenum());
			detailText.setText(recInfo.getRecAddrdetail());
			areaText.setText(recInfo.getRecAddress());
			idNumText.setText(recInfo.getRecIDnum());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the application's list here, and onDestroy removes it again.
		AppApplication.getInstance().addActivity(this);
		setContentView(R.layout.check_address_activity);
		context = this;
		// 启动后显示地址
		initViews();

		showRecInfo();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// The back key is consumed here: returnResult finishes the activity itself and super is
		// not called, so the default back handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}

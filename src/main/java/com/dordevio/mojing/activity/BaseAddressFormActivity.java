/*
 * Binds the same address form as the wheel-based base class, but without the popup, then calls the
 * subclass hooks initData and initListeners in that order. It declares OnWheelChangedListener but
 * defines no onChanged, so every concrete subclass must provide it. The name-keyed city, district
 * and zipcode maps are created empty.
 */
package com.dordevio.mojing.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.model.RecAddressInfo;
import com.dordevio.mojing.widget.wheelviewselectcity.OnWheelChangedListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAddressFormActivity extends BaseActivity implements
		OnWheelChangedListener {

	protected Context context;
	protected ImageView backButton;
	protected TextView titleView;

	// 已经设置好地址，或者原来的地址
	protected EditText nameEdit, phoneEdit, detailEdit, idNumEdit;
	protected TextView addressText;

	// 要添加的地址
	protected RecAddressInfo addressInfo = new RecAddressInfo();

	// 添加地址的接口
	public String addAddressUrl = "api/user/addaddress";

	// 每个省对应的城市列表
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	// 每个城市对应的区列表
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	// 记录区和邮编的对应关系
	protected Map<String, String> zipcodeMap = new HashMap<String, String>();
	/**
	 * Empty rather than null, so appending it to an address string adds nothing.
	 */
	protected String districtName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		// setContentView must come first because bindViews looks every view up in this layout; the
		// hooks run last so they can use the bound fields.
		setContentView(R.layout.base_addr_activity);

		bindViews();
		initData();
		initListeners();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.navigationbar_back);

		// 设置标题
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);

		titleView.setText(getString(R.string.address_title));

		nameEdit = (EditText) findViewById(R.id.edit_name);

		phoneEdit = (EditText) findViewById(R.id.edit_phone);

		detailEdit = (EditText) findViewById(R.id.edit_detail);

		idNumEdit = (EditText) findViewById(R.id.edit_id);

		addressText = (TextView) findViewById(R.id.tv_address);
	}

	protected abstract void initData();
	protected abstract void initListeners();

	@Override
	protected void onDestroy() {
		// Drops this activity from the application's list before the platform teardown.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}

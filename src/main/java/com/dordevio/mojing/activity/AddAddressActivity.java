/*
 * Form for a new receiving address, built on the shared address form of the base class. Submitting
 * reads the inputs into addressInfo, posts them with the user's uid and token, and
 * AddAddressResponseHandler calls returnAdded with the new id on success.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.UserUtil;
import com.loopj.android.http.RequestParams;

/**
 * 新增收货地址：提交到服务器，成功后把地址作为ADDED_REC_INFO返回
 */
public class AddAddressActivity extends BaseAddressActivity implements View.OnClickListener {

	/**
	 * Empty: a new address starts with a blank form.
	 */
	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		addressText.setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_address:
				showAddressPopup();
				break;
			case R.id.tv_right:
				submitAddress();
				break;
			default:
				break;
		}
	}

	private void submitAddress() {
		// Must run first: it fills addressInfo from the inputs that the params below read.
		readAddressInfo();
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(this));
		params.put("token", UserUtil.getToken(this));
		params.put("name", addressInfo.getRecName());
		params.put("phone", addressInfo.getRecPhonenum());
		params.put("area", addressInfo.getRecAddress());
		params.put("address", addressInfo.getRecAddrdetail());
		params.put("identity", addressInfo.getRecIDnum());
		// The reply goes to AddAddressResponseHandler; the screen stays open until it succeeds.
		HttpUtil.post(addAddressUrl, params, new AddAddressResponseHandler(this));
	}

	/** 服务器返回新地址的id后把地址交回列表 */
	final void returnAdded(int addressId) {
		// The server's id is stored on the address so the list receives it along with the fields.
		addressInfo.setAddrId(addressId);
		setResult(RESULT_OK, new Intent().putExtra("ADDED_REC_INFO", addressInfo));
		finish();
	}
}

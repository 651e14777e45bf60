/*
 * Edit form for a receiving address. It fills the shared base form from ORIGINAL_RECINFO, and
 * saving writes the inputs back into that same object and returns it without any server call.
 */
package com.dordevio.mojing.activity;

import android.content.Intent;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.model.RecAddressInfo;

/**
 * 编辑收货地址：填入原地址，保存时把修改后的地址作为MODIFIED_REC_INFO返回
 */
public class EditAddressActivity extends BaseAddressActivity implements View.OnClickListener {

	@Override
	protected void initData() {
		// ORIGINAL_RECINFO is required; without it addressInfo is null and the next line throws.
		addressInfo = (RecAddressInfo) getIntent().getSerializableExtra("ORIGINAL_RECINFO");
		nameEdit.setText(addressInfo.getRecName());
		phoneEdit.setText(addressInfo.getRecPhonenum());
		detailEdit.setText(addressInfo.getRecAddrdetail());
		idNumEdit.setText(addressInfo.getRecIDnum());
		addressText.setText(addressInfo.getRecAddress());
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
				// Writes into the received object, so fields the form does not show, such as its
				// id, go back unchanged.
				readAddressInfo();
				// Nothing is sent to the server here; the caller gets the edited object and
				// handles it.
				setResult(RESULT_OK, new Intent().putExtra("MODIFIED_REC_INFO", addressInfo));
				finish();
				break;
			default:
				break;
		}
	}
}

/*
 * Shows the user's recipient addresses in a swipeable list, lets them add, edit and delete
 * entries, and hands the default address back to the caller when leaving. onCreate builds the
 * views and then posts a request for the list, whose callback receives this activity to fill the
 * shared addresses list. Add and edit screens report back through onActivityResult, which patches
 * that same list in place and redraws through refreshList. Deletion posts to a separate endpoint
 * and gives its callback the row position and entry. Pressing back runs finishWithDefault, which
 * returns the entry flagged as default.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.dordevio.mojing.R;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.adapter.AddressListAdapter;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.model.RecAddressInfo;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.LogUtil;
import com.dordevio.mojing.util.UserUtil;
import com.dordevio.mojing.utils.NetworkUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recipient address list activity
 *
 */
public class RecAddressActivity extends BaseActivity {

	ListView addressList;
	/**
	 * Backing list shared with the adapter; it is changed in place and the adapter is then
	 * notified, so it must not be swapped for a new list object.
	 */
	List<RecAddressInfo> addresses = new ArrayList<RecAddressInfo>();
	AddressListAdapter adapter;
	private RelativeLayout addLayout;
	LinearLayout emptyView;
	private TextView titleView;
	private ImageView backButton;
	Context context;
	private RecAddressInfo addedInfo;
	/**
	 * Request codes that onActivityResult uses to tell an add result (0) from an edit result (1).
	 */
	int addRequestCode = 0;
	int checkRequestCode = 1;
	/**
	 * Relative endpoint paths handed to HttpUtil.post; the status parameter picks the operation,
	 * "1" with the get path for listing and "2" with the set path for deletion.
	 */
	public String setAddressUrl = "api/user/setaddress";
	public String getAddressUrl = "api/user/getaddress";
	/**
	 * Index in addresses that an edit result replaces; it must point at the row that was opened
	 * for editing.
	 */
	public int checkedPosition = 0;
	RecAddressInfo checkedInfo;

	/**
	 * Result code set by finishWithDefault, so the caller should read the "address" extra only
	 * when this code comes back.
	 */
	public static int RESULT_SELECT_ADDRESS = 21;
	
	
	
	/**
	 * Returns the first entry flagged default as the "address" extra; with no default, or an empty
	 * list, the extra is null, so callers must handle a missing address.
	 */
	final void finishWithDefault(){
		RecAddressInfo info = null;
		
		Intent intent = new Intent();
		for(int i = 0; i < addresses.size(); i++){
			if(addresses.get(i).isDefault()){
				info = addresses.get(i);
				break;
				
			}
		}
		
		intent.putExtra("address", info);
		setResult(RESULT_SELECT_ADDRESS, intent);
		
		finish();
	}


	/**
	 * Appends one RecAddressInfo per JSON object without clearing the list first, so parsing twice
	 * duplicates entries. Every key is read with a strict getter, so a missing or mistyped field
	 * throws JSONException and stops the loop, leaving the entries already parsed in the list.
	 */
	void parseAddresses(JSONArray addressArray) throws JSONException{
		for(int i = 0 ; i < addressArray.length(); i++){
			JSONObject addressObj = addressArray.getJSONObject(i);
			RecAddressInfo info = new RecAddressInfo();
			info.setRecIDnum(addressObj.getString("identity"));
			info.setRecName(addressObj.getString("name"));
			info.setRecPhonenum(addressObj.getString("phone"));

			// "default" == 2 marks the default address
			if (addressObj.getInt("default") == 2) {
				info.setIsDefault(true);
			} else {
				info.setIsDefault(false);
			}
			info.setAddrId(addressObj.getInt("address_id"));
			info.setRecAddrdetail(addressObj.getString("address"));
			info.setRecAddress(addressObj.getString("area"));
			addresses.add(info);
		}
	}
	
	private void loadAddresses(){
		// Without a connection no request is made and the add row is disabled, so the user cannot
		// add to a list that never loaded.
		if (!NetworkUtils.isNetworkConnected(this)) {
			this.showToast(getString(R.string.prompt_network_error));
			addLayout.setEnabled(false);
			return;
		}
				
		LogUtil.d("", "Async2Server");
		LogUtil.d("uid", UserUtil.getUid(this));
		LogUtil.d("tokens", UserUtil.getToken(this));
		showLoadingDialog(getString(R.string.doing_async_address_list));
		RequestParams params = new RequestParams();
		
		params.put("uid", UserUtil.getUid(this));
		params.put("token", UserUtil.getToken(this));
		params.put("status", "1");

		HttpUtil.post(this.getAddressUrl, params,
				new RecAddressLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rec_address_list);
		AppApplication.getInstance().addActivity(this);
		
		this.context = this;

		// initViews must run before loadAddresses, because the offline branch disables addLayout
		// and later redraws go through adapter.
		initViews();
		
		loadAddresses();

	}

	private void initViews() {
		// List view
		addressList = ((ListView) findViewById(R.id.lv_rec_address));
		addLayout = ((RelativeLayout) findViewById(R.id.rl_address_add));
		backButton = (ImageView) findViewById(R.id.tv_left);
		backButton.setImageResource(R.drawable.back_selector);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new RecAddressBackListener(this));
		// Title
		titleView = ((TextView) findViewById(R.id.tv_title));
		titleView.setText(getString(R.string.mine_address_list));
		addLayout.setOnClickListener(new RecAddressAddListener(this));
		adapter = new AddressListAdapter(this, addresses,
				addressList);
		// Single mode lets only one row be swiped open at a time, which closeOpenItem relies on
		// when it stops at the first open row.
		adapter.setMode(Attributes.Mode.Single);
		adapter.setSwipeListener(new RecAddressSwipeListener(this));
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(new RecAddressItemClickListener(this));
		addressList.setOnTouchListener(new RecAddressTouchListener(this));
		
		emptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
		// The empty view starts hidden and is only shown by refreshList, so it does not appear
		// before the list has loaded.
		emptyView.setVisibility(View.GONE);
	}

	protected void refreshList() {
		if (addresses.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		
		RecAddressDefaultComparator comparator = new RecAddressDefaultComparator(this);
		// Sorting runs before the default fix below, so the forced default lands on whichever
		// entry the comparator puts first.
		Collections.sort(addresses, comparator);

		// the first address after sorting becomes the default if none is
		if(this.addresses.size() != 0 && ! this.addresses.get(0).isDefault()){
			this.addresses.get(0).setIsDefault(true);
		}

		// Closes any swiped-open row without animation before the data change, so a row opened at
		// an old position is not left open over a different entry.
		closeOpenItem(false);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Looks only at rows on screen: list positions run from the first visible one up to that plus
	 * the child count, and getChildAt takes the offset. For example, with first visible position 5
	 * and 3 children it checks positions 5, 6 and 7 as children 0, 1 and 2. Each row is cast to
	 * SwipeLayout, so adapter rows must be swipe layouts; the first open one is closed and the
	 * list tagged "TAG_CLOSE".
	 */
	void closeOpenItem(boolean animate) {
		int start = addressList.getFirstVisiblePosition();
		int end = addressList.getFirstVisiblePosition()
				+ addressList.getChildCount();
		for (int i = start; i < end; i++) {
			SwipeLayout v = (SwipeLayout) addressList.getChildAt(i - start);
			LogUtil.d("", "child state" + v.getOpenStatus());
			if (v.getOpenStatus().equals(SwipeLayout.Status.Open)) {
				LogUtil.d("", "child at " + i + "is open");
				v.close(animate);
				addressList.setTag("TAG_CLOSE");
				break;
			}
		}
	}

	/**
	 * Sends status "2" with the entry's address id; the list is not changed here, and the callback
	 * gets the position and entry so it can update the row once the server answers.
	 */
	public void deleteAddress(RecAddressInfo info, final int position) {
		showLoadingDialog(getString(R.string.doing_async_address_list));
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(this));
		params.put("token", UserUtil.getToken(this));
		params.put("address_id", String.valueOf(info.getAddrId()));
		params.put("status", "2");

		HttpUtil.post(setAddressUrl, params,
				new RecAddressDeleteCallback(this, position, info));

	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any open row is closed first, whichever result comes back.
		closeOpenItem(false);
		// Only RESULT_OK results change the list; a cancelled add or edit leaves it untouched.
		if (requestCode == checkRequestCode
				&& resultCode == Activity.RESULT_OK) {
			LogUtil.d("", checkedInfo.toString());
			checkedInfo = (RecAddressInfo) data
					.getSerializableExtra("CHECKED_REC_INFO");
			// When the edited entry is now the default, every other flag is cleared first so
			// exactly one entry stays default after the replacement.
			if (checkedInfo.isDefault()) {
				for (RecAddressInfo info : addresses) {
					info.setIsDefault(false);
				}
				
				checkedInfo.setIsDefault(true);
				addresses.set(checkedPosition, checkedInfo);
				LogUtil.d("", checkedInfo.toString());
				refreshList();
			} else {
				addresses.set(checkedPosition, checkedInfo);
				adapter.notifyDataSetChanged();
				refreshList();
			}
		} else if (requestCode == addRequestCode
				&& resultCode == Activity.RESULT_OK) {
			addedInfo = (RecAddressInfo) data
					.getSerializableExtra("ADDED_REC_INFO");
			
			// The first address added to an empty list becomes the default; refreshList would also
			// force it, as the only entry sorts first.
			if(this.addresses.isEmpty()){
				addedInfo.setIsDefault(true);
			}
			addresses.add(addedInfo);
			adapter.notifyDataSetChanged();
			refreshList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back event with no repeats returns the default address; repeated events
		// from a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithDefault();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Swipe list adapter for receiving addresses. generateView inflates a fresh row, and fillValues
 * writes the name, phone, area joined with detail and the default marker, then wires the delete
 * button. The address list is held by reference.
 */
package com.dordevio.mojing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dordevio.mojing.R;
import com.dordevio.mojing.activity.RecAddressActivity;
import com.dordevio.mojing.model.RecAddressInfo;

import java.util.List;

/**
 * 收货地址列表：左滑一行露出删除按钮，点删除交给RecAddressActivity.deleteAddress
 */
public final class AddressListAdapter extends BaseSwipeAdapter {
	private final RecAddressActivity activity;
	private final List<RecAddressInfo> addresses;

	public AddressListAdapter(RecAddressActivity activity, List<RecAddressInfo> addresses, ListView listView) {
		this.activity = activity;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Only the layout is inflated here; BaseSwipeAdapter calls fillValues afterwards to fill
		// it.
		return LayoutInflater.from(activity).inflate(R.layout.listitem_address, parent, false);
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		final RecAddressInfo info = addresses.get(position);
		((TextView) convertView.findViewById(R.id.listitem_address_name)).setText(info.getRecName());
		((TextView) convertView.findViewById(R.id.listitem_address_phone)).setText(info.getRecPhonenum());
		((TextView) convertView.findViewById(R.id.listitem_address_area)).setText(info.getRecAddress() + info.getRecAddrdetail());
		// Visibility is set in both directions because rows are recycled between default and
		// ordinary addresses.
		convertView.findViewById(R.id.listitem_address_default).setVisibility(info.isDefault() ? View.VISIBLE : View.GONE);
		// A new listener is attached on each fill, replacing the one from the row's previous item,
		// so position and info always match the current data.
		convertView.findViewById(R.id.listitem_address_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 关闭的行里删除按钮被盖住，只有滑开时才删除
				SwipeLayout row = (SwipeLayout) convertView;
				if (row.getOpenStatus() == SwipeLayout.Status.Open) {
					// close(false) shuts the row at once, without animation, before the delete is
					// passed to the activity.
					row.close(false);
					activity.deleteAddress(info, position);
				}
			}
		});
	}
}

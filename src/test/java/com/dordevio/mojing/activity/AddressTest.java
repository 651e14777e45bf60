/*
 * Drives the address screens end to end against the test server. Each test signs in a new mobile,
 * posts its addresses straight to the server, and waits until RecAddressActivity has both loaded
 * and listed them. Sub-screens are built from the intents the previous screen asked for. Their
 * results are handed back by hand, since Robolectric does not return them between separately built
 * activities. Assertions check the server's stored rows as well as the screens' fields.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.model.RecAddressInfo;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTestBase {

	/**
	 * The {uid, token} pair from signIn, used for direct server calls and lookups.
	 */
	private String[] login;

	/**
	 * Each test needs its own mobile, because the server persists across tests and already-listed
	 * addresses would break the count wait.
	 */
	private RecAddressActivity start(String mobile, String... names) throws Exception {
		login = signIn(mobile);
		for (String name : names) {
			post("api/user/addaddress", "uid", login[0], "token", login[1], "name", name, "phone", "13800000000",
					"area", "北京市北京市东城区", "address", name + "路1号");
		}
		RecAddressActivity list = Robolectric.buildActivity(RecAddressActivity.class).setup().get();
		// Both the model list and the ListView's rows must match, so that taps on children hit
		// real rows.
		assertTrue(waitFor(() -> list.addresses.size() == names.length && list.addressList.getChildCount() == names.length));
		return list;
	}

	private static void returnResult(android.app.Activity from, android.app.Activity to, Intent asked) {
		// Copies the finished activity's result code and intent into the caller's
		// onActivityResult, as the framework would.
		shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void addedWithTheAreaPickerAndTheFirstIsTheDefault() throws Exception {
		RecAddressActivity list = start("13900000911");
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
		list.findViewById(R.id.rl_address_add).performClick();
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, asked).setup().get();
		add.nameEdit.setText("王小镜");
		add.phoneEdit.setText("13800000001");
		add.detailEdit.setText("文三路9号");
		add.addressText.performClick();
		assertTrue(add.popupWindow.isShowing());
		// Each setCurrentItem notifies through onMoved. The test expects the address text to
		// follow the three wheels.
		add.provinceWheel.setCurrentItem(2);
		add.cityWheel.setCurrentItem(1);
		add.districtWheel.setCurrentItem(1);
		assertEquals("浙江省宁波市鄞州区", add.addressText.getText().toString());
		add.findViewById(R.id.tv_right).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		returnResult(add, list, asked);
		JsonObject stored = server.addresses(login[0]).get(0);
		assertEquals("浙江省宁波市鄞州区", stored.get("area").getAsString());
		assertEquals("文三路9号", stored.get("address").getAsString());
		assertEquals(stored.get("address_id").getAsInt(), list.addresses.get(0).getAddrId());
		assertTrue(list.addresses.get(0).isDefault());
		assertEquals(View.GONE, list.emptyView.getVisibility());

		// A fresh form with nothing filled in must only toast and must not add a server row.
		Robolectric.buildActivity(AddAddressActivity.class).setup().get().findViewById(R.id.tv_right).performClick();
		assertTrue(waitFor(() -> "请填写收货人".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, server.addresses(login[0]).size());
	}

	@Test
	public void checkedAndEditedAddressIsSavedAsTheDefaultListedFirstAndReturnedOnBack() throws Exception {
		RecAddressActivity list = start("13900000912", "甲", "乙");
		assertEquals("甲", list.addresses.get(0).getRecName());
		assertTrue(list.addresses.get(0).isDefault());
		// Row 1 is 乙, the second posted address.
		list.addressList.performItemClick(list.addressList.getChildAt(1), 1, 1);
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		CheckAddressActivity check = Robolectric.buildActivity(CheckAddressActivity.class, asked).setup().get();
		assertEquals("乙路1号", ((TextView) check.findViewById(R.id.tv_detail)).getText().toString());

		check.findViewById(R.id.tv_right).performClick();
		Intent editAsked = shadowOf(check).getNextStartedActivityForResult().intent;
		EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editAsked).setup().get();
		assertEquals("乙", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
		edit.nameEdit.setText("丙");
		edit.findViewById(R.id.tv_right).performClick();
		// The edit's result must reach the check screen before its name is read.
		returnResult(edit, check, editAsked);
		assertEquals("丙", ((TextView) check.findViewById(R.id.tv_name)).getText().toString());

		check.findViewById(R.id.rl_address).performClick();
		assertTrue(waitFor(() -> check.isFinishing()));
		List<JsonObject> stored = server.addresses(login[0]);
		assertEquals("丙", stored.get(1).get("name").getAsString());
		// Index 1 is still the edited row, since its name is now 丙. The test expects it to carry 2
		// and the other row 1 in the default field.
		assertEquals(2, stored.get(1).get("default").getAsInt());
		assertEquals(1, stored.get(0).get("default").getAsInt());
		returnResult(check, list, asked);
		assertEquals("丙", list.addresses.get(0).getRecName());
		assertEquals("甲", list.addresses.get(1).getRecName());
		assertFalse(list.addresses.get(1).isDefault());

		list.findViewById(R.id.tv_left).performClick();
		assertEquals(RecAddressActivity.RESULT_SELECT_ADDRESS, shadowOf(list).getResultCode());
		RecAddressInfo back = (RecAddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("address");
		assertEquals(stored.get(1).get("address_id").getAsInt(), back.getAddrId());
	}

	@Test
	public void swipedRowIsDeletedOnTheServerAndFromTheList() throws Exception {
		RecAddressActivity list = start("13900000913", "甲", "乙");
		View row = list.addressList.getChildAt(1);
		// A click on the hidden delete button before swiping is expected to change nothing on the
		// server.
		row.findViewById(R.id.listitem_address_delete).performClick();
		// Lets any request from that click finish before the server rows are counted.
		settle();
		assertEquals(2, server.addresses(login[0]).size());
		// Once the row is dragged open, the same delete button must remove the address from both
		// the server and the list.
		swipeOpen(row);
		row.findViewById(R.id.listitem_address_delete).performClick();
		assertTrue(waitFor(() -> list.addresses.size() == 1));
		assertEquals("甲", list.addresses.get(0).getRecName());
		assertEquals(1, server.addresses(login[0]).size());
		assertEquals("甲", server.addresses(login[0]).get(0).get("name").getAsString());
	}
}

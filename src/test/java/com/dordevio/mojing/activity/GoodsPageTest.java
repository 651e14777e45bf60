/*
 * Exercises GoodsMessageActivity opened with a ShareInfo for seed goods 2. It covers the order
 * panel built from server specs, collecting, sharing and the more menu. Every test calls open
 * first, which fills login, info and goods; the helpers and the assertions then share these
 * fields. menu relies on the popup's children being in a fixed order and on each tapped item
 * closing the popup. Private fields of the activity, such as parameters and sharePopup, are read
 * through reflection.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.model.ShareInfo;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GoodsPageTest extends AppTestBase {

	/**
	 * Set by open: index 0 is the user id and index 1 is the token, as the collect test uses them.
	 */
	private String[] login;
	private GoodsMessageActivity goods;
	private ShareInfo info;

	/** The goods page of seed goods 2 (colour and size), opened from the goods list. */
	private GoodsMessageActivity open() {
		login = signIn("13900000201");
		info = new ShareInfo();
		info.setGoodsId("2");
		info.setUrl("http://www.shopapp.example/goods/2");
		info.setTitle("优衣库纯棉T恤");
		info.setContent("优衣库纯棉T恤");
		info.setImg("http://mojing-img.oss-cn-hangzhou.aliyuncs.com/seed/goods_2.png");
		info.setPrice("79.00");
		// The type extra tells the page where it was opened from. ChatTest shows the same page
		// opened with type ChatActivity.
		Intent intent = new Intent().putExtra("shareInfo", info).putExtra("type", "ActionFragment");
		goods = Robolectric.buildActivity(GoodsMessageActivity.class, intent).setup().get();
		return goods;
	}

	/** Opens the more menu and taps its item: 0 app, 1 chat, 2 browser, 3 share, 4 collect. */
	private void menu(int item) {
		// The title button must show the popup, and tapping an item must hide it, so each call
		// leaves the popup closed for the next one.
		goods.findViewById(R.id.activity_common_title_right_image_btn).performClick();
		assertTrue(goods.menuPopup.isShowing());
		((ViewGroup) goods.menuPopup.getContentView()).getChildAt(item).performClick();
		assertFalse(goods.menuPopup.isShowing());
	}

	@Test
	public void specsFromTheServerFillTheOrderPanel() throws Exception {
		open();
		// The order panel needs specs fetched from the server, so the test waits for the private
		// parameters field to be set before it taps order.
		assertTrue(waitFor(() -> ReflectionHelpers.getField(goods, "parameters") != null));
		goods.findViewById(R.id.goodsmessage_order_text).performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		assertEquals(goods.getString(R.string.order_price, "79.00"), text(panel, R.id.order_price_text));
		assertEquals(goods.getString(R.string.order_shipping_fee, "12.00"), text(panel, R.id.order_shipping_text));
		ViewGroup specs = (ViewGroup) panel.findViewById(R.id.order_parameter_container);
		// The container holds a label and then a radio group for each spec, so two specs give four
		// children: colour label, colour group, size label and size group. The size group has
		// three options, with L last.
		assertEquals(4, specs.getChildCount());
		assertEquals("颜色", ((TextView) specs.getChildAt(0)).getText().toString());
		assertEquals("尺码", ((TextView) specs.getChildAt(2)).getText().toString());
		RadioGroup sizes = (RadioGroup) specs.getChildAt(3);
		assertEquals(3, sizes.getChildCount());
		assertEquals("L", ((TextView) sizes.getChildAt(2)).getText().toString());
	}

	/**
	 * Reads the dialog's TextView with the given id and returns its text as a plain String.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void collectIsStoredOnTheServerOrItsRefusalTold() throws Exception {
		open();
		// The stored token is replaced with one the server rejects. The collect must then fail
		// with the please-log-in toast and store nothing.
		PreferenceUtils.putString(goods, "tokens", "stale");
		menu(4);
		assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
		PreferenceUtils.putString(goods, "tokens", login[1]);
		menu(4);
		// With the real token restored, the server keeps exactly one collect for the user. It
		// holds state 3, the title as content, the url as purl and goods id 2 as pid.
		assertTrue(waitFor(() -> server.collects(login[0]).size() == 1));
		JsonObject collect = server.collects(login[0]).get(0);
		assertEquals("3", collect.get("state").getAsString());
		assertEquals(info.getTitle(), collect.get("content").getAsString());
		assertEquals(info.getUrl(), collect.get("purl").getAsString());
		assertEquals("2", collect.get("pid").getAsString());
		assertTrue(waitFor(() -> goods.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void shareGoesThroughTheStandInOrToOtherApps() throws Exception {
		open();
		// Share item 3 opens a second popup, held in the private sharePopup field.
		menu(3);
		PopupWindow share = ReflectionHelpers.getField(goods, "sharePopup");
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.activity_share_part_weixin_layout).performClick();
		// The first share target is not installed, so it only shows a toast. The copy target puts
		// the goods url on the clipboard and closes the popup.
		assertEquals("请安装微信客户端后，再尝试...", ShadowToast.getTextOfLatestToast());
		share.getContentView().findViewById(R.id.activity_share_part_copy_layout).performClick();
		ClipboardManager clipboard = (ClipboardManager) goods.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(info.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(share.isShowing());
		// The popup has closed, so the menu is opened again and the field is read again before the
		// app target is tapped.
		menu(3);
		share = ReflectionHelpers.getField(goods, "sharePopup");
		share.getContentView().findViewById(R.id.activity_share_part_app_layout).performClick();
		// The app target starts a chooser that wraps an ACTION_SEND intent whose text contains the
		// goods url.
		Intent chooser = shadowOf(goods).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(info.getUrl()));
	}

	@Test
	public void menuOpensTheBrowserAndTheChatWithTheGoods() throws Exception {
		open();
		// The browser item starts ACTION_VIEW on the goods url. The chat item then starts
		// ChatActivity with the same ShareInfo, and the goods page stays open.
		menu(2);
		Intent browser = shadowOf(goods).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(info.getUrl(), browser.getDataString());
		menu(1);
		Intent chat = shadowOf(goods).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(info.getUrl(), ((ShareInfo) chat.getSerializableExtra("shareInfo")).getUrl());
		assertFalse(goods.isFinishing());
	}
}

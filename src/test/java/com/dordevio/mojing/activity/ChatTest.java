/*
 * Drives ChatActivity under Robolectric against the app's backend and the Easemob chat SDK, and
 * checks what the screen shows against what the chat manager records. Each test signs a user in
 * through the base class and then signs that id into chat before it builds the activity. The array
 * the base class returns holds the user id at index 0 and the token at index 1. Messages are read
 * back from the local conversation with the peer id. Sending is asynchronous, so message counts
 * are polled with waitFor and not read at once.
 */
package com.dordevio.mojing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.R;
import com.dordevio.mojing.model.ShareInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatTest extends AppTestBase {

	/**
	 * Returns every message in the local conversation with the given peer. This includes received
	 * messages, as the third test shows: it finds the expert's incoming message here.
	 */
	private static List<EMMessage> sent(String to) {
		return EMChatManager.getInstance().getConversation(to).getAllMessages();
	}

	@Test
	public void typedMessageIsSentAndShown() throws Exception {
		String[] login = signIn("13900000601");
		assertTrue(signInChat(login[0]));
		Intent intent = new Intent().putExtra("userId", "prodkefu_102").putExtra("userName", "小丸子");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("小丸子", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		EditText input = (EditText) chat.findViewById(R.id.chat_input);
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		// Input made only of spaces counts as empty, so the send click must leave the adapter with
		// zero items.
		input.setText("  ");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(0, list.getAdapter().getCount());
		input.setText("这件有M码吗");
		chat.findViewById(R.id.chat_send).performClick();
		// After a real send the input is cleared and the text becomes item 0 of the adapter at
		// once, before the SDK has finished sending.
		assertEquals("", input.getText().toString());
		assertEquals("这件有M码吗", list.getAdapter().getItem(0));
		assertTrue(waitFor(() -> sent("prodkefu_102").size() == 1));
		EMMessage message = sent("prodkefu_102").get(0);
		assertEquals("这件有M码吗", ((TextMessageBody) message.getBody()).getMessage());
		// The sender is the chat account name, which is the signed-in user id with the produser_
		// prefix. This proves the activity used the account signed in above.
		assertEquals("produser_" + login[0], message.getFrom());
	}

	@Test
	public void sharedGoodsGoToTheServicerWithTheirAttributes() throws Exception {
		String[] login = signIn("13900000602");
		assertTrue(signInChat(login[0]));
		ShareInfo info = new ShareInfo();
		info.setTitle("Nike 跑步鞋");
		info.setUrl("http://www.shopapp.example/goods/5");
		info.setPrice("599.00");
		info.setImg("http://mojing-img.oss-cn-hangzhou.aliyuncs.com/seed/goods_5.png");
		// With only a shareInfo extra and no userId, the activity finds a servicer by itself. Its
		// userId field stays null until that lookup answers, hence the wait.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("shareInfo", info))
				.setup().get();
		assertTrue(waitFor(() -> chat.userId != null));
		// The expected peer comes from asking the same endpoint directly with the same uid and
		// token. The activity must prefix kefu_id the same way and title the screen with the
		// servicer's realname.
		JsonObject servicer = post("api/user/getservicer", "uid", login[0], "token", login[1]).getAsJsonObject("data");
		assertEquals("prodkefu_" + servicer.get("kefu_id").getAsString(), chat.userId);
		assertEquals(servicer.getAsJsonObject("kefu").get("realname").getAsString(),
				((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		assertTrue(waitFor(() -> sent(chat.userId).size() == 1));
		EMMessage goods = sent(chat.userId).get(0);
		// The goods go out as a message whose attributes carry type goods plus url, price, title
		// and img_url. The list shows the title as its first item.
		assertEquals("goods", goods.getStringAttribute("type", null));
		assertEquals(info.getUrl(), goods.getStringAttribute("url", null));
		assertEquals("599.00", goods.getStringAttribute("price", null));
		assertEquals(info.getTitle(), goods.getStringAttribute("title", null));
		assertEquals(info.getImg(), goods.getStringAttribute("img_url", null));
		assertEquals(info.getTitle(), ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getItem(0));
	}

	@Test
	public void anExpertsMessagesShowUnreadUntilTheChatShowsThemAndAGoodsOneOpensItsGoods() throws Exception {
		String[] login = signIn("13900000603");
		// The expert account signs in first and sends a goods-typed text message to the user's
		// chat account. The user signs in only afterwards, so the message is waiting unread.
		assertTrue(signInChatAs("prodkefu_103"));
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody("Nike 跑步鞋"));
		message.setAttribute("type", "goods");
		message.setAttribute("url", "http://www.shopapp.example/goods/5");
		message.setReceipt("produser_" + login[0]);
		EMChatManager.getInstance().sendMessage(message, null);
		assertTrue(signInChat(login[0]));
		assertTrue(waitFor(() -> sent("prodkefu_103").size() == 1));
		// The tab screen built after the message arrived shows the new-message status. Opening
		// ChatActivity for that expert marks the conversation read, which turns the tab status
		// back and drops the unread count to zero.
		TabChatActivity tab = Robolectric.buildActivity(TabChatActivity.class).setup().get();
		TextView status = (TextView) tab.findViewById(R.id.tv_fourth_category_text);
		assertEquals("新消息", status.getText().toString());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", "prodkefu_103")).setup().get();
		assertEquals("召唤专家", status.getText().toString());
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
		((EditText) chat.findViewById(R.id.chat_input)).setText("有现货吗");
		chat.findViewById(R.id.chat_send).performClick();
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		// Position 1 is the user's own text reply and starts nothing. Position 0 is the expert's
		// goods message, which starts GoodsMessageActivity with type ChatActivity and a ShareInfo
		// built from its url attribute.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(chat).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		Intent goods = shadowOf(chat).getNextStartedActivity();
		assertEquals(GoodsMessageActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("ChatActivity", goods.getStringExtra("type"));
		assertEquals("http://www.shopapp.example/goods/5", ((ShareInfo) goods.getSerializableExtra("shareInfo")).getUrl());
	}
}

/*
 * Chat screen with one shopping expert. The expert comes either from launch extras or from a
 * servicer request whose reply calls openConversation. That method loads the stored history, marks
 * it read and sends any shared goods once. Sent and received messages go through showMessage,
 * which keeps the list rows and the messages list index-aligned so a tap can find the message
 * behind a row. New-message events are only listened to while the screen is resumed.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dordevio.mojing.R;
import com.dordevio.mojing.event.MessageEvent;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.mainactivity.ServiceExpertsActivity;
import com.dordevio.mojing.model.ShareInfo;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.UserUtil;
import com.dordevio.mojing.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 与购物专家聊天：会话列表、文字发送，分享的商品作为带属性的消息发出，点击商品消息打开商品
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener,
		AdapterView.OnItemClickListener {

	/**
	 * Filled by openConversation; userId stays null until then, which blocks sending.
	 */
	String userId, userName, intro, helps;
	/**
	 * Sent once by openConversation and then set to null.
	 */
	ShareInfo shareInfo;
	private TextView titleView, noticeView;
	private EditText inputEdit;
	private ArrayAdapter<String> adapter;
	/**
	 * Holds the same messages as the adapter rows, in the same order, so row positions index it.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	/**
	 * 打开聊天；没有专家时先请求服务人员，分享的商品在会话打开后发出
	 */
	public static void launch(Activity activity, int type, ShareInfo shareInfo) {
		// Only shareInfo travels in the intent, so this path always asks for a servicer.
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("shareInfo", shareInfo);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		titleView = (TextView) findViewById(R.id.chat_title);
		noticeView = (TextView) findViewById(R.id.chat_notice);
		inputEdit = (EditText) findViewById(R.id.chat_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.chat_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		titleView.setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);

		Intent intent = getIntent();
		shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
		// With an expert id in the extras the conversation opens at once; without one the server
		// picks a servicer.
		if (intent.getStringExtra("userId") != null) {
			openConversation(intent.getStringExtra("userId"), intent.getStringExtra("userName"),
					intent.getStringExtra("intro"), intent.getStringExtra("helps"));
			// 客服休息时显示服务时间
			if (intent.getIntExtra("isClosed", 0) == 1) {
				// The start and end service times from the extras fill the chat_closed text.
				noticeView.setText(getString(R.string.chat_closed,
						intent.getStringExtra("day_start_servicing"),
						intent.getStringExtra("day_end_servicing")));
				noticeView.setVisibility(View.VISIBLE);
			}
		} else {
			requestServicer();
		}
	}

	/** 获取服务人员，回复里的专家成为会话对象 */
	private void requestServicer() {
		showLoadingDialog(getString(R.string.setting_request));
		RequestParams params = new RequestParams();
		params.put("uid", UserUtil.getUid(this));
		params.put("token", UserUtil.getToken(this));
		// ChatServicerResponseHandler opens the conversation when the reply succeeds.
		HttpUtil.post("api/user/getservicer", params, new ChatServicerResponseHandler(this));
	}

	final void openConversation(String userId, String userName, String intro, String helps) {
		this.userId = userId;
		this.userName = userName;
		this.intro = intro;
		this.helps = helps;
		titleView.setText(userName);
		// Stored history is shown before the unread count is reset.
		for (EMMessage message : EMChatManager.getInstance().getConversation(userId).getAllMessages()) {
			showMessage(message);
		}
		markRead();
		// Clearing shareInfo afterwards keeps a second call from sending the goods again.
		if (shareInfo != null) {
			EMMessage message = createMessage(shareInfo.getTitle());
			// These attributes let onItemClick rebuild the goods; type "goods" is what marks such
			// a message.
			message.setAttribute("url", shareInfo.getUrl());
			message.setAttribute("type", "goods");
			message.setAttribute("price", shareInfo.getPrice());
			message.setAttribute("title", shareInfo.getTitle());
			message.setAttribute("img_url", shareInfo.getImg());
			send(message);
			shareInfo = null;
		}
	}

	private EMMessage createMessage(String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		// The receipt is the current userId, so this needs an open conversation.
		message.setReceipt(userId);
		return message;
	}

	private void send(EMMessage message) {
		// No send callback: the message is shown right away whether or not the send succeeds.
		EMChatManager.getInstance().sendMessage(message, null);
		showMessage(message);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.chat_title:
				// The title opens the expert's profile with the fields that openConversation
				// stored.
				startActivity(new Intent(this, ServiceExpertsActivity.class)
						.putExtra("userName", userName).putExtra("intro", intro)
						.putExtra("helps", helps));
				break;
			case R.id.chat_send:
				String text = inputEdit.getText().toString().trim();
				// Input is ignored until a conversation is open, and when it trims to empty.
				if (userId != null && !text.isEmpty()) {
					send(createMessage(text));
					inputEdit.setText("");
				}
				break;
			default:
				break;
		}
	}

	/** 收到当前专家的新消息时加入列表 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = (EMMessage) event.getData();
		// Messages from anyone but the current expert are dropped; with no userId yet nothing
		// matches.
		if (message.getFrom().equals(userId)) {
			// List changes are posted to the UI thread.
			runOnUiThread(new ChatMessageRunnable(this, message));
		}
	}

	final void showMessage(EMMessage message) {
		// Adding to both lists together keeps the row index and the message index equal.
		adapter.add(CommonUtils.getMessageText(message, this));
		messages.add(message);
	}

	/** 会话已显示：清除未读，消息中心不再显示新消息 */
	final void markRead() {
		EMChatManager.getInstance().getConversation(userId).resetUnreadMsgCount();
		// Posts a "read" MessageEvent on the default EventBus.
		EventBus.getDefault().post(new MessageEvent("read"));
	}

	/** 点击商品消息打开该商品 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Works because every row was added through showMessage, in the same order as messages.
		EMMessage message = messages.get(position);
		// A message without a type attribute gets null, which fails this test.
		if ("goods".equals(message.getStringAttribute("type", null))) {
			ShareInfo info = new ShareInfo();
			info.setUrl(message.getStringAttribute("url", null));
			info.setTitle(message.getStringAttribute("title", null));
			info.setPrice(message.getStringAttribute("price", null));
			info.setImg(message.getStringAttribute("img_url", null));
			GoodsMessageActivity.launch(this, "ChatActivity", info);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, paired with the unregister in onPause.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onPause();
	}
}

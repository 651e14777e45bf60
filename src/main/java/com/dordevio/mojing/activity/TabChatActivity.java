/*
 * Message center tab with four category rows, one of which shows whether there are unread
 * messages. onCreate finds the views, builds one click listener for all four rows, applies the
 * unread state, title and listeners, and posts a request for the expert list. It registers with
 * EventBus on create and unregisters on destroy; MessageEvent posts switch the status text between
 * a new-message badge and a call-expert prompt. The click listener, handler and expert callback
 * receive this activity and reach its package-visible views and openChat.
 */
package com.dordevio.mojing.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevio.mojing.R;
import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.event.MessageEvent;
import com.dordevio.mojing.listener.ChatClickListener;
import com.dordevio.mojing.mainactivity.BaseActivity;
import com.dordevio.mojing.util.HttpUtil;
import com.dordevio.mojing.util.UserUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * 消息中心
 *
 */
public class TabChatActivity extends BaseActivity {
	// View
	Context context;
	private TextView titleView;
	private RelativeLayout firstLayout;
	TextView firstTitle, firstSubtitle;
	ImageView firstIcon;
	private RelativeLayout secondLayout;
	TextView secondTitle, secondSubtitle;
	ImageView secondIcon;
	private RelativeLayout thirdLayout;
	TextView thirdTitle, thirdSubtitle;
	ImageView thirdIcon;
	private RelativeLayout fourthLayout;
	TextView fourthTitle, fourthSubtitle;
	private TextView messageStatusText;
	
	TextView labelOne;
	TextView labelTwo;
	TextView labelThree;
	private TextView labelFour;
	
	// 聊天点击监听器
	private ChatClickListener chatClickListener;
	// 操作UI线程的Handler
	Handler uiHandler;
	// 打开聊天的Type
	private final int defaultType = 0;

	private void initViews() {
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.firstLayout = ((RelativeLayout) findViewById(R.id.rl_first_layout));
		this.firstTitle = ((TextView) findViewById(R.id.tv_first_category_title));
		this.firstSubtitle = ((TextView) findViewById(R.id.tv_first_category_subtitle));
		this.firstIcon = ((ImageView) findViewById(R.id.iv_first_category_icon));

		this.secondLayout = ((RelativeLayout) findViewById(R.id.rl_second_layout));
		this.secondTitle = ((TextView) findViewById(R.id.tv_second_category_title));
		this.secondSubtitle = ((TextView) findViewById(R.id.tv_second_category_subtitle));
		this.secondIcon = ((ImageView) findViewById(R.id.iv_second_category_icon));

		this.thirdLayout = ((RelativeLayout) findViewById(R.id.rl_third_layout));
		this.thirdTitle = ((TextView) findViewById(R.id.tv_third_category_title));
		this.thirdSubtitle = ((TextView) findViewById(R.id.tv_third_category_subtitle));
		this.thirdIcon = ((ImageView) findViewById(R.id.iv_third_category_icon));

		this.fourthLayout = ((RelativeLayout) findViewById(R.id.rl_fourth_layout));
		this.fourthTitle = ((TextView) findViewById(R.id.tv_fourth_category_title));
		this.fourthSubtitle = ((TextView) findViewById(R.id.tv_fourth_category_subtitle));
		this.messageStatusText = ((TextView) findViewById(R.id.tv_fourth_category_text));

		labelOne = ((TextView) findViewById(R.id.tv_label_one));
		labelTwo = ((TextView) findViewById(R.id.tv_label_two));
		labelThree = ((TextView) findViewById(R.id.tv_label_three));
		labelFour = ((TextView) findViewById(R.id.tv_label_four));
	}
	
	
	private void createClickListener(){
		// Must run before refreshUnreadStatus, which attaches this listener to the rows; the
		// listener gets both this activity and its context.
		chatClickListener = new TabChatClickListener(this, this.context);
	}
	
	void refreshUnreadStatus(){
		// With unread messages the status text takes the new-message style; with none it keeps
		// what the layout or a later event sets.
		if (UserUtil.getUnreadCount(this.context) > 0) {
			this.messageStatusText.setText("新消息");
			this.messageStatusText.setTextColor(getResources().getColor(
					R.color.base_read_tv));
			this.messageStatusText
					.setBackgroundResource(R.drawable.message_read);
		}
		
		// 接收UI线程的句柄
		if (uiHandler == null) {
			// Created only once and kept, so calling this method again does not replace the
			// handler.
			uiHandler = new TabChatUnreadHandler(this);
		}
		
		
		this.titleView.setText(getResources().getString(R.string.main_tab_chat));
		titleView.setTextColor(getResources().getColor(R.color.base_title_color));
		// All four rows share the one listener instance built by createClickListener.
		this.firstLayout.setOnClickListener(this.chatClickListener);
		this.secondLayout.setOnClickListener(this.chatClickListener);
		this.thirdLayout.setOnClickListener(this.chatClickListener);
		this.fourthLayout.setOnClickListener(this.chatClickListener);
		
	}
	
	
	
	/**
	 * 使用ChatActivity打开聊天
	 */
	final void openChat(){
		// The stored context is cast to Activity, which holds because onCreate sets it to this
		// activity; the chat opens with type 0 and a null third argument.
		ChatActivity.launch((Activity) context, this.defaultType,
				null);
		
	}

	/**
	 * 加载专家列表
	 */
	private void loadExpert() {
		// Posts an empty parameter set; an exception thrown while starting the request is ignored,
		// so the screen still opens without the expert list.
		try {
			HttpUtil.post("api/user/expert",
					new RequestParams(), new TabChatExpertCallback(this));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		AppApplication.getInstance().addActivity(this);
		// Paired with unregister in onDestroy so a destroyed activity stops receiving MessageEvent
		// posts.
		EventBus.getDefault().register(this);
		this.setContentView(R.layout.activity_tab_chat);
		this.initViews();
		this.createClickListener();
		this.refreshUnreadStatus();
		this.loadExpert();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 订阅EventBus/更改未读消息View
	 * 
	 * @param event
	 */
	public void onEventMainThread(MessageEvent event) {
		// EventBus calls this on the main thread because of the onEventMainThread name, so the
		// views can be changed directly; a null, empty or any other type than "news" takes the
		// call-expert style.
		String type = event.getType();
		// 如果状态是 原消息显示为新消息
		if (!TextUtils.isEmpty(type) && type.equals("news")) {
			this.messageStatusText.setText("新消息");
			this.messageStatusText.setTextColor(getResources().getColor(
					R.color.base_read_tv));
			this.messageStatusText
					.setBackgroundResource(R.drawable.message_read);

		} else { // 其他状态显示召唤专家
			this.messageStatusText.setText("召唤专家");
			this.messageStatusText.setTextColor(getResources().getColor(
					R.color.base_unread_tv));
			this.messageStatusText
					.setBackgroundResource(R.drawable.message_unread);

		}

	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
}

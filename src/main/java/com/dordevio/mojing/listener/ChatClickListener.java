package com.dordevio.mojing.listener;

import android.view.View;

/**
 * 标签页（发现、聊天、我）点击监听的基类
 */
public abstract class ChatClickListener implements View.OnClickListener {
}

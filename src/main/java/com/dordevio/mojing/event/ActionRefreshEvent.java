package com.dordevio.mojing.event;

/**
 * 通知发现页刷新商品列表
 */
public class ActionRefreshEvent {
}

package com.dordevio.mojing.event;

/**
 * 通知发现页刷新品牌列表
 */
public class BrandRefreshEvent {
}

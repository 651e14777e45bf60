package com.dordevio.mojing.controller;

/**
 * 打开下单栏的界面（商品详情）
 */
public interface OrderCallback {
}

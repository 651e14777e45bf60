/*
 * An event that carries one immutable type string, set at construction and read through getType.
 */
package com.dordevio.mojing.event;

/**
 * 消息状态事件：type 为 "news" 表示有新消息
 */
public class MessageEvent {

	private final String type;

	public MessageEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}

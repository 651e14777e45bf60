/*
 * An immutable pair of spec type and value. Both are set once in the constructor and have no
 * setters.
 */
package com.dordevio.mojing.model;

/**
 * 商品规格的一个取值，如 颜色：黑色
 */
public class GoodsAttribute {

	// 规格类型，如 颜色
	private final String type;
	// 取值，如 黑色
	private final String value;

	public GoodsAttribute(String type, String value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}

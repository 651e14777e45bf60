/*
 * Wraps one list of GoodsAttribute. The getter returns the stored list itself, so changes made
 * through it change this object.
 */
package com.dordevio.mojing.model;

import java.util.ArrayList;

/**
 * 一种商品规格及其全部取值
 */
public class GoodsParameter {

	private ArrayList<GoodsAttribute> parameter;

	public ArrayList<GoodsAttribute> getParameter() {
		return parameter;
	}

	public void setParameter(ArrayList<GoodsAttribute> parameter) {
		this.parameter = parameter;
	}
}

/*
 * The content used for sharing and for goods pages. ShareUtil reads only title, content, url and
 * img. goodsId, price and sort are carried here for other code to read.
 */
package com.dordevio.mojing.model;

import java.io.Serializable;

/**
 * 分享（和商品页）的内容
 */
public class ShareInfo implements Serializable {

	/**
	 * The version is fixed at 1, so forms saved earlier still load while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsId;
	private String title;
	private String content;
	private String url;
	private String img;
	private String price;
	// 商品分类
	private String sort;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}

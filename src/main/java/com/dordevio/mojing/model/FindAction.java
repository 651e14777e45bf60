/*
 * A plain bean for one goods item on the find page. It holds id, title, image and goods links,
 * current and old price, and source.
 */
package com.dordevio.mojing.model;

/**
 * 发现页的商品
 */
public class FindAction {

	private String id;
	private String title;
	private String imageUrl;
	private String goodsUrl;
	/**
	 * Both prices are kept as strings exactly as given. Nothing here parses or compares them.
	 */
	private String nowPrice;
	private String oldPrice;
	// 商品来源
	private String sort;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}

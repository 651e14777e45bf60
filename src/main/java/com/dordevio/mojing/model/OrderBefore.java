/*
 * Goods data needed before an order is placed. goodsId and goodsUrl can only be set, while price,
 * shipping and tax can also be read.
 */
package com.dordevio.mojing.model;

/**
 * 下单前的商品信息：价格、运费和税费
 */
public class OrderBefore {

	private String goodsId;
	private String goodsUrl;
	/**
	 * All three amounts are strings, so any total of price and fees must parse them first.
	 */
	private String price;
	private String shippingFee;
	private String taxFee;

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}

	public String getTaxFee() {
		return taxFee;
	}

	public void setTaxFee(String taxFee) {
		this.taxFee = taxFee;
	}
}

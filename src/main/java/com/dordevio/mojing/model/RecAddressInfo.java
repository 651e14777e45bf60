/*
 * A delivery address that can be written with Java serialization. It holds a numeric addrId, the
 * recipient's name, phone and ID number, the region, the detailed address, and a default flag.
 */
package com.dordevio.mojing.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class RecAddressInfo implements Serializable {

	/**
	 * The version is fixed at 1, so forms saved earlier still load while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * addrId is a primitive int, so it reads 0 until it is set.
	 */
	private int addrId;
	// 收货人
	private String recName;
	private String recPhonenum;
	// 身份证号
	private String recIDnum;
	// 省市区
	private String recAddress;
	// 详细地址
	private String recAddrdetail;
	/**
	 * The getter is named isDefault() and the setter setIsDefault(). The flag is false until
	 * setIsDefault(true) is called.
	 */
	private boolean isDefault;

	public int getAddrId() {
		return addrId;
	}

	public void setAddrId(int addrId) {
		this.addrId = addrId;
	}

	public String getRecName() {
		return recName;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}

	public String getRecPhonenum() {
		return recPhonenum;
	}

	public void setRecPhonenum(String recPhonenum) {
		this.recPhonenum = recPhonenum;
	}

	public String getRecIDnum() {
		return recIDnum;
	}

	public void setRecIDnum(String recIDnum) {
		this.recIDnum = recIDnum;
	}

	public String getRecAddress() {
		return recAddress;
	}

	public void setRecAddress(String recAddress) {
		this.recAddress = recAddress;
	}

	public String getRecAddrdetail() {
		return recAddrdetail;
	}

	public void setRecAddrdetail(String recAddrdetail) {
		this.recAddrdetail = recAddrdetail;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}

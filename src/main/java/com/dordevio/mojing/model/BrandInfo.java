/*
 * A brand record with id, name and photo URL. It implements Serializable, so it can be written
 * with Java serialization.
 */
package com.dordevio.mojing.model;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandInfo implements Serializable {

	/**
	 * The version is fixed at 1, so forms saved earlier can still be read as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	// 品牌图片
	private String photoUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}

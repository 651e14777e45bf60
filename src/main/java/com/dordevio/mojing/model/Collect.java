/*
 * A plain bean for one collected item. Which of content, url, imgurl and pid are filled depends on
 * type.
 */
package com.dordevio.mojing.model;

/**
 * 收藏：type 0 文字，1 图片，3 商品（带链接、图片和商品 id）
 */
public class Collect {

	/**
	 * The class comment names the values 0, 1 and 3. Nothing here checks the value, so any int is
	 * accepted.
	 */
	private int type;
	private String content;
	private String url;
	private String imgurl;
	private String pid;
	private String time;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * pid has a setter but no getter in this class.
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

/*
 * Holds an image URL, an integer style and a flag for whether the image responds to clicks.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

/**
 * 图片适配器  可点击实体类
 */
public class AttImageVo implements Serializable {
	private static final long serialVersionUID = 4077781610485910368L;
	private String url;
	/**
	 * Stored exactly as given; nothing in this class limits its values.
	 */
	private int style;
	/**
	 *是否可以点击,默认不可以点击
	 */
	private boolean isOnclick;
	
	public int getStyle() {
		return style;
	}

	public String getUrl() {
		return url;
	}

	public boolean isOnclick() {
		return isOnclick;
	}

	public void setOnclick(boolean isOnclick) {
		this.isOnclick = isOnclick;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

}

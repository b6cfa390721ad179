/*
 * Holds one entry in a batch share: its id, goods and shop names, shop logo and timestamps, plus a
 * flag for whether the user has picked it.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

/**
 * 批量分享条目的实体类。
 */
public class BatchShareVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String goodsName;
	private String shopName;
	private String shopLogo;
	/**
	 * ctime and utime are kept as given, with no parsing.
	 */
	private String ctime;
	private String utime;

	/**
	 * A primitive boolean, so a new entry starts unselected until setChecked(true) is called.
	 */
	private boolean checked;//当前item是否已选。

	public String getCtime() {
		return ctime;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getId() {
		return id;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public String getShopName() {
		return shopName;
	}

	public String getUtime() {
		return utime;
	}
	
	public boolean isChecked() {
		return checked;
	}	

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

}

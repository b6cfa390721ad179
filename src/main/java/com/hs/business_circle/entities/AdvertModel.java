/*
 * Holds one announcement record as strings, filled from a JSON object by setJson.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 公告实体类
 */
public class AdvertModel implements Serializable {
	private String content;
	/**
	 * ctime, etime, stime and utime keep the raw JSON strings; no date parsing happens here.
	 */
	private String ctime;
	private String etime;
	private String id;
	private String notice_id;
	private String shop_id;
	private String status;
	private String stime;
	private String utime;

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getEtime() {
		return etime;
	}

	public String getId() {
		return id;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getStatus() {
		return status;
	}

	public String getStime() {
		return stime;
	}

	public String getUtime() {
		return utime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * optString returns an empty string for a missing key, so absent fields become empty rather
	 * than null. A null obj throws at the first optString; the catch prints that error and leaves
	 * every field unchanged.
	 */
	public void setJson(JSONObject obj) {
		try {
			setId(obj.optString("id"));
			setContent(obj.optString("content"));
			setCtime(obj.optString("ctime"));
			setUtime(obj.optString("utime"));
			setStime(obj.optString("stime"));
			setEtime(obj.optString("etime"));
			setStatus(obj.optString("status"));
			setShop_id(obj.optString("shop_id"));
			// The order of the setters does not matter, since each one writes a separate field.
			setNotice_id(obj.optString("notice_id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

}

/*
 * Carries a shop's display fields together with two flags, isPraise and isFollow, and is filled
 * and read only through its setters and getters. Unlike Shop, it keeps the coordinates as strings
 * and has no image list parsing and no id-based equality.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;
import java.util.Arrays;

/**
 * equals and hashCode are not overridden, so two instances are equal only when they are the same
 * object, even if every field matches.
 */
public class ShopDetailsVo implements Serializable {
	private static final long serialVersionUID = -243577061477201286L;
	private String id;
	private String cuid;
	private String name;
	private String slogan;
	private String summary;
	private String logo;
	private String cover;
	private String phone;
	private String province;
	private String city;
	private String[] images;
	/**
	 * Both flags default to false until set. Their accessors are isPraise/setPraise and
	 * isFollow/setFollow, so bean tools see properties named praise and follow.
	 */
	private boolean isPraise;
	private boolean isFollow;
	private String address;
	/**
	 * Latitude and longitude are text here but doubles in Shop, so copying between the two classes
	 * needs a parse or a format step.
	 */
	private String location_lat;
	private String location_lng;
	/**
	 * Consumption and the praise and follow counts are strings, as in Shop, so any arithmetic on
	 * them needs parsing first.
	 */
	private String consumption;
	private String praise_num;
	private String follow_num;
	private String ctime;
	private String utime;
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getConsumption() {
		return consumption;
	}
	public String getCover() {
		return cover;
	}
	public String getCtime() {
		return ctime;
	}
	public String getCuid() {
		return cuid;
	}
	public String getFollow_num() {
		return follow_num;
	}
	public String getId() {
		return id;
	}
	public String[] getImages() {
		return images;
	}
	public String getLocation_lat() {
		return location_lat;
	}
	public String getLocation_lng() {
		return location_lng;
	}
	public String getLogo() {
		return logo;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getPraise_num() {
		return praise_num;
	}
	public String getProvince() {
		return province;
	}
	public String getSlogan() {
		return slogan;
	}
	public String getSummary() {
		return summary;
	}
	public String getUtime() {
		return utime;
	}
	public boolean isFollow() {
		return isFollow;
	}
	public boolean isPraise() {
		return isPraise;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	public void setLocation_lat(String location_lat) {
		this.location_lat = location_lat;
	}
	public void setLocation_lng(String location_lng) {
		this.location_lng = location_lng;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}
	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setUtime(String utime) {
		this.utime = utime;
	}
	/**
	 * Prints every field, including both flags, and expands images through Arrays.toString, which
	 * prints null for a null array.
	 */
	@Override
	public String toString() {
		return "ShopDetailsVo [id=" + id + ", cuid=" + cuid + ", name=" + name
				+ ", slogan=" + slogan + ", summary=" + summary + ", logo="
				+ logo + ", cover=" + cover + ", phone=" + phone + ", province="
				+ province + ", city=" + city + ", images="
				+ Arrays.toString(images) + ", isPraise=" + isPraise
				+ ", isFollow=" + isFollow + ", address=" + address
				+ ", location_lat=" + location_lat + ", location_lng="
				+ location_lng + ", consumption=" + consumption
				+ ", praise_num=" + praise_num + ", follow_num=" + follow_num
				+ ", ctime=" + ctime + ", utime=" + utime + "]";
	}
	
}

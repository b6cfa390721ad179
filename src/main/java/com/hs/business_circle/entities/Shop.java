/*
 * Holds one shop's profile as plain get/set fields, plus a list of ImageMode entries built from a
 * JSON array string. setJson parses that array and turns each element into an ImageMode through
 * parserJson. It stores the results on the shop passed in as an argument, which need not be the
 * receiver. Equality and hashing look only at id, so shops with the same id count as one in sets
 * and maps.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家信息实体类
 * 
 */
public class Shop implements Serializable,Cloneable {

	private static final long serialVersionUID = -6386159328128829093L;
	private String id;
	private String cuid;
	private String name;
	private String slogan;
	private String summary;// 简介
	private String logo;
	private String cover;
	private String phone;
	private String weixin;
	private String province;
	private String city;
	private String address;
	/**
	 * Coordinates are plain doubles, so an unset shop reports 0.0 for both rather than null.
	 */
	private double location_lat;
	private double location_lng;
	private String[] images;
	private String consumption;// 人均消费
	private String praise_num;// 赞数量
	private String follow_num;// 关注数量
	private String ctime;
	private String utime;
	/**
	 * The keys in this format (rid, summary, w, h) are the ones ImageMode.parserJson reads when
	 * setJson is given this string.
	 */
	private String image;// 图片数组 [ { "h": 120, "summary": "sss","rid": "abc","w": 80 } ]
	private String distance;			//距离
	/**
	 * Raw public list of ImageMode items; it stays null until setJson is given a non-empty array.
	 */
	public List imageModeList;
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

	public String getDistance() {
		return distance;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String[] getImages() {
		return images;
	}

	public double getLocation_lat() {
		return location_lat;
	}

	public double getLocation_lng() {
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

	public String getWeixin() {
		return weixin;
	}

	/**
	 * Compares only id, so two shops with different names or addresses are equal if their ids
	 * match, and two shops with null ids are equal. b starts true, so the identity branch gives
	 * the same true result without returning early.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean b = true;
		if (this == obj)
			b =  true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Shop other = (Shop) obj;
		if (id == null) {
			if (other.id != null)
				b =  false;
		} else if (!id.equals(other.id))
			b =  false;
		return b;
	}

	/**
	 * Hashes id alone, using 0 for a null id, to match equals so that equal shops always share a
	 * hash.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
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

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	 
	public void setLocation_lat(double location_lat) {
		this.location_lat = location_lat;
	}

	public void setLocation_lng(double location_lng) {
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

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	/**
	 * Parses json as a JSON array and, only when it has elements, gives mShop a fresh
	 * imageModeList with one ImageMode per element, in order. An empty array leaves any earlier
	 * list untouched. Malformed text, or an element that is not an object, throws inside the try;
	 * the exception is printed and swallowed, so the list keeps only the items parsed before the
	 * failure. Example: [{"rid":"a","w":80,"h":120}] yields one ImageMode with width 80.0 and
	 * height 120.0.
	 */
	public void setJson(String json, Shop mShop){
		try {
			JSONArray array = new JSONArray(json);
			if(array != null && array.length()>0){
				mShop.imageModeList = new ArrayList<ImageMode>();
				for(int j=0;j<array.length();j++){
					JSONObject js = array.optJSONObject(j);
					ImageMode app = new ImageMode();
					app.parserJson(js);
					mShop.imageModeList.add(app);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Leaves out weixin, image and imageModeList, and prints images element by element through
	 * Arrays.toString.
	 */
	@Override
	public String toString() {
		return "Shop [id=" + id + ", cuid=" + cuid + ", name=" + name
				+ ", slogan=" + slogan + ", summary=" + summary + ", logo="
				+ logo + ", cover=" + cover + ", phone=" + phone + ", province="
				+ province + ", city=" + city + ", address=" + address
				+ ", location_lat=" + location_lat + ", location_lng="
				+ location_lng + ", images=" + Arrays.toString(images)
				+ ", consumption=" + consumption + ", praise_num=" + praise_num
				+ ", follow_num=" + follow_num + ", ctime=" + ctime + ", utime="
				+ utime + ", distance=" + distance + "]";
	}

	/**
	 * One entry of the image JSON array: an id, a summary text and a width and height read as
	 * whole numbers.
	 */
	public static class ImageMode implements Serializable{
		private static final long serialVersionUID = 1L;
		private String rid;		//图片唯一标示
		private String summary;//简介

		private float width;//当前图片的宽
		private float height;//当前图片的高

		public float getHeight() {
			return height;
		}

		public String getRid() {
			return rid;
		}

		public String getSummary() {
			return summary;
		}

		public float getWidth() {
			return width;
		}

		/**
		 * Missing keys fall back to defaults, because optString gives an empty string and optInt
		 * gives 0. So {"rid":"x"} yields an empty summary and a 0 by 0 size. Sizes are read as int
		 * and widened to float, so "w":80 becomes 80.0. A null json throws a NullPointerException.
		 */
		public void parserJson(JSONObject json){
			setRid(json.optString("rid"));
			setSummary(json.optString("summary"));
			setWidth(json.optInt("w"));
			setHeight(json.optInt("h"));
		}
		public void setHeight(float height) {
			this.height = height;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setWidth(float width) {
			this.width = width;
		}

	}

}

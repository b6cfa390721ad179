/*
 * Holds one product's fields as strings, plus lists of properties and extra images. setJson parses
 * an image JSON array string into ImageMode objects, skipping the first element. equals matches
 * two products on catchImg or on id, and hashCode returns a constant so hashed collections stay
 * consistent with that looser match. Progerty and ImageMode are nested records, each filled from a
 * JSON object by its parserJson.
 */
package com.hs.business_circle.entities;

import com.hs.business_circle.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存放商品信息的实体类.
 */
public class Goods implements Serializable {

	private static final long serialVersionUID = -4152618593924250736L;
	private String id;
	private String name;
	private String originalPrice;
	private String nowPrice;
	private String description;
	private String shopId;
	private String images;
	private String logo;// 商品 缩略图
	private String ctime;
	private String utime;
	private String rtime;
	private String freight;
	private String shareUrl;
	/**
	 * Starts as "0" rather than null.
	 */
	private String recommend = "0";
	private String type;
	private String property;
	private String freight1;
	private String freight2;
	private String catchImg;
	private boolean isNew = false;
	private String count_order;
	 public List propList ;//商品属性集合
	 /**
	  * Stays null until setJson finds a non-empty array. When filled, it holds every image after
	  * the first.
	  */
	 public List imageModeList;//除第一张以外的图片集合
	public String getCatchImg() {
		return catchImg;
	}

	public String getCount_order() {
		return count_order;
	}

	public String getCtime() {
		return ctime;
	}

	public String getDescription() {
		return description;
	}

	public String getFreight() {
		return freight;
	}

	public String getFreight1() {
		return freight1;
	}

	public String getFreight2() {
		return freight2;
	}

	public String getId() {
		return id;
	}

	public String getImages() {
		return images;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getProperty() {
		return property;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getRtime() {
		return rtime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShopId() {
		return shopId;
	}

	public String getType() {
		return type;
	}

	public String getUtime() {
		return utime;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setCatchImg(String catchImg) {
		this.catchImg = catchImg;
	}

	public void setCount_order(String count_order) {
		this.count_order = count_order;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setFreight1(String freight1) {
		this.freight1 = freight1;
	}

	public void setFreight2(String freight2) {
		this.freight2 = freight2;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImages(String images) {
		this.images = images;
		
	}
	
	
	/**
	 * Writes into the goods argument, which is this object only if the caller passes this. imgs
	 * must be a JSON array string; a parse failure is caught and printed and leaves imageModeList
	 * unchanged. For example, an array of three images gives a list of two, holding elements 1 and
	 * 2.
	 */
	public void setJson (String imgs,Goods goods){
		try {
			JSONArray jsonArray = new JSONArray(imgs);
			// An empty array leaves imageModeList as it was: null, or whatever list an earlier
			// call built.
			if(jsonArray != null && jsonArray.length() >0 ){
			
				goods.imageModeList =	new ArrayList();
			for(int i= 0; i < jsonArray.length(); i++){
				// optJSONObject returns null for an element that is not an object. parserJson then
				// throws, the outer catch stops the loop, and the list is left partly filled.
				JSONObject json = jsonArray.optJSONObject(i);
					Goods.ImageMode imageMode = new Goods.ImageMode();	
					// Element 0 is parsed too, so a malformed first element stops the loop before
					// anything is added.
					imageMode.parserJson(json);
					// the first image is not added to the list
					if(i!= 0){
					goods.imageModeList.add(imageMode);
					}
					
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}
	/**
	 * 通过catchImg或ID比较，若catchImg为空，则只比较ID
	 */
	@Override
	public boolean equals(Object o) {
		// A null id on this object never matches, even when the other id is also null. For
		// example, two products that both have catchImg "a" but ids "1" and "2" are equal.
		boolean equal = false;
		if (o == null || !(o instanceof Goods)) {
			equal = false;
		} else {
			Goods g = (Goods) o;
			if (StringUtil.isEmpty(this.catchImg)) {
				equal = this.id != null && this.id.equals(g.getId());
			} else {
				// If g's catchImg is null, String.equals returns false, and the id test decides.
				equal = this.catchImg.equals(g.getCatchImg()) || (!StringUtil.isEmpty(this.id) && this.id.equals(g.getId()));
			}

		}
		return equal;
	}

	/**
	 * equals may match on catchImg alone or on id alone, so no single field can feed the hash.
	 * A constant keeps hashed collections consistent with equals.
	 */
	@Override
	public int hashCode() {
		// Every instance shares one hash bucket, so a HashSet or HashMap compares a Goods against
		// each Goods entry it holds.
		return 0;
	}
	/**
	 * Holds one product property value with its amount, ids and timestamps, filled from JSON by
	 * parserJson.
	 */
	public static class Progerty implements Serializable{
		private String ctime;
		private String amount;
		private String utime;
		private String property_value;
		private String id;
		private String goods_id;
		public String getAmount() {
			return amount;
		}
		public String getCtime() {
			return ctime;
		}
		public String getGoods_id() {
			return goods_id;
		}
		public String getId() {
			return id;
		}
		public String getProperty_value() {
			return property_value;
		}
		public String getUtime() {
			return utime;
		}
		
		/**
		 * Missing keys become empty strings. Nothing here catches errors, so a null jsonObject
		 * throws to the caller.
		 */
		public void parserJson(JSONObject jsonObject) {
			setAmount(jsonObject.optString("amount"));
			setId(jsonObject.optString("id"));
			setUtime(jsonObject.optString("utime"));
			setProperty_value(jsonObject.optString("property_value"));
			setCtime(jsonObject.optString("ctime"));
			setGoods_id(jsonObject.optString("goods_id"));
			
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setCtime(String ctime) {
			this.ctime = ctime;
		}
		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setProperty_value(String property_value) {
			this.property_value = property_value;
		}
		public void setUtime(String utime) {
			this.utime = utime;
		}
		
	}
	/**
	 * Holds one image's rid, summary, width and height. Both Goods.setJson and order goods parsing
	 * build these.
	 */
	public static class ImageMode implements Serializable{
		private static final long serialVersionUID = 1L;
		private String rid;
		private String summary;
		private int width;
		private int height;
		public String getRid() {
			return rid;
		}
		public String getSummary() {
			return summary;
		}
		public void parserJson(JSONObject jsonObject) {
			setRid(jsonObject.optString("rid"));
			setSummary(jsonObject.optString("summary"));
			// optInt gives 0 when w or h is absent or cannot be read as a number, so a missing
			// size reads as 0.
			setWidth(jsonObject.optInt("w"));
			setHeight(jsonObject.optInt("h"));
		}
		public void setRid(String rid) {
			this.rid = rid;
		}
		public void setSummary(String summary) {
			this.summary = summary;
		}
		public int getWidth() {
			return width;
		}
		public int getHeight() {
			return height;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		
		
	}
}

/*
 * Builds detail objects from JSON. A ShopDetailsVo can be made from a shop reply or from an
 * already parsed Shop, and a Goods from goods JSON, including a nested freight object, an image
 * list and a property list. Nested values are read as strings and parsed again with new JSONObject
 * or JSONArray. Empty strings and the literal text "null" skip that part, and a parse error is
 * printed and leaves it unset. The two-argument Json2GoodsVo refreshes only the property list of
 * an existing Goods.
 */
package com.hs.business_circle.util;

import android.util.Log;

import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Goods.ImageMode;
import com.hs.business_circle.entities.Goods.Progerty;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.ShopDetailsVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtilsForDetails {

	/**
	 * JsonToShopDetails
	 */
	public static ShopDetailsVo Json2ShopDetailsVo(JSONObject json) {
		// A null reply gives null.
		ShopDetailsVo shopDetailsVo = null;
		if (json != null) {
			Log.d("OUPTUTTTTT", "jObj===" + json);
			shopDetailsVo = new ShopDetailsVo();
			shopDetailsVo.setLocation_lat(json.optString("location_lat"));
			shopDetailsVo.setLocation_lng(json.optString("location_lng"));
			shopDetailsVo.setId(json.optString("id"));
			shopDetailsVo.setCuid(json.optString("cuid"));
			shopDetailsVo.setName(json.optString("name"));
			shopDetailsVo.setLogo(json.optString("logo"));
			shopDetailsVo.setCover(json.optString("cover"));
			shopDetailsVo.setPhone(json.optString("phone"));
			shopDetailsVo.setProvince(json.optString("province"));
			shopDetailsVo.setCity(json.optString("city"));
			shopDetailsVo.setSummary(json.optString("summary"));
			// A missing is_follow or is_praise flag reads as false.
			shopDetailsVo.setFollow(json.optBoolean("is_follow", false));
			shopDetailsVo.setPraise(json.optBoolean("is_praise", false));
			shopDetailsVo.setSlogan(json.optString("slogan"));
			shopDetailsVo.setAddress(json.optString("address"));
			shopDetailsVo.setConsumption(json.optString("consumption"));
			
			String str = json.optString("images");
			// The literal text "null" is rejected along with empty text, so only real array text
			// reaches the JSONArray parser.
			if(str != null && !"null".equals(str) && !"".equals(str)){
				try {
					shopDetailsVo.setImages(jsonarray2Images(new JSONArray(str)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return shopDetailsVo;
	}

	public static ShopDetailsVo ShopVoDetailsVo(Shop shop) {
		ShopDetailsVo shopDetailsVo = null;
		if (shop != null) {
			shopDetailsVo = new ShopDetailsVo();
			// Coordinates are turned into text with +"". Unlike the JSON path, follow, praise and
			// consumption are not set here and keep ShopDetailsVo's defaults.
			shopDetailsVo.setLocation_lat(shop.getLocation_lat()+"");
			shopDetailsVo.setLocation_lng(shop.getLocation_lng()+"");
			shopDetailsVo.setId(shop.getId());
			shopDetailsVo.setCuid(shop.getCuid());
			shopDetailsVo.setName(shop.getName());
			shopDetailsVo.setLogo(shop.getLogo());
			shopDetailsVo.setCover(shop.getCover());
			shopDetailsVo.setPhone(shop.getPhone());
			shopDetailsVo.setProvince(shop.getProvince());
			shopDetailsVo.setCity(shop.getCity());
			shopDetailsVo.setSummary(shop.getSummary());
			shopDetailsVo.setSlogan(shop.getSlogan());
			shopDetailsVo.setAddress(shop.getAddress());
			shopDetailsVo.setImages(shop.getImages());
		}
		return shopDetailsVo;
	}

	/**
	 * JsonToGoodsDetails
	 */
	public static List jsonarray2Foods(JSONArray jsonarray) {
		List list = null;
		// A null or empty array gives null, not an empty list.
		if (jsonarray != null && jsonarray.length() > 0) {
			list = new ArrayList<Goods>();
			Goods foodsVo = null;
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = jsonarray.optJSONObject(i);
				if (obj != null) {
					foodsVo = Json2GoodsVo(obj);
					if (foodsVo != null) {
						list.add(foodsVo);
					}
				}
			}
		}
		return list;
	}

	public static Goods Json2GoodsVo(JSONObject mobj) {
		Goods foodsVo = null;
		if (mobj != null) {
			foodsVo = new Goods();
			foodsVo.setDescription(mobj.optString("description"));
			foodsVo.setId(mobj.optString("id"));
			foodsVo.setShopId(mobj.optString("shop_id"));
			// The server's "price" key fills the current price; "original_price" fills the
			// original price.
			foodsVo.setNowPrice(mobj.optString("price"));
			foodsVo.setOriginalPrice(mobj.optString("original_price"));
			foodsVo.setName(mobj.optString("name"));
			foodsVo.setCtime(mobj.optString("ctime"));
			foodsVo.setUtime(mobj.optString("utime"));
			foodsVo.setRecommend(mobj.optString("recommend"));
			
			
			String freight = mobj.optString("freight");
			if (freight!=null) {
				try {
					// "freight" holds a nested object whose three keys are copied; malformed text
					// is printed and leaves the freight fields unset.
					if (!"null".equals(freight)&&!"".equals(freight)) {
						JSONObject json = new JSONObject(freight);
						foodsVo.setFreight(json.optString("freight"));
						foodsVo.setFreight1(json.optString("freight1"));
						foodsVo.setFreight2(json.optString("freight2"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			String images = mobj.optString("images");
			
			JSONArray propArray = mobj.optJSONArray("goods_property");
			
			String progerty = mobj.optString("goods_property");
			if (images!=null&&!"null".equals(images)&&!"".equals(images)) {
				try {
					JSONArray imageArray = new JSONArray(images);
					
					// The first image's rid becomes the logo, and its width-to-height ratio
					// decides the type through jsona2CutImages.
					foodsVo.setLogo(jsona2Images(imageArray));
					
					foodsVo.setType(jsona2CutImages(imageArray));
					
					if (imageArray!=null&&imageArray.length()>0) {
						// Every element is parsed, but index 0 is discarded, so imageModeList
						// holds the remaining images in order.
						foodsVo.imageModeList = new ArrayList<Goods.ImageMode>();
						for (int i = 0; i < imageArray.length(); i++) {
							JSONObject obj = imageArray.optJSONObject(i);
							ImageMode iMode = new ImageMode();
							iMode.parserJson(obj);
							//排除第一张图片
							if (i!=0) {
								foodsVo.imageModeList.add(iMode);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Property text is parsed into Progerty objects, one per element and in order,
			// replacing any earlier list.
			if (progerty!=null&&!"null".equals(progerty)&&!"".equals(progerty)) {
				try {
					JSONArray propertyArray = new JSONArray(progerty);
					
					if (propertyArray!=null&&propertyArray.length()>0) {
						foodsVo.propList = new ArrayList<Goods.Progerty>();
						for (int i = 0; i < propertyArray.length(); i++) {
							JSONObject obj = propertyArray.optJSONObject(i);
							Progerty pro = new Progerty();
							pro.parserJson(obj);
							foodsVo.propList.add(pro);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

		}
		return foodsVo;
	}

	public static Goods Json2GoodsVo(JSONObject mobj, Goods foodsVo) {
		if (mobj != null && foodsVo != null) {
			mobj.optJSONArray("goods_property");
			
			String progerty = mobj.optString("goods_property");
			if (progerty!=null&&!"null".equals(progerty)&&!"".equals(progerty)) {
				try {
					JSONArray propertyArray = new JSONArray(progerty);
					
					if (propertyArray!=null&&propertyArray.length()>0) {
						// The list is replaced only when the array is non-empty; an absent, empty
						// or malformed value leaves the existing propList unchanged.
						foodsVo.propList = new ArrayList<Goods.Progerty>();
						for (int i = 0; i < propertyArray.length(); i++) {
							JSONObject obj = propertyArray.optJSONObject(i);
							Progerty pro = new Progerty();
							pro.parserJson(obj);
							foodsVo.propList.add(pro);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// If either argument is null, null is returned even when a Goods was passed in.
			foodsVo = null;
		}
		return foodsVo;
	}

	/**
	 * The result has the same length as the array; slots for non-object elements stay null.
	 */
	private static String[] jsonarray2Images(JSONArray array) {
		String[] images = null;
		if (array != null &&array.length()>0) {
			images = new String[array.length()];
			JSONObject obj;
			for (int i = 0; i < array.length(); i++) {
				obj = array.optJSONObject(i);
				if (obj != null) {
					images[i] = obj.optString("rid");
				}
			}
			// Concatenating an array prints its type and hash, not its contents.
			Log.d("OUTPUT", "images===" + images);
		}
		return images;
	}

	/**
	 * Only the first element is read, and it must be an object carrying "rid".
	 */
	private static String jsona2Images(JSONArray array) {
		String str = null;
		if (array != null &&array.length()>0) {
			JSONObject obj = array.optJSONObject(0);
			str = obj.optString("rid");	
		}
		return str;
	}
	/**
	 * Returns "640" when the rounded width/height ratio is 1, meaning ratios from 0.5 up to but
	 * not including 1.5, and "320" otherwise. For example 640x640 gives "640", 640x320 (ratio 2)
	 * gives "320", and 640x1000 (ratio 0.64) gives "640". A missing or zero dimension gives null.
	 */
	private static String jsona2CutImages(JSONArray array) {
		String str = null;
		if (array != null &&array.length()>0) {
			JSONObject obj = array.optJSONObject(0);
			float h = obj.optInt("h");
			float w = obj.optInt("w");
			
			if (h == 0 || w == 0) {
				return null;
			}
			
			double type = w * 1.0 / h;
			
			if (Math.round(type)==1.0) {
				str = "640";
			}else{
				str = "320";
			}
			
		}
		return str;
	}
	
	

}

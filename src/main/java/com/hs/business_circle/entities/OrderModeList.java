/*
 * Parses an order-list JSON response into nested objects. parserJson reads the data array into
 * OrderMode objects. Each OrderMode.setJson reads the order's fields and its goods array into
 * MyGoods objects. Each MyGoods parses its img string as a JSON array of Goods.ImageMode. A list
 * stays null when its array is missing or empty, and parse errors are caught and printed rather
 * than thrown to the caller of parserJson.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderModeList implements Serializable {
	/**
	 * Null until parserJson sees a non-empty data array.
	 */
	public List orderModeList;

	public void parserJson(String result) {
		try {
			// A result that is not a JSON object throws JSONException. The catch below prints it
			// and leaves orderModeList unchanged.
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonArray = jsonobject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				// A fresh list on every non-empty parse, so a second call with orders drops the
				// orders from the first call.
				orderModeList = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element passes null to setJson, which catches the resulting
					// exception and leaves that order's fields null.
					JSONObject json = jsonArray.optJSONObject(i);
					OrderMode orderMode = new OrderMode();
					orderMode.setJson(json);
					orderModeList.add(orderMode);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-static inner class, so each OrderMode holds a hidden reference to its OrderModeList,
	 * and serializing an order also writes that enclosing object.
	 */
	public class OrderMode implements Serializable {
		public String id;
		public String price;
		public String c_name;
		public String c_phone;
		public String c_address;
		public String o_status;
		public String utime;
		public String ctime;
		public String c_description;
		public String order_num;
		public String express_num;
		public String express_company;
		public String freight;
		public String sum_price;

		public List myGoodsList;

		/**
		 * A null json throws at the first optString and is caught, so every field stays null.
		 */
		public void setJson(JSONObject json) {
			try {
				id = json.optString("id");
				price = json.optString("price");
				c_name = json.optString("c_name");
				c_phone = json.optString("c_phone");
				c_address = json.optString("c_address");
				o_status = json.optString("o_status");
				utime = json.optString("utime");
				ctime = json.optString("ctime");
				c_description = json.optString("c_description");
				order_num = json.optString("order_num");
				express_num = json.optString("express_num");
				express_company = json.optString("express_company");
				freight = json.optString("freight");
				sum_price = json.optString("sum_price");

				JSONArray jsonarray = json.optJSONArray("goods");
				if (jsonarray != null && jsonarray.length() > 0) {
					// Stays null for an order with no goods array, or an empty one.
					myGoodsList = new ArrayList();
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject json2 = jsonarray.optJSONObject(i);
						MyGoods myGoods = new MyGoods();
						myGoods.parserJson(json2);
						myGoodsList.add(myGoods);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Also an inner class, so each MyGoods is tied to the OrderMode that created it.
		 */
		public class MyGoods implements Serializable {
			public String id;
			public String num;
			public String price;
			public String content;
			public String title;
			public String one_price;
			public List imgList;

			/**
			 * Not wrapped in its own try for the field reads, so a null json throws out to
			 * OrderMode.setJson's catch, which ends that order's goods loop.
			 */
			final void parserJson(JSONObject json) {
					id = json.optString("id");
					num = json.optString("num");
					price = json.optString("price");
					content = json.optString("content");
					title = json.optString("title");
					one_price = json.optString("one_price");
					// img holds a JSON array encoded as a string. A missing key gives an empty
					// string, which new JSONArray rejects; the catch then leaves imgList null.
					String imgs = json.optString("img");
					try {
						JSONArray jsonArray = new JSONArray(imgs);
						if(jsonArray != null && jsonArray.length() >0 ){
							imgList = new ArrayList();
							for (int i =0 ;i < jsonArray.length();i++){
								// Unlike Goods.setJson, every image is kept here, including the
								// first. A non-object element makes ImageMode.parserJson throw a
								// NullPointerException, which the JSONException catch below does
								// not handle.
								JSONObject jsonObject = jsonArray.optJSONObject(i);
								Goods.ImageMode imageMode = new Goods.ImageMode();
								imageMode.parserJson(jsonObject);
								imgList.add(imageMode);
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
			

			}

			

		}

	}
}

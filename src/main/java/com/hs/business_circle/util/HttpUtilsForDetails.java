/*
 * Sends shop requests to the server (create, fetch details, praise, follow, field updates, goods
 * lookup) and turns each outcome into a Message on the Handler given to the constructor. Requests
 * travel one of two ways: a Command run through the CommandCenter singleton, whose callback gets
 * the raw body as a String, parses it and checks JsonUtils.isFullDate before isSuccess; or a
 * TTAsyncHttp get or post whose JsonHttpResponseHandler gets parsed JSON directly. All callbacks
 * share mContext and mHandler. The same what codes recur across methods (1 and 2, 3 and 4, 5 and
 * 6, 200 and 201), so the receiving Handler must read them in light of which request it made.
 */
package com.hs.business_circle.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandCenter;
import com.hs.framework.command.CommandResult;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.ShopDetailsVo;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.exception.ModuleException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtilsForDetails {
	/**
	 * Passed as the context to every TTAsyncHttp call, and cast to Activity on the Command paths
	 * when isFullDate triggers logout, so those paths need an Activity here.
	 */
	Context mContext;
	/**
	 * Receives every result; no method returns anything to its caller, so this is the only way
	 * outcomes come back.
	 */
	Handler mHandler;
	/**
	 * Reads "code" with a default of 0 when it is absent; 01 is an octal literal equal to 1. So
	 * {"code":1} gives true, while {"code":0}, no "code" key or a null response gives false.
	 */
	public static boolean isSuccess(JSONObject response){
		if(response!=null){
			int code = response.optInt("code",0);
			return code == 01;
		}
		return false;
	}
	public HttpUtilsForDetails(Context context,Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	
	/**
	 *    添加门店
	 * @param uid
	 * @param name
	 */
	public void addShop(String uid, String name)
	{
		// Null arguments are turned into the text "null" by the + "" concatenation rather than
		// left out.
		Log.d("OUTPUT", "Start===");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cuid", uid + ""));
        params.add(new BasicNameValuePair("name", name + ""));
        
        // The callback must be attached before center.execute runs, because the result is
        // delivered only to callbacks already on the Command.
        Command cmd = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.SHOPDETAILS + "/buc/shop/add", params);
        cmd.addCallback(new CommandCallback() {
			@Override
			public void onCommandResult(CommandResult result) {
                // Success means a body came back and still has to be checked; Failed sends 2; any
                // other result type sends nothing.
                switch (result.getType()) {
                case Success:	
                	Log.d("OOO", "Success");
                	String tag_json_obj = (String)result.getData();
    			try {
   				JSONObject job = new JSONObject(tag_json_obj);
   				Log.e("info","listgoods"+job);
   			 		try {
						// The isFullDate check comes before the code check; when it holds, the app
						// logs out and no message is sent, so the Handler may never hear back.
						if (JsonUtils.isFullDate(job)) {
								BCApplication.getInstance().logout((Activity) mContext);
	 				}else if (isSuccess(job)) {
								// optString returns an empty string when "id" is missing, so a
								// success reply without an id still sends what 1 with obj "".
								String shopId = job.optString("id");
								//注册成功
								Message msg =mHandler.obtainMessage();
								msg.what = 1;
								msg.obj = shopId;
								mHandler.sendMessage(msg);
						}else{
							//注册失败
							mHandler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						// An exception here (for example the Activity cast failing) is only
						// printed; no message reaches the Handler.
						e.printStackTrace();
					}      		
    			} catch (JSONException e1) {
    				// If the response text is not valid JSON, the error is printed and the
    				// handler receives 2.
    				e1.printStackTrace();
    				mHandler.sendEmptyMessage(2);
    			}
                	break;
                case Failed:
                	Log.d("OOO", "Failed");
                	mHandler.sendEmptyMessage(2);

                	break;
                default:
                	break;
                }
            }
        });
        // If execute throws ModuleException the request never runs and, since the error is only
        // printed, the Handler gets nothing.
        CommandCenter center = CommandCenter.getInstance();
        try {
			center.execute(cmd);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过门店id获取门店详情
	 * @param shopid
	 * @param cuid
	 */
	public void getShopDetais(String shopid,String cuid) {
		// "uid" is sent only when cuid is neither null nor empty; otherwise the request goes out
		// with no query parameters.
		RequestParams params=new RequestParams();
		if(cuid!=null&&!"".equals(cuid)){
		params.put("uid", cuid);
		}
		// The shop id becomes a path segment, so a null shopid produces ".../get/null".
		TTAsyncHttp.get(mContext, NetworkConstants.SHOPDETAILS+"/buc/shop/get/"+shopid, params,
				new JsonHttpResponseHandler() {
			 
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The empty bean is overwritten on success and never sent otherwise; only a
				// successfully mapped "data" object reaches the Handler.
				ShopDetailsVo bean=new ShopDetailsVo();
				Log.d("OUTPUT", "onSuccess");

				try { 
					if (isSuccess(response)) {
						// If "data" is missing or cannot be mapped, the exception is printed
						// and 2 is sent.
						bean=JsonUtilsForDetails.Json2ShopDetailsVo(response.getJSONObject("data"));
						// what 1 carries the ShopDetailsVo in obj; every failure is signalled by a
						// bare 2 without obj.
						Message msg =mHandler.obtainMessage();
						msg.what = 1;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}else{
						mHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			}
			
			// Only this failure overload is overridden; other failure kinds reach it only if the
			// library's base handler routes them here.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Log.d("OUTPUT", "onFailure");

				mHandler.sendEmptyMessage(2);
			}
			
			
		});
	}
	/**
	 * 点赞
	 * 
	 */
	public void praise(String shopid,String mUid) {
		// Outcomes: 3 for a reply with code 1, 4 for any other code or a transport failure.
		RequestParams params=new RequestParams();
		params.put("uid", mUid);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS+"/buc/shop/praise/"+shopid, params,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (isSuccess(response)) {
						mHandler.sendEmptyMessage(3);
					}else{
						mHandler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					// An exception in the check is printed but no 3 or 4 is sent.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {	
				mHandler.sendEmptyMessage(4);
			}
		});
	}
	
	/**
	 * 取消点赞
	 * 
	 */
	public void cancelPraise(String shopid,String mUid) {
		// Outcomes: 5 when accepted, 6 when rejected or on failure; updateLocation uses the same
		// pair.
		RequestParams params=new RequestParams();
		params.put("uid", mUid);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS+"/buc/shop/cancelPraise/"+shopid, params,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (isSuccess(response)) {
						mHandler.sendEmptyMessage(5);
					}else{
						mHandler.sendEmptyMessage(6);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {	
				mHandler.sendEmptyMessage(6);
			}
		});
	}
	/**
	 * 关注
	 * 
	 */
	public void follow(String shopid,String mUid) {
		// Outcomes: 9 when accepted, 10 when rejected or on failure.
		RequestParams params=new RequestParams();
		params.put("uid", mUid);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS+"/buc/shop/follow/"+shopid, params,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (isSuccess(response)) {
						mHandler.sendEmptyMessage(9);
					}else{
						mHandler.sendEmptyMessage(10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {	
				mHandler.sendEmptyMessage(10);
			}
		});
	}
	
	/**
	 * 	取消关注
	 * 
	 */
	public void cancelFollow(String shopid,String mUid) {
		// Outcomes: 7 when accepted, 8 when rejected or on failure; note the pair is lower than
		// follow's 9 and 10.
		RequestParams params=new RequestParams();
		params.put("uid", mUid);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS+"/buc/shop/cancelFollow/"+shopid, params,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					if (isSuccess(response)) {
						mHandler.sendEmptyMessage(7);
					}else{
						mHandler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {	
				mHandler.sendEmptyMessage(8);
			}
		});
	}
	
	/**
	 * 商家更新针对上传的图片id-后的包名
	 * @param id
	 * @param uid
	 * @param image
	 * @param logo
	 */
	public void update(String id,String uid,String image,final int logo){
		// The value of logo picks the code pair: 1 gives 111/112, 2 gives 113/114, 3 gives
		// 115/116. The image string is posted unchanged as "images".
		RequestParams params=new RequestParams();
		params.put("cuid", uid);
		params.put("images", image);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS + "/buc/shop/update/"+id, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
				String shopId;				
				try {
					if (isSuccess(responseString)) {
						shopId =responseString.optString("id");
						Message msg =mHandler.obtainMessage();
						// For a logo value other than 1, 2 or 3 no branch sets what, so the
						// message goes out with the default what 0 and the shop id in obj.
						if(logo==3){
							//商家轮播图更新成功
							msg.what = 115;
						}else if(logo==2){
						//商家图片更新成功
							msg.what = 113;
						}else if(logo==1){
						//商家logo更新成功
							msg.what = 111;
						}
						msg.obj = shopId;
						mHandler.sendMessage(msg);
					}else{
						// With a logo value outside 1 to 3 none of these branches runs, and a
						// rejected update sends nothing.
						if(logo==3){
							//商家轮播图更新失败
							mHandler.sendEmptyMessage(116);
						}else if(logo==2){
							//商家图片更新失败
							mHandler.sendEmptyMessage(114);
						}else if(logo==1){
							//商家logo更新失败
							mHandler.sendEmptyMessage(112);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// These two overloads only log and pass to super. Every failure passes through the
			// String one first; super hands a null or JSON body on to the JSONObject or JSONArray
			// overload, and a body that is not JSON to the Throwable, String one, which reports
			// through the JSONObject one: 112, 114 or 116.
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, JSONArray errorResponse) {
				Log.w("info","update  "+(throwable==null?"":throwable.getMessage())+"\n"+(errorResponse==null?"":errorResponse.toString()));
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.w("info","update  "+responseString+"\n"+(throwable==null?"":throwable.getMessage()));
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
				// Hands string-body failures to the JSONObject overload with a null body, so code
				// selection stays in one place.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Log.w("info","update  "+(throwable==null?"":throwable.getMessage())+"\n"+errorResponse);
				// Uses the same logo-to-code mapping as the rejection branch above, so a rejection
				// and a transport failure look identical to the Handler.
				if(logo==3){
					mHandler.sendEmptyMessage(116);
				}else if(logo==2){
					//商家图片更新失败
					mHandler.sendEmptyMessage(114);
				}else if(logo==1){
					//商家logo更新失败
					mHandler.sendEmptyMessage(112);
				}
			}
		});
	}
	
	/**
	 * 获取商店下的所有over_flag为0商品
	 * @param shopid
	 */
	public void updateGetGoods(String shopid){
		// No parameters are added; the shop id travels only in the path.
		RequestParams params=new RequestParams();
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS + "/buc/goods/getByShopId/"+shopid, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					// Only the code is inspected; the goods in the reply are not read, so the
					// Handler gets a bare 1 or 2 with no obj.
					if (isSuccess(response)) {

							Message msg =mHandler.obtainMessage();
							msg.what = 1;
							mHandler.sendMessage(msg);
					}else{
						Message msg =mHandler.obtainMessage();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Message msg =mHandler.obtainMessage();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		});
		
	}
	
	
	/**
	 * 商家更新针对上传的地点
	 * @param id
	 * @param uid
	 * @param address
	 * @param lng
	 * @param lat
	 */
	public void updateLocation(String id,String uid,String address,double lng,double lat){
		// Coordinates are sent as their Java string forms, e.g. lng 120.5 is posted as "120.5".
		RequestParams params=new RequestParams();
		params.put("cuid", uid);
		params.put("location_lng", lng+"");
		params.put("location_lat", lat+"");
		params.put("address", address);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS + "/buc/shop/update/"+id, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
						// Sends 5 or 6, the same codes cancelPraise uses, so a Handler serving
						// both cannot tell them apart from what alone.
						if (isSuccess(response)) {
							Log.d("OUTPUT", "GET_DATA_SUCCESS2");
							mHandler.sendEmptyMessage(5);

					}else{
						Log.d("OUTPUT", "GET_DATA_DEFAILD2");

						mHandler.sendEmptyMessage(6);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Log.d("OUTPUT", "GET_DATA_DEFAILD2");
				mHandler.sendEmptyMessage(6);
			}
		});
	}
	
	
	/**
	 * 商家更新针对上传的logo
	 * @param id
	 * @param uid
	 * @param logo
	 */
	public void updateLogo(String id,String uid,String logo){
		// "logo" is posted as given; the outcome is 200 when accepted and 201 on rejection or
		// failure.
		Log.d("OUTPUT", "shop_id"+id);
		Log.d("OUTPUT", "cuid"+uid);

		RequestParams params=new RequestParams();
		params.put("cuid", uid);
		params.put("logo", logo);
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS + "/buc/shop/update/"+id, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
						if (isSuccess(response)) {
							//商家logo更新成功
							mHandler.sendEmptyMessage(200);

					}else{//商家logo更新失败

						mHandler.sendEmptyMessage(201);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, JSONObject errorResponse) {
				//商家logo更新失败
				mHandler.sendEmptyMessage(201);
			}
		});
	}
	
	public void updateLogoAndName(final Shop bean,String cuid,String image,final String name,int number){
		Log.d("OUTPUT", "cuid"+cuid);
		// Builds a one-element array describing the image: rid is the image argument, summary is
		// empty, and number picks the size: 1 gives w "640" and h "640", 0 gives w "640" and h
		// "320", any other number leaves w and h out.
		JSONObject jsonObj = new JSONObject();
		JSONArray array=new JSONArray();
		try {
			jsonObj.put("rid", image+"");
			jsonObj.put("summary", "");
			if(number==1){
				jsonObj.put("w", "640");
				jsonObj.put("h", "640");
			}else if(number==0){
				jsonObj.put("w", "640");
				jsonObj.put("h", "320");
			}
			array.put(jsonObj);
		} catch (JSONException e) {
			// A JSONException is only printed; the array may then be empty and "images" is posted
			// as "[]".
			e.printStackTrace();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cuid", cuid + ""));
		params.add(new BasicNameValuePair("cover", image));
		params.add(new BasicNameValuePair("name", name + ""));
		// The array is sent as its JSON text, e.g.
		// [{"rid":"abc","summary":"","w":"640","h":"640"}] for number 1, while the same image id
		// also goes out as "cover".
		params.add(new BasicNameValuePair("images", array.toString()));
		
		// bean.getId() supplies the path segment, so bean must not be null.
		Command cmd = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.SHOPDETAILS + "/buc/shop/update/" + bean.getId(), params);
		cmd.addCallback(new CommandCallback() {
			@Override
			public void onCommandResult(CommandResult result) {
				// The switch has no default, so result types other than Success and Failed send
				// nothing.
				switch (result.getType()) {
				case Success:
					String tag_json_obj = (String)result.getData();
					
					try {
						JSONObject job = new JSONObject(tag_json_obj);
						try {
							// As in addShop, a true isFullDate logs out without sending 200 or
							// 201.
							if (JsonUtils.isFullDate(job)) {
									BCApplication.getInstance().logout((Activity) mContext);
							 }else if (isSuccess(job)) {
									//商家图片更新成功
									mHandler.sendEmptyMessage(200);
				
								}else{//商家图片更新失败
									mHandler.sendEmptyMessage(201);
								}
						} catch (Exception e) {
							e.printStackTrace();
						}      		
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(201);
					}
					break;
				case Failed:
					mHandler.sendEmptyMessage(201);
					break;
				}
			}
		});
		CommandCenter center = CommandCenter.getInstance();
		try {
			center.execute(cmd);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 商家更新针对上传的名称和地址
	 */
	/**
	 * @param id
	 * @param uid
	 * @param str 
	 * @param position  1代表商家名称  2代b表商家地址  3代表商家标语  4代表商家简介 5代表商家电话号码
	 */
	public void updateNameOrAddress(String id,String uid, String str,final int position){
		// position picks the one field that is sent: 1 name, 2 address, 3 slogan, 4 summary, 5
		// phone; any other value posts only "cuid".
		RequestParams params=new RequestParams();
		params.put("cuid", uid);
		Log.d("CCC", "str==="+str+"position"+position);
		if(position==1){
			params.put("name", str+"");
		}else if(position==2){
			params.put("address", str+"");
		}else if(position==4){
			params.put("summary", str+"");
		}else if(position==3){
			params.put("slogan", str+"");
		}else if(position==5){
			params.put("phone", str+"");
		}
		TTAsyncHttp.post(mContext, NetworkConstants.SHOPDETAILS + "/buc/shop/update/"+id, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
						// what 1 or 2 carries position boxed as an Integer in obj, so the Handler
						// knows which field the outcome refers to.
						if (isSuccess(response)) {
							//商家地址更新成功
							Message msg =mHandler.obtainMessage();
								msg.what = 1;
								msg.obj = position;
							
							mHandler.sendMessage(msg);

					}else{//商家地址更新失败
						Message msg =mHandler.obtainMessage();
						msg.what = 2;
						msg.obj = position;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A transport failure reports the same as a rejection, what 2 with position.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				
				//商家地址更新失败
				Message msg =mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 商家更新针对上传的名称和地址
	 */
	/**
	 * @param id
	 * @param uid
	 * @param str 
	 * @param position  1代表商家名称  2代b表商家地址  3代表商家标语  4代表商家简介 5代表商家电话号码
	 */
	public void updateShopNameOrAddress(String id,String uid, String str,final int position){
		// Same field mapping as updateNameOrAddress, but sent through CommandCenter and reported
		// as 3 and 4 instead of 1 and 2.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cuid", uid + ""));
		if(position==1){
			params.add(new BasicNameValuePair("name", str + ""));
		}else if(position==2){
			params.add(new BasicNameValuePair("address", str + ""));
		}else if(position==4){
			params.add(new BasicNameValuePair("summary", str + ""));
		}else if(position==3){
			params.add(new BasicNameValuePair("slogan", str + ""));
		}else if(position==5){
			params.add(new BasicNameValuePair("phone", str + ""));
		}
		
		Command cmd = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.SHOPDETAILS + "/buc/shop/update/" + id, params);
		cmd.addCallback(new CommandCallback() {
			@Override
			public void onCommandResult(CommandResult result) {
				switch (result.getType()) {
				case Success:
					String tag_json_obj = (String)result.getData();
					
					try {
						JSONObject job = new JSONObject(tag_json_obj);
						try {
							// Apart from the logout case, every path below ends in exactly one
							// message: 3 when accepted, 4 for any rejection, exception, parse
							// error or Failed result.
							if (JsonUtils.isFullDate(job)) {
									BCApplication.getInstance().logout((Activity) mContext);
							 }else if (isSuccess(job)) {
								//商家地址更新成功
									Message msg =mHandler.obtainMessage();
										msg.what = 3;
										msg.obj = position;
									
									mHandler.sendMessage(msg);
								}else{
									Message msg =mHandler.obtainMessage();
									msg.what = 4;
									msg.obj = position;
									mHandler.sendMessage(msg);
								}
						} catch (Exception e) {
							//商家地址更新失败
							Message msg =mHandler.obtainMessage();
							msg.what = 4;
							msg.obj = position;
							mHandler.sendMessage(msg);
							e.printStackTrace();
						}      		
					} catch (Exception e) {
						Message msg =mHandler.obtainMessage();
						msg.what = 4;
						msg.obj = position;
						mHandler.sendMessage(msg);
						e.printStackTrace();
					}
					break;
				case Failed:
					Message msg =mHandler.obtainMessage();
					msg.what = 4;
					msg.obj = position;
					mHandler.sendMessage(msg);
					break;
				}
			}
		});
		CommandCenter center = CommandCenter.getInstance();
		try {
			center.execute(cmd);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 商家更新针对上传的地址和电话
	 */
	/**
	 * @param id
	 * @param uid
	 * @param address
	 * @param phone
	 * @param position
	 */
	public void updateShopPhoneOrAddress(String id,String uid, String address,String phone,final int position){
		// Both address and phone are always sent; position does not change the request and is only
		// echoed back in obj.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cuid", uid + ""));
		params.add(new BasicNameValuePair("address", address + ""));
		params.add(new BasicNameValuePair("phone", phone + ""));
		
		Command cmd = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.SHOPDETAILS + "/buc/shop/update/" + id, params);
		cmd.addCallback(new CommandCallback() {
			@Override
			public void onCommandResult(CommandResult result) {
				switch (result.getType()) {
				case Success:
					String tag_json_obj = (String)result.getData();
					
					try {
						JSONObject job = new JSONObject(tag_json_obj);
						try {
							// Same result rules as updateShopNameOrAddress: logout sends nothing,
							// acceptance sends 3, every other outcome sends 4, each with position
							// in obj.
							if (JsonUtils.isFullDate(job)) {
									BCApplication.getInstance().logout((Activity) mContext);
							 }else if (isSuccess(job)) {
								//商家地址更新成功
									Message msg =mHandler.obtainMessage();
										msg.what = 3;
										msg.obj = position;
									
									mHandler.sendMessage(msg);
								}else{
									Message msg =mHandler.obtainMessage();
									msg.what = 4;
									msg.obj = position;
									mHandler.sendMessage(msg);
								}
						} catch (Exception e) {
							//商家地址更新失败
							Message msg =mHandler.obtainMessage();
							msg.what = 4;
							msg.obj = position;
							mHandler.sendMessage(msg);
							e.printStackTrace();
						}      		
					} catch (Exception e) {
						Message msg =mHandler.obtainMessage();
						msg.what = 4;
						msg.obj = position;
						mHandler.sendMessage(msg);
						e.printStackTrace();
					}
					break;
				case Failed:
					Message msg =mHandler.obtainMessage();
					msg.what = 4;
					msg.obj = position;
					mHandler.sendMessage(msg);
					break;
				}
			}
		});
		// As in the other Command methods, a ModuleException from execute leaves the Handler with
		// no message.
		CommandCenter center = CommandCenter.getInstance();
		try {
			center.execute(cmd);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
		
	}
}

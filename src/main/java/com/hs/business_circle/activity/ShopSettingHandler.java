/*
 * Drives the shop settings screen from messages, dispatching on msg.what and reading and writing
 * many fields of MobileShopSettingActivity. Some cases create a shop and fill its name, address
 * and coordinates. Others point photoUrls at the tempPhotos or httpPhotos list and refresh the
 * photo adapter. Case 100 starts saving photos, and cases -111 and -333 take uploaded URLs from
 * msg.obj and send them on as the photo list or the logo.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.upload.ImageUploader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopSettingHandler extends Handler {
 final MobileShopSettingActivity activity;

 ShopSettingHandler(MobileShopSettingActivity activity1) {
     activity = activity1;
 }

 public void handleMessage(Message msg) {
     super.handleMessage(msg);
     switch (msg.what) {
         case 1:
             Log.d("OUTPUT", "==GET_DATA_SUCCESS===" + (String) msg.obj);
             activity.startLocating();
             // msg.obj carries the new shop id as a String. The default name is iconPath followed
             // by a fixed suffix; iconPath is first replaced by the user's nickname when that is
             // non-empty and not "null".
             activity.shop = new Shop();
             activity.shop.setId((String) msg.obj); // this is the shop
                                           // id
             if (activity.user != null && activity.user.getNickName() != null
                     && !"".equals(activity.user.getNickName())
                     && !"null".equals(activity.user.getNickName())) {
                 activity.iconPath = activity.user.getNickName();
             }
             activity.shop.setName(activity.iconPath + "的店铺");
             activity.nameText.setText(activity.shop.getName());
             break;
         case 3:
             // An empty or null photoUrls leaves the shop's images unchanged, but the adapter is
             // refreshed either way.
             if (null != activity.photoUrls && !activity.photoUrls.isEmpty()) {
                 String[] str = new String[activity.photoUrls.size()];
                 for (int i = 0; i < activity.photoUrls.size(); i++) {
                     str[i] = (String) activity.photoUrls.get(i);
                 }
                 activity.shop.setImages(str);
             }
             activity.photoAdapter.notifyDataSetChanged();
             Log.d("OUTPUT", "==UPDATE_IMAGES_SUCCESS===");
             break;
         case 4:
             Log.d("OUTPUT", "==UPDATE_IMAGES_DEFAILD===");
             break;
         case 111:
             // Assignment makes photoUrls the same list object as tempPhotos (case 111) or
             // httpPhotos (case 113), so later changes to that list show in the grid.
             activity.photoUrls = activity.tempPhotos;
             activity.photoAdapter.notifyDataSetChanged();
             break;
         case 113:
             activity.photoUrls = activity.httpPhotos;
             activity.photoAdapter.notifyDataSetChanged();
             break;
         case 115:
             // If photoUrls currently shares a list with tempPhotos or httpPhotos, clearing it
             // empties that list too.
             if (null != activity.photoUrls && !activity.photoUrls.isEmpty()) {
                 activity.photoUrls.clear();
             }
             activity.photoAdapter.notifyDataSetChanged();
             break;
         case 567:
             activity.fillShopInfo();
             break;
         case 100:
             // Local photos take priority and go to ImageUploader with messageHandler. Only when
             // there are none are httpPhotos sent straight to update, and with neither an empty
             // array is sent. The last argument of update is 2 or 3 on these paths and 1 in case
             // -111.
             if (null != activity.localPhotos && !activity.localPhotos.isEmpty()) {
                 Log.d("CCC", "====111===");
                 activity.photoUploader = new ImageUploader(activity,
                         activity.messageHandler);
                 activity.photoUploader.upload(activity.localPhotos);
             } else if (null != activity.httpPhotos && !activity.httpPhotos.isEmpty()) {
                 Log.d("CCC", "====222===");
                 JSONArray array = new JSONArray();
                 for (String imgUrl : (ArrayList<String>) activity.httpPhotos) {
                     JSONObject json = new JSONObject();
                     try {
                         // Each rid is the URL with RC_UPYUN_HTTP plus "/" removed, so
                         // RC_UPYUN_HTTP + "/a.jpg" becomes "a.jpg". A failing put skips only that
                         // photo.
                         json.put("rid", imgUrl.replaceAll(
                                 NetworkConstants.RC_UPYUN_HTTP+"/", ""));
                         array.put(json);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }
                 activity.httpUtils.update(activity.shop.getId(), activity.user.getId(),
                         array.toString(), 2);
             } else {
                 Log.d("CCC", "====333===");
                 activity.httpUtils.update(activity.shop.getId(), activity.user.getId(), "[]",
                         3);
             }
             break;
         case 200:
             // Within this class, cachedValue is set only in case -333; without it, or without a
             // shop, the logo stays unchanged.
             if (activity.shop != null && activity.cachedValue != null
                     && !"".equals(activity.cachedValue)) {
                 activity.shop.setLogo(activity.cachedValue);
                 activity.iconImage.setImageBitmap(activity.iconBitmap);
             }
             break;
         case -111:
             // msg.obj must be an ArrayList of String. httpPhotos is appended to it in place, so
             // the new URLs come first, then the existing ones. Example: tempPhotos {x} and
             // httpPhotos {y} send rids for x then y. Nothing is sent when the list is null or
             // empty.
             activity.tempPhotos = (ArrayList<String>) msg.obj;
             if (null != activity.tempPhotos && !activity.tempPhotos.isEmpty()) {
                 if (null != activity.httpPhotos && !activity.httpPhotos.isEmpty()) {
                     activity.tempPhotos.addAll(activity.httpPhotos);
                 }
                 JSONArray array = new JSONArray();
                 for (String imgUrl : (ArrayList<String>) activity.tempPhotos) {
                     JSONObject json = new JSONObject();
                     try {
                         json.put("rid", imgUrl.replaceAll(
                                 NetworkConstants.RC_UPYUN_HTTP+"/", ""));
                         array.put(json);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }
                 activity.httpUtils.update(activity.shop.getId(), activity.user.getId(),
                         array.toString(), 1);
             }
             break;
         case -333:
             activity.extraPhotos = (ArrayList<String>) msg.obj;
             if (null != activity.extraPhotos && !activity.extraPhotos.isEmpty()) {
                 // Only the first URL is used, both as cachedValue for case 200 and as the logo
                 // sent to updateLogo.
                 activity.cachedValue = (String) activity.extraPhotos.get(0);
                 Log.d("CCC", "sinImageUrl" + activity.cachedValue);
             }
             if (null != activity.extraPhotos && !activity.extraPhotos.isEmpty()) {
                 activity.httpUtils.updateLogo(activity.shop.getId(), activity.user.getId(),
                         (String) activity.extraPhotos.get(0));
             }
             break;
         case 5:
             // The address is copied only when it is non-empty, but the coordinates are copied
             // whenever a location exists; fillShopInfo runs even when there is no location.
             if (null != activity.location) {
                 if (null != activity.location.getAddress() && !"".equals(activity.location.getAddress())) {
                     activity.addressText.setText(activity.location.getAddress());
                     activity.shop.setAddress(activity.location.getAddress());
                 }
                 activity.shop.setLocation_lat(activity.location.getLatitude());
                 activity.shop.setLocation_lng(activity.location.getLongitude());
             }
             activity.fillShopInfo();
             break;
         default:
             break;
     }
 }
}

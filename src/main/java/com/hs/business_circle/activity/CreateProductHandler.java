/*
 * Runs on the thread whose Looper created it, and turns message codes from the product editor's
 * background work into changes on CreateProductActivity and the MeipuMainActivity singleton. The
 * central path is -111: the uploaded rids are written into the image list of pendingGoods, an
 * images JSON array is built with the cover first, and the goods is either posted to the add
 * endpoint or sent through updateGoods. Codes -103 and -101 push the saved goods to the main
 * activity and finish the editor. Other codes change progress, delete goods or show toasts. Most
 * cases read activity fields directly, so imageMode, pendingGoods, goods and spareText must be set
 * before the matching message is sent.
 */
package com.hs.business_circle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Goods.ImageMode;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.JsonUtilsForDetails;
import com.hs.business_circle.util.StringUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CreateProductHandler extends Handler
{
    final CreateProductActivity activity;

    CreateProductHandler(CreateProductActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case -1000:
                MeipuMainActivity.getInstace().updateCurrentView(2);
                break;
            // Hands the current goods to the main activity's fail view and closes the editor.
            case -112:
                MeipuMainActivity.getInstace().addFailView(activity.goods, false);
                activity.finish();
                break;
            case -1001:
                MeipuMainActivity.getInstace().setProgress(90, 90);
                // msg.obj must be a Goods; progress is set to 90 before the goods goes to the
                // activity's updateGoods.
                Goods g = (Goods) msg.obj;
                activity.updateGoods(g);
                break;
            case -103:
                if (activity.pendingDialog != null)
                {
                    activity.pendingDialog.dismiss();
                }
                // Type records the image shape: imageMode 0 gives "320", 1 gives "640", and any
                // other mode keeps the previous type.
                if (activity.imageMode == 0)
                {
                    activity.pendingGoods.setType("320");
                }
                else if (activity.imageMode == 1)
                {
                    activity.pendingGoods.setType("640");
                }
                // With no goods yet, the message's Goods becomes the edited goods; otherwise the
                // existing goods takes the current, untrimmed text of the four edit fields.
                if (activity.goods == null)
                {
                    activity.goods = (Goods) msg.obj;
                }
                else
                {
                    activity.goods.setDescription(activity.descriptionEdit.getText().toString());
                    activity.goods.setName(activity.titleEdit.getText().toString());
                    activity.goods.setNowPrice(activity.nowPriceEdit.getText().toString() + "");
                    activity.goods.setOriginalPrice(activity.originalPriceEdit.getText().toString() + "");
                }
                try
                {
                    // Fields from the "data" object of extraJson overwrite those of goods before
                    // it reaches the main activity. On a JSONException the editor stays open and
                    // the main activity is not updated.
                    JSONObject json = activity.extraJson.getJSONObject("data");
                    JsonUtilsForDetails.Json2GoodsVo(json, activity.goods);
                    MeipuMainActivity.getInstace().updateGoods(activity.goods);
                    activity.finish();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            // Cases -222 and -102 do the same thing: close the pending dialog and pass -101 to
            // setProgress.
            case -222:
                if (activity.pendingDialog != null)
                {
                    activity.pendingDialog.dismiss();
                }
                MeipuMainActivity.getInstace().setProgress(0, -101);
                break;
            case -102:
                if (activity.pendingDialog != null)
                {
                    activity.pendingDialog.dismiss();
                }
                MeipuMainActivity.getInstace().setProgress(0, -101);
                break;
            // -123 removes the goods from the main activity and closes the editor after a toast;
            // -122 only shows a toast and leaves the editor open.
            case -123:
                Toast.makeText(activity, "\u5220\u9664\u6210\u529f\uff01\uff01", Toast.LENGTH_SHORT).show();
                MeipuMainActivity.getInstace().deleteGoods(activity.goods);
                activity.finish();
                break;
            case -122:
                Toast.makeText(activity, "\u5220\u9664\u5931\u8d25\uff01\uff01", Toast.LENGTH_SHORT).show();
                break;
            case -111:
            {
                // msg.obj holds the rids of the uploaded images
                @SuppressWarnings("unchecked")
                List<String> rids = (List<String>) msg.obj;
                // This is null when pendingGoods is null, but it is only read inside the branch
                // that requires pendingGoods, so the fallback is never dereferenced.
                @SuppressWarnings("unchecked")
                List<ImageMode> imageModeList = activity.pendingGoods != null ? activity.pendingGoods.imageModeList : null;
                // A null or empty rid list does nothing for this code.
                if (rids != null && rids.size() > 0)
                {
                    if (activity.pendingGoods != null)
                    {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // The sort happens in place on the list from msg.obj, and rids are matched
                        // to image modes in this string order.
                        Collections.sort(rids);
                        // A cover path containing one of these fragments counts as a local file
                        // that was uploaded with the other images, so its rid is among the rids.
                        if (activity.pendingGoods.getCatchImg().contains("storage") || activity.pendingGoods.getCatchImg().contains("sdcard") || activity.pendingGoods.getCatchImg().contains("mnt"))
                        {
                            // local cover image: the first rid becomes the logo, the rest go to the image modes
                            activity.spareText = rids.get(0);
                            // The first sorted rid is the cover, and rids 1 to n-1 fill the last
                            // n-1 image modes. Example: 5 modes and 3 rids give position 3+i, so
                            // rids[1] goes to mode 3 and rids[2] to mode 4; at i = 2 there is no
                            // next rid and nothing is written.
                            for (int i = 0; i < rids.size(); i++)
                            {
                                int position = imageModeList.size() - rids.size() + i + 1;
                                if ((i + 1) < rids.size())
                                {
                                    String rid = rids.get(i + 1);

                                    if (position < imageModeList.size())
                                    {
                                        imageModeList.get(position).setRid(rid);
                                    }
                                }
                            }
                            try
                            {
                                // The cover entry is put first in the images array. Its width and
                                // height follow the goods' type: "320" gives 640x320, "640" gives
                                // 640x640, and any other type leaves them out.
                                jsonObject.put("rid", activity.spareText);
                                jsonObject.put("summary", "");
                                if (activity.pendingGoods.getType() != null && activity.pendingGoods.getType().equals("320"))
                                {
                                    jsonObject.put("w", "640");
                                    jsonObject.put("h", "320");
                                }
                                else if (activity.pendingGoods.getType() != null && activity.pendingGoods.getType().equals("640"))
                                {
                                    jsonObject.put("w", "640");
                                    jsonObject.put("h", "640");
                                }
                                jsonArray.put(jsonObject);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            activity.pendingGoods.setLogo(activity.spareText);
                        }
                        else
                        {
                            // Here the cover was not uploaded, so all n rids fill the last n image
                            // modes. Example: 5 modes and 3 rids give positions 2, 3 and 4.
                            for (int i = 0; i < rids.size(); i++)
                            {
                                int position = imageModeList.size() - rids.size() + i;
                                String rid = rids.get(i);

                                if (position < imageModeList.size())
                                {
                                    imageModeList.get(position).setRid(rid);
                                }
                            }

                            try
                            {
                                // The cover rid is the goods' existing logo, written as a string.
                                jsonObject.put("rid", "" + activity.pendingGoods.getLogo());
                                jsonObject.put("summary", "");
                                if (activity.pendingGoods.getType() != null && activity.pendingGoods.getType().equals("320"))
                                {
                                    jsonObject.put("w", "640");
                                    jsonObject.put("h", "320");
                                }
                                else if (activity.pendingGoods.getType() != null && activity.pendingGoods.getType().equals("640"))
                                {
                                    jsonObject.put("w", "640");
                                    jsonObject.put("h", "640");
                                }
                                jsonArray.put(jsonObject);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Every image mode follows the cover in list order, including modes whose
                        // rid was not set by this message.
                        for (int i = 0; i < imageModeList.size(); i++)
                        {
                            ImageMode im = imageModeList.get(i);
                            jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.put("rid", im.getRid());
                                jsonObject.put("summary", im.getSummary());
                                jsonObject.put("w", im.getWidth());
                                jsonObject.put("h", im.getHeight());
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }
                        activity.pendingGoods.setImages(jsonArray.toString());
                        // An empty id sends the goods to the add endpoint with the main shop's id
                        // and the current freight; an id that is present sends it through
                        // updateGoods.
                        if (StringUtil.isEmpty(activity.pendingGoods.getId()))
                        {
                            activity.pendingGoods.setShopId(MeipuMainActivity.getInstace().getmShop().getId());
                            activity.postGoods(activity.pendingGoods, "/buc/goods/add", activity.freight);
                        }
                        else
                        {
                            activity.updateGoods(activity.pendingGoods);
                        }
                    }
                    else
                    {
                        // Without pendingGoods, one is built from the edited goods or a new Goods,
                        // with spareText as its only image and as its logo.
                        if (activity.goods != null)
                        {
                            activity.pendingGoods = activity.goods;
                        }
                        else
                        {
                            activity.pendingGoods = new Goods();
                        }
                        activity.pendingGoods.setDescription(activity.descriptionEdit.getText().toString());
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try
                        {
                            jsonObject.put("rid", activity.spareText);
                            jsonObject.put("summary", "");
                            // Here imageMode 0 gives 640x320 and 1 gives 640x640. Other modes omit
                            // w and h.
                            if (activity.imageMode == 0)
                            {
                                jsonObject.put("w", "640");
                                jsonObject.put("h", "320");
                            }
                            else if (activity.imageMode == 1)
                            {
                                jsonObject.put("w", "640");
                                jsonObject.put("h", "640");
                            }
                            jsonArray.put(jsonObject);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        activity.pendingGoods.setImages(jsonArray.toString());

                        activity.pendingGoods.setLogo(activity.spareText);
                        // The name and prices are trimmed here, unlike the -103 path, which copies
                        // the fields untrimmed.
                        activity.pendingGoods.setName(activity.titleEdit.getText().toString().trim());
                        activity.pendingGoods.setNowPrice(activity.nowPriceEdit.getText().toString().trim() + "");
                        activity.pendingGoods.setOriginalPrice(activity.originalPriceEdit.getText().toString().trim() + "");
                        // If the main activity has no shop, the goods is filled in but neither
                        // posted nor updated.
                        if (MeipuMainActivity.getInstace().getmShop() != null)
                        {
                            activity.pendingGoods.setShopId(MeipuMainActivity.getInstace().getmShop().getId());
                            if (activity.goods != null)
                            {
                                // Copying the id of the edited goods makes the update apply to
                                // that goods.
                                activity.pendingGoods.setId(activity.goods.getId());
                                activity.updateGoods(activity.pendingGoods);
                            }
                            else
                            {
                                activity.postGoods(activity.pendingGoods, "/buc/goods/add", activity.freight);
                            }

                        }
                    }
                }
                break;
            }

            case -13:
                // This requires activity.goods to be non-null; its id is passed to the activity's
                // deleteGoods.
                activity.deleteGoods(activity.goods.getId());
                break;
            case 344:
                // Starts submission of the file at photoPath.
                activity.submit(activity.photoPath);
                break;
            case 2:
                MeipuMainActivity.getInstace().setProgress(0, -101);
                break;
            case -101:
                // msg.obj is a Bundle carrying the new goods' "id" and "ctime"; a null Bundle
                // leaves the dialog open and the editor running.
                Bundle data = (Bundle) msg.obj;
                if (data != null)
                {
                    if (activity.pendingDialog != null)
                    {
                        activity.pendingDialog.dismiss();
                    }
                    if (activity.imageMode == 0)
                    {
                        activity.pendingGoods.setType("320");
                    }
                    else if (activity.imageMode == 1)
                    {
                        activity.pendingGoods.setType("640");
                    }
                    activity.pendingGoods.setId(data.getString("id"));
                    activity.pendingGoods.setCtime(data.getString("ctime"));
                    // With its id and ctime set, pendingGoods is added to the main activity as a
                    // new item before the editor closes.
                    MeipuMainActivity.getInstace().addGoods(activity.pendingGoods);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}

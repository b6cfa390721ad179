/*
 * Lets the user pick goods of the current shop from a list and share them together by SMS, WeChat,
 * WeChat Moments or QQ. onCreate runs initViews and then initData, which requests the shop's goods
 * through CommandCenter with a CommandResultListener2 callback and wires the goods list and the
 * share-icon grid to click listeners. shareTo reads the positions held in selectedIndexes against
 * batchVos, builds one link, one title and one cover image from them, hands these to SharedUtils
 * or the SMS composer, and then closes the screen. The static parse helpers turn the server's JSON
 * into BatchShareVo objects.
 */
package com.hs.business_circle.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.ContactManage;
import com.hs.business_circle.util.SharedUtils;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchShareActivity extends BaseActivity {

    private Shop currentShop;
    int userId;
    TextView noticeText;
    Dialog loadingDialog;
    /**
     * Goods shown in the list; each entry of selectedIndexes is a position in this list.
     */
    List batchVos;
    BatchShareAdapter listAdapter;
    DisplayImageOptions displayOptions;
    int pageCount;
    String shopName;
    String shareUrl;
    String shareTitle;
    ListView shareListView;
    private String shareImageUrl;
    private String appName;
    private GridView shareGrid;
    List shareItems;
    public final int maxCount = 100;
    /**
     * Positions into batchVos chosen for sharing, stored as Integer; shareTo sorts this list in
     * place before using it.
     */
    List selectedIndexes = new ArrayList();
    Handler handler = new BatchShareMessageHandler(this);

    public BatchShareActivity() {
        userId = BCApplication.getInstance().screenWidth;
    }

    /**
     * Maps one goods JSON object to a BatchShareVo, returning null for a null object; the JSON
     * "description" becomes the goods name and "name" becomes the shop name. The logo is set only
     * when "images" holds a parsable JSON array; a parse failure is printed and the logo stays
     * unset.
     */
    public static BatchShareVo parseShareVo(JSONObject object) {
        BatchShareVo goods = null;
        if (object != null) {
            goods = new BatchShareVo();
            goods.setGoodsName(object.optString("description"));
            goods.setShopName(object.optString("name"));
            goods.setId(object.optString("id"));
            goods.setCtime(object.optString("ctime"));
            goods.setUtime(object.optString("utime"));
            String imageStr = object.optString("images");

            // 取第一张图片的 rid 作为 logo
            if (imageStr != null && !"null".equals(imageStr)
                    && !"".equals(imageStr)) {
                JSONArray imgArray;
                try {
                    imgArray = new JSONArray(imageStr);
                    goods.setShopLogo(getFirstRid(imgArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return goods;
    }

    /**
     * Returns null, not an empty list, when the array is null or empty; elements that are not
     * objects are skipped, so the result can be shorter than the input.
     */
    public static List parseShareVoList(JSONArray list) {
        List batchVos = null;
        if (list != null && list.length() > 0) {
            batchVos = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                BatchShareVo goods = null;
                JSONObject object = list.optJSONObject(i);
                if (null != object) {
                    goods = parseShareVo(object);
                    if (null != goods) {
                        batchVos.add(goods);
                    }
                }
            }
        }
        return batchVos;
    }

    /**
     * Must run after initViews, because it sets listeners and an adapter on shareListView and
     * shareGrid; the goods request starts here for the shop held by MeipuMainActivity.
     */
    private void initData() {
        batchVos = new ArrayList();
        listAdapter = new BatchShareAdapter(this);
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.morentu)
                .showImageOnFail(R.drawable.morentu).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).build();
        loadGoods(MeipuMainActivity.getInstace().getmShop().getId());
        shareListView.setOnItemClickListener(new BatchShareItemClickListener(
                this));

        shareItems = BCApplication.getInstance().buildShareList(false);
        // Drops the entry at index 3 and then the last entry of the list from buildShareList; the
        // list needs at least four entries or remove(3) throws, and the order matters because the
        // first removal shifts later items down.
        shareItems.remove(3);
        shareItems.remove(shareItems.size() - 1);
        shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
        shareGrid.setAdapter(new ShareIconAdapter(this));
    }

    /**
     * Shares to WeChat Moments when isCircle is true, otherwise to a WeChat chat. When there is no
     * bitmap but there is a URL, the share is deferred: downloadImage fetches the image and
     * ShareImageDownloadHandler receives it with the same isCircle flag. Moments gets an empty
     * first text and shareTitle later in the argument list, while a chat gets shareTitle first and
     * shopName later.
     */
    private void shareImage(Bitmap bitmap, String url, boolean isCircle) {
        if (bitmap == null && !StringUtil.isEmpty(url)) {
            downloadImage(url, isCircle);
        } else {
            if (isCircle) {
                SharedUtils.getInstance(this, WechatMoments.NAME,
                        "", url, url, shareTitle, shareUrl, bitmap);
            } else {
                SharedUtils.getInstance(this, Wechat.NAME, shareTitle, url,
                        url, shopName, shareUrl, bitmap);
            }
        }
    }

    private void downloadImage(String url, boolean isCircle) {
        TTAsyncHttp.get(url, null, new ShareImageDownloadHandler(this, isCircle,
                url));
    }

    /**
     * Returns the "rid" of the first array element, or null for a null or empty array.
     */
    public static String getFirstRid(JSONArray images) {
        if (images != null && images.length() > 0) {
            JSONObject json = images.optJSONObject(0);
            return json.optString("rid");
        } else {
            return null;
        }
    }

    private void initViews() {
        shareListView = (ListView) findViewById(R.id.batch_share_list);
        // 左边返回按钮
        TextView leftTv = (TextView) findViewById(R.id.hearder_left_tv);
        // 右边的按钮
        TextView tv = (TextView) findViewById(R.id.hearder_right_tv);
        tv.setVisibility(View.GONE);
        shareGrid = (GridView) findViewById(R.id.batch_share_grid);
        leftTv.setText("取消");
        leftTv.setBackgroundResource(R.drawable.new_cancel_selector);
        TextView midTv = (TextView) findViewById(R.id.hearder_mid_title);
        this.noticeText = (TextView) findViewById(R.id.notice_tv);
        noticeText.setVisibility(View.GONE);
        midTv.setText("商品分享");

        leftTv.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Requests the shop's goods timeline with size set to the text of Integer.MAX_VALUE, an empty
     * time and direction "1"; the reply goes to CommandResultListener2.
     */
    private void loadGoods(String shopId) {
        RequestParams params = new RequestParams();
        params.put("size", Integer.MAX_VALUE + "");
        params.put("time", "");
        params.put("direction", "1");
        Command command = Command
                .create("/tmeipu/IMeipuModule/get", NetworkConstants.BASEURL
                        + "/buc/goods/getByShopIdAndTimeline/" + shopId,
                        params);
        command.addCallback(new CommandResultListener2(this));
        // A failed execute is printed and shown to the user; batchVos stays the empty list set in initData.
        try {
            CommandCenter.getInstance().execute(command);
        } catch (ModuleException e) {
            e.printStackTrace();
            Toast.makeText(this, "商品加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any exception from the lookup is printed and null is returned, which shareImage treats as
     * "download the image first".
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = cn.a.a.a_2.a(this).b(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Concatenates the image host, the rid and a suffix, so rid "abc" with "!wh1" gives
     * RC_UPYUN_HTTP + "abc!wh1"; the result is logged at verbose level.
     */
    public String buildImageUrl(String rid, String suffix) {
        StringBuilder sb = new StringBuilder(NetworkConstants.RC_UPYUN_HTTP);
        sb.append(rid).append(suffix);
        Log.v("info", "image=" + sb.toString());
        return sb.toString();
    }

    /**
     * 进行分享
     */
    public void shareTo(String shareTo) {
        // Nothing is shared when no goods are selected.
        if (selectedIndexes.isEmpty()) {
            return;
        }
        appName = getString(R.string.app_name);
        currentShop = MeipuMainActivity.getInstace().getmShop();
        // Sorting puts the earliest list position first, so the cover image and the name in the
        // title come from the topmost selected goods, whatever order they were clicked in.
        Collections.sort(selectedIndexes);
        BatchShareVo vo = (BatchShareVo) batchVos.get((Integer) selectedIndexes.get(0));
        shareImageUrl = buildImageUrl(vo.getShopLogo(), "!wh1");


        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedIndexes.size(); i++) {
            BatchShareVo vo1 = (BatchShareVo) batchVos.get((Integer) selectedIndexes.get(i));
            sb.append(vo1.getId() + "_");
        }
        // Builds the path from the shop id, a dash and the goods ids each followed by an
        // underscore, then drops the trailing underscore: shop 7 with goods a and b gives
        // SHARE_URL + "/g/7-a_b".
        String idStr = "/g/" + currentShop.getId() + "-" + sb.toString();
        shareUrl = NetworkConstants.SHARE_URL + idStr.substring(0, idStr.length() - 1);
        shopName = currentShop.getName();
        int len = selectedIndexes.size();
        // The title is the first goods' shop name plus the count, for example "X…等共3个" for three
        // items; whitespace is then stripped from it and from shopName.
        shareTitle = vo.getShopName() + "…等共" + len + "个";
        shareTitle = stripWhitespace(shareTitle);
        shopName = stripWhitespace(shopName);
        // The bitmap is looked up once here and is used only by the WeChat branches; the QQ branch
        // passes null.
        Bitmap bitmap = loadBitmap(shareImageUrl);
        // The SMS branch sends the name, the count and the link through ContactManage and finishes
        // without a return; the checks that follow compare the same shareTo against the other
        // share strings.
        if (getString(R.string.SMS).equals(shareTo)) {
            StringBuilder sb1 = new StringBuilder();

            sb1.append("分享自示例商城：").append("【").append(vo.getShopName())
                    .append("】").append("…等共" + len + "个").append(shareUrl);
            // 调用系统发送短信
            ContactManage.sendSMS(BatchShareActivity.this, sb1.toString());
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
        }
        if (getString(R.string.weixin).equals(shareTo)) {
            shareImage(bitmap, shareImageUrl, false);
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            return;
        }
        if (getString(R.string.friends).equals(shareTo)) {
            shareImage(bitmap, shareImageUrl, true);
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            return;
        }
        if (getString(R.string.qq).equals(shareTo)) {
            String tit = vo.getShopName();
            String len1 = "…等共" + len + "个";
            // Trims the name so that name plus suffix fit in 20 characters: with 3 items the
            // suffix "…等共3个" is 5 characters long, so the name keeps at most 15.
            int cnt = len1.length();
            // 标题总长不超过20个字符
            if (tit.length() > 20 - cnt) {
                tit = tit.substring(0, 20 - cnt);
            }
            shareTitle = tit + len1;
            shareTitle = stripWhitespace(shareTitle);
            SharedUtils.getInstance(this, QQ.NAME, shareTitle,
                    shareImageUrl, shareImageUrl, shopName, shareUrl, null);
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            return;
        }
    }

    /**
     * Removes every space, tab, carriage return and newline, so "A B\n" becomes "AB"; the pattern
     * is compiled again on each call.
     */
    public String stripWhitespace(String s) {
        return Pattern.compile("\\s*|\t|\r|\n").matcher(s).replaceAll("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and initViews must come before
        // initData, which uses the views it finds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.batch_share);
        initViews();
        initData();
    }
}

/*
 * Full-screen popup of share targets for a product (type 0), a shop (type 1) or a shop QR code
 * (type 2). The constructor inflates the layout, shows or hides the edit, delete and preview
 * controls by type, and wires the grid and buttons to listeners in this package. onShareItemClick
 * records what is being shared and slides the panel in. The chosen target then comes back through
 * handleShare, which builds the title, URL, description and image and passes them to SMS, WeChat,
 * QQ, QZone, the clipboard or another screen. Deletion runs through deleteGoods and the handler
 * field, which share deleteDialog and deleteRequested with the delete listeners.
 */
package com.hs.business_circle.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.a.a.a_2;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.business_circle.GlobalState;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.AboutsUsActivity;
import com.hs.business_circle.activity.BatchShareActivity;
import com.hs.business_circle.activity.MyInfoActivity;
import com.hs.business_circle.activity.OneShareActivity;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.ShareVo;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.MyTabView;
import com.hs.business_circle.util.ContactManage;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.SharedUtils;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.util.Utills;
import com.hs.business_circle.wxapi.WxApiManager;
import com.hs.exception.ModuleException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharePopupWindow extends PopupWindow{
	Context context;
	private String appName;
	private String shareImageUrl;
	private Bitmap shareBitmap;
	/**
	 * 0 is goods, 1 is a shop and 2 is a shop QR code. The constructor, onShareItemClick and
	 * handleShare all branch on it, and values outside 0 to 2 match none of their branches.
	 */
	private int shareType;
	/**
	 * Reread from the main activity on every onShareItemClick. For types 1 and 2, handleShare
	 * returns early when it is null.
	 */
	private Shop shop;
	/**
	 * For type 0 it is set by onShareItemClick from the clicked item. It is also read by the edit,
	 * delete and copy paths and by ShareHandler.
	 */
	Goods goods;
	private GridView shareGrid;
	/**
	 * Never null after construction, because setShareImages replaces null with an empty list.
	 */
	List shareImages;
	LayoutInflater layoutInflater;
	ShareItemCallback callback;
	View contentView;
	
	/**
	 * shareUrl, shareTitle and shareDescription are rebuilt by handleShare on each share and read
	 * by shareImage when it calls SharedUtils.
	 */
	String shareUrl;
	String shareTitle;
	String shareDescription;
	private String shareContent;
	private Dialog copyNoticeDialog;
	
	private Button changeInfoButton;
	private Button cancelButton;
	private Button deleteButton;
	/**
	 * Created by DeleteClickListener on each delete click. It is dismissed by the cancel listener
	 * or by ShareHandler.
	 */
	Dialog deleteDialog;
	/**
	 * Estimated in initSlideAnimation and used there only as part of the slide-in start offset.
	 */
	private int popupHeight;
	private WxApiManager wxApiManager;
	private a_2 imageLoader;

	private final String logTag = "SharePopupwindow";
	private int selectedIndex = -1;    	
	private String copyText = null;
	protected boolean isSharing;
	
	private Animation slideInAnimation;
	private LinearLayout contentLayout;

	private MyTabView previewTab;
	private ClipboardManager clipboardManager;
    /**
     * 删除点击处理
     */ 
    boolean deleteRequested;
 // 执行返回结果
  	Handler handler = new ShareHandler(this);
	public SharePopupWindow(Context context, List shareImages, ShareItemCallback callback, int type) {
		super(context);
		this.shareType = type;
		wxApiManager = WxApiManager.getInstance(context);
		imageLoader = a_2.a(context);
		this.context = context;
		setShareImages(shareImages);
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callback = callback;
		contentView = layoutInflater.inflate(R.layout.pictorial_share_dialog, null);
		contentLayout = (LinearLayout)contentView.findViewById(R.id.share_content_layout);
		previewTab = (MyTabView)contentView.findViewById(R.id.myTabView);
		LinearLayout ll_preview = (LinearLayout)previewTab.findViewById(R.id.ll_preview);
		shareGrid = (GridView)contentView.findViewById(R.id.pictorial_share_grid);
		changeInfoButton = (Button)contentView.findViewById(R.id.change_info_bt);
		deleteButton = (Button)contentView.findViewById(R.id.share_delete_btn);
		View line_view = contentView.findViewById(R.id.line_view);
		
	// 如果是商品
		 if(shareType==0){
				// Type 0 hides edit and delete but shows the preview tab and its divider, and
				// gives the tab this popup.
				changeInfoButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				line_view.setVisibility(View.VISIBLE);
				previewTab.setVisibility(View.VISIBLE);
				previewTab.setContext(this);
				
			}else if(1==shareType){
				// Type 1 hides all four controls.
				changeInfoButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				line_view.setVisibility(View.GONE);
				previewTab.setVisibility(View.GONE);
			}else if(2==shareType){
				// Removes index 1 from the list passed in, which is the same object shareImages
				// holds. Type 2 therefore needs a non-null list of at least two items.
				shareGrid.setNumColumns(3);
				shareImages.remove(1);
				setShareImages(shareImages);
				changeInfoButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				line_view.setVisibility(View.GONE);
				previewTab.setVisibility(View.GONE);
			}
	    cancelButton = (Button)contentView.findViewById(R.id.share_cancel_btn);
		// Each listener keeps this popup and reads its package-private fields when clicked, not
		// when created.
		deleteButton.setOnClickListener(new DeleteClickListener(this,context));
		changeInfoButton.setOnClickListener(new EditGoodsListener(this));
		cancelButton.setOnClickListener(new DismissListener(this));
		ll_preview.setOnClickListener(new PreviewClickListener(this));
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
		ShareItemAdapter adapter = new ShareItemAdapter(this);
		shareGrid.setAdapter(adapter);
		setContentView(contentView);
		// The background and MATCH_PARENT size make the popup cover the whole window. A touch
		// outside the panel therefore lands on contentView and reaches the touch listener set
		// below.
		Drawable cd = context.getResources().getDrawable(R.color.alert_dark);
		setBackgroundDrawable(cd);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Only the last setAnimationStyle call counts, so PopupAnimation below replaces this
		// value.
		setAnimationStyle(R.anim.fade_out);
		// Focusable, so the popup takes key input while it is shown.
		setFocusable(true);
		contentView.setOnTouchListener(new PopupDismissListener(this));
		setAnimationStyle(R.style.PopupAnimation);
		update();
		// Runs last so that shareGrid already has its adapter and getCount returns the number of
		// share items.
		initSlideAnimation(contentLayout);
	}

	/**
	 * Shares to WeChat moments when wxFlag is true, otherwise to a WeChat chat. With no bitmap and
	 * a non-empty URL it hands off to loadImageAndShare and does not dismiss. Otherwise it passes
	 * the bitmap, which may be null, and closes the popup.
	 */
	private void shareImage(Bitmap image, String url, boolean wxFlag) {
		if (image == null && !StringUtil.isEmpty(url)) {
			loadImageAndShare(url, wxFlag);
		} else {
			if (wxFlag) {
				SharedUtils.getInstance(context, WechatMoments.NAME, shareDescription, url,
						url, shareTitle, shareUrl, image);
			} else {
				SharedUtils.getInstance(context, Wechat.NAME, shareDescription, url,
						url, shareTitle, shareUrl, image);
			}
			dismiss();
		}
	}
	
	/**
	 * Builds the slide-in animation that onShareItemClick starts. It runs from the constructor,
	 * before the popup has been shown.
	 */
	private void initSlideAnimation(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];// 控件在手机中的x坐标
		int y = location[1];// 控件在手机中的y坐标
		// measure(0, 0) uses unspecified specs, so getMeasuredHeight gives the panel's wanted
		// height.
		view.measure(0, 0);
		// Multiplies first, then does integer division. For example, 9 items and a 600 px panel
		// give 9*600/3+30 = 1830.
		popupHeight = shareGrid.getCount()*view.getMeasuredHeight()/3+30;
		// The panel starts y + popupHeight pixels below its place and moves up to 0 over 300 ms,
		// after a 10 ms delay.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, y +popupHeight, Animation.ABSOLUTE, 0.0f);
		slideInAnimation.setDuration(300);
		slideInAnimation.setStartOffset(10);
	}
	private void loadImageAndShare(String url, boolean wxFlag) {
			// The image is fetched asynchronously, and the response goes to
			// ShareImageDownloadHandler with this popup, the flag and the URL.
			TTAsyncHttp.get(url, null,
					new ShareImageDownloadHandler(this, wxFlag, url));
	}
	private void setShareImages(List shareImages) {
		if (shareImages != null) {
			this.shareImages = shareImages;
		} else {
			this.shareImages = new ArrayList();
		}
	}

	private Bitmap loadBitmap(String url) {
		// Returns what imageLoader.b gives for the URL, or null when it throws. The field is reset
		// first so that a failed load never leaves the previous bitmap in shareBitmap.
		shareBitmap = null;
		try {
			shareBitmap = imageLoader.b(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareBitmap;
	}

	
	
	
	/**
	 * 删除商品
	 * 
	 * @param goodsId 商品ID
	 */
	final void deleteGoods(String goodsId) {
		// Sends the delete request through CommandCenter, with an empty list as the command's
		// third argument. The result goes to ShareCommandResultListener. If execute throws
		// ModuleException, the handler gets -122, which closes deleteDialog and shows a failure
		// toast.
		List<Goods> deleteGoodsList = new ArrayList<Goods>();
		// For example, goodsId "42" gives BASEURL + "/buc/goods/delete/42".
		Command command = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL + "/buc/goods/delete/" + goodsId, deleteGoodsList);
		command.addCallback(new ShareCommandResultListener(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
			// 删除失败
			handler.sendEmptyMessage(-122);
		}
	}

	/**
	 * 拼接图片地址
	 * 
	 * @param urlPath
	 * @param imageSuffix
	 * @return
	 */
	public String buildImageUrl(String urlPath, String imageSuffix) {
		// Joins host, path and suffix with no separator. For example, path "/a.png" and suffix
		// "!wh1" give RC_UPYUN_HTTP + "/a.png!wh1".
		StringBuilder sb = new StringBuilder(NetworkConstants.RC_UPYUN_HTTP);
		sb.append(urlPath);
		sb.append(imageSuffix);
		Log.v("info", "image=" + sb.toString());
		return sb.toString();
	}

	/**
	 * view carries the picked item: a Goods for type 0, an image URL String for type 2, and it is
	 * ignored for type 1. Type 0 gives the goods the share URL SHARE_URL/g/<shopId>-<goodsId>.
	 * Type 1 stores SHARE_URL/s/<shopId> in GlobalState.tag, which handleShare and the copy path
	 * read back.
	 */
	public void onShareItemClick(View parent, int position, int which, int id, Object view) {
		shop = MeipuMainActivity.getInstace().getmShop();
		if (shareType == 0) {
		  // goods is replaced even by null. In that case no URL is set, and handleShare later
		  // returns early.
		  goods = (Goods)view;
			if (goods != null && shop != null) {
				goods.setShareUrl(NetworkConstants.SHARE_URL + "/g/" + shop.getId() + "-" + goods.getId());
			}
		} else if (shareType == 1) {
			if (shop != null) {
				GlobalState.tag = NetworkConstants.SHARE_URL + "/s/" + shop.getId();
			}
		} else if (shareType == 2) {
			shareImageUrl = (String)view;
		}
		super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Cleared first so that a repeat click restarts the slide from the start.
		contentLayout.clearAnimation();
		contentLayout.startAnimation(slideInAnimation);
	}
	
	/**
	 * Only the preview tab gets this goods. The goods field used by handleShare comes from
	 * onShareItemClick.
	 */
	public void setGoods(Goods goods){
		previewTab.setGoods(goods);
	}

	/**
	 * 处理分享事件
	 * @param vo
	 */
	public void handleShare(ShareVo vo) {
		// Builds content for the current type, then dispatches on vo.name, which is compared with
		// string resources or Chinese literals. Each target first checks shopMsgAll for certain
		// types; if that check fails, it only shows a toast and the popup stays open.
		Log.i("info", "share mSharePicVo=" + goods);
		String shareItem = vo.name;
		appName = context.getString(R.string.app_name);
		if (shareType == 0) {
			// Type 0 needs the goods that onShareItemClick stored.
			if (goods == null) {
				return;
			}			
			shareUrl = goods.getShareUrl();
			shareImageUrl = buildImageUrl(goods.getLogo(), "!wh1");
			if (goods != null) {
				// The price is left out when nowPrice is empty or "0". For example, name " Tea "
				// and price "15" give 小店新品:Tea，仅需15元，快来瞧瞧！
				if(StringUtil.isEmpty(goods.getNowPrice())||"0".equals(goods.getNowPrice())){
					shareTitle = "小店新品:" + goods.getName().trim() +"，快来瞧瞧！";
				}else{
					shareTitle = "小店新品:" + goods.getName().trim() +"，仅需"+goods.getNowPrice()+"元，快来瞧瞧！";
				}
			}
			shareDescription = goods.getDescription();
			shareContent = shareTitle + shareUrl;
		} else if (shareType == 1) {
			// Without a shop, only the settings target does anything, and it opens MyInfoActivity.
			// Every other target just returns.
			if (shop == null) {
				if (context.getString(R.string.setting).equals(shareItem)){
					Intent intent = new Intent(context, MyInfoActivity.class);
					context.startActivity(intent);
					dismiss();
					((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				return;
			}
			// Reads the shop URL that onShareItemClick stored for type 1.
			shareUrl = GlobalState.tag;
			if(StringUtil.isEmpty(shop.getCover())){
				// A fixed image path on the image host is used when the shop has no cover.
				shareImageUrl = NetworkConstants.RC_UPYUN_HTTP + "/201312/f8f30e59d08aba2f.png" ;
			}else{
				shareImageUrl = buildImageUrl(shop.getCover(), "!wh1");
			}
			shareTitle = shop.getName().trim();
			shareDescription = "这是我的小店，欢迎关注^_^ ";
			shareContent = shareTitle + "," + shareDescription + shareUrl;
		} else if (shareType == 2) {
			// 店铺二维码分享
			if (shop == null) {
				return;
			}
			shareTitle = shop.getName().trim();
			// QR shares point at SHARE_URL/q/<shopId>. shareImageUrl keeps the URL that
			// onShareItemClick set for type 2.
			shareUrl = NetworkConstants.SHARE_URL + "/q/" + shop.getId();
			shareDescription = "点击查看店铺地址和二维码";
			shareContent = "这是我们小店的二维码，店铺名称："+shareTitle+"，地址："+shareUrl+"【分享自 易美铺】";
		}
		// 过滤掉空格、回车、换行
		shareDescription = removeWhitespace(shareDescription == null ? "" : shareDescription);
		shareTitle = removeWhitespace(shareTitle);
		// Loaded for every target. When it is null, shareImage falls back to downloading by URL.
		Bitmap image = loadBitmap(shareImageUrl);
		
		if (context.getString(R.string.SMS).equals(shareItem)) { // 发送短信
			// The shop-info check covers types 0 and 1 only. SMS is the one branch that skips the
			// shared dismiss at the end.
			if (!(MeipuMainActivity.getInstace().shopMsgAll())&&(shareType==1||shareType==0)) {
				Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
			}else{
				ContactManage.sendSMS(context, shareContent);
				dismiss();
			}
		} else {
			if (context.getString(R.string.weixin).equals(shareItem)) {
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&(shareType==1||shareType==0)) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				shareImage(image, shareImageUrl, false);
			} else if (context.getString(R.string.friends).equals(shareItem)) {
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&(shareType==1||shareType==0)) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				if(shareType==1){
					// For moments, a shop share adds the description to the title and a goods
					// share clears the description, just before shareImage reads them.
					shareTitle = shareTitle + "，" + shareDescription;
				}else if(shareType==0){
					 shareDescription = "";
				}
				shareImage(image, shareImageUrl, true);
			} else if(context.getString(R.string.qq).equals(shareItem)){
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&(shareType==1||shareType==0)) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				// QQ rebuilds goods text with the name as the title and the price moved into the
				// description.
				if (shareType == 0) {
					if (goods == null) {
						return;
					}					
					shareTitle = goods.getName().trim();
					if (StringUtil.isEmpty(goods.getNowPrice()) || "0".equals(goods.getNowPrice())) {
						shareDescription = "小店新品，快来瞧瞧！";
					} else {
						shareDescription = "小店新品，仅需" + goods.getNowPrice() + "元，快来瞧瞧！";
					}
				}
				// QQ gets only the image URL, not the loaded bitmap.
				SharedUtils.getInstance(context, QQ.NAME, shareDescription,
						shareImageUrl, shareImageUrl, shareTitle,
						shareUrl, null);
			} else if (context.getString(R.string.batch_share).equals(shareItem)){
				// Batch share checks shop info for type 0 only.
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&(shareType==0)){
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(context, BatchShareActivity.class);
				context.startActivity(intent);
				dismiss();
				((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			} 
			// This is a separate if chain, so it is also tested after the WeChat, QQ or batch
			// branches. Those names match none of these literals, so only the final dismiss
			// follows.
			if ("预览商品".equals(shareItem) || "预览店铺".equals(shareItem)) {
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&shareType==1) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				if (shop == null) {
					return;
				}
				// Both preview names open the same SHARE_URL/p/<shopId> page; only the title extra
				// differs.
				String title = "预览商品".equals(shareItem) ? "预览商品" : "预览店铺";
				String url = NetworkConstants.SHARE_URL + "/p/" + shop.getId();
				Intent intent = new Intent(context, AboutsUsActivity.class);
				// url is always non-null here, so the extras depend only on shareImageUrl being
				// set.
				if (url != null && shareImageUrl != null) {
					intent.putExtra("middle", title);
					intent.putExtra("url", url);
				}
				context.startActivity(intent);
			} else if ("复制信息".equals(shareItem)) {
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&shareType==1) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				Log.d(logTag, "copy=" + shareUrl);
				clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				copyNoticeDialog = new DialogForPopwindow(context, R.style.MyDialog, R.layout.copy_notice);
				String tips = null;
				// Goods text is used whenever goods is set. Otherwise a type 1 shop URL is read
				// back from GlobalState.tag.
				if (goods != null) {
					// For example, name Tea and price 15 give "Tea，仅需15元，快来瞧瞧:" followed by
					// shareUrl.
					if (!StringUtil.isEmpty(goods.getNowPrice())&&!"0".equals(goods.getNowPrice())) {
						copyText = goods.getName() + "，仅需" + goods.getNowPrice() + "元，快来瞧瞧:" + shareUrl;
					} else {
						copyText = goods.getName() + "，快来瞧瞧:" + shareUrl;
					}
					tips = "商品信息已复制";
				} else {
					if (shareType != 2) {
						shareUrl = GlobalState.tag;
					}
					copyText = shop.getName()+"，这是我的小店，请大家多多宣传支持喔！店铺网址：" + shareUrl;
					tips = "店铺信息已复制";
				}
				clipboardManager.setText(copyText);
				copyNoticeDialog.dismiss();
				if (!StringUtil.isEmpty(tips)) {
					showToast(tips);
				}
			} else if ("一键分享".equals(shareItem)) {
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&shareType==1) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(context, OneShareActivity.class);
				// Type 0 sends the goods as the "sharevo" extra. Shop shares start the screen with
				// no extra.
				if(shareType==0){
					if (goods == null) {
						return;
					}
					intent.putExtra("sharevo", goods);
				}
				context.startActivity(intent);
				dismiss();
				((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}else if ("QQ空间".equals(shareItem)){
				if (!(MeipuMainActivity.getInstace().shopMsgAll())&&shareType==1) {
					Toast.makeText(context, "请完善您的店铺信息",Toast.LENGTH_SHORT).show();
					return;
				}
				if (shareType == 0) {
					if (goods == null) {
						return;
					}					
					shareTitle = goods.getName().trim();
					if (StringUtil.isEmpty(goods.getNowPrice()) || "0".equals(goods.getNowPrice())) {
						shareDescription = "小店新品，快来瞧瞧！";
					} else {
						shareDescription = "小店新品，仅需" + goods.getNowPrice() + "元，快来瞧瞧！";
					}
				}
				Utills.readProduct(context).getMobile();
				SharedUtils.getInstance(context, QZone.NAME, shareDescription,
						shareImageUrl, shareImageUrl, shareTitle, shareUrl, null);
			}
			// Reached by every non-SMS name that did not return early, including unmatched names.
			// The popup therefore also closes while a download started by shareImage is still
			// pending.
			dismiss();
		}
	}
	
	/**
	 * Shows a centred custom toast from the mytoast layout. context must be an Activity, because
	 * its inflater and findViewById are used.
	 */
	public void showToast(String txt){
	
			Activity activity = (Activity) context;
			View toastRoot = activity.getLayoutInflater().inflate(
					R.layout.mytoast, (ViewGroup) activity
							.findViewById(R.id.lltoast));
			
			TextView text = (TextView) toastRoot.findViewById(R.id.mytoast_succ);
			text.setText(txt);
			Toast toast = new Toast(activity);//初始化toast
			// Offset 12 px right and 40 px up from the centre.
			toast.setGravity(Gravity.CENTER, 12, -40);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastRoot);
			toast.show();		
	}

	public String removeWhitespace(String str) {
		// \s* already matches every whitespace run, including tabs and line breaks. It also
		// matches empty strings, which are replaced with nothing. For example, " a\tb " gives
		// "ab". str must not be null.
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
}

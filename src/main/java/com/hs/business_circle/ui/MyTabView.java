/*
 * A popup panel of actions for one goods item: edit, preview, recommend toggle and delete.
 * setGoods must run before any click because it supplies goodsId and recommendState, and
 * setContext must supply the popup, which each accepted action dismisses. All clicks share one
 * 2000 ms throttle through lastClickTime. Recommend and delete requests go out as Commands through
 * CommandCenter, with result listeners built from this view. A failed send is reported through
 * recommendFailed or as message 5 on handler.
 */
package com.hs.business_circle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.CreateProductActivity;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.share.SharePopupWindow;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyTabView extends LinearLayout implements View.OnClickListener {
	private SharePopupWindow popupWindow;
	/**
	 * Time of the last accepted action click, shared by all four buttons; it starts at zero, so
	 * the first click always passes.
	 */
	private long lastClickTime;
	Handler handler = new GoodsHandler(this);
	private Goods goods;
	private String recommendState;
	/**
	 * Set just before recommendGoods is called and cleared by recommendFailed.
	 */
	boolean requestSent;
	/**
	 * Mirrors recommendState as a boolean: true when "1" was last requested.
	 */
	boolean recommending;
	DialogForPopwindow deleteDialog;
	String goodsId;
	protected boolean unusedFlag;
	private TextView recommendName;
	private ImageView recommendIcon;
	Context context;

	public MyTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public MyTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MyTabView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 获取Json格式的返回码并返回
	 */
	int parseCode(JSONObject res) {
		// 111 is returned only when res is null; otherwise the "code" string is parsed, so
		// {"code":"200"} gives 200, and a missing or non-numeric code makes parseInt throw
		// NumberFormatException.
		int jsonCode = 111;// 本地解析失败jsonCode
		if (res != null) {
			String code = res.optString("code");
			jsonCode = Integer.parseInt(code);
		}
		return jsonCode;
	}

	private void initViews() {

		View layout = inflate(context, R.layout.tabview_layout, this);
		LinearLayout editView = (LinearLayout) layout
				.findViewById(R.id.ll_editView);
		LinearLayout previewView = (LinearLayout) layout
				.findViewById(R.id.ll_preview);
		LinearLayout recommendView = (LinearLayout) layout
				.findViewById(R.id.ll_recommend);
		recommendIcon = (ImageView) layout.findViewById(R.id.recommend_icon);
		recommendName = (TextView) layout.findViewById(R.id.recommend_name);
		LinearLayout deleteView = (LinearLayout) layout
				.findViewById(R.id.ll_deleteView);

		editView.setOnClickListener(this);
		previewView.setOnClickListener(this);
		recommendView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	/**
	 * 弹出删除弹出框
	 */
	private void showDeleteDialog() {
		// The check runs before the dialog is built, so offline users get a toast and no dialog.
		if (!MeipuMainActivity.getInstace().isOnline(context)) {
			Toast.makeText(context, "网络连接失败，请检查您的网络设置", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		deleteDialog = new DialogForPopwindow(context,
				R.style.MyDialog, R.layout.delete_notice);
		TextView cancelButton = (TextView) deleteDialog
				.findViewById(R.id.btn_back);
		final TextView deleteButton = (TextView) deleteDialog
				.findViewById(R.id.btn_delete);
		cancelButton.setBackgroundResource(R.drawable.close_dialog_selector);
		deleteButton.setBackgroundResource(R.drawable.save_dialog_selector);

		/* 确定删除 */
		deleteButton.setOnClickListener(new AddClickListener(this));

		/* 取消删除 */
		cancelButton.setOnClickListener(new DismissClickListener(this));
		deleteDialog.show();
	}

	/**
	 * 在Toast上显示推荐或取消推荐失败的信息
	 */
	final void showRecommendResult() {
		// This runs while recommendState still holds the requested value, so "1" means
		// recommending failed and anything else means cancelling failed.
		if (recommendState == "1") {
			Toast.makeText(context, "推荐失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 调用HTTP请求删除商品
	 * 
	 * @param goodsId
	 *            删除商品的ID
	 */
	protected void deleteGoods(String goodsId) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The goods id goes in the URL path and the body is empty: goodsId "42" posts to BASEURL +
		// "/buc/goods/delete/42".
		Command getGoodsListCmd = Command
				.create("/tmeipu/IMeipuModule/post",
						NetworkConstants.BASEURL + "/buc/goods/delete/"
								+ goodsId, nameValuePairs);
		getGoodsListCmd.addCallback(new DeleteResultListener(this));

		try {
			CommandCenter.getInstance().execute(getGoodsListCmd); // HTTP请求删除商品
		} catch (ModuleException e) {
			e.printStackTrace();
			// A throw at send time is reported on the handler as message 5, not through
			// DeleteResultListener.
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * 调用HTTP请求进行推荐或取消推荐
	 * 
	 * @param goodsId
	 *            商品的ID
	 * @param state
	 *            商品的推荐状态，0表示不推荐，1表示推荐
	 */
	public void recommendGoods(String goodsId, String state) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// goodsId must be a decimal integer string; "0" sends only the recommend field, and any
		// other number also sends the id field.
		if (Integer.parseInt(goodsId) != 0) {
			nameValuePairs.add(new BasicNameValuePair("id", goodsId));
		}
		nameValuePairs.add(new BasicNameValuePair("recommend", state));
		Command getGoodsListCmd = Command.create(
				"/tmeipu/IMeipuModule/post",
				NetworkConstants.BASEURL + "/buc/goods/recommend/",
				nameValuePairs);
		getGoodsListCmd.addCallback(new RecommendResultListener(this));

		try {
			CommandCenter.getInstance().execute(getGoodsListCmd);
		} catch (ModuleException e) {
			e.printStackTrace();
			recommendFailed();
		}
	}

	/** Shows the failure, puts back the state from before the toggle and allows a new request. */
	final void recommendFailed() {
		showRecommendResult();
		// The request had flipped the state, so this flips it back: after asking for "1",
		// recommending is true, so the state becomes "0" and recommending becomes false.
		recommendState = recommending ? "0" : "1";
		recommending = !recommending;
		requestSent = false;
	}

	public void showToast(String message) {
		// context must be an Activity; otherwise these casts throw ClassCastException.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.mytoast,
				(ViewGroup) ((Activity) context).findViewById(R.id.lltoast));

		TextView text = (TextView) layout.findViewById(R.id.mytoast_succ);
		text.setText(message);
		Toast toast = new Toast(((Activity) context));
		// The toast is centered, then shifted 12 px right and 40 px up.
		toast.setGravity(Gravity.CENTER, 12, -40);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_editView: { // 编辑
			// Each action runs only if 2000 ms have passed since the last accepted click: a click
			// 1500 ms later is ignored, and one 2000 ms later runs.
			if ((System.currentTimeMillis() - lastClickTime) >= 2000) {
				Intent intent = new Intent(context, CreateProductActivity.class);
				intent.putExtra("mGoods", goods);
				context.startActivity(intent);
				lastClickTime = System.currentTimeMillis();
				// The popup is dismissed only after an edit is launched; throttled clicks leave it
				// open.
				popupWindow.dismiss();
			}
			break;
		}
		case R.id.ll_deleteView: { // 删除
			if ((System.currentTimeMillis() - lastClickTime) >= 2000) {
				lastClickTime = System.currentTimeMillis();
				showDeleteDialog();
				popupWindow.dismiss();
			}
			break;
		}
		case R.id.ll_recommend: { // 推荐
			if ((System.currentTimeMillis() - lastClickTime) >= 2000) {
				lastClickTime = System.currentTimeMillis();
				if (!MeipuMainActivity.getInstace().isOnline(context)) {
					Toast.makeText(context, "网络连接失败，请检查您的网络设置",
							Toast.LENGTH_SHORT).show();
					// This returns without dismissing the popup, but lastClickTime is already
					// stamped, so a retry within 2000 ms is ignored.
					return;
				}
				// The state flips before any request, so it always holds the value being asked
				// for, and recommending mirrors it.
				// One request at a time: its reply, success or failure, clears requestSent, and
				// toggles meanwhile only show a wait message.
				if (!requestSent) {
					if (recommendState.equals("1")) {
						recommendState = "0";
						recommending = false;
					} else {
						recommendState = "1";
						recommending = true;
					}
					// 推荐商品
					requestSent = true;
					recommendGoods(goodsId, recommendState);
				} else {
					if (recommendState.equals("1")) {
						Toast.makeText(context, "正在推荐，请稍等...",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "正在取消推荐，请稍等...",
								Toast.LENGTH_SHORT).show();
					}
				}
				popupWindow.dismiss();
			}
			break;
		}
		case R.id.ll_preview: { // 预览
			if ((System.currentTimeMillis() - lastClickTime) >= 2000) {
				// Unlike recommend, an offline preview returns before stamping lastClickTime, so
				// an immediate retry is not throttled.
				if (!BCApplication.getInstance().isNetworkAvailable(context)) {
					Toast.makeText(context, "网络连接失败，请检查您的网络设置",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					lastClickTime = System.currentTimeMillis();
					popupWindow.dismiss();
				}
			}
			break;
		}
		}
	}

	public void setContext(SharePopupWindow popupWindow) {
		this.popupWindow = popupWindow;

	}

	/**
	 * 设置goods
	 * 
	 * @param tempgoods
	 */
	public void setGoods(Goods tempgoods) {
		String id = tempgoods.getId();
		String recommend = tempgoods.getRecommend();
		this.goods = tempgoods;
		goodsId = id;
		recommendState = recommend;
		// getRecommend must be non-null; "1" shows the cancel-recommend label (取消推荐), and anything
		// else shows the recommend label (店长推荐).
		if (recommendState.equals("1")) {
			recommendIcon.setBackgroundResource(R.drawable.press_tuijian);
			recommendName.setText("取消推荐");
		} else {
			recommendIcon.setBackgroundResource(R.drawable.tuijian);
			recommendName.setText("店长推荐");
		}
	}
}

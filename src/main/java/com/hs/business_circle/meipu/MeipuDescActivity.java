/*
 * Lets the user edit a shop's summary text, which is loaded from the Serializable "vo" extra, and
 * save it through HttpUtilsForDetails. Tapping save trims the text and rejects anything over 300
 * characters. It then shows a loading dialog and posts DIALOG to mHandler after 2000 ms, and the
 * handler calls updateDesc. Later success or failure messages dismiss the dialog and clear
 * iswatting, and success sends the shop back through setResult. The back key and the left header
 * view compare the edited text with the original summary through isF, and ask before discarding
 * changes. A TextWatcher keeps the remaining-character label and its colour in step and scrolls to
 * the bottom when the line count changes.
 */
package com.hs.business_circle.meipu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.util.HttpUtilsForDetails;
import com.hs.business_circle.util.Utills;

/**更改梅铺简介
 */
public class MeipuDescActivity extends BaseActivity {
		/**
		 * Built in onCreate with mHandler, so update results arrive as messages to that handler.
		 */
		private HttpUtilsForDetails httpUtilsForDetails;
		public final static int UPDATE_DATA_SUCC = 3;
		public final static int UPDATE_DATA_FAILED = 4;
	 	public static final int DIALOG = 123;
		/**
		 * Set by updateDesc and cleared by either result message; the save click ignores taps
		 * while it is true.
		 */
		boolean iswatting = false;
		/**
		 * Captured and trimmed on the save click; both the delayed DIALOG message and the success
		 * branch read it, so it must be set before DIALOG is posted.
		 */
		String descMsg;
		EditText descEditText;
		Dialog ad;
		Shop vo;
		private View line_view;
		private UserPrivacy  user;
		Handler  mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_DATA_FAILED:
					if (ad != null && ad.isShowing())
						ad.dismiss();
					iswatting = false;
					Toast.makeText(MeipuDescActivity.this, "修改失败",   Toast.LENGTH_SHORT).show();
					break;
				case UPDATE_DATA_SUCC:
					if (ad != null && ad.isShowing())
						ad.dismiss();
					iswatting = false;
					// obj must be an Integer here, or the cast throws.
					int  type   =  (Integer) msg.obj;
					//默认情况(editype==4)下才成功修改输入的源东西
					if(type==4){
						vo.setSummary(descMsg);
					}
					// The shop is returned even when type is not 4, in which case its summary
					// keeps its old value.
					returnBack(UPDATE_DATA_FAILED,vo );
				 
					break;
				// Arrives 2000 ms after the save click, so the request starts only after the
				// loading dialog has been shown.
				case DIALOG:
					updateDesc(descMsg);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Stays false when the confirm dialog is shown or another key is pressed, so the event
			// is reported as unhandled; it is true only after finishing directly.
			boolean bll = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (vo != null) {
							String origMessage = null;
					        origMessage = vo != null ? vo.getSummary() : null;
							String updateMessage = descEditText.getText().toString();
							// For example, original "abc" and edited "abc" finish at once, while
							// edited "abd" opens the discard dialog.
							if (!isF(updateMessage, origMessage)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MeipuDescActivity.this);
								builder.setTitle(R.string.notice_info)
										.setMessage("新内容尚未保存，确定放弃更改吗？")
										.setPositiveButton(R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														finish();
														MeipuDescActivity.this
																.overridePendingTransition(
																		R.anim.slide_left_in,
																		R.anim.slide_right_out);
													}
												})
										.setNegativeButton(R.string.cancel, null)
										.create().show();
								break;
					} else {
						finish();
						bll = true;
					}
				}	else {
					finish();
					bll = true;
				}
				break;
			}
			return bll;
		}
		
		//判断修改的内容是否与原来一致，decide whether your modification is the same contents with origin 
		final boolean isF(String editDesc, String text) {
			// Null and "" count as the same: ("", null) gives true, ("a", null) gives false, ("a",
			// "a") gives true. There is no trimming, so "a " against "a" gives false.
			boolean bl = false;
			if (editDesc != null && !"".equals(editDesc)) {
				if (text != null && !"".equals(text)) {//都不为空，比较相等性
					bl = editDesc.equals(text);
				} else {
					bl = false;
				}
			} else {// editName is null
				if (text != null && !"".equals(text)) {//一个为空，另一个非空
					bl = false;
				} else {// 两个都为空
					bl = true;
				}
			}
			return bl;
		}
		
		protected void updateDesc(String msg) {
			iswatting = true;
			// Sends the shop id, the user id and the new text; the fourth argument is the constant
			// 4, the same value the success branch compares its type against.
			httpUtilsForDetails.updateShopNameOrAddress(vo.getId(), user.getId(),  msg, UPDATE_DATA_FAILED);
		}
		final void returnBack(int value,  Shop shop) {
			// Puts the shop under key "MeipuDescActivity" and the int under "value", and finishes
			// with result code 400, so the receiving screen must use these keys and this code.
			Toast.makeText(this, "修改成功",   Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();  
	        Bundle bundle = new Bundle();  
	        bundle.putSerializable("MeipuDescActivity",  shop);
	        bundle.putInt("value", value);  // 要回传的数据
	        intent.putExtras(bundle);
	        setResult( 400 , intent);
			finish();
		}
		
		private void initViewData(){
		 
			// Only a non-empty summary is copied into the field; otherwise the field keeps its
			// layout content.
			if (vo != null) {
				//梅铺称
				if (!(vo.getSummary() == null || "".equals(vo.getSummary()))) {
					descEditText.setText(vo.getSummary());
				}
			}
		}
		
		TextView total_num;
		ScrollView scrollView;
		/**
		 * Limit used by the TextWatcher; the save check and the first count use the literal 300
		 * instead.
		 */
		int num = 300;
		/**
		 * Line count after the previous edit, used to notice when the text gains or loses a line.
		 */
		int line = 1;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.meipu_desc_layout);

			line_view = findViewById(R.id.line_view);
			total_num = (TextView) findViewById(R.id.total_num);
			descEditText = (EditText) findViewById(R.id.more_question_detail_et);
			scrollView = (ScrollView) findViewById(R.id.scroll_vie);

			// user must be non-null before saving, since updateDesc reads user.getId().
			user = Utills.readProduct(this);
			vo = (Shop)getIntent().getSerializableExtra("vo");
			 
			httpUtilsForDetails = new HttpUtilsForDetails(this, mHandler);
			
			// Called before meipuLeftTv, meipuRightTv and meipuTitle are used below.
			setMeipuHeardView();
			 
			meipuLeftTv.setText("返回");
			meipuRightTv.setText("保存");
			
			meipuTitle.setText("店铺介绍");
			meipuTitle.setTextColor(Color.parseColor("#000000"));
		 
			meipuLeftTv.setOnClickListener(new View.OnClickListener() {//检查数据变化，以上一个内容与最新的，是否一致
					@Override
					public void onClick(View v) {
						 
						String origMessage = null;
						if (vo != null) {
							origMessage = vo.getSummary();
						}
						String updateMessage = descEditText.getText().toString();
					 
						if (isF(updateMessage, origMessage)) {//一致： back
							finish();
						} else {//不一致则提醒放弃否
							 
									AlertDialog.Builder builder = new AlertDialog.Builder(MeipuDescActivity.this);
									builder.setTitle(R.string.notice_info)
											.setMessage("新内容尚未保存，确定放弃更改吗？")
											.setPositiveButton(R.string.ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface arg0,
																int arg1) {
															finish();
															overridePendingTransition(
																	R.anim.slide_left_in,
																	R.anim.slide_right_out);
														}
													})
											.setNegativeButton(
													R.string.cancel, null).create()
											.show();
								 
						}
					}
				});
			
			/*修改*/
			meipuRightTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isOnline(MeipuDescActivity.this)) {
							toast("网络连接失败，请检查您的网络设置");
						} else {
							if (iswatting) {
								return;
							} else {
								// Trimming comes before the length check, so "   " becomes "" and
								// is still sent as an empty summary.
								descMsg = descEditText.getText().toString();
								if (descMsg != null && !"".equals(descMsg)  ) {//去两边空格
									if (descMsg.length()>0) {
										 descMsg = descMsg.trim();
									}
								}
							 
								if (descMsg != null && !"".equals(descMsg)  ) {//超过300字
									// For example, 301 characters after trimming show a toast and
									// no request is made.
									if (descMsg.length()>300) {
										 Toast.makeText(MeipuDescActivity.this, "店铺介绍不能超过300字", Toast.LENGTH_SHORT).show();
										 return;
									}
								}
							}
							ad = createLoadingDialog("正在更新资料", MeipuDescActivity.this);
							ad.show();
							// The dialog stays up at least until this message runs updateDesc and
							// a result message dismisses it.
							mHandler.sendEmptyMessageDelayed(DIALOG, 2000);
						}
					}
				});
		 
			initViewData();
			 
			// Example: a loaded summary of 120 characters shows "180".
			total_num.setText(300 - descEditText.getText().length() + "");
			setTextColor(300 - descEditText.getText().length());
			//文本框监听
			descEditText.addTextChangedListener(new TextWatcher() {
						private int selectionStart;
						private int selectionEnd;
						private CharSequence temp;

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,	int before, int count) {
					 
							temp = s;
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Goes negative once the text is longer than num.
							int number = num - s.length();
						 
							setTextColor(number);
							total_num.setText("" + number);

							selectionStart = descEditText.getSelectionStart();
							selectionEnd = descEditText.getSelectionEnd();
							if (temp.length() > num) {
								// This return also skips the scrolling and the line update below.
								if (number <= 0)
									return;
								s.delete(selectionStart - 1, selectionEnd);
								int tempSelection = selectionStart;
								// setText fires this watcher again with the shortened text.
								descEditText.setText(s);
								descEditText.setSelection(tempSelection);
							} 
							if (s.toString().contains("\n")
									|| descEditText.getLineCount() != line) {
								// Posted so fullScroll runs after layout, when the new height is
								// known.
								scrollView.post(new Runnable() {
									@Override
									public void run() {
										scrollView.fullScroll(ScrollView.FOCUS_DOWN);
									}
								});
							}
							line = descEditText.getLineCount();
						}
					});
		} //oncreat()

		final void setTextColor(int number){
			// At 10 or less statu3, at 11 to 30 statu2, above that statu1; for example, 25
			// remaining gives statu2.
			if (number <= 10) {
				total_num.setTextColor(getResources().getColor(R.color.statu3));
			} else if (number <= 30) {
				total_num.setTextColor(getResources().getColor(R.color.statu2));
			} else {
				total_num.setTextColor(getResources().getColor(R.color.statu1));
			}
		}
		
	}

/*
 * Edits the address and phone of a Shop passed in as the "vo" extra and saves them through
 * HttpUtilsForDetails. Save validates both fields, shows a loading dialog and posts DIALOG to
 * mHandler after 2000 ms. Handling DIALOG calls updateMsg, which sets iswatting and starts the
 * request. mHandler is also given to HttpUtilsForDetails. It handles UPDATE_DATA_SUCC by copying
 * the saved values into vo and returning it with result code 300, and handles UPDATE_DATA_FAILED
 * with a toast; both clear iswatting. Back and the left title button compare the fields with vo
 * through isF and ask before discarding changes.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.util.HttpUtilsForDetails;
import com.hs.business_circle.util.Utills;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeipuAddressMsgActivity extends BaseActivity {
	EditText addressEdit;
	EditText phoneEdit;
	Dialog ad;
	public static final int UPDATE_DATA_SUCC = 3;
	public static final int UPDATE_DATA_FAILED = 4;
	/**
	 * Passed unchanged to updateShopPhoneOrAddress as its type argument.
	 */
	int flagType = -1;
	Shop vo;
	private UserPrivacy user;
	private HttpUtilsForDetails httpUtilsForDetails;
	/**
	 * True from updateMsg until a success or failure message arrives; while it is set, save taps
	 * are ignored.
	 */
	boolean iswatting = false;
	/**
	 * Hold the last validated, trimmed values; the success branch writes them into vo.
	 */
	String address = null;
	String phone = null;
	private View line_view3;
	private View line_view2;
	private View line_view1;
	private ScrollView scrollview_id;
	private ResizeLayout2 side_layout;
	Button bottom_btn;
	/**
	 * What codes for mHandler: DIALOG triggers the delayed upload, while AAA and BBB change
	 * bottom_btn when the layout shrinks or grows.
	 */
	public static final int DIALOG = 123;
	public static final int AAA = 444;
	public static final int BBB = 455;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meipu_address_layout);
		scrollview_id = (ScrollView) findViewById(R.id.scrollview_id);
		line_view3 = (View) findViewById(R.id.line_view3);
		line_view2 = (View) findViewById(R.id.line_view2);
		line_view1 = (View) findViewById(R.id.line_view1);

		bottom_btn = (Button) findViewById(R.id.bottom_btn);
		// Starts hidden; AAA makes it INVISIBLE, so it takes space again, and BBB sets it back to
		// GONE.
		bottom_btn.setVisibility(View.GONE);

		side_layout = (ResizeLayout2) findViewById(R.id.side_layout);
		side_layout.setOnResizeListener(new ResizeLayout2.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// Compares the new height with the old one: shrinking sends AAA, growing sends
				// BBB, and an equal height sends nothing.
				if (h < oldh) {
					Log.d("OUTPUT", "AAAAA");
					mHandler.sendEmptyMessage(AAA);
				} else if (h > oldh) {
					Log.d("OUTPUT", "BBBBB");
					mHandler.sendEmptyMessage(BBB);
				}

			}
		});

		// user supplies the id sent with the update. vo is null when the extra is absent; then the
		// left button does nothing and back simply finishes.
		user = Utills.readProduct(this);
		vo = (Shop) getIntent().getSerializableExtra("vo");
		httpUtilsForDetails = new HttpUtilsForDetails(MeipuAddressMsgActivity.this,
				mHandler);
		addressEdit = (EditText) findViewById(R.id.more_question_detail_et);
		phoneEdit = (EditText) findViewById(R.id.more_question_detail_et2);
		setEditText(addressEdit, line_view1);
		setEditText(phoneEdit, line_view2);
		setMeipuHeardView();
		meipuLeftTv.setText("返回");
		meipuRightTv.setText("保存");
		meipuTitle.setText("联系方式");
		meipuTitle.setTextColor(Color.parseColor("#000000"));
		meipuLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vo != null) {

					String vo_address = vo.getAddress();
					String vo_phone = vo.getPhone();
					String addressEdit_address = addressEdit.getText()
							.toString();
					String phoneEdit_address = phoneEdit.getText().toString();
					// isF treats null and empty as equal, so an untouched empty field counts as
					// unchanged.
					boolean isSameAddress = isF(vo_address,
							addressEdit_address);
					boolean isSamePhone = isF(vo_phone,
							phoneEdit_address);
					if (isSameAddress && isSamePhone) {
						finish();
					} else {
						new AlertDialog.Builder(MeipuAddressMsgActivity.this)
								.setTitle(R.string.notice_info)
								.setMessage("新内容尚未保存，确定放弃更改吗？")
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												finish();
												// Plays the slide-out transition only on a confirmed
												// discard; the unchanged path finishes with the
												// default animation.
												overridePendingTransition(
														R.anim.slide_left_in,
														R.anim.slide_right_out);
											}
										})
								.setNegativeButton(R.string.cancel, null)
								.create().show();
					}

				}
			}
		});

		meipuRightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnline(MeipuAddressMsgActivity.this)) {
					toast("网络连接失败，请检查您的网络设置");
				} else {
					if (!iswatting) {
						address = addressEdit.getText().toString();
						phone = phoneEdit.getText().toString();

						// Checks before trimming and again after, so whitespace-only input such as
						// "   " trims to "" and gets the same prompt.
						if (address == null || "".equals(address)
								|| address.length() <= 0) {
							Toast.makeText(MeipuAddressMsgActivity.this, "请填写店铺地址",
									Toast.LENGTH_SHORT).show();
							return;
						}
						address = "" + address.trim();
						if (address == null || "".equals(address)
								|| address.length() <= 0) {
							Toast.makeText(MeipuAddressMsgActivity.this, "请填写店铺地址",
									Toast.LENGTH_SHORT).show();
							return;
						}

						if (phone == null || "".equals(phone)
								|| phone.length() <= 0) {
							Toast.makeText(MeipuAddressMsgActivity.this, "请填写店铺电话",
									Toast.LENGTH_SHORT).show();
							return;
						}
						phone = "" + phone.trim();
						if (phone == null || "".equals(phone)
								|| phone.length() <= 0) {
							Toast.makeText(MeipuAddressMsgActivity.this, "请填写店铺电话",
									Toast.LENGTH_SHORT).show();
							return;
						}

						// The pattern finds any character outside the two CJK ideograph ranges and
						// \w (ASCII letters, digits, underscore). One hit rejects the address, so
						// "Main St" fails on its space.
						if (address != null && !"".equals(address)
								&& address.length() > 0) {
							address = "" + address.trim();
							String patternAddress = "[^\u4E00-\u9FA5\uF900-\uFA2D\\w]";
							Pattern p_rstAddress = Pattern
									.compile(patternAddress);
							Matcher rst_addressMatcher = p_rstAddress
									.matcher(address);
							boolean isLegalAddress = rst_addressMatcher.find();
							if (isLegalAddress) {
								Toast.makeText(MeipuAddressMsgActivity.this,
										"地址格式不正确，地址只能填写中英文、数字", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
							if (phone != null && !"".equals(phone)
									&& phone.length() > 0) {
								phone = "" + phone.trim();
								// Only digits, commas and hyphens pass; "010-1234" is accepted,
								// while "+86 123" is rejected at the '+'.
								String patternPhone = "[^0-9,-]";
								Pattern p_rstPhone = Pattern.compile(patternPhone);
								Matcher rst_phoneMatcher = p_rstPhone
										.matcher(phone);
								boolean isLeagalPhone = rst_phoneMatcher.find();
								if (isLeagalPhone) {
									Toast.makeText(
											MeipuAddressMsgActivity.this,
											"电话号码格式不正确，电话号码只能填写数字和符号-",
											Toast.LENGTH_SHORT).show();
									return;
								}
							}

						ad = createLoadingDialog("正在更新资料",
								MeipuAddressMsgActivity.this);
						ad.show();

						// The upload does not start here: DIALOG reaches mHandler after 2000 ms
						// and only then calls updateMsg.
						mHandler.sendEmptyMessageDelayed(DIALOG, 2000);

					}
				}

			}
		});

		// Prefills the fields from vo once the EditTexts are bound.
		initViewData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true except when the discard dialog is shown, where false is returned;
		// other keys return false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (vo != null) {

				String vo_address = vo.getAddress();
				String vo_phone = vo.getPhone();
				String addressEdit_address = addressEdit.getText().toString();
				String phoneEdit_address = phoneEdit.getText().toString();
				boolean isSameAddress = isF(vo_address,
						addressEdit_address);
				boolean isSamePhone = isF(vo_phone,
						phoneEdit_address);
				if (isSameAddress && isSamePhone) {
					finish();
				} else {
					new AlertDialog.Builder(MeipuAddressMsgActivity.this)
							.setTitle(R.string.notice_info)
							.setMessage("新内容尚未保存，确定放弃更改吗？")
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
											overridePendingTransition(
													R.anim.slide_left_in,
													R.anim.slide_right_out);
										}
									}).setNegativeButton(R.string.cancel, null)
							.create().show();
					return false;
				}

			} else {
				finish();
			}

			return true;
		}
		return false;
	}

	/**
	 * Copies only non-empty values from vo and places the cursor after the last character.
	 */
	private void initViewData() {
		if (vo != null) {
			if (vo.getAddress() != null && !"".equals(vo.getAddress())) {
				addressEdit.setText(vo.getAddress());
				addressEdit.setSelection(vo.getAddress().length());
			}
			if (vo.getPhone() != null && !"".equals(vo.getPhone())) {
				phoneEdit.setText(vo.getPhone());
				phoneEdit.setSelection(vo.getPhone().length());
			}

		}

	}

	/**
	 * Null and "" count as the same empty value; otherwise this is an exact equals with no
	 * trimming. For example, (null, "") is true, ("12", "") is false, and ("abc", "abc ") is
	 * false.
	 */
	final boolean isF(String vo_string, String edit_string) {
		boolean isSameVoEdit;

		if (vo_string == null || "".equals(vo_string)) {
			if (edit_string == null || "".equals(edit_string)) {
				isSameVoEdit = true;
			} else {
				isSameVoEdit = false;
			}
		} else {
			if (edit_string == null || "".equals(edit_string)) {
				isSameVoEdit = false;
			} else {
				if (vo_string.equals(edit_string)) {
					isSameVoEdit = true;
				} else {
					isSameVoEdit = false;
				}
			}
		}
		return isSameVoEdit;
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj must be an Integer or the cast throws; it is returned as "value" in the
			// result.
			case UPDATE_DATA_SUCC:
				if (ad != null && ad.isShowing()) {
					ad.dismiss();
				}
				iswatting = false;
				int value = (Integer) msg.obj;

				// 修改成功后的操作
				vo.setAddress(address);
				vo.setPhone(phone);
				returnBack(value, vo);

				break;
			case UPDATE_DATA_FAILED:

				if (ad != null && ad.isShowing()) {
					ad.dismiss();
				}
				Toast.makeText(MeipuAddressMsgActivity.this, "修改失败",
						Toast.LENGTH_SHORT).show();
				iswatting = false;
				break;
			// Arrives 2000 ms after the save tap, while the loading dialog is showing.
			case DIALOG:
				updateMsg(flagType, address, phone);
				break;
			case AAA:
				bottom_btn.setVisibility(View.INVISIBLE);
				break;
			case BBB:
				bottom_btn.setVisibility(View.GONE);

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Returns the updated shop under the key "MeipuAddressMsgActivity", plus "value", with result
	 * code 300, then closes.
	 */
	final void returnBack(int value, Shop vo) {
		Toast.makeText(MeipuAddressMsgActivity.this, "修改成功",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("MeipuAddressMsgActivity", vo);
		bundle.putInt("value", value);
		intent.putExtras(bundle);
		MeipuAddressMsgActivity.this.setResult(300, intent);
		finish();
	}

	/**
	 * Swaps the drawable of the divider paired with this field when the field gains or loses
	 * focus.
	 */
	private void setEditText(EditText edt, final View vi) {
		edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					vi.setBackgroundResource(R.drawable.xian_shulu);
				} else {
					vi.setBackgroundResource(R.drawable.hengxian);
				}
			}
		});
	}

	/**
	 * Sets iswatting before the request, so later save taps are ignored until mHandler gets a
	 * result.
	 */
	final void updateMsg(int type, String newAddress, String newPhoneString) {
		iswatting = true;
		httpUtilsForDetails.updateShopPhoneOrAddress(vo.getId(), user.getId(),
				newAddress, newPhoneString, type);

	}
}

/*
 * Lets a user create, edit or delete a shop's promotional notice: up to 100 characters of text
 * plus an optional start date and end date. onCreate finds the views, fills them from intent
 * extras when editing, and sends every click to onClick. The date fields open date pickers whose
 * callbacks write shared state: startTime/endTime as unpadded year-month-day strings (TIME_FIRST
 * means unset), plus startCalendar/endCalendar, which later clicks and the submit path read.
 * Submitting posts the fields through CommandCenter to an add endpoint, and deleting posts to a
 * delete endpoint. On success both pass the result to MeipuMainActivity and finish.
 */
package com.hs.business_circle.meipu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.entities.AdvertModel;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.Utills;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandCenter;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.exception.ModuleException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MeipuAddAdvertActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = "MeipuAddAdvertActivity";
	private TextView suggest_left_tv;
	private TextView suggest_right_tv;
	private TextView suggest_mid_title;
	private EditText et_add_des_adverts;
	private TextView tv_delete_adverts;
	TextView et_start_time;
	TextView et_end_time;
	View line;
	String id;// 商家ID
	/**
	 * Sentinel for "no date chosen". Every date field starts at it, and checks compare against it
	 * with equals, so missing extras are normalized to this same value.
	 */
	public String TIME_FIRST = "0000-00-00 00:00:00";
	private String content;
	/**
	 * startTime/endTime hold the current picks as year-month-day with 1-based months and no zero
	 * padding; a picker month index of 0 is stored as "1".
	 */
	String startTime = TIME_FIRST;
	String endTime = TIME_FIRST;
	private Intent intent;

	/**
	 * Records which field opened a picker, 1 for start and 2 for end. The picker's clear button
	 * reads it to decide which field to empty.
	 */
	int DIALOG_CACAL_ONE = -1;
	public static final int SUCCESS = 1;
	public static final int FAIL = 0;
	/**
	 * When true, the end-date callbacks clear the end field instead of applying the picked date,
	 * then set this back to false.
	 */
	boolean TYPE;
	String temp;
	String adId;
	String myShopID;
	private String advert_id;
	/**
	 * mStime/mEtime are the extras' times after normalization; myStime/myEtime keep them unchanged
	 * so the back action can tell whether the dates were edited.
	 */
	private String mStime = TIME_FIRST;
	private String mEtime = TIME_FIRST;
	private String myStime = TIME_FIRST;
	private String myEtime = TIME_FIRST;
	/**
	 * Original notice text from the extras. It stays null when adding, and the back branches in
	 * onClick use that null to tell add mode from edit mode.
	 */
	private String myContent;
	private Boolean startType;
	private Boolean endType;
	/**
	 * startCalendar is set once a start date is picked and cleared with the start field; onClick
	 * uses its null state to choose the end-date picker variant.
	 */
	Calendar startCalendar;
	Calendar endCalendar;
	/**
	 * Become non-null only after the user picks a date in this screen; onClick and startTimeMethod
	 * use them to choose which picker to open.
	 */
	String myStartTime;
	String myEndTime;

	/**
	 * Time a picker was last opened; date clicks within 2000 ms of it are ignored, so a quick
	 * double tap opens only one dialog.
	 */
	long exitTime = 0;

	/**
	 * DatePickerDialog whose two-argument constructor adds a labelled positive button and a
	 * negative button that empties the field chosen by DIALOG_CACAL_ONE.
	 */
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		}

		public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			// The dialog itself is passed as the listener, so the positive button reports the
			// picked date to the OnDateSetListener.
			setButton("完成", this);
			setButton(BUTTON_NEGATIVE, "清除", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 1 means the start field opened the picker; any other value clears the end
					// field.
					if (DIALOG_CACAL_ONE == 1) {
						setStartTextViewNull();
					} else {
						setEndTextViewNull();
					}
					onStop();
				}
			});

		}

		@Override
		protected void onStop() {
		}

		// Deliberately ignores view click listeners.
		public void setButton(int t, String s, android.view.View.OnClickListener l) {
		}
	}

	/**
	 * Today's midnight in milliseconds: the date is formatted as text and reparsed with
	 * "yyyy-MM-dd", which drops the time of day. Month gets +1 because Calendar.MONTH is 0-based.
	 * The result compares directly with getMyTime values.
	 */
	final long CurrentTime() throws ParseException {
		Calendar cal = Calendar.getInstance();
		int Year = cal.get(Calendar.YEAR);
		int Month = cal.get(Calendar.MONTH) + 1;
		int Day = cal.get(Calendar.DAY_OF_MONTH);
		Date date = Utills.stringToDate(Year + "-" + Month + "-" + Day, "yyyy-MM-dd");
		long startTimeLong = date.getTime();
		return startTimeLong;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.meipu_add_ad_layout);
		// Shop id taken from the main activity instance; it is sent as shop_id on add and on
		// delete.
		id = MeipuMainActivity.getInstace().mShop.getId();

		// init must run first: getBundleDate writes into the views it finds and setListener
		// attaches to them.
		init();

		getBundleDate();
		setListener();
	}

	/**
	 * Any extras bundle switches the screen to edit mode: new title, visible delete button, and
	 * fields filled from the extras. Missing or sentinel times are normalized to TIME_FIRST. A
	 * parse exception is printed, and the fields after it stay unfilled.
	 */
	private void getBundleDate() {
		intent = getIntent();

		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				try {
					suggest_mid_title.setText("编辑促销公告");
					tv_delete_adverts.setVisibility(View.VISIBLE);
					myShopID = b.getString("ADVERT_BUNDLE_SHOP_ID");
					content = b.getString("content");
					myContent = b.getString("content");
					mStime = b.getString("sTime");
					myStime = b.getString("sTime");
					if (mStime != null && !mStime.equals(TIME_FIRST)) {
						startType = true;
						et_start_time.setText(getDate(mStime));
					} else {
						mStime = TIME_FIRST;
					}
					// myStime is overwritten with the normalized value so the back check compares
					// like with like when the extra was absent.
					startTime = mStime;
					myStime = mStime;

					mEtime = b.getString("eTime");
					myEtime = b.getString("eTime");
					if (mEtime != null && !mEtime.equals(TIME_FIRST)) {
						endType = true;
						et_end_time.setText(getDate(mEtime));
					} else {
						mEtime = TIME_FIRST;
					}
					endTime = mEtime;
					myEtime = mEtime;
					// With no content extra, myContent stays null, so the back checks in onClick
					// treat the screen as add mode.
					if (content != null) {
						et_add_des_adverts.setText(content);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				suggest_mid_title.setText("添加促销公告");
			}
		}
	}

	private void init() {
		suggest_left_tv = (TextView) findViewById(R.id.suggest_left_tv);
		suggest_right_tv = (TextView) findViewById(R.id.suggest_right_tv);
		suggest_mid_title = (TextView) findViewById(R.id.suggest_mid_title);
		tv_delete_adverts = (TextView) findViewById(R.id.tv_delete_adverts);
		et_add_des_adverts = (EditText) findViewById(R.id.et_add_des_adverts);
		et_start_time = (TextView) findViewById(R.id.et_start_time);
		et_end_time = (TextView) findViewById(R.id.et_end_time);
		line = findViewById(R.id.line);

		suggest_left_tv.setText("返回");
		suggest_right_tv.setText("完成");
		suggest_mid_title.setTextColor(Color.parseColor("#000000"));
		// Limits the notice text to 100 characters.
		et_add_des_adverts.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });

		et_add_des_adverts.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line.setBackgroundResource(R.drawable.xian_shulu);
				} else {
					line.setBackgroundResource(R.drawable.hengxian);
				}
			}
		});

		// On key-down of Enter, toggles the soft keyboard and consumes the event, so that key
		// press adds no newline to the text.
		et_add_des_adverts.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_ENTER == keyCode) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Turns a stored date string into the display label; the 0-based month gets +1, so month index
	 * 2 shows as 3.
	 */
	private String getDate(String timeStr) throws ParseException {
		Date date = Utills.stringToDate(timeStr, "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int Year = cal.get(Calendar.YEAR);
		int Month = cal.get(Calendar.MONTH);
		int Day = cal.get(Calendar.DAY_OF_MONTH);
		return Year + "年" + (Month + 1) + "月" + Day + "日";
	}

	private void setListener() {
		suggest_left_tv.setOnClickListener(this);
		suggest_right_tv.setOnClickListener(this);
		tv_delete_adverts.setOnClickListener(this);
		et_start_time.setOnClickListener(this);
		et_end_time.setOnClickListener(this);
		et_add_des_adverts.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Read before the switch so every branch sees the current text.
		content = et_add_des_adverts.getText().toString();

		switch (v.getId()) {
		case R.id.suggest_left_tv:
			// Edit mode with no change in text or dates closes directly; edit mode with any change
			// asks first. In add mode, the screen closes directly only when text and both dates
			// are empty.
			if (myContent != null && myContent.equals(content) && myStime.equals(startTime) && myEtime.equals(endTime)) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			} else if (myContent != null && (!myContent.equals(content) || !myStime.equals(startTime) || !myEtime.equals(endTime))) {
				dialogIsEidt();
			} else {
				if (TextUtils.isEmpty(content) && startTime.equals(TIME_FIRST) && endTime.equals(TIME_FIRST)) {
					finish();
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				} else {
					dialogIsEidt();
				}
			}
			break;
		case R.id.suggest_right_tv:
			try {
				if (!isOnline(MeipuAddAdvertActivity.this)) {
					toast("网络连接失败，请检查您的网络设置");
					return;
				}
				// Defaults that keep the order check from failing when a time string is null.
				long startLong = 0;
				long endLong = 1;
				if (startTime != null && endTime != null) {
					startLong = Utills.getStringToLong(startTime);
					endLong = Utills.getStringToLong(endTime);
				}
				if (TextUtils.isEmpty(content)) {
					toast("请添写促销公告内容");
				} else if (content == null || content.replace(" ", "").isEmpty()) {
					toast("请添写促销公告内容");
				} else if (endLong <= startLong && !startTime.equals(TIME_FIRST) && !endTime.equals(TIME_FIRST)) {
					toast("结束时间必须大于开始时间");
				} else {
					// In edit mode myShopID holds the notice id, which makes requestNetAdd send an
					// "id" field; 0 leaves it out for a new notice.
					if (myShopID != null) {
						requestNetAdd(Integer.parseInt(myShopID), id, content, startTime, endTime);
					} else {
						requestNetAdd(0, id, content, startTime, endTime);
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.et_start_time:
			DIALOG_CACAL_ONE = 1;
			// 2000 ms guard between picker openings; exitTime is updated only when a picker
			// actually opens.
			if (System.currentTimeMillis() - exitTime >= 2000) {
				startTimeMethod();
				exitTime = System.currentTimeMillis();
			}
			break;
		case R.id.et_end_time:
			DIALOG_CACAL_ONE = 2;
			if (System.currentTimeMillis() - exitTime >= 2000) {
				// Edit mode before any end was picked here: with a start and no end, the picker
				// opens on the day after the start; with neither, on today; otherwise on the
				// stored end. Once an end has been picked, the picker opens on it. With no start
				// calendar it opens on today; otherwise it uses the endCalendar field.
				if (myShopID != null && myEndTime == null) {
					if (!startTime.equals(TIME_FIRST) && endTime.equals(TIME_FIRST)) {
						try {
							startCalendar = Calendar.getInstance();
							Date date = Utills.stringToDate(startTime, "yyyy-MM-dd");
							startCalendar.setTime(date);
							// This local endCalendar shadows the field, so the field is untouched
							// here.
							Calendar endCalendar = getAddCalStr(startTime);
							endTimeMethod1(endCalendar);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (startTime.equals(TIME_FIRST) && endTime.equals(TIME_FIRST)) {
						endTimeMethod2();
					} else {
						endTimeMethod3(mEtime);
					}
				} else if (myEndTime != null) {
					endTimeMethod3(myEndTime);
				} else if (startCalendar == null) {
					endTimeMethod2();
				} else {
					endTimeMethod1(endCalendar);
				}
				exitTime = System.currentTimeMillis();
			}
			break;
		case R.id.tv_delete_adverts:
			if (!isOnline(MeipuAddAdvertActivity.this)) {
				toast("网络连接失败，请检查您的网络设置");
				return;
			}
			isDelete();
			break;
		default:
			break;
		}
	}

	/**
	 * Confirms discarding unsaved edits. OK finishes with the slide animation; cancel has no
	 * listener and only dismisses.
	 */
	private void dialogIsEidt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MeipuAddAdvertActivity.this);
		builder.setMessage("您的操作尚未保存，确定退出编辑吗？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		}).setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	private void isDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MeipuAddAdvertActivity.this);
		builder.setMessage("确定删除此促销公告吗？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Shop id goes first and notice id second, matching requestNetDel's parameter
				// order.
				requestNetDel(id, myShopID);
			}
		}).setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	/**
	 * Opens an end picker preset to the day after cal. The callback needs startCalendar to be
	 * non-null and validates against it and against today.
	 */
	private void endTimeMethod1(Calendar cal) {

		try {
			final Calendar addCal = getAddCalDate(cal);
			MyDatePickerDialog dialog;
			dialog = new MyDatePickerDialog(MeipuAddAdvertActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							try {
								if (TYPE == false) {
									endCalendar = Calendar.getInstance();
									// Resets the endCalendar field to the start date before the
									// new pick is checked.
									endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
									Calendar cal = Calendar.getInstance();
									cal.set(year, month, day);
									// Traced cases: with the start today or later, an end on or
									// before it is rejected; with the start in the past, an
									// earlier end is rejected, and an end after the start but
									// before today is also rejected. With the start in the past,
									// an end on the same day matches none of the three checks and
									// is accepted.
									if (getMyTime(cal) <= getMyTime(startCalendar) && getMyTime(startCalendar) >= CurrentTime()) {
										toast("结束时间不能小于开始时间");
										et_end_time.setText(null);
										endTime = TIME_FIRST;
										myEndTime = null;
									} else if (getMyTime(cal) < getMyTime(startCalendar) && getMyTime(startCalendar) < CurrentTime()) {
										toast("结束时间不能小于开始时间");
										et_end_time.setText(null);
										endTime = TIME_FIRST;
										myEndTime = null;
									} else if (getMyTime(cal) > getMyTime(startCalendar) && getMyTime(cal) < CurrentTime()) {
										toast("结束时间不能小于当前时间");
										et_end_time.setText(null);
										endTime = TIME_FIRST;
										myEndTime = null;
									} else {
										// Stored in the same unpadded form as startTime so later
										// string comparisons and parsing line up.
										et_end_time.setText(year + "年" + (month + 1) + "月" + day + "日");
										endTime = year + "-" + (month + 1) + "-" + day;
										myEndTime = year + "-" + (month + 1) + "-" + day;
									}
								} else {
									setEndTextViewNull();
									TYPE = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, addCal.get(Calendar.YEAR), addCal.get(Calendar.MONTH), addCal.get(Calendar.DAY_OF_MONTH));

			dialog.show();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void endTimeMethod2() {
		Calendar calendar = Calendar.getInstance();
		MyDatePickerDialog dialog;
		dialog = new MyDatePickerDialog(MeipuAddAdvertActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						try {
							if (TYPE == false) {
								Calendar cal = Calendar.getInstance();
								cal.set(year, month, day);
								System.out.println("ddddd:" + Utills.longToString(getMyTime(cal)));
								System.out.println("ddddd:" + Utills.longToString(CurrentTime()));
								if (getMyTime(cal) < CurrentTime()) {
									endTime = TIME_FIRST;
									toast("结束时间不能小于当前时间");
									et_end_time.setText(null);
									myEndTime = null;
								} else {
									endTime = year + "-" + (month + 1) + "-" + day;
									myEndTime = year + "-" + (month + 1) + "-" + day;
									et_end_time.setText(year + "年" + (month + 1) + "月" + day + "日");
								}
							} else {
								setEndTextViewNull();
								TYPE = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		dialog.setTitle("设置结束时间");
		dialog.show();
	}

	/**
	 * Opens an end picker preset to EndTime; if parsing fails, it stays on today.
	 */
	private void endTimeMethod3(String EndTime) {
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = Utills.stringToDate(EndTime, "yyyy-MM-dd");
			calendar.setTime(date);
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		MyDatePickerDialog dialog;
		dialog = new MyDatePickerDialog(MeipuAddAdvertActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						try {
							if (TYPE == false) {
								Calendar cal = Calendar.getInstance();
								cal.set(year, month, day);
								// Parses the current start for comparison; any exception from this
								// is caught below and leaves the end field as it was.
								Calendar startOldTimeCal = getAddCalStr(startTime);
								// An end on or before the start but after today is rejected as
								// earlier than the start; any end before today is rejected as
								// past; anything else is accepted.
								if (getMyTime(cal) <= getMyTime(startOldTimeCal) && getMyTime(cal) > CurrentTime()) {
									toast("结束时间不能小于开始时间");
									et_end_time.setText(null);
									endTime = TIME_FIRST;
									myEndTime = null;
								} else if (getMyTime(cal) < CurrentTime()) {
									toast("结束时间不能小于当前时间");
									et_end_time.setText(null);
									endTime = TIME_FIRST;
									myEndTime = null;

								} else {
									endTime = year + "-" + (month + 1) + "-" + day;
									myEndTime = year + "-" + (month + 1) + "-" + day;
									et_end_time.setText(year + "年" + (month + 1) + "月" + day + "日");
								}
							} else {
								setEndTextViewNull();
								TYPE = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		dialog.setTitle("设置结束时间");
		dialog.show();
	}

	/**
	 * Parses a year-month-day string into a Calendar; unlike getAddCalDate it adds no day.
	 */
	final Calendar getAddCalStr(String timeStr) throws ParseException {

		Calendar cal = Calendar.getInstance();
		Date date = Utills.stringToDate(timeStr, "yyyy-MM-dd");
		cal.setTime(date);
		return cal;
	}

	private Calendar getAddCalDate(Calendar cal) {
		int Year = cal.get(Calendar.YEAR);
		int Month = cal.get(Calendar.MONTH);
		int Day = cal.get(Calendar.DAY_OF_MONTH);
		// Changes and returns a copy, so the passed Calendar is left as it was. Calendar is
		// lenient by default, so day 31 plus one rolls into the next month.
		Calendar addCal = (Calendar) cal.clone();
		addCal.set(Year, Month, Day + 1);
		return addCal;
	}

	/**
	 * Returns the next day as an unpadded string; leniency rolls month ends over, so "y-12-31"
	 * becomes "(y+1)-1-1".
	 */
	private String getAddDate(String timeStr) throws ParseException {
		Calendar cal1 = Calendar.getInstance();
		Date date = Utills.stringToDate(timeStr, "yyyy-MM-dd");
		cal1.setTime(date);
		int Year = cal1.get(Calendar.YEAR);
		int Month = cal1.get(Calendar.MONTH);
		int Day = cal1.get(Calendar.DAY_OF_MONTH);
		cal1.set(Year, Month, Day + 1);
		return cal1.get(Calendar.YEAR) + "-" + (cal1.get(Calendar.MONTH) + 1) + "-" + cal1.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns the time in milliseconds of the calendar's date, without its time of day.
	 */
	final long getMyTime(Calendar cal) throws ParseException {
		int Year = cal.get(Calendar.YEAR);
		int Month = cal.get(Calendar.MONTH) + 1;
		int Day = cal.get(Calendar.DAY_OF_MONTH);
		Date date = Utills.stringToDate(Year + "-" + Month + "-" + Day, "yyyy-MM-dd");
		long myTime = date.getTime();
		return myTime;
	}

	/**
	 * Passes the saved model to the main activity, or null after a delete, then sets result 200
	 * and finishes. Both network callers post it with runOnUiThread.
	 */
	final void sendHandlerToRight(AdvertModel advertModel) {
		MeipuMainActivity.getInstace().updateGoods(advertModel);
		setResult(200);
		finish();
	}

	private void startTimeMethod() {
		// A fresh picker on today opens only when no start came from the extras or was picked
		// here; otherwise myStartTimeSet reopens on the current start.
		if (mStime.equals(TIME_FIRST) && myStartTime == null) {
			Calendar calendar = Calendar.getInstance();
			MyDatePickerDialog dialog;
			dialog = new MyDatePickerDialog(MeipuAddAdvertActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							try {
								startCalendar = Calendar.getInstance();
								endCalendar = Calendar.getInstance();
								startCalendar.set(year, month, day);
								endCalendar.set(year, month, day);
								startTime = year + "-" + (month + 1) + "-" + day;
								myStartTime = year + "-" + (month + 1) + "-" + day;
								// startTime is assigned before this check. If an end is set and
								// the new start is not before it, setStartTextViewNull undoes the
								// assignment and clears both calendars.
								if (Utills.getStringToLong(startTime) >= Utills.getStringToLong(endTime) && !endTime.equals(TIME_FIRST)) {
									toast("结束时间必须大于开始时间");
									setStartTextViewNull();
								} else {
									et_start_time.setText(year + "年" + (month + 1) + "月" + day + "日");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			dialog.setTitle("设置开始时间");
			dialog.show();
		} else {
			myStartTimeSet(startTime);
		}
	}

	/**
	 * Start picker preset to startTiem, or today when it is the sentinel. The label is set before
	 * validation, and a rejected pick clears it again.
	 */
	private void myStartTimeSet(String startTiem) {
		Calendar calendar = Calendar.getInstance();
		try {
			if (startTiem.equals(TIME_FIRST)) {
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				Date date = Utills.stringToDate(startTiem, "yyyy-MM-dd");
				calendar.setTime(date);
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		MyDatePickerDialog dialog;
		dialog = new MyDatePickerDialog(MeipuAddAdvertActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {

						et_start_time.setText(year + "年" + (month + 1) + "月" + day + "日");
						startCalendar = Calendar.getInstance();
						endCalendar = Calendar.getInstance();
						startCalendar.set(year, month, day);
						endCalendar.set(year, month, day);
						startTime = year + "-" + (month + 1) + "-" + day;
						myStartTime = year + "-" + (month + 1) + "-" + day;
						try {
							if (Utills.getStringToLong(startTime) >= Utills.getStringToLong(endTime) && !endTime.equals(TIME_FIRST)) {
								toast("结束时间必须大于开始时间");
								setStartTextViewNull();
							} else {
								et_start_time.setText(year + "年" + (month + 1) + "月" + day + "日");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle("设置开始时间");
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back, first press only. Unlike the back text, this compares only the text:
		// unchanged text in edit mode closes even if the dates changed, and in add mode any text
		// asks for confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			content = et_add_des_adverts.getText().toString();
			if (myContent != null && myContent.equals(content)) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			} else if (!TextUtils.isEmpty(content)) {
				dialogIsEidt();
			} else {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the end field. endCalendar is reset to the start date when a start exists, otherwise
	 * to the current time.
	 */
	final void setEndTextViewNull() {
		endCalendar = Calendar.getInstance();
		if (startCalendar != null) {
			endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
		}
		et_end_time.setText(null);
		endTime = TIME_FIRST;
		myEndTime = null;
	}

	/**
	 * Clears the start and both calendars, so the next end click with no picked end opens the
	 * today-based picker.
	 */
	final void setStartTextViewNull() {
		et_start_time.setText(null);
		startTime = TIME_FIRST;
		myStartTime = null;
		startCalendar = null;
		endCalendar = null;

	}

	/**
	 * Shared by add and delete; each request replaces it with a new dialog before showing it.
	 */
	Dialog loadingDialog;

	/**
	 * Builds the form for the add endpoint. "id" is sent only for a non-zero pId, and each date is
	 * sent only when it is not the sentinel, with a fixed time-of-day suffix. The three date
	 * conditions exclude each other, so at most one of them adds fields.
	 */
	public void requestNetAdd(int pId, String pShopId, String content, String pStartTime, String pEndTime) {
		loadingDialog = createLoadingDialog("正在添加, 请稍等", this);
		loadingDialog.show();
		Log.i(TAG, "pId:" + pId + "    pShopId:" + pShopId + "    content:" + content + "   pStartTime:" + pStartTime + "    pEndTime:" + pEndTime);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (pId != 0) {
			list.add(new BasicNameValuePair("id", pId + ""));
		}
		list.add(new BasicNameValuePair("shop_id", pShopId));
		list.add(new BasicNameValuePair("content", content));

		if (!pStartTime.equals(TIME_FIRST) && pEndTime.equals(TIME_FIRST)) {
			list.add(new BasicNameValuePair("stime", pStartTime + " 15:29:28"));
		}
		if (pStartTime.equals(TIME_FIRST) && !pEndTime.equals(TIME_FIRST)) {
			list.add(new BasicNameValuePair("etime", pEndTime + " 15:29:28"));
		}
		if (!pStartTime.equals(TIME_FIRST) && !pEndTime.equals(TIME_FIRST)) {
			list.add(new BasicNameValuePair("stime", pStartTime + " 15:29:28"));
			list.add(new BasicNameValuePair("etime", pEndTime + " 15:29:28"));
		}

		Command command = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL + "/buc/goods/addNotice/", list);
		command.addCallback(new CommandCallback() {

			@Override
			public void onCommandResult(CommandResult arg0) {

				// The callback's UI work, dismissing the loading dialog first, is posted with
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadingDialog.dismiss();
					}
				});

				// Worked case: code 1 with no "data" object makes getJSONObject throw after
				// getCode has set rspCode to 1, so adId falls back to myShopID and the success
				// path still runs. A missing code makes getCode throw first, leaving rspCode at
				// -1, which ends in the failure toast.
				ResultType type = arg0.getType();
				switch (type) {
				case Success:
					String data = (String) arg0.getData();
					int rspCode = -1;
					try {
						JSONObject json = new JSONObject(data);
						rspCode = getCode(json);

						int adIdJ = json.getJSONObject("data").optInt("id", -1);
						if (adIdJ > 0) {
							adId = adIdJ + "";
						}
					} catch (Exception e) {
						adId = myShopID;
					}
					Log.i(TAG, "adId:" + adId);

					final int finalCode2 = rspCode;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Only code 1 counts as success. The model carries the submitted text
							// and the activity's date strings without the time suffix.
							if (finalCode2 == 1) {
								AdvertModel advertModel = new AdvertModel();
								advertModel.setContent(content);
								advertModel.setStime(startTime);
								advertModel.setEtime(endTime);
								advertModel.setId(adId);
								sendHandlerToRight(advertModel);
							} else {
								toast("添加失败");
							}
						}
					});

					break;
				// A failed command only logs; the loading dialog was already dismissed above.
				case Failed:
					Log.i(TAG, "error");
					break;
				default:
					break;
				}
			}
		});

		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends pId as "id" and pShopId as "shop_id" to the delete endpoint; on code 1 the main
	 * activity gets a null model.
	 */
	public void requestNetDel(String pShopId, String pId) {

		loadingDialog = createLoadingDialog("正在删除, 请稍等", this);
		loadingDialog.show();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", pId));
		list.add(new BasicNameValuePair("shop_id", pShopId));
		Log.i("MeipuAddAdvertActivity", "id:" + pShopId + "========shopid:" + pId);
		Command command = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL + "/buc/goods/delNotice/", list);
		command.addCallback(new CommandCallback() {

			@Override
			public void onCommandResult(CommandResult arg0) {
				ResultType type = arg0.getType();
				loadingDialog.dismiss();
				switch (type) {
				case Success:
					String data = (String) arg0.getData();
					try {
						JSONObject json = new JSONObject(data);
						Log.i("MeipuAddAdvertActivity", json.toString());
						int rspCode = getCode(json);
						if (rspCode == 1) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									sendHandlerToRight(null);
								}
							});
						} else {
							toast("删除失败");
						}
						Log.i("MeipuAddAdvertActivity", json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case Failed:
					Log.i("MeipuAddAdvertActivity", "error");
					break;
				default:
					break;
				}
			}
		});

		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the "code" field as text, or null when json is null; a missing field gives
	 * optString's empty string.
	 */
	public static String json2DelAdvert(JSONObject json) {
		String code = null;
		if (json != null) {
			code = json.optString("code");
		}
		return code;
	}

	/**
	 * Returns 111 when json is null. A missing or non-numeric code makes parseInt throw
	 * NumberFormatException, which both network callbacks catch.
	 */
	public int getCode(JSONObject json) {
		int code = 111;
		if (json != null) {
			code = Integer.parseInt(json.optString("code"));
		}
		return code;
	}

}

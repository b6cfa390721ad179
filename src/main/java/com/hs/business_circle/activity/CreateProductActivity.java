/*
 * Lets the user create a new product, or edit one passed in as a serialized Goods under the intent
 * extra "mGoods", with cover image, pictures, prices, stock/spec rows and freight. onCreate reads
 * the goods, then bindViews and setupViews fill the form, and one picture row is built per
 * existing image; picture rows are tracked under an integer key in parallel LinkedHashMaps (view,
 * ImageMode, description field, original summary, new flag). Picked or captured images come back
 * through onActivityResult request codes and become either the cover or a new picture row.
 * Publishing validates the form in onClick, writes it into goods and sends message -112 to the
 * handler; startSubmit, submit and postGoods then upload local images or post the form through
 * CommandCenter. Leaving runs confirmExit, which compares the form against the goods and the
 * snapshot taken in setupViews.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Goods.ImageMode;
import com.hs.business_circle.image.cache.morepic.MorePicCache;
import com.hs.business_circle.image.cache.morepic.MorePicStore;
import com.hs.business_circle.meipu.MeipuImageCutActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.MyCreateItemView;
import com.hs.business_circle.ui.MyRadioButton;
import com.hs.business_circle.upload.ImageUploader;
import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.MyEditText;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;
import com.hs.exception.ModuleException;
import com.hs.path.photoview.PhotoViewState;
import com.hs.path.photoview.util.ImageFileUtil;
import com.hs.path.photoview.sample.SimpleSampleActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves the header texts, cover areas, property add/delete buttons, freight row
 * and every picture close icon, dispatching on view id.
 */
public class CreateProductActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView leftText;
	private TextView rightText;

	private TextView titleText;
	EditText titleEdit;

	MyEditText descriptionEdit;
	private RelativeLayout transPriceLayout;
	EditText nowPriceEdit;
	EditText originalPriceEdit;
	private LinearLayout imageContainer;
	private ImageView coverImage;
	private RelativeLayout takePhotoLayout;
	private RelativeLayout changeImageLayout;
	private Button deleteButton;
	private TextView changeImageText;
	private Button addMoreButton;
	private View picItem;
	private ImageView picImage;
	private ImageView closeImage;
	private EditText describeEdit;
	private DisplayImageOptions shopDefaultOptions;
	private DisplayImageOptions cameraDefaultOptions;
	private int screenWidth;
	private MorePicCache morePicCache;
	private SharedPreferences prefs;
	private LinearLayout addPropertyLayout;
	private LinearLayout deletePropertyLayout;
	private MyCreateItemView nowPriceItem;
	private MyCreateItemView oldPriceItem;
	/**
	 * Number of picture rows shown; addPhoto hides the add-more button once it reaches 4 before
	 * adding, and closing a picture shows it again below 5.
	 */
	public int photoCount;
	TextView transPriceText;
	/**
	 * True when freight is the threshold form (freightThreshold/freightFee), false when it is the
	 * flat freight value; selects which values confirmExit compares and which option the freight
	 * dialog preselects.
	 */
	protected boolean hasTieredFreight;
	protected String freight;
	protected String freightThreshold;
	protected String freightFee;
	/**
	 * Number of stock/spec rows; raised by each addPropertyItem call and lowered when the last row
	 * is removed, and the add button is hidden so it stops at 9.
	 */
	private int propertyCount;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	/**
	 * Snapshot of logo, original+current price, description and name taken in edit mode;
	 * confirmExit rebuilds the same string and prompts if it differs.
	 */
	private StringBuffer initialState;
	private String photoTimestamp;
	Dialog photoChoiceDialog;
	File cameraFile;
	protected String spareString;
	protected JSONObject extraJson;
	private ImageUploader uploader;
	protected static final CharSequence EMPTY_TEXT = "";

	private ArrayList photoPaths;
	List uploadPaths;
	private String logoUrl;

	private List summaries;
	Dialog pendingDialog;

	Goods goods;
	Goods pendingGoods;
	String photoPath;
	private String pickedPath;
	String spareText;

	/**
	 * Next key for the picture maps; it only grows, so keys stay unique after deletions, and it
	 * doubles as the close icon's tag.
	 */
	public int picIndex = 0;
	private Map viewsByIndex = new LinkedHashMap();
	/**
	 * ImageMode per picture key; collectGoodsData copies these in map order into
	 * goods.imageModeList.
	 */
	Map modesByIndex = new LinkedHashMap();
	private Map editsByIndex = new LinkedHashMap();
	/**
	 * Summaries of images that existed when the screen opened, keyed like editsByIndex, so
	 * confirmExit can detect edited descriptions.
	 */
	private Map summariesByIndex = new LinkedHashMap();
	/**
	 * True for pictures added on this screen; any entry makes confirmExit prompt and makes
	 * collectGoodsData mark the goods as new.
	 */
	private Map newFlagsByIndex = new LinkedHashMap();

	private Goods.ImageMode currentMode;
	private List leftItems = new LinkedList();
	private List rightItems = new LinkedList();
	private Map unusedMap = new LinkedHashMap();
	/**
	 * Stock (left) and spec (right) fields in row order; index i matches leftItems, rightItems and
	 * the i-th child of leftLayout/rightLayout, and at least one row always exists.
	 */
	private List leftEdits = new ArrayList();
	private List rightEdits = new ArrayList();
	private List unusedList = new LinkedList();
	/**
	 * Output width of the system crop in request 101; the height is half, giving 480x240.
	 */
	private int cropSize = 480;
	/**
	 * Cover layout chosen by the crop screen, -1 when none; onClick maps 0 to type "320" and 1 to
	 * type "640".
	 */
	int imageMode = -1;
	/**
	 * When 2, a picked or captured image goes to SimpleSampleActivity to become the cover;
	 * otherwise it is added as an extra picture.
	 */
	int pickMode;
	/**
	 * Whether the single property row carries a spec; decides if a lone row without spec is valid
	 * and how the add button behaves.
	 */
	private boolean hasPropertyValue;
	private int lastFocusIndex = 1;
	EditText unifiedFeeEdit;
	EditText noUnifiedFirstEdit;
	EditText noUnifiedSecondEdit;
	boolean wasNoUnifiedFee;

	/**
	 * Receives the codes sent here: -112 after validation, -1000 after starting an upload, -1001
	 * with goods ready to post, 2 and -122 on command failures.
	 */
	Handler handler = new CreateProductHandler(this);

	// mode 2 shows stock and spec fields, mode 3 shows only the stock field
	private void addPropertyItem(int mode, int id, String contentSummary,
			String contentSpec) {
		// Each row is two MyCreateItemViews, stock on the left and spec on the right, placed in
		// separate columns.
		MyCreateItemView leftItem = new MyCreateItemView(
				CreateProductActivity.this);
		MyCreateItemView rightItem = new MyCreateItemView(
				CreateProductActivity.this);
		// Stock is typed as a number; the spec field keeps the default input type.
		leftItem.setInputType(leftItem.numericInputType);

		EditText leftContext = (EditText) leftItem
				.findViewById(R.id.editText);
		EditText rightContext = (EditText) rightItem
				.findViewById(R.id.editText);
		if (contentSummary != null || contentSummary != "") {
			leftContext.setText(contentSummary);
		}
		if (contentSpec != null || contentSpec != "") {
			rightContext.setText(contentSpec);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		leftItem.setLayoutParams(layoutParams);
		rightItem.setLayoutParams(layoutParams2);
		// Lists and views are appended together so the same index addresses one row everywhere;
		// the delete handler relies on this when it removes index propertyCount - 1.
		leftEdits.add(leftContext);
		rightEdits.add(rightContext);
		leftLayout.addView(leftItem);
		rightLayout.addView(rightItem);
		leftItems.add(leftItem);
		rightItems.add(rightItem);

		if (mode == 2) {
			leftItem.setTextName("库存:");
			leftItem.setVisible(leftItem.textMode);
			rightItem.setTextName("规格:");
			rightItem.setVisible(rightItem.textMode);
		} else if (mode == 3) {
			leftItem.setTextName("库存:");
			leftItem.setVisible(leftItem.textMode);
			rightItem.setVisibility(View.GONE);
			deletePropertyLayout.setVisibility(View.GONE);
		}
		// Counted for every call, whatever the mode.
		propertyCount++;

	}

	void hideKeyboard(EditText editText) {
		// Closes the soft keyboard bound to the given field's window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private void bindFocusListener(final EditText editText, final View view,
			int error) {
		// The underline view and the numeric flag are handed to UnderlineFocusListener, which
		// reacts to focus changes of the field.
		editText.setOnFocusChangeListener(new UnderlineFocusListener(this,
				error, view, editText));
	}

	public static String idOf(JSONObject goods) {
		String id = null;
		if (goods != null) {
			// optString returns an empty string when "id" is absent, so null comes back only for a
			// null argument.
			id = goods.optString("id");
		}
		return id;
	}

	String getUpdateTime(JSONObject result) {
		String mod = null;
		if (result != null) {
			// Reads result.data.utime; null when the result or its "data" object is missing.
			JSONObject data = result.optJSONObject("data");
			if (data != null) {
				mod = data.optString("utime");
			}
		}
		return mod;
	}

	private void bindViews() {
		this.leftText = ((TextView) findViewById(R.id.product_left_tv));
		this.rightText = ((TextView) findViewById(R.id.product_right_tv));
		this.titleText = ((TextView) findViewById(R.id.product_mid_title));
		this.titleEdit = ((EditText) findViewById(R.id.product_title_tv));
		View titleView = findViewById(R.id.product_title_tvv);
		this.descriptionEdit = ((MyEditText) findViewById(R.id.product_discription_tv));
		View discriptionView = findViewById(R.id.product_discription_tvv);
		this.coverImage = ((ImageView) findViewById(R.id.product_title_img));
		this.deleteButton = ((Button) findViewById(R.id.delete_info_bt));
		this.changeImageLayout = ((RelativeLayout) findViewById(R.id.change_img_goods));
		this.takePhotoLayout = ((RelativeLayout) findViewById(R.id.takephoto_layouts));
		this.changeImageText = ((TextView) findViewById(R.id.change_add_img));
		this.addMoreButton = ((Button) findViewById(R.id.add_more_pic));
		this.imageContainer = ((LinearLayout) findViewById(R.id.ll_add_pic_view));
		transPriceText = (TextView) findViewById(R.id.transPrice);
		// Chooses the freight label: freight "0" gives the free-shipping text, freight "10" gives
		// the flat-fee text with 10, and an empty freight with threshold "99" and fee "8" gives
		// the threshold text with both numbers.
		if (goods != null) {
			freight = goods.getFreight();
			freightThreshold = goods.getFreight1();
			freightFee = goods.getFreight2();

			if (freight != null && !"null".equals(freight)
					&& !"".equals(freight)) {
				hasTieredFreight = false;
				if (freight.equals("0")) {
					transPriceText.setText("全场免运费");
				} else {
					transPriceText.setText("统一收费" + freight + "元");
				}

			} else {
				// Reached only when freight is null, "null" or empty; threshold mode needs both
				// values present.
				if (freightThreshold != null
						&& !"null".equals(freightThreshold)
						&& !"".equals(freightThreshold)
						&& freightFee != null && !"null".equals(freightFee)
						&& !"".equals(freightFee)) {
					hasTieredFreight = true;
					transPriceText.setText("满" + freightThreshold
							+ "元免运费，不满收取" + freightFee + "元");
				} else {
					// Freight is already known to be empty here, so this falls through to the
					// free-shipping text.
					if (freight != null && !"null".equals(freight)
							&& !"".equals(freight)) {

					} else {
						transPriceText.setText("全场免运费");
					}
				}
			}
		} else {
			transPriceText.setText("全场免运费");
		}

		transPriceLayout = (RelativeLayout) findViewById(R.id.rl_transPrice);
		transPriceLayout.setOnClickListener(this);
		// Flag 0 for title and description; picture descriptions pass 1.
		bindFocusListener(this.titleEdit, titleView, 0);
		bindFocusListener(this.descriptionEdit, discriptionView, 0);
		this.addPropertyLayout = ((LinearLayout) findViewById(R.id.tv_add_property));
		this.deletePropertyLayout = ((LinearLayout) findViewById(R.id.tv_delete_property));
		this.deletePropertyLayout.setOnClickListener(this);
		this.addPropertyLayout.setOnClickListener(this);
		this.nowPriceItem = ((MyCreateItemView) findViewById(R.id.now_price));
		this.oldPriceItem = ((MyCreateItemView) findViewById(R.id.old_price));
		this.nowPriceItem.setInputType(this.nowPriceItem.numericInputType);
		// Both price items use the numeric input type taken from nowPriceItem.
		this.oldPriceItem.setInputType(this.nowPriceItem.numericInputType);
		this.nowPriceItem.setTextName("现价:");
		this.oldPriceItem.setTextName("原价:");
		this.nowPriceEdit = ((EditText) this.nowPriceItem
				.findViewById(R.id.editText));
		this.originalPriceEdit = ((EditText) this.oldPriceItem
				.findViewById(R.id.editText));
		this.leftLayout = ((LinearLayout) findViewById(R.id.left_ll_layout));
		this.rightLayout = ((LinearLayout) findViewById(R.id.right_ll_layout));

		// A new product starts with one stock-only row; an existing one rebuilds a row per stored
		// property.
		if (goods == null) {
			addPropertyItem(3, 0, null, null);
		} else {
			List propList = goods.propList;

			if (propList != null && propList.size() > 0) {

				// Several stored properties always have specs, so every row is built with both
				// fields and the delete button is shown.
				if (propList.size() != 1) {
					deletePropertyLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < propList.size(); i++) {
						addPropertyItem(2, 0,
								((Goods.Progerty) propList.get(i)).getAmount(),
								((Goods.Progerty) propList.get(i))
										.getProperty_value());
					}
					// Nine rows is the maximum, so the add button is hidden when editing a product
					// that already has nine.
					if (propertyCount == 9) {
						addPropertyLayout.setVisibility(View.GONE);
					}

				} else if (((Goods.Progerty) propList.get(0))
						.getProperty_value() == null
						|| ((Goods.Progerty) propList.get(0))
								.getProperty_value().equals("")
						|| ((Goods.Progerty) propList.get(0))
								.getProperty_value().equals("null")) {
					hasPropertyValue = false;
					addPropertyItem(3, 0,
							((Goods.Progerty) propList.get(0)).getAmount(), null);
				} else {
					hasPropertyValue = true;
					deletePropertyLayout.setVisibility(View.VISIBLE);
					addPropertyItem(2, 0,
							((Goods.Progerty) propList.get(0)).getAmount(),
							((Goods.Progerty) propList.get(0))
									.getProperty_value());
				}
			}

		}

	}

	// Copies the image items and their descriptions into the goods
	private void collectGoodsData(Goods goods2) {
		// Rebuilt on every call so positions match the current picture rows.
		summaries = new ArrayList<String>();
		goods2.imageModeList = new ArrayList<Goods.ImageMode>();
		Iterator<Entry> iterator;

		// One newly added picture is enough to mark the goods new, which sends submit down the
		// upload path.
		iterator = newFlagsByIndex.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry entry = iterator.next();

			if ((Boolean) entry.getValue()) {
				goods2.setNew(true);
			}
		}

		// editsByIndex and modesByIndex are filled and emptied with the same keys in the same
		// order, so summary i belongs to imageModeList entry i.
		iterator = editsByIndex.entrySet().iterator();
		while (iterator.hasNext()) {

			Entry entry = iterator.next();
			String summary = ((EditText) entry.getValue()).getText().toString();
			summaries.add(summary);

		}

		iterator = modesByIndex.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = iterator.next();
			int key = (Integer) entry.getKey();
			ImageMode value = (ImageMode) entry.getValue();
			Log.i("CreateProductActivity", key + "-===========" + value.getRid()
					+ "--loading info");
			goods2.imageModeList.add(value);

		}
		// Writes each description into its ImageMode; with 3 rows, summaries[0..2] go to modes
		// 0..2.
		for (int i = 0; i < goods2.imageModeList.size(); i++) {
			Goods.ImageMode mode = (Goods.ImageMode) goods2.imageModeList.get(i);
			mode.setSummary((String) summaries.get(i));
		}
		Log.i("CreateProductActivity", goods2.isNew() + "");
	}

	void deleteGoods(String deleteId) {
		List params = new ArrayList();

		// The module path routes the command; the URL targets the delete endpoint for this id.
		String path = "/tmeipu/IMeipuModule/post";
		String url = NetworkConstants.BASEURL + "/buc/goods/delete/"
				+ deleteId;

		Command command = Command.create(path, url, params);
		// CreateProductResultCallback receives the server response for the delete.
		command.addCallback(new CreateProductResultCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
			// A failure to dispatch is reported to the handler as -122.
			handler.sendEmptyMessage(-122);
		}
	}

	private String nullToEmpty(String amount) {
		// Lets the comparisons in confirmExit use equals without null checks.
		if (amount == null) {
			amount = "";
		}
		return amount;
	}

	String getCtime(JSONObject mGoods) {
		String ctime = null;
		if (mGoods != null) {
			// Reads mGoods.goods.ctime; null if either object is missing.
			JSONObject goods = mGoods.optJSONObject("goods");
			if (goods != null) {
				ctime = goods.optString("ctime");
			}
		}
		return ctime;
	}

	private void setupViews() {
		screenWidth = BCApplication.getInstance().screenWidth;
		// Cover height depends on the stored type: "640" gives a near-square image, anything else
		// half the screen width; with width 1080 and density 3, "640" gives 1080 - 60 = 1020,
		// others 540.
		if (goods == null || goods.getType() == null) {
			coverImage.getLayoutParams().height = screenWidth / 2;
			coverImage.getLayoutParams().width = screenWidth;
		} else if (goods != null && goods.getType() != null
				&& "640".equals(goods.getType())) {
			coverImage.getLayoutParams().height = screenWidth
					- dpToPx(20.0F);
			coverImage.getLayoutParams().width = screenWidth;
		} else {
			coverImage.getLayoutParams().height = screenWidth / 2;
			coverImage.getLayoutParams().width = screenWidth;
		}
		leftText.setText("返回");
		rightText.setText("发布");

		titleText.setText("添加商品");
		changeImageText.setText("添加商品图片");
		this.leftText.setOnClickListener(this);
		this.rightText.setOnClickListener(this);
		this.changeImageLayout.setOnClickListener(this);
		this.takePhotoLayout.setOnClickListener(this);
		this.addMoreButton.setOnClickListener(this);
		// Edit mode switches the labels to save/edit and fills the fields from goods.
		if (goods != null) {
			rightText.setText("保存");
			titleText.setText("编辑商品");
			changeImageText.setText("更改商品图片");
			titleEdit.setText(goods.getName());
			descriptionEdit.setText(goods.getDescription());
			// A stored price of "0" or null shows an empty field, so the user must enter a price
			// again before publishing.
			if (goods.getNowPrice()!=null&&!goods.getNowPrice().equals("0")) {
				nowPriceEdit.setText(goods.getNowPrice());
			} else {
				nowPriceEdit.setText("");
			}
			if (goods.getOriginalPrice()!=null&&!goods.getOriginalPrice().equals("0")) {
				originalPriceEdit.setText(goods.getOriginalPrice());
			} else {
				originalPriceEdit.setText("");
			}
			logoUrl = "";
			// Types "640" and "320" load the logo URL as is with their own placeholder options;
			// other types append "!wh4" to the logo URL.
			if (goods != null && goods.getType() != null
					&& goods.getType().equals("640")) {
				logoUrl = NetworkConstants.RC_UPYUN_HTTP + goods.getLogo();
				imageLoader.displayImage(logoUrl, coverImage, cameraDefaultOptions);
			} else if (goods != null && goods.getType() != null
					&& goods.getType().equals("320")) {
				logoUrl = NetworkConstants.RC_UPYUN_HTTP + goods.getLogo();
				imageLoader.displayImage(logoUrl, coverImage, shopDefaultOptions);
			} else {
				logoUrl = NetworkConstants.RC_UPYUN_HTTP + goods.getLogo()
						+ "!wh4";

				imageLoader.displayImage(logoUrl, coverImage, shopDefaultOptions);
			}
			Log.i("info", "-----catch" + logoUrl);
		} else {
			// Delete only makes sense for an existing product.
			deleteButton.setVisibility(View.GONE);
		}
		this.deleteButton.setOnClickListener(new DeleteProductClickListener(this));
		// Replaces the listener set on addMoreButton above, so its taps go to
		// CreateProductSubmitListener instead of onClick.
		this.addMoreButton.setOnClickListener(new CreateProductSubmitListener(this));

		// snapshot of the editable fields, compared again on exit
		initialState = new StringBuffer();
		// Empty prices count as "0" before concatenation, e.g. original "" and current "25" give
		// "025"; confirmExit builds the same string.
		if (goods != null) {
			String inprice = "0";
			String outprice = "0";
			if (StringUtil.isEmpty(originalPriceEdit.getText().toString()
					.trim())) {
				outprice = "0";
			} else {
				outprice = originalPriceEdit.getText().toString().trim();
			}
			if (StringUtil.isEmpty(nowPriceEdit.getText().toString().trim())) {
				inprice = "0";
			} else {
				inprice = nowPriceEdit.getText().toString().trim();
			}
			String mPrice = outprice + inprice;
			initialState.append(goods.getLogo()).append(mPrice)
					.append(goods.getDescription()).append(goods.getName());
		}

	}

	// Asks before leaving when anything differs from the initial state
	private void confirmExit() {
		// flag drives the final decision; changed is set alongside it in every branch.
		boolean flag = false;
		boolean changed = false;
		// Any existing picture whose description text differs from its original summary counts as
		// a change.
		Iterator iterator = summariesByIndex.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			int index = (Integer) entry.getKey();
			String summary1 = (String) entry.getValue();
			// Assumes every key in summariesByIndex still has a field in editsByIndex; the close
			// handler removes both for existing pictures.
			String summary2 = ((EditText) editsByIndex.get(index)).getText()
					.toString();

			if (!summary1.equals(summary2)) {
				changed = true;
				flag = changed;
			}
		}
		if (goods != null) {

			List propList = goods.propList;
			if (propList != null && propList.size() > 0) {
				int mamount = leftEdits.size();
				int mSize = propList.size();
				// A different row count than the stored properties is a change.
				if (mSize != mamount) {
					changed = true;
					flag = changed;
				} else if (mSize == mamount) {
					String camount = nullToEmpty(((Goods.Progerty) propList
							.get(0)).getAmount());
					String cspace = nullToEmpty(((Goods.Progerty) propList
							.get(0)).getProperty_value());
					String eamout = ((EditText) leftEdits.get(0)).getText()
							.toString();
					String espace = ((EditText) rightEdits.get(0)).getText()
							.toString();

					camount = nullToEmpty(camount);
					eamout = nullToEmpty(eamout);
					cspace = nullToEmpty(cspace);
					espace = nullToEmpty(espace);

					// Single stock-only row: it counts as changed when the stock differs from the
					// stored amount or is empty.
					if (mSize == 1 && !hasPropertyValue) {
						if (!eamout.equals(camount) || eamout.equals("")) {
							changed = true;
							flag = changed;
						} else {
							changed = false;
							flag = changed;
						}
					} else {
						// Otherwise every row is compared with the stored property at the same
						// index; an empty stock or spec also counts as a change.
						for (int i = 0; i < mamount; i++) {
							camount = nullToEmpty(((Goods.Progerty) propList
									.get(i)).getAmount());
							cspace = nullToEmpty(((Goods.Progerty) propList
									.get(i)).getProperty_value());
							eamout = ((EditText) leftEdits.get(i)).getText()
									.toString();
							espace = ((EditText) rightEdits.get(i)).getText()
									.toString();
							camount = nullToEmpty(camount);
							eamout = nullToEmpty(eamout);
							cspace = nullToEmpty(cspace);
							espace = nullToEmpty(espace);

							if (camount.equals(eamout) && cspace.equals(espace)&&!eamout.equals("")&&!espace.equals("")) {
								;
							} else {
								changed = true;
								flag = changed;
								break;
							}
						}
					}

				}

			}
		} else {
			// New product: typing any stock into the lone stock-only row, or having more rows or a
			// spec, counts as a change.
			int mamount = leftEdits.size();
			String eamout = ((EditText) leftEdits.get(0)).getText().toString();

			eamout = nullToEmpty(eamout);

			if (mamount == 1 && !hasPropertyValue) {
				if (!eamout.equals("")) {
					changed = true;
					flag = changed;
				}
			} else {
				changed = true;
				flag = changed;
			}
		}
		if (goods != null) {
			// Flat mode compares the stored freight with the current one, threshold mode compares
			// both threshold values.
			if (!hasTieredFreight) {
				if (goods.getFreight() != null) {
					if (!goods.getFreight().equals(freight)) {
						changed = true;
						flag = changed;
					}
				}

			} else {
				if (goods.getFreight1() != null && goods.getFreight2() != null) {
					if (!goods.getFreight1().equals(freightThreshold)
							|| !goods.getFreight2().equals(freightFee)) {
						changed = true;
						flag = changed;
					}
				}
			}
		} else {
			// New product: any freight value set in this screen counts as a change.
			if (!hasTieredFreight) {
				if (freight != null) {
					changed = true;
					flag = changed;
				}
			} else {
				if (freightThreshold != null || freightFee != null) {
					changed = true;
					flag = changed;
				}
			}
		}
		// Same "0" defaulting and concatenation as the snapshot in setupViews, so an untouched
		// form gives an equal string.
		String inprice = "0";
		String outprice = "0";
		if (StringUtil.isEmpty(originalPriceEdit.getText().toString().trim())) {
			outprice = "0";
		} else {
			outprice = originalPriceEdit.getText().toString().trim();
		}
		if (StringUtil.isEmpty(nowPriceEdit.getText().toString().trim())) {
			inprice = "0";
		} else {
			inprice = nowPriceEdit.getText().toString().trim();
		}
		String mPrice = outprice + inprice;

		// Prompts when a new product has any typed text or a photo, a cover photo was picked, the
		// edited fields differ from the snapshot, a row or summary check set flag, an existing
		// picture was removed, or new pictures were added.
		if (goods == null
				&& !StringUtil.isEmpty(descriptionEdit.getText().toString()
						.trim()
						+ titleEdit.getText().toString().trim()
						+ originalPriceEdit.getText().toString().trim()
						+ nowPriceEdit.getText().toString().trim()
						+ photoPath)

				|| !StringUtil.isEmpty(photoPath)
				|| (goods != null && !initialState.toString().equals(
						goods.getLogo()
								+ mPrice
								+ descriptionEdit.getText().toString().trim()
								+ titleEdit.getText().toString().trim()))
				|| flag || (goods!=null&&goods.imageModeList.size() != summariesByIndex.size())
				|| newFlagsByIndex.size() > 0) {
			// Confirming runs ExitDialogListener; cancelling just closes the dialog and keeps the
			// screen.
			new AlertDialog.Builder(this)
					.setMessage("您的操作尚未保存，确定退出编辑吗？")
					.setPositiveButton(R.string.ok,
							new ExitDialogListener(this))
					.setNegativeButton(R.string.cancel, null).create().show();
		} else {
			// Nothing changed, so the screen closes directly with the slide-out animation.
			finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
	}

	// Compresses the image and adds it as a new picture item with a description field
	private void addPhoto(String string) {

		// Recorded under the key this picture is about to get.
		newFlagsByIndex.put(picIndex, true);

		ImageMode mode = new ImageMode();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
		int h = 0;
		int w = 0;
		// picIndex is added to the timestamp so two photos added within the same second get
		// different names.
		String photoName = sdf.format(new Date()) + picIndex + ".jpg";
		// Checked before photoCount is raised: adding the fifth picture (count 4) hides the
		// add-more button.
		if (photoCount >= 4) {
			addMoreButton.setVisibility(View.GONE);
		} else {
			addMoreButton.setVisibility(View.VISIBLE);
		}
		// The compressed copy, not the original file, becomes the ImageMode rid that submit
		// uploads.
		String newPath = ImageFileUtil.compressImage(string, photoName, 30);
		System.out.println("newPath:" + newPath);
		System.out.println("fPath:" + string);
		Options opts = new Options();
		// inJustDecodeBounds fills outWidth/outHeight without decoding pixels, giving the size
		// stored in the ImageMode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(newPath, opts);
		if (opts != null) {
			w = opts.outWidth;
			h = opts.outHeight;
		}
		Bitmap bitmap = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();

		// createPhotoItem also sets picItem and picImage, which the following lines read, so it
		// must run before them.
		EditText describeEdit = createPhotoItem();
		editsByIndex.put(picIndex, describeEdit);
		mode.setHeight(h);
		mode.setWidth(w);
		mode.setRid(newPath);
		modesByIndex.put(picIndex, mode);
		viewsByIndex.put(picIndex, picItem);
		Log.i("CreateProductActivity", picIndex + "----add------");
		// The preview shows the original file while the compressed copy is what gets uploaded.
		imageLoader.displayImage("file://" + string, picImage);
		// Both counters are raised last, after all maps hold the entry under the old picIndex.
		picIndex++;
		photoCount++;

	}

	final void pickImage() {

		Intent local = new Intent("android.intent.action.PICK",
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		local.setType("image/*");

		// Answered in onActivityResult as request 301.
		startActivityForResult(local, 301);
	}

	final void takePhoto() {
		Intent local = new Intent("android.media.action.IMAGE_CAPTURE");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
		photoTimestamp = df.format(new Date());
		String fileName = photoTimestamp + ".jpg";
		String localPath = ImageFileUtil.getImagePath(fileName);
		File file = new File(localPath);
		// The target path is saved in preferences under "imgUrl" so case 141 can find the captured
		// file even if the activity was recreated.
		SharedPreferences pref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("imgUrl", file.getAbsolutePath().toString());
		editor.commit();
		Uri imgUri = Uri.fromFile(file);
		local.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		// The camera writes to the given file and answers as request 141.
		startActivityForResult(local, 141);
	}

	private EditText createPhotoItem() {
		picItem = View.inflate(CreateProductActivity.this, R.layout.item_pic,
				null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		picImage = (ImageView) picItem
				.findViewById(R.id.iv_left_image_logo);
		// Adding pictures creates a row view and stores it in the shared
		// picItem/picImage/closeImage/describeEdit fields.
		picImage.setScaleType(ScaleType.CENTER);

		closeImage = (ImageView) picItem
				.findViewById(R.id.iv_right_image_close);
		describeEdit = (EditText) picItem
				.findViewById(R.id.et_image_describe);
		View describeView = picItem.findViewById(R.id.tvv);

		// Picture descriptions are limited to 50 characters.
		describeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				50) });

		describeEdit.setOnKeyListener(new EnterKeyListener(this));
		this.lastFocusIndex = 1;
		bindFocusListener(describeEdit, describeView, lastFocusIndex);

		describeEdit.setFocusable(true);
		// The tag carries the picture key; onClick parses it back to remove the matching map
		// entries.
		closeImage.setTag(String.valueOf(picIndex));
		closeImage.setOnClickListener(this);
		picItem.setLayoutParams(layoutParams);
		imageContainer.addView(picItem);
		return describeEdit;

	}

	public int dpToPx(float dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = ((WindowManager) BCApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(metrics);
		// Adding 0.5 before truncating rounds to the nearest pixel: 20dp at density 2 gives 40.5,
		// returned as 40.
		float px = dp * metrics.density + 0.5f;
		return (int) px;

	}

	public void showPhotoDialog() {

		// ImageSourceListener handles the chosen menu entry.
		photoChoiceDialog = DialogHelper.showActionMenu(
				CreateProductActivity.this, getResources().getString(
						R.string.dialog_title_choose_img), getResources()
						.getStringArray(R.array.choose_picture_item), null,
				new ImageSourceListener(this));
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent(CreateProductActivity.this,
				MeipuImageCutActivity.class);
		intent.setDataAndType(uri, "image/*");
		// Answered in onActivityResult as request 13.
		CreateProductActivity.this.startActivityForResult(intent, 13);

	}

	public void updateGoods(Goods newMeipu) {

		// Sends the goods to the update endpoint.
		postGoods(newMeipu, "/buc/goods/update", freight);
	}

	public void postGoods(Goods goods, String baseUrl, String freight) {

		// Cleared before posting so the goods are not treated as new again.
		goods.setNew(false);
		// TempFileCleaner runs on its own thread while the request is built and dispatched.
		Thread cleaner = new Thread(new TempFileCleaner(this));
		cleaner.start();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("images", goods.getImages()));
		params.add(new BasicNameValuePair("shop_id", goods.getShopId()));
		params.add(new BasicNameValuePair("name", goods.getName()));
		params.add(new BasicNameValuePair("description", goods.getDescription()));
		params.add(new BasicNameValuePair("price", goods.getNowPrice()));
		params.add(new BasicNameValuePair("original_price", goods
				.getOriginalPrice()));
		params.add(new BasicNameValuePair("property", goods.getProperty()));
		Log.e("CreateProductActivity", "goods.getProperty():"+goods.getProperty());
		// Freight fields are sent only after the freight dialog set Utills.isChange; SELECTED
		// false sends the flat "freight" value, otherwise "freight1" and "freight2".
		if (String.valueOf(Utills.isChange)==null||"".equals(String.valueOf(Utills.isChange))||String.valueOf(Utills.isChange).equals("false")) {
			

			
		}else {
			if (String.valueOf(Utills.SELECTED)==null||"".equals(String.valueOf(Utills.SELECTED))||String.valueOf(Utills.SELECTED).equals("false")) {
				params.add(new BasicNameValuePair("freight", Utills.TEXT1));
			}else {
				params.add(new BasicNameValuePair("freight1", Utills.TEXT2));
				params.add(new BasicNameValuePair("freight2", Utills.TEXT3));
			}
			
			
		}

		String service;
		// A non-empty id is appended, e.g. "/buc/goods/update/42"; without one the bare path is
		// used.
		if (!StringUtil.isEmpty(goods.getId())) {
			service = baseUrl + "/" + goods.getId();
		} else {
			service = baseUrl;
		}
		String path = "/tmeipu/IMeipuModule/post";
		String url = NetworkConstants.BASEURL + service;

		Command command = Command.create(path, url, params);
		// CreateProductCallback receives the server response together with the goods that were
		// sent.
		command.addCallback(new CreateProductCallback(this, goods));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
			// Dispatch failure is reported to the handler as 2.
			handler.sendEmptyMessage(2);
		}
	}

	// Uploads local images first when needed, otherwise hands the goods straight to the handler
	public void submit(String headPath) {
		// Uploads run when a cover path is given or the goods hold new pictures; pendingGoods must
		// already be set, as startSubmit does.
		if (!StringUtil.isEmpty(headPath) || pendingGoods.isNew()) {

			uploader = new ImageUploader(this, handler);

			uploadPaths = new ArrayList();

			// A cover path containing "storage", "sdcard" or "mnt" is treated as a local file and
			// uploaded; other values are left as they are.
			if (pendingGoods.getCatchImg().contains("storage")
					|| pendingGoods.getCatchImg().contains("sdcard")
					|| pendingGoods.getCatchImg().contains("mnt")) {
				uploadPaths.add(headPath);
			}
			// Only picture rids that look like local paths are uploaded; already uploaded ones
			// keep their rid.
			for (int i = 0; i < pendingGoods.imageModeList.size(); i++) {
				String rid = ((Goods.ImageMode) pendingGoods.imageModeList
						.get(i)).getRid();
				if (rid != null
						&& (rid.contains("storage") || rid.contains("sdcard") || rid
								.contains("mnt"))) {
					uploadPaths.add(rid);
				}
			}

			uploader.upload(uploadPaths);
			// -1000 tells the handler that an upload has started.
			handler.sendEmptyMessage(-1000);
		} else if (goods != null && StringUtil.isEmpty(headPath)
				&& !goods.isNew()) {
			goods.setName(titleEdit.getText().toString().trim());
			goods.setNowPrice(nowPriceEdit.getText().toString().trim() + "");
			goods.setOriginalPrice(originalPriceEdit.getText().toString() + "");
			goods.setDescription(descriptionEdit.getText().toString());
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();

			try {
				json.put("rid", goods.getLogo() + "");
				json.put("summary", "");
				// The logo entry gets 640x320 for imageMode 2 and 640x640 for imageMode 1; any
				// other mode leaves w and h out.
				if (imageMode == 2) {
					json.put("w", "640");
					json.put("h", "320");
				} else if (imageMode == 1) {
					json.put("w", "640");
					json.put("h", "640");
				}
				array.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Each picture follows the logo, e.g.
			// [{"rid":logo,...},{"rid":"a.jpg","summary":"front","w":640,"h":480}].
			List<Goods.ImageMode> imageModeList = pendingGoods.imageModeList;

			for (int i = 0; i < imageModeList.size(); i++) {
				ImageMode mMode = imageModeList.get(i);
				JSONObject temp = new JSONObject();
				try {
					temp.put("rid", mMode.getRid());
					temp.put("summary", mMode.getSummary());
					temp.put("w", mMode.getWidth());
					temp.put("h", mMode.getHeight());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(temp);
			}
			Log.i("info", "dddddddsssdffsdfsdfsfsdfsdfds" + array.toString());
			goods.setImages(array.toString());
			Message msg = handler.obtainMessage();

			// -1001 carries the finished goods in msg.obj.
			msg.what = -1001;
			msg.obj = goods;
			handler.sendMessage(msg);
		}
	}

	public void startSubmit(String headPath, Goods goods) {
		// Must be stored before submit, which reads pendingGoods.
		pendingGoods = goods;
		submit(headPath);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("info", "ddddddddddddddddddddddddddd");
		switch (requestCode) {
		// Request 11 crops the file in cameraFile; 12 crops the gallery item; both continue as
		// request 13.
		case 11:
			cropImage(Uri.fromFile(cameraFile));
			break;
		case 12:
			if (data != null) {
				cropImage(data.getData());

			}
			break;
		case 13:
			if (data != null) {

				// The crop screen returns the saved file path under "photoName", which becomes the
				// cover.
				String filePath = data.getStringExtra("photoName");
				photoPaths = new ArrayList();
				pickedPath = filePath;
				photoPaths.add(pickedPath);
				photoPath = pickedPath;
				if (imageMode == 1) {
					coverImage.getLayoutParams().height = screenWidth
							- dpToPx(20.0F);
					coverImage.getLayoutParams().width = screenWidth;
				} else {
					coverImage.getLayoutParams().height = screenWidth / 2;
					coverImage.getLayoutParams().width = screenWidth;
				}
				imageLoader.displayImage("file://" + photoPath, coverImage,
						shopDefaultOptions);
			}
			break;
		// Returned from SimpleSampleActivity: the edited bitmap shared through PhotoViewState is
		// saved and its mode decides the cover size.
		case 2221:
			Bitmap bitmap = PhotoViewState.bitmap;

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
			String filename = sdf.format(new Date()) + ".jpg";
			pickedPath = ImageFileUtil.saveBitmap(bitmap, filename, 50);
			photoPaths = new ArrayList();
			photoPaths.add(pickedPath);
			photoPath = pickedPath;
			imageMode = PhotoViewState.getImageMode();
			if (imageMode == 1) {
				coverImage.getLayoutParams().height = screenWidth
						- dpToPx(20.0F);
				coverImage.getLayoutParams().width = screenWidth;
			} else {
				coverImage.getLayoutParams().height = screenWidth / 2;
				coverImage.getLayoutParams().width = screenWidth;
			}
			// -1 means the cropping was cancelled, so the old logo is shown again
			if (imageMode == -1) {
				imageLoader.displayImage(logoUrl, coverImage, shopDefaultOptions);
				pickedPath = null;
				photoPath = null;
			} else {
				// The new cover path is also kept in the "config" preferences under "key".
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("key", pickedPath);
				editor.commit();
				imageLoader.displayImage("file://" + pickedPath, coverImage,
						shopDefaultOptions);
			}
			Log.i("info", "path11111111" + pickedPath);
			break;
		// Camera result: the path saved by takePhoto is read back, then routed to the cover editor
		// or added as a picture.
		case 141:
			SharedPreferences pref = getPreferences(MODE_PRIVATE);
			String imgUrl = pref.getString("imgUrl", "");
			Log.d("OUTPUT", "imgUrl===" + imgUrl);
			if (resultCode == Activity.RESULT_OK) {
				if (imgUrl != null && !"".equals(imgUrl)) {
					if (pickMode == 2) {
						Intent intent = new Intent(this,
								SimpleSampleActivity.class);
						intent.putExtra("filePath", imgUrl);
						startActivityForResult(intent, 2221);
					} else {
						addPhoto(imgUrl);
					}
				} else {
					Log.d("OUTPUT", "imgUr is null");
				}
			} else {
				Log.d("OUTPUT", "imgUr is null");
			}

			// The saved path is cleared whatever the outcome, so a later result cannot reuse it.
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString("imgUrl", "");
			prefEditor.commit();
			break;
		case 301:
			if (data != null) {
				// Gallery result: the selected item is resolved to a file path and routed like a
				// camera result.
				String filePath = ImageFileUtil.getPathFromIntent(this, data);
				Log.d("OUTPUT", "filePath===" + filePath);
				if (pickMode == 2) {
					Intent intent = new Intent(this, SimpleSampleActivity.class);
					intent.putExtra("filePath", filePath);
					startActivityForResult(intent, 2221);
				} else {
					addPhoto(filePath);
				}
			}
			break;
		case 100:

			// After the system crop, the logo URL is shown again.
			imageLoader.displayImage(logoUrl, coverImage, shopDefaultOptions);
			break;
		case 101:
			// System crop of cameraFile with a 2:1 aspect, writing back into the same file and
			// answering as request 100.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
			cropIntent.putExtra("output", Uri.fromFile(cameraFile));
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 2);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", cropSize);
			cropIntent.putExtra("outputY", cropSize / 2);
			startActivityForResult(cropIntent, 100);
			break;

		}
	}

	@Override
	public void onClick(View clickedView) {
		int clickedId = 0;
		// The close icons carry their picture key as the tag; they are the only ImageViews that
		// use this listener.
		if (clickedView instanceof ImageView) {
			clickedId = Integer.parseInt((String) clickedView.getTag());
		}

		if (!StringUtil.isEmpty(titleEdit.getText().toString().trim())) {
			String str = titleEdit.getText().toString().trim();
		}

		switch (clickedView.getId()) {
		case R.id.product_left_tv:
			confirmExit();
			break;
		case R.id.product_right_tv:
			// An image is required only for a new product; editing keeps the stored logo.
			if (!StringUtil.isEmpty(photoPath) || goods != null) {
				;
			} else {
				toast("请添加商品图片");
				return;
			}

			if (StringUtil.isEmpty(titleEdit.getText().toString().trim())) {
				toast("请填写商品名称");
				return;
			}
			// The check is on the untrimmed text, and only exactly "0" is rejected; "0.00" passes.
			String price = nowPriceEdit.getText().toString();

			if (StringUtil.isEmpty(price)) {
				toast("请填写商品现价");
				return;
			}
			if ("0".equals(price)) {
				toast("请填写商品现价");
				return;
			}

			// Publishing a new product creates the Goods here, so later steps always have one.
			if (goods == null) {
				goods = new Goods();
			}

			List propList = goods.propList;
			// Row 0 always exists, since deleting the last remaining row only clears its spec.
			String mAmount = ((EditText) leftEdits.get(0)).getText().toString();
			String mSpace = ((EditText) rightEdits.get(0)).getText().toString();
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();

			// a single row without a spec only carries the stock amount
			if (leftEdits.size() == 1
					&& ("null".equals(mSpace) || "".equals(mSpace))) {
				// A lone row without a spec is an error once the user has turned specs on.
				if (propertyCount == 1 && hasPropertyValue) {
					toast("请填写商品规格");
					return;
				} else {
					// Stock is required and may not be "0"; on success the property is
					// [{"num":"5"}].
					if (StringUtil.isEmpty(mAmount) || "0".equals(mAmount)) {
						if ("0".equals(mAmount)) {
							toast("商品库存不能为0");
						} else {
							toast("请填写商品库存");
						}
						return;
					}
					try {
						json.put("num", mAmount);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					array.put(json);
				}

			} else {

				// Every row needs a stock other than "0" and a spec; the first failing row shows
				// its message and stops publishing.
				int count = leftEdits.size();
				for (int i = 0; i < leftEdits.size(); i++) {
					String amount = ((EditText) leftEdits.get(i)).getText()
							.toString();
					String space = ((EditText) rightEdits.get(i)).getText()
							.toString();
					JSONObject json2 = new JSONObject();

					if ((StringUtil.isEmpty(amount)) || (amount.equals("0"))) {
						if (amount.equals("0")) {
							toast("商品库存不能为0");
						} else {

							toast("请填写商品库存");
						}
						return;
					} else if (StringUtil.isEmpty(space)) {
						toast("请填写商品规格");
						return;
					} else {
						// New product: rows carry only num and content.
						if (propList == null || propList.size() == 0) {
							try {
								json2.put("num", amount);
								json2.put("content", space);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							int mSize = propList.size();
							// Stored rows keep their server id by row index when there are at
							// least as many stored properties as rows.
							if (mSize >= count) {
								try {
									json2.put("id",
											((Goods.Progerty) propList.get(i))
													.getId());
									json2.put("num", amount);
									json2.put("content", space);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else if (mSize < count) {
								// existing rows keep their id, new rows are sent without one
								if (i <= mSize - 1) {
									try {
										json2.put(
												"id",
												((Goods.Progerty) propList
														.get(i)).getId());
										json2.put("num", amount);
										json2.put("content", space);
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									try {

										json2.put("num", amount);
										json2.put("content", space);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							}
						}
						array.put(json2);
					}
				}
			}
			// Overwritten on each publish with the rows just validated.
			goods.setProperty(array.toString());

			goods.setName(titleEdit.getText().toString().trim());
			goods.setNowPrice(nowPriceEdit.getText().toString().trim() + "");
			goods.setOriginalPrice(originalPriceEdit.getText().toString() + "");
			goods.setDescription(descriptionEdit.getText().toString());

			// Read before collectGoodsData and the cover handling below, so it reflects the type
			// stored when the screen opened.
			String imageSize = goods.getType();

			collectGoodsData(goods);

			// A known type means an existing logo: it becomes the first image entry with its fixed
			// size (320 gives 640x320, 640 gives 640x640).
			if (!StringUtil.isEmpty(imageSize)) {
				JSONObject json1 = new JSONObject();
				JSONArray array1 = new JSONArray();
				try {
					json1.put("rid", goods.getLogo() + "");
					json1.put("summary", "");
					if (imageSize.equals("320")) {
						json1.put("w", "640");
						json1.put("h", "320");
					} else if (imageSize.equals("640")) {
						json1.put("w", "640");
						json1.put("h", "640");
					}
					array1.put(json1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				goods.setCatchImg(goods.getLogo());

				List<Goods.ImageMode> imageModeList = goods.imageModeList;

				// Existing pictures are appended only when no new ones were added; new pictures go
				// through submit's upload path instead.
				if (imageModeList != null && !imageModeList.isEmpty()
						&& !goods.isNew()) {
					for (int i = 0; i < imageModeList.size(); i++) {
						ImageMode mMode = imageModeList.get(i);
						JSONObject temp = new JSONObject();
						try {
							temp.put("rid", mMode.getRid());
							temp.put("summary", mMode.getSummary());
							temp.put("w", mMode.getWidth());
							temp.put("h", mMode.getHeight());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						array1.put(temp);
					}
				}
				goods.setImages(array1.toString());

			}
			// A newly picked cover replaces the type (imageMode 0 gives "320", 1 gives "640") and
			// becomes catchImg, which submit uploads.
			if (!StringUtil.isEmpty(pickedPath)) {

				if (imageMode == 0) {

					goods.setType("320");
				} else if (imageMode == 1) {

					goods.setType("640");
				}

				goods.setCatchImg(pickedPath);
			}
			// Without a new cover, catchImg falls back to the logo with "!wh4".
			if (StringUtil.isEmpty(goods.getCatchImg())) {
				goods.setCatchImg(goods.getLogo() + "!wh4");
			}
			// A creation time is set only if the goods have none.
			if (StringUtil.isEmpty(goods.getCtime())) {

				goods.setCtime(System.currentTimeMillis() + "");
			}
			// The handler continues publishing from here.
			handler.sendEmptyMessage(-112);
			break;
		case R.id.takephoto_layouts:
		case R.id.change_img_goods:
			// pickMode is set to 2 only if the photo dialog is not already showing, so images
			// chosen next become the cover.
			if (photoChoiceDialog == null
					|| !photoChoiceDialog.isShowing()) {
				pickMode = 2;

			}

			showPhotoDialog();
			break;
		case R.id.tv_delete_property:
			// With one row the spec is cleared and hidden while the stock row stays; with more,
			// the last row is removed from every list and column by the same index.
			if (propertyCount == 1) {
				MyCreateItemView item = (MyCreateItemView) rightItems.get(0);
				((EditText) rightEdits.get(0)).setText("");
				item.setVisibility(View.GONE);
				deletePropertyLayout.setVisibility(View.GONE);
				hasPropertyValue = false;
			} else if (propertyCount > 1) {
				addPropertyLayout.setVisibility(View.VISIBLE);
				leftItems.remove(propertyCount - 1);
				rightItems.remove(propertyCount - 1);
				leftLayout.removeViewAt(propertyCount - 1);
				rightLayout.removeViewAt(propertyCount - 1);
				leftEdits.remove(propertyCount - 1);
				rightEdits.remove(propertyCount - 1);
				propertyCount--;
			}

			break;
		case R.id.tv_add_property:
			EditText fs = null;

			// At 8 rows the add button is hidden before the ninth row is added.
			if (propertyCount == 8) {
				addPropertyLayout.setVisibility(View.GONE);
			}
			// With one row, adding first shows its spec field; only when a spec is already in use
			// does a second row get created.
			if (propertyCount == 1) {
				fs = (EditText) ((MyCreateItemView) leftItems.get(0))
						.findViewById(R.id.editText);
				MyCreateItemView newItem2 = (MyCreateItemView) rightItems.get(0);
				newItem2.setVisibility(View.VISIBLE);
				newItem2.setTextName("规格:");
				deletePropertyLayout.setVisibility(View.VISIBLE);
				if (hasPropertyValue) {
					addPropertyItem(2, 0, null, null);
				} else {
					// Turning specs on for the lone row clears its stock text.
					fs.setText("");
					hasPropertyValue = true;
				}

			} else {
				// With two or more rows a new row with stock and spec is added.
				hasPropertyValue = false;
				addPropertyItem(2, 0, null, null);
			}
			break;
		case R.id.rl_transPrice:
			// Builds the freight dialog with two options: flat fee (one field) and threshold (two
			// fields).
			final DialogForPopwindow dialog = new DialogForPopwindow(this,
					R.style.MyDialog, R.layout.popowindow_create);
			final MyRadioButton unifiedFee = (MyRadioButton) dialog
					.findViewById(R.id.unifiedFee);
			final ImageView unified = (ImageView) unifiedFee
					.findViewById(R.id.iv_select);
			unifiedFeeEdit = (EditText) unifiedFee
					.findViewById(R.id.et_frist);
			final MyRadioButton noUnifiedFee = (MyRadioButton) dialog
					.findViewById(R.id.noUnifiedFee);
			final ImageView noUnified = (ImageView) noUnifiedFee
					.findViewById(R.id.iv_select);
			noUnifiedFirstEdit = (EditText) noUnifiedFee
					.findViewById(R.id.et_frist);
			noUnifiedSecondEdit = (EditText) noUnifiedFee
					.findViewById(R.id.et_second);
			unifiedFee.setEditText(unifiedFeeEdit);
			noUnifiedFee.setEditText(noUnifiedFirstEdit);
			noUnifiedFee.setEditText(noUnifiedSecondEdit);
			final TextView cancel = (TextView) dialog
					.findViewById(R.id.pp_dismiss);
			final TextView confirm = (TextView) dialog
					.findViewById(R.id.pp_ok);
			unifiedFee.setTextStyle(1);
			noUnifiedFee.setTextStyle(2);

			// The mode at opening is kept in wasNoUnifiedFee for the dialog listeners.
			wasNoUnifiedFee = hasTieredFreight;
			// The selected option and its field values follow the current freight mode.
			if (!hasTieredFreight) {
				unified.setBackgroundResource(R.drawable.press_yuan);
				noUnified.setBackgroundResource(R.drawable.yuan);
				if (freight!=null) {
					unifiedFeeEdit.setText(freight);
				}
			} else {
				unified.setBackgroundResource(R.drawable.yuan);
				noUnified.setBackgroundResource(R.drawable.press_yuan);
				if (freightThreshold!=null&&freightFee!=null) {
					noUnifiedFirstEdit.setText(freightThreshold);
					noUnifiedSecondEdit.setText(freightFee);
				}
				
			}

			// Tapping either option icon or focusing one of its fields is handled by listeners
			// that get both icons.
			unified.setOnClickListener(new NoOptionClickListener(this, unified,
					noUnified));
			noUnified.setOnClickListener(new YesOptionClickListener(this,
					unified, noUnified));

			noUnifiedFirstEdit
					.setOnFocusChangeListener(new YesOptionFocusListener(this,
							unified, noUnified));

			noUnifiedSecondEdit
					.setOnFocusChangeListener(new PostageFreeFocusListener(
							this, unified, noUnified));
			unifiedFeeEdit
					.setOnFocusChangeListener(new PostageChargeFocusListener(
							this, unified, noUnified));

			// Cancel and confirm both get the dialog so they can close it.
			cancel.setOnClickListener(new PopwindowCancelListener(this, dialog));

			confirm.setOnClickListener(new PopwindowConfirmListener(this,
					dialog));

			dialog.show();
			break;
		case R.id.iv_right_image_close:
			Log.i("CreateProductActivity",
					clickedId + "----delete_onclick------");
			// The picture key comes from the close icon's tag parsed above.
			if (viewsByIndex != null) {
				this.imageContainer.removeView((View) viewsByIndex
						.get(clickedId));
			}
			if (modesByIndex != null) {
				modesByIndex.remove(clickedId);
				editsByIndex.remove(clickedId);
				newFlagsByIndex.remove(clickedId);
				// Original summaries are removed for keys up to the image count in
				// goods.imageModeList.
				if (goods != null && !(goods.imageModeList.size() < clickedId)) {
					summariesByIndex.remove(clickedId);
				}

			}
			// Removing one of five pictures brings photoCount to 4, which shows the add-more
			// button again.
			photoCount--;

			if (photoCount < 5) {
				addMoreButton.setVisibility(View.VISIBLE);
			} else {
				addMoreButton.setVisibility(View.GONE);
			}

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's onCreate also receives the layout to use.
		super.onCreate(savedInstanceState, R.layout.create_product);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// A null extra means create mode; every later step checks goods for null to choose between
		// create and edit.
		goods = (Goods) getIntent().getSerializableExtra("mGoods");
		picIndex = 0;
		photoCount = 0;
		// Cleared so postGoods sends freight fields only if the freight dialog changes them on
		// this screen.
		Utills.isChange = false;
		morePicCache = new MorePicCache();

		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

		// bindViews runs after goods is read, since it builds rows and freight text from it, and
		// before setupViews, which uses the views it binds.
		bindViews();
		// MorePicStore starts empty so onNewIntent only adds pictures chosen from this screen.
		MorePicStore.getInstance().clear();
		if (MorePicStore.paths != null) {

			MorePicStore.paths = null;
		}
		// Both option sets cache in memory and on disk and show a fixed placeholder for empty or
		// failed loads.
		shopDefaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.shop_default_bg_1)
				.showImageOnFail(R.drawable.shop_default_bg_1).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		cameraDefaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_camera_1)
				.showImageOnFail(R.drawable.default_camera_1).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		this.setupViews();
		// edit mode: one picture item per existing image
		if (goods != null) {
			List<Goods.ImageMode> imageModeList = goods.imageModeList;
			if (imageModeList.size() < 5) {
				addMoreButton.setVisibility(View.VISIBLE);
			} else {
				addMoreButton.setVisibility(View.GONE);
			}
			if (imageModeList != null && (imageModeList.size() > 0)) {
				// New pictures get keys after the existing ones, which use 0..size-1.
				picIndex = imageModeList.size();
				photoCount = imageModeList.size();
				for (int i = 0; i < imageModeList.size(); i++) {
					currentMode = (Goods.ImageMode) imageModeList.get(i);

					picItem = View.inflate(CreateProductActivity.this,
									R.layout.item_pic, null);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							View leftView = findViewById(R.id.product_title_tvv);
							picImage = (ImageView) picItem
									.findViewById(R.id.iv_left_image_logo);
							picImage.setScaleType(ScaleType.CENTER);

							View describeView = picItem
									.findViewById(R.id.tvv);
							closeImage = (ImageView) picItem
									.findViewById(R.id.iv_right_image_close);
							describeEdit = (EditText) picItem
									.findViewById(R.id.et_image_describe);

							describeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									50) });

							describeEdit.setFocusable(true);
							describeEdit
									.setOnKeyListener(new SoftKeyboardDismissListener(
											this));

							// The tag is the picture key, matching the maps filled below.
							closeImage.setTag(i + "");
							closeImage.setOnClickListener(this);
							picItem.setLayoutParams(layoutParams);
							editsByIndex.put(i, describeEdit);
							// The original summary is kept so confirmExit can detect edits to this
							// description.
							summariesByIndex.put(
									i,
									((Goods.ImageMode) imageModeList.get(i))
											.getSummary());
							// The remote image is loaded from the rid with "!h2" appended, using
							// default_horview as the fallback drawable.
							setPhotos(
									NetworkConstants.RC_UPYUN_HTTP
											+ ((Goods.ImageMode) imageModeList
													.get(i)).getRid() + "!h2",
									picImage, currentMode,
									R.drawable.default_horview,
									R.drawable.default_horview);
							describeEdit.setText(((Goods.ImageMode) imageModeList
									.get(i)).getSummary());

							bindFocusListener(describeEdit, describeView, 1);
							modesByIndex.put(i, currentMode);

							viewsByIndex.put(i, picItem);

							Log.i("CreateProductActivity", i + "----update------");
							imageContainer.addView(picItem);

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the picked cover path when the screen is destroyed.
		photoPath = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press runs the same exit check as the back text; repeats are passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Paths left in MorePicStore become one picture row each.
		if (MorePicStore.paths != null) {
			if (MorePicStore.paths.size() > 0) {

				for (int i = 0; i < MorePicStore.paths.size(); i++) {
					addPhoto(MorePicStore.paths.get(i));
				}
				return;
			}

		}
	}

}

/*
 * Runs the shop's goods screen. With data, it shows a pull-to-refresh XListView with a notice
 * header, a stack of pending-upload cards and the goods rows; with nothing, it shows an
 * empty-state panel with its own notice block. Goods pages are fetched through CommandCenter using
 * cursors taken from the last row. The callback parses on a worker thread, updates goodsList on
 * the UI thread and posts GET_DATA_SUCC, and the handler then settles footer, panel visibility and
 * isWaitting. Offline or failed-to-parse loads fall back to the goods list and notice cached by
 * Utills. Pending uploads are FailGoodsView cards backed by the stored "failview" list, and their
 * progress, removal and retry run through mHandler message codes.
 */
package com.hs.business_circle.meipu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandCenter;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.CreateProductActivity;
import com.hs.business_circle.entities.AdvertModel;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.ShareVo;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.share.SharePopupWindow;
import com.hs.business_circle.ui.FailGoodsView;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.JsonUtilsForDetails;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;
import com.hs.business_circle.view.XListView;
import com.hs.business_circle.view.XListViewListener;
import com.hs.exception.ModuleException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 美铺管理已添加商品Fragment
 */
public class MeipuRightFragment extends Fragment implements XListViewListener,
		Observer {

	/**
	 * Message that rebuilds the screen: reads user and shop, starts a fetch, creates the adapter
	 * and attaches footer, headers and pending cards. The adapter and the header notice views
	 * exist only after the first INIT.
	 */
	public static final int INIT = 777;

	/**
	 * Posted after a parsed response or a cache fallback; its handler clears isWaitting.
	 */
	public static final int GET_DATA_SUCC = 1;

	public static final int GET_DATA_FAILED = 2;

	public static final String TAG = "MeipuRightFragment";

	/**
	 * Key used both in the arguments and in the saved state for mFlag.
	 */
	public static final String MAIN_FLAG = "main_flag_right";

	/**
	 * A page shorter than this ends paging (isFinished). Scroll-loading also waits until the list
	 * holds at least this many goods.
	 */
	private static final int LIMIT = 10; // 每次请求的数据条数

	/**
	 * Redraws the empty-state notice block from mode.
	 */
	private static final int NOTIFY_MY_NOTIC = 6;

	/**
	 * Rechooses between list and empty panel, refreshes the adapter and scrolls to the top.
	 */
	private static final int NOTIFY_CHANGE = 888;

	public static final int NOTIFY = 5;

	/**
	 * Notice times equal to this string hide the matching start or end line.
	 */
	public String TIME_FIRST = "0000-00-00 00:00:00";

	protected static final int MORE_TYPE = 1;
	/**
	 * Upload-end messages sent by setProgress. Both re-enable single, and success also removes the
	 * current card.
	 */
	private static final int ADD_UPDATE_FAIL = 431;
	private static final int ADD_UPDATE_SUCC = 444;

	private String mFlag;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built lazily by setPhoto with the camera placeholder.
	 */
	DisplayImageOptions option;
	/**
	 * Built lazily by the first setPhotos call and reused afterwards.
	 */
	DisplayImageOptions options;

	DataListAdapter adapter;

	/**
	 * Goods shown by DataListAdapter. Null means never loaded, or nothing cached; together with a
	 * null faillist it selects the empty panel. It is changed on the main thread.
	 */
	List goodsList = null;

	/**
	 * Current notice; null means none is set. It is replaced by every parsed response and by the
	 * cache.
	 */
	AdvertModel mode;

	UserPrivacy user;

	Shop shop;

	LayoutInflater inflater;

	XListView mListView;

	ViewSwitcher footerView;

	/**
	 * Delete button of the most recently built card; message -12 clicks it.
	 */
	ImageButton deleteView;

	private ImageButton uploadView;
	private View view;

	/**
	 * The card that progress, visibility and delete actions target.
	 */
	FailGoodsView myFailView;

	private SharePopupWindow mSharePopupwindow;

	LinearLayout linelaLayout;

	/**
	 * Pending goods, mirrored to storage under "failview".
	 */
	List faillist;

	/**
	 * True from the start of a request until GET_DATA_SUCC is handled or the request fails; new
	 * requests are dropped in between.
	 */
	boolean isWaitting;

	/**
	 * Set when a page returns fewer than LIMIT goods or none. It stops scroll-loading until the
	 * next request clears it.
	 */
	boolean isFinished;

	/**
	 * Whether the running request appends; GET_DATA_SUCC also scrolls to the top when it is false.
	 */
	boolean more;

	/**
	 * Last scroll state; message 666 skips the adapter refresh while flinging.
	 */
	int listViewOnScroll;

	/**
	 * Empty-state panel shown instead of the list.
	 */
	LinearLayout side_layout;

	private LinearLayout add_goods;

	private RelativeLayout add_adverts_right;

	private RelativeLayout rl_display_advdrts_right;

	private TextView tv_add_adverts_right;

	private TextView tv_end_time_right;

	private TextView tv_start_time_right;

	private TextView tv_first_content_right;
	private List mFailViewList;

	/**
	 * Builds year年month月day日 from a yyyy-MM-dd date. A single-digit month or day is padded with a
	 * space on both sides: month 3 becomes " 3 ", month 11 stays "11". A ParseException goes to
	 * the caller.
	 */
	private String getAddDate(String time) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Utills.stringToDate(time, "yyyy-MM-dd"));
		String day = " " + calendar.get(calendar.DATE) + " ";
		if (calendar.get(Calendar.DATE) >= 10) {
			day = calendar.get(Calendar.DATE) + "";
		}
		String month = " " + (calendar.get(Calendar.MONTH) + 1) + " ";
		if (calendar.get(Calendar.MONTH) + 1 >= 10) {
			month = (calendar.get(Calendar.MONTH) + 1) + "";
		}

		return new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("年").append(month).append("月").append(day).append("日")
				.toString();
	}

	/**
	 * First-page fetch. With a blank id, updateGetGoods sends only direction -1 and the page size;
	 * more chooses between append and replace.
	 */
	final void getGoodsByShopId(String id, boolean more) {

		updateGetGoods( id,
				LIMIT, "", "", "", -1, "", more,"");
	}

	/**
	 * Finds the notice views of the header shown above the goods.
	 */
	private void headFindView() {
		headView = View.inflate(getActivity(), R.layout.header_layout, null);
		tv_add_adverts = (TextView) headView.findViewById(R.id.tv_add_adverts);
		rl_display_advdrts = (RelativeLayout) headView
				.findViewById(R.id.rl_display_advdrts);
		tv_first_content = (TextView) headView
				.findViewById(R.id.tv_first_content);
		tv_start_time = (TextView) headView.findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) headView.findViewById(R.id.tv_end_time);
	}

	/**
	 * Only when both lists are null are the empty panel and its notice shown. An empty but
	 * non-null goodsList still shows the list with the header notice.
	 */
	final void getModeData(AdvertModel mode) {

		/* 如果商品列表为空 */
		if (goodsList == null && faillist == null) {

			side_layout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);

			setNoGoodsAdvertDisplay(mode);
		} else {
			side_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			setGoodsAdvertDisplay(mode);
		}
	}

	/**
	 * Runs from onActivityCreated and from each INIT. The setters replace earlier listeners rather
	 * than stacking them.
	 */
	final void initListener() {
		if (add_goods != null) {
			add_goods.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MeipuMainActivity activitty = MeipuMainActivity
							.getInstace();
					if (activitty.mShop != null) {
						Intent i = new Intent(getActivity(),
								CreateProductActivity.class);
						startActivity(i);
					}
				}
			});
		}
		if (mListView != null) {
			mListView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// The next page loads only when no request is pending, paging isn't finished,
					// shop and list exist, the last row is visible and at least LIMIT goods are
					// loaded. Example: 10 goods plus 2 headers and the footer give 13 rows; with
					// first 8 and 5 visible, 8+5 equals 13, so it loads.
					if (isWaitting || isFinished) {
						return;
					}
					// Offline only hides the footer; updateGetGoods then finds the same state and
					// reads the cache.
					if (!MeipuMainActivity.getInstace().isOnline(getActivity())) {
						footerView.setVisibility(View.GONE);
					}
					if (shop == null) {
						return;
					}
					if (goodsList == null) {
						return;
					}
					if (firstVisibleItem + visibleItemCount != totalItemCount) {
						return;
					}
					if (goodsList.size() < LIMIT) {
						return;
					}
					String ctime = "";
					String utime = "";
					String id = "";
					String rtime = "";
					String recommend = "";
					if (goodsList.size() > 0) {
						// The last loaded goods supplies the cursor for the next page.
						Goods goods = (Goods) goodsList.get(goodsList.size() - 1);
						ctime = goods.getCtime();
						id = goods.getId();
						utime = goods.getUtime();
						rtime = goods.getRtime();
						recommend = goods.getRecommend();
					}
					footerView.setVisibility(View.VISIBLE);

					loadMore(ctime, id, utime, rtime, true,recommend);

				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					listViewOnScroll = scrollState;
					// When scrolling stops, message 666 refreshes the rows.
					if (scrollState == SCROLL_STATE_IDLE) {
						mHandler.sendEmptyMessage(666);
					}

				}
			});
			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view,
						int position, long id) {

					// Row 0 opens the notice editor: empty for a new notice, or filled with the
					// current notice's id, text and times.
					if (position == 0) {
						if (mode == null) {
							Intent i = new Intent(getActivity(),
									MeipuAddAdvertActivity.class);
							startActivity(i);
						} else {
							try {
								Intent i = new Intent(getActivity(),
										MeipuAddAdvertActivity.class);
								i.putExtra("ADVERT_BUNDLE_SHOP_ID",
										mode.getId());
								i.putExtra("content", mode.getContent());
								i.putExtra("sTime", mode.getStime());
								i.putExtra("eTime", mode.getEtime());
								startActivity(i);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						getActivity().overridePendingTransition(
								R.anim.slide_right_in, R.anim.slide_left_out);
					} else if (goodsList != null) {
						Log.i("info", goodsList.size() + "position" + position
								+ "size");
						// position - 2 maps past both headers, so row 1, the pending-card header,
						// falls outside the range. The share window receives the raw row position.
						if (position - 2 > -1 && position - 2 < goodsList.size()) {
							showShareWindow((Goods) goodsList.get(position - 2),
									position,((Goods) goodsList.get(position - 2)).getRecommend());

						}
					}

				}
			});
		}
	}

	public static MeipuRightFragment newInstance(String param1) {
		MeipuRightFragment fragment = new MeipuRightFragment();
		Bundle args = new Bundle();
		args.putString(MeipuRightFragment.MAIN_FLAG, param1);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stops both the pull-down and pull-up indicators of the list.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * Footer child 0 is shown when idle, child 1 while loading.
	 */
	final void setFooter(boolean showLoading) {
		if (!showLoading) {
			footerView.setDisplayedChild(0);
		} else {
			footerView.setDisplayedChild(1);
		}
	}

	/**
	 * 显示商品时，点击条目没有添加广告也显示
	 * 
	 * @param mode
	 */
	private void setGoodsAdvertDisplay(AdvertModel mode) {
		this.mode = mode;
		// With a notice, the header shows its text and times; without one, it shows the prompt to
		// add one.
		if (this.mode != null) {

			setModeDisplayList();
		} else {
			rl_display_advdrts.setVisibility(View.GONE);
			tv_add_adverts.setVisibility(View.VISIBLE);
			tv_add_adverts.setText("添加促销公告");
		}

	}

	/**
	 * 当有广告的时候显示公告的内容
	 */
	private void setModeDisplayList() {
		tv_add_adverts.setVisibility(View.GONE);
		rl_display_advdrts.setVisibility(View.VISIBLE);
		// The text is cut to 200 characters; a 250-character notice shows its first 200.
		if (mode.getContent().length() >= 200) {
			String content = mode.getContent().substring(0, 200);
			tv_first_content.setText(content);
		} else {
			tv_first_content.setText(mode.getContent());
		}
		// A start time equal to TIME_FIRST hides the line. A parse failure leaves the line visible
		// with its old text.
		if (!mode.getStime().equals(TIME_FIRST)) {

			try {
				tv_start_time.setVisibility(View.VISIBLE);
				tv_start_time.setText("开始时间: " + getAddDate(mode.getStime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			tv_start_time.setVisibility(View.GONE);
		}
		if (!mode.getEtime().equals(TIME_FIRST)) {
			try {
				tv_end_time.setVisibility(View.VISIBLE);
				tv_end_time.setText("结束时间: " + getAddDate(mode.getEtime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			tv_end_time.setVisibility(View.GONE);
		}
	}

	/**
	 * 当商品列表为null的时候不要广告
	 * 
	 * @param mode
	 */
	final void setNoGoodsAdvertDisplay(final AdvertModel mode) {
		this.mode = mode;
		// The empty-state block follows the same text and time rules as the header notice.
		if (mode == null) {
			rl_display_advdrts_right.setVisibility(View.GONE);
			tv_add_adverts_right.setVisibility(View.VISIBLE);
		} else {
			rl_display_advdrts_right.setVisibility(View.VISIBLE);
			tv_add_adverts_right.setVisibility(View.GONE);
			String content = null;
			if (mode.getContent().length() < 200) {
				content = mode.getContent();
			} else {
				content = mode.getContent().substring(0, 200);
			}
			tv_first_content_right.setText(content);

			if (!mode.getStime().equals(TIME_FIRST)) {

				try {
					String addDate = getAddDate(mode.getStime());
					tv_start_time_right.setVisibility(View.VISIBLE);
					tv_start_time_right.setText("开始时间: " + addDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				tv_start_time_right.setVisibility(View.GONE);
			}
			if (!mode.getEtime().equals(TIME_FIRST)) {

				try {
					tv_end_time_right.setVisibility(View.VISIBLE);
					tv_end_time_right.setText("结束时间: " + getAddDate(mode.getEtime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} else {
				tv_end_time_right.setVisibility(View.GONE);
			}
		}

		// Registered again on each call. The listener captures the mode passed in, so it opens the
		// editor for that notice.
		add_adverts_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mode == null) {
					Intent i = new Intent(getActivity(),
							MeipuAddAdvertActivity.class);
					startActivity(i);
				} else {
					try {
						Intent i = new Intent(getActivity(),
								MeipuAddAdvertActivity.class);
						i.putExtra("ADVERT_BUNDLE_SHOP_ID",
								mode.getId());
						i.putExtra("content", mode.getContent());
						i.putExtra("sTime", mode.getStime());
						i.putExtra("eTime", mode.getEtime());
						startActivity(i);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				getActivity().overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			}
		});
	}

	/**
	 * 加载图片
	 */
	final void setPhoto(String url, ImageView headpic, Goods goods) {
		if (option == null) {
			option = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_camera)
					.showImageOnFail(R.drawable.default_camera).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, headpic, option);
	}

	final void setPhotos(String url, ImageView headpic, Goods goods, int photo) {
		// The options, including the placeholder, are fixed by the first call; later photo
		// arguments do not change them.
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(photo).showImageOnFail(photo)
					.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
		}
		ImageLoader.getInstance().displayImage(url, headpic, options);
	}

	final void showShareWindow(Goods goods, int position, String rec) {
		ShareVo shopItem = new ShareVo();
		shopItem.name = "复制信息";
		shopItem.icon = R.drawable.copy_product;
		shopItem.setGoods(goods);

		// Rows are the app's share targets plus a copy row and a batch-share row, each holding the
		// goods.
		List strs = BCApplication.getInstance().buildShareList(false);

		strs.add(shopItem);
		// The popup's batch-share branch (goods only) needs its row.
		ShareVo batchItem = new ShareVo();
		batchItem.name = getString(R.string.batch_share);
		strs.add(batchItem);

		// The popup is built on the first call made while goodsList is non-empty, then reused with
		// the rows it was built with. Later calls only swap in the goods.
		if (mSharePopupwindow == null && goodsList != null
				&& goodsList.size() > 0) {
			mSharePopupwindow = new SharePopupWindow(getActivity(), strs, null,
					0);
		}
		mSharePopupwindow.setGoods(goods);
		mSharePopupwindow.onShareItemClick(getActivity().findViewById(
				R.id.ll_share), Gravity.BOTTOM, 0, 0, goods);
	}

	/**
	 * url is the shop id, appended to the timeline path. time, utime, rtime, id and rec describe
	 * the last loaded goods and are used as the cursor.
	 */
	private void updateGetGoods(String url, int limit, String time,
			String utime, String rtime, int direction, String id, final boolean more,String rec) {
		// isWaitting drops overlapping requests. It is cleared by GET_DATA_SUCC or by the Failed
		// branch, so a request that ends some other way blocks later ones.
		if (isWaitting) {
			return;
		}
		isFinished = false;
		isWaitting = true;
		this.more = more;
		setFooter(true);
		RequestParams params = new RequestParams();
		/* 上次数据的最后一条 */
		if (!StringUtil.isEmpty(id)) {
			try {
				params.put("time", "" + URLEncoder.encode(time + "", "UTF-8"));
				params.put("utime", "" + URLEncoder.encode(utime + "", "UTF-8"));
				if (more) {
					params.put("rtime", "" + URLEncoder.encode(rtime + "", "UTF-8"));
					params.put("recommend", "" + URLEncoder.encode(rec + "", "UTF-8"));
				}
				params.put("id", id);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		params.put("direction", direction + "");
		params.put("size", limit + "");

		// Offline, the cache is read; getCatch posts GET_DATA_SUCC, which clears isWaitting.
		if (!MeipuMainActivity.getInstace().isOnline(getActivity())) {
			footerView.setVisibility(View.GONE);
			getCatch();
			return;
		}
		Command command = Command.create("/tmeipu/IMeipuModule/get", NetworkConstants.BASEURL
				+ "/buc/goods/getByShopIdAndTimeline/" + url, params);

		Log.i("info", "url----page" + NetworkConstants.BASEURL
				+ "/buc/goods/getByShopIdAndTimeline/" + url + "?"
				+ params.toString());
		command.addCallback(new CommandCallback() {

			List tempTopicList;

			@Override
			public void onCommandResult(CommandResult result) {
				ResultType type = result.getType();
				switch (type) {
				case Success:
					String resultResponse = "";
					try {
						resultResponse = (String) result.getData();
						final JSONObject data = new JSONObject(resultResponse);
						Log.e("result", "result" + result);

						// When JsonUtils.isFullDate accepts the response, the user is logged out
						// and nothing is loaded.
						if (JsonUtils.isFullDate(data)) {
							BCApplication.getInstance().logout(getActivity());
						} else if (JsonUtils.isSuccess(data)) {
							JSONArray dataMsg = data.optJSONArray("data");
							if (dataMsg != null) {
								tempTopicList = JsonUtilsForDetails
										.jsonarray2Foods(dataMsg);
								Log.i(TAG, dataMsg.toString());
								// An empty list is replaced by a new one. A non-empty list keeps
								// its identity and is filled on the UI thread below.
								if (goodsList == null || goodsList.isEmpty()) {
									goodsList = new ArrayList<Goods>();
								}

								if (tempTopicList != null
										&& !tempTopicList.isEmpty()) {
									JsonUtils.isNoShop2(data);
									// The adapter reads goodsList directly, so the list changes on
									// the UI thread and is then saved to the cache by
									// getCatchList.
									getActivity().runOnUiThread(
											new Runnable() {
												@Override
												public void run() {
													if (more) {
														goodsList
																.addAll(tempTopicList);
													} else {
														goodsList.clear();
														goodsList
																.addAll(tempTopicList);
													}
													getCatchList();
													if (adapter != null) {
														adapter.notifyDataSetChanged();
													}
												}
											});
									// A short page means there is nothing further; an empty page
									// ends paging as well.
									if (tempTopicList.size() < LIMIT) {
										isFinished = true;
									}
								} else {
									isFinished = true;
								}
							}
						} else {

							if (JsonUtils.isNoShop2(data)) {
								isFinished = true;
							}
						}
						JSONObject o = data.optJSONObject("notice");
						// A missing "count_order" makes getInt throw, which lands in the catch
						// below and falls back to the cache.
						MeipuUtils.ORDER_NUM = data.getInt("count_order");
						if (o == null) {
							mode = null;
						} else {
							mode = new AdvertModel();
							mode.setJson(o);
						}
					} catch (Exception e) {
						// The callback runs on a pool thread; the list and its views change on the
						// main thread.
						mHandler.post(new Runnable() {
							public void run() {
								if (footerView.isShown())
									footerView.setVisibility(View.GONE);
								getCatch();
							}
						});
						break;
					}

					// Queued after the UI runnable above on the same main looper, so the handler
					// sees the updated list.
					mHandler.sendEmptyMessage(GET_DATA_SUCC);
					break;
				case Failed:
					// A failed request resets the footer and clears isWaitting. It doesn't read
					// the cache or post GET_DATA_SUCC.
					mHandler.post(new Runnable() {
						public void run() {
							setFooter(false);
							isWaitting = false;
						}
					});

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
			footerView.setVisibility(View.GONE);
			getCatch();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_rightfragment_layout, container,
				false);
		// The footer is inflated here but attached to the list only in INIT.
		footerView = (ViewSwitcher) inflater.inflate(R.layout.header_loadmore,
				null);

		/* 广告相关视图初始化 */
		add_adverts_right = (RelativeLayout) view
				.findViewById(R.id.add_adverts_right);
		rl_display_advdrts_right = (RelativeLayout) view
				.findViewById(R.id.rl_display_advdrts_right);
		tv_add_adverts_right = (TextView) view
				.findViewById(R.id.tv_add_adverts_right);
		tv_first_content_right = (TextView) view
				.findViewById(R.id.tv_first_content_right);
		tv_start_time_right = (TextView) view
				.findViewById(R.id.tv_start_time_right);
		tv_end_time_right = (TextView) view
				.findViewById(R.id.tv_end_time_right);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A saved mFlag takes precedence over the one read from the arguments in onCreate.
		if (savedInstanceState != null) {
			mFlag = savedInstanceState.getString(MAIN_FLAG);
		}
		add_goods = (LinearLayout) view.findViewById(R.id.add_goods);
		side_layout = (LinearLayout) view.findViewById(R.id.side_layout);
		mListView = (XListView) view.findViewById(R.id.my_fragment_lv);
		// The fragment receives the list's pull-down and pull-up callbacks.
		mListView.setXListViewListener(this);
		initListener();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());

		Bundle savedInstancen;
		if ((savedInstancen = getArguments()) != null) {
			mFlag = savedInstancen.getString(MAIN_FLAG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(MAIN_FLAG, mFlag);
	}

	/**
	 * Requires shop to be set, which happens in INIT or recommendGoods.
	 */
	public void loadMore(String ctime, String id, String utime, String rtime, boolean more,String rec) {
		this.updateGetGoods(shop.getId(), LIMIT, ctime, utime, rtime, -1, id,
				more,rec);
		Log.i("info", "time------------line" + ctime);
	}

	@Override
	public void onLoadMore() {
		// Pull-up reloads the first page in place; paging by cursor happens in onScroll.
		getGoodsByShopId(shop.getId(), false);
		onLoad();
	}

	@Override
	public void onRefresh() {
		getGoodsByShopId(shop.getId(), false);
	}

	/**
	 * Every screen update from callbacks, cards and upload progress goes through this handler.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Upload failed, posted 500 ms after setProgress(-101): the card switches to state 1
			// and the list returns to the top.
			case -311:
				if (getMyFailView() != null) {
					getMyFailView().setVisible(1);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					mListView.setSelection(0);
					mListView.setSelected(true);
				}
				break;

			// Rechecks the empty panel after faillist changes.
			case -14:
				showNullGoods();
				break;

			// Upload finished, posted 500 ms after setProgress(-100): the card switches to state
			// 3.
			case -333:
				if (getMyFailView() != null) {
					getMyFailView().setVisible(3);
				}
				break;
			case ADD_UPDATE_SUCC:// 添加最后一件商品成功
				// Runs 1000 ms after setProgress(-100); it removes the current card and re-enables
				// uploads.
				deleteView();
				single = true;
				break;

			case -11:
				// Marks the card as uploading (state 2) and makes it the current card before -38
				// starts the upload.
				FailGoodsView temp = (FailGoodsView) msg.obj;
				temp.setVisible(2);
				setMyFailView(temp);

				break;
			case GET_DATA_SUCC:
				// Hides the footer once paging is finished, then applies the notice and the
				// list-or-panel choice.
				if (isFinished) {
					footerView.setVisibility(View.GONE);
				}
				getModeData(mode);
				if (goodsList == null && faillist == null) {
					side_layout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					side_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				isWaitting = false;
				if (adapter != null) {

					try {
						// Blocks the main thread for 100 ms before the refresh header stops.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mListView.stopRefresh();
					if (!more) {
						mListView.setSelection(0);
						mListView.setSelected(true);
					}
				}
				break;

			case 666:
				// Skips the refresh while flinging; the next idle state sends 666 again.
				if (listViewOnScroll != OnScrollListener.SCROLL_STATE_FLING) {
					adapter.notifyDataSetChanged();
				}
				break;
			case INIT:

				// A fetch starts only with a stored user and a shop from the activity; the screen
				// is rebuilt regardless.
				user = Utills.readProduct(getActivity());

				side_layout.setVisibility(View.GONE);
				if (user != null) {
					MeipuMainActivity activitty = MeipuMainActivity
							.getInstace();
					shop = activitty.getmShop();
					if (shop != null) {
						getGoodsByShopId(shop.getId(), true);
					}
				}
				initListener();
				// A new adapter is made on each INIT and set on the list below.
				adapter = new DataListAdapter(MeipuRightFragment.this,
						getActivity());

				// Added once, like the headers below; later INITs keep it.
				if (footerView != null && mListView != null && mListView.getFooterViewsCount() == 0) {
					mListView.addFooterView(footerView);
				}
				if (mListView != null) {

					if (headView == null) {
						headFindView();
						// The notice header is row 0 (the advert editor); goods rows start at 2.
						mListView.addHeaderView(headView);
					}
					// Second header, holding the pending-upload cards; it is created once and
					// emptied on each INIT.
					if (linelaLayout == null) {
						linelaLayout = new LinearLayout(getActivity());
						linelaLayout.setOrientation(LinearLayout.VERTICAL);
						mListView.addHeaderView(linelaLayout);
					}
					mListView.setAdapter(adapter);

					if (shop != null) {
						Utills.saveShop(shop, getActivity());
					}
					// The in-memory faillist is cleared. The cards are then rebuilt from the
					// stored "failview" list, with isRefresh true passed to the activity's
					// addFailView.
					if (faillist != null) {
						faillist.clear();
					}
					Object object = Utills.readObj(getActivity(), "failview");
					List<Goods> myFailView123 = null;
					if (object != null) {
						myFailView123 = (ArrayList<Goods>) object;
					}
					Log.i("info",
							"myfailviewreadddddxxx"
									+ Utills.readObj(getActivity(), "failview"));
					MeipuMainActivity meipu = MeipuMainActivity.getInstace();
					if (linelaLayout != null) {
						linelaLayout.removeAllViews();
					}
					if (myFailView123 != null && myFailView123.size() > 0 && meipu != null) {
						for (int i = 0; i < myFailView123.size(); i++) {
							meipu.addFailView(myFailView123.get(i), true);
						}
					}
				}

				break;

			case NOTIFY:// 移除指定位置的商品并刷新列表

				int position = (Integer) msg.obj;
				// The position must be inside the list; otherwise nothing is removed.
				if (adapter != null && goodsList != null && !goodsList.isEmpty()
						&& goodsList.size() > position) {
					goodsList.remove(position);
					adapter.notifyDataSetChanged();
				}
				break;

			case NOTIFY_MY_NOTIC:
				setNoGoodsAdvertDisplay(mode);
				break;
				
			case NOTIFY_CHANGE:
				getModeData(mode);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					mListView.setSelection(0);
					mListView.setSelected(true);
				}
				break;

			case -12:
				// Acts on the delete button of the card built last.
				deleteView.performClick();
				break;
			case -13:
				// Deletes the card prepared by deleteSigleView or addFailList.
				deleteView(updateMFail);
				break;
				
			case -37:
				
				// Removes the card from the screen, drops its goods from stored "failview", saves
				// goodsList and clears the current card.
				FailGoodsView myFail=(FailGoodsView)msg.obj;
				updateFailView(myFail);
				
				faillist = (List) Utills.readObj(
						getActivity(), "failview");
				
				faillist.remove(myFail.getGoods());
				Utills.saveObj(faillist, getActivity(), "failview");
				
				Utills.saveGoodsList(goodsList, getActivity());
				
				setMyFailView(null);
				break;

			case -38:
				// single blocks further retry taps until ADD_UPDATE_SUCC or ADD_UPDATE_FAIL
				// arrives.
				single = false;
				FailGoodsView uploadVeiw = (FailGoodsView) msg.obj;
				Goods g = uploadVeiw.getGoods();
				CreateProductActivity c = new CreateProductActivity();
				// A cached image path containing "storage", "sdcard" or "mnt", or a goods marked
				// new, is submitted with its image. Anything else is sent as an update, and the
				// card shows state 2.
				if (g.getCatchImg().contains("storage")
						|| g.getCatchImg().contains("sdcard")
						|| g.getCatchImg().contains("mnt") || g.isNew()) {
					c.startSubmit(g.getCatchImg(), g);
				} else {
					c.updateGoods(g);
					uploadVeiw.setVisible(2);
				}
				break;

			case ADD_UPDATE_FAIL:
				single = true;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	private View headView;

	RelativeLayout rl_display_advdrts;

	TextView tv_add_adverts;

	TextView tv_first_content;

	TextView tv_end_time;

	TextView tv_start_time;

	/**
	 * Last computed progress percent; setProgress shows a new value only when it exceeds this.
	 */
	int temp = 0;

	/**
	 * Gate for the retry button; false while an upload started by -38 is running.
	 */
	boolean single = true;

	/**
	 * Only the last goods in the list becomes a card. It is tagged with the goods id, or "-1" when
	 * there is none, and becomes the current card.
	 */
	public void addFailView(final List list, final boolean isRefresh) {
		getModeData(mode);
		if (list == null || list.isEmpty()) {
			return;
		}
		if (mFailViewList == null) {
			mFailViewList = new ArrayList<FailGoodsView>();
		}
		Goods readObj = (Goods) list.get(list.size() - 1);
		FailGoodsView failGoodsView = getFailView(readObj);
		if (StringUtil.isEmpty(readObj.getId())) {
			failGoodsView.setTag("-1");
		} else {
			failGoodsView.setTag(readObj.getId());
		}

		setMyFailView(failGoodsView);
		mFailViewList.add(failGoodsView);
		linelaLayout.addView(failGoodsView);
		// Online and not rebuilding, the new card is uploaded at once through -38.
		if (isOnline() && !isRefresh) {
			Message msg = mHandler.obtainMessage();
			msg.obj = failGoodsView;
			msg.what = -38;
			mHandler.sendMessage(msg);
			setMyFailView(failGoodsView);
		}

		linelaLayout.postInvalidate();
		mHandler.sendEmptyMessage(NOTIFY_CHANGE);
		Log.i("info", "111myfailviewsave" + linelaLayout);
	}

	/**
	 * Rounds half up. Example: density 2.0 and 10 dip give 20.5, cast to 20 px; density 1.5 gives
	 * 15 px.
	 */
	public int dip2px(float dipValue) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) BCApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return (int) (metrics.density * dipValue + 0.5f);
	}

	/**
	 * The parameters are not read. With a stored user, the first page is fetched again for the
	 * activity's current shop.
	 */
	public void recommendGoods(Goods good, int position, int type) {
		if (user != null) {
			MeipuMainActivity activitty = MeipuMainActivity.getInstace();
			shop = activitty.getmShop();
			if (shop != null) {
				getGoodsByShopId(shop.getId(), false);
			}
		}
	}

	/**
	 * Cache fallback: restores goods and notice, then lets GET_DATA_SUCC redraw and clear
	 * isWaitting.
	 */
	public void getCatch() {
		goodsList = Utills.readGoodsList(getActivity());
		mode = (AdvertModel) Utills.readObj(getActivity(), "mode");
		mHandler.sendEmptyMessage(GET_DATA_SUCC);
	}

	public void getCatchList() {
		if (goodsList != null) {
			Utills.saveGoodsList(goodsList, getActivity());
		}
	}

	public void showNullGoods() {
		if (goodsList == null && faillist == null) {
			side_layout.setVisibility(View.VISIBLE);
		} else {
			side_layout.setVisibility(View.GONE);
		}
	}

	public void addGoods(Goods good) {
		// Reloads the first page and runs the success sequence of setProgress on the current card.
		getGoodsByShopId(shop.getId(), false);
		setProgress(100, -100);

	}

	public void updateGoods(AdvertModel make) {
		getModeData(make);
	}

	public void updateGoods(Goods good) {
		setProgress(100, -100);
		getGoodsByShopId(shop.getId(), false);

	}

	public void updateCurrentView(int position) {
		// Expects a current card; position is the card state passed to setVisible.
		getMyFailView().setVisible(position);
	}

	/**
	 * 清空商品列表并重新初始化
	 */
	public void updateGoods() {
		// Clears the list in place so the adapter drops its rows before INIT rebuilds the screen.
		if (goodsList != null && goodsList.size() > 0) {// 删除首页所有商品
			goodsList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		mHandler.sendEmptyMessage(INIT);

	}

	/**
	 * Builds new cards without attaching them. Each one also repoints deleteView and uploadView to
	 * its buttons.
	 */
	public List getFailViewList(List goodsList2) {

		List<View> failviews = new ArrayList<View>();
		for (int i = 0; i < goodsList2.size(); i++) {
			FailGoodsView failView = getFailView((Goods) goodsList2.get(i));
			failviews.add(failView);
		}
		return failviews;
	}

	public void deleteGoods(Goods g) {
		// Matching uses equals. After removal the cache is saved, the list refreshed, and any
		// pending card for the same goods removed.
		if (goodsList != null && !goodsList.isEmpty()
				&& goodsList.indexOf(g) != -1) {
			goodsList.remove(goodsList.indexOf(g));
			Utills.saveGoodsList(goodsList, getActivity());
			mHandler.sendEmptyMessage(NOTIFY_CHANGE);
			deleteSigleView(g);
		}
		// The empty panel shows only when both lists are missing or empty.
		if ((goodsList != null && !goodsList.isEmpty())
				|| (faillist != null && !faillist.isEmpty())) {
			side_layout.setVisibility(View.GONE);
		}else {
			side_layout.setVisibility(View.VISIBLE);
		}
	}

	public void deleteSigleView(Goods g) {
		List myFailView = (List) Utills.readObj(getActivity(), "failview");
		if (faillist == null) {
			faillist = new ArrayList();
		}
		// When the goods is also pending, a new card is built for it and -13 deletes it, which
		// rewrites storage and reruns INIT.
		if (myFailView != null && myFailView.contains(g)) {
			updateMFail = getFailView((Goods) myFailView.get(myFailView.indexOf(g)));
			mHandler.sendEmptyMessage(-13);
		}
	}

	public void deleteView() {

		// Removes the current card from the screen at once; -37 then cleans storage and clears the
		// current card.
		if (getMyFailView() != null) {
			updateFailView(getMyFailView());
			Message message = mHandler.obtainMessage();
			message.what = -37;
			message.obj = getMyFailView();
			mHandler.sendMessage(message);
		}

	}
	public void deleteView(FailGoodsView t) {

		// Rereads "failview" from storage, removes this goods, saves it and reruns INIT with
		// goodsList cleared.
		faillist = (List) Utills.readObj(getActivity(), "failview");
		
		faillist.remove(t.getGoods());
		Utills.saveObj(faillist, getActivity(), "failview");
		
		setMyFailView(null);
		if (goodsList != null) {
			goodsList.clear();
		}
		mHandler.sendEmptyMessage(INIT);

	}
	
	public List addFailList(Goods g, boolean flag) {
		List myFailView = (List) Utills.readObj(getActivity(), "failview");
		if (faillist == null) {
			faillist = new ArrayList();
		}
		// The goods is already pending. With flag false its card is deleted first, which reruns
		// INIT. Online it is appended; offline any equal entry is removed first, so it ends up
		// last.
		if (myFailView != null && myFailView.contains(g)) {
			updateMFail = getFailView((Goods) myFailView.get(myFailView.indexOf(g)));
			if (!flag) {
				deleteView(updateMFail);
			}
			if (isOnline()) {
				faillist.add(g);
			} else {
				faillist.remove(g);
				faillist.add(g);
			}
		} else{
			faillist.add(g);
		}
		Utills.saveObj(faillist, getActivity(), "failview");

		// The list is saved back to "failview", then -14 rechecks the empty panel.
		mHandler.sendEmptyMessage(-14);
		return faillist;
	}

	public FailGoodsView getFailView(Goods good) {
		final FailGoodsView failView = new FailGoodsView(getActivity());
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 10 dip margins on the left, top and right; no bottom margin.
		layoutParams.setMargins(dip2px(10), dip2px(10), dip2px(10), 0);
		failView.setImg(good.getCatchImg());
		failView.setGoods(good);
		failView.setBackgroundResource(R.drawable.di);
		failView.setLayoutParams(layoutParams);
		
		// These fields now point at this card's buttons, replacing those of earlier cards.
		deleteView = (ImageButton) failView.findViewById(R.id.fail_goods_arrow);
		uploadView = (ImageButton) failView
				.findViewById(R.id.fail_goods_refresh);

		deleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete acts on myFailView; this card becomes it only when none is set.
				if (myFailView == null) {
					setMyFailView(failView);
				}
				deleteView();
				
				Toast.makeText(getActivity(), "已删除", Toast.LENGTH_LONG).show();
				mHandler.sendEmptyMessage(-14);
			}
		});
		uploadView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (single) {
					if (!MeipuMainActivity.getInstace().isOnline(getActivity())) {
						Toast.makeText(getActivity(), "网络连接失败，请检查您的网络设置",
								Toast.LENGTH_LONG).show();
					} else {
						// -11 is queued before -38, so the card shows the uploading state before
						// the upload starts.
						Message message = mHandler.obtainMessage();
						message.obj = failView;
						message.what = -11;
						mHandler.sendMessage(message);
						
						Message msg = mHandler.obtainMessage();
						msg.obj = failView;
						msg.what = -38;
						mHandler.sendMessage(msg);
						setMyFailView(failView);
					}
				}
			}
		});
		return failView;
	}

	public void updateFailView(FailGoodsView views) {
		mFailViewList.remove(views);
		linelaLayout.removeView(views);
		linelaLayout.postInvalidate();
	}

	public void setProgress(int progress, int state) {
		// -100 marks success: 100%, state 3 after 500 ms, card removal after 1000 ms. -101 marks
		// failure: 0%, state 1 after 500 ms, retry re-enabled after 1000 ms.
		if (state == -100) {
			if (getMyFailView() != null) {
				getMyFailView().setProgress(100);
			}
			mHandler.sendEmptyMessageDelayed(-333, 500);
			Log.i("info", "progress_____________100");
			mHandler.sendEmptyMessageDelayed(ADD_UPDATE_SUCC, 1000);
			linelaLayout.postInvalidate();
		} else if(state == -101){
			if (getMyFailView() != null) {
				getMyFailView().setProgress(0);
			}
			mHandler.sendEmptyMessageDelayed(-311, 500);
			Log.i("info", "progress_____________100");
			mHandler.sendEmptyMessageDelayed(ADD_UPDATE_FAIL, 1000);
			linelaLayout.postInvalidate();
		}else {
			
			getMyFailView().setVisible(2);
			
			// Any other state is a total, scaled to 90%. Example: state 200, progress 50 gives 22.
			// The bar changes only when the value rises above the previous computed one.
			if ((int) (90.0 / state * progress) > temp) {
				getMyFailView().setProgress((int) (90.0 / state * progress));
			}
			temp = (int) (90.0 / state * progress);
			Log.i("info", "progress_____________"
					+ (int) (90.0 / state * progress));
		}
	}

	public FailGoodsView getMyFailView() {
		return myFailView;
	}

	public void setMyFailView(FailGoodsView myFailView) {
		this.myFailView = myFailView;
	}

	FailGoodsView updateMFail;

	@Override
	public void onDestroy() {
		// Persists "mode" for getCatch. The goods cache is cleared only when no list was loaded.
		if (goodsList == null) {
			Utills.saveGoodsList(null, getActivity());
		}
		if (mode != null) {
			Utills.saveObj(mode, getActivity(), "mode");
			mode = null;
		} else {
			Utills.saveObj(null, getActivity(), "mode");
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	 @Override
	 public void onHiddenChanged(boolean hidden) {
	 if (!hidden) {
		 // Redraws the pending cards when the fragment is shown again.
		 linelaLayout.postInvalidate();
	 }
	 super.onHiddenChanged(hidden);
	 }

	@Override
	public void update(Observable arg0, Object arg1) {

	}

	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(MeipuMainActivity.CONNECTIVITY_SERVICE);
		// Reports offline when there is no connectivity service or no active network.
		if (cm == null) {
			return false;
		} else {
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			if (networkinfo == null) {
				return false;
			}

			return networkinfo.isConnected();
		}
	}

}

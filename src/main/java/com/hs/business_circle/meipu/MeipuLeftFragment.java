/*
 * Shows one user's shop (cover, name, summary, phone, address, weixin) and opens edit screens for
 * it. onCreateView inflates the layout by resource name, onViewCreated binds the views, and
 * onActivityCreated reads the stored user and, if there is one, loads the shop. When offline the
 * shop comes from local storage; a request also goes through CommandCenter, whose reply
 * MeipuCommandCallback parses before MeipuLeftHandler's UPDATE message calls setViewData. Taps
 * start edit activities with request codes 110, 111 and 112, and onActivityResult merges their
 * results into mShop and redraws; phone and address taps offer a call or a map page.
 */
package com.hs.business_circle.meipu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.MyAddressActivity;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.HttpUtilsForDetails;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;
import com.hs.exception.ModuleException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

public class MeipuLeftFragment extends Fragment implements Observer,View.OnClickListener{
	// 商店名称,描述,地址,电话
	TextView shopName;
	private TextView shopDesc, shopAddress, shopPhone,shop_toptitle,shop_toptitle1,phone_title,address_title,weixin_title,weixin_msg;
	private ImageView shopLogo;
	private ImageView editShopLogo,editShopMsg,editShopAddress;
	/** 用于设置图片内容 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**#####################数据加载########################*/
	public static final int UPDATE = 444;
	// 数据加载成功(第一次生成店铺数据)
	public static final int CREATE_DATA_SUCC = 0x01;
	// 数据加载失败
	public static final int CREATE_DATA_FAILED = 0x02;
	public static final int UPDATE_DATA_SUCC=0x03;
	public static final int UPDATE_DATA_FAILED = 0x04;
	/**
	 * Bundle key under which mFlag travels in the fragment arguments and in saved instance state.
	 */
	public static final String MAIN_FLAG = "main_flag";
	/** 店铺数据*/
    Shop mShop;
	/** 店铺封面    */
	private RelativeLayout rlayout_c;
	private ScrollView scrollview_id;
	/** 主界面标识 */
	private String mFlag;
	private View view;
	/**
	 * Stored user read in onActivityCreated; when null no shop load is started. MeipuLeftHandler
	 * reads its nickname to name a newly created shop.
	 */
	UserPrivacy user;
	// 简介
	private RelativeLayout introduce_shop,rl;
	// 地址
	private RelativeLayout rl2;
	//图片
	private RelativeLayout rl3;
	/**
	 * resource and pkgName are set in onCreateView and must be set before initView and setPhotos,
	 * which resolve every id by name through them.
	 */
	private Resources resource;
	private String pkgName;
	private View desc_view;
	private LinearLayout add_layout;
	/***网络相关*/
	HttpUtilsForDetails httpUtilsForDetails;
	/**
	 * 数据更新  
	 */
	Handler mHandler = new MeipuLeftHandler(this);
	/**
	 * 初始化百度推送参数
	 */
	final void initWithApiKey() {
		// The "api_key" meta value read by MeipuUtils is passed to the push service;
		// MeipuLeftHandler calls this on each UPDATE that carries a shop.
		PushManager.startWork(getActivity().getApplicationContext(),0, 
				MeipuUtils.getMetaValue(getActivity(), "api_key"));
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A saved flag overrides the one onCreate read from the arguments.
		if (savedInstanceState != null) {
			mFlag = savedInstanceState.getString(MAIN_FLAG);
		}
		user=Utills.readProduct(getActivity());
		// httpUtilsForDetails must exist before initData, because a no-shop reply in
		// MeipuCommandCallback calls addShop on it.
		httpUtilsForDetails=new HttpUtilsForDetails(getActivity(),mHandler);
		if(user!=null){
			initData(user.getId());
		}
		 initListener();
	}
	private void initListener() {
	}
	/**
	 * View ids looked up by name in initView; for the same name and package they equal the R.id
	 * values that onClick compares against.
	 */
	private int shopToptitleId;
	private int shopToptitle1Id;
	private int descViewId;
	private int addLayoutId;
	private int rlayoutCId;
	private int scrollviewIdId;
	private int imageIvId;
	private int editImId;
	private int editMsgId;
	private int editAddressMsgId;
	private int bottomTvId;
	private int shopMsgId;
	private int adMsgId;
	private int phoneNumId;
	private int phoneTitleId;
	private int adMsgTitleId;
	private int weixinTitleId;
	private int weixinMsgId;
	private int introduceShopId;
	private int rlId;
	private int rl2Id;
	private int rl3Id;
	/**
	 * Each named id must exist in left_fragment_layout: getIdentifier returns 0 for an unknown
	 * name, findViewById then finds nothing, and the listener calls below dereference the views.
	 */
	private void initView(View view){
		descViewId=resource.getIdentifier("desc_view", "id", pkgName);
		addLayoutId=resource.getIdentifier("add_layout", "id", pkgName);
		rlayoutCId=resource.getIdentifier("rlayout_c", "id", pkgName);
		scrollviewIdId=resource.getIdentifier("scrollview_id", "id", pkgName);
		imageIvId=resource.getIdentifier("image_iv", "id", pkgName);
		editImId=resource.getIdentifier("edit_im", "id", pkgName);
		editMsgId=resource.getIdentifier("edit_msg", "id", pkgName);
		editAddressMsgId=resource.getIdentifier("edit_address_msg", "id", pkgName);
		bottomTvId=resource.getIdentifier("bottom_tv", "id", pkgName);
		shopMsgId=resource.getIdentifier("shop_msg", "id", pkgName);
		adMsgId=resource.getIdentifier("ad_msg", "id", pkgName);
		phoneNumId=resource.getIdentifier("phone_num", "id", pkgName);
		shopToptitleId=resource.getIdentifier("shop_toptitle", "id", pkgName);
		phoneTitleId=resource.getIdentifier("phone_title", "id", pkgName);
		adMsgTitleId=resource.getIdentifier("ad_msg_title", "id", pkgName);
		shopToptitle1Id=resource.getIdentifier("shop_toptitle1", "id", pkgName);
		weixinTitleId=resource.getIdentifier("weixin_title", "id", pkgName);
		weixinMsgId=resource.getIdentifier("weixin_msg", "id", pkgName);
		introduceShopId=resource.getIdentifier("introduce_shop", "id", pkgName);
		rlId=resource.getIdentifier("rl", "id", pkgName);
		rl2Id=resource.getIdentifier("rl2", "id", pkgName);
		rl3Id=resource.getIdentifier("rl3", "id", pkgName);
		desc_view=view.findViewById(descViewId);
		add_layout=(LinearLayout) view.findViewById(addLayoutId);
		rlayout_c=(RelativeLayout) view.findViewById(rlayoutCId);
		scrollview_id=(ScrollView) view.findViewById(scrollviewIdId);
		shopLogo = (ImageView)view.findViewById(imageIvId);
		editShopLogo=(ImageView) view.findViewById(editImId);
		editShopMsg=(ImageView) view.findViewById(editMsgId);
		editShopAddress=(ImageView) view.findViewById(editAddressMsgId);
		shopName = (TextView) view.findViewById(bottomTvId);
		shopDesc = (TextView) view.findViewById(shopMsgId);
		shopAddress = (TextView) view.findViewById(adMsgId);
		shopPhone = (TextView) view.findViewById(phoneNumId);
		shop_toptitle=(TextView) view.findViewById(shopToptitleId);
		phone_title=(TextView) view.findViewById(phoneTitleId);
		address_title=(TextView) view.findViewById(adMsgTitleId);
		shop_toptitle1=(TextView) view.findViewById(shopToptitle1Id);
		weixin_title=(TextView) view.findViewById(weixinTitleId);
		weixin_msg=(TextView) view.findViewById(weixinMsgId);
		introduce_shop=(RelativeLayout) view.findViewById(introduceShopId);
		rl = (RelativeLayout)view.findViewById(rlId);
		rl2 = (RelativeLayout)view.findViewById(rl2Id);
		rl3 = (RelativeLayout)view.findViewById(rl3Id);
		// Ten views share this fragment as their click listener, and onClick groups them by the
		// screen they open.
		editShopLogo.setOnClickListener(this);
		editShopMsg.setOnClickListener(this);
		editShopAddress.setOnClickListener(this);
		shopLogo.setOnClickListener(this);
		shopPhone.setOnClickListener(this);
		shopAddress.setOnClickListener(this);
		introduce_shop.setOnClickListener(this);
		rl.setOnClickListener(this);
		rl3.setOnClickListener(this);
		rl2.setOnClickListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		resource=getActivity().getResources();
		pkgName=getActivity().getPackageName();
		// The layout is also found by name; attachToRoot is false because the fragment manager
		// adds the returned view to the container.
		view=inflater.inflate(resource.getIdentifier("left_fragment_layout", "layout", pkgName), container, false);
		return view;
	}
	/**
	 * 用来区别主界面
	 * @param flag 主界面标识
	 */
	public static MeipuLeftFragment newInstance(String flag) {
		// Storing the flag in arguments lets it survive recreation; onCreate reads it back into
		// mFlag.
		MeipuLeftFragment fragment = new MeipuLeftFragment();
		Bundle b = new Bundle();
		b.putString(MAIN_FLAG, flag);	
		fragment.setArguments(b);
		return fragment;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match those onClick passes to startActivityForResult: 110 name and cover,
		// 111 contact details, 112 summary. Only a non-null data Intent is applied; resultCode is
		// not consulted.
		switch (requestCode) {
		case 110:
			if(data!=null){
				Shop s=(Shop) data.getSerializableExtra("MeipuShopMsgactivity");
				int value=data.getIntExtra("value", 0);
				if(mShop==null){
				// If this fragment has no shop yet, the copy held by MeipuMainActivity is edited
				// instead.
				mShop=MeipuMainActivity.getInstace().mShop;
				}
				if(s!=null&&mShop!=null){
					// 1 copies only the name; 2 copies name and cover. Appending "" turns a null
					// name into the text "null".
					if(value==1){
						mShop.setName(s.getName()+"");
					}else if(value==2){
						mShop.setName(s.getName()+"");
						mShop.setCover(s.getCover());
					}
					setViewData(mShop);
				}
			}
			break;
		case 111:
			if(data!=null){
				Shop s=(Shop) data.getSerializableExtra("MeipuAddressMsgActivity");
				int value=data.getIntExtra("value", 0);
				if(mShop==null){
					mShop=MeipuMainActivity.getInstace().mShop;
					}
				if(s!=null&&mShop!=null){
					// Address, phone and weixin are copied together, whatever "value" holds.
					mShop.setAddress(s.getAddress());
					mShop.setPhone(s.getPhone());
					mShop.setWeixin(s.getWeixin());
					setViewData(mShop);
				}
			}
			break;
		case 112:
			if(data!=null){
				Shop s=(Shop) data.getSerializableExtra("MeipuDescActivity");
				int value=data.getIntExtra("value", 0);
				if(mShop==null){
					mShop=MeipuMainActivity.getInstace().mShop;
					}
				if(s!=null&&mShop!=null){
					// Only value 4 copies the summary, but the view is redrawn in every case that
					// has both shops.
					if(value==4){
						mShop.setSummary(s.getSummary());
					}
					setViewData(mShop);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle a = getArguments();
		if (a != null) {
			mFlag = a.getString(MAIN_FLAG);
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// super is called only when the fragment becomes visible again.
		if (!hidden)
			super.onHiddenChanged(hidden);
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(MAIN_FLAG, mFlag);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView(view);
		// Scroll to the top once initView has bound scrollview_id.
		scrollview_id.smoothScrollTo(0, 0);
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 刷新主界面数据
	 */
	@Override
	public void update(Observable observable, Object data) {
		// A non-null payload replaces mShop without redrawing; the screen changes only on the next
		// setViewData call.
		if (data != null)
			mShop = (Shop) data;
	}
     /**
      * Converts dp to pixels with the display density, rounding half up. E.g. density 2.0 and 20dp
      * gives 20*2+0.5 = 40.5, cast to 40; density 1.5 and 15dp gives 22.5+0.5 = 23.
      */
     public int dip2px(float dpValue) {
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager)BCApplication.getInstance().getSystemService(Context.WINDOW_SERVICE))
         .getDefaultDisplay()
         .getMetrics(displayMetrics);
         final float scale = displayMetrics.density;
         return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * The parameter shadows the field and must be non-null, since its getters are called before
	 * the null test in the size check.
	 */
	public void setViewData(Shop mShop){
		String shopNameStr = mShop.getName();
		String desc = mShop.getSummary();
		String shopPhoneStr=mShop.getPhone();
		String shopAddressStr=mShop.getAddress();
		String weixin=mShop.getWeixin();
		Log.d("OUTPUTTTA","name"+shopNameStr);
		Log.d("OUTPUTTTA"," desc"+desc);
		String cover= mShop.getCover();
		//设置封面图片尺寸
		if (mShop!=null&&mShop.imageModeList!=null&&!mShop.imageModeList.isEmpty()&&mShop.imageModeList.get(0)!=null&&"640".equals(getType(mShop))) {
			// Near-square image (getType returned "640"): full screen width, height reduced by
			// 20dp, e.g. 1080 − 40 = 1040 px at density 2.
			shopLogo.getLayoutParams().height = BCApplication.getInstance().screenWidth-dip2px(20) ;
			shopLogo.getLayoutParams().width=BCApplication.getInstance().screenWidth;
		}else{
			// Any other ratio, a zero dimension or a shop with no image list gets a 2:1 box, e.g.
			// 1080 wide gives 540 high.
			shopLogo.getLayoutParams().width=BCApplication.getInstance().screenWidth;
			shopLogo.getLayoutParams().height=BCApplication.getInstance().screenWidth*1/2;
		}
		// The cover is a path appended to RC_UPYUN_HTTP; with no cover no load starts and the
		// ImageView keeps what it showed before.
		if(cover!=null){
			setPhotos(NetworkConstants.RC_UPYUN_HTTP + mShop.getCover() ,shopLogo);
		}
		if (shopNameStr == null || "".equals(shopNameStr))
			shopName.setText("");
		else
			shopName.setText(shopNameStr);
		// rlayout_c is hidden on every redraw.
		rlayout_c.setVisibility(View.GONE);
		//店铺简介
		if (desc == null || "".equals(desc)) {
			// An empty summary shows the shop_toptitle placeholder and hides both the divider and
			// the summary text.
			shop_toptitle.setVisibility(View.VISIBLE);
			desc_view.setVisibility(View.GONE);
			shopDesc.setVisibility(View.GONE);
		}else{
			shop_toptitle.setVisibility(View.GONE);
			desc_view.setVisibility(View.VISIBLE);
			shopDesc.setText(desc);
			shopDesc.setVisibility(View.VISIBLE);
		}
		//店铺联系信息
		if((shopPhoneStr!= null && !"".equals(shopPhoneStr))||
				(shopAddressStr!= null && !"".equals(shopAddressStr))||
				(weixin!=null&&!"".equals(weixin))){
			// The contact block appears if any one of phone, address or weixin is non-empty; the
			// empty ones are blanked so stale text from an earlier shop does not remain.
			add_layout.setVisibility(View.VISIBLE);
			shop_toptitle1.setVisibility(View.GONE);
			if(shopPhoneStr!= null && !"".equals(shopPhoneStr))
				shopPhone.setText(shopPhoneStr);
			else
				shopPhone.setText("");
			if(shopAddressStr!= null && !"".equals(shopAddressStr))
				shopAddress.setText(shopAddressStr);
			else
				shopAddress.setText("");
			if(weixin!=null&&!"".equals(weixin))
				weixin_msg.setText(weixin);
			else
				weixin_msg.setText("");
		}else{
			// With all three fields empty the block is hidden and the shop_toptitle1 placeholder
			// is shown.
			add_layout.setVisibility(View.GONE);
			shop_toptitle1.setVisibility(View.VISIBLE);
		}
	}
	private void setPhotos(String url,ImageView Iv){
		// Options are built once, on the first call, and reused; resource must already be set
		// because the fallback drawable is resolved by name.
		if (options == null) {
			// 加载中及出错时都显示默认图片
			int defaultId=resource.getIdentifier("shop_bg_new", "drawable", pkgName);
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(defaultId)
					.showImageOnFail(defaultId)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, Iv, options);
	}
	/**
	 * The first object of the array becomes the shop. A null array returns null, and an empty
	 * array hands json2shop a null object.
	 */
	final Shop setShopData(JSONArray shopArray) {
		if (shopArray != null) {
			Shop s = JsonUtils.json2shop(shopArray.optJSONObject(0));
			return s;
		}
		return null;
	}
	/**设置图片尺寸*/
	private static String getType(Shop shop) {
		// The first image's width/height ratio is rounded to the nearest integer, and 1 counts as
		// square. E.g. 640x500 gives 1.28, which rounds to 1, so "640"; 600x400 gives 1.5, which
		// rounds to 2, so "320". A zero side returns null, which setViewData treats as not square.
		float shopHeight = ((Shop.ImageMode) shop.imageModeList.get(0)).getHeight();
		float shopWidth = ((Shop.ImageMode) shop.imageModeList.get(0)).getWidth();
		String type = null;
		if (shopHeight != 0 && shopWidth != 0) {
			double ratio = 1;
			ratio = shopWidth * 1.0 / shopHeight;
			if (Math.round(ratio) == 1)
				type = "640";
			else
				type = "320";
		}
		return type;
	}
	/**
	 * 通过uid获得店铺信息
	 * @param headUid 用户id
	 */
	private void getShopByUid(String headUid) {
		// The user id is appended to the getByCuid URL. MeipuCommandCallback receives the reply
		// and updates mShop and the handler.
		Command command = Command
				.create("/tmeipu/IMeipuModule/get",
						NetworkConstants.BASEURL + "/buc/shop/getByCuid"
								+ "/" + headUid, null);
		command.addCallback(new MeipuCommandCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			// If the command cannot be executed, the locally stored shop is shown instead.
			e.printStackTrace();
			mShop = Utills.readShop(getActivity());
			mHandler.sendEmptyMessage(UPDATE);
		}
	}
	/**
	 * 初始化数据
	 */
	private void initData( String headUid){
		// When offline the stored shop is shown at once, but the network request below is still
		// issued in either case.
		if(!BCApplication.getInstance().isNetworkAvailable(getActivity())){
			mShop = Utills.readShop(getActivity());
			mHandler.sendEmptyMessage(UPDATE);
		}
		getShopByUid(headUid);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//店铺图标修改
		case R.id.image_iv:
		case R.id.edit_im:
		case R.id.rl3:
			// Each edit screen opens only once a shop is loaded, receives it as "vo", and returns
			// through the matching request code in onActivityResult.
			if (mShop != null) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), MeipuShopMsgactivity.class);
				intent.putExtra("vo", mShop);
				startActivityForResult(intent, 110);
			}
			break;
		//描述信息简介修改
		case R.id.introduce_shop:
		case R.id.rl:
		case R.id.edit_msg:
			if (mShop != null) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), MeipuDescActivity.class);
				intent.putExtra("vo", mShop);
				startActivityForResult(intent, 112);
			}
			break;
		//商店地址
		case R.id.rl2:
		case R.id.edit_address_msg:
			if (mShop != null) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), MeipuAddressMsgActivity.class);
				intent.putExtra("vo", mShop);
				startActivityForResult(intent, 111);
			}
			break;
		//拨打电话
		case R.id.phone_num:
			// Kept in a field because MyDialOnclick reads it only when the dialog's confirm button
			// is pressed.
			phone=shopPhone.getText().toString().trim();
			MyDialOnclick dialOnclick=new MyDialOnclick();
			if(StringUtil.isEmpty(phone)){
				return;
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
			builder.setTitle("提示信息");
			builder.setMessage("是否拨叫此号码?");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", dialOnclick);
			builder.show();
			break;
		//地图查询
		case R.id.ad_msg:
			// An empty address does nothing; otherwise the map page opens in MyAddressActivity.
			String address=shopAddress.getText().toString().trim();
			if(StringUtil.isEmpty(address)){
				return;
			}
			Intent intent=new Intent(getActivity(), MyAddressActivity.class);
			// The encoded address is appended after BaiduIndexUrl, followed by fixed map parameters.
			intent.putExtra("url", NetworkConstants.BaiduIndexUrl+Uri.encode(address)+"&c=1"+"&searchFlag=bigBox"+"&version=5"+"&exptype=dep/vt=map");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 拨打电话
	 */
	class MyDialOnclick implements DialogInterface.OnClickListener,View.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// ACTION_CALL places the call directly rather than opening the dialer.
			Intent intent=new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+phone));
			startActivity(intent);
		}
		@Override
		public void onClick(View v) {
		}
		
	}
	/**
	 * Number to dial, set by onClick just before the confirmation dialog is shown.
	 */
	String phone;
}

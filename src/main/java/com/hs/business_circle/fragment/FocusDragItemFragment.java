/*
 * Shows the shops the current user follows in a paged drag-and-drop grid with a page indicator,
 * sizing each page from the screen height. onCreate reads the user and measures rows per page.
 * onCreateView and onViewCreated bind the grid to the current page list, and onActivityCreated
 * requests every followed shop at once; ShopListCallback and CancelFocusCallback receive the
 * responses. Tapping an item opens its details, and tapping its delete icon posts a cancel-follow
 * request. A follow change reported from elsewhere either removes the shop at once or sets
 * pendingRefresh, so the list reloads when the fragment is next shown.
 */
package com.hs.business_circle.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.MobileDetailsActivity;
import com.hs.business_circle.adapter.PagedGridAdapter;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.draggridview.PagedDragDropGrid;
import com.hs.business_circle.entities.FocusPage;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.util.Utills;
import com.hs.business_circle.widget.LibCirclePageIndicator;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FocusDragItemFragment extends BaseFragment implements View.OnClickListener{
	
	private PagedDragDropGrid dragGrid;
	LibCirclePageIndicator pageIndicator;
	private View rootView; 
	private PagedGridAdapter pagedAdapter;
	private final String logTag = "FocusDragItemFragment";
	/**
	 * FocusPage list handed to each PagedGridAdapter; buildPages appends to it and clears it first
	 * only when refreshing.
	 */
	private List pages;
	private int pageCount;
	private int gridHeight;
	private int rowsPerPage;
	private int columns;
	private double rowSpacing;
	private int pageSize;
	private int currentPage;
	private UserPrivacy user;
	Dialog progressDialog;
	/**
	 * Set by a deferred follow change; showing the fragment again while it is true reloads the
	 * whole list.
	 */
	private boolean pendingRefresh;

	public FocusDragItemFragment() {
		pages = new ArrayList();
		pendingRefresh = false;
	}

	// Fits as many grid rows as the visible screen height allows
	private void calculateGridLayout() {
		currentPage = 1;
		BCApplication currentWorker = BCApplication.getInstance();
		
		int height = (int)getActivity().getResources().getDimension(R.dimen.focus_gridview_paddingTop);
		// Subtracts the indicator, header, window-top offset (reservedSize, stored by onCreate
		// just before this runs), reserved height and the grid's top padding from the screen
		// height.
		gridHeight = currentWorker.screenHeight - currentWorker.indicatorHeight 
									  - currentWorker.headerHeight
									  - currentWorker.reservedSize 
									  - currentWorker.reservedHeight
									  - height;
		
		int rowHeight = (int)getActivity().getResources().getDimension(R.dimen.focus_gridview_rowheight);
		// Integer division drops any partial row: gridHeight 700 with rowHeight 160 gives 4 rows,
		// so 12 items per page, and leaves 60 px, which dif / 3.0 turns into 20.0.
		rowsPerPage = gridHeight / rowHeight;
		columns = 3;
		
		int dif = gridHeight % rowHeight;
		pageSize = rowsPerPage * 3;
		rowSpacing = dif / 3.0;
		Log.d(logTag, "gridview verticalSpacing" + "=" + rowSpacing);
	}
	
	private void openShopDetails(Shop shop) {
		Intent intent = new Intent(getActivity(), MobileDetailsActivity.class);
		intent.putExtra("shop", shop);
		// The activity starts this request, so the result for code 114 reaches the activity's
		// onActivityResult, not this fragment's.
		getActivity().startActivityForResult(intent, 114);
	}
	
	/**
	 * Shows a loading dialog and posts the user id to the shop's cancel-follow URL;
	 * CancelFocusCallback gets the response along with the shop.
	 */
	private void cancelFollow(final Shop shop, final String userId) {
		
		progressDialog = DialogHelper.showLoadingDialog(activity, null, getString(R.string.dialog_progress_loading));
		
		String url = NetworkConstants.SHOPDETAILS
        				+ "/buc/shop/cancelFollow/" + shop.getId();
		
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		TTAsyncHttp.post(activity, url, params, new CancelFocusCallback(this, shop));
	}
		
	private void loadFollowShops(String uid, int page, int pageSize, boolean cancelLoadImage) {
		
		// No dialog is shown while hidden, so a background reload is silent and progressDialog
		// keeps its previous reference.
		if(!isHidden()) {	
			progressDialog = DialogHelper.showLoadingDialog(activity, null, getString(R.string.dialog_progress_loading));
		}
		
		String url = NetworkConstants.BASEURL
			+ "/buc/shop/listFollowShops" + "/" + uid;
		RequestParams params = new RequestParams();
		// Both callers pass Integer.MAX_VALUE as the size, which fetches every followed shop in
		// one page.
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(pageSize));
		TTAsyncHttp.get(activity, url, params, new ShopListCallback(this, cancelLoadImage));
	}
	
	/**
	 * Ignores its argument; true only when the grid has a delete view and that view is currently
	 * shown.
	 */
	private boolean isDeleteButtonShown(View view) {
		
		View delView = dragGrid.getDelView();
		if(delView == null) return false;
		return delView.isShown();
	}
	
	/**
	 * Does nothing once the fragment is detached; while hidden it still dismisses the dialog but
	 * skips the toast.
	 */
	final void onLoadFailed() {
		
		if(isAdded()) {
			DialogHelper.dismissDialog(progressDialog);
			if(!isHidden())
				toast(R.string.get_nearby_shops_failed);
		}
	}
	
	 private void hideDeleteMode(View view) {
	 	
	 	dragGrid.hideDeleteView();
	 }
	 
	 /**
	  * Removes the shop from both the adapter data and the grid items, then repaginates; the
	  * indicator count is read from pages.
	  */
	 void removeShopFromGrid(Shop shop) {
	 	
		pagedAdapter.removeShop(shop);
		dragGrid.removeItem(shop);
		dragGrid.notifyDataSetChanged();
		dragGrid.refreshPages();
		updatePageIndicator();
	}
	 
	 private void updatePageIndicator() {
		pageIndicator.setIndicateCount(pages.size());
    	pageIndicator.refresh();
	 }

	/**
	 * With deffer true it only flags a full reload for the next time the fragment is shown;
	 * otherwise it removes the shop now. It is ignored when the fragment is detached or shop is
	 * null.
	 */
	public void onFollowStateChanged(Shop shop, boolean deffer) {
		
		if(!isAdded() || shop == null) return;
		if(deffer)
			pendingRefresh = true;
		else  
			removeShopFromGrid(shop);
	}
	
	/**
	 * Splits shops into pages of rowsPerPage * columns items, rounding the page count up: at 12
	 * per page, 25 shops give pages of 12, 12 and 1, while 24 give 2 pages and 0 give none.
	 * rowsPerPage must be at least 1, or the modulo throws ArithmeticException.
	 */
	protected void buildPages(List shops, boolean refreash) {
		
		if(refreash) pages.clear();
		int min = rowsPerPage * columns;
		if(shops.size() % min != 0)
			pageCount = 1 + shops.size() / min;
		else 
			pageCount = shops.size() / min;
		for(int i = 0; i < pageCount; i++) {
			FocusPage page = new FocusPage();
			List items = new ArrayList();
			if(shops.size() < min) {
				for(int j = 0; j < shops.size(); j++) {
					Shop shop = (Shop)shops.get(j);
					items.add(shop);
				}
				page.setItems(items);
			} else {
				int count = (i + 1) * min < shops.size() ? (i + 1) * min : shops.size();
				// k runs over the slots i*min up to count while offset walks the same range from
				// 0, so shops i*min through count-1 are read.
				for(int k = i * min, offset = 0; k < count; k++) {
					Shop shop = (Shop)shops.get(i * min + offset);
					items.add(shop);
					offset++;
				}
				page.setItems(items);
			}
			pages.add(page);
		}

		// A new adapter replaces the one from onViewCreated, and the click listener and indicator
		// are bound again for the new pages.
		pagedAdapter = new PagedGridAdapter(getActivity(), dragGrid, pages, rowsPerPage, columns, this);
		dragGrid.setAdapter(pagedAdapter, refreash);
		dragGrid.setClickListener(this);
		updatePageIndicator();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts at page 1, which calculateGridLayout set; user comes from onCreate, which has
		// already run.
		loadFollowShops(user.getId(), currentPage, Integer.MAX_VALUE, false);
	}

	@Override
	public void onClick(View view) {
		
		// The delete icon cancels following the selected shop. Tapping an item first leaves delete
		// mode if its delete view is showing; otherwise it opens details for the Shop stored in
		// the item's tag.
		switch(view.getId()){
		case R.id.focus_drag_gridview_item_delete_ic:
			if(dragGrid.getSelectObject() != null) {
				Shop shop = (Shop)dragGrid.getSelectObject();
				cancelFollow(shop, user.getId());
			}
			break;
		case R.id.drag_gridview_item_layout:
			if(isDeleteButtonShown(view)) {
				hideDeleteMode(view);
				break;
			}
			Object tag = view.getTag();
			if((tag instanceof Shop)) {
				openShopDetails((Shop)tag);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		user = Utills.readProduct(BCApplication.getInstance());
		
		// The top of the visible display frame is the space above the window content; it is stored
		// before calculateGridLayout so the grid height can subtract it.
		ViewGroup viewGroup = (ViewGroup)getActivity().getWindow().getDecorView();
		Rect r = new Rect();
		viewGroup.getWindowVisibleDisplayFrame(r);
		BCApplication.getInstance().reservedSize = r.top;
		calculateGridLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_focus_grid_drag, container, false);
		setHeardView(rootView);
		mHeardTitle.setText(getActivity().getString(R.string.focus_list_title));
		dragGrid = (PagedDragDropGrid)rootView.findViewById(R.id.focus_drag_gridview);
		pageIndicator = (LibCirclePageIndicator) rootView.findViewById(R.id.focus_list_viewpager_indicate);
		return rootView;
	}

	@Override
	public void onDestroy() {
		currentPage = 1;
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		
		// Hiding clears any pending refresh, so only a flag set while hidden survives to the next
		// show, which reloads with cancelLoadImage true.
		if(hidden)
			pendingRefresh = false;
		else if(pendingRefresh)
			loadFollowShops(user.getId(), currentPage, Integer.MAX_VALUE, true);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Binds the grid before any response arrives, so the first layout shows whatever pages
		// holds; buildPages replaces this adapter when it runs.
		pagedAdapter = new PagedGridAdapter(getActivity(), dragGrid, pages, rowsPerPage, columns, FocusDragItemFragment.this);

		pageIndicator.setIndicateCount(pages.size());
		dragGrid.setAdapter(pagedAdapter, false);
		dragGrid.setBackgroundColor(0xFFCCCCCC);
		dragGrid.setOnPageChangedListener(new PagedGridListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

}

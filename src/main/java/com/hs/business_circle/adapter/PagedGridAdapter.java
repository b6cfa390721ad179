/*
 * Supplies a paged, drag-and-drop grid of followed shops to PagedDragDropGrid. Pages are FocusPage
 * objects, each holding Shop items; the grid reads page counts, item counts and tile views from
 * here, and moveItem, swapItems2 and insertItem rearrange items within one page or across
 * neighbouring pages. removeShop deletes a shop, pulls one item forward from each later page and
 * drops a trailing empty page. Tiles load shop logos through the shared ImageLoader, so it must be
 * initialized before any tile is built.
 */
package com.hs.business_circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.draggridview.DragGridAdapter;
import com.hs.business_circle.draggridview.PagedDragDropGrid;
import com.hs.business_circle.entities.FocusPage;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.BitmapHandleUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分页适配器
 */
public class PagedGridAdapter
		implements
			DragGridAdapter {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 界面的渲染工具
	 */
	private LayoutInflater inflater;

	/**
	 * 某一页的条目的数
	 */
	private int itemCount;

	/**
	 * 所有的关注页面
	 */
	private List pages;

	/**
	 * 列的个数
	 */
	private int columnCount;

	/**
	 * 图片加载器的设置项
	 */
	private DisplayImageOptions displayOptions;

	/**
	 * 默认的位图资源
	 */
	private Bitmap defaultBitmap;

	/**
	 * 拖动控件
	 */
	PagedDragDropGrid gridView;

	/**
	 * 删除点击监听器
	 */
	private View.OnClickListener deleteClickListener;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param gridView
	 *            用户滑动的表格视图
	 * @param pages
	 *            传入的一组页数对象
	 * @param itemCount
	 *            条目的个数
	 * @param columnCount
	 *            列的个数
	 * @param deleteClickListener
	 *            删除点击监听器
	 */
	public PagedGridAdapter(Context context, PagedDragDropGrid gridView, List pages, int itemCount, int columnCount,
			final View.OnClickListener deleteClickListener) {
		this.context = context;
		this.gridView = gridView;
		// A null pages list is replaced by an empty one; a non-null list is used directly, so
		// every edit below also changes the caller's list.
		setPages(pages);
		this.itemCount = itemCount;
		this.columnCount = columnCount;
		this.deleteClickListener = deleteClickListener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The default icon is decoded once, rounded with radius 360, and wrapped as a drawable
		// shown while loading, for an empty URI and on failure.
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.focus_shop_item_deflut_ic);
		defaultBitmap = BitmapHandleUtil.createRoundcornerBitmap(defaultBitmap, 360.0F);
		BitmapDrawable defaultBitmap2 = new BitmapDrawable(context.getResources(), defaultBitmap);
		// Loaded logos are also drawn with radius 360 and cached in memory and on disk;
		// resetViewBeforeLoading clears the view first so an earlier image is not left showing.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(defaultBitmap2).showImageForEmptyUri(defaultBitmap2).showImageOnFail(defaultBitmap2).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360)).build();
	}

	/**
	 * 设置关注页面集合，为空时使用空集合
	 * 
	 * @param pages
	 *            关注的页数集合
	 */
	private void setPages(List pages) {
		if (null == pages) {
			this.pages = new ArrayList();
		} else {
			this.pages = pages;
		}
	}

	/**
	 * A page index past the end yields an empty immutable list instead of an exception; a negative
	 * index still throws.
	 */
	private List getPageItems(int page) {
		List items;
		if (pages.size() > page) {
			items = ((FocusPage) pages.get(page)).getItems();
		} else {
			items = Collections.emptyList();
		}
		return items;
	}

	/**
	 * 返回某位的关注的页面对象
	 * 
	 * @param position
	 *            关注的页面位置
	 * @return 关注的页面对象
	 */
	private FocusPage getPage(int position) {
		// No range check; an index outside the list throws.
		return (FocusPage) pages.get(position);
	}

	/**
	 * 返回第page页position位置的店铺对象
	 * 
	 * @param page
	 *            页数
	 * @param position
	 *            在page页面的位置
	 * @return 返回店铺对象
	 */
	private Shop getShop(int page, int position) {
		return (Shop) getPageItems(page).get(position);
	}

	/**
	 * 把当前页position位置的元素移到前一页
	 * 
	 * @param page
	 *            当前的页数
	 * @param position
	 *            元素的位置
	 */
	private void moveItemToPreviousPage(int page, int position) {
		// Page 0 has no previous page and is left unchanged; otherwise the item removed at
		// position is handed to the previous page through addItem.
		int previousPage = page - 1;
		if (previousPage >= 0) {
			FocusPage currentPageList = getPage(page);
			FocusPage previousPageList = getPage(previousPage);
			Shop shop = currentPageList.removeItem(position);
			previousPageList.addItem(shop);
		}
	}

	/**
	 * 获取页数
	 * 
	 * @return 返回关注分页的页数
	 */
	@Override
	public int getPageCount() {
		return pages.size();
	}

	/**
	 * 获取当前位置的关注页面的条目计数
	 * 
	 * @return 返回当前页面条目的个数
	 */
	@Override
	public int getPageForPosition(int position) {
		// Returns the number of items on the page with index position, or 0 for a page past the
		// end.
		return getPageItems(position).size();
	}

	/**
	 * 返回当前某个页码，某个条目的视图
	 * 
	 * @param page
	 *            当前的页码
	 * @param position
	 *            某个页码的条目位置
	 * @return 某个页码，某个条目的视图
	 */
	@Override
	public View getItemView(int page, int position) {
		// A fresh tile is inflated on every call; nothing is recycled.
		LinearLayout myGridLayout = (LinearLayout) inflater.inflate(R.layout.focus_shop_drag_grid_item, null);
		ImageView focusGridItemView = (ImageView) myGridLayout.findViewById(R.id.focus_list_shop_icon);
		TextView focusShopTitle = (TextView) myGridLayout.findViewById(R.id.focus_list_shop_title);
		ImageView deleteIcon = (ImageView) myGridLayout.findViewById(R.id.focus_drag_gridview_item_delete_ic);
		Shop shop1 = getShop(page, position);
		// The one delete listener is shared by every tile's delete icon.
		deleteIcon.setOnClickListener(deleteClickListener);
		// The logo URL is NetworkConstants.RC_UPYUN_HTTP, then the shop's logo value, then the
		// "!wh1" suffix.
		String shopLog = NetworkConstants.RC_UPYUN_HTTP + shop1.getLogo() + "!wh1";
		ImageLoader.getInstance().displayImage(shopLog, focusGridItemView, displayOptions);
		focusShopTitle.setText(shop1.getName());
		// Every page's tiles get the long-click that starts a drag.
		myGridLayout.setClickable(true);
		myGridLayout.setOnLongClickListener(new PagedGridLongClickListener(this));
		return myGridLayout;
	}

	/**
	 * 交换某一页的两个不同位置的条目
	 * 
	 * @param page
	 *            滑动到那个页面
	 * @param oldPosition
	 *            老的数据的位置
	 * @param newPosition
	 *            新的数据的位置
	 */
	@Override
	public void moveItem(int page, int oldPosition, int newPosition) {
		// Both positions are on the same page; the swap itself is done by FocusPage.swapItems.
		FocusPage focusPage = getPage(page);
		focusPage.swapItems(oldPosition, newPosition);
	}

	/**
	 * 从项目中删除某一个shop对象的关注信息
	 * 
	 * @param shop
	 *            与用户关注的shop对应的对象
	 */
	public void removeShop(Shop shop) {
		// size is read once before the loop. Each page holding the shop loses it, then each later
		// page j hands its item 0 to page j-1 through moveItemToPreviousPage. Example with three
		// pages holding A B, C D and E, removing B: page 0 loses B and gains C, page 1 loses C and
		// gains E, and page 2 is left empty, so the check below removes it.
		int size = pages.size();
		for (int i = 0; i < size; i++) {
			if (getPage(i).getItems().contains(shop)) {
				getPage(i).getItems().remove(shop);
				if (i < size) {
					for (int j = i + 1; j < size; j++) {
						moveItemToPreviousPage(j, 0);
					}
				}
			}
		}
		// Only the last page is checked, and at most one page is dropped per call.
		if (size > 0 && (!pages.isEmpty()) && (getPage(size - 1).getItems().isEmpty())) {
			pages.remove(size - 1);
		}
	}

	/**
	 * 返回每页条目的个数
	 * 
	 * @return 返回每页条目的个数
	 */
	@Override
	public int getItemCount() {
		// Items per page as passed to the constructor, not derived from rows and columns.
		return itemCount;
	}

	/**
	 * 返回页的开始数值
	 * 
	 * @param page
	 *            页数
	 * @return 页的开始数值
	 */
	@Override
	public int getPageStart(int page) {
		// Every page's items start at index 0.
		return 0;
	}

	/**
	 * 交换当前页position位置的元素与前一页的末尾元素
	 * 
	 * @param page
	 *            当前滑动到的页数
	 * @param position
	 *            拖动的位置
	 */
	@Override
	public void swapItems2(int page, int position) {
		// Page 0 is left unchanged. Otherwise the item at position leaves this page and the
		// previous page's last item comes here via addItem, so both page sizes stay the same; the
		// previous page must not be empty.
		int previousPage = page - 1;
		if (previousPage >= 0) {
			FocusPage currentPageList = getPage(page);
			FocusPage previousPageList = getPage(previousPage);
			Shop shop = currentPageList.removeItem(position);
			Shop lastAnchor = previousPageList.removeItem(previousPageList.getItems().size() - 1);
			currentPageList.addItem(lastAnchor);
			previousPageList.addItem(shop);
		}
	}

	/**
	 * 返回关注页面的列数
	 * 
	 * @return 关注页面的列数
	 */
	@Override
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * 交换第page页position位置的元素与下一页的第一个元素
	 * 
	 * @param page
	 *            当前滑到的页数
	 * @param position
	 *            当前拖动的位置
	 */
	@Override
	public void insertItem(int page, int position) {
		// The last page is left unchanged. Otherwise the item at position goes to the next page
		// and that page's first item comes to this one, keeping both sizes.
		int nextPage = page + 1;
		if (nextPage < this.getPageCount()) {
			FocusPage currentPageList = getPage(page);
			FocusPage nextPageList = getPage(nextPage);

			Shop currentAnchor = currentPageList.removeItem(position);
			Shop nextAnchor = nextPageList.removeItem(0);
			nextPageList.addItem(currentAnchor);
			currentPageList.addItem(nextAnchor);
		}
	}

	/**
	 * 获取行数
	 * 
	 * @return 返回行数
	 */
	@Override
	public int getRowCount() {
		// Fixed at two rows whatever the item count.
		return 2;
	}

	/**
	 * 删除某页某个位置的关注对象
	 * 
	 * @param page
	 *            某页页数
	 * @param position
	 *            某页的位置
	 */
	@Override
	public void setItemAt(int page, int position) {
		// Deletes the item at position on that page through FocusPage.deleteItem.
		FocusPage focusPage = getPage(page);
		focusPage.deleteItem(position);
	}

	/**
	 * 返回某个分页page，某个位置position的关注对象
	 * 
	 * @param page
	 *            分页数
	 * @param position
	 *            分页内位置
	 * @return 返回某个分页page，某个位置position的关注对象
	 */
	@Override
	public Object getItem(int page, int position) {
		// A page past the end gives an empty list, so any position there throws
		// IndexOutOfBoundsException.
		return getPageItems(page).get(position);
	}

	/**
	 * 是否正在编辑状态
	 * 
	 * @return 是否正在编辑状态
	 */
	@Override
	public boolean isEditing() {
		// Always false.
		return false;
	}

	/**
	 * 是否没有数据
	 * 
	 * @return 判断是否没有数据
	 */
	@Override
	public boolean isEmpty2() {
		// Always false, even when there are no pages.
		return false;
	}

}

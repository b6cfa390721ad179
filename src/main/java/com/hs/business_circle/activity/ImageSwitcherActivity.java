/*
 * Full-screen image viewer that receives an image list and a start position as extras, builds one
 * page view per image plus a row of indicator dots, and keeps the dots, the summary text and the
 * bottom bar in step as pages change. ImagePagerAdapter serves the pages, and loadImage fetches
 * each image into a photo view while listeners drive the loading layout and the round progress
 * bar. With exactly two images the list is doubled to four pages, and onPageSelected folds page
 * indexes back onto the two originals.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.ui.RoundProgressBar;
import com.hs.path.photoview.myview.MyPhotoView;
import com.hs.path.photoview.myview.sample.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ImageSwitcherActivity
 * @Description: 大图显示界面
 */

public class ImageSwitcherActivity extends BaseActivity implements
        android.support.v4.view.ViewPager.OnPageChangeListener {
    private HackyViewPager viewPager;
    private LinearLayout dotsLayout;
    private Intent intent;
    private int position;
    private TextView titleText;
    private LinearLayout bottomLayout;
    private int currentDot = 0;
    /**
     * ImageMode items from the "imageList" extra; with two items this is replaced by the doubled
     * list.
     */
    List images, views;
    ImagePageViewHolder currentHolder;
    /**
     * expandedImages is non-null only in the two-image case; holders runs parallel to views, with
     * one entry per page.
     */
    private List expandedImages, holders;
    View dotView;

    /**
     * 初始化Views
     */
    private void initViews() {
        // 跳转到PhotoViews的父布局
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        // 小点点所在的布局
        dotsLayout = (LinearLayout) findViewById(R.id.ll_points);
        // 底部的显示图片的描述
        titleText = (TextView) findViewById(R.id.tv_title);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // Display the image list
        if (images != null && images.size() > 0) {
            views = new ArrayList();
            holders = new ArrayList();
            // The bottom bar is made transparent when the start image has no summary.
            if (((Goods.ImageMode) images.get(position)).getSummary() == null 
                    || ((Goods.ImageMode) images.get(position)).getSummary().equals("")) {
                bottomLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            // Dots are created before any doubling, so their count matches the original image
            // count, and each starts disabled.
            for (int i = 0; i < images.size(); i++) {
                // set spot parameter
                dotView = new View(this);
                dotView.setBackgroundResource(R.drawable.point_background);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) getResources().getDimension(
                                R.dimen.shop_detail_marginq),
                        (int) getResources().getDimension(
                                R.dimen.shop_detail_marginq));
                params.leftMargin = (int) getResources().getDimension(
                        R.dimen.shop_detail_marginq);
                params.topMargin = (int) getResources().getDimension(
                        R.dimen.circel_indicate_height);
                dotView.setLayoutParams(params);
                dotView.setEnabled(false);
                // add the ID to dots Layout
                dotsLayout.addView(dotView);
            }
            // 页面只有二张图片时，为其多显示一遍实现假循环
            if (images.size() == 2) {
                // After this, images has four entries in the order 0, 1, 0, 1.
                expandedImages = new ArrayList();
                expandedImages.addAll(images);
                expandedImages.addAll(images);
                images = expandedImages;
            }

            // 初始化内容区域
            for (int i = 0; i < images.size(); i++) {
                // Each page gets its own holder, stored as the view's tag and in holders at the
                // same index as in views.
                currentHolder = new ImagePageViewHolder(this);
                View view = View.inflate(ImageSwitcherActivity.this,
                        R.layout.item_image_swither, null);
                currentHolder.photoView = (MyPhotoView) view
                        .findViewById(R.id.imageView);
                currentHolder.loadingLayout = (LinearLayout) view
                        .findViewById(R.id.ll_loading);
                currentHolder.progressBar = (RoundProgressBar) view
                        .findViewById(R.id.progress_id);
                view.setTag(currentHolder);
                holders.add(currentHolder);
                views.add(view);
            }
        }

        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setOnPageChangeListener(this);

        // position must be below the original image count, since it indexes both images and the
        // dots.
        viewPager.setCurrentItem(position);
        /* 进入时直接跳转到当前的页面 */
        dotsLayout.getChildAt(position).setEnabled(true);
        titleText.setText(((Goods.ImageMode) images.get(position)).getSummary());
    }

    /**
     * 加载图片
     */
    final void loadImage(Goods.ImageMode imageMode, MyPhotoView photoview,
                         RoundProgressBar progressBar, LinearLayout loadlayout) {
        // The options object is built on first use and reused for later images; empty or failed
        // loads show loading_error.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .showImageForEmptyUri(R.drawable.loading_error)
                    .showImageOnFail(R.drawable.loading_error).resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisk(true).build();
        }
        // The URL is the image host followed directly by the rid.
        String url = NetworkConstants.RC_UPYUN_HTTP + imageMode.getRid();
        ImageLoader.getInstance().displayImage(url,
                photoview, options, new ImageLoadStateListener(this,
                        loadlayout, progressBar),
                new ImageProgressListener(this, progressBar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_switcher_layout);
        intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without a bundle, images stays null and position stays 0.
        if (null != bundle) {
            images = (List) bundle.get("imageList");
            position = bundle.getInt("position");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In the two-image case, clearing expandedImages also empties images, because both refer
        // to the same list.
        if (expandedImages != null)
            expandedImages.clear();
        if (views != null)
            views.clear();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // 当面原有两张图时候加载了四张这里重置下索引值
        int tempIndex = index;
        // In the two-image case pages 0 to 3 map to 0, 1, 0, 1, so page 3 gives tempIndex 1.
        // Otherwise index % size leaves an in-range index unchanged, and a single image keeps the
        // index as it is.
        if (expandedImages != null && expandedImages.size() == 4) {
            tempIndex = index % 2;
        } else if (images.size() > 1) {
            tempIndex = index % images.size();
        }

        // 切换后重置缩放状态
        ((ImagePageViewHolder) holders.get(tempIndex)).photoView
                .a(1.0F, true);

        titleText.setText(((Goods.ImageMode) images.get(tempIndex)).getSummary());
        // Disables the previous dot and enables the new one; tempIndex is already below the dot
        // count, so the modulo leaves it unchanged.
        dotsLayout.getChildAt(currentDot).setEnabled(false);
        dotsLayout.getChildAt(tempIndex % images.size()).setEnabled(true);
        // update spot position
        currentDot = tempIndex % images.size();
        // title bar and summary appear hide judgment
        if (((Goods.ImageMode) images.get(tempIndex)).getSummary() == null
                || ((Goods.ImageMode) images.get(tempIndex)).getSummary().equals("")) {
            bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // A non-empty summary gets a translucent black background behind the text.
            bottomLayout.setBackgroundColor(Color
                    .parseColor("#4C000000"));
        }
    }
}

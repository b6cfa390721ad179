/*
 * Hosts the seller's tabbed main screen. onCreate takes the user from the "user" extra, or from
 * stored data if it is absent, and saves the top of the visible window frame in
 * BCApplication.reservedSize. It then wires the tab indicator to SellerTabProvider and
 * SellerTabSelectListener and adds the shop detail fragment as the first visible fragment.
 * switchFragment swaps fragments with hide and show and keeps activeFragment in step. selectTab
 * posts that work to the UI thread. setShop saves the shop and passes it to shopObservable, whose
 * only observer registered here is the shop fragment.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.fragment.ShopDetailFragment;
import com.hs.business_circle.tabindicate.LibTabPageIndicator_Single;
import com.hs.business_circle.tabindicate.TabAdapter;
import com.hs.business_circle.util.TTAsyncHttp;
import com.hs.business_circle.util.Utills;

import java.util.Observer;

/**
 * app主界面，切换Fragment的处理
 */
public class SellerTabActivity extends BaseActivity {

    FragmentManager fragmentManager;
    /**
     * Only the first tag is used here, for the shop fragment added in onCreate.
     */
    String[] fragmentTags = { "BusinessShopFragment", "LeveWordFragment", "DynamicFragment", "MoreFragment" };
    /** 商铺fragment */
    Fragment shopFragment;
    /** 当前正在处理的Fragment */
    private Fragment activeFragment;

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime;

    private LibTabPageIndicator_Single tabIndicator;
    private TabAdapter tabAdapter;
    private UserPrivacy userPrivacy;
    int[] tabIcons = { R.drawable.tab_indicator_shop_selector, R.drawable.tab_indicator_leve_word_selector,
            R.drawable.tab_indicator_dynamic_selector, R.drawable.tab_indicator_more_selector };
    int[] tabTitles = { R.string.tab_shop, R.string.tab_leave_word, R.string.tab_dynamic, R.string.tab_more };

    Bundle args;
    private Shop shop;
    /** 商铺数据获取通知器，观察者：商铺fragment-shopFragment */
    private SellerTabObservable shopObservable = new SellerTabObservable(this);

    public Shop getShop() {
        return shop;
    }

    /**
     * 改变商铺数据，并通知观察者(shopFragment)
     */
    public void setShop(Shop data, boolean state) {
        this.shop = data;
        // The dirty state is set before observers are notified, so it is already in place when
        // they receive the new shop.
        shopObservable.setDirty(state);
        shopObservable.notifyObservers(shop);
    }

    /**
     * 获取用户信息
     */
    public UserPrivacy getUserPrivacy() {
        return userPrivacy;
    }

    /**
     * 在UI线程中切换到指定的tab
     */
    final void selectTab(final int index) {
        runOnUiThread(new SellerTabSwitchTask(this, index));
    }

    /**
     * 此方法就是来负责控制fragment的切换的。
     * 
     * @param f
     * @param isAddStack
     */
    void switchFragment(Fragment f, boolean isAddStack) {
        // Only hide and show are used, so f must already be added to fragmentManager. Fragments
        // keep their views between switches.
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();

        if (this.activeFragment != null) {
            transaction.hide(this.activeFragment);
        }

        transaction.show(f);

        // activeFragment is updated before the commit, so the next switch hides f even though the
        // commit runs later.
        activeFragment = f;

        if (isAddStack) {
            transaction.addToBackStack(null);
        }

        // Allowing state loss lets a switch posted through selectTab run after the state has been
        // saved without throwing. Such a switch may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * two click exit
     */
    private void handleBackPressed() {
        // For example, a press at 10000 ms shows the toast, and a second press at 11500 ms gives a
        // gap of 1500, which is not over 2000. That second press broadcasts the exit action and
        // finishes. A gap over 2000 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            toast(R.string.confirm_exit_press);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Receivers registered for this action get the broadcast before this activity
            // finishes.
            sendBroadcast(new Intent("com.hs.businesscircle.exit"));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_common_tab);
        this.userPrivacy = (UserPrivacy) getIntent().getSerializableExtra("user");

        if (userPrivacy == null) {
            userPrivacy = Utills.readProduct(BCApplication.getInstance());
        }

        ViewGroup root = (ViewGroup) this.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // rect.top is the top of the visible window frame, stored so other code can read it from
        // the application.
        BCApplication.getInstance().reservedSize = rect.top;

        fragmentManager = getSupportFragmentManager();

        tabIndicator = (LibTabPageIndicator_Single) findViewById(R.id.common_tab_indicate);

        tabAdapter = new SellerTabProvider(SellerTabActivity.this);

        tabIndicator.setTabAdapter(tabAdapter);

        tabIndicator.setOnTabIndicateListener(new SellerTabSelectListener(this));

        // "uid" is put in only when a user is known. Otherwise the fragment gets an empty bundle.
        args = new Bundle();// 传递用户信息过去
        if (userPrivacy != null) {
            args.putString("uid", userPrivacy.getId());
        }

        // 设置默认的fragment
        shopFragment = ShopDetailFragment.newInstance(args);
        // Setting activeFragment here makes the first switchFragment call hide the shop fragment.
        activeFragment = shopFragment;
        fragmentManager.beginTransaction().add(R.id.fragment_container, shopFragment, fragmentTags[0]).commit();

        // 默认的商铺添加到观察者当中
        shopObservable.addObserver((Observer) shopFragment);

        String flagNum = getIntent().getStringExtra("flagNum");
        if (flagNum != null && !"".equals(flagNum)) {
            if (flagNum.equals("SellerTabActivity")) {
                // Opening with flagNum "SellerTabActivity" clicks index 3, the fourth tab, which
                // is tab_more in tabTitles.
                tabIndicator.setItemClick(3);
            }
        }
        // The indicator is turned off here and in onPause and on in onResume, so tabs respond only
        // while the activity is resumed.
        tabIndicator.setEnable(false);
    }

    @Override
    protected void onDestroy() {
        // Pending TTAsyncHttp requests tied to this context are cancelled before destruction.
        TTAsyncHttp.cancelRequests(this, true);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled only while a user is known. super is skipped for it, so the
        // default back handling does not run. Without a user, back falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && userPrivacy != null) {
            handleBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        tabIndicator.setEnable(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        tabIndicator.setEnable(true);
        super.onResume();
    }
}

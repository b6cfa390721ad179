/*
 * Pager adapter over a fixed list of page views held by the navigation screen. Each page's object
 * key is its own view.
 */
package com.hs.business_circle.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PageViewAdapter extends PagerAdapter {

    final NavigationActivity activity;
    /**
     * One View per page; getCount follows this list's size.
     */
    public List views;

    public PageViewAdapter(final NavigationActivity activity2, List list) {
        super();
        activity = activity2;
        views = list;
    }

    /**
     * Removes the page at this position; the list itself is not changed.
     */
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) views.get(position), 0);
        // Returning the view itself makes the identity check in isViewFromObject match it.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    /**
     * Pages keep no state, so null is returned and restoreState does nothing.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }
}

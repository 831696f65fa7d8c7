/*
 * Supplies a fixed list of prebuilt page views to a ViewPager, attaching each view to the
 * container when the pager asks for its position and detaching it when the pager releases it.
 */
package com.dortefen.kemi.logic.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ClassName: GuidePagerAdapter <br/>
 * Function: ViewPager适配器
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    private List<View> pages;

    public GuidePagerAdapter(GuideActivity activity, List<View> views) {
        this.activity = activity;
        this.pages = views;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the key returned to the pager, which is why isViewFromObject can
        // compare by identity.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}

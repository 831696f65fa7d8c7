/*
 * Supplies fragments to a ViewPager from a list set with setFragments, while the page count and
 * titles come from the titles array given to the constructor. Before each fragment is handed out,
 * createItem passes it the current scrollMode through setScrollYArgument.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dortefen.kemi.logic.client.fragment.FlexibleSpaceWithImageBaseFragment;
import com.dortefen.mislibs.view.observablescrollview.CacheFragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends CacheFragmentStatePagerAdapter {

    private int scrollMode;
    private String[] titles;
    private List<FlexibleSpaceWithImageBaseFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setFragments(List<FlexibleSpaceWithImageBaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    protected Fragment createItem(int position) {
        // fragments must be set and hold at least as many entries as titles, since getCount is
        // based on titles alone.
        FlexibleSpaceWithImageBaseFragment f = fragments.get(position);
        f.setScrollYArgument(scrollMode);
        return f;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

/*
 * Supplies a ViewPager with a caller-owned list of fragments, returning them by position and
 * reporting the list size as the page count; the list is not copied.
 */
package com.dortefen.kemi.logic.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RegistViewpagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	
	public RegistViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}

/*
 * Wraps FragmentStatePagerAdapter so that subclasses supply fragments through createItem, and the
 * adapter remembers the live fragment at each position until that fragment is destroyed.
 */
package com.dortefen.mislibs.view.observablescrollview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A FragmentStatePagerAdapter that keeps the fragments it has handed out, so a page's fragment
 * can be looked up by position while it is alive.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        Fragment f = createItem(position);
        pages.put(position, f);
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Also records fragments the base class restored from saved state, which do not pass
        // through getItem.
        pages.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class drops the fragment, so getItemAt returns null for
        // positions that are no longer alive.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getItemAt(int position) {
        return pages.get(position);
    }

    public int getItemCount() {
        return getCount();
    }
}

/*
 * Builds one tab per page of a ViewPager's adapter inside TabStrip, a horizontal LinearLayout that
 * also draws the selection bar. PageListener, registered on the pager, passes each scroll position
 * and fraction to the strip, which slides the bar between tabs. It also scrolls the row toward
 * that tab and then hands every event to the optional outside listener. The custom tab view, even
 * spreading and typeface are read only while the tabs are built, so they must be set before
 * setViewPager.
 */
package com.dortefen.mislibs.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager's page titles, with a bar under the selected tab that follows the
 * pager's scrolling. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final PageListener pageListener = new PageListener();
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private Typeface typeface;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the width of this view, so evenly spread tabs fill it.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs are inflated from the layout, their title set on its text view.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // The tab at each index takes the next color in turn, wrapping around; see onDraw.
        strip.colors = colors;
        strip.invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * The pager's page changes are passed on to this listener as well.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // The old tabs and the listener on the previous pager are removed first, so calling this
        // again rebuilds the strip for the new pager; null leaves no tabs.
        strip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
                // If the layout has no view with that id, title is null and the tab gets no text.
                title = (TextView) tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                // 16 dp in pixels: at density 2 this gives 32 px at the sides and 16 px above and
                // below.
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                title.setPadding(pad, pad / 2, pad, pad / 2);
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
                if (typeface != null) {
                    title.setTypeface(typeface);
                }
            }
            // Even spreading gives each tab width 0 and weight 1, so the tabs share the strip's
            // width equally; otherwise each tab takes its own width.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Copied to a final local so each click listener keeps its own tab's index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, lp);
        }
        // Marks the pager's current page at the start, before any scroll event arrives.
        strip.onPage(viewPager.getCurrentItem(), 0);
    }

    private void scrollToTab(int position, float offset) {
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the point at the given fraction of the tab's width sits at the left edge:
            // a tab at left 200 with width 100 and fraction 0.5 gives 250.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left and positionOffset how far, from 0 up to below 1,
            // it has scrolled toward the next page.
            strip.onPage(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Resets the fraction to 0 so the bar rests fully on the new tab.
            strip.onPage(position, 0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The tabs in a row, drawing the selection bar under them.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        int[] colors = {Color.rgb(0x33, 0xb5, 0xe5)};
        private int selected;
        /**
         * Fraction of the way from the selected tab to the next one.
         */
        private float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void onPage(int position, float offset) {
            selected = position;
            this.offset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                // Only the tab at position is selected, so views styled by the selected state show
                // which tab is current.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(selected + 1);
            if (offset > 0 && next != null) {
                // Moves both edges toward the next tab: with a tab at 0..100, the next at 100..250
                // and a fraction of 0.4, the bar runs from 40 to 160.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(colors[selected % colors.length]);
            // 3 dp tall, drawn along the bottom edge of the strip.
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}

/*
 * Lays out the holder's header, the one content child and the footer in a vertical column. Touch
 * interception watches for a downward drag at the content's top or an upward drag at its bottom. A
 * downward pull is then handled in onTouchEvent and ends in beginRefreshing or endRefreshing. An
 * upward drag goes to beginLoadingMore. The refreshing and loadingMore flags stop a second start
 * until the matching end call clears them.
 */
package com.dortefen.mislibs.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Wraps one scrolling child. Pulling down at its top shows the header and, past the header's
 * height, refreshes on release; pulling up at its bottom asks the delegate to load more and shows
 * the footer until endLoadingMore.
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * @return true if more is being loaded, false if there is nothing more
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder holder;
    private View content;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean pulling;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the content must come from XML. A layout with no child or
        // several children fails here.
        if (getChildCount() != 1) {
            throw new IllegalStateException("BGARefreshLayout must hold exactly one child");
        }
        content = getChildAt(0);
        setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder holder) {
        // Takes the old holder's views out first so that swapping holders does not stack extra
        // headers and footers.
        if (this.holder != null) {
            removeView(this.holder.header);
            removeView(this.holder.footer);
        }
        this.holder = holder;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The header goes at index 0, above the content, and the footer is added last, below it.
        addView(holder.header, 0, lp);
        addView(holder.footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder.header.setVisibility(GONE);
        holder.footer.setVisibility(GONE);
        LayoutParams contentLp = (LayoutParams) content.getLayoutParams();
        // Height 0 with weight 1 makes the content fill whatever the header and footer leave.
        contentLp.height = 0;
        contentLp.weight = 1;
        content.setLayoutParams(contentLp);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownRefreshEnable = enable;
    }

    /**
     * Shows the header and tells the delegate to refresh.
     */
    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        holder.refreshing();
        // Sets the top padding back to the bottom padding, undoing the stretch left by a pull.
        holder.header.setPadding(holder.header.getPaddingLeft(), holder.header.getPaddingBottom(),
                holder.header.getPaddingRight(), holder.header.getPaddingBottom());
        holder.header.setVisibility(VISIBLE);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
        holder.header.setVisibility(GONE);
    }

    /**
     * Asks the delegate for more; the footer shows while it loads.
     */
    public void beginLoadingMore() {
        if (loadingMore || refreshing || !holder.loadingMoreEnabled || delegate == null) {
            return;
        }
        // If the delegate returns false, the footer stays hidden and loadingMore stays false, so
        // the next drag at the bottom asks again.
        if (delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            holder.footer.setVisibility(VISIBLE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        holder.footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) false means the content is at its top. Returning true
                // takes the rest of the gesture into onTouchEvent.
                if (dy > 0 && pullDownRefreshEnable && !refreshing && !content.canScrollVertically(-1)) {
                    pulling = true;
                    holder.pulling(false);
                    holder.header.setVisibility(VISIBLE);
                    return true;
                }
                // The content cannot scroll further down, so it is at its bottom.
                if (dy < 0 && !content.canScrollVertically(1)) {
                    beginLoadingMore();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // The header's height minus its stretched top padding, the height of the text line itself.
        // It is at least 1.
        int headerHeight = Math.max(holder.header.getHeight() - holder.header.getPaddingTop(), 1);
        // Half the finger's travel: a 200 px drag pulls 100. With a header height of 60, the text
        // switches to release-to-refresh and the top padding grows to 40.
        int pulled = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                holder.pulling(pulled > headerHeight);
                holder.header.setPadding(holder.header.getPaddingLeft(), Math.max(0, pulled - headerHeight),
                        holder.header.getPaddingRight(), holder.header.getPaddingBottom());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // A release past the header's height refreshes. A shorter one hides the header
                // again.
                if (pulled > headerHeight) {
                    beginRefreshing();
                } else {
                    endRefreshing();
                }
                break;
        }
        return true;
    }
}

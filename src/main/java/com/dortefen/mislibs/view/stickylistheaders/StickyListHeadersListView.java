/*
 * Wraps a ListView in a FrameLayout with a holder on top for the pinned header. SectionAdapter
 * wraps each row in a vertical LinearLayout, with the section header above the first row of its
 * section and an empty Space above the others. Every scroll event and every data change calls
 * updateSticky with the first visible position. updateSticky shows that position's header in the
 * holder and pushes it up as the next section arrives. isSectionStart decides both which rows get
 * a header and when the pinned header is pushed.
 */
package com.dortefen.mislibs.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

/**
 * A list whose section headers are shown above the first row of each section, and whose top
 * section's header stays pinned at the top while its rows scroll under it.
 */
public class StickyListHeadersListView extends FrameLayout {
    /**
     * Built through createList in the constructor, so a subclass's override runs before that
     * subclass's own fields are set.
     */
    protected final ListView list;
    private final FrameLayout stickyHolder;
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;
    private boolean drawUnderStickyHeader = true;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = createList(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickyHolder = new FrameLayout(context);
        addView(stickyHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // updateSticky runs on every scroll callback, so it must stay cheap.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                updateSticky(first);
            }
        });
    }

    /**
     * The list that holds the rows; subclasses may give another kind.
     */
    protected ListView createList(Context context) {
        return new ListView(context);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        // The wrapper supplies the header slots, while callers keep the unwrapped adapter's
        // positions, since counts and ids pass straight through.
        list.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
        updateSticky(list.getFirstVisiblePosition());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    /**
     * @param drawUnder false to start the rows below the pinned header instead of under it
     */
    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
        drawUnderStickyHeader = drawUnder;
        updateSticky(list.getFirstVisiblePosition());
    }

    boolean isSectionStart(int position) {
        // A new section starts where the header id changes from the previous row; row 0 always
        // starts one. The adapter must be set before this is called.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void updateSticky(int first) {
        // With no rows, or a first position past the end, the pinned header is removed and the
        // next header is built from scratch.
        if (adapter == null || adapter.getCount() == 0 || first >= adapter.getCount()) {
            stickyHolder.removeAllViews();
            stickyHeader = null;
            return;
        }
        // Passes the current pinned view back for reuse. Only a different view replaces the
        // holder's content.
        View header = adapter.getHeaderView(first, stickyHeader, stickyHolder);
        if (header != stickyHeader) {
            stickyHolder.removeAllViews();
            // A view can have only one parent, so it is detached from where it was before being
            // added.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            stickyHolder.addView(header);
            stickyHeader = header;
        }
        // Reset each time, so a push from a previous scroll never lingers.
        stickyHolder.setTranslationY(0);
        View second = list.getChildAt(1);
        if (second != null && first + 1 < adapter.getCount() && isSectionStart(first + 1)
                && second.getTop() < stickyHolder.getHeight()) {
            // The list's child 1 is the row after the first visible one. When it starts a new
            // section and its top has entered the holder, the holder moves up by the overlap: a 40
            // px holder and a top of 25 give a shift of -15.
            stickyHolder.setTranslationY(second.getTop() - stickyHolder.getHeight());
        }
        // When drawing over the rows is off, the list's top padding equals the holder's height, so
        // the first row starts below the pinned header.
        int top = drawUnderStickyHeader ? 0 : stickyHolder.getHeight();
        if (list.getPaddingTop() != top) {
            list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
        }
    }

    /**
     * Puts the section header above the first row of each section.
     */
    private class SectionAdapter extends BaseAdapter {
        final StickyListHeadersAdapter inner;

        SectionAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Data changes go on to the ListView and also refresh the pinned header, which
                    // no scroll would trigger.
                    notifyDataSetChanged();
                    updateSticky(list.getFirstVisiblePosition());
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if this wrapper built it, which the tag marks.
            LinearLayout row = convertView instanceof LinearLayout && convertView.getTag() == this
                    ? (LinearLayout) convertView : null;
            View oldHeader = null;
            View oldItem = null;
            if (row != null) {
                oldItem = row.getChildAt(1);
                // Child 0 is the header slot and child 1 the inner row. A Space slot has no header
                // to recycle.
                oldHeader = row.getChildAt(0) instanceof Space ? null : row.getChildAt(0);
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setTag(this);
            }
            // Non-starting rows get an empty Space, so child 0 is always a header slot.
            View header = isSectionStart(position) ? inner.getHeaderView(position, oldHeader, row) : new Space(parent.getContext());
            row.addView(header);
            row.addView(inner.getView(position, oldItem, row));
            return row;
        }
    }
}

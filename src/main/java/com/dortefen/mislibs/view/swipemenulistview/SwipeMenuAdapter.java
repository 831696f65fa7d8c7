/*
 * Wraps a ListView's adapter so each row view sits in a SwipeMenuLayout beside a menu built for
 * its view type. Counts, ids, types and enabled states pass straight through, and the inner
 * adapter's data-change events are passed on. The menu views report taps back through onItemClick.
 * That method asks the list's listener whether to keep the menu open.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a list's adapter so each row carries the swipe menu the creator builds for its view type.
 */
class SwipeMenuAdapter extends BaseAdapter implements SwipeMenuView.OnItemClick {
    private final ListAdapter adapter;
    private final Context context;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Closes the recycled layout so a menu left open on another row does not show on this one.
        if (convertView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
            layout.close();
            View content = adapter.getView(position, layout.content, parent);
            // The inner adapter reused the content, so only the menu's position needs updating.
            // The recycled menu fits because the view types pass through and the list recycles
            // only within a type.
            if (content == layout.content) {
                layout.menuView.position = position;
                return layout;
            }
            // The inner adapter gave a new view, so the layout and its menu are rebuilt around it.
            return newLayout(position, content);
        }
        return newLayout(position, adapter.getView(position, null, parent));
    }

    private SwipeMenuLayout newLayout(int position, View content) {
        SwipeMenu menu = new SwipeMenu(context);
        // The view type is set before the creator runs, so the creator can choose items by type.
        menu.setViewType(adapter.getItemViewType(position));
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu);
        }
        SwipeMenuView menuView = new SwipeMenuView(context, menu);
        menuView.position = position;
        menuView.listener = this;
        return new SwipeMenuLayout(context, content, menuView);
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // With no listener, or when the listener returns false, the menu closes.
        boolean keepOpen = listView.menuItemClickListener != null
                && listView.menuItemClickListener.onMenuItemClick(view.position, menu, index);
        if (!keepOpen) {
            listView.closeMenu();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }
}

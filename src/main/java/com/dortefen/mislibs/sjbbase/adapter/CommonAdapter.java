/*
 * Adapter over a list of items whose rows are all views of one class made by reflection. getView
 * reuses a recycled row of that class or builds one through its public (Context) constructor, then
 * binds the row's item and the shared listener to it.
 */
package com.dortefen.mislibs.sjbbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.view.BaseAdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are views of one BaseAdapterView class, made through its (Context)
 * constructor and bound to the row's item.
 */
public class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Must be a BaseAdapterView subclass with a public constructor taking only a Context, or
     * getView throws IllegalStateException.
     */
    private final Class<?> viewClass;
    private final CallBackEventListener listener;
    private List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, Class<?> viewClass, CallBackEventListener listener) {
        this.context = context;
        this.viewClass = viewClass;
        this.listener = listener;
    }

    public void setData(List<T> data) {
        // The caller's list itself is kept, so later changes to it show after the next notify. A
        // null list becomes an empty one.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterView<T> view;
        // A recycled row of another class, or no row at all, is replaced by a new view.
        if (viewClass.isInstance(convertView)) {
            view = (BaseAdapterView<T>) convertView;
        } else {
            try {
                view = (BaseAdapterView<T>) viewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot make row view " + viewClass, e);
            }
        }
        // Passes the position twice, along with the item count.
        view.bindData(position, getItem(position), getCount(), position, listener);
        return view;
    }
}

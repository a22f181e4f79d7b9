/*
 * Holds the tag items and lets a layout build one view per item through getView. The layout
 * registers itself as the single data-changed listener, and notifyDataChanged calls back into it
 * so the layout rebuilds every tag view from the current items.
 */
package com.zalbenia.android.jscf.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowWithMaxLineLayout: one view per item, made by getView.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0. A non-null list is kept as
        // passed, so later changes to it appear once notifyDataChanged is called.
        tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new list, so later writes to the array are not seen.
        tagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Rebuilds the tag views from the items. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(TagItemView parent, int position, T t);
}

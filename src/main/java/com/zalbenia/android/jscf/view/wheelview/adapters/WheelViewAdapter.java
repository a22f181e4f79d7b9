package com.zalbenia.android.jscf.view.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {
    /**
     * Rows are numbered from 0 to this count minus one.
     */
    int getItemsCount();

    /** The view of row index, reusing convertView when it is not null. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The view shown above the first and below the last row; may be null. */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * WheelView registers when it is given the adapter and unregisters when the adapter is
     * replaced.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}

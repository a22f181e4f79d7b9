/*
 * Adapter with no rows: it reports a count of zero and returns null or 0 from every other method,
 * so a list bound to it shows nothing.
 */
package com.zalbenia.android.jscf.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class PlaceholderAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View hintView, ViewGroup parent) {
        return null;
    }
}

package com.zalbenia.android.jscf.view.wheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalbenia.android.jscf.view.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * The text wheel adapter under the names the pickers of this package call it by: a row is
 * built by getItemView, and the rows handed out are read back through getItemViews,
 * getTextViews or getShownViews.
 */
public abstract class AbstractWheelAdapter extends AbstractWheelTextAdapter {

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource,
                                   int currentIndex, int maxsize, int minsize) {
        super(context, itemResource, itemTextResource, currentIndex, maxsize, minsize);
    }

    /**
     * The wheel calls getItem, and it comes here. Subclasses change rows by overriding
     * getItemView, whose super call reaches the text adapter's own row building.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return getItemView(index, convertView, parent);
    }

    /** Builds row index; the wheel asks for rows through getItem, which comes here. */
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    /**
     * All three getters return the adapter's own live list, not a copy. It holds every text view
     * handed out so far.
     */
    public ArrayList<View> getItemViews() {
        return getTestViews();
    }

    public ArrayList<View> getTextViews() {
        return getTestViews();
    }

    public ArrayList<View> getShownViews() {
        return getTestViews();
    }
}

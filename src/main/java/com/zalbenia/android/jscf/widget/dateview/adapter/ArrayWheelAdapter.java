/*
 * Supplies wheel rows from a fixed array: the row count is the array length, and a row's text is
 * the item itself when it is a CharSequence, else its toString.
 */
package com.zalbenia.android.jscf.widget.dateview.adapter;

import android.content.Context;

import com.zalbenia.android.jscf.view.wheelview.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter over an array: row i shows items[i].toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..length-1 gives null; for example, index 5 of a 5-item array.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            // Items must be non-null, as toString is called on them.
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}

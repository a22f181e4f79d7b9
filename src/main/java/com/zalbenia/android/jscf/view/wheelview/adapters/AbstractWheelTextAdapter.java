/*
 * Binds rows for a WheelView. getItem creates or reuses a row view, finds its TextView through
 * getTextView and sets the text from the subclass's getItemText. Size and styling depend on which
 * constructor was used: the six-argument one fixes currentIndex, maxsize and minsize so rows are
 * sized by index, while the others turn that off and leave textSize to configureTextView. Each
 * bound TextView is remembered in textViews for callers to restyle. Registered DataSetObservers
 * are told of changes through notifyDataChangedEvent.
 */
package com.zalbenia.android.jscf.view.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter whose rows are text views: a row is inflated from itemResource (or is a plain
 * TextView when itemResource is TEXT_VIEW_ITEM_RESOURCE) and the text view itemTextResource in it
 * shows getItemText(index). The row at currentIndex gets maxsize text, the others minsize. Every
 * text view handed out is kept in a list (getTestViews) so that callers can restyle the shown
 * rows when the selection moves.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** Text view resource: the row itself is the text view. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** No resource. */
    protected static final int NO_RESOURCE = 0;

    /**
     * These are the defaults for textColor and textSize. Size values go to
     * TextView.setTextSize(float), which reads them as scaled pixels.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected Context context;
    protected LayoutInflater inflater;

    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int emptyItemResourceId;

    /**
     * A negative currentIndex turns off sizing by index; the three-argument constructor sets -1.
     */
    private int currentIndex = 0;
    private int maxsize = 24;
    private int minsize = 14;

    /**
     * Grows as rows are bound. The contains check keeps each TextView once, so reused rows add no
     * duplicates, but no entry is ever removed.
     */
    private final ArrayList<View> textViews = new ArrayList<View>();
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both sizes are set to the default and currentIndex to -1, so getItem never resizes rows
        // and configureTextView applies textSize instead.
        this.maxsize = DEFAULT_TEXT_SIZE;
        this.minsize = DEFAULT_TEXT_SIZE;
        this.currentIndex = -1;
    }

    /**
     * This constructor leaves textColor and textSize at their defaults. Rows are sized by maxsize
     * and minsize whenever currentIndex is 0 or more.
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** The text of row index. */
    protected abstract CharSequence getItemText(int index);

    /** Every text view this adapter has handed out, in the order they were made. */
    public ArrayList<View> getTestViews() {
        return textViews;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemResource() {
        return itemResourceId;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside the items returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            if (!textViews.contains(textView)) {
                textViews.add(textView);
            }
            CharSequence text = getItemText(index);
            // A null text becomes empty so that a reused view does not keep the text of the row it
            // showed before.
            if (text == null) {
                text = "";
            }
            textView.setText(text);
            // Example: currentIndex 3, maxsize 24, minsize 14 gives row 3 size 24 and rows 2 and 4
            // size 14. currentIndex is fixed at construction, so this marks that index and not the
            // wheel's later current item; restyling goes through getTestViews.
            if (currentIndex >= 0) {
                textView.setTextSize(index == currentIndex ? maxsize : minsize);
            }
            // Only plain TextView rows get color, gravity, line count and typeface here; rows
            // inflated from a layout keep the layout's own styling.
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        // With emptyItemResourceId left at NO_RESOURCE, getView returns null and WheelView puts a
        // blank View in its place.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /** Styles a row that is a plain text view. */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // When sizing by index is on, the size getItem just set is kept rather than overwritten
        // with textSize.
        if (currentIndex < 0) {
            view.setTextSize(textSize);
        }
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    private TextView getTextView(View view, int textResource) {
        TextView text = null;
        try {
            // NO_RESOURCE means the row itself must be the TextView; any other id is looked up
            // inside the row. Under NO_RESOURCE a row that is not a TextView yields null, and
            // getItem then returns the row without setting any text.
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            // findViewById finding a view that is not a TextView makes the cast fail, and the
            // failure is rethrown with the rule it broke.
            throw new IllegalStateException("AbstractWheelTextAdapter requires the resource ID to be a TextView", e);
        }
        return text;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                // attachToRoot is false, so parent only supplies layout params and the caller adds
                // the view itself.
                return inflater.inflate(resource, parent, false);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration. Duplicates are allowed, and each
        // registration is notified.
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /** Tells the wheels showing this adapter that its data changed. */
    protected void notifyDataChangedEvent() {
        if (observers != null) {
            // The WheelView observer answers each change with requestLayout and invalidate, which
            // rebuild its rows from the adapter.
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}

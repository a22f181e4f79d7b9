/*
 * A vertical LinearLayout that shows every item of a BaseAdapter as a fixed child view instead of
 * recycling views. setAdapter clears the children and calls refreshItems, which wraps each adapter
 * view in its own vertical row and sends clicks to the item click listener. When hasFooter is set,
 * the footer is re-added first and the rows are inserted before it.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyListView01 extends LinearLayout {



    private BaseAdapter adapter;

    public MyListView01(Context context) {
        super(context);
        initAttributes(null);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (hasFooter) {
            addView(footerView);
        }
        refreshItems();
    }

    public void setFooterViewListener(OnClickListener listener) {
        // footerView is never assigned here, so the listener is only set when a footer exists.
        if (footerView != null) {
            footerView.setOnClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, Object data);
    }

    /** The item click listener under the name the order and bank card lists use. */
    public interface MyOnItemClickListener extends OnItemClickListener {
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    boolean hasFooter = false;
    private View footerView;

    public void refreshItems() {
        // Only adapter positions past the rows already present are built, so new items are
        // appended but existing ones are not rebound. With 3 rows and a count of 5, positions 3
        // and 4 are added.
        int offset = getChildCount();
        if (hasFooter)
            offset--;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int index = offset; index < adapter.getCount(); index++) {
            final LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(lp);
            row.setOrientation(VERTICAL);
            // getView gets no convertView and no parent, so each row holds a newly created view.
            View itemView = this.adapter.getView(index, null, null);
            final int position = index;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The reported view is the wrapper row, not the adapter's view, and the
                        // data is read from the adapter at click time.
                        itemClickListener.onItemClick(MyListView01.this, row, position, adapter.getItem(position));
                    }
                }
            });
            row.addView(itemView);
            // Inserting at the position index keeps the footer, when present, after all rows.
            addView(row, index);
        }
    }

    public MyListView01(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attr) {
        setOrientation(VERTICAL);
    }

}

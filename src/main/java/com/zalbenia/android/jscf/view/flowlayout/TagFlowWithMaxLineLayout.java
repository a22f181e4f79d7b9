/*
 * Extends the line-wrapping TagItemView with an adapter. setAdapter registers this layout as the
 * adapter's change listener and rebuilds the children straight away. Every later notifyDataChanged
 * on the adapter comes back through onChanged to the same rebuild. Each rebuilt tag view gets a
 * click listener that carries its position and passes it to the OnTagClickListener, if one is set.
 */
package com.zalbenia.android.jscf.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TagItemView filled from a TagAdapter, each tag clickable: a tap tells the OnTagClickListener
 * the tag's view and position.
 */
public class TagFlowWithMaxLineLayout extends TagItemView implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        /**
         * This layout ignores the boolean result.
         */
        boolean onTagClick(View view, int position, TagItemView parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowWithMaxLineLayout(Context context) {
        super(context);
    }

    public TagFlowWithMaxLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowWithMaxLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * The adapter must not be null, since it is dereferenced at once to register the listener.
     */
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // All children are dropped and made again through getView, so views from an earlier build
        // are never reused.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // The index is copied into a final local so each listener keeps its own position
            // instead of sharing the loop variable.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The listener field is read at click time, so a listener set after
                        // setAdapter still receives clicks.
                        onTagClickListener.onTagClick(v, position, TagFlowWithMaxLineLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}

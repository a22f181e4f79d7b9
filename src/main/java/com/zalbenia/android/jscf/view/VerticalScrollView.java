/*
 * A ScrollView that passes every change in scroll position, with the new and old offsets, to at
 * most one listener.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    public interface ScrollListener{
        void onScrolled(VerticalScrollView scrollView,int x,int y,int oldx,int oldy);
    }
    private   ScrollListener listener = null;

    public VerticalScrollView(Context context) {
        super(context);
    }


    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);


        // Having no listener is allowed; scrolling still works and no callback is made.
        if (listener !=null)
        {
            listener.onScrolled(this,x,y,oldx,oldy);
        }
    }
    /**
     * Replaces any earlier listener, and passing null stops the callbacks.
     */
    public void setScrollViewListeners(ScrollListener scrollListeners)
    {
        this.listener=scrollListeners;
    }

}

/*
 * A vertical picker that rebuilds the rows currentItem - visibleItems / 2 - 1 through currentItem
 * + visibleItems / 2 + 1 into an offscreen LinearLayout on every measure, layout and draw, reusing
 * row views from two recycle queues. onDraw shifts the canvas so the current row sits between the
 * two centre lines, moved by scrollingOffset. Touch moves feed doScroll, which turns the pixels
 * gathered so far into whole-row steps through setCurrentItem and keeps the remainder in
 * scrollingOffset. Release calls justify, which rounds to the nearest row. Data changes from the
 * adapter and setVisibleItems both lead to a full re-measure.
 */
package com.zalbenia.android.jscf.view.wheelview.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbenia.android.jscf.view.wheelview.adapters.WheelViewAdapter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows of its adapter around the current item, which
 * sits in the middle between two lines. Dragging moves the rows; each row passed changes the
 * current item (changing listeners are told), and on release the wheel settles on the row
 * nearest the middle (scrolling listeners are told when a drag starts and when it settles).
 */
public class WheelView extends View {

    /**
     * Five rows: the current one with two above and two below.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Stays 0 until the first measure, and doScroll does nothing while it is 0.
     */
    private int itemHeight = 0;

    /** Rows shown, from firstItem on; rebuilt before each layout and draw. */
    private LinearLayout itemsLayout;
    /**
     * The adapter index of the first child of itemsLayout; it can be negative. onDraw uses it to
     * locate the current row.
     */
    private int firstItem;
    private final LinkedList<View> recycledItems = new LinkedList<View>();
    private final LinkedList<View> recycledEmptyItems = new LinkedList<View>();
    /**
     * An identity set of the views from getEmptyItem, so that buildItems returns each one to the
     * empty queue rather than the row queue.
     */
    private final Set<View> emptyViews = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());

    /**
     * Pixels the rows are dragged away from the current item's resting place. Positive means
     * dragged down, toward earlier items.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private float lastTouchY;

    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    /**
     * A change in the adapter's data re-measures and redraws, which rebuilds the rows with the new
     * content.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** Rows shown at once; an odd count keeps the current row in the middle. */
    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The observer is removed from the old adapter so its changes no longer redraw this wheel.
        // Recycled views are dropped because the old adapter made them.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        recycledItems.clear();
        recycledEmptyItems.clear();
        itemsLayout.removeAllViews();
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item and tells the changing listeners. An index outside the
     * adapter's rows is ignored, as is any index while there is no adapter.
     */
    public void setCurrentItem(int index, boolean animated) {
        // An ignored index means no listener is called.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The offset is reset so the new row draws centred; doScroll saves and puts back its
            // own offset around this call.
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating a copy lets a listener add or remove listeners during its callback without
        // breaking the loop.
        for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private void invalidateWheel() {
        requestLayout();
        invalidate();
    }

    /** Fills itemsLayout with the rows from currentItem - visibleItems / 2 - 1 on. */
    private void buildItems() {
        // Each old child goes to the queue matching its kind, so getItem gets row views back and
        // getEmptyItem gets empty views back.
        for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
            View child = itemsLayout.getChildAt(i);
            (emptyViews.contains(child) ? recycledEmptyItems : recycledItems).add(child);
        }
        itemsLayout.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        // Example: visibleItems 5 and currentItem 0 give half 2, firstItem -3 and last 3. Indices
        // -3 to -1 become empty rows and 0 to 3 real rows, seven children in all: one more on each
        // side than the visible rows, so a partly dragged wheel still has a row at each edge.
        firstItem = currentItem - half - 1;
        int last = currentItem + half + 1;
        int count = viewAdapter.getItemsCount();
        for (int i = firstItem; i <= last; i++) {
            View view;
            if (i >= 0 && i < count) {
                view = viewAdapter.getItem(i, recycledItems.poll(), itemsLayout);
            } else {
                view = viewAdapter.getEmptyItem(recycledEmptyItems.poll(), itemsLayout);
                if (view == null) {
                    // A blank View fills the slot when the adapter gives no empty view, so the
                    // slot still takes one row's height.
                    view = new View(getContext());
                }
                emptyViews.add(view);
            }
            if (view != null) {
                itemsLayout.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void measureItems(int width) {
        buildItems();
        // This is the first of two measures, used to find the tallest row. After every row gets
        // that minimum height, the second measure makes all rows equal, which onDraw and doScroll
        // assume.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (itemHeight == 0) {
            // When every row measures 0, 40dp is used so the row maths has a non-zero height; at
            // density 2 that is 80 pixels.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).setMinimumHeight(itemHeight);
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /** Height of one row, known after the wheel has been measured. */
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        // The height is visibleItems rows, for example 5 × 80 = 400 unless the spec limits it;
        // Math.max keeps at least one row.
        int height = resolveSize(itemHeight * Math.max(visibleItems, 1), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt at the wheel's own width.
        layoutItems(r - l);
    }

    private void layoutItems(int width) {
        measureItems(width);
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // Rebuilding on every draw keeps the rows in step with currentItem even when
            // setCurrentItem only called invalidate.
            layoutItems(getWidth());
            canvas.save();
            // This is how far down the layout the view's top must fall for the current row to be
            // centred. Example: currentItem 0, firstItem -3, itemHeight 80 and height 400 give 3 ×
            // 80 + (80 - 400) / 2 = 80, so the current row at layout y 240 draws at 160–240,
            // between the lines at 160 and 240.
            int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
            canvas.translate(0, -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        int center = getHeight() / 2;
        int half = itemHeight / 2;
        canvas.drawLine(0, center - half, getWidth(), center - half, linePaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            // The event is consumed even when disabled or empty.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // The parent is stopped from intercepting, so a surrounding scroll container
                    // does not take the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // The start callback fires on the first move, not on down. A tap with no move
                // never reaches justify, so it gets no finished callback.
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    notifyScrollingListenersAboutStart();
                }
                doScroll((int) dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the rows by delta pixels; each whole row passed changes the current item. */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. Example: itemHeight 80, currentItem 5, offset
        // -170: count is -2 and pos is 7; the offset becomes -170 + 160 = -10, so row 7 draws 10
        // pixels up.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = viewAdapter.getItemsCount();
        // Dragging past the first row limits count to currentItem, so pos stops at 0.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            // Dragging past the last row makes count currentItem - (itemsCount - 1), which is zero
            // or negative, so pos stops at the last row.
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        // The offset is saved because setCurrentItem sets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        }
        scrollingOffset = offset - count * itemHeight;
        // At either end, any further pull is cancelled, so the first and last rows cannot be
        // dragged off the centre.
        if ((pos == 0 && scrollingOffset > 0) || (pos == itemsCount - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** Settles on the row nearest the middle and ends the scroll. */
    private void justify() {
        // Example: itemHeight 80 and offset -50 at release: 50 > 40, so the wheel moves to the
        // next row if one exists, while an offset of -30 stays on the current row.
        if (itemHeight > 0 && Math.abs(scrollingOffset) > itemHeight / 2) {
            int pos = currentItem + (scrollingOffset < 0 ? 1 : -1);
            if (pos >= 0 && pos < viewAdapter.getItemsCount()) {
                setCurrentItem(pos, false);
            }
        }
        // The offset is cleared and the finished callback fires even when the current item did not
        // change.
        scrollingOffset = 0;
        isScrollingPerformed = false;
        notifyScrollingListenersAboutEnd();
        invalidate();
    }
}

/*
 * Flows its children from left to right and wraps them into rows. bindItems inflates one view per
 * item, lets a ViewBinder fill it through a ViewHolder, and adds it. onMeasure then measures the
 * children and groups them into Row objects kept in rows. onLayout asks each Row to place its
 * children, stacking the rows downward by their tallest child plus verticalSpacing. The spacing,
 * row limit and alignment fields are read in both passes, and onLayout uses the rows built by the
 * last measure.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelLayout extends ViewGroup {
    private SparseArray<View> viewCache;
    private OnLabelSelectedListener selectListener;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定item层级
     */
    public void bindItems(List<?> items, int layoutId, ViewBinder binder) {
        if (items == null) {
            return;
        }

        removeAllViews();
        int spaceInpx = dpToPx(getContext(), 10);
        setHorizontalSpacing(spaceInpx);
        setVerticalSpacing(spaceInpx);

        int count = items.size();
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            final int position = i;
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            // The click listener is attached only if setSelectListener was called before
            // bindItems; a listener set later does not reach views that are already bound.
            if (selectListener != null)
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectListener.onSelected(item);
                    }
                });
            binder.bind(item, new ViewHolder(view), view, position);
            addView(view);
        }
        requestLayout();
    }

    /**
     * Converts using the display density and truncates: 10dp at density 2.0 gives 20px, and at 1.5
     * gives 15px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public abstract static class ViewBinder<T> {
        public abstract void bind(T item, ViewHolder holder, View view, int position);
    }

    public class ViewHolder {
        View itemView;

        public ViewHolder(View v) {
            this.itemView = v;
            // The cache belongs to the layout, and each new holder replaces it with an empty one.
            // bindItems uses each holder only inside its bind call, before the next holder is
            // made.
            viewCache = new SparseArray<>();
        }

        /**
         * Checks the cache first, then falls back to findViewById on this holder's view and stores
         * the result. The cast is unchecked, so the caller's expected type must match the actual
         * view.
         */
        public <T extends View> T findView(int id) {
            View view = viewCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }
            return (T) view;
        }

        public void setText(int id, String text) {
            TextView tv = findView(id);
            tv.setText(text);
        }
    }

    public interface OnLabelSelectedListener {
        void onSelected(Object obj);
    }

    public void setSelectListener(OnLabelSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Scratch state for onMeasure: the row being filled and the width it already uses, spacing
     * included. reset clears both at the start of each measure.
     */
    private int currentRowWidth = 0;
    private Row currentRow = null;

    private final List<Row> rows = new ArrayList<>();

    @SuppressWarnings("unused")
    class Row {
        int totalWidth = 0;
        int maxHeight = 0;
        List<View> children = new ArrayList<>();

        public void addChild(View child) {
            children.add(child);
            totalWidth += child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            maxHeight = maxHeight < childHeight ? childHeight : maxHeight;
        }

        public int childCount() {
            return children.size();
        }

        public void layoutChildren(int left, int top) {
            int childCnt = childCount();
            // total width of white space
            int whiteSpace = getMeasuredWidth()
                    - getPaddingLeft() - getPaddingRight() - totalWidth
                    - horizontalSpacing * (childCnt - 1);
            // When the children plus their gaps are wider than the content area, no child in this
            // row is laid out. For example, a width of 340 with 10 padding on each side, two
            // 100-wide children and spacing 20 leaves 340-20-200-20 = 100.
            if (whiteSpace < 0) {
                return;
            }
            for (int i = 0; i < childCnt; ++i) {
                View child = children.get(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Centres the child vertically in its row, rounding half up: a row 40 tall and a
                // child 31 tall give 4.5 + 0.5 = 5 pixels.
                int gap = (int) ((maxHeight - childHeight) / 2.0 + 0.5);
                if (gap < 0) gap = 0;
                switch (i) {
                    case 0:
                        // Only the first child's left edge depends on alignment; later children
                        // follow at childWidth + horizontalSpacing. With 100 pixels of white space
                        // and left padding 10, right alignment starts at 110, centre at 60 and
                        // left at 10.
                        switch (alignment) {
                            case 0: // right
                                left += whiteSpace;
                                break;
                            default:
                            case 1: // left
                                // Left alignment starts at the left padding.
                                left = getPaddingLeft();
                                break;
                            case 2: // center
                                left += whiteSpace / 2;
                                break;
                        }
                        child.layout(left, top + gap, left + childWidth, top + gap + childHeight);
                        break;
                    default:
                        child.layout(left, top + gap, left + childWidth, top + gap + childHeight);
                        break;
                }
                left += childWidth + horizontalSpacing;
            }
        }
    }

    private int horizontalSpacing = 20;
    private int verticalSpacing = 20;
    private int maxLine = Integer.MAX_VALUE;
    private int alignment = 1;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lcurrentRowWidth = getPaddingLeft();
        int lcurrentRowHeight = getPaddingTop();
        int rows = this.rows.size();
        for (int i = 0; i < rows; i++) {
            Row row = this.rows.get(i);
            row.layoutChildren(lcurrentRowWidth, lcurrentRowHeight);
            lcurrentRowHeight += row.maxHeight + verticalSpacing;
        }
    }

    /**
     * 设置横向item间隔
     */
    public void setHorizontalSpacing(int space) {
        if (this.horizontalSpacing == space) {
            return;
        }
        horizontalSpacing = space;
        postRequestLayout();
    }

    /**
     * 设置竖直方向item间隔
     */
    public void setVerticalSpacing(int space) {
        if (this.verticalSpacing == space) {
            return;
        }
        verticalSpacing = space;
        postRequestLayout();
    }

    /**
     * 设置显示行数
     */
    public void setMaxLine(int maxLine) {
        // Zero or a negative value removes the limit; the new value takes effect at the next
        // measure pass.
        if (maxLine <= 0) {
            this.maxLine = Integer.MAX_VALUE;
            return;
        }

        this.maxLine = maxLine;
    }

    /**
     * 设置排列方式
     */
    public void setAlignByCenter(int align) {
        // 0 aligns right, 2 centres, and 1 or any other value aligns left, as chosen in
        // Row.layoutChildren.
        this.alignment = align;
        postRequestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int specHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        reset();
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // EXACTLY is relaxed to AT_MOST so a child can wrap its content instead of filling the
            // whole content width.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(specWidth,
                    specModeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : specModeWidth);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(specHeight,
                    specModeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : specModeHeight);

            child.measure(childWidthSpec, childHeightSpec);
            if (null == currentRow) {
                currentRow = new Row();
            }
            int itemWidth = child.getMeasuredWidth();
            // The tentative width includes the new child; if it fits, the child joins the row and
            // the trailing spacing is added. With 300 of content width, spacing 20 and 100-wide
            // children, the first two fit (row widths 120, then 240). The third makes 340, so it
            // starts a new row, which then holds 120.
            if ((currentRowWidth += itemWidth) <= specWidth) { // no need to
                // break line
                currentRow.addChild(child);
                currentRowWidth += horizontalSpacing;
                if (currentRowWidth >= specWidth && !tryStartNewRow(i, count)) {
                    break;
                }
            } else {
                // A child wider than the content area on an empty row gets a row to itself, and
                // that row is closed at once.
                if (0 == currentRow.childCount()) {
                    currentRow.addChild(child);
                    if (!tryStartNewRow(i, count)) {
                        break;
                    }
                } else {
                    // When tryStartNewRow reports that the row limit is reached, the loop stops,
                    // so the remaining children are neither measured nor placed in any row.
                    if (!tryStartNewRow(i, count)) {
                        break;
                    }
                    currentRow.addChild(child);
                    currentRowWidth += itemWidth + horizontalSpacing;
                }
            }
        }
        // After a break, the current row may already be in rows; the contains check keeps it from
        // being added twice, and an empty row is never added.
        if (null != currentRow && currentRow.childCount() > 0 && !rows.contains(currentRow)) {
            rows.add(currentRow);
        }
        // The width is always the parent's full spec size. The height is the padding, plus each
        // row's maxHeight, plus one verticalSpacing between each pair of consecutive rows.
        int wanted_width = (MeasureSpec.getSize(widthMeasureSpec));
        int wanted_height = getPaddingTop() + getPaddingBottom() + (rows.size() - 1) * verticalSpacing;
        for (int i = 0, len = rows.size(); i < len; i++) {
            wanted_height += rows.get(i).maxHeight;
        }
        setMeasuredDimension(wanted_width, ViewGroup.resolveSize(wanted_height, heightMeasureSpec));
    }

    private void postRequestLayout() {
        // Posting to the main looper makes requestLayout run on the UI thread after the current
        // call returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public void reset() {
        rows.clear();
        currentRow = new Row();
        currentRowWidth = 0;
    }

    private boolean tryStartNewRow(int idx, int childCount) {
        rows.add(currentRow);
        // Returns false once maxLine rows exist, leaving currentRow pointing at the stored full
        // row; otherwise it starts a fresh empty row.
        if (rows.size() >= maxLine) { // reach max line
            return false; // break
        }
        currentRow = new Row();
        currentRowWidth = 0;
        return true;
    }
}

/*
 * Measures the children into wrapped lines, recording each child's line in childLines and the
 * total in lineCount. It sizes itself to the height of the lines below maxLines only. onLayout
 * then places children from childLines, so it relies on the measure pass that came before it;
 * children on hidden lines get an empty rectangle. After each layout the listener receives
 * getMaxLineStatus, which compares lineCount with COLLAPSED_LINES and maxLines. Children need
 * MarginLayoutParams, and the generateLayoutParams overrides supply them.
 */
package com.zalbenia.android.jscf.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in lines, starting a new line when the next child does not
 * fit, and shows at most maxLines lines (children past them are not shown). After each layout it
 * tells the OnLayoutFinishListener whether an expand control is needed: 0 when every child fits
 * in COLLAPSED_LINES lines, else 1 while limited to COLLAPSED_LINES lines (collapsed) and 2 while
 * allowed more (expanded).
 */
public class TagItemView extends ViewGroup {

    /** Lines shown while collapsed. */
    public static final int COLLAPSED_LINES = 2;

    public interface OnLayoutFinishListener {
        void onFinish(int maxLineStatus);
    }

    /**
     * Integer.MAX_VALUE shows every line until setMaxLines lowers it.
     */
    private int maxLines = Integer.MAX_VALUE;
    private int lineCount;
    private OnLayoutFinishListener onLayoutFinishListener;

    public TagItemView(Context context) {
        super(context);
    }

    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * requestLayout makes the next measure and layout apply the new limit. lineCount still counts
     * every line whatever the limit.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    /** Lines the children need, counted at the last measure. */
    public int getLineCount() {
        return lineCount;
    }

    public void setOnLayoutFinishListener(OnLayoutFinishListener listener) {
        this.onLayoutFinishListener = listener;
    }

    /** Line of each child at the last measure. */
    private int[] childLines = new int[0];

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // This is the width left for children inside the padding. An unspecified width starts from
        // Integer.MAX_VALUE, so in practice nothing wraps.
        int available = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize)
                - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        childLines = new int[count];
        int line = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int maxWidth = 0;
        lineCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A GONE child is marked with line -1 so that onLayout and isChildShown skip it, and
            // it takes no width and opens no line.
            if (child.getVisibility() == GONE) {
                childLines[i] = -1;
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineCount == 0) {
                lineCount = 1;
            } else if (lineWidth + w > available) {
                if (line < maxLines) {
                    shownHeight += lineHeight;
                }
                line++;
                lineCount++;
                lineWidth = 0;
                lineHeight = 0;
            }
            childLines[i] = line;
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // The last line is never closed inside the loop, so its height is added here under the
        // same rule. With no visible children, shownHeight stays 0.
        if (lineCount > 0 && line < maxLines) {
            shownHeight += lineHeight;
        }
        // An exact width is taken as given. Otherwise the width is the widest line, hidden lines
        // included, plus padding, capped at the spec size unless that size is 0.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(), widthSize == 0 ? Integer.MAX_VALUE : widthSize);
        setMeasuredDimension(width, resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int line = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This skips GONE children and any child added since the last measure, which has no
            // recorded line yet.
            if (i >= childLines.length || childLines[i] < 0) {
                continue;
            }
            // When the recorded line changes, placement moves down by the tallest child of the
            // previous line and returns to the left padding.
            if (childLines[i] != line) {
                top += lineHeight;
                left = getPaddingLeft();
                lineHeight = 0;
                line = childLines[i];
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A child past maxLines is laid out at zero size so it is not drawn, and it adds
            // nothing to left or lineHeight.
            if (line >= maxLines) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (onLayoutFinishListener != null) {
            onLayoutFinishListener.onFinish(getMaxLineStatus());
        }
    }

    /** 0: no expand control needed; 1: collapsed; 2: expanded. */
    public int getMaxLineStatus() {
        // Examples with COLLAPSED_LINES 2: lineCount 5 and maxLines 2 gives 1; lineCount 5 and
        // maxLines MAX_VALUE gives 2; lineCount 2 gives 0 whatever maxLines is.
        if (lineCount <= COLLAPSED_LINES) {
            return 0;
        }
        return maxLines <= COLLAPSED_LINES ? 1 : 2;
    }

    /** Whether the child at index is on a line that is shown. */
    public boolean isChildShown(int index) {
        // The answer comes from the last measure, so after children change it is stale until the
        // next measure.
        return index < childLines.length && childLines[index] >= 0 && childLines[index] < maxLines;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // This pairs with the generate overrides so that onMeasure and onLayout can cast every
        // child's params to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}

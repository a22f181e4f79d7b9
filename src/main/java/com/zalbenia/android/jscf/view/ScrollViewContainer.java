/*
 * Stacks its first two children, each measured to the container's exact size, and shifts both by
 * moveLen, which stays between minus the page height and zero. dispatchTouchEvent sees each
 * gesture before the children do. Once a pull starts, it cancels the child's touch, takes the
 * remaining moves itself and adjusts moveLen. On release, settle snaps to one page. topView and
 * bottomView are set only in onLayout, so touches go straight to the children until a layout with
 * two children has run.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Two pages one above the other, each as tall as the container (the goods page and its details
 * below). Pulling up past the end of the first page, by more than a quarter of the page, moves to
 * the second and tells the OnSecondViewShowListener; pulling down from the top of the second goes
 * back. While a pull goes on, the OnUpPullHintListener is told its direction: 0 up from the first
 * page, 1 down from the second.
 */
public class ScrollViewContainer extends RelativeLayout {

    public interface OnSecondViewShowListener {
        void onSecondViewShow();
    }

    public interface OnUpPullHintListener {
        void onUpPullHint(int direction);
    }

    public static final int PULL_UP = 0;
    public static final int PULL_DOWN = 1;

    private View topView;
    private View bottomView;
    private int viewHeight;
    private int viewWidth;
    /** 0 while the first page shows, 1 while the second does. */
    private int currentViewIndex = 0;
    /**
     * Vertical offset of both pages: 0 puts the first page in place and -viewHeight puts the
     * second in place.
     */
    private float moveLen;
    private float lastY;
    /**
     * True from the first move of a pull until release. While it is set, every move in the gesture
     * goes to the pull, even if the finger reverses direction.
     */
    private boolean pulling;

    private OnSecondViewShowListener onSecondViewShowListener;
    private OnUpPullHintListener onUpPullHintListener;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSecondViewShowListener(OnSecondViewShowListener listener) {
        this.onSecondViewShowListener = listener;
    }

    public void setOnUpPullHintListener(OnUpPullHintListener listener) {
        this.onUpPullHintListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (topView == null || bottomView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // dy is negative for upward moves. A pull from the first page starts only on an
                // upward move while the first page cannot scroll any further down.
                if (currentViewIndex == 0 && (pulling || (dy < 0 && !topView.canScrollVertically(1)))) {
                    // Must run before startPull, because it does nothing once pulling is set.
                    cancelChildTouch(ev);
                    startPull(PULL_UP);
                    // The offset is clamped: with an 800-pixel page, moveLen -790 plus dy -30
                    // gives -800, not -820.
                    moveLen = Math.min(0, Math.max(-viewHeight, moveLen + dy));
                    requestLayout();
                    return true;
                } else if (currentViewIndex == 1 && (pulling || (dy > 0 && !bottomView.canScrollVertically(-1)))) {
                    cancelChildTouch(ev);
                    startPull(PULL_DOWN);
                    moveLen = Math.min(0, Math.max(-viewHeight, moveLen + dy));
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    settle();
                    pulling = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void cancelChildTouch(MotionEvent ev) {
        if (pulling) {
            return;
        }
        // Sends the children a copy of this event marked as cancel, so the child stops its own
        // scrolling before the container takes over.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void startPull(int direction) {
        if (!pulling) {
            pulling = true;
            if (onUpPullHintListener != null) {
                onUpPullHintListener.onUpPullHint(direction);
            }
        }
    }

    /** Moves to the page the pull went far enough towards. */
    private void settle() {
        if (currentViewIndex == 0) {
            // With viewHeight 800 the threshold is 200: a pull to moveLen -250 shows the second
            // page, while -150 springs back to 0.
            if (-moveLen > viewHeight / 4f) {
                showSecond();
                return;
            }
            moveLen = 0;
        } else {
            // viewHeight + moveLen is how far the second page was pulled down. From -800 to -550
            // gives 250, over 200, so the first page returns without any listener call; at -650 it
            // is 150 and the second page springs back.
            if (viewHeight + moveLen > viewHeight / 4f) {
                currentViewIndex = 0;
                moveLen = 0;
            } else {
                moveLen = -viewHeight;
            }
        }
        requestLayout();
    }

    private void showSecond() {
        currentViewIndex = 1;
        moveLen = -viewHeight;
        requestLayout();
        if (onSecondViewShowListener != null) {
            onSecondViewShowListener.onSecondViewShow();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        int childWidth = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        // Only the first two children are re-measured to the full page size.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        topView = getChildAt(0);
        bottomView = getChildAt(1);
        // An offset of 0 puts the first page at the top and the second just below the bottom edge;
        // -viewHeight brings the second page into view.
        int offset = (int) moveLen;
        topView.layout(0, offset, viewWidth, viewHeight + offset);
        bottomView.layout(0, viewHeight + offset, viewWidth, 2 * viewHeight + offset);
    }
}

package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view (the refreshable view) between a header and a footer. When the
 * refreshable view is at its start (or end) and the finger pulls further, the header (or footer)
 * opens by half the pull distance; let go once it is open past its full height
 * (RELEASE_TO_REFRESH) and the view refreshes (REFRESHING) and tells its listener, otherwise it
 * closes again (RESET). onRefreshComplete closes it after a refresh. The Mode says which ends
 * may be pulled. Children given in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance divided by this is how far the header opens. */
    static final float FRICTION = 2.0f;
    /**
     * The open height while refreshing, and also the line a pull must pass to refresh. At density
     * 2.0 this is 112px, so a 226px pull opens 113px and reaches RELEASE_TO_REFRESH.
     */
    private static final int LOADING_LAYOUT_HEIGHT_DP = 56;

    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pull down from the start. */
        PULL_FROM_START,
        /** Pull up from the end. */
        PULL_FROM_END,
        /** Pull from either end. */
        BOTH,
        /** No pulling; refreshes only through setRefreshing. */
        MANUAL_REFRESH_ONLY;

        public static Mode getDefault() {
            return PULL_FROM_START;
        }

        /**
         * DISABLED and MANUAL_REFRESH_ONLY take no touches at all, so the footer of
         * MANUAL_REFRESH_ONLY opens only through setRefreshing.
         */
        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Told of a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of a refresh, with the end it was pulled from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when the refreshable view has been scrolled to its end, to load more. */
    public interface StateListener {
        void onLoadMore();
    }

    private Mode mode = Mode.getDefault();
    /** The end being pulled or refreshed. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;

    private T refreshableView;
    private final TextView headerLayout;
    private final TextView footerLayout;
    private final int loadingLayoutHeight;
    private final int touchSlop;

    private float initialY;
    private float lastY;
    private boolean isBeingDragged;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private StateListener stateListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                LOADING_LAYOUT_HEIGHT_DP, context.getResources().getDisplayMetrics());
        headerLayout = createLoadingLayout(context);
        footerLayout = createLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        // super.addView is used because addView here forwards to the refreshable view. Header and
        // footer start at height 0, and the refreshable view's weight of 1 fills the rest.
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createLoadingLayout(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#808080"));
        return view;
    }

    /** Makes the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children from a layout go into the refreshable view, so a refreshable view that is not a
        // ViewGroup throws on them.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            // While pulling or refreshing, the open end is kept as it is. Any mode but
            // PULL_FROM_END maps to the header.
            if (state == State.RESET) {
                currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
        }
    }

    /** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /** Called by the refreshable view when it has been scrolled to its end. */
    protected void onReachedEnd() {
        if (stateListener != null) {
            stateListener.onLoadMore();
        }
    }

    /** Opens the header and refreshes, as if the user had pulled. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            // The footer is used only when the mode shows no header: PULL_FROM_END or
            // MANUAL_REFRESH_ONLY. DISABLED still uses the header.
            currentMode = mode.showHeaderLoadingLayout() || mode == Mode.DISABLED ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING);
        }
    }

    /** Closes the header or footer once the refresh is done. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    final void setState(State state) {
        // The state is stored before the listener is called, so a listener may call
        // onRefreshComplete at once and the view closes.
        this.state = state;
        switch (state) {
            case RESET:
                isBeingDragged = false;
                setLoadingHeight(0);
                break;
            case PULL_TO_REFRESH:
                // PULL_TO_REFRESH and RELEASE_TO_REFRESH only change the text. The height is set
                // by pullEvent.
                loadingLayout().setText(currentMode == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                loadingLayout().setText("松开刷新");
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                loadingLayout().setText("正在刷新...");
                setLoadingHeight(loadingLayoutHeight);
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private TextView loadingLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    /**
     * Only one end is ever open. Setting one end's height closes the other.
     */
    private void setLoadingHeight(int height) {
        TextView open = loadingLayout();
        TextView other = open == headerLayout ? footerLayout : headerLayout;
        setHeight(open, height);
        setHeight(other, 0);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skipped when unchanged, so a move that keeps the same height does not request a new
        // layout.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private void callRefreshListener() {
        // The setters clear each other, so at most one listener is set. OnRefreshListener2 is also
        // told which end was pulled.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass to the child, so no new pull starts until
        // onRefreshComplete.
        if (!mode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is still the DOWN position here, so dy is the distance since the finger
                // went down. The move must pass the touch slop, and its sign picks the end. That
                // end must be allowed by the mode and reached by the view.
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        startDrag(Mode.PULL_FROM_START, event.getY());
                    } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        startDrag(Mode.PULL_FROM_END, event.getY());
                    }
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    private void startDrag(Mode end, float y) {
        currentMode = end;
        isBeingDragged = true;
        // The pull is measured from where the drag began, so the slop distance does not open the
        // header.
        initialY = lastY = y;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // Claiming DOWN only at an end makes the later moves come here when no child took
                // the touch.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    // When this view owns the touch, onInterceptTouchEvent is not called for later
                    // events, so the drag is started from here.
                    onInterceptTouchEvent(event);
                }
                if (isBeingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Releasing past the full height refreshes. Any shorter release closes the
                    // open end.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Positive in the pull direction for either end. Pushing back past the start gives a
        // negative distance, which is clamped to 0.
        float distance = currentMode == Mode.PULL_FROM_END ? initialY - lastY : lastY - initialY;
        // For example, a 120px pull opens 60px.
        int open = Math.round(Math.max(distance, 0) / FRICTION);
        setLoadingHeight(open);
        if (open == 0) {
            return;
        }
        // Exactly the full height still counts as PULL_TO_REFRESH. The pull must go past it.
        State next = open > loadingLayoutHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        // The state is set only on a change, so the text is not set again on every move.
        if (next != state) {
            setState(next);
        }
    }
}

/*
 * Lays out three children (header, content, footer) shifted vertically by pullDownY + pullUpY, and
 * turns finger drags into those offsets. dispatchTouchEvent feeds the offsets with growing damping
 * and moves state from INIT to RELEASE_TO_REFRESH or RELEASE_TO_LOADMORE once a threshold is
 * passed. On release it enters REFRESHING or LOADMORE and calls the listener. A Timer then posts a
 * message every 5 ms to updateHandler, which eases the offsets back toward zero, or holds them at
 * the threshold while refreshing or loading. finishRefresh or finishLoadMore set DONE and restart
 * the timer so the header or footer slides away.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 下拉刷新的布局
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * setState updates the header views only for INIT, RELEASE_TO_REFRESH and REFRESHING; the
     * other states only change the field.
     */
    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;  //下拉刷新
    public static final int RELEASE_TO_LOADMORE = 3;  //释放加载更多
    public static final int LOADMORE = 4;  //上拉的状态 （加载更多）
    public static final int DONE = 5;  //恢复初始的结束状态

    private View headerView;  //头布局
    private View contentView;  //内容
    private View footerView;  //加载更多

    private int state = INIT;
    /**
     * Positive while the header is pulled into view, whereas pullUpY is negative while the footer
     * is pulled; onLayout uses their sum as the offset.
     */
    public float pullDownY = 0;  //下拉的距离
    private float pullUpY = 0;  //上拉的距离
    private float downY;
    /**
     * Y of the previous event, so each move adds only its own delta.
     */
    private float lastY;

    /**
     * Both thresholds are replaced at the first layout by the heights of the header's and footer's
     * first children.
     */
    private float pullDownThreshold = 200;
    private float pullUpThreshold = 200;
    public float moveSpeed = 8;

    private boolean hasInit = false;
    /**
     * When true, updateHandler does not stop at the threshold during REFRESHING or LOADMORE, so
     * the header or footer retracts fully.
     */
    private boolean isRefreshHolding = false;  //正在刷新或加载时是否仍在拖动
    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;
    /**
     * 0 for a normal move; -1 after a second pointer goes down or up, so the next move is skipped
     * instead of adding the jump between pointers' Y.
     */
    private int touchState;

    private OnRefreshListener listener;
    private float dampingFactor = 2;  //刷新阻力
    private TimerHelper timer;
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    //头布局中的View
    private View arrowView;  //向下拉的View
    private View okView;
    private View progressView;

    //计时，每隔一段时间就会执行计时器
    class TimerHelper {
        private RefreshTask task;
        private Handler handler;
        private Timer timer;

        public TimerHelper(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void startTimer(long delay) {
            if (null != task) {
                task.cancel();
                task = null;
            }
            task = new RefreshTask(handler);
            // Runs immediately, then repeats with `delay` milliseconds between runs.
            timer.schedule(task, 0, delay);
        }

        public void stopTimer() {
            if (null != task) {
                task.cancel();
                task = null;
            }
        }

        class RefreshTask extends TimerTask {
            private Handler handler;

            public RefreshTask(Handler updateHandler) {
                handler = updateHandler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();  //返回一个消息
            }
        }
    }

    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Retraction speed in pixels per tick grows with the total offset: 8 + 5 * tan(π/2 *
            // offset / height). With height 1000 and offset 500, tan(π/4) = 1 gives 13.
            moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));

            if (!isRefreshHolding) {  //没有松手
                // Stops retraction at the threshold and keeps the header or footer visible while
                // the refresh or load runs.
                if (state == REFRESHING && pullDownY <= pullDownThreshold) {
                    pullDownY = pullDownThreshold;
                    timer.stopTimer();
                } else if (state == LOADMORE && -pullUpY <= pullUpThreshold) {
                    pullUpY = -pullUpThreshold;
                    timer.stopTimer();
                }
            }
            // Only one offset moves per tick, with the pull-down offset checked first.
            if (pullDownY > 0) {
                pullDownY -= moveSpeed;
            } else if (pullUpY < 0)
                pullUpY += moveSpeed;

            // On overshooting zero, clamps the offset and returns to INIT, unless a refresh or
            // load is still running.
            if (pullDownY < 0) {
                pullDownY = 0;
                arrowView.clearAnimation();
                if (state != REFRESHING && state != LOADMORE)
                    setState(INIT);
                timer.stopTimer();
                requestLayout();
            }

            if (pullUpY > 0) {
                pullUpY = 0;
                if (state != REFRESHING && state != LOADMORE)
                    setState(INIT);
                timer.stopTimer();
                requestLayout();
            }
            requestLayout();
            if (pullDownY + Math.abs(pullUpY) == 0)
               timer.stopTimer();
        }
    };

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Has no DONE case, so DONE only sets the field; a later drag or updateHandler moves it back
     * to INIT.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case INIT:
                okView.setVisibility(GONE);
                arrowView.clearAnimation();
                arrowView.setVisibility(VISIBLE);
                break;
            case RELEASE_TO_REFRESH:
                arrowView.startAnimation(rotateUpAnim);
                break;
            case REFRESHING:
                arrowView.clearAnimation();
                progressView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.INVISIBLE);
                progressView.startAnimation(rotateDownAnim);
                break;
        }
    }

    private void initLayout(Context context) {
        timer = new TimerHelper(updateHandler);
        // Both resources must define rotate animations, because the result is cast to
        // RotateAnimation; the linear interpolator keeps the rotation speed constant.
        rotateUpAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.first_rotate_down);
        rotateDownAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.last_rotate_up);
        LinearInterpolator lir = new LinearInterpolator();
        rotateUpAnim.setInterpolator(lir);
        rotateDownAnim.setInterpolator(lir);
    }

    //开始计时
    private void startTimer() {
        timer.startTimer(5);
    }

    /**
     * Runs once, at the first layout; the header must contain the arrow_view, progressview and
     * ok_view ids.
     */
    private void findViews() {
        arrowView = headerView.findViewById(R.id.arrow_view);  //向上/向下剪头图片
        TextView tipsTV = headerView.findViewById(R.id.tvTop);  //刷新提示
        progressView = headerView.findViewById(R.id.progressview);
        okView = headerView.findViewById(R.id.ok_view);
    }

    //打开下拉刷新的开关
    private void resetFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    //下拉刷新结束
    public void finishRefresh(int code) {
        // Stops the spinner. If the header is still pulled down, DONE and retraction start after
        // 1000 ms on a Handler of the calling thread; otherwise they start at once.
        progressView.clearAnimation();  //停止动画
        progressView.setVisibility(GONE);
        if (pullDownY > 0) {  //设置成下拉刷新结束的状态
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    setState(DONE);
                    startTimer();
                }
            }.sendEmptyMessageDelayed(0, 1000);
        } else {  //直接结束状态
            setState(DONE);
            startTimer();
        }
    }

    //加载更多结束
    public void finishLoadMore(int code) {
        // Same as finishRefresh, but for the footer and without touching the progress view.
        if (pullUpY < 0) {  //进行一次延迟
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                     setState(DONE);
                    startTimer();
                }
            }.sendEmptyMessageDelayed(0, 1000);
        } else {  //直接结束状态
            setState(DONE);
            startTimer();
        }
    }

    /**
     * onRefresh and onLoadMore are called on ACTION_UP after passing a threshold. The layout stays
     * at REFRESHING or LOADMORE until finishRefresh or finishLoadMore is called.
     */
    public interface OnRefreshListener {
        //下拉刷新
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
        //加载更多
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are fixed at the first layout: 0 header, 1 content, 2 footer. Header and footer
        // must be ViewGroups, and the height of their first child sets the threshold. The content
        // is cast to Pullable on every move.
        if (!hasInit) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            hasInit = true;
            findViews();
            pullDownThreshold = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();  //头布局的高度
            pullUpThreshold = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();   //底布局的高度
        }
        // Puts the header bottom at the offset, the content top at it, and the footer under the
        // content; offsets are truncated to int. For example, pullDownY 150 with a 200 px header
        // puts the header at -50..150 and the content from 150.
        headerView.layout(0, (int) (pullDownY + pullUpY) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) (pullDownY + pullUpY));

        contentView.layout(0, (int) (pullDownY + pullUpY), contentView.getMeasuredWidth(), (int) (pullDownY + pullUpY) + contentView.getMeasuredHeight());

        footerView.layout(0, (int) (pullDownY + pullUpY) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
                (int) (pullDownY + pullUpY) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());

    }

    /** 分发触摸事件 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:  //点击屏幕的时候 计时器停止计时，重置坐标，将两个flag设为true
                // Stopping the timer freezes an ongoing retraction, so a drag continues from the
                // current offset.
                downY = ev.getY();
                lastY = downY;
                timer.stopTimer();
                touchState = 0;
                resetFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = -1;
                break;
            case MotionEvent.ACTION_MOVE:  //滑动的时候
                if (touchState == 0) {
                    // The content's canPullDown and canPullUp only decide whether a pull may start.
                    // Once an offset is nonzero, dragging continues regardless.
                    if (pullDownY > 0 || (((Pullable) contentView).canPullDown() && canPullDown && state != LOADMORE)) {
                        // A finger move of 30 px with dampingFactor 2 adds 15 to the offset.
                        pullDownY = pullDownY + (ev.getY() - lastY) / dampingFactor;  //("dampingFactor"为阻力）
                        // Dragging back past the start closes pull-down and opens pull-up, so the
                        // same gesture can carry on into the load-more branch.
                        if (pullDownY < 0) {  //首先将y的坐标设置为0就可以了
                            pullDownY = 0;
                            // 当位置小于0的时候，关上下拉刷新的开关
                            canPullDown = false;
                            // 重新打开上拉加载的开关
                            canPullUp = true;
                        }
                        // Clamping to the view height keeps the tan argument in the damping and
                        // speed formulas at most π/2.
                        if (pullDownY > getMeasuredHeight())
                            pullDownY = getMeasuredHeight();
                        // Dragging during a refresh sets the hold flag, so on release below the
                        // threshold the header retracts fully.
                        if (state == REFRESHING)
                            isRefreshHolding = true;
                    } else if (pullUpY < 0 || (((Pullable) contentView).canPullUp() && canPullUp && state != REFRESHING)) {
                        pullUpY = pullUpY + (ev.getY() - lastY) / dampingFactor;
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            // 重新打开下拉刷新的开关
                            canPullDown = true;
                            // 当位置大于0的时候，关上上拉加载的开关
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight())
                            pullUpY = -getMeasuredHeight();
                        if (state == LOADMORE)
                            isRefreshHolding = true;
                    } else
                        resetFlags();

                } else
                    touchState = 0;
                lastY = ev.getY();  //获取拖动事件的
                // Grows as the offset grows: 2 + 2 * tan(π/2 * offset / height). With height 1000
                // and offset 500 this gives 4, so each pixel of finger travel moves the view a
                // quarter pixel.
                dampingFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));  //阻尼系数

                if (pullDownY > 0 || pullUpY < 0)
                    requestLayout();

                // 下面是判断上拉加载完全或者下拉刷新完全的布局
                if (pullDownY > 0) {  //头向下拉的高度
                    // Crossing the threshold switches states both ways. With a threshold of 200,
                    // an offset of 210 turns INIT into RELEASE_TO_REFRESH, and moving back to 190
                    // returns it to INIT, as it does from DONE.
                    if (pullDownY <= pullDownThreshold && (state == RELEASE_TO_REFRESH || state == DONE)) {
                        setState(INIT);
                    }
                    if (pullDownY >= pullDownThreshold && state == INIT)
                        setState(RELEASE_TO_REFRESH);
                } else if (pullUpY < 0) {  //上拉的高度
                    if (-pullUpY <= pullUpThreshold && (state == RELEASE_TO_LOADMORE || state == DONE)) {
                        setState(INIT);
                    }
                    if (-pullUpY >= pullUpThreshold && state == INIT)
                        setState(RELEASE_TO_LOADMORE);
                }

                // 拖动超过一定距离后取消子控件的触摸事件
                if (pullDownY + Math.abs(pullUpY) > 8)
                    ev.setAction(MotionEvent.ACTION_CANCEL);

                break;
            case MotionEvent.ACTION_UP:

                // A release beyond the threshold clears the hold flag, so retraction stops at the
                // threshold again.
                if (pullDownY > pullDownThreshold || -pullUpY > pullUpThreshold)
                    isRefreshHolding = false;

                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    if (listener != null)
                        listener.onRefresh(this);
                } else if (state == RELEASE_TO_LOADMORE) {
                    setState(LOADMORE);

                    if (listener != null)
                        listener.onLoadMore(this);
                }
                // Runs on every release, easing the offset back or to the threshold.
                startTimer();
                break;
        }
        // Always forwards the (possibly rewritten) event to the children and returns true, so this
        // layout keeps receiving the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}

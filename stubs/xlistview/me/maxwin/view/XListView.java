// Stand-in for Maxwin's XListView (me.maxwin.view.XListView): a ListView with a pull-down header
// that asks its listener to refresh and a footer that asks it to load more, pulled up or tapped.
// Header and footer are built in code: a state text (pull / release / loading) and, in the header,
// the last refresh time.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    private float lastY = -1;
    private int totalItemCount;

    private LinearLayout headerView;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private int headerContentHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;

    private LinearLayout footerView;
    private TextView footerHint;
    private int footerPull;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        super.setOnScrollListener(this);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        // The header holds only two text lines in this stub, unlike the library's XListView, whose
        // header also shows an arrow image and a progress indicator.
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        headerContentHeight = dp(60);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        footerHint.setText("查看更多");
        footerHint.setGravity(Gravity.CENTER);
        footerView.addView(footerHint, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.setVisibility(GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footerView.setVisibility(GONE);
        } else {
            pullLoading = false;
            footerView.setVisibility(VISIBLE);
            footerHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
        }
        headerHint.setText("下拉刷新");
        // The header snaps shut at once, and it closes even when no refresh was running, unlike
        // the library, which closes it with a scroller animation and only when a refresh is in
        // progress.
        setHeaderHeight(0);
    }

    /** Ends a load-more: the footer shows its normal text again. */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
        }
        footerPull = 0;
        footerHint.setText("查看更多");
        // The footer's pull offset is cleared at once in this stub, whereas the library animates
        // its footer back.
        footerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    headerHint.setText(getHeaderHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == totalItemCount - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    footerPull = Math.max(0, (int) (footerPull - deltaY / OFFSET_RADIO));
                    footerView.setPadding(0, 0, 0, footerPull);
                    // The load-more threshold is 50 dp in this stub, whereas the library compares
                    // the footer offset against 50 raw pixels.
                    footerHint.setText(footerPull > dp(PULL_LOAD_MORE_DELTA_DP) ? "松开载入更多" : "查看更多");
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > headerContentHeight) {
                        pullRefreshing = true;
                        headerHint.setText("正在加载...");
                        setHeaderHeight(headerContentHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else if (!pullRefreshing) {
                        setHeaderHeight(0);
                    }
                }
                if (footerPull > 0) {
                    boolean load = footerPull > dp(PULL_LOAD_MORE_DELTA_DP);
                    footerPull = 0;
                    footerView.setPadding(0, 0, 0, 0);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Shows one shop's page: header details and a coupon strip from the shop-info request, a goods
 * grid filled page by page under two tabs, a collect toggle, and sharing to WeChat, QQ or SMS.
 * onResume starts both loadShopInfo and loadGoods, and each reply fills views and fields that
 * later clicks read, such as the share texts, couponCount and collectState. Paging state is
 * shared: pull-to-refresh and the tab clicks set pageNo, refreshFlag and goodsType, and loadGoods'
 * reply then either replaces or appends to goodsListAll. The first page's size sets stickyEnabled,
 * which lets the scroll, touch and focus listeners swap topBarLayout for the floating tab bar
 * floatTitleLayout.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshViScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.VerticalScrollViews;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter5;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.InitShopVo;
import com.zalbenia.android.jscf.response.ShopGoodsList;
import com.zalbenia.android.jscf.response.ShopGoodsListDetialVo;
import com.zalbenia.android.jscf.response.shopCouponListVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.view.ObservableScrollView;
import com.zalbenia.android.jscf.view.VerticalScrollView;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllShopActivity extends MyBaseActionBarActivity {
    @ViewInject(name = "img_rightArrow")
    private ImageView rightArrow;
    @ViewInject(name = "tv_shopName")
    private TextView shopNameText;
    /**
     * Page index sent as "pageNo". Tab switches and pull-down reset it to 0, and pull-up raises it
     * by one only after a reply of 20 or more items. A failed append request takes it back down.
     */
    private int pageNo = 0;
    /**
     * True only between a pull-up that advanced pageNo and loadGoods' reply; while set, the reply
     * is appended rather than replacing the grid contents.
     */
    private Boolean refreshFlag = false;
    /**
     * goodsType is "0" for the all-goods tab and "1" for the other tab, and is sent as "type".
     * shopId comes from the launching intent.
     */
    private String goodsType = "0", shopId;
    private MyGridView goodsGrid;

    /**
     * Replaced by the server list in loadShopInfo and cleared on each onResume before the reload.
     */
    private ArrayList<shopCouponListVo> couponList = new ArrayList<>();
    private LinearLayout floatTitleLayout;
    /**
     * Last remembered horizontal offset of the coupon strip in pixels. The scroll listener snaps
     * it to a multiple of screenWidth / 3, and the arrow clicks move it by that step.
     */
    private int couponScrollX = 0;
    /**
     * Set by loadGoods to true only when a first-page reply holds more than 4 goods; while false,
     * most listeners leave both tab bars alone.
     */
    private Boolean stickyEnabled = false;
    /**
     * Handles the share popup's items: item_1 shares to a WeChat chat, item_2 to the WeChat
     * timeline, item_3 to QQ and item_4 by SMS. The popup is dismissed first for every id, so
     * unknown ids just close it. The popup must already exist, which the shareLayout click
     * ensures.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_1:
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    shareToWeChat(1);
                    break;
                case R.id.item_3:
                    shareToQq();
                    break;
                case R.id.item_4:
                    shareBySms();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Set from the shop-info reply; shareToQq uses it as the image when specificId is 0, and
     * loadShareImage loads it into testImage.
     */
    private String shareImageUrl;

    private LinearLayout emptyLayout;
    private ToastUtil toast;

    /**
     * A single toast reference is kept so each new message resets the previous toast before a new
     * 1000 ms toast is shown.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(AllShopActivity.this, text, 1000);
        ToastUtil.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_shop;
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent. shareToQq uses it to pick the image: 0 gives the
        // shop's shareImageUrl, 16 gives ApiConfig.shareIconUrl, and any other value gives
        // ApiConfig.shareIconUrl4.
        specificId = getIntent().getIntExtra("specificId", 0);

        loadShareImage();


    }

    // Loads the share thumbnail into the hidden image used for WeChat sharing
    private void loadShareImage() {
        // The 200x200 size bounds the bitmap that shareToWeChat later reads back from testImage.
        // The placeholder serves both while loading and on error.
        RequestCreator imageRequest = Picasso.with(this).load(shareImageUrl);
        imageRequest.resize(200, 200);
        imageRequest.placeholder(R.drawable.ic_shop_placeholder);
        imageRequest.error(R.drawable.ic_shop_placeholder);
        imageRequest.into(testImage);
    }

    @Override
    protected void initView() {
        // If the extra is missing, shopId is null, and org.json's put with a null value leaves
        // "shopId" out of every later request body.
        shopId = getIntent().getStringExtra("shopId");
        floatTitleLayout = (LinearLayout) findViewById(R.id.ll_float_title);
        // Rebuilt in loadShopInfo once the server's share URL arrives. The site and channel query
        // parameters are always appended to whatever shareUrl holds at that moment.
        shareUrlWithSite = shareUrl + "&siteID=" + ApiConfig.clientType + "&channelID=1";
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        goodsGrid = (MyGridView) findViewById(R.id.undistribute_goods);
        // Fixes the pull-to-refresh container's height before its mode and listener are set.
        resizeRefreshLayout();
        // BOTH allows pull-down and pull-up. loadGoods narrows this to PULL_FROM_START when a
        // first page comes back with fewer than 20 items.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is closed at once, and loadGoods' own loading dialog covers
                // the request instead.
                refreshLayout.onRefreshComplete();
                // 20 is used as the full page size. If the previous reply had 20 items, pageNo
                // goes from 0 to 1 and an append request is sent. If it had 12 items, nothing is
                // requested and the no-more-results toast is shown.
                if (goodsList.size() >= 20) {
                    pageNo++;
                    refreshFlag = true;
                }
                // refreshFlag also tells loadGoods to append the reply to goodsListAll instead of
                // replacing it, and loadGoods clears it again on success or failure.
                if (refreshFlag) {
                    loadGoods(goodsType);
                } else {
                    showToast(getResources().getString(R.string.no_search_list));
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                refreshLayout.onRefreshComplete();
                // Pull-down always reloads the first page with refreshFlag unchanged, so the reply
                // replaces the list; it also restores the normal top bar.
                pageNo = 0;
                loadGoods(goodsType);
                topBarLayout.setVisibility(View.VISIBLE);
                floatTitleLayout.setVisibility(View.GONE);
            }

        });

        // The QQ and WeChat API objects are created here and read by shareToQq and shareToWeChat,
        // so sharing depends on initView having run. The WeChat app is registered with
        // ApiConfig.wxAppId.
        tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
    }

    IWXAPI wxApi = null;
    /**
     * Empty until shop info arrives. shareToQq then falls back to a fixed summary, and the WeChat
     * and SMS shares use it as it is.
     */
    String shareContent = "";

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // When the content is within 10 px of the top and sticky mode is on, the normal top bar is
        // put back. contentScroll is assigned in initListener, so this relies on that having run.
        if (contentScroll.getScrollY() < 10 && stickyEnabled) {
            topBarLayout.setVisibility(View.VISIBLE);
            floatTitleLayout.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground clears the coupons and reloads shop info and the current
        // tab. pageNo is not reset, so after appended pages the reply only sets goodsList and the
        // adapter is rebuilt over the existing goodsListAll.
        if (!couponList.isEmpty()) {
            couponList.clear();
        }
        loadShopInfo();
        loadGoods(goodsType);
    }

    @Override
    protected void onStop() {
        // Same restore as onPause, for the case where the activity is stopped.
        if (contentScroll.getScrollY() < 10 && stickyEnabled) {
            topBarLayout.setVisibility(View.VISIBLE);
            floatTitleLayout.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    protected void initListener() {

        // A new popup is built on each tap with clickListener and shown at the bottom centre of
        // the root view. clickListener reads this field to dismiss it.
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup = new BottomMenuPopup(AllShopActivity.this, clickListener);
                sharePopup.showAtLocation((View) findViewById(R.id.activity_tree_mall_detail_view),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // Selects tab "0" in the normal bar, with its text colour #323232 and its underline shown,
        // then reloads from page 0.
        allGoodsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                allGoodsText.setTextColor(Color.parseColor("#323232"));
                allGoodsLine.setVisibility(View.VISIBLE);
                specialsText.setTextColor(Color.parseColor("#808080"));
                waitPayLine.setVisibility(View.INVISIBLE);
                goodsType = "0";
                pageNo = 0;
                loadGoods(goodsType);
            }
        });
        // Selects tab "1" in the normal bar and reloads from page 0, also forcing the normal bar
        // back in place of the floating one.
        waitPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                allGoodsText.setTextColor(Color.parseColor("#808080"));
                allGoodsLine.setVisibility(View.INVISIBLE);
                specialsText.setTextColor(Color.parseColor("#323232"));
                waitPayLine.setVisibility(View.VISIBLE);
                goodsType = "1";
                pageNo = 0;
                loadGoods(goodsType);
                topBarLayout.setVisibility(View.VISIBLE);
                floatTitleLayout.setVisibility(View.GONE);
            }
        });
        // When getAppType() returns 0, LoginActivity is opened; otherwise the shop number is
        // dialled.
        waitShipLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Application.getInstance().getAppType() == 0) {
                    Intent intent = new Intent(AllShopActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    callShop();
                }
            }
        });


        // The three "New" listeners repeat the tab and call actions for the floating bar. The
        // contentScroll listener keeps both bars' selection in line with goodsType.
        allGoodsLayoutNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                allGoodsTextNew.setTextColor(Color.parseColor("#323232"));
                allGoodsLineNew.setVisibility(View.VISIBLE);
                specialsTextNew.setTextColor(Color.parseColor("#808080"));
                waitPayLineNew.setVisibility(View.INVISIBLE);
                goodsType = "0";
                pageNo = 0;
                loadGoods(goodsType);
            }
        });
        waitPayLayoutNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                allGoodsTextNew.setTextColor(Color.parseColor("#808080"));
                allGoodsLineNew.setVisibility(View.INVISIBLE);
                specialsTextNew.setTextColor(Color.parseColor("#323232"));
                waitPayLineNew.setVisibility(View.VISIBLE);
                goodsType = "1";
                pageNo = 0;
                loadGoods(goodsType);
            }
        });
        waitShipLayoutNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Application.getInstance().getAppType() == 0) {
                    Intent intent = new Intent(AllShopActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    callShop();
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens GetShopConsActivity without extras, unlike the coupon items built in loadShopInfo,
        // which pass each coupon's fields.
        couponTipsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllShopActivity.this, GetShopConsActivity.class);
                startActivity(intent);
            }
        });
        collectText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isRapidClick drops taps within 500 ms of the last accepted one, so a quick
                // double tap sends only one toggle request.
                if (!isRapidClick()) {
                    if (Application.getInstance().getAppType() == 0) {
                        Intent intent = new Intent(AllShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        toggleCollect();
                    }
                }
            }
        });

        // The screen width is read once. Coupon items are sized to screenWidth / 3 in
        // loadShopInfo, so one third of the width is one coupon step for the arrows and the
        // snapping.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        final int screenWidth = display.getWidth();
        leftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps back one coupon width when the offset is above screenWidth / couponCount.
                // With a width of 1080 and 6 coupons the threshold is 180, so an offset of 720
                // becomes 360.
                if (couponScrollX > screenWidth / couponCount) {
                    int toScrollX = couponScrollX - screenWidth / 3;
                    couponScroll.scrollTo(toScrollX, 0);
                    couponScrollX = toScrollX;
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The largest offset is screenWidth / 3 * (couponCount - 3), where the last three
                // coupons fill the screen. With a width of 1080 and 6 coupons the step is 360 and
                // the limit is 1080, so 720 moves to 1080 and further taps do nothing.
                if (couponScrollX < screenWidth / 3 * (couponCount - 3)) {
                    int toScrollX = couponScrollX + screenWidth / 3;
                    couponScroll.scrollTo(toScrollX, 0);
                    couponScrollX = toScrollX;
                }

            }
        });

        couponScroll.setScrollViewListener(new ObservableScrollView.ScrollListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                          int x, int y, int oldx, int oldy) {
                int scrollX = scrollView.getScrollX();
                if (scrollView.getScrollX() > 0) {
                    // Snap the remembered offset to a whole coupon width
                    int snappedX = scrollX - scrollX % (screenWidth / 3);
                    // With a width of 1080 the step is 360, so a scrollX of 500 is stored as 360
                    // and 800 as 720. At scrollX 0 the stored offset is left unchanged.
                    couponScrollX = snappedX;
                }
                // Both arrows show only with more than 3 coupons when scrollX is strictly between
                // one step and the last offset. With a width of 1080 and 7 coupons the step is 360
                // and the limit 1440, so a scrollX of 720 shows both.
                if (scrollX > screenWidth / 3 && scrollX < screenWidth / 3 * (couponCount - 3) && couponCount > 3) {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                } else if (scrollX < screenWidth && couponCount > 3) {
                    if (couponCount <= 6) {
                        if (scrollX == 0 || scrollX <= screenWidth / 3) {
                            if (couponCount == 4 && scrollX == screenWidth / 3) {
                                leftArrow.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.INVISIBLE);
                            } else {
                                leftArrow.setVisibility(View.INVISIBLE);
                                rightArrow.setVisibility(View.VISIBLE);
                            }

                        } else {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }

                } else if (scrollX < screenWidth / 3 * (couponCount - 3) || couponCount <= 3) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                }
            }
        });

        // contentScroll is the refreshable inner view of refreshLayout. The lifecycle methods and
        // the grid listener also read it.
        contentScroll = (VerticalScrollViews) refreshLayout.getRefreshableView();
        contentScroll.setScrollViewListenersN(new VerticalScrollViews.ScrollViewListenerst() {

            @Override
            public void onScrollChanged(VerticalScrollViews scrollView, int x, int y,
                          int oldx, int oldy) {
                // At the very top with sticky mode on, the normal bar returns. Then whichever bar
                // is visible gets its tab colours and underlines set from goodsType, so a swap
                // never shows a stale selection.
                if (scrollView.getScrollY() == 0
                        && stickyEnabled) {
                    topBarLayout.setVisibility(View.VISIBLE);
                    floatTitleLayout.setVisibility(View.GONE);
                }
                if (topBarLayout.getVisibility() == View.VISIBLE) {
                    if (goodsType.equals("0")) {
                        allGoodsText.setTextColor(Color.parseColor("#323232"));
                        allGoodsLine.setVisibility(View.VISIBLE);
                        specialsText.setTextColor(Color.parseColor("#808080"));
                        waitPayLine.setVisibility(View.INVISIBLE);
                    } else {
                        allGoodsText.setTextColor(Color.parseColor("#808080"));
                        allGoodsLine.setVisibility(View.INVISIBLE);
                        specialsText.setTextColor(Color.parseColor("#323232"));
                        waitPayLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (goodsType.equals("0")) {
                        allGoodsTextNew.setTextColor(Color.parseColor("#323232"));
                        allGoodsLineNew.setVisibility(View.VISIBLE);
                        specialsTextNew.setTextColor(Color.parseColor("#808080"));
                        waitPayLineNew.setVisibility(View.INVISIBLE);
                    } else {
                        allGoodsTextNew.setTextColor(Color.parseColor("#808080"));
                        allGoodsLineNew.setVisibility(View.INVISIBLE);
                        specialsTextNew.setTextColor(Color.parseColor("#323232"));
                        waitPayLineNew.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        contentScroll.setOnTouchListener(new View.OnTouchListener() {

            // Kept across events for this listener. A MOVE at the top or past the header threshold
            // sets it, and the next UP consumes it.
            boolean firstMove = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (stickyEnabled) {
                    // The header height plus the floating bar's height is the scroll threshold.
                    // For example, a 600 px header and a 120 px bar give 720.
                    int bg1 = shopBgLayout.getHeight();
                    int dip2 = floatTitleLayout.getHeight();
                    int eventAction = event.getAction();

                    float x = 0;
                    float y = 0;

                    switch (eventAction) {

                        case MotionEvent.ACTION_DOWN:
                            // down
                            x = event.getX();
                            y = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // move
                            if (contentScroll.getScrollY() <= 0 || contentScroll.getScrollY() >= bg1 + dip2) {
                                firstMove = true;
                                floatTitleLayout.setVisibility(View.VISIBLE);
                                topBarLayout.setVisibility(View.GONE);

                            } else {
                                firstMove = false;
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // up
                            x = event.getX();
                            y = event.getY();
                            // On release after such a move, the final bar is chosen: past the
                            // threshold the floating bar stays, and otherwise the normal bar
                            // returns. With a threshold of 720, releasing at 0 restores the normal
                            // bar.
                            if (firstMove) {
                                if (contentScroll.getScrollY() > bg1 + dip2) {
                                    floatTitleLayout.setVisibility(View.VISIBLE);
                                    topBarLayout.setVisibility(View.GONE);
                                } else {
                                    topBarLayout.setVisibility(View.VISIBLE);
                                    floatTitleLayout.setVisibility(View.GONE);
                                }
                                firstMove = false;
                            }

                            break;

                    }
                }
                // Returning false leaves the event to the scroll view, so touches still scroll and
                // pull to refresh.
                return false;
            }
        });
        contentScroll.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (stickyEnabled) {
                    // On a focus change, a fixed 300 px offset picks the bar instead of the
                    // header-based threshold.
                    if (v.getScrollY() > 300) {
                        floatTitleLayout.setVisibility(View.VISIBLE);
                        topBarLayout.setVisibility(View.GONE);
                    } else {
                        topBarLayout.setVisibility(View.VISIBLE);
                        floatTitleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        verticalScroll.setScrollViewListeners(new VerticalScrollView.ScrollListener() {

            @Override
            public void onScrolled(VerticalScrollView scrollView,
                          int x, int y, int oldx, int oldy) {
                if (stickyEnabled) {
                    // While the header view has scrolled less than the background's height, the
                    // floating bar shows; otherwise the normal bar shows.
                    if (scrollView.getScrollY() < shopBgLayout.getHeight()) {
                        floatTitleLayout.setVisibility(View.VISIBLE);
                        topBarLayout.setVisibility(View.GONE);
                    } else {
                        topBarLayout.setVisibility(View.VISIBLE);
                        floatTitleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Returns false so the grid still receives and handles its touches.
        goodsGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        goodsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Scrolling the grid while the content is near the top brings back the normal bar.
                if (contentScroll.getScrollY() < 10
                        && stickyEnabled) {
                    topBarLayout.setVisibility(View.VISIBLE);
                    floatTitleLayout.setVisibility(View.GONE);
                }
            }
        });
        // Set on verticalScroll after the listener above. It restores the normal bar whenever
        // contentScroll is within 10 px of the top, whatever stickyEnabled holds.
        verticalScroll.setScrollViewListeners(new VerticalScrollView.ScrollListener() {

            @Override
            public void onScrolled(VerticalScrollView scrollView,
                          int x, int y, int oldx, int oldy) {
                if (contentScroll.getScrollY() < 10) {
                    topBarLayout.setVisibility(View.VISIBLE);
                    floatTitleLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void callShop() {
        // ACTION_DIAL only opens the dialer with the number filled in; when
        // ApiConfig.searchKeyword is empty, nothing happens.
        if (!ApiConfig.searchKeyword.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + ApiConfig.searchKeyword));
            startActivity(intent);
        }
    }

    @ViewInject(name = "tv_shopTips")
    private TextView shopTipsText;
    @ViewInject(name = "tv_collection")
    private TextView collectText;
    /**
     * Mirrors isMark from loadShopInfo: "0" shows the 收藏 label and any other value shows 已收藏.
     * toggleCollect flips it only after a successful reply.
     */
    private String collectState = "0";

    /**
     * Requests the opposite of the current state: type 1 when collectState is "0", otherwise type
     * 0. The loading dialog shown here is dismissed in both callbacks.
     */
    protected void toggleCollect() {
        DialogManager.showLoadingDialog(AllShopActivity.this).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("siteId", ApiConfig.clientType);
            if (collectState.equals("0")) {
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("type", 0);
            }
            jsonObject.put("shopId", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.markShopUrl(),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                DebugLog.logVerbose(arg0.toString() + "        -----");
                ShopGoodsList vo = JsonUtils.fromJson(arg0.toString(),
                        ShopGoodsList.class);
                // On code "0000" the state, background and label flip together; any other code
                // only shows the server message and leaves the state as it was.
                if (vo.getCode().equals("0000")) {
                    if (collectState.equals("0")) {
                        collectState = "1";
                        collectText.setBackgroundResource(R.drawable.icon_collectd_white);
                        collectText.setText("已收藏");
                    } else {
                        collectState = "0";
                        collectText.setBackgroundResource(R.drawable.icon_collectd_write);
                        collectText.setText("收藏");
                    }
                    showToast(vo.getMsg());
                } else {
                    showToast(vo.getMsg());
                }

                DialogManager.dismissLoadingDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.notice_requestFail));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            // Each request in this class sends the same JSON Accept and Content-Type headers.
            @Override
            public Map<String, String> getHeaders() throws
                    com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    private long lastClickTime;// 记录上次点击的时间

    // 判断是否快速点击
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (0 < timeInterval && timeInterval < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private com.tencent.tauth.Tencent tencentApi;
    @ViewInject(name = "tv_top_title")
    private TextView topTitleText;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    private String shareUrl, shareTitle, shareUrlWithSite;

    /**
     * The bundle carries req_type 1, the title, the summary, the target URL with site parameters,
     * an image chosen by specificId and the app name. A null listener is passed, so the share
     * result is not observed here.
     */
    private void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        if (shareContent.isEmpty()) {
            params.putString("summary", "示例商城自营产品");
        } else {
            params.putString("summary", shareContent);
        }
        params.putString("targetUrl", shareUrlWithSite);
        if (specificId == 0) {
            params.putString("imageUrl", shareImageUrl);
        } else if (specificId == 16) {
            params.putString("imageUrl", ApiConfig.shareIconUrl);
        } else {
            params.putString("imageUrl", ApiConfig.shareIconUrl4);
        }
        params.putString("appName", "示例商城");
        tencentApi.shareToQQ(AllShopActivity.this, params, null);
    }

    @ViewInject(name = "llShare")
    private LinearLayout shareLayout;

    private BottomMenuPopup sharePopup;
    @ViewInject(name = "testImg")
    private ImageView testImage;


    private void shareBySms() {
        // The body starts with two \b characters, followed by the share text and the download
        // link; ACTION_SENDTO with an empty smsto: address lets the user pick the recipient.
        String body = "\b\b" + shareContent + "赶紧来下载：http://app.example/download";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", body);
        startActivityForResult(intent, 1002);
    }

    private void shareToWeChat(int type) {
        // The package check scans every installed app, so a missing WeChat gives a toast instead
        // of a failed send.
        if (!isAppInstalled(AllShopActivity.this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrlWithSite;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Type 0 sends to a chat with the title and description. Any other type sends to the
            // timeline with shareContent as the title.
            if (type == 0) {
                msg.title = shareTitle;
                msg.description = shareContent;
            } else {
                msg.title = shareContent;
            }
            // The thumbnail is the bitmap that loadShareImage put into testImage, read through a
            // BitmapDrawable cast.
            msg.setThumbImage((((BitmapDrawable) testImage.getDrawable()).getBitmap()));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    @ViewInject(name = "tv_Allgoods")
    private TextView allGoodsText;
    @ViewInject(name = "tvAllOrderLine")
    private TextView allGoodsLine;
    @ViewInject(name = "tv_Specials")
    private TextView specialsText;
    @ViewInject(name = "tvWaitPayLine")
    private TextView waitPayLine;
    @ViewInject(name = "tv_AllgoodsNew")
    private TextView allGoodsTextNew;
    @ViewInject(name = "tvAllOrderLineNew")
    private TextView allGoodsLineNew;
    @ViewInject(name = "tv_SpecialsNew")
    private TextView specialsTextNew;
    @ViewInject(name = "tvWaitPayLineNew")
    private TextView waitPayLineNew;
    @ViewInject(name = "tv_emptyTips")
    private TextView emptyTipsText;

    /**
     * Sets the empty-state text for the tab, then posts memberId, type, shopId, channelId "1",
     * pageNo and siteId. How the reply is merged depends on refreshFlag and pageNo.
     */
    protected void loadGoods(String goodsType) {
        DialogManager.showLoadingDialog(AllShopActivity.this).show();
        if (goodsType.equals("0")) {
            emptyTipsText.setText("暂无商品~");
        } else {
            emptyTipsText.setText("暂无特价商品~");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("type", goodsType);
            jsonObject.put("shopId", shopId);
            jsonObject.put("channelId", "1");
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.shopGoodsListUrl(),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                DebugLog.logVerbose(arg0.toString() + "        -----");
                ShopGoodsList vo = JsonUtils.fromJson(arg0.toString(),
                        ShopGoodsList.class);
                if (vo.getCode().equals("0000")) {
                    refreshLayout.setFocusableInTouchMode(true);
                    // Append path: goodsList keeps only this page, for the next pull-up's size
                    // check, and a non-empty page is added to goodsListAll before the adapter is
                    // notified.
                    if (refreshFlag) {
                        goodsList = vo.getData();
                        refreshFlag = false;
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsListAll.addAll(vo.getData());
                        }
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        goodsList = vo.getData();
                        // On page 0 goodsListAll becomes the same list object as goodsList. 20
                        // items keep both pull directions, while 15 allow only pull-down.
                        if (pageNo == 0) {
                            goodsListAll = goodsList;
                            if (goodsList.size() < 20) {
                                refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        // The replace path always builds a new adapter over goodsListAll, even
                        // when pageNo is above 0 and goodsListAll was not reassigned.
                        goodsAdapter = new GoodsListAdapter5(AllShopActivity.this,
                                goodsListAll);
                        goodsGrid.setSelection(0);
                        // Sticky bar switching turns on only for a first page with more than 4
                        // goods; any other replace reply turns it off.
                        if (goodsList.size() > 4 && pageNo == 0) {
                            stickyEnabled = true;
                        } else {
                            stickyEnabled = false;
                        }
                        // The empty layout replaces the grid only when page 0 comes back empty.
                        if (pageNo == 0 && goodsList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            goodsGrid.setVisibility(View.GONE);
                        } else {
                            goodsGrid.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }

                    // Runs on both success paths, so the append path sets the existing adapter
                    // again.
                    goodsGrid.setAdapter(goodsAdapter);
                } else {
                    // A failed append rolls back the page. For example, pageNo 2 drops to 1, so
                    // the next pull-up asks for page 2 again.
                    if (refreshFlag && pageNo > 0) {
                        pageNo--;
                        refreshFlag = false;
                    }
                    showToast(vo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                // Network errors roll back an append the same way before the failure toast.
                if (refreshFlag && pageNo > 0) {
                    pageNo--;
                    refreshFlag = false;
                }
                showToast(getResources().getString(R.string.notice_requestFail));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws
                    com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    private boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            // Names are compared ignoring case, and the first match ends the scan.
            if (installedPackages.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    @ViewInject(name = "activity_sure_goods_order_view")
    private PullToRefreshViScrollView refreshLayout;
    private GoodsListAdapter5 goodsAdapter;
    /**
     * goodsList holds only the latest reply page, while goodsListAll holds everything the adapter
     * shows.
     */
    private ArrayList<ShopGoodsListDetialVo> goodsList = new ArrayList<ShopGoodsListDetialVo>(),
            goodsListAll = new ArrayList<ShopGoodsListDetialVo>();
    @ViewInject(name = "rl_consTips")
    private RelativeLayout couponTipsLayout;
    @ViewInject(name = "rl_shopBg")
    private RelativeLayout shopBgLayout;
    @ViewInject(name = "img_shopLogo")
    private ImageView shopLogoImage;
    private int specificId;

    @ViewInject(name = "img_shopBg")
    private ImageView shopBgImage;
    @ViewInject(name = "rl_topTitle")
    private RelativeLayout topBarLayout;
    @ViewInject(name = "srol_top")
    private VerticalScrollView verticalScroll;
    private VerticalScrollViews contentScroll;
    @ViewInject(name = "hscr_consList")
    private ObservableScrollView couponScroll;
    @ViewInject(name = "img_leftArrow")
    private ImageView leftArrow;
    /**
     * Set in loadShopInfo only when the coupon list is non-empty, and 0 before that. It drives the
     * arrow limits and visibility.
     */
    private int couponCount;
    @ViewInject(name = "llAllOrder")
    private LinearLayout allGoodsLayout;

    private void loadShopInfo() {
        // The dialog shown here is dismissed as soon as any reply arrives, before its code is
        // checked.
        showDialog();
        Application application = (Application) getApplication();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelId", "1");
            jsonObject.put("shopId", shopId);
            jsonObject.put("memberId", "" + application.getChannel());
            jsonObject.put("siteId", ApiConfig.clientType);
            DebugLog.logVerbose(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.initShopMainPageUrl(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        DebugLog.logVerbose(arg0.toString() + "        -----");
                        InitShopVo vo = JsonUtils.fromJson(arg0.toString(),
                                InitShopVo.class);
                        String code = vo.getCode();
                        dismissDialog();
                        if (code.equals("0000")) {
                            // A non-empty coupon list replaces couponList and shows the tips row.
                            // The right arrow appears when there are more than 3 coupons and the
                            // strip sits at offset 0.
                            if (!vo.getData().getCouponList().isEmpty()) {
                                couponList.clear();

                                couponList = vo.getData().getCouponList();
                                couponTipsLayout.setVisibility(View.VISIBLE);
                                couponCount = vo.getData().getCouponList().size();
                                if (couponCount > 3 && couponScrollX == 0) {
                                    rightArrow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                couponTipsLayout.setVisibility(View.GONE);
                            }

                            // The logo and background are only loaded when the reply gives a
                            // non-empty URL, so otherwise the images keep what they already show.
                            if (vo.getData().getLogo() != null && !"".equals(vo.getData().getLogo())) {
                                RequestCreator imageRequest = Picasso.with(AllShopActivity.this)
                                        .load(vo.getData().getLogo());
                                imageRequest.placeholder(R.drawable.default_avatar);
                                imageRequest.error(R.drawable.default_avatar);
                                imageRequest.into(shopLogoImage);
                            }
                            shareImageUrl = vo.getData().getShareImg();
                            shopNameText.setText(vo.getData().getShopName());
                            if (vo.getData().getShopIntro() != null && !vo.getData().getShopIntro().isEmpty()) {
                                shopTipsText.setVisibility(View.VISIBLE);
                                shopTipsText.setText(vo.getData().getShopIntro());
                            } else {
                                shopTipsText.setVisibility(View.INVISIBLE);
                            }
                            topTitleText.setText(vo.getData().getShopName());
                            // collectState and its label change only when isMark is non-empty;
                            // otherwise the previous state stays.
                            if (vo.getData().getIsMark() != null && !vo.getData().getIsMark().isEmpty()) {
                                collectState = vo.getData().getIsMark();
                                if (collectState.equals("0")) {
                                    collectText.setBackgroundResource(R.drawable.icon_collectd_write);
                                    collectText.setText("收藏");
                                } else {
                                    collectText.setBackgroundResource(R.drawable.icon_collectd_white);
                                    collectText.setText("已收藏");
                                }
                            }
                            if (vo.getData().getBackgrounp() != null && !"".equals(vo.getData().getBackgrounp())) {
                                RequestCreator imageRequest = Picasso.with(AllShopActivity.this)
                                        .load(vo.getData().getBackgrounp());
                                imageRequest.placeholder(R.drawable.default_avatar);
                                imageRequest.error(R.drawable.default_avatar);
                                imageRequest.into(shopBgImage);
                            }
                            // The share fields are refreshed together, and shareUrlWithSite is
                            // rebuilt from the new shareUrl. The share entry becomes visible only
                            // after a successful load and is hidden on a non-"0000" code.
                            shareContent = vo.getData().getShareContent();
                            shareTitle = vo.getData().getShareTitle();
                            shareUrl = vo.getData().getShareUrl();
                            shareUrlWithSite = shareUrl + "&siteID=" + ApiConfig.clientType + "&channelID=1";
                            shareLayout.setVisibility(View.VISIBLE);

                            if (!vo.getData().getCouponList().isEmpty()) {
                                LayoutInflater inflater = LayoutInflater.from(AllShopActivity.this);
                                final LinearLayout container = (LinearLayout) findViewById(R.id.ll_couponConas);
                                // Cleared first so that each onResume reload does not stack a
                                // second copy of the coupon items.
                                container.removeAllViews();

                                for (int i = 0; i < couponList.size(); i++) {
                                    final View itemView;

                                    final String level, minDown, amount, couponId;
                                    level = couponList.get(i).getLevel();
                                    minDown = couponList.get(i).getMinDown();
                                    amount = couponList.get(i).getAmount();
                                    couponId = couponList.get(i).getCouponId();
                                    itemView = inflater.inflate(R.layout.shop_cons_item_layout, container, false);
                                    ImageView bgImage = (ImageView) itemView.findViewById(R.id.img_conBg);
                                    RelativeLayout bgLayout = (RelativeLayout) itemView.findViewById(R.id.rl_consBg);
                                    ViewGroup.LayoutParams params = bgImage.getLayoutParams();

                                    WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                    Display display = manager.getDefaultDisplay();
                                    int screenWidth = display.getWidth();
                                    // Each coupon is a square one third of the screen wide, such
                                    // as 360x360 on a 1080 px screen, which matches the arrows'
                                    // step. The params come from the image and are applied to its
                                    // parent layout.
                                    params.width = screenWidth / 3;
                                    params.height = params.width;
                                    bgLayout.setLayoutParams(params);

                                    TextView mTextView2 = (TextView) itemView.findViewById(R.id.tv_consTitle3);
                                    mTextView2.setText(amount);
                                    TextView mTextView = (TextView) itemView.findViewById(R.id.tv_consTitle2);
                                    // An empty level leaves the text as it was. A level of two or
                                    // more characters gets a line break after its first two, so
                                    // ABCD becomes AB, newline, CD, and is shown. A one-character
                                    // level is set but hidden.
                                    if (!level.isEmpty()) {
                                        if (level.length() >= 2) {
                                            StringBuilder builder = new StringBuilder(level);
                                            builder.insert(2, "\n");
                                            mTextView.setText(builder.toString());
                                            mTextView.setVisibility(View.VISIBLE);
                                        } else {
                                            mTextView.setText(level);
                                            mTextView.setVisibility(View.GONE);
                                        }

                                    }
                                    final String creatTime, itemName, state;
                                    // The validity label joins the start and end times after a
                                    // fixed prefix.
                                    creatTime = "有效期：" + couponList.get(i).getStartTime() + " - " + couponList.get(i).getEndTime();
                                    itemName = couponList.get(i).getShopName();
                                    state = couponList.get(i).getState();
                                    TextView mTextView3 = (TextView) itemView.findViewById(R.id.tv_consTitle1);
                                    mTextView3.setText(minDown);
                                    itemView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (Application.getInstance().getAppType() == 0) {
                                                Intent intent = new Intent(AllShopActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            } else {
                                                // A coupon whose state is "3" only shows a toast.
                                                // Otherwise every field is passed as a string, where
                                                // "" + null yields the text "null".
                                                if (state.equals("3")) {
                                                    showToastMessage("对不起，您的等级不足，无法领取该券");

                                                    return;
                                                }
                                                Intent intent = new Intent(AllShopActivity.this, GetShopConsActivity.class);
                                                intent.putExtra("level", "" + level);
                                                intent.putExtra("minDown", "" + minDown);
                                                intent.putExtra("price", "" + amount);
                                                intent.putExtra("creatTime", "" + creatTime);
                                                intent.putExtra("itemName", "" + itemName);
                                                intent.putExtra("state", "" + state);
                                                intent.putExtra("consId", "" + couponId);
                                                startActivity(intent);
                                            }

                                        }
                                    });
                                    container.addView(itemView);
                                }
                            }
                        } else {
                            showToast(vo.getMsg());
                            shareLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.notice_requestFail));
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws
                    com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取statusBar高度
     */
    private int getStatusBarHeight() {

        int result = 0;

        try {

            // Reads the status bar's dimension id through reflection on the internal dimen class,
            // then converts it to pixels. Any failure logs and leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");

            Object o = c.newInstance();

            Field field = c.getField("status_bar_height");

            int x = Integer.parseInt(field.get(o).toString());

            result = getResources().getDimensionPixelSize(x);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return result;

    }

    private void resizeRefreshLayout() {

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
        // When the view has no layout params yet, match-parent params are created so that the
        // height below can be set.
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            DebugLog.logVerbose("-----------------");
        }


        int height = display.getHeight();
        int topTalHeight = CommonUtils.dp2px(this, 50.0F);
        // The height is the screen height minus 50 dp and the status bar. If dp2px gives 150 and
        // the status bar is 72 px on a 1920 px display, the height is 1698.
        params.height = height - topTalHeight - getStatusBarHeight();
        DebugLog.logVerbose("-1      " + height + "   " + CommonUtils.dp2px(this, 100.0F));
        refreshLayout.setLayoutParams(params);
        refreshLayout.setVerticalScrollBarEnabled(false);
        refreshLayout.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @ViewInject(name = "llWaitBeihuo")
    private LinearLayout waitShipLayout;
    /**
     * The "New" layouts are the floating bar's copies of the tab and call views, and share the
     * listeners' logic with the normal bar.
     */
    @ViewInject(name = "llAllOrderNew")
    private LinearLayout allGoodsLayoutNew;
    @ViewInject(name = "llWaitPay")
    private LinearLayout waitPayLayout;
    @ViewInject(name = "llWaitPayNew")
    private LinearLayout waitPayLayoutNew;
    @ViewInject(name = "llWaitBeihuoNew")
    private LinearLayout waitShipLayoutNew;
}

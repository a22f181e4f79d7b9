/*
 * Drives the goods detail screen, whose content is a WebView page, and checks which buy controls a
 * served detail's state and stocks produce and what each control requests or launches. The screen
 * asks for the detail by goodsId and hands the answer to the page as a javascript: call, which
 * ShadowWebView records for reading. The page's calls back into the app are made by invoking the
 * activity's jsCallApp methods directly. Two tests reach code outside the plain click path: one
 * calls a bridge method from a separate thread, and one feeds raw touch events to a popup list.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.SmtGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The goods detail page: what the served detail makes of its buttons, and buying from it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends HomeScreens {

    /**
     * Builds a detail for g1 in which state and stocks choose the case. State 1 with stocks "5" is
     * buyable, stocks "0" is sold out, and state 0 is off shelf. shareIcon is an absolute URL on
     * the test backend's base address.
     */
    private String detail(int state, String stocks) {
        return "{'code':'0000','msg':'ok','data':{'goodsId':'g1','goodsName':'东北大米','caseType':'1',"
                + "'state':" + state + ",'smtType':0,'stocks':'" + stocks + "','isInstoreAlarm':'0','siteId':'2',"
                + "'csPhoneRemarks':'9:00-18:00','shareIcon':'" + backend.baseUrl() + "/icon.png','shareTitle':'t','shareDesc':'d'}}";
    }

    /** Opens the page for g1 and lets its web page finish loading, which asks for the detail. */
    private ShadowWebView openDetail() throws Exception {
        open(GoodsDetailActivity.class, "goodsId", "g1");
        return shadowOf((WebView) view("goodsDetailWeb"));
    }

    @Test
    public void aMemberBuysFromTheServedDetail() throws Exception {
        signIn(88);
        serve("getGoodsDetail", detail(1, "5"));
        serve("getAddToCart", "{'code':'0000','msg':'ok'}");
        serve("getCartCount", "{'code':'0000','data':{'count':'4'}}");
        ShadowWebView page = openDetail();

        assertEquals("g1", sent("getGoodsDetail").getString("goodsId"));
        assertEquals("立即购买", text("btnBuyNow"));
        assertEquals(View.VISIBLE, view("btnAddShopCar").getVisibility());
        // The page receives the detail with an empty vipMsg field placed before the served fields.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:appCallJsGetGoodsDetail({\"code\":\"0000\",\"vipMsg\":\"\""));

        click("btnAddShopCar");
        // The add-to-cart button only asks the page through loadUrl. The page's reply is the next
        // call, made here by hand.
        assertEquals("javascript:appCallJsAddToCart()", page.getLastLoadedUrl());
        ((GoodsDetailActivity) host.current()).jsCallApp2AddShopCar("{\"goodsId\":\"g1\",\"nums\":2}");
        idle(1500);
        assertEquals(2, sent("getAddToCart").getInt("nums"));
        assertEquals("88", sent("getAddToCart").getString("memberId"));
        assertEquals("4", text("tvNumbs"));
    }

    @Test
    public void theServedRecommendationsReachThePage() throws Exception {
        serve("getGoodsDetail", detail(1, "5"));
        serve("getRecommendGoods", "{'code':'0000','msg':'ok','data':{'page':'1','list':[{'goodsId':'g2','goodsName':'花生油',"
                + "'picUrl':'oil.png','minPrice':'79.00','hasSales':'56','bigPic':'oil.png','appPrice':'79.00','price':'89.00'}]}}");
        ShadowWebView page = openDetail();
        // The recommendations are the last call evaluated in the page, so they arrive through
        // appCallJsTellCaiNiXiHuan carrying the served list.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:appCallJsTellCaiNiXiHuan({\"code\":\"0000\""));
        assertTrue(page.getLastEvaluatedJavascript().contains("\"list\":[{\"goodsId\":\"g2\""));
    }

    @Test
    public void soldOutGoodsOfferAnArrivalReminder() throws Exception {
        signIn(88);
        serve("getGoodsDetail", detail(1, "0"));
        serve("getArrivalNotice", "{'code':'0000','msg':'ok'}");
        openDetail();
        // With stocks "0", the buy button becomes an arrival-reminder button and add-to-cart is
        // hidden with GONE.
        assertEquals("设置到货提醒", text("btnBuyNow"));
        assertEquals(View.GONE, view("btnAddShopCar").getVisibility());

        click("btnBuyNow");
        assertEquals("g1", sent("getArrivalNotice").getString("goodsId"));
        assertEquals("已设置提醒", text("btnBuyNow"));
        // A second press after the reminder is set only shows a toast, so getArrivalNotice is
        // requested just once.
        click("btnBuyNow");
        assertEquals("请勿重复设置", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.requests("getArrivalNotice").size());
    }

    @Test
    public void offShelfGoodsCannotBeBought() throws Exception {
        signIn(88);
        serve("getGoodsDetail", detail(0, "5"));
        openDetail();
        assertEquals("已下架", text("btnBuyNow"));
        click("btnBuyNow");
        assertEquals("该商品已经下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLogin() throws Exception {
        serve("getGoodsDetail", detail(1, "5"));
        openDetail();
        // Discards one earlier launched intent, so the intent read after the click is the one the
        // click started.
        started();
        click("btnBuyNow");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mergedGoodsOpenTheirOwnDetailPage() throws Exception {
        // With smtMergeFlag "1", the screen hands off at once: it starts SmtGoodsDetailActivity
        // with the same goodsId and finishes itself.
        GoodsDetailActivity screen = (GoodsDetailActivity) open(GoodsDetailActivity.class, "goodsId", "g1", "smtMergeFlag", "1");
        Intent next = started();
        assertEquals(SmtGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("goodsId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBackControlLeavesThePage() throws Exception {
        GoodsDetailActivity screen = (GoodsDetailActivity) open(GoodsDetailActivity.class, "goodsId", "g1");
        click("ivLeftBack");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMergedGoodsPageAskingForImagesWithAPlainIdSendsNothing() throws Exception {
        // caseMerge "0" with the plain id g5: after jsCallAppIsUp and an idle of 500, no
        // goodsImgDetail request has been made.
        SmtGoodsDetailActivity screen = (SmtGoodsDetailActivity) open(SmtGoodsDetailActivity.class, "goodsId", "g5", "caseMerge", "0");
        screen.jsCallAppIsUp("g5");
        idle(500);
        assertTrue(backend.requests("goodsImgDetail").isEmpty());
    }

    @Test
    public void thePagePhoneButtonShowsTheServiceDialogFromTheBridgeThread() throws Exception {
        serve("getGoodsDetail", detail(1, "5"));
        GoodsDetailActivity screen = (GoodsDetailActivity) open(GoodsDetailActivity.class, "goodsId", "g1");
        Throwable[] thrown = new Throwable[1];
        // Calls the bridge method on its own thread, as a page's JavaScript interface call would
        // run off the main thread. Any throwable is kept in thrown so the test thread can check it
        // after join().
        Thread bridge = new Thread(() -> {
            try {
                screen.jsCallAppTell2Phone();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        // Lets work posted back to the main looper run before the latest dialog is read.
        idle(500);
        assertNull(thrown[0]);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("联系客服"));
    }

    @Test
    public void pullingUpTheShopCouponsAfterTheirListFailedAsksNoMore() throws Exception {
        serve("getGoodsDetail", detail(1, "5"));
        // A code other than 0000 makes the coupon list come back failed.
        serve("couponList", "{'code':'1001','msg':'暂无优惠券'}");
        GoodsDetailActivity screen = (GoodsDetailActivity) open(GoodsDetailActivity.class, "goodsId", "g1");
        screen.jsCallAppShowShopCouponList();
        idle(1500);
        assertEquals("g1", sent("couponList").getString("goodsId"));

        // The coupon list is found by android.R.id.list inside the latest popup window the app
        // showed.
        android.widget.ListView coupons = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(android.R.id.list);
        long now = android.os.SystemClock.uptimeMillis();
        // A down at y 400, a move to y 100 and an up at y 100 make an upward drag of 300 pixels,
        // the pull-up gesture on the list.
        coupons.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
        coupons.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        coupons.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        idle(1500);
        // Still one couponList request, so the pull-up after the failed list asked nothing more.
        assertEquals(1, backend.requests("couponList").size());
    }
}

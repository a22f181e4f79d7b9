/*
 * Covers the screens built around a WebView: the address or HTML each one loads, the JavaScript
 * bridge methods its page calls back into, and how it behaves on back or when closed before its
 * data arrives. Loads are read from the WebView shadow, as the last loaded URL or the last
 * loadDataWithBaseURL data. Bridge methods are called directly on the activity, the way page
 * script would call them.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalbenia.android.jscf.activity.ChaoXiActivity;
import com.zalbenia.android.jscf.activity.DiscountPackageActivity;
import com.zalbenia.android.jscf.activity.GuaGuaLeDetailActivity;
import com.zalbenia.android.jscf.activity.HotActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.MiaoShaGuiZeActivity;
import com.zalbenia.android.jscf.activity.SmtGoodsDetailActivity;
import com.zalbenia.android.jscf.activity.SuNingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The screens that are web pages: what they load, and what their pages ask the app to do. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends HomeScreens {

    /**
     * Finds the WebView by resource name and returns its Robolectric shadow, which records what
     * was loaded and which client and interfaces were set.
     */
    private ShadowWebView page(String id) {
        return shadowOf((WebView) view(id));
    }

    @Test
    public void anActivityPageLoadsWithTheSiteAndAddsToTheCart() throws Exception {
        signIn(88);
        serve("addShopCar", "{'code':'0000','msg':'ok'}");
        // the title from the intent, before the load ends and the screen shows the page's own
        HotActivity hot = (HotActivity) host.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                HotActivity.class).putExtra("adUrl", "https://h5.example/act").putExtra("ADName", "年货节"));
        // The screen appends siteId and channelID as query parameters to the address it was given
        // before loading it.
        assertEquals("https://h5.example/act?siteId=0&channelID=1", page("adWeb").getLastLoadedUrl());
        assertEquals("年货节", text("tv_top_title"));

        // Passes the same JSON string the page would send, then idles so the addShopCar answer and
        // its toast arrive.
        hot.jsCallApp2AddShopCar("{\"goodsId\":\"g1\",\"nums\":1}");
        idle(1500);
        assertEquals("g1", sent("addShopCar").getString("goodsId"));
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestOnAnActivityPageIsSentToLogin() throws Exception {
        HotActivity hot = (HotActivity) open(HotActivity.class, "adUrl", "https://h5.example/act");
        // Takes the intent started while opening, so the next started() is the one caused by the
        // bridge call.
        started();
        hot.jsCallApp2AddShopCar("{\"goodsId\":\"g1\"}");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // A guest is sent to LoginActivity and no addShopCar request is ever made.
        assertTrue(backend.requests("addShopCar").isEmpty());
    }

    @Test
    public void thePackagePageIsToldItsGoodsAndOpensAGroupGoods() throws Exception {
        DiscountPackageActivity screen = (DiscountPackageActivity) open(DiscountPackageActivity.class, "goodsId", "g1");
        ShadowWebView web = page("web_view_package");
        // The package page receives its goods through a javascript: URL that calls
        // appCallJsInitData with the goodsId.
        assertEquals("javascript:appCallJsInitData(\"g1\")", web.getLastLoadedUrl());

        started();
        // The bridge reads goodsId from the JSON and opens SmtGoodsDetailActivity with it as an
        // extra.
        screen.jsCallAppTellGo2GroupGoodsDetail("{\"goodsId\":\"g2\"}");
        android.content.Intent next = started();
        assertEquals(SmtGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g2", next.getStringExtra("goodsId"));
    }

    @Test
    public void theFlashSaleRulesShowTheServedText() throws Exception {
        serve("paraval", "{'code':'0000','data':'<p>每人限购一件</p>'}");
        open(MiaoShaGuiZeActivity.class);
        // The rules are fetched with the code SMT_TIMEGO_RULE, and the served HTML is loaded as
        // data, not as a URL.
        assertEquals("SMT_TIMEGO_RULE", sent("paraval").getString("code"));
        assertEquals("<p>每人限购一件</p>", page("adWeb").getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theSupplyAndScratchCardPagesLoadTheAddressTheyAreGiven() throws Exception {
        open(SuNingActivity.class, "redirectUrl", "https://sn.example/entry");
        assertEquals("https://sn.example/entry", page("adWeb").getLastLoadedUrl());
        assertEquals("苏宁供应链", text("tv_top_title"));
        // Opening the scratch card screen makes it current, so the next page() lookup finds its
        // WebView.
        open(GuaGuaLeDetailActivity.class, "url", "https://h5.example/gua");
        assertEquals("https://h5.example/gua", page("adWeb").getLastLoadedUrl());
        click("btnBack");
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void backOnAnActivityPageWithHistoryStaysOnTheScreen() throws Exception {
        HotActivity hot = (HotActivity) open(HotActivity.class, "adUrl", "https://h5.example/act");
        // With the shadow reporting history, back must step the WebView back instead of finishing
        // the screen.
        page("adWeb").setCanGoBack(true);
        host.back();
        assertEquals(false, hot.isFinishing());
    }

    @Test
    public void leavingTheFlashSaleRulesBeforeTheyArriveIsQuiet() throws Exception {
        serve("paraval", "{'code':'0000','data':'<p>每人限购一件</p>'}");
        // Built by hand so the screen can be destroyed before the paraval answer is handled. The
        // idle afterwards lets that late answer arrive after destroy, and the test fails if
        // handling it throws.
        org.robolectric.android.controller.ActivityController<MiaoShaGuiZeActivity> rules =
                org.robolectric.Robolectric.buildActivity(MiaoShaGuiZeActivity.class).create().start().resume();
        rules.pause().stop().destroy();
        idle(1500);
        assertTrue(rules.get().isDestroyed());
    }

    @Test
    public void leavingTheTidePageBeforeItsTableArrivesIsQuiet() throws Exception {
        // setup() runs the screen through create, start and resume, with a page loaded from the
        // app's assets.
        ActivityController<ChaoXiActivity> tides = Robolectric.buildActivity(ChaoXiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChaoXiActivity.class)
                        .putExtra("url", "file:///android_asset/html/index.html")).setup();
        // Starts a table query through the bridge and destroys the screen before its answer
        // arrives.
        tides.get().jsCallAppTellSearchChaoXiBiao("p1", "2024-05-01");
        tides.pause().stop().destroy();
        idle(1500);
        assertTrue(tides.get().isDestroyed());
    }
}

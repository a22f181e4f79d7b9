/*
 * Drives HomeActivity through the HomeScreens helpers: tests serve JSON per endpoint, open the
 * screen, wait with idle for delayed work and check texts, tab colours, request bodies, popups,
 * dialogs and started intents. Some tests call the activity's JavaScript bridge methods directly
 * to check what the page's calls do for guests and for members. PrefsStore keeps its preferences
 * for the whole process, so the test that writes to it clears the key in finally. Many tests first
 * drain the intents started on open, so that the next started() belongs to the action under test.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The home screen: its tabs, and what the backend stand-in serves for them. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeScreens {

    /**
     * A String.format pattern: %s is the unread message count, so 120 there must show as 99+ in
     * tv_count.
     */
    private static final String HOME_PAGE = "{'code':'0000','msg':'ok','data':{"
            + "'roomList':{'list':[]},'hasLive':{'list':[]},'qualatorData':{'wdMemberCode':'wd-1'},"
            + "'hasNoviceGiftData':{'flag':'0','amount':'10'},'lottDoorData':{'door':0},"
            + "'msgsData':{'msgNums':'%s'},'csPhoneRemarks':'400-000'}}";

    /** The home web page, whose load the host has finished. */
    private ShadowWebView pageLoaded() {
        return shadowOf((WebView) view("web_home"));
    }

    @Test
    public void homeTabShowsServedCountsAndHandsThePageItsData() throws Exception {
        // A cart count of 3 must appear in tvNumbs and make it visible.
        serve("cartCount", "{'code':'0000','data':{'count':'3'}}");
        serve("homePageV2", String.format(HOME_PAGE, "120"));
        serve("hotSoKeywordV2", "{'code':'0000','data':[{'showTips':'鲜牛奶','tipGoods':'牛奶'}]}");
        open(HomeActivity.class);
        assertEquals("3", text("tvNumbs"));
        assertEquals(View.VISIBLE, view("tvNumbs").getVisibility());
        assertEquals("鲜牛奶", text("tv_hot_search_tips"));
        // Before any site is chosen, requests carry site 2, the site the site-change test starts
        // from.
        assertEquals("2", sent("bottomMenu").getString("siteId"));

        ShadowWebView page = pageLoaded();
        // Idling 1.5 s lets the home data reach the screen: the 120 messages show as 99+, and the
        // page's last JavaScript call passes the whole JSON to appCallJSTellHomePageAllJSONData.
        idle(1500);
        assertEquals("1", sent("homePageV2").getString("channelId"));
        assertEquals("99+", text("tv_count"));
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:appCallJSTellHomePageAllJSONData({"));
    }

    @Test
    public void theGiftCouponLeadsToTheShareMenuWhosePickRegisters() throws Exception {
        // Version code 3012 with coupon and share fields leads, after the 2.5 s wait, to the
        // coupon popup.
        serve("version", "{'code':'3012','data':{'couponNotReceiveNum':'2','mutexCode':'m1',"
                + "'loveShareTitle':'送你优惠券','loveShareMsg':'一起来领'}}");
        open(HomeActivity.class);
        idle(2500);
        // Two popups follow in turn: the coupon one, whose image opens the share menu, then the
        // share menu, whose first row must answer with the toast because no client app is
        // installed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.imageview_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_line_one).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoringALaterUpdatePromptKeepsHomeOpenAndSnoozesIt() throws Exception {
        // The served time 1700100000 is later than the stored 1700000000, so the prompt shows;
        // ignoring it must store the served time.
        serve("version", "{'code':'0000','data':{'time':'1700100000','downUrl':'https://dl.example/a.apk','versionDesc':'修复问题'}}");
        PrefsStore.putString("firstUpdateTime", "1700000000");
        try {
            HomeActivity home = (HomeActivity) open(HomeActivity.class);
            idle(2500);
            Dialog prompt = ShadowDialog.getLatestDialog();
            Button ignore = prompt.findViewById(R.id.btn_cancel);
            assertEquals("忽略", ignore.getText().toString());
            ignore.performClick();
            // Ignoring must leave home open.
            assertFalse(home.isFinishing());
            assertEquals("1700100000", PrefsStore.getString("firstUpdateTime"));
        } finally {
            // PrefsStore keeps the first Application's preferences for the process
            PrefsStore.putString("firstUpdateTime", null);
        }
    }

    @Test
    public void changingTheSiteFromHomeReloadsTheHomeTabForIt() throws Exception {
        // One city with one usable site, 13; picking it must move later home requests from site 2
        // to 13.
        serve("achieveSite", "{'code':'0000','data':{'list':[{'city':'南京','siteList':["
                + "{'siteId':'13','siteName':'燕子矶','siteAddr':'江边三号','isSeftSite':'','isUsable':'1'}]}]}}");
        serve("shipSiteChoose", "{'code':'0000','msg':'ok'}");
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        assertEquals("2", sent("homePageV2").getString("siteId"));
        // Drains the intent started on open, so the next started() is the site picker's.
        started();

        click("layout_change_site");
        open(started());
        ((RecyclerView) ((RecyclerView) view("rv_city_list")).getChildAt(0).findViewById(R.id.site_list)).getChildAt(0).performClick();
        idle(1500);
        // Home is resumed by hand, as on return from the picker; it must then reload, giving a
        // second homePageV2 request and a homeRedBag request, both for site 13.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle(1500);
        assertEquals(2, backend.requests("homePageV2").size());
        assertEquals("13", sent("homePageV2").getString("siteId"));
        assertEquals("13", sent("homeRedBag").getString("siteId"));
    }

    @Test
    public void tabsSwitchAndLoadTheirData() throws Exception {
        // One category with one subcategory, 71; opening the class tab must search goods for 71.
        serve("goodsClassCategory", "{'code':'0000','data':{'list':[{'categoryId':'7','name':'粮油',"
                + "'secondCategoryList':[{'categoryId':'71','name':'大米'}]}]}}");
        serve("searchGoods", "{'code':'0000','data':{'page':1,'list':[{'goodsId':'g1','goodsName':'东北大米','goodsForType':'自营','price':'39.90'}]}}");
        open(HomeActivity.class);

        click("home_buttom_view_class");
        assertEquals("71", sent("searchGoods").getString("categoryId"));
        assertTrue(texts(view("rvGoods")).contains("东北大米"));
        // The class tab's text takes the selected colour, and returns to the normal one once
        // another tab is picked.
        assertEquals(getColor(com.zalbenia.android.jscf.R.color.tab_text_selected), ((android.widget.TextView) view("home_buttom_view_class_text")).getCurrentTextColor());

        click("home_buttom_view_activity");
        assertEquals(getColor(com.zalbenia.android.jscf.R.color.tab_text_normal), ((android.widget.TextView) view("home_buttom_view_class_text")).getCurrentTextColor());
    }

    private int getColor(int id) {
        return host.current().getResources().getColor(id);
    }

    @Test
    public void goodsTappedInThePageOpenTheirDetail() throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        // Drains the intent from opening, so the next one comes from the bridge call.
        started();
        // smtMergeFlag '0' must lead to GoodsDetailActivity with the goodsId passed on.
        home.jsCallAppGoodsDetail("{'goodsId':'g9','smtMergeFlag':'0'}");
        Intent next = started();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g9", next.getStringExtra("goodsId"));
    }

    @Test
    public void aGuestWhoAddsToTheCartIsSentToLogin() throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        started();
        // No member is signed in, so adding must start LoginActivity and send no addCart request.
        home.appCallJsAddToCart("g9");
        idle(500);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(backend.requests("addCart").isEmpty());
    }

    @Test
    public void aMemberAddsToTheCart() throws Exception {
        // Member 88 must be sent in addCart as a number, together with the goods id.
        signIn(88);
        serve("addCart", "{'code':'0000','msg':'ok'}");
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        home.appCallJsAddToCart("g9");
        idle(1500);
        assertEquals("g9", sent("addCart").getString("goodsId"));
        assertEquals(88, sent("addCart").getInt("memberId"));
        assertEquals("添加购物车成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePagesLiveCallsNeitherCrashNorSendAMemberToLogin() throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        started();
        // The member signs in only after opening; the discover and live calls must not throw, and
        // the invite must open AdWebViewActivity rather than LoginActivity.
        signIn(88);
        home.jsCallAppDiscoverDown();
        home.jsCallAppGoLiveSecondPage("{}");
        home.jsCallAppToEnterLiveInvitat("{'url':'https://live.example/i?id=1'}");
        assertEquals(com.zalbenia.android.jscf.activity.AdWebViewActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void stoppingAtTheEndWhileASortLoadsDoesNotRepeatTheGoods() throws Exception {
        serve("goodsClassCategory", "{'code':'0000','data':{'list':[{'categoryId':'7','name':'粮油',"
                + "'secondCategoryList':[{'categoryId':'71','name':'大米'}]}]}}");
        serve("searchGoods", "{'code':'0000','data':{'page':1,'list':[{'goodsId':'g1','goodsName':'东北大米','goodsForType':'自营','price':'39.90'}]}}");
        open(HomeActivity.class);
        click("home_buttom_view_class");
        RecyclerView goods = (RecyclerView) view("rvGoods");

        // A sort is picked and the list's scroll listener is then told it stopped, while that
        // sort's load is still pending; once both finish the list must hold the one served goods
        // only once.
        view("tvSell").performClick();
        // Reads RecyclerView's private mScrollListener field by reflection so the listener can be
        // called directly.
        java.lang.reflect.Field listener = RecyclerView.class.getDeclaredField("mScrollListener");
        listener.setAccessible(true);
        ((RecyclerView.OnScrollListener) listener.get(goods)).onScrollStateChanged(goods, RecyclerView.SCROLL_STATE_IDLE);
        idle(1500);
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutHotWordsStillOpensTheSearchPage() throws Exception {
        // With no hot words there is no tip, so the search page must open without a search extra.
        serve("hotSoKeywordV2", "{'code':'0000','data':[]}");
        open(HomeActivity.class);
        // Drains every intent started so far.
        while (started() != null) { }
        click("tvSearch");
        Intent search = started();
        assertEquals(com.zalbenia.android.jscf.activity.SearchGoodsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(null, search.getStringExtra("search"));
    }

    @Test
    public void theFirstScanAsksForTheCameraAndOpensTheScannerOnceGranted() throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        while (started() != null) { }
        // The first scan asks for the camera through a request started for a result; the test
        // answers it with the platform's permission extras marking the camera granted.
        click("iv_scan");
        // the system's permission screen answers: camera granted
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        String[] camera = {android.Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        shadowOf(home).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", camera)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED}));
        idle(500);
        String scanner = com.journeyapps.barcodescanner.CaptureActivity.class.getName();
        Intent next = started();
        // Other intents may be queued before the scanner's, so the loop skips those without a
        // component or with another class.
        while (next != null && (next.getComponent() == null || !scanner.equals(next.getComponent().getClassName()))) {
            next = started();
        }
        assertTrue(next != null);
    }
}

/*
 * Checks, for each screen that shows one of the app's bundled asset pages, three things. The
 * screen must load that page. The page's HTML must declare the functions the screen calls. The
 * screen's request and its last call into the page must carry the served data. showsPage reads the
 * asset and looks for each function declaration, then searches host.describe() for the page's
 * android_asset path. lastCall reads the last javascript evaluated on a named WebView through
 * ShadowWebView.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalbenia.android.jscf.activity.DaZhuanPanDetailActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.NewGuideActivity;
import com.zalbenia.android.jscf.activity.OilDetailActivity;
import com.zalbenia.android.jscf.activity.OtherStaticWebViewActivity;
import com.zalbenia.android.jscf.activity.UserCenterIntroWebViewActivity;
import com.zalbenia.android.jscf.activity.YaoQingCourseActivity;
import com.zalbenia.android.jscf.activity.YaoQingYouLiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's own web pages in its assets, each with the screen that loads it: the page defines what
 * the screen calls into it, and once the host has finished the load the screen's request goes out
 * and its call into the page carries what the stand-in served.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPagesTest extends HomeScreens {

    /** Checks that the screen shows this page of the app's assets and that the page defines these functions. */
    private void showsPage(String page, String... functions) throws Exception {
        String html;
        // The asset is read whole as UTF-8 and closed by try-with-resources. A missing asset
        // throws from open() and fails the test.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page)) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String function : functions) {
            // Matches only the literal text "function name(", so a function defined any other way,
            // such as one assigned to a variable, does not count.
            assertTrue(page + " defines " + function, html.contains("function " + function + "("));
        }
        // The newline after the path means the described line must end right at the page name, so
        // a longer path that begins with it does not match.
        assertTrue(host.describe(), host.describe().contains("android_asset/" + page + "\n"));
    }

    /** The last call the screen made into the page of this web view. */
    private String lastCall(String webViewId) {
        // The shadow keeps only the most recent evaluated call, so a screen that calls the page
        // several times is judged by its last call.
        return shadowOf((WebView) view(webViewId)).getLastEvaluatedJavascript();
    }

    @Test
    public void homeTabPageGetsTheServedFloors() throws Exception {
        serve("homePageV2", "{'code':'0000','msg':'ok','data':{'floorList':[{'floorName':'粮油','goodsList':[{'goodsId':'g1','goodsName':'东北大米'}]}],"
                + "'roomList':{'list':[]},'hasLive':{'list':[]},'qualatorData':{'wdMemberCode':'wd-1'},"
                + "'hasNoviceGiftData':{'flag':'0','amount':'10'},'lottDoorData':{'door':0},'msgsData':{'msgNums':'0'}}}");
        open(HomeActivity.class);
        showsPage("html/index.html", "appCallJSTellHomePageAllJSONData", "appCallJsAppointSucceed",
                "appCallJsCancelAppoint", "appCallJsCollectionGood", "appCallJsRefreshGoodCollection", "appCallJsSetBottomGoodsData");
        assertEquals("1", sent("homePageV2").getString("channelId"));
        String call = lastCall("web_home");
        assertTrue(call, call.startsWith("javascript:appCallJSTellHomePageAllJSONData({\"code\":\"0000\""));
        assertTrue(call, call.contains("\"floorList\":[{\"floorName\":\"粮油\",\"goodsList\":[{\"goodsId\":\"g1\",\"goodsName\":\"东北大米\"}]}]"));
        // After the JSON, the home call passes a second argument, 1.
        assertTrue(call, call.endsWith(",1)"));
    }

    @Test
    public void goodsDetailPageGetsTheServedGoods() throws Exception {
        serve("getGoodsDetail", "{'code':'0000','msg':'ok','data':{'goodsId':'g1','goodsName':'东北大米','price':'39.90','caseType':'1',"
                + "'state':1,'smtType':0,'stocks':'5','isInstoreAlarm':'0','siteId':'2','shareIcon':'icon.png'}}");
        open(GoodsDetailActivity.class, "goodsId", "g1");
        showsPage("html/detail.html", "appCallJsGetGoodsDetail", "appCallJsGetImgDetail", "appCallJsGetStocks",
                "appCallJsTellCaiNiXiHuan", "appCallJsAddToCart", "appCallJsBuyNow", "appCallJsCollectionGood", "appCallJsBackClick");
        assertEquals("g1", sent("getGoodsDetail").getString("goodsId"));
        String call = lastCall("goodsDetailWeb");
        assertTrue(call, call.startsWith("javascript:appCallJsGetGoodsDetail({\"code\":\"0000\",\"vipMsg\":\"\""));
        // Served fields keep their served order inside the passed JSON, goodsName before price.
        assertTrue(call, call.contains("\"goodsName\":\"东北大米\",\"price\":\"39.90\""));
    }

    @Test
    public void fuelPageGetsTheServedFuel() throws Exception {
        serve("oilList", "{'code':'0000','data':{'isBigV':'0','siteName':'兴隆洲','list':[{'goodsId':5,'goodsName':'0号柴油','price':'7.00'}]}}");
        open(OilDetailActivity.class);
        showsPage("changjianghui/woyaojiayou-vue.html", "appCallJsGetJson", "appCalljsTellBinner",
                "appCallJsChangeOilUnitPrice", "appCallJsIsBuyClick", "appCallJsNetErr");
        // The fuel screen is opened with no extras, yet its request carries shopId "2".
        assertEquals("2", sent("oilList").getString("shopId"));
        String call = lastCall("oilDetailWeb");
        assertTrue(call, call.startsWith("javascript:appCallJsGetJson({\"code\":\"0000\""));
        // goodsId stays the number 5 in the call, so the served value types reach the page as they
        // were.
        assertTrue(call, call.contains("{\"goodsId\":5,\"goodsName\":\"0号柴油\",\"price\":\"7.00\"}"));
    }

    @Test
    public void wheelPageGetsTheServedPrizesAndTheOrder() throws Exception {
        signIn(7);
        serve("initialLottPage", "{'code':'0000','data':{'token':'T1','awardList':[{'awardName':'大米'}],'lastLottUser':[]}}");
        open(DaZhuanPanDetailActivity.class, "orderCode", "C-1");
        showsPage("changjianghui/turnplate.html", "appCallJsInit", "appCallJsPageData", "appCallJsRtLottery",
                "appCallJsTellAwardContent", "appCallJsNetErr");
        assertEquals("7", sent("initialLottPage").getString("memberId"));
        // The init call wraps the served data and adds isLogin 1 for the signed-in member and the
        // orderCode extra "C-1" ahead of the served token, awardList and lastLottUser.
        assertEquals("javascript:appCallJsInit({\"code\":\"0000\",\"data\":{\"isLogin\":1,\"orderCode\":\"C-1\","
                + "\"token\":\"T1\",\"awardList\":[{\"awardName\":\"大米\"}],\"lastLottUser\":[]}})", lastCall("dazhuanpanDetailWeb"));
    }

    @Test
    public void invitePageGetsTheServedAwardsAndRecords() throws Exception {
        signIn(7);
        serve("getAwardList", "{'code':'0000','data':{'inviteCode':'AB12','list':[{'awardName':'5元红包'}]}}");
        serve("getInviteRecord", "{'code':'0000','data':{'list':[{'regPhone':'139****0002'}]}}");
        open(YaoQingYouLiActivity.class);
        showsPage("changjianghui/invite.html", "appCallJsTellChangeData", "appCallJsTellSth", "appCallJsNetErr");
        assertEquals("7", sent("getAwardList").getString("memberId"));
        // Invite records are asked for starting at page 0.
        assertEquals(0, sent("getInviteRecord").getInt("page"));
        // The records answer is the last call into the page, made through appCallJsTellSth with a
        // trailing argument 1. The awards answer's call is not what lastCall sees.
        assertEquals("javascript:appCallJsTellSth({\"code\":\"0000\",\"data\":{\"list\":[{\"regPhone\":\"139****0002\"}]}},1)",
                lastCall("guagualeDetailWeb"));
    }

    @Test
    public void inviteGuidePageGetsTheMembersCode() throws Exception {
        signIn(7);
        serve("getInviteCode", "{'code':'0000','data':{'inviteCode':'AB12CD'}}");
        open(YaoQingCourseActivity.class);
        showsPage("changjianghui/inviteGuide.html", "appCallJsInitJCPage");
        assertEquals(7, sent("getInviteCode").getInt("memberId"));
        // Only the served inviteCode string is passed, quoted, not the whole response.
        assertEquals("javascript:appCallJsInitJCPage(\"AB12CD\")", lastCall("adWeb"));
    }

    @Test
    public void memberIntroPageGetsTheServedPrivilege() throws Exception {
        serve("privilegeIntro", "{'code':'0000','data':{'title':'生日礼包'}}");
        open(UserCenterIntroWebViewActivity.class, "pId", "p-3");
        showsPage("changjianghui/member-intro.html", "appCallJsInitData");
        assertEquals("p-3", sent("privilegeIntro").getString("pId"));
        // Here the whole served response is passed to the page unchanged.
        assertEquals("javascript:appCallJsInitData({\"code\":\"0000\",\"data\":{\"title\":\"生日礼包\"}})", lastCall("adWeb"));
    }

    @Test
    public void guidePageIsTheAppsOwn() throws Exception {
        open(NewGuideActivity.class);
        // The guide screen is checked only for loading its page, and no functions are required of
        // it.
        showsPage("changjianghui/boot.html");
    }

    @Test
    public void helpPagesAreToldTheUser() throws Exception {
        String[] pages = {"help-center", "help-register", "help-purchase", "help-pay", "help-orderform", "help-invoice"};
        // Each help page is opened with its file URL in staticUrl and a user-info JSON in
        // strUserInfo. The page must receive that JSON unchanged.
        for (String page : pages) {
            open(new Intent(RuntimeEnvironment.getApplication(), OtherStaticWebViewActivity.class)
                    .putExtra("staticUrl", "file:///android_asset/changjianghui/" + page + ".html")
                    .putExtra("strUserInfo", "{\"data\":{\"user_name\":\"王五\"}}"));
            showsPage("changjianghui/" + page + ".html", "appCallJsTellUserInfo");
            assertEquals("javascript:appCallJsTellUserInfo({\"data\":{\"user_name\":\"王五\"}})", lastCall("adWeb"));
        }
    }
}

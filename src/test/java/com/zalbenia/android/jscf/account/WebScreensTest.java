/*
 * Checks the web-view screens and the script bridge each one adds under the name wst. These
 * include activity pages, static help and agreement pages, the member center, the bank page and
 * the pay pages. Tests open a screen with its URL extras, read the address Robolectric's shadow
 * recorded as loaded, then fetch the bridge with page and call its jsCallApp methods directly, as
 * the page's script would. Each call is followed by idle before the started intent, toast,
 * clipboard or backend request is checked. Pages from the test backend are first written into the
 * data directory by servedPage.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.zalbenia.android.jscf.activity.BankNeedDisplayWebViewActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.OtherStaticWebViewActivity;
import com.zalbenia.android.jscf.activity.PersonalInfoActivity;
import com.zalbenia.android.jscf.activity.ShowErWeiMaActivity;
import com.zalbenia.android.jscf.activity.SignProtocolWebViewActivity;
import com.zalbenia.android.jscf.activity.UserCenterIntroWebViewActivity;
import com.zalbenia.android.jscf.activity.UserCenterWebViewActivity;
import com.zalbenia.android.jscf.activity.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AccountScreen {

    private WebView web(String id) {
        return (WebView) view(id);
    }

    /** The object the screen added for its page's script under the given name. */
    private Object page(String id, String name) {
        // getJavascriptInterface returns what the screen registered under that name, which the
        // casts show is the activity itself.
        return shadowOf(web(id)).getJavascriptInterface(name);
    }

    /** Lets the host finish the page's load, and the screen answer it. */
    private void pageLoaded(String id) throws InterruptedException {
        idle(1500);
    }

    private String servedPage(String name) throws Exception {
        // Every served page has the same body, a script that calls jsCallApp2Login on wst, and the
        // returned address points at the backend's copy.
        Files.write(data.resolve(name), "<html><body><script>wst.jsCallApp2Login()</script></body></html>".getBytes(StandardCharsets.UTF_8));
        return backend.baseUrl() + name;
    }

    @Test
    public void activityPageGetsTheMemberAndItsCallsReachTheApp() throws Exception {
        signedIn(42, "13812345678");
        serve("getAddShopCar", "{'code':'0000','msg':'已加入购物车','data':null}");
        String url = servedPage("act.html");
        // the title from the intent, before the load ends and the screen shows the page's own
        Activity screen = host.open(new Intent(RuntimeEnvironment.getApplication(), AdWebViewActivity.class)
                .putExtra("adUrl", url).putExtra("ADName", "双十一").putExtra("order", "口令123"));
        assertEquals("双十一", text("tv_top_title"));
        String loaded = shadowOf(web("adWeb")).getLastLoadedUrl();
        // The screen appends siteID, channelID=1 and version parameters to adUrl.
        assertTrue(loaded, loaded.startsWith(url + "?siteID=") && loaded.contains("&channelID=1&version="));

        pageLoaded("adWeb");
        // Once the page has loaded, the screen runs some script on it, and the test checks only
        // that script was evaluated.
        assertTrue(shadowOf(web("adWeb")).getLastEvaluatedJavascript().length() > 0);

        AdWebViewActivity wst = (AdWebViewActivity) page("adWeb", "wst");
        // The page passes single-quoted JSON, and the cart request adds the signed-in member id as
        // the string 42.
        wst.jsCallApp2AddShopCar("{'goodsId':'G-9','nums':2}");
        idle(1500);
        JSONObject added = sent("getAddShopCar");
        assertEquals("G-9", added.getString("goodsId"));
        assertEquals("42", added.getString("memberId"));

        // The copy call puts the given text on the primary clip.
        wst.jsCallAppCopyShibboleth("口令ABC");
        idle(200);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("口令ABC", clip.getPrimaryClip().getItemAt(0).getText().toString());

        wst.jsCallApp2Login();
        idle(200);
        // Login is started for a result, so it is read with getNextStartedActivityForResult rather
        // than started.
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void signedOutActivityPageSendsToLoginInsteadOfBuying() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), AdWebViewActivity.class)
                .putExtra("adUrl", servedPage("act.html?x=1")).putExtra("isHideShare", 0));
        // isHideShare 0 hides the share row.
        assertEquals(android.view.View.GONE, view("llShare").getVisibility());
        ((AdWebViewActivity) page("adWeb", "wst")).jsCallApp2Buy("O-5");
        idle(200);
        // When signed out, buy only toasts, while add-to-cart opens the login screen. Neither
        // sends a cart request.
        assertEquals("请先登录", toast());
        ((AdWebViewActivity) page("adWeb", "wst")).jsCallApp2AddShopCar("{'goodsId':'G-9'}");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, backend.requests("getAddShopCar").size());
    }

    @Test
    public void agreementPageLoadsAndTellsThePageTheUser() throws Exception {
        String url = servedPage("agreement.html");
        open(new Intent(RuntimeEnvironment.getApplication(), OtherStaticWebViewActivity.class)
                .putExtra("staticUrl", url).putExtra("isDifferentTopTitle", 3).putExtra("strUserInfo", "{'memberId':42}"));
        // The static URL is loaded unchanged, with no added parameters.
        assertEquals(url, shadowOf(web("adWeb")).getLastLoadedUrl());
        pageLoaded("adWeb");
        // strUserInfo is passed verbatim into appCallJsTellUserInfo after the load.
        assertEquals("javascript:appCallJsTellUserInfo({'memberId':42})", shadowOf(web("adWeb")).getLastEvaluatedJavascript());

        ((OtherStaticWebViewActivity) page("adWeb", "wst")).jsCallAppGo2OtherPage(2);
        idle(200);
        Intent help = started();
        // Help index 2 maps to the pay help page. In the next test 0 opens the register page and 1
        // the purchase page.
        assertEquals("file:///android_asset/changjianghui/help-pay.html", help.getStringExtra("staticUrl"));
    }

    @Test
    public void helpLinksOpenTheHelpViewerOnTheirPage() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), BankNeedDisplayWebViewActivity.class).putExtra("bankUrl", servedPage("bank.html")));
        ((BankNeedDisplayWebViewActivity) page("adWeb", "wst")).jsCallAppGo2OtherPage(0);
        idle(200);
        Intent help = started();
        assertEquals(OtherStaticWebViewActivity.class.getName(), help.getComponent().getClassName());
        open(help);
        // The help viewer loads the staticUrl it was given.
        assertEquals("file:///android_asset/changjianghui/help-register.html", shadowOf(web("adWeb")).getLastLoadedUrl());

        open(SignProtocolWebViewActivity.class);
        ((SignProtocolWebViewActivity) page("adWeb", "wst")).jsCallAppGo2OtherPage(1);
        idle(200);
        help = started();
        assertEquals(OtherStaticWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/changjianghui/help-purchase.html", help.getStringExtra("staticUrl"));
    }

    @Test
    public void memberCenterPageOpensProfileAndPrerogatives() throws Exception {
        signedIn(42, "13812345678");
        open(UserCenterWebViewActivity.class);
        assertTrue(shadowOf(web("adWeb")).getLastLoadedUrl().endsWith("h5/memberCenter.htm"));
        UserCenterWebViewActivity wst = (UserCenterWebViewActivity) page("adWeb", "wst");
        wst.jsCallApp2Profile();
        idle(200);
        assertEquals(PersonalInfoActivity.class.getName(), started().getComponent().getClassName());
        // The prerogative id passes through as pId, and the intro screen loads member-intro.html.
        wst.jsCallAppPrerogative("p-3");
        idle(200);
        Intent intro = started();
        assertEquals(UserCenterIntroWebViewActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("p-3", intro.getStringExtra("pId"));
        open(intro);
        assertTrue(shadowOf(web("adWeb")).getLastLoadedUrl().endsWith("member-intro.html"));
    }

    @Test
    public void payPageAndProtocolPageBuildTheirAddresses() throws Exception {
        signedIn(42, "13812345678");
        Activity pay = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("payType", "6").putExtra("orderCode", "OC-1"));
        // payType 6 selects the bp/pay6/topay.htm path, with orderCode as its query.
        assertTrue(shadowOf(web("wv_content")).getLastLoadedUrl().endsWith("bp/pay6/topay.htm?orderCode=OC-1"));
        ((WebActivity) page("wv_content", "wst")).jsCallApp2SeeQRCode(0, "SN-1");
        idle(200);
        Intent qr = started();
        assertEquals(ShowErWeiMaActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("SN-1", qr.getStringExtra("erWeiMa"));
        // Asking for the QR code closes the pay screen.
        assertTrue(pay.isFinishing());

        open(new Intent(RuntimeEnvironment.getApplication(), SignProtocolWebViewActivity.class)
                .putExtra("staticUrl", backend.baseUrl() + "protocol.htm?").putExtra("orderCode", "DG-7"));
        // A staticUrl ending in ? gets memberId and orderCode appended after it.
        assertEquals(backend.baseUrl() + "protocol.htm?memberId=42&orderCode=DG-7", shadowOf(web("adWeb")).getLastLoadedUrl());
    }

    @Test
    public void theBackKeyStepsBackThroughTheBankPages() throws Exception {
        String url = servedPage("bank.html");
        Activity bank = open(new Intent(RuntimeEnvironment.getApplication(), BankNeedDisplayWebViewActivity.class).putExtra("bankUrl", url));
        // the user follows a link on the page
        shadowOf(web("adWeb")).pushEntryToHistory(url);
        // With two history entries, back steps the page back instead of finishing the screen.
        shadowOf(web("adWeb")).pushEntryToHistory(backend.baseUrl() + "bank-rates.html");
        host.back();
        assertFalse(bank.isFinishing());
    }

    @Test
    public void eachPayPageKeepsItsOwnOrderCode() throws Exception {
        signedIn(42, "13812345678");
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("payType", "6").putExtra("orderCode", "DG-1"));
        // A second pay screen opens before the first is called, and the first still reports DG-1
        // rather than OC-2, with orderType 5 for these arguments.
        open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("payType", "6").putExtra("orderCode", "OC-2"));
        ((WebActivity) first).jsCallApp2PayTypeView("9", "6");
        idle(200);
        Intent pay = started();
        assertEquals("DG-1", pay.getStringExtra("orderCode"));
        assertEquals("5", pay.getStringExtra("orderType"));
    }
}

/*
 * Checks that a row tapped in each share popup runs its own share, on three screens: the goods
 * detail page, the Double Eleven group-buy page and the red envelope ad page. A final test checks
 * how the ad page sends outside links to other apps. Each share test opens the screen with canned
 * answers, taps the share button, taps a row by resource name, and then reads the started intent
 * or the latest toast.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalbenia.android.jscf.activity.DoubleElevenActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.HongBaoAdWebViewActivity;
import com.zalbenia.android.jscf.host.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A row tapped in a share popup runs that row's share (WeChat is not installed on the host). */
@RunWith(RobolectricTestRunner.class)
public class ShareRowsTest extends ScreenTest {

    @Test
    public void goodsDetailRowsShareBySmsAndWeChat() throws Exception {
        // shareDesc becomes the start of the SMS text. shareIcon points at the local backend, so
        // the icon load can be answered.
        serve("getGoodsDetail", "{'code':'0000','msg':'ok','data':{'goodsId':'1','goodsName':'东北大米','caseType':'1',"
                + "'state':1,'smtType':0,'stocks':'5','isInstoreAlarm':'0','siteId':'2','shareIcon':'" + backend.baseUrl()
                + "/icon.png','shareTitle':'好米','shareDesc':'东北大米五公斤'}}");
        open(GoodsDetailActivity.class, "goodsId", "1");
        // Takes the intent the detail screen starts while opening, so the next started() returns
        // the one the share row sent.
        started();
        click("tvShare");
        click("item_4");
        Intent sms = started();
        // smsto: with no number leaves the recipient open, and the body must start with shareDesc.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("东北大米五公斤"));

        // The popup is opened again because choosing a row closes it.
        click("tvShare");
        click("item_1");
        assertEquals("请安装微信客户端", toast());
    }

    @Test
    public void doubleElevenRowSharesToWeChat() throws Exception {
        serve("groupBuyList", "{'code':'0000','data':{'goodsList':[],'purHistory':[],'actRule':'',"
                + "'weChat':{'pic':'" + backend.baseUrl() + "/icon.png','title':'t','desc':'d','url':'u'}}}");
        open(DoubleElevenActivity.class);
        click("tv_share");
        click("layout_line_two");
        assertEquals("请安装微信客户端", toast());
    }

    @Test
    public void hongBaoAdRowSharesToWeChat() throws Exception {
        open(HongBaoAdWebViewActivity.class, "adUrl", backend.baseUrl() + "/ad", "ADName", "红包");
        click("llShare");
        click("layout_option1");
        assertEquals("请安装微信客户端", toast());
    }

    @Test
    public void hongBaoAdLinksOpenOnlyBrowsableApps() throws Exception {
        open(HongBaoAdWebViewActivity.class, "adUrl", backend.baseUrl() + "/ad", "ADName", "红包");
        WebView web = (WebView) view("adWeb");
        ((HongBaoAdWebViewActivity) shadowOf(web).getJavascriptInterface("wst")).jsCallAppGo2DownApp("market://details?id=com.example.app");
        assertTrue(started().hasCategory(Intent.CATEGORY_BROWSABLE));
        // A link to a .apk on another host, caught by the WebViewClient, must also leave as a
        // browsable intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/app.apk");
        assertTrue(started().hasCategory(Intent.CATEGORY_BROWSABLE));
    }
}

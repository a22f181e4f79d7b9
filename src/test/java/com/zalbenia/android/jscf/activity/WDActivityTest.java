/*
 * Drives WDActivity end to end against a local BackendServer that serves files from a temporary
 * folder, a page and a canned login reply. ApiConfig.baseUrl and the stored openUserId are set
 * before the activity is built, because the login request goes to that address and its body must
 * carry that id. The call helper acts as the page's script by handing a kdbridge address to the
 * JsInterface registered as WDJSInterface, then idles the main looper so the bridge's work has run
 * before the test asserts.
 */
package com.zalbenia.android.jscf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalbenia.android.jscf.config.ApiConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import server.BackendServer;
import web.client.bridge.JsInterface;

/** WDActivity opens a page the backend serves; the page's calls reach the bridge and the app's login. */
@RunWith(RobolectricTestRunner.class)
public class WDActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started inside the test rather than in a setup method, because it serves files written there
     * first; closed after each test.
     */
    private BackendServer server;

    @After
    public void close() {
        server.close();
    }

    @Test
    public void servedPageReachesPluginsAndTheAppLogin() throws Exception {
        Path data = folder.newFolder("data").toPath();
        Files.write(data.resolve("shop.html"), "<html><body>shop</body></html>".getBytes(StandardCharsets.UTF_8));
        // The reply to the "open.login" request: status code 0, no phone check, and one cookie for
        // the shop domain.
        Files.write(data.resolve("open.login.json"), ("{\"status\":{\"status_code\":0},\"result\":{\"needPhoneAuth\":false,"
                + "\"cookieList\":[{\"domain\":\"shop.example\",\"name\":\"wd_token\",\"value\":\"t1\",\"maxAge\":3600}]}}")
                .getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(data, null);
        // Must be set before the activity is built so the screen's requests reach this server.
        ApiConfig.baseUrl = server.baseUrl();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("openUserId", "u-7").commit();
        String pageUrl = server.baseUrl() + "shop.html";

        // startType 3 with goodUrl makes the screen load that address, as the next assertion
        // checks.
        WDActivity screen = Robolectric.buildActivity(WDActivity.class, new Intent()
                .putExtra("startType", 3).putExtra("goodUrl", pageUrl)).setup().get();
        ShadowWebView page = shadowOf(screen.shopView.webView.getView());
        assertEquals(pageUrl, page.getLastLoadedUrl());

        call(page, "WDJSBridge", "showToast", "{\"content\":\"hello\"}", "1");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The bridge answers a call by loading a javascript: URL that calls
        // KDJSBridge2.onComplete, so the shadow records it as the last loaded URL.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:KDJSBridge2.onComplete("));

        call(page, "WDCLOUDMALL", "login", "{\"params\":{\"navType\":\"NATIVE_RELOAD\"}}", "2");
        // The login goes through a real request to the server, so the loop keeps idling the main
        // looper and sleeping until the page reloads, giving up after 500 rounds of 10 ms, about
        // five seconds.
        for (int i = 0; i < 500 && page.getReloadInvocations() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(server.requests("open.login").get(0).body.contains("openUserId=u-7"));
        assertEquals(1, page.getReloadInvocations());
    }

    /** What the page's script does: hands a kdbridge address to window.WDJSInterface. */
    private static void call(ShadowWebView page, String module, String identifier, String param, String callbackId)
            throws Exception {
        // Carries the action and the callback id that the bridge's onComplete answer refers to.
        String bridgeParam = "{\"action\":\"call\",\"callbackID\":\"" + callbackId + "\"}";
        ((JsInterface) page.getJavascriptInterface("WDJSInterface")).invoke("", "kdbridge://call?module=" + module
                + "&identifier=" + identifier + "&param=" + URLEncoder.encode(param, "UTF-8")
                + "&bridgeParam=" + URLEncoder.encode(bridgeParam, "UTF-8"));
        // Runs what the bridge posted to the main thread, so its toast or load is visible on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

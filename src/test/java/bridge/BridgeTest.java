/*
 * Drives the shop page in the SDK's container under Robolectric. Each test builds a kdbridge URL
 * and hands it to the Java object registered as WDJSInterface, just as the page script would. It
 * then idles the main looper and parses the javascript: URL the bridge loaded back as its answer.
 * A BackendServer serves shop.html and the login JSON from a temporary folder, and
 * ApiConfig.baseUrl points at it before the SDK is initialized. The login tests install a listener
 * that runs the SDK login and records its callbacks in a list, which waitFor polls until a success
 * or failure arrives.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.bridge.handler.LoadingPlugin;
import app.bridge.plugin.JsBaseCallback;

import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.ShopWebView;
import com.qualator.open.lib.callback.ActionCallback;
import com.zalbenia.android.jscf.config.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import web.client.bridge.JsInterface;

/**
 * The shop page in the SDK's container, its calls through window.WDJSInterface, and the answers
 * the bridge evaluates back in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeTest {

    /**
     * Prefix of every answer URL. answer() removes it and the trailing ");" to get the JSON
     * argument passed to onComplete.
     */
    private static final String ANSWER = "javascript:KDJSBridge2.onComplete(";

    /**
     * A fresh folder for each test. Its data subfolder is where the server reads the files it
     * answers with.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private Path data;
    private ShopWebView shop;
    private String pageUrl;

    /**
     * Order matters here: the page file and server exist before ApiConfig.baseUrl is set, and the
     * SDK is initialized before createShopView. The two closing assertions check that the web view
     * became the container's first child and that shop.html was loaded into it.
     */
    @Before
    public void openShopPage() throws Exception {
        data = folder.newFolder("data").toPath();
        // The page defines KDJSBridge2.onComplete, which answer URLs call, and a call helper that
        // forwards a URL to WDJSInterface.invoke. The tests reach that same invoke method directly
        // through shopPageCalls.
        write("shop.html", "<html><body><script>"
                + "var KDJSBridge2 = {onComplete: function (r) { document.title = JSON.stringify(r); }};"
                + "function call(url) { WDJSInterface.invoke('', url); }"
                + "</script></body></html>");
        // Serves the files in data. pageUrl below is its base URL followed by shop.html.
        server = new BackendServer(data, null);
        ApiConfig.baseUrl = server.baseUrl();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        OpenSdk.getInstance().init(activity.getApplication(), "APP_KEY");
        shop = OpenSdk.getInstance().createShopView(activity, container);
        pageUrl = server.baseUrl() + "shop.html";
        // Only the middle argument carries the page URL; the first and third are empty strings.
        shop.loadShopUrl("", pageUrl, "");

        assertSame(shop.webView, container.getChildAt(0));
        assertEquals(pageUrl, page().getLastLoadedUrl());
    }

    @After
    public void close() {
        shop.destroy();
        server.close();
    }

    /**
     * Three calls share one page. The toast text is read through ShadowToast, and the clipboard
     * pair shows a later call reading what an earlier one stored. The final answer is tagged with
     * that call's own callbackID, 3.
     */
    @Test
    public void pageCallReachesPluginsAndTheirAnswersComeBack() throws Exception {
        call("WDJSBridge", "showToast", "{\"content\":\"hello\"}", "1");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A code of 0 inside param._errMsg marks success; failing answers use -1 together with a
        // message.
        assertEquals(0, errMsg(answer()).getInt("code"));

        call("WDJSBridge", "setClipboardData", "{\"data\":\"order 42\"}", "2");
        call("WDJSBridge", "getClipboardData", "{}", "3");
        JSONObject answer = answer();
        assertEquals("order 42", answer.getJSONObject("param").getString("data"));
        assertEquals("3", answer.getJSONObject("bridgeParam").getString("callbackID"));
        assertEquals("https://shop.example", page().getLastAdditionalHttpHeaders().get("Referer"));
    }

    /**
     * An identifier with no matching plugin still gets an answer: code -1 with the message "not
     * found plugin".
     */
    @Test
    public void unknownPluginIsAnsweredWithFailure() throws Exception {
        call("WDJSBridge", "noSuchMethod", "{}", "4");

        JSONObject errMsg = errMsg(answer());
        assertEquals(-1, errMsg.getInt("code"));
        assertEquals("not found plugin", errMsg.getString("message"));
    }

    /**
     * A URL without the kdbridge scheme is ignored. The last loaded URL stays the page itself, so
     * no answer was written.
     */
    @Test
    public void badMessagesAreRefused() throws Exception {
        shopPageCalls("https://shop.example/not-a-bridge-call");
        assertEquals(pageUrl, page().getLastLoadedUrl());

        // A well-formed bridge URL whose bridgeParam action is push rather than call is answered
        // with failure instead of being run.
        shopPageCalls(bridgeUrl("WDJSBridge", "showToast", "{\"content\":\"x\"}", "{\"action\":\"push\",\"callbackID\":\"5\"}"));
        JSONObject errMsg = errMsg(answer());
        assertEquals(-1, errMsg.getInt("code"));
        assertEquals("jsbridge data illegal, action must be 'call'", errMsg.getString("message"));
    }

    /**
     * The served login result carries one cookie for shop.example. After the page's WDCLOUDMALL
     * login call, the test expects openUserId u-1 to be posted to open.login, the cookie to be
     * stored and the page to be reloaded once. Callback 9 is then answered with success.
     */
    @Test
    public void pageLoginRequestReachesTheAppLoginAndItsResultGoesBack() throws Exception {
        write("open.login.json", "{\"status\":{\"status_code\":0},\"result\":{\"needPhoneAuth\":false,"
                + "\"cookieList\":[{\"domain\":\"shop.example\",\"name\":\"wd_token\",\"value\":\"t1\",\"maxAge\":3600}]}}");
        List<String> events = loginAsTheAppDoes("u-1");

        call("WDCLOUDMALL", "login", "{\"params\":{\"navType\":\"NATIVE_RELOAD\"}}", "9");
        waitFor(events);

        assertEquals(Arrays.asList("start", "finish", "success"), events);
        List<BackendServer.Request> requests = server.requests("open.login");
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).body.contains("openUserId=u-1"));
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("shop.example").contains("wd_token=t1"));
        assertEquals(1, page().getReloadInvocations());
        JSONObject answer = answer();
        assertEquals(0, errMsg(answer).getInt("code"));
        assertEquals("9", answer.getJSONObject("bridgeParam").getString("callbackID"));
    }

    /**
     * No open.login.json is written for this test. The expected outcome is failure with no reload,
     * and the message says the cookie was null.
     */
    @Test
    public void failedLoginGoesBackToThePageAsFailure() throws Exception {
        List<String> events = loginAsTheAppDoes("u-2");

        call("WDCLOUDMALL", "login", "{\"params\":{}}", "10");
        waitFor(events);

        assertEquals(Arrays.asList("start", "finish", "failure"), events);
        assertEquals(0, page().getReloadInvocations());
        JSONObject errMsg = errMsg(answer());
        assertEquals(-1, errMsg.getInt("code"));
        assertEquals("login error: get cookie is null", errMsg.getString("message"));
    }

    /**
     * A handler passed as the second argument is expected to run before logout returns, and no
     * open.logout request reaches the server.
     */
    @Test
    public void logoutWithAnErrorHandlerHandsTheRequestToIt() {
        List<String> events = new ArrayList<>();
        OpenSdk.getInstance().logout("u-4", () -> events.add("handled"), null);

        assertEquals(Arrays.asList("handled"), events);
        assertTrue(server.requests("open.logout").isEmpty());
    }

    /**
     * The plugin is built on the Application, not an Activity. The callback records "succeed", the
     * fail reason or "cancel", and only the fail reason "showLoading error" is expected.
     */
    @Test
    public void showLoadingWithNoActivityIsAnsweredWithFailure() {
        List<String> events = new ArrayList<>();
        new LoadingPlugin(RuntimeEnvironment.getApplication()).invoke("showLoading", new JSONObject(), new JsBaseCallback() {
            public void succeed() { events.add("succeed"); }
            public void succeedWith(JSONObject param) { events.add("succeed"); }
            public void fail(String reason) { events.add(reason); }
            public void cancel() { events.add("cancel"); }
        });

        assertEquals(Arrays.asList("showLoading error"), events);
    }

    /** Answers the page's login requests the way WDActivity does, recording the outcome. */
    private List<String> loginAsTheAppDoes(final String openUserId) {
        final List<String> events = new ArrayList<>();
        // The listener passes the page's loginInfo and the shop view into OpenSdk.login for the
        // given user. The returned list fills with start, finish and then success or failure as
        // the callbacks arrive.
        shop.setLoginRequestListener((context, loginInfo) ->
                OpenSdk.getInstance().login(openUserId, null, shop, loginInfo, new ActionCallback() {
                    @Override
                    public void onStart() {
                        events.add("start");
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }

                    @Override
                    public void onSuccess() {
                        events.add("success");
                    }

                    @Override
                    public void onFailure(String reason) {
                        events.add("failure");
                    }
                }));
        return events;
    }

    /**
     * Each round idles the main looper and sleeps 10 ms, for up to 500 rounds (about 5 seconds),
     * until success or failure is recorded. The final idle runs whatever was posted after that
     * event, such as the answer load. On timeout it returns normally and leaves the caller's
     * assertions to fail.
     */
    private void waitFor(List<String> events) throws InterruptedException {
        for (int i = 0; i < 500 && !(events.contains("success") || events.contains("failure")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a bridgeParam of action call plus the given id. For example, callbackId 3 gives
     * {"action":"call","callbackID":"3"}.
     */
    private void call(String module, String identifier, String param, String callbackId) throws Exception {
        shopPageCalls(bridgeUrl(module, identifier, param, "{\"action\":\"call\",\"callbackID\":\"" + callbackId + "\"}"));
    }

    /** What the page's script does: hands the kdbridge address to window.WDJSInterface. */
    private void shopPageCalls(String url) {
        ((JsInterface) page().getJavascriptInterface("WDJSInterface")).invoke("", url);
        // Idling runs whatever the bridge posted to the main looper, so the answer load is visible
        // to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Param and bridgeParam hold JSON, so they are URL-encoded as UTF-8; module and identifier go
     * in unchanged. For example, {"content":"x"} becomes %7B%22content%22%3A%22x%22%7D.
     */
    private static String bridgeUrl(String module, String identifier, String param, String bridgeParam) throws Exception {
        return "kdbridge://call?module=" + module + "&identifier=" + identifier
                + "&param=" + URLEncoder.encode(param, "UTF-8")
                + "&bridgeParam=" + URLEncoder.encode(bridgeParam, "UTF-8");
    }

    /**
     * Fails, showing the URL, when the last load is not an onComplete call. Otherwise it returns
     * the JSON between the prefix and the closing ");", so
     * javascript:KDJSBridge2.onComplete({"param":{}}); yields {"param":{}}.
     */
    private JSONObject answer() throws Exception {
        String url = page().getLastLoadedUrl();
        assertTrue(url, url.startsWith(ANSWER) && url.endsWith(");"));
        return new JSONObject(url.substring(ANSWER.length(), url.length() - 2));
    }

    /**
     * Answers carry their status in param._errMsg.
     */
    private static JSONObject errMsg(JSONObject answer) throws Exception {
        return answer.getJSONObject("param").getJSONObject("_errMsg");
    }

    /**
     * Shadow of the view that shop.webView wraps. Loaded URLs, headers, reload counts and
     * registered interfaces are all read through it.
     */
    private ShadowWebView page() {
        return shadowOf(shop.webView.getView());
    }

    private void write(String path, String content) throws Exception {
        Files.write(data.resolve(path), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The first served cookie has no value. The test expects it to be skipped while wd_token=t3 is
     * still stored and the login succeeds.
     */
    @Test
    public void loginCookieWithNoValueIsSkippedAndTheLoginCompletes() throws Exception {
        write("open.login.json", "{\"status\":{\"status_code\":0},\"result\":{\"needPhoneAuth\":false,\"cookieList\":["
                + "{\"domain\":\"shop.example\",\"name\":\"wd_old\"},{\"domain\":\"shop.example\",\"name\":\"wd_token\",\"value\":\"t3\"}]}}");
        List<String> events = loginAsTheAppDoes("u-3");

        call("WDCLOUDMALL", "login", "{\"params\":{}}", "11");
        waitFor(events);

        assertEquals(Arrays.asList("start", "finish", "success"), events);
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("shop.example").contains("wd_token=t3"));
    }

    /**
     * An event.EventHandler is placed on the bridge's eventListener field before the call. The
     * toast and the success answer show that the call still reaches the plugin.
     */
    @Test
    public void pageCallWithAnInjectedEventCollectorStillReachesThePlugin() throws Exception {
        shop.webView.getJSBridge().eventListener = new event.EventHandler();

        call("WDJSBridge", "showToast", "{\"content\":\"logged\"}", "12");

        assertEquals("logged", ShadowToast.getTextOfLatestToast());
        assertEquals(0, errMsg(answer()).getInt("code"));
    }
}

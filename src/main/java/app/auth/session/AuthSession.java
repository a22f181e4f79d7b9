/*
 * Keeps web-view login cookies in step with the server session, setting and expiring them in both
 * the X5 CookieManager and the system android.webkit CookieManager. login and authLogin send a
 * request through ApiUtil.login, and a non-null cookie list in the response goes to writeCookies.
 * Its CookieWriter caches the raw response JSON in AuthStorage, sets each cookie on a background
 * thread and then posts a CompletionCallback to the main thread. logout and clearStoredCookies
 * remove cookies by rewriting every cookie name on the listed domains with a past expiry.
 * fetchConfig retries failed config requests, counting them in the shared retryCount.
 */
package app.auth.session;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;

import app.util.ApiUtil;
import auth.bean.SessionResponse;
import auth.bean.SessionResponse.SessionResult;
import auth.bean.TripInfo;
import auth.storage.AuthStorage;
import app.callback.AuthResultCallback;
import app.callback.ResultCallback;
import app.callback.SessionResultCallback;
import cookie.CookieHelper;

import com.qualator.open.lib.Config;
import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.auth.model.ErrorHandler;
import com.qualator.open.lib.auth.model.ParamsHolder;
import com.qualator.open.lib.callback.AuthCallback;
import com.qualator.open.lib.callback.TaskListener;
import com.qualator.open.lib.nav.model.NavInfo;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AuthSession {

    /**
     * Counts fetchConfig failures since the last success or give-up; there is one counter per
     * AuthSession, so overlapping fetchConfig calls share it.
     */
    public int retryCount = 0;

    /**
     * 清除旧 cookie
     */
    public final void expireCookies(List<SessionResult.CookieItem> cookieList) {
        String cookieString;

        if (cookieList != null && !cookieList.isEmpty()) {
            // A set keeps each domain once, so a domain that has five cookies in the list is still
            // read and expired only once.
            Set<String> domainSet = new HashSet<>();

            for (SessionResult.CookieItem tmpItem : cookieList) {
                // Null items are skipped, and a null domain is dropped later by the isEmpty check.
                if (tmpItem == null) {
                    continue;
                }
                domainSet.add(tmpItem.domain);
            }

            String[] domainArray = domainSet.toArray(new String[domainSet.size()]);
            CookieHelper cookieHelper = CookieHelper.getInstance();
            cookieHelper.startCookieSync();
            for (int i = 0; i < domainArray.length; i++) {
                if (!TextUtils.isEmpty(domainArray[i])) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Names are parsed from the store's current cookie string for the domain
                    // rather than taken from the list, so every cookie the store holds there is
                    // expired, including ones the list did not name.
                    cookieString = cookieManager.getCookie(domainArray[i]);
                    List<String> cookieNameList = CookieHelper.parseCookieNames(cookieString);

                    if (cookieNameList != null && !cookieNameList.isEmpty()) {
                        int cookieCount = cookieNameList.size();
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                        // 172800000 ms is 48 hours, so the expiry lies two days in the past;
                        // Locale.US keeps the day and month names of the cookie date in English.
                        long tsExpiredDate = System.currentTimeMillis() - 172800000L;
                        String expiredDate = dateFormat.format(new Date(tsExpiredDate));

                        for (int j = 0; j < cookieCount; j++) {
                            String cookieKey = cookieNameList.get(j);
                            // Each cookie is rewritten as name=0 with that past expiry; for a
                            // cookie sid this sets "sid=0; expires=" followed by the formatted
                            // date, replacing both its value and its lifetime.
                            String keyValue = cookieKey + "=0; expires=" + expiredDate;
                            cookieManager.setCookie(domainArray[i], keyValue);
                        }

                        // This drops the cookies that were just backdated.
                        cookieManager.removeExpiredCookie();
                    }
                }
                // The same expiry runs again through the system android.webkit CookieManager, so
                // cookies held by either store are expired.
                if (!TextUtils.isEmpty(domainArray[i])) {
                    android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                    cookieString = cookieManager.getCookie(domainArray[i]);
                    List<String> cookieNameList = CookieHelper.parseCookieNames(cookieString);

                    if (cookieNameList != null && !cookieNameList.isEmpty()) {
                        int cookieCount = cookieNameList.size();
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                        long tsExpiredDate = System.currentTimeMillis() - 172800000L;
                        String expiredDate = dateFormat.format(new Date(tsExpiredDate));

                        for (int j = 0; j < cookieCount; j++) {
                            String cookieKey = cookieNameList.get(j);
                            String keyValue = cookieKey + "=0; expires=" + expiredDate;
                            cookieManager.setCookie(domainArray[i], keyValue);
                        }

                        cookieManager.removeExpiredCookie();
                    }
                }
            }
            // startCookieSync and flushCookies bracket the whole domain loop and run only when the
            // list had items.
            cookieHelper.flushCookies();
        }

        // The cached cookie JSON is cleared on every call, even for a null or empty list.
        AuthStorage.saveCookieJson("");
    }

    /**
     * Sends a GET to config/get with the SDK app key; the response goes to a ConfigListener that
     * holds this session and the wrapper callback below.
     */
    public void fetchConfig(final AuthCallback authCallback) {
        AuthCallback simpleCallback = new AuthCallback() {
            @Override
            public void onStart() {
                if (authCallback != null) {
                    authCallback.onStart();
                }
            }

            @Override
            public void onSuccess() {
                // A success resets the counter, so a later call gets its full set of retries.
                retryCount = 0;
                if (authCallback != null) {
                    authCallback.onSuccess();
                }
            }

            @Override
            public void onFinish() {
                if (authCallback != null) {
                    authCallback.onFinish();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // The first three failures raise retryCount to 1, 2 and 3 and call fetchConfig
                // again; the fourth resets it to 0 and passes its message on. That makes at most
                // four requests per give-up.
                if (retryCount >= 3) {
                    retryCount = 0;
                    if (authCallback != null) {
                        authCallback.onFailure(errorMessage);
                    }
                    return;
                } else {
                    retryCount++;
                }
                // Each retry goes through onStart at 204 again, so the caller's onStart fires once
                // per request.
                fetchConfig(authCallback);
            }
        };

        simpleCallback.onStart();
        ConfigListener listener = new ConfigListener(this, simpleCallback);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("appKey", OpenSdk.getInstance().getAppKey());

        String apiUrl = ApiUtil.address("config/get");
        ApiUtil.doGet(apiUrl, requestParams, false, new AuthResultCallback(listener));
    }

    /**
     * Reads the cookie response that CookieWriter cached, clears the cache first, then expires the
     * cookies that response listed; if nothing is cached, nothing is expired.
     */
    public final void clearStoredCookies() {
        // Exceptions are caught here, so logout and authLogin still go on to their callbacks.
        try {
            SessionResponse tripInfoObject = AuthStorage.getCookieInfo();
            AuthStorage.saveCookieJson("");
            List<SessionResult.CookieItem> cookieList = null;

            if (tripInfoObject != null && tripInfoObject.result != null
                    && tripInfoObject.result.cookieList != null) {
                cookieList = tripInfoObject.result.cookieList;
                expireCookies(cookieList);
            }
        } catch (Exception e) {
            new StringBuilder("clear cookie exception：")
                    .append(e.toString())
                    .toString();
        }
    }

    /**
     * 登出
     *
     */
    public void logout(final String openUserId, ErrorHandler errorHandler, final AuthCallback callback) {

        // onStart is reported before the request, including when an ErrorHandler takes it over; in
        // that case nothing in this method calls the callback again.
        if (callback != null) {
            callback.onStart();
        }

        final ResultCallback httpCallback = new ResultCallback() {
            @Override
            public void onResult(Object responseObject, String resJson) {
                // Any part of the response being null leaves cookieList null, which takes the
                // failure branch.
                SessionResult sessionResult = null;
                List<SessionResult.CookieItem> cookieList = null;

                if (responseObject != null) {
                    SessionResponse response = (SessionResponse) responseObject;
                    if (response != null && response.result != null) {
                        sessionResult = response.result;

                        cookieList = sessionResult.cookieList;
                    }
                }
                // An empty or missing cookie list counts as a logout failure. Local cookies are
                // still cleared, and onFinish always comes before onFailure.
                if (cookieList == null || cookieList.isEmpty()) {
                    clearStoredCookies();
                    if (callback != null) {
                        callback.onFinish();
                    }
                    if (callback != null) {
                        callback.onFailure("logout error: get cookie is null");
                    }
                } else {
                    // The cookies named in the logout response are expired in both stores, and the
                    // stored trip info and the SDK session are cleared before the caller hears of
                    // success.
                    expireCookies(cookieList);

                    AuthStorage.saveTripInfo((TripInfo) null);
                    OpenSdk.getInstance().setSession(null);

                    if (callback != null) {
                        callback.onFinish();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError(String result) {
                // A failed request still expires the locally cached cookies, so the local session
                // is gone even when the server call fails.
                clearStoredCookies();
                if (callback != null) {
                    callback.onFinish();
                }
                if (callback != null) {
                    callback.onFailure("logout error: " + result);
                }
            }

        };

        // When an ErrorHandler is given, it takes the request over and no request is sent.
        if (errorHandler != null) {
            errorHandler.handle();
        } else {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("clientId", "android");
            requestParams.put("openUserId", openUserId);
            ApiUtil.requestApi("open.logout", "1.0",
                    requestParams, new SessionResultCallback(httpCallback));
        }
    }

    public final void saveTripInfo(String openUserId) {
        String tripJson = "";

        // A null or empty id clears the stored trip info instead of writing it.
        if (TextUtils.isEmpty(openUserId)) {
            AuthStorage.saveTripInfo((TripInfo) null);
            return;
        }

        try {
            JSONObject infoJson = new JSONObject();
            infoJson.put("openUserId", openUserId);
            // JSONObject.put with a null value removes the key, so for id u1 the stored JSON is
            // {"openUserId":"u1"}.
            infoJson.put("appName", null);
            tripJson = infoJson.toString();
        } catch (Exception e) {
        }

        // If building the JSON failed, tripJson stays empty and the empty string is stored under
        // this key.
        ApiUtil.putPreference(OpenSdk.getInstance().getContext(), "wd_trip_info_sp_key", tripJson);
    }

    /**
     * Returns at once. The cookies are written on a new thread and callback.onDone runs on the
     * main thread afterwards, so callers must not expect the cookies in the stores when this
     * method returns.
     */
    public final void writeCookies(List<SessionResult.CookieItem> cookieList, String cookieJson, CompletionCallback callback) {

        CookieWriter cookieWriter = new CookieWriter(this, cookieJson, cookieList, callback);

        new Thread(cookieWriter).start();
    }

    /**
     * 授权登录
     *
     */
    public void authLogin(final String openUserId, final AuthCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        ResultCallback httpCallback = new ResultCallback() {
            @Override
            public void onResult(Object responseObject, String resJson) {
                List<SessionResult.CookieItem> cookieList = null;

                if (responseObject != null) {
                    SessionResponse response = (SessionResponse) responseObject;
                    if (response != null && response.result != null) {
                        cookieList = response.result.cookieList;
                    }
                }

                // Only a null list fails here; an empty list still goes on to writing, which sets
                // no cookie and then reports success through LogoutCallback.
                if (cookieList == null) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                    if (callback != null) {
                        callback.onFailure("auth login error: get cookie is null");
                    }
                } else {
                    // Cookies cached from an earlier session are expired synchronously before the
                    // writer thread starts, and the new response JSON then replaces that cache.
                    // Only exceptions from clearing or from starting the thread are caught here,
                    // because CookieWriter's own work runs on the other thread.
                    try {
                        clearStoredCookies();
                        CompletionCallback inner = new LogoutCallback(AuthSession.this, openUserId, callback);
                        writeCookies(cookieList, resJson, inner);
                    } catch (Exception e) {
                        new StringBuilder()
                                .append("auth login http:")
                                .append(e.toString())
                                .toString();
                        if (callback != null) {
                            callback.onFinish();
                        }
                        if (callback != null) {
                            callback.onFailure(
                                    new StringBuilder()
                                            .append("auth login error:")
                                            .append(e.toString())
                                            .toString()
                            );
                        }
                    }
                }
            }

            @Override
            public void onError(String result) {
                if (callback != null) {
                    callback.onFinish();
                }
                if (callback != null) {
                    callback.onFailure("auth login error:" + result);
                }
            }

        };

        // It passes 1 and no ErrorHandler, where login passes 0 and its own handler.
        ApiUtil.login(openUserId, null, 1, httpCallback);
    }

    /**
     * 登录
     *
     */
    public void login(final String openUserId, ErrorHandler errorHandler,
                      Config sdkConfig, ParamsHolder params, final AuthCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        // The response callback is a ReloadRequest, so it carries the web view from sdkConfig and
        // the NavInfo from params; a null sdkConfig or params leaves that field null.
        ResultCallback httpCallback = new ReloadRequest(this, sdkConfig, params, callback) {
            @Override
            public void onResult(Object responseObject, String resJson) {
                List<SessionResult.CookieItem> cookieList = null;

                if (responseObject != null) {
                    SessionResponse response = (SessionResponse) responseObject;

                    if (response != null && response.result != null) {
                        cookieList = response.result.cookieList;
                    }
                }

                // As in authLogin, only a null list fails. login does not clear cached cookies
                // first, so CookieWriter replaces the cache only when the new JSON is non-empty.
                if (cookieList == null) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                    if (callback != null) {
                        callback.onFailure("login error: get cookie is null");
                    }
                } else {
                    try {
                        // ReloadTask receives this ReloadRequest, and with it the session,
                        // listener, web view and navigation; as the CompletionCallback it runs on
                        // the main thread after the cookies are written.
                        CompletionCallback inner = new ReloadTask(this);
                        writeCookies(cookieList, resJson, inner);
                    } catch (Exception e) {
                        new StringBuilder()
                                .append("login http:")
                                .append(e.toString())
                                .toString();
                        if (callback != null) {
                            callback.onFinish();
                        }
                        if (callback != null) {
                            callback.onFailure(
                                    new StringBuilder()
                                            .append("login error:")
                                            .append(e.toString())
                                            .toString()
                            );
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFinish();
                }
                if (callback != null) {
                    callback.onFailure("login error:" + error);
                }
            }

        };

        // Here errorHandler goes to ApiUtil.login instead of being handled in this class as logout
        // does.
        ApiUtil.login(openUserId, errorHandler, 0, httpCallback);

    }

    /**
     * When run on the thread started by writeCookies, this writes a login's cookies into both
     * cookie stores and then hands completion back to the main thread.
     */
    static class CookieWriter implements Runnable {

        private final String cookieJson;
        private final List cookies;
        private final CompletionCallback callback;

        CookieWriter(AuthSession session, String cookieJson, List cookies, CompletionCallback callback) {
            this.cookieJson = cookieJson;
            this.cookies = cookies;
            this.callback = callback;
        }

        @Override
        public void run() {

            // 先缓存 cookie JSON 到本地
            try {
                // The JSON is cached first so that clearStoredCookies can later find and expire
                // these cookies; an empty JSON leaves the previous cache in place.
                if (!TextUtils.isEmpty(cookieJson)) {
                    AuthStorage.saveCookieJson(cookieJson);
                }
            } catch (Exception ignored) {
            }

            // start save
            for (Object item : cookies) {

                // A cookie with a blank domain, name or value is skipped without error, and the
                // name and value of the others are trimmed before use.
                SessionResult.CookieItem cookieItem = (SessionResult.CookieItem) item;

                // valid check
                if (cookieItem.domain == null || TextUtils.isEmpty(cookieItem.domain.trim())) {
                    continue;
                }
                if (cookieItem.name == null || TextUtils.isEmpty(cookieItem.name.trim())) {
                    continue;
                }
                if (cookieItem.value == null || TextUtils.isEmpty(cookieItem.value.trim())) {
                    continue;
                }

                // cookie parts
                String keyValue = cookieItem.name.trim() + "=" + cookieItem.value.trim();
                // A null maxAge or an empty string adds no Max-Age, which leaves a session
                // cookie.
                String maxAge = cookieItem.maxAge == null ? "" : cookieItem.maxAge.toString().trim();

                // max age check
                if (!TextUtils.isEmpty(maxAge)) {
                    // For name " sid ", value "abc", maxAge 3600 and httpOnly true, the string
                    // becomes "sid=abc; Max-Age=3600; HttpOnly".
                    keyValue += "; Max-Age=" + maxAge;
                }

                // http only
                keyValue += cookieItem.httpOnly ? "; HttpOnly" : "";

                CookieHelper helper = CookieHelper.getInstance();
                String domain = cookieItem.domain;

                // Each cookie is set with the same string in the X5 store and then in the system
                // store, with cookie acceptance turned on in each, between its own startCookieSync
                // and flushCookies.
                helper.startCookieSync();

                CookieManager cookieManager = CookieManager.getInstance();

                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(domain, keyValue);

                android.webkit.CookieManager sysCookieManager = android.webkit.CookieManager.getInstance();
                sysCookieManager.setAcceptCookie(true);
                sysCookieManager.setCookie(domain, keyValue);

                helper.flushCookies();

                String debugInfo = "setCookie: " + cookieItem.domain + " / " + keyValue;
            }

            // notify callback on main thread
            if (callback != null) {
                // Posting to the main looper makes onDone run on the UI thread after every cookie
                // above has been set.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CallbackPoster(this));
            }
        }

        static class CallbackPoster implements Runnable {
            private final CookieWriter owner;

            CallbackPoster(CookieWriter owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                // The null check before posting guarantees that callback is non-null here.
                owner.callback.onDone();
            }

        }

    }

    /**
     * What a login's reload needs once its cookies are written: the session, the cookies to
     * expire (none unless set), the caller's listener, and the web view (from the Config) with the
     * navigation (from the ParamsHolder) to apply. The login's own response callback is one, so
     * ReloadTask receives it directly.
     */
    public abstract static class ReloadRequest implements ResultCallback {
        public final AuthSession authSession;
        public List<SessionResult.CookieItem> cookies;
        public final TaskListener listener;
        public final WebView webView;
        public final NavInfo navInfo;

        public ReloadRequest(AuthSession authSession, Config sdkConfig, ParamsHolder params, TaskListener listener) {
            this.authSession = authSession;
            this.listener = listener;
            this.webView = sdkConfig != null ? sdkConfig.getWebView() : null;
            this.navInfo = params != null ? params.getNavInfo() : null;
        }
    }

    /**
     * Called once per CookieWriter run, on the main thread, when a non-null callback was given.
     */
    public interface CompletionCallback {
        void onDone();
    }

}

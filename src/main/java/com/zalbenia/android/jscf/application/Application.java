/*
 * Sets up the process-wide application object and holds the session values the screens read.
 * onCreate initialises the instant-messaging client and, in the main process only, its UI kit. It
 * then installs a Volley-backed HTTP delegate, registers this object as the default
 * uncaught-exception handler, publishes the static instance, loads the stop-site name and
 * pre-initialises analytics. The fields appType, channel and userId each back two sets of
 * accessors, so login state, member id and phone share storage with them. When the key-reset
 * listener fires, local keys are reset and the public key is posted through the lazily built
 * request queue; the returned SG is saved on success.
 */
package com.zalbenia.android.jscf.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.StartActivity;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.VolleyHttpRequester;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DeviceInfo;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.netease.demo.live.DemoCache;
import com.netease.demo.live.nim.config.perference.Preferences;
import com.netease.demo.live.nim.session.extension.CustomAttachParser;
import com.netease.demo.live.util.ScreenUtil;
import com.netease.demo.live.util.crash.AppCrashHandler;
import com.netease.demo.live.util.log.LogUtil;
import com.netease.demo.live.util.storage.StorageType;
import com.netease.demo.live.util.storage.StorageUtil;
import com.netease.demo.live.util.sys.SystemUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import lib.ui.framework.app.base.BaseApplication;
import d.g.a.a.a.ExchangeKeys;
import d.g.a.a.a.KeyResetListenerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Application extends BaseApplication implements Thread.UncaughtExceptionHandler {
    /**
     * Assigned in onCreate after initSdks, so getInstance returns null before that point,
     * including while the SDKs initialise.
     */
    public static Application instance;
    /**
     * Shared with getMemberId/setMemberId, so writing either pair changes the other.
     */
    private int channel;
    private RequestQueue requestQueue;
    /**
     * Shared with getLoginState/setLoginState; setAppType and setLoginState write the same value.
     */
    private int appType;
    private String shipName;
    private String stationInfo;
    /**
     * Backs getAppUserId, getPhone, setUserId and setRegPhone alike, so the last writer wins.
     */
    private String userId;
    private String userName;
    private String userInfo;
    private boolean daV;

    public static Application getInstance() {
        return instance;
    }

    public int getAppType() {
        return appType;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * The user's account (the phone number it was set from). Not named getUserId: the host's
     * android.content.Context declares a hidden int getUserId(), which javac won't let a String
     * getter override.
     */
    public String getAppUserId() {
        return userId;
    }

    /**
     * Built on the first call from the application context and reused afterwards; submitKey adds
     * its requests here.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public String getShipName() {
        // A null or empty name yields a fixed placeholder text instead.
        return TextUtils.isEmpty(shipName) ? "无船名" : shipName;
    }

    /**
     * Same fallback as getShipName; onCreate fills this from the stored stop-site name.
     */
    public String getStationInfo() {
        return TextUtils.isEmpty(stationInfo) ? "无站点信息" : stationInfo;
    }

    /**
     * Looks up the PackageInfo of this app's own package with no extra flags and returns its
     * versionName.
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setStationInfo(String stationInfo) {
        this.stationInfo = stationInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /** 1 when a user is logged in, 0 otherwise: the login screens keep it as the app type. */
    public int getLoginState() {
        return appType;
    }

    public void setLoginState(int loginState) {
        this.appType = loginState;
    }

    /** The logged-in member's id, -1 when nobody is logged in: the login screens keep it as the channel. */
    public int getMemberId() {
        return channel;
    }

    public void setMemberId(int memberId) {
        this.channel = memberId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The phone number the member registered with: the login screens keep it as the user id. */
    public String getPhone() {
        return userId;
    }

    public void setRegPhone(String regPhone) {
        this.userId = regPhone;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setDaV(boolean daV) {
        this.daV = daV;
    }

    /** The chosen stop site's id, which the screens also send as ApiConfig.clientType. */
    public String getStationId() {
        return ApiConfig.clientType;
    }

    public void onPageJump() {
    }

    public void setDebugMode(boolean isDebug) {
    }

    public void setNotifyTag(String tag) {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DebugLog.enabled = true;

        // Runs before instance is assigned below, so code reached from here sees getInstance()
        // return null.
        initSdks();

        CommonUtils.installPrintFilter();
        // Routes HttpRequestDelegate calls through a VolleyHttpRequester bound to the application
        // context.
        HttpRequestDelegate.setDelegate(new VolleyHttpRequester(getApplicationContext()));

        DeviceInfo.getSystemVersion();
        DeviceInfo.getModel();
        // From here on, an uncaught throwable on any thread lands in uncaughtException, which
        // relaunches the start screen and exits.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Must precede the getInstance() call just below, which would otherwise return null.
        instance = this;
        Vibrator vib = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);

        SharedPreferences userSp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Reads stop_site_name from the private user_info preferences and falls back to a fixed
        // site name when the key is absent; a stored empty string still shows the placeholder from
        // getStationInfo.
        Application.getInstance().setStationInfo(userSp.getString("stop_site_name", "兴隆洲"));
        // The listener must be registered before KeyResetListenerHolder fires it; it then runs
        // submitKey.
        KeyResetListenerHolder.listener = keyListener;
        // Pre-initialises analytics with the app key and channel name taken from ApiConfig.
        UMConfigure.preInit(getApplicationContext(), ApiConfig.umengAppKey, ApiConfig.channelName);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * When fired, first calls ExchangeKeys.resetLocalKeys with the application context, then
     * submits the local public key.
     */
    KeyResetListenerHolder.KeyResetListener keyListener = new KeyResetListenerHolder.KeyResetListener() {

        @Override
        public void resetKeys() {
            ExchangeKeys.resetLocalKeys(Application.this.getApplicationContext());
            submitKey();
        }
    };


    /**
     * Builds a CRLF-separated report in sContent from the message, the thread name, each stack
     * frame, the cause and each cause frame, skipping null pieces. It then closes the home screen,
     * starts StartActivity and ends the process.
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (ex != null) {
            String sTitle = ex.getMessage();
            StringBuilder sLogInfo = new StringBuilder();
            String message = ex.getMessage();
            if (message != null)
                sLogInfo.append(message);
            sLogInfo.append("\r\n");
            sLogInfo.append(t.getName());
            sLogInfo.append(" Trace: ");
            sLogInfo.append("\r\n");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            if (stackTrace != null)
                for (int i = 0; ; i++) {
                    if (i >= stackTrace.length)
                        break;
                    String str = stackTrace[i].toString();
                    if (str != null)
                        sLogInfo.append(str);
                    sLogInfo.append("\r\n");
                }
            sLogInfo.append("Cause: ");
            Throwable cause = ex.getCause();
            if (cause != null) {
                String str = cause.toString();
                if (str != null)
                    sLogInfo.append(str);
            }
            sLogInfo.append("\r\nCause Stack:\r\n");
            if (cause != null) {
                StackTraceElement[] eles = cause.getStackTrace();
                if (eles != null) {
                    int i = 0;
                    while (true) {
                        if (i >= eles.length)
                            break;
                        String str = eles[i].toString();
                        if (str != null)
                            sLogInfo.append(str);
                        sLogInfo.append("\r\n");
                        i++;
                    }
                }
            }
            String sContent = sLogInfo.toString();
        }
        // HomeActivity.instance is a static reference; the activity is finished only when one is
        // set.
        if(HomeActivity.instance != null){
            HomeActivity.instance.finish();
        }
        Intent i = new Intent(Application.this, StartActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity; CLEAR_TOP drops any activities above an existing StartActivity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    /**
     * 提交加密密钥
     */
    private void submitKey() {
        // Posts a JSON body to ApiConfig.generateSGUrl(). B1 holds LOCAL_PUBLIC_KEY from the
        // private keys_info preferences, or an empty string when it is absent, and requestType is
        // 2.
        JSONObject json = new JSONObject();
        SharedPreferences key = getSharedPreferences("keys_info", Context.MODE_PRIVATE);
        try {
            json.put("B1", key.getString("LOCAL_PUBLIC_KEY", ""));
            json.put("requestType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.generateSGUrl(), json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives an empty string when code is absent, so this log line
                        // cannot throw.
                        DebugLog.logVerbose(response.optString("code") + "====submitKeyTask");
                        // getString throws when code, data or data.SG is missing; the catch only
                        // prints the trace and nothing is saved.
                        try {
                            // Any code other than 0000 is only logged; the key is submitted again
                            // the next time the listener fires.
                            if (!response.getString("code").equals("0000")) {
                                DebugLog.logVerbose(response.optString("code") + "   --------submitKey failed");
                            } else {
                                // The SG value from data is persisted through ExchangeKeys.saveSg
                                // and also cached in the static ExchangeKeys.sg.
                                ExchangeKeys.saveSg(Application.this.getApplicationContext(), ((JSONObject) response.get("data")).getString("SG"));
                                ExchangeKeys.sg = (((JSONObject) response.get("data")).getString("SG"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged and do not retry, like non-success codes.
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // Declares JSON for both the request body and the expected response.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Uses getInstance(), which is already set here because the listener is registered after
        // instance in onCreate.
        getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Reads the saved account and token from Preferences and always copies the VOD token into
     * DemoCache. When both are non-empty, DemoCache gets the lower-cased account, while the
     * LoginInfo keeps the account as stored and uses the MD5 of the token. For example, account
     * "Ab" is cached as "ab" but logs in as "Ab". Otherwise it returns null, and initSdks passes
     * that to NIMClient.init.
     */
    private LoginInfo buildLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        DemoCache.setVodtoken(Preferences.getVodToken());

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, MD5.getStringMD5(token));
        } else {
            return null;
        }
    }

    /**
     * Order matters: the crash handler and DemoCache context come first, and NIMClient.init runs
     * in every process. The attachment parser, pinyin tables and UI kit are set up only in the
     * main process. The two providers passed to NimUIKit are field initialisers, so they already
     * exist when onCreate calls this.
     */
    private void initSdks() {
        AppCrashHandler.getInstance(this);
        DemoCache.setContext(this);
        NIMClient.init(this, buildLoginInfo(), null);

        ScreenUtil.init(this);
        initLog();

        // 以下逻辑只在主进程初始化时执行
        if (isMainProcess()) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            // 初始化拼音
            PinYin.init(this);
            PinYin.validate();
            // 初始化UIKit模块
            NimUIKit.init(this, userInfoProvider, contactProvider);
        }
    }

    private void initLog() {
        String path = StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG);
        LogUtil.init(path, Log.DEBUG);
        LogUtil.i("demo", " demo log path=" + path);
    }

    /**
     * Compares the package name with the current process name. A secondary process named like
     * "<package>:remote" does not match, so this returns false there.
     */
    public boolean isMainProcess() {
        return getPackageName().equals(SystemUtil.getProcessName(this));
    }

    /**
     * On a cache miss, getUserInfo asks the cache to fetch from the server and returns null right
     * away, so the first lookup for an unknown account gets null.
     */
    private UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            }

            return user;
        }

        // P2P sessions use the account's alias, and team sessions prefer the team nick, falling
        // back to the alias. Any other session type leaves nick null, and a null or empty nick
        // returns null.
        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                       SessionTypeEnum sessionType) {
            String nick = null;
            if (sessionType == SessionTypeEnum.P2P) {
                nick = NimUserInfoCache.getInstance().getAlias(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nick)) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            }
            // 这里返回null，走SDK默认逻辑
            if (TextUtils.isEmpty(nick)) {
                return null;
            }

            return nick;
        }

        // No custom avatar is supplied for notifications.
        @Override
        public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
            return null;
        }
    };


    /**
     * Feeds the UI kit's contact list from the friend caches.
     */
    private ContactProvider contactProvider = new ContactProvider() {
        @Override
        public List<UserInfo> getUserInfoOfMyFriends() {
            // Copies the cached friends into a new list sized to their count, so callers get a
            // list of their own.
            List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
            List<UserInfo> users = new ArrayList<>(nimUsers.size());
            if (!nimUsers.isEmpty()) {
                users.addAll(nimUsers);
            }

            return users;
        }

        @Override
        public int getMyFriendsCount() {
            return FriendDataCache.getInstance().getMyFriendCounts();
        }

        @Override
        public String getUserDisplayName(String account) {
            return NimUserInfoCache.getInstance().getUserDisplayName(account);
        }
    };
}

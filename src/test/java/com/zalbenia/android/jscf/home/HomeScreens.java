package com.zalbenia.android.jscf.home;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.ScreenTest;

import org.json.JSONObject;
import org.junit.Before;

import java.util.List;

import server.BackendServer;

/** What the home and browsing screen tests share besides the screen helpers: the home tab and click guard reset, and sign-in. */
public abstract class HomeScreens extends ScreenTest {
    @Before
    public void resetHome() {
        // Both fields are static, so a value left by an earlier test would otherwise carry into
        // the next one.
        ApiConfig.currentTabState = 0;
        ApiConfig.clientType = "2";
        // the click guard's last time is static and each test's clock starts again
        com.zalbenia.android.jscf.aspect.AspectBinding.setTimestamp(com.zalbenia.android.jscf.aspect.AspectBinding.aspectOf(), 0L);
    }

    /** Signs a member in as the app holds it: login state and member id (the login screen's app type and channel). */
    protected static void signIn(int memberId) {
        com.zalbenia.android.jscf.application.Application app = com.zalbenia.android.jscf.application.Application.getInstance();
        app.setLoginState(1);
        app.setMemberId(memberId);
    }

    /** The body of the last request made to the path, as JSON. */
    @Override
    protected JSONObject sent(String path) throws Exception {
        List<BackendServer.Request> made = backend.requests(path);
        if (made.isEmpty()) {
            throw new AssertionError(path + " not requested: " + backend.requests());
        }
        // The latest request is used, so when a screen asks the same path more than once, its
        // newest body is checked.
        return new JSONObject(made.get(made.size() - 1).body);
    }
}

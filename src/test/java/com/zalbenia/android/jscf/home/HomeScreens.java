package com.zalbenia.android.jscf.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import server.BackendServer;

/** What the home and browsing screen tests share: the backend stand-in on a data folder, and the screen. */
public abstract class HomeScreens {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected BackendServer backend;
    protected Host host = new Host();
    private Path data;

    @Before
    public void startBackend() throws IOException {
        data = folder.newFolder("data").toPath();
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
        ApiConfig.currentTabState = 0;
        // the click guard's last time is static and each test's clock starts again
        com.zalbenia.android.jscf.aspect.AspectBinding.setTimestamp(com.zalbenia.android.jscf.aspect.AspectBinding.aspectOf(), 0L);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Serves {@code json} (quotes may be written as ') for the request path. */
    protected void serve(String path, String json) throws IOException {
        Files.write(data.resolve(path + ".json"), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Signs a member in as the app holds it: the start screen's pair (login state, member id) and
     * the login screen's pair (app type, channel), which the screens read under either name.
     */
    protected static void signIn(int memberId) {
        com.zalbenia.android.jscf.application.Application app = com.zalbenia.android.jscf.application.Application.getInstance();
        app.setLoginState(1);
        app.setMemberId(memberId);
        app.setAppType(1);
        app.setChannel(memberId);
    }

    /** Opens the screen with string extras given as key, value pairs, and lets its requests answer. */
    protected Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = host.open(intent);
        idle(1500);
        return activity;
    }

    /** Runs the main looper while the request threads answer, without opening the screens started. */
    protected void idle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The screen the app asked for next, or null. */
    protected Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected View view(String id) {
        return host.view(id);
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(String id) throws InterruptedException {
        view(id).performClick();
        idle(1500);
    }

    /** The body of the last request made to the path, as JSON. */
    protected JSONObject sent(String path) throws Exception {
        List<BackendServer.Request> made = backend.requests(path);
        if (made.isEmpty()) {
            throw new AssertionError(path + " not requested: " + backend.requests());
        }
        return new JSONObject(made.get(made.size() - 1).body);
    }

    /** Every text shown under the view, joined by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

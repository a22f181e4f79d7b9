package com.zalbenia.android.jscf.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalbenia.android.jscf.config.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * What the screen tests share: the backend stand-in on a fresh data folder, and the host that opens
 * the screens and finishes their page loads.
 */
@Config(shadows = Host.PageShadow.class)
public abstract class ScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected BackendServer backend;
    protected Host host = new Host();
    protected Path data;

    @Before
    public void startBackend() throws IOException {
        data = folder.newFolder("data").toPath();
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Serves {@code json} (quotes may be written as ') for the request path. */
    protected void serve(String path, String json) throws IOException {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the screen with string extras given as key, value pairs, and lets its requests answer. */
    protected Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent);
    }

    protected Activity open(Intent intent) throws Exception {
        Activity activity = host.open(intent);
        idle(1500);
        return activity;
    }

    /** Runs the main looper while the request threads answer and pages load, without opening the screens started. */
    protected void idle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            host.finishLoads();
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

    protected void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(String id) throws InterruptedException {
        view(id).performClick();
        idle(1500);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The body of the one request made to the path so far, as JSON. */
    protected JSONObject sent(String path) throws Exception {
        List<BackendServer.Request> made = backend.requests(path);
        if (made.size() != 1) {
            throw new AssertionError(path + " requested " + made.size() + " times: " + backend.requests());
        }
        return new JSONObject(made.get(0).body);
    }

    /** Every text shown under the view, joined by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (CharSequence text : Host.shownTexts(view, new ArrayList<>())) {
            out.append(text).append('|');
        }
        return out.toString();
    }
}

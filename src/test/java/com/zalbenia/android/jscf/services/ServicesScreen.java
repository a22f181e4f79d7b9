package com.zalbenia.android.jscf.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;
import com.zalbenia.android.jscf.utils.DialogManager;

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

/** What the services screen tests share: the backend stand-in on a data folder, and the screen. */
public abstract class ServicesScreen {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected BackendServer backend;
    protected Host host = new Host();
    private Path data;

    @Before
    public void startBackend() throws IOException {
        // The loading dialogs are kept in statics; one left by an earlier test belongs to a gone window.
        DialogManager.loadingDialog = null;
        DialogManager.progressDialog = null;
        DialogManager.waitingDialog = null;
        DialogManager.alertDialog = null;
        DialogManager.promptDialog = null;
        // So do the shared toasts of the two toast helpers.
        forget(com.zalbenia.android.jscf.view.ToastUtil.class, "toast");
        forget(com.zalbenia.android.jscf.view.CustomToast.class, "mToast");
        data = folder.newFolder("data").toPath();
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
    }

    private static void forget(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Serves {@code json} (quotes may be written as ') for the request path. */
    protected void serve(String path, String json) throws IOException {
        Files.write(data.resolve(path + ".json"), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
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

    /** Runs the main looper while the request threads answer, without opening the screens started. */
    protected void idle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The screen the app asked for last, or null. */
    protected Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected View view(String id) {
        return host.view(id);
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Every text the current screen shows. */
    protected String screen() {
        return texts(host.current().getWindow().getDecorView());
    }

    protected void click(String id) throws InterruptedException {
        view(id).performClick();
        idle(1500);
    }

    /** The body of the one request made to the path so far, as JSON. */
    protected JSONObject sent(String path) throws Exception {
        List<BackendServer.Request> made = backend.requests(path);
        if (made.size() != 1) {
            throw new AssertionError(path + " requested " + made.size() + " times: " + backend.requests());
        }
        return new JSONObject(made.get(0).body);
    }

    /** Taps the shown text as a person would: the nearest clickable view holding it, or its list row. */
    protected void clickText(String text) throws InterruptedException {
        View target = find(host.current().getWindow().getDecorView(), text);
        if (target == null) {
            throw new AssertionError("no " + text + " in " + texts(host.current().getWindow().getDecorView()));
        }
        while (target != null) {
            if (target.hasOnClickListeners()) {
                target.performClick();
                break;
            }
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                break;
            }
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        idle(1500);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row at the position of the list with this id, as a finger on that row would. */
    protected void tapRow(String listId, int position) throws InterruptedException {
        AdapterView<?> list = (AdapterView<?>) (listId.equals("list") ? host.current().findViewById(android.R.id.list) : view(listId));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle(500);
    }

    /** Marks a member as logged in, under both names the app reads the login by. */
    protected static void login(int memberId) {
        com.zalbenia.android.jscf.application.Application app = com.zalbenia.android.jscf.application.Application.getInstance();
        app.setAppType(1);
        app.setLoginState(1);
        app.setChannel(memberId);
        app.setMemberId(memberId);
        app.setUserId(String.format("139%08d", memberId));
        app.setRegPhone(String.format("139%08d", memberId));
        // What the login screen keeps, which some screens read back.
        app.getSharedPreferences("user_info", 0).edit().putInt("is_login", 1).putInt("member_id", memberId)
                .putString("reg_phone", String.format("139%08d", memberId)).commit();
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

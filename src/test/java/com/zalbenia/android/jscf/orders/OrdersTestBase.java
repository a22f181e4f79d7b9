package com.zalbenia.android.jscf.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import server.BackendServer;

/** Backend stand-in on a fresh data folder and the host that opens the order screens. */
public abstract class OrdersTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected BackendServer backend;
    protected Host host = new Host();
    private Path data;

    @Before
    public void startBackend() throws Exception {
        data = folder.newFolder("data").toPath();
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Serves this document for the path; single quotes stand for double quotes. */
    protected void serve(String path, String json) throws Exception {
        Files.write(data.resolve(path + ".json"), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    protected Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else {
                intent.putExtra((String) extras[i], (String) value);
            }
        }
        host.open(intent);
        host.run(1500);
        return host.current();
    }

    protected void click(String id) {
        View view = host.view(id);
        view.performClick();
        host.run(1500);
    }

    protected String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    protected void type(String id, String value) {
        ((TextView) host.view(id)).setText(value);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The body of the last request sent to this path. */
    protected JSONObject sent(String path) throws Exception {
        List<BackendServer.Request> requests = backend.requests(path);
        return requests.isEmpty() ? null : new JSONObject(requests.get(requests.size() - 1).body);
    }
}

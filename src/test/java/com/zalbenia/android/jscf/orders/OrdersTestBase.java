/*
 * Gives the order tests three helpers: an open that takes Integer, Boolean or String extras in
 * name-value pairs, a click that runs the host after the tap, and a sent that parses the latest
 * request body for a path. open returns whatever screen the host reports as current after its run.
 * That may be a screen the opened one started.
 */
package com.zalbenia.android.jscf.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalbenia.android.jscf.host.ScreenTest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendServer;

/** The order screens' tests: extras of any type, and the host opens the screens the app starts. */
public abstract class OrdersTestBase extends ScreenTest {
    @Override
    protected Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        // The cast sends the pairs to the Object overload. Without it, this call would pick itself
        // again.
        return open(screen, (Object[]) extras);
    }

    protected Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // An odd count of extras throws ArrayIndexOutOfBoundsException. A name that is not a
        // String, or a value of any type other than Integer, Boolean or String, throws
        // ClassCastException.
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

    @Override
    protected void click(String id) {
        View view = host.view(id);
        view.performClick();
        host.run(1500);
    }

    /** The body of the last request sent to this path. */
    @Override
    protected JSONObject sent(String path) throws Exception {
        // Earlier requests to the same path are ignored, and null means no request was made.
        List<BackendServer.Request> requests = backend.requests(path);
        return requests.isEmpty() ? null : new JSONObject(requests.get(requests.size() - 1).body);
    }
}

package com.zalbenia.android.jscf.host;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.StartActivity;
import com.zalbenia.android.jscf.config.ApiConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/**
 * The README's start command: starts the backend stand-in on a data folder, launches the app as
 * Android would (or opens one screen with intent extras), types and clicks as asked, follows the
 * screens the app opens itself and prints the one it ends on, with the latest toast and the showing
 * dialog. Left out of the normal test run.
 *
 * Options (system properties): driver.data (the data folder), driver.screen (an activity class to
 * open instead of the launcher), driver.extras ("key=value;..."; int:N gives an int), driver.type
 * ("viewId=text;..."), driver.click ("viewId,viewId,..."), then driver.steps
 * ("click:ID;type:ID=TEXT;back;wait:MS", in order; an id is looked up on the screen, then in the
 * showing dialog, then in the showing popup window), driver.wait (ms of looper time a click or back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PageShadow.class)
public class HostDriver {
    /**
     * Static, because the class-level setup and teardown share it with the test.
     */
    private static BackendServer backend;
    private static Path log;

    /** Before the app starts, so that every address ApiConfig builds points at the stand-in. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend writes each request here; the file is printed at the end of the run.
        log = Files.createTempFile("requests", ".log");
        // With no driver.data, the folder is examples/data, relative to the working directory.
        backend = new BackendServer(Paths.get(System.getProperty("driver.data", "examples/data")), log);
        System.setProperty("jscf.api.base", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void run() throws Exception {
        // Looper time in ms run after the first screen opens, after each click and after each
        // back.
        long wait = Long.parseLong(System.getProperty("driver.wait", "3000"));
        ApiConfig.baseUrl = backend.baseUrl();
        Host host = new Host();
        // A person answers the app's permission requests with "allow".
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        String screen = System.getProperty("driver.screen", "");
        // A name with a dot is a full class name; any other name is taken from the activity
        // package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen.isEmpty()
                ? StartActivity.class : Class.forName(screen.contains(".") ? screen
                : "com.zalbenia.android.jscf.activity." + screen));
        for (String pair : split(System.getProperty("driver.extras", ""), ";")) {
            // Split at the first '=' only, so a value may itself contain '='. Every pair must hold
            // one.
            String[] kv = pair.split("=", 2);
            if (kv[1].startsWith("int:")) {
                // For example, "page=int:2" puts the int 2. A value after int: that is not a
                // number throws.
                intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        if (screen.isEmpty()) {
            // The launcher action and category are set only when the default start screen is
            // launched.
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        host.open(intent);
        // Lets the first screen's requests answer and opens the screens it starts itself.
        host.run(wait);
        // The order is fixed: driver.type entries first, then driver.click, then driver.steps.
        List<String> steps = new ArrayList<>();
        for (String pair : split(System.getProperty("driver.type", ""), ";")) {
            steps.add("type:" + pair);
        }
        for (String id : split(System.getProperty("driver.click", ""), ",")) {
            steps.add("click:" + id);
        }
        steps.addAll(Arrays.asList(split(System.getProperty("driver.steps", ""), ";")));
        for (String step : steps) {
            // Split at the first ':' only. For example, "type:etSearch=a:b" gives the id etSearch
            // and the text "a:b".
            String[] kv = step.split(":", 2);
            String id = kv.length > 1 ? kv[1].split("=", 2)[0] : "";
            // Only click and type look up a view. Any other unknown step name ends in the no-view
            // line below.
            View view = kv[0].equals("click") || kv[0].equals("type") ? host.view(id) : null;
            if (kv[0].equals("back")) {
                host.back();
                host.run(wait);
            } else if (kv[0].equals("wait")) {
                host.run(Long.parseLong(kv[1]));
            } else if (view == null) {
                // A missing view is reported and the remaining steps still run.
                System.out.println("no view " + id + " on " + host.current().getClass().getName() + " for " + step);
            } else if (kv[0].equals("type")) {
                ((TextView) view).setText(kv[1].split("=", 2)[1]);
            } else {
                view.performClick();
                host.run(wait);
            }
        }
        System.out.println("==== requests ====");
        System.out.print(Files.readString(log));
        System.out.println("==== screen ====");
        System.out.print(host.describe());
    }

    private static String[] split(String value, String separator) {
        // An empty property gives no items. Splitting "" would give one empty item.
        return value.isEmpty() ? new String[0] : value.split(separator);
    }
}

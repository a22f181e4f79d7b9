/*
 * Starts StartActivity through Host and lets it run, with a local BackendServer that answers from
 * JSON files copied into a temporary folder. Which files are present decides the replies, and so
 * which calls follow and which screen ends up current. Each test gets its own folder and server.
 * The base URL static is pointed at that server before the activity starts, and the server is
 * closed afterwards.
 */
package com.zalbenia.android.jscf.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.SetStopSiteActivity;
import com.zalbenia.android.jscf.activity.StartActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.BackendServer;

/** The app starts as Android starts it, and what the backend stand-in serves decides the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * JUnit deletes the folder after each test, so no served file carries over to the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Path data;

    @Before
    public void startBackend() throws Exception {
        data = folder.newFolder("data").toPath();
        // These four replies cover the start path up to the stop site check.
        copyExamples("activeMember", "generateSG", "checkSG", "checkUserIdentity");
        backend = new BackendServer(data, null);
        // This must be set before start(), or the app's requests would not reach this server.
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        // The server runs in @After, so it is closed even when a test fails.
        backend.close();
    }

    /** Serves these documents of examples/data. */
    private void copyExamples(String... names) throws Exception {
        for (String name : names) {
            // Files.copy throws when the source is missing or the target already exists. A name
            // must therefore exist in examples/data and be copied only once per test.
            Files.copy(Paths.get("examples/data", name + ".json"), data.resolve(name + ".json"));
        }
    }

    private Host start() throws Exception {
        Host host = new Host();
        // The activity is started by an explicit intent on the Robolectric application, as the
        // launcher would.
        host.open(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        return host;
    }

    @Test
    public void freshInstallExchangesKeysAndGoesToStopSiteSetup() throws Exception {
        Host host = start();
        // The app's static instance is the very application Robolectric created, which shows that
        // its onCreate has run.
        assertSame(RuntimeEnvironment.getApplication(), Application.getInstance());
        assertNotNull(host.current().findViewById(R.id.splashLayout));

        // Runs the host for 3000 ms, enough in these tests for the splash and its chained requests
        // to reach the next screen.
        host.run(3000);

        assertEquals(1, backend.requests("activeMember").size());
        // generateSG is sent a JSON body whose B1 field is not empty.
        JSONObject submitted = new JSONObject(backend.requests("generateSG").get(0).body);
        assertTrue(submitted.getString("B1").length() > 0);
        assertEquals(1, backend.requests("checkUserIdentity").size());
        assertTrue(host.current() instanceof SetStopSiteActivity);
        SharedPreferences keys = RuntimeEnvironment.getApplication().getSharedPreferences("keys_info", 0);
        // The key from the exchange is kept in keys_info under SG.
        assertEquals("sg-example-0001", keys.getString("SG", ""));
    }

    @Test
    public void savedStopSiteLeadsHome() throws Exception {
        // isFirstSelectStation false makes the start go home. Home then needs the four files
        // copied next.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putBoolean("isFirstSelectStation", false).commit();
        copyExamples("bottomMenu", "cartCount", "homePageV2", "hotSoKeywordV2");
        Host host = start();
        host.run(3000);
        assertTrue(host.current() instanceof HomeActivity);
        // With no toast, every home call found a reply.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorFromTheBackendSkipsTheKeyExchange() throws Exception {
        // Without this file the first call fails, so generateSG is never called, yet the app still
        // reaches the stop site screen.
        Files.delete(data.resolve("activeMember.json"));
        Host host = start();
        host.run(3000);

        assertEquals(0, backend.requests("generateSG").size());
        assertTrue(host.current() instanceof SetStopSiteActivity);
    }
}

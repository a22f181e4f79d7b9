/*
 * Robolectric tests of the big-V page's face call, served by a BackendServer that answers each
 * request path from a JSON file in a temp data folder. Setup writes the init answers that hand out
 * certify-001 and points ApiConfig.baseUrl at the server. Each test then writes the verify and
 * describe answers that decide the outcome. faceCall drives the page, builds the face screen when
 * the app starts it, and waits until the web view has evaluated a script. It then checks the init
 * and describe request bodies and returns that script. The last test denies the phone state
 * permission and checks that no init request goes out.
 */
package com.veldavan.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.veldavan.face.ui.ToygerPortActivity;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.DaVActivity;
import com.zalbenia.android.jscf.config.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import server.BackendServer;

/**
 * The big-V page's face call (jsCallAppFace): the backend gives a certify id, the face check's
 * screen opens and scans, the verification server's answer (data) decides, and DaVActivity asks
 * the backend for the result and sets the page's state from its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DaVActivityFaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Path data;

    @Before
    public void startBackend() throws Exception {
        data = folder.newFolder("data").toPath();
        Files.createDirectories(data.resolve("zim"));
        // The init answer's data is the certify id, and InitDeviceSecurity hands back the same id,
        // which the describe request is later checked to carry.
        write("getInitFaceVerify.json", "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":\"certify-001\"}");
        write("zim/InitDeviceSecurity.json", "{\"Code\":200,\"ResultObject\":{\"CertifyId\":\"certify-001\",\"ClientCfg\":\"{}\"}}");
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
        // Granted up front because, as the last test shows, without it the page never asks the
        // backend to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private void write(String path, String json) throws Exception {
        Files.write(data.resolve(path), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper while the request threads answer, opening the face screen when the app
     * starts it, until the page's state was set.
     */
    private String faceCall() throws Exception {
        Intent declared = new Intent(RuntimeEnvironment.getApplication(), DaVActivity.class);
        // Fails early if DaVActivity is not declared in the manifest Robolectric reads.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(declared, 0));
        DaVActivity page = Robolectric.buildActivity(DaVActivity.class).setup().get();
        WebView web = page.findViewById(R.id.wvDaV);
        page.jsCallAppFace("{\"username\":\"张三\",\"idCard\":\"110101199001010011\"}");
        ToygerPortActivity screen = null;
        // Up to 400 rounds of 50 ms looper time, each with a 10 ms real sleep so the server
        // threads can answer. The loop ends as soon as the web view has evaluated any script.
        for (int i = 0; i < 400 && shadowOf(web).getLastEvaluatedJavascript() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other started activities are ignored; only the face screen is built, and it is the
            // one the assertion below expects to have finished.
            if (next != null && ToygerPortActivity.class.getName().equals(next.getComponent().getClassName())) {
                screen = Robolectric.buildActivity(ToygerPortActivity.class, next).setup().get();
            }
            Thread.sleep(10);
        }
        assertTrue(screen != null && screen.isFinishing());
        // get(0) is the first init request; its body must carry the typed id number as certNo and
        // a metaInfoMap holding deviceType.
        JSONObject init = new JSONObject(backend.requests("getInitFaceVerify").get(0).body);
        assertEquals("110101199001010011", init.getString("certNo"));
        assertTrue(init.getJSONObject("metaInfoMap").has("deviceType"));
        JSONObject reported = new JSONObject(backend.requests("getDescribeFaceVerify").get(0).body);
        assertEquals("certify-001", reported.getString("certifyId"));
        // Only the last evaluated script is returned, so a state set earlier in the flow and then
        // replaced would not be seen.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void acceptedFaceIsReportedAndPageGoesToReview() throws Exception {
        // A SUCCESS sub code from the verification server together with code 0000 from describe
        // leads the page to the review state.
        write("zim/VerifyDeviceSecurity.json", "{\"Code\":200,\"ResultObject\":{\"RetCodeSub\":\"SUCCESS\"}}");
        write("getDescribeFaceVerify.json", "{\"code\":\"0000\",\"msg\":\"ok\"}");

        assertEquals("appCallJsReviewIn()", faceCall());
        // Exactly one verify request: the face is not sent to the server twice.
        assertEquals(1, backend.requests("zim/VerifyDeviceSecurity").size());
    }

    @Test
    public void rejectedFaceIsReportedAndPageShowsFailure() throws Exception {
        // A sub code other than SUCCESS and a describe code other than 0000 lead to the failure
        // state. The checks inside faceCall still pass, so the result is reported to the backend
        // in this case too.
        write("zim/VerifyDeviceSecurity.json", "{\"Code\":200,\"ResultObject\":{\"RetCodeSub\":\"FACE_NOT_MATCH\",\"RetMessageSub\":\"not the same person\"}}");
        write("getDescribeFaceVerify.json", "{\"code\":\"1001\",\"msg\":\"face check failed\"}");

        assertEquals("appCallJsFaceFail()", faceCall());
    }

    @Test
    public void withoutPhoneStatePermissionNoFaceCheckStarts() throws Exception {
        // Denied after setup granted it; half a second of looper time is then allowed, and the
        // init request count must stay at zero.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        DaVActivity page = Robolectric.buildActivity(DaVActivity.class).setup().get();
        page.jsCallAppFace("{\"username\":\"张三\",\"idCard\":\"110101199001010011\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, backend.requests("getInitFaceVerify").size());
    }
}

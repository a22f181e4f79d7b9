/*
 * Robolectric tests of the face check started straight through the facade. Setup serves
 * InitDeviceSecurity from a temp data folder, with a client config whose photinusCfg sets
 * photinusVideo to false, and installs the facade. Each test calls verify, builds the screen it
 * started, and runs the main looper until the face fragment or the result appears. The accepted
 * case serves a passing VerifyDeviceSecurity answer. The cancel case writes none and checks that
 * none is requested.
 */
package com.veldavan.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.veldavan.face.camera.CameraView;
import com.veldavan.face.ui.ToygerPortActivity;
import com.veldavan.face.verify.R;
import com.zalbenia.android.jscf.config.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The face check as the app starts it (ZIMFacade.verify): its screen, the verification server's
 * InitDevice and VerifyDevice answers (served from data) and the result handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceCheckFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Path data;
    private ZIMResponse result;

    @Before
    public void startBackend() throws Exception {
        data = folder.newFolder("data").toPath();
        Files.createDirectories(data.resolve("zim"));
        // ClientCfg is a JSON string nested inside the JSON answer, hence the double escaping of
        // its quotes.
        write("zim/InitDeviceSecurity.json", "{\"Code\":200,\"Message\":\"ok\",\"ResultObject\":"
                + "{\"CertifyId\":\"certify-001\",\"ClientCfg\":\"{\\\"photinusCfg\\\":{\\\"photinusVideo\\\":false}}\"}}");
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
        ZIMFacade.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private void write(String path, String json) throws Exception {
        Files.write(data.resolve(path), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the check and opens the screen it asks for. */
    private ToygerPortActivity verify() {
        // The callback keeps the response for runUntil to poll, and returns true.
        ZIMFacadeBuilder.create(RuntimeEnvironment.getApplication()).verify("certify-001", false, response -> {
            result = response;
            return true;
        });
        // The intent is read right after verify returns without idling, so verify must start the
        // screen before it returns.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ToygerPortActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ToygerPortActivity.class, next).setup().get();
    }

    /**
     * Allows up to 400 rounds of 50 ms looper time, each with a 10 ms real sleep so the server
     * threads can answer, and fails the test if the condition never holds.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    @Test
    public void acceptedFacePassesAndIsSentWithItsCertifyId() throws Exception {
        write("zim/VerifyDeviceSecurity.json", "{\"Code\":200,\"ResultObject\":"
                + "{\"RetCodeSub\":\"SUCCESS\",\"ProductRetCode\":\"PASS\",\"ValidationRetCode\":\"T\"}}");
        ToygerPortActivity screen = verify();

        runUntil(() -> screen.faceFragment != null);
        ViewGroup camera = screen.findViewById(R.id.toyger_camera_container);
        // The camera container's first child must be the CameraView once the face fragment exists.
        assertTrue(camera.getChildAt(0) instanceof CameraView);
        runUntil(() -> result != null);

        assertEquals(ZIMResponse.CODE_SUCCESS, result.code);
        assertTrue(screen.isFinishing());
        // Both server calls must carry the certify id given to verify, as the form field
        // CertifyId=certify-001 in the body.
        assertTrue(backend.requests("zim/InitDeviceSecurity").get(0).body.contains("CertifyId=certify-001"));
        assertTrue(backend.requests("zim/VerifyDeviceSecurity").get(0).body.contains("CertifyId=certify-001"));
    }

    @Test
    public void closingTheScanCancelsWithoutVerifying() throws Exception {
        ToygerPortActivity screen = verify();
        runUntil(() -> screen.faceFragment != null);

        // No looper run follows the click, so the cancel result and the finishing must both happen
        // inside the click itself.
        screen.findViewById(R.id.close_toyger_btn).performClick();

        assertEquals(ZIMResponse.CODE_USER_CANCEL, result.code);
        assertTrue(screen.isFinishing());
        // No VerifyDeviceSecurity answer is written in this test, and the server must never be
        // asked for one.
        assertTrue(backend.requests("zim/VerifyDeviceSecurity").isEmpty());
    }
}

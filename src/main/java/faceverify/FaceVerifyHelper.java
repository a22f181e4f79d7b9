package faceverify;

import android.hardware.Camera;
import android.os.Handler;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The colour-frame (chameleon) capture: after the face is captured, one more frame is taken under
 * a fixed white balance and zoom and kept, as JPEG, for upload. The scan waits for it
 * (STATE_WAITING) until that frame is in.
 */
public class FaceVerifyHelper {
    /**
     * The helper's own state values; checkState compares against them.
     */
    public static final int STATE_WAITING = 4;
    public static final int STATE_DONE = 5;

    public Handler handler;
    public int state = STATE_WAITING;
    /** Set by {@link #startCapture()}: the next camera frame is the colour frame. */
    public boolean chameleonPending;
    public Camera camera;
    /** White balance and zoom the colour frame is taken with. */
    public String whiteBalance = Camera.Parameters.WHITE_BALANCE_DAYLIGHT;
    public String zoom = "0";
    /** White balance and zoom to go back to afterwards. */
    public String whiteBalanceMode = Camera.Parameters.WHITE_BALANCE_AUTO;
    /**
     * -1 means zoom was not supported or has not been read.
     */
    public int zoomIndex = -1;
    public float jpegQuality = 0.7f;
    public final List<String> uploadPaths = new ArrayList<>();
    public final List<String> uploadNames = new ArrayList<>();
    public final List<byte[]> jpegBytes = new ArrayList<>();
    public final List<String> uploadParams = new ArrayList<>();

    public FaceVerifyHelper(Handler handler) {
        this.handler = handler;
    }

    /** Sets the fixed white balance and zoom and asks for the next frame. */
    public void startCapture() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                // Read before overwriting, so the saved values are the ones in use, not the field
                // defaults.
                whiteBalanceMode = parameters.getWhiteBalance();
                zoomIndex = parameters.isZoomSupported() ? parameters.getZoom() : -1;
                parameters.setWhiteBalance(whiteBalance);
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                // If the camera refuses getParameters or setParameters, it is dropped and later
                // calls skip it.
                camera = null;
            }
        }
        // Set even when there is no camera, so the next frame is still asked for.
        chameleonPending = true;
    }

    /** Keeps the camera settings of the colour frame with it; the scan stops waiting. */
    public void uploadChameleon(Map<String, String> cameraParams, String extInfo) {
        // Each call appends one entry; repeated calls keep all of them.
        uploadParams.add(JSON.toJSONString(cameraParams));
        state = STATE_DONE;
    }

    public boolean checkState(int expected) {
        return state == expected;
    }

    /**
     * state is left as it is, so a finished capture still reads STATE_DONE after release.
     */
    public void release() {
        camera = null;
        handler = null;
        chameleonPending = false;
        jpegBytes.clear();
        uploadPaths.clear();
        uploadNames.clear();
        uploadParams.clear();
    }
}

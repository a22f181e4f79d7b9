package face.verify.photinus;

/**
 * Result and error codes the face check passes between its steps and hands back as the reason of
 * its result.
 */
public class ErrorCodes {
    /** The verification server accepted the face. */
    public static final String VALIDATE_SUCCESS = "SUCCESS";
    /** The verification server answered that the face did not pass. */
    public static final String ZIM_VALIDATE_FAIL = "ZIM_VALIDATE_FAIL";
    /**
     * These strings are handed back as result reasons, so changing a value changes what callers
     * receive.
     */
    public static final String NET_RESPONSE_INVALID = "NET_RESPONSE_INVALID";
    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String VERIFY_NULL = "VERIFY_NULL";
    /** The person closed the face screen. */
    public static final String USER_CANCEL = "USER_CANCEL";

    // Upload error kinds
    public static final String DEFAULT = "UPLOAD_DEFAULT";
    /**
     * Every upload kind starts with UPLOAD_, so none equals a result or capture code.
     */
    public static final String NETWORK = "UPLOAD_NETWORK";
    public static final String TIMEOUT = "UPLOAD_TIMEOUT";
    public static final String AUTH = "UPLOAD_AUTH";
    public static final String SERVER = "UPLOAD_SERVER";
    public static final String UNKNOWN = "UPLOAD_UNKNOWN";
    public static final String CHAMELEON_FILE = "UPLOAD_CHAMELEON_FILE";
    public static final String INVALID_ACCESS_KEY = "UPLOAD_INVALID_ACCESS_KEY";

    // Capture errors
    public static final String CONFIG_ERROR = "CONFIG_ERROR";
    /**
     * Capture codes have no prefix; keep them distinct from the result codes above.
     */
    public static final String CAPTURE_TIMEOUT = "CAPTURE_TIMEOUT";
    public static final String CAMERA_OPEN_FAILED = "CAMERA_OPEN_FAILED";
    public static final String CAMERA_PERMISSION_DENIED = "CAMERA_PERMISSION_DENIED";
    public static final String CAMERA_UNSUPPORTED = "CAMERA_UNSUPPORTED";
}

package face.verify.photinus.state;

/**
 * The stage the device session has reached with the verification server, and the certify id it
 * belongs to.
 */
public class DeviceState {
    public static final int NONE = 0;
    public static final int INIT = 1;
    public static final int VERIFY = 2;

    /**
     * volatile so reads outside the lock see the latest write; state and zimId change together
     * only inside the synchronized methods.
     */
    public static volatile int state = NONE;
    public static volatile String zimId;

    /** A null id keeps the one already set. */
    public static synchronized void setState(int newState, String id) {
        state = newState;
        if (id != null) {
            zimId = id;
        }
    }

    /**
     * Unlike setState with a null id, this clears the id too.
     */
    public static synchronized void reset() {
        state = NONE;
        zimId = null;
    }
}

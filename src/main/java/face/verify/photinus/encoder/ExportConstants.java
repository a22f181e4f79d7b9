package face.verify.photinus.encoder;

/**
 * Settings of the liveness video export.
 */
public class ExportConstants {
    /** Time between two exported frames, in milliseconds. */
    public static final int ENCODE_BETWEEN_DURATION = 100;
}

package face.verify.photinus;

/**
 * Steps of one face scan as the controller runs it.
 */
public enum ControllerState {
    /**
     * Constants are listed in step order; reordering them changes their ordinal values.
     */
    INIT,
    FACE_CAPTURING,
    FACE_CAPTURING_DARK,
    PHOTINUS,
    FACE_COMPLETED,
    RET
}

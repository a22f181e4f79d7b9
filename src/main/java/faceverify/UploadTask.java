package faceverify;

import face.verify.photinus.PhotinusVerifyController;

/**
 * Posted once the face is captured when the colour-flash (Photinus) recording is on: finishes
 * the scan at once if no recording is running; a running one finishes it itself when its files
 * are ready.
 */
public class UploadTask implements Runnable {
    public final PhotinusVerifyController controller;

    public UploadTask(PhotinusVerifyController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Read when the task runs, not when it was posted; while a recording is active this does
        // nothing.
        if (!controller.photinusActive) {
            controller.completeVerify();
        }
    }
}

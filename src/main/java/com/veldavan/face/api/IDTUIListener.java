package com.veldavan.face.api;

/**
 * Lets the host replace the face screens' texts and close icon. A null or empty text keeps the
 * module's own.
 */
public interface IDTUIListener {

    /**
     * Each onAlert method gets the module's text and returns the one to show.
     */
    String onAlertTitle(String title);

    String onAlertMessage(String message);

    String onAlertOKButton(String okText);

    String onAlertCancelButton(String cancelText);

    /** False puts the scan screen's close button on the right. */
    boolean onIsPageScanCloseImageLeft();

    /** A drawable id for the close button, or 0 for the module's own. */
    int onPageScanCloseImage();
}

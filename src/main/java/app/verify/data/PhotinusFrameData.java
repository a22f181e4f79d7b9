/*
 * Image bytes paired with an EventHandler that each instance creates at construction.
 */
package app.verify.data;

import event.EventHandler;

public class PhotinusFrameData extends ImageData {

    public EventHandler listener;

    public PhotinusFrameData(byte[] data) {
        super(data);
        listener = new EventHandler();
    }
}

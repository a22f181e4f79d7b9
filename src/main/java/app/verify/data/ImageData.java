/*
 * Holds raw image bytes by reference; the constructor does not copy them.
 */
package app.verify.data;

public class ImageData {
    public byte[] data;

    public ImageData(byte[] data){
        this.data  = data;
    }
}

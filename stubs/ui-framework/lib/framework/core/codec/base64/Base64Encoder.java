// Stand-in for the framework's Base64 encoder (lib.framework.core): standard alphabet, padded,
// no line breaks.
package lib.framework.core.codec.base64;

public class Base64Encoder {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}

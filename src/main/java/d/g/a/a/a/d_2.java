package d.g.a.a.a;

/**
 * Where the key listener is registered: {@link #a} is told when the local keys must be made anew
 * and submitted again.
 */
public class d_2 {

    /** The registered listener; the Application sets it at start. */
    public static a_2 a;

    public interface a_2 {
        /** The keys must be reset and the new public key submitted. */
        void a();
    }
}

package d.g.a.a.a;

/**
 * Where the key listener is registered: {@link #listener} is told when the local keys must be made
 * anew and submitted again.
 */
public class KeyResetListenerHolder {

    /** The registered listener; the Application sets it at start. */
    public static KeyResetListener listener;

    /**
     * Null until something registers it, so callers must check it first.
     */
    public interface KeyResetListener {
        /** The keys must be reset and the new public key submitted. */
        void resetKeys();
    }
}

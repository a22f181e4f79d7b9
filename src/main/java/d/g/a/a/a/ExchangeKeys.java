package d.g.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * The keys of the encrypted exchange with the server, kept in the preferences "keys_info":
 * LOCAL_PUBLIC_KEY and LOCAL_PRIVATE_KEY (this device's RSA pair, Base64 of the encoded keys),
 * SERVICE_PUBLIC_KEY (the server's key) and SG (the key id the server gave for the local public
 * key). The statics hold the values in use in this process.
 */
public class ExchangeKeys {

    public static final String PREFS = "keys_info";

    /** The server's public key in use. */
    public static String servicePublicKey;
    /** The local private key in use. */
    public static String localPrivateKey;
    /** The SG in use. */
    public static String sg;

    /**
     * Makes a new local RSA key pair and stores it in place of the old one. The SG given for the old
     * public key no longer holds, so it is cleared until the server gives one for the new key.
     */
    public static void resetLocalKeys(Context context) {
        KeyPair pair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException ex) {
            // The RSA generator is part of the platform; an absence is wrapped in an unchecked
            // exception so callers need no catch.
            throw new IllegalStateException(ex);
        }
        // The public key is encoded as X.509 and the private key as PKCS#8, both as Base64.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        // One commit writes the new pair and the cleared SG together, so the new keys are never
        // stored beside the old SG. The statics are set only after the write.
        prefs(context).edit()
                .putString("LOCAL_PUBLIC_KEY", publicKey)
                .putString("LOCAL_PRIVATE_KEY", privateKey)
                .putString("SG", "")
                .commit();
        // Only the private key is held in a static; the public key is read from the preferences.
        localPrivateKey = privateKey;
        sg = "";
    }

    /** Stores the server's public key. */
    public static void saveServicePublicKey(Context context, String servicePublicKey) {
        // commit writes synchronously, so the key is stored before the static changes.
        prefs(context).edit().putString("SERVICE_PUBLIC_KEY", servicePublicKey).commit();
        ExchangeKeys.servicePublicKey = servicePublicKey;
    }

    /** Stores the SG the server gave for the local public key. */
    public static void saveSg(Context context, String sg) {
        prefs(context).edit().putString("SG", sg).commit();
        ExchangeKeys.sg = sg;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Lazily builds one TLS SSLContext backed by TrustAllManager and caches it; if creation throws,
 * null is returned and the next call tries again.
 */
package com.netease.transcoding.verify.http;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class SslContextFactory {
    private static SSLContext sslContext = null;

    public static SSLContext getSslContext() {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    private static SSLContext createSslContext() {
        try {
            final SSLContext instance = SSLContext.getInstance("TLS");
            instance.init(null, new TrustManager[]{new TrustAllManager()}, null);
            return instance;
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

/*
 * X509 trust manager that passes every check to the platform's default trust manager, loaded from
 * the default keystore. On old API levels it first alters each server certificate's
 * critical-extension set before delegating.
 */
package com.netease.transcoding.verify.http;

import android.os.Build;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    private X509TrustManager defaultTrustManager = null;

    public TrustAllManager() throws NoSuchAlgorithmException, KeyStoreException {
        final TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        instance.init((KeyStore) null);
        final TrustManager[] trustManagers = instance.getTrustManagers();
        // Construction fails when the platform offers no trust manager. The cast below expects the
        // first manager to be an X509TrustManager and throws ClassCastException otherwise.
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.defaultTrustManager = (X509TrustManager) trustManagers[0];
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // Client checks are passed through unchanged.
        this.defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        // Drop the critical key usage extension (2.5.29.15) on old platform versions before validation
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Every certificate in the chain is processed, not only the leaf.
            for (final X509Certificate x509Certificate : chain) {
                x509Certificate.getCriticalExtensionOIDs().remove("2.5.29.15");
            }
        }
        // The final decision, including any CertificateException, comes from the default manager.
        this.defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Reports the default manager's trusted issuers.
        return this.defaultTrustManager.getAcceptedIssuers();
    }
}

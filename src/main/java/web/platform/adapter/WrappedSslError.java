/*
 * SslError view over a platform SSL error. Every query, including the certificate that
 * WebClientBridge compares against the page host, reads the wrapped error.
 */
package web.platform.adapter;

import android.net.http.SslCertificate;

import com.tencent.smtt.export.external.interfaces.SslError;

/**
 * Platform SSL Error
 */
public final class WrappedSslError implements SslError {

    public final android.net.http.SslError platformError;

    public WrappedSslError(android.net.http.SslError error) {
        this.platformError = error;
    }

    @Override
    public boolean addError(int error) {
        return platformError.addError(error);
    }

    @Override
    public SslCertificate getCertificate() {
        return platformError.getCertificate();
    }

    @Override
    public int getPrimaryError() {
        return platformError.getPrimaryError();
    }

    @Override
    public String getUrl() {
        return platformError.getUrl();
    }

    @Override
    public boolean hasError(int error) {
        return platformError.hasError(error);
    }
}

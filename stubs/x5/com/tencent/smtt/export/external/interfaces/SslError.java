// Stand-in for the Tencent X5 web engine (com.tencent.smtt): it hands the work on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public interface SslError {

    SslCertificate getCertificate();

    boolean addError(int error);

    boolean hasError(int error);

    int getPrimaryError();

    String getUrl();
}

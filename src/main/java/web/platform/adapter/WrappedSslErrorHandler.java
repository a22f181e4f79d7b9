/*
 * SslErrorHandler that sends cancel and proceed straight to the platform handler, so the smtt
 * client's choice decides the platform SSL load.
 */
package web.platform.adapter;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Platform SslErrorHandler
 */
public final class WrappedSslErrorHandler implements SslErrorHandler {

    public final android.webkit.SslErrorHandler platformHandler;

    public WrappedSslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.platformHandler = handler;
    }

    @Override
    public void cancel() {
        platformHandler.cancel();
    }

    @Override
    public void proceed() {
        platformHandler.proceed();
    }
}

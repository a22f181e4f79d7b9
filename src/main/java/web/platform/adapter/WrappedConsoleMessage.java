/*
 * Read-only ConsoleMessage view over a platform console message; line number, text and source id
 * come straight from it.
 */
package web.platform.adapter;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/**
 * platform ConsoleMessage
 */

public final class WrappedConsoleMessage implements ConsoleMessage {

    public final android.webkit.ConsoleMessage platformMessage;

    public WrappedConsoleMessage(android.webkit.ConsoleMessage message) {
        this.platformMessage = message;
    }

    @Override
    public int lineNumber() {
        return platformMessage.lineNumber();
    }

    @Override
    public String message() {
        return platformMessage.message();
    }

    @Override
    public MessageLevel messageLevel() {
        // Each level maps to its same-named counterpart. Any level not listed falls through to
        // DEBUG. The platform level is read again for each comparison, up to five times per call.
        if (platformMessage.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.DEBUG) {
            return MessageLevel.DEBUG;
        } else if (platformMessage.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.ERROR) {
            return MessageLevel.ERROR;
        } else if (platformMessage.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.LOG) {
            return MessageLevel.LOG;
        } else if (platformMessage.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.TIP) {
            return MessageLevel.TIP;
        } else if (platformMessage.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.WARNING) {
            return MessageLevel.WARNING;
        }
        return MessageLevel.DEBUG;
    }

    @Override
    public String sourceId() {
        return platformMessage.sourceId();
    }
}

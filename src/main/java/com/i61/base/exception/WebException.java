/*
 * Unchecked exception wrapping a WebView console message; its text has the form
 * source:line:message, as built by parseMessage.
 */
package com.i61.base.exception;

import android.webkit.ConsoleMessage;

public class WebException extends RuntimeException {

    public static String parseMessage(ConsoleMessage consoleMessage) {
        // 5 is only the initial capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(5);
        String message = consoleMessage.message();
        sb.append(consoleMessage.sourceId());
        sb.append(":");
        sb.append(consoleMessage.lineNumber());
        sb.append(":");
        sb.append(message);
        return sb.toString();
    }

    public WebException(ConsoleMessage consoleMessage) {
        super(parseMessage(consoleMessage));
    }
}

/*
 * Unchecked exception, so callers need not declare or catch it. Its constructors hand message and
 * cause straight to RuntimeException.
 */
package com.i61.base.exception;

public class NotImplementedException extends RuntimeException{
    public NotImplementedException() {
    }

    public NotImplementedException(String message) {
        super(message);
    }

    public NotImplementedException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotImplementedException(Throwable cause) {
        super(cause);
    }
}

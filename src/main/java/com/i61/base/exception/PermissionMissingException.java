/*
 * Checked exception carrying the request code of a permission request, so callers must catch or
 * declare it and can read the code back with getRequestCode. Each constructor forwards its message
 * and cause to Exception and stores the code. No setter exists, so the code is fixed once the
 * exception is constructed.
 */
package com.i61.base.exception;

public class PermissionMissingException extends Exception{

    private int requestCode;

    public PermissionMissingException(int requestCode) {
        super();
        this.requestCode = requestCode;
    }

    public PermissionMissingException(String message,int requestCode) {
        super(message);
        this.requestCode = requestCode;
    }

    public PermissionMissingException(String message, Throwable cause,int requestCode) {
        super(message, cause);
        this.requestCode = requestCode;
    }

    public PermissionMissingException(Throwable cause,int requestCode) {
        super(cause);
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): an action refused by the service, with its UPnP error code.
package org.fourthline.cling.model.action;

public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

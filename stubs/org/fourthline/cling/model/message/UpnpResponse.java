// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the HTTP status of a UPnP answer.
package org.fourthline.cling.model.message;

public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "(" + statusCode + ") " + statusMessage;
    }
}

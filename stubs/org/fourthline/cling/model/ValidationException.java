// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): a descriptor that does not describe a valid device or service.
package org.fourthline.cling.model;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}

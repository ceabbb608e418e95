// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): a descriptor that cannot be read.
package org.fourthline.cling.binding.xml;

public class DescriptorBindingException extends Exception {
    public DescriptorBindingException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the unique device name (UDN) of a device.
package org.fourthline.cling.model.meta;

public class DeviceIdentity {
    private final String udn;

    public DeviceIdentity(String udn) {
        this.udn = udn;
    }

    public String getUdn() {
        return udn;
    }
}

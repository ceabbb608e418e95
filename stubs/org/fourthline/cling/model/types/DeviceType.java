// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): a device type "urn:<namespace>:device:<type>:<version>".
package org.fourthline.cling.model.types;

public class DeviceType extends UpnpType {
    public DeviceType(String namespace, String type, int version) {
        super(namespace, "device", type, version);
    }

    public boolean implementsVersion(DeviceType that) {
        return sameTypeAtLeast(that);
    }
}

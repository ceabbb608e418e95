// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): a service type "urn:<namespace>:service:<type>:<version>".
package org.fourthline.cling.model.types;

public class ServiceType extends UpnpType {
    public ServiceType(String namespace, String type, int version) {
        super(namespace, "service", type, version);
    }

    public boolean implementsVersion(ServiceType that) {
        return sameTypeAtLeast(that);
    }
}

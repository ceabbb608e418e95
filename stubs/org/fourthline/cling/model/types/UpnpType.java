// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): what DeviceType and ServiceType share, "urn:<namespace>:<kind>:<type>:<version>".
package org.fourthline.cling.model.types;

/**
 * Namespace and type are taken unchecked, where Cling's DeviceType and ServiceType constructors
 * reject illegal characters.
 */
abstract class UpnpType {
    private final String namespace;
    private final String kind;
    private final String type;
    private final int version;

    UpnpType(String namespace, String kind, String type, int version) {
        this.namespace = namespace;
        this.kind = kind;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    boolean sameTypeAtLeast(UpnpType that) {
        return that != null && namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UpnpType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":" + kind + ":" + type + ":" + version;
    }
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): a UPnP device with its services.
package org.fourthline.cling.model.meta;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

/**
 * There are no embedded devices: findDevices matches only this device and findService only its own
 * services, where Cling also searches embedded devices.
 */
public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<S> services;

    @SuppressWarnings("unchecked")
    protected Device(DI identity, DeviceType type, DeviceDetails details, S[] services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = services == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(services));
        for (S service : this.services) {
            service.setDevice(this);
        }
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public String getDisplayString() {
        return type == null ? String.valueOf(identity.getUdn()) : type.getType() + " " + identity.getUdn();
    }

    @SuppressWarnings("unchecked")
    public D[] findDevices(DeviceType deviceType) {
        boolean match = type != null && type.implementsVersion(deviceType);
        D[] found = (D[]) Array.newInstance(getClass(), match ? 1 : 0);
        if (match) {
            found[0] = (D) this;
        }
        return found;
    }

    public S findService(ServiceType serviceType) {
        for (S service : services) {
            if (service.getServiceType().implementsVersion(serviceType)) {
                return service;
            }
        }
        return null;
    }
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the devices known to the control point.
package org.fourthline.cling.registry;

import java.util.Collection;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

public interface Registry {
    void addListener(RegistryListener listener);

    void removeListener(RegistryListener listener);

    Collection<Device> getDevices();

    void addDevice(RemoteDevice device);

    void removeAllRemoteDevices();

    void removeAllLocalDevices();

    void shutdown();
}

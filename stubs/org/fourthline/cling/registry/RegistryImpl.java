// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the registry of known devices; listeners are told of every change.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Listeners are called at once on the thread making the change, where Cling runs each notification
 * on its configuration's registry listener executor; remote devices here never expire.
 */
public class RegistryImpl implements Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RemoteDevice> remoteDevices = new CopyOnWriteArrayList<>();
    private final List<LocalDevice> localDevices = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Collection<Device> getDevices() {
        List<Device> all = new ArrayList<>(localDevices);
        all.addAll(remoteDevices);
        return all;
    }

    @Override
    public void addDevice(RemoteDevice device) {
        boolean added = !remoteDevices.contains(device) && remoteDevices.add(device);
        for (RegistryListener l : listeners) {
            if (added) {
                l.remoteDeviceAdded(this, device);
            } else {
                l.remoteDeviceUpdated(this, device);
            }
        }
    }

    @Override
    public void removeAllRemoteDevices() {
        for (RemoteDevice device : remoteDevices) {
            remoteDevices.remove(device);
            for (RegistryListener l : listeners) {
                l.remoteDeviceRemoved(this, device);
            }
        }
    }

    @Override
    public void removeAllLocalDevices() {
        for (LocalDevice device : localDevices) {
            localDevices.remove(device);
            for (RegistryListener l : listeners) {
                l.localDeviceRemoved(this, device);
            }
        }
    }

    @Override
    public void shutdown() {
        for (RegistryListener l : listeners) {
            l.beforeShutdown(this);
        }
        remoteDevices.clear();
        localDevices.clear();
        for (RegistryListener l : listeners) {
            l.afterShutdown();
        }
        listeners.clear();
    }
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the control point. Without a network, a search finds the renderers announced here
// (announce/withdraw: none unless a test announces one) and adds them to the registry; actions are run on
// a background thread by the target service's ActionExecutor (the renderer's own logic).
package org.fourthline.cling.controlpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;

public class ControlPointImpl implements ControlPoint {
    private static final List<RemoteDevice> announced = new ArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cling-control-point");
        t.setDaemon(true);
        return t;
    });
    private final Registry registry;

    public ControlPointImpl(Registry registry) {
        this.registry = registry;
    }

    public static synchronized void announce(RemoteDevice device) {
        if (!announced.contains(device)) {
            announced.add(device);
        }
    }

    public static synchronized void withdraw(RemoteDevice device) {
        announced.remove(device);
    }

    static synchronized boolean isReachable(Object device) {
        return announced.contains(device);
    }

    @Override
    public void search() {
        final List<RemoteDevice> found;
        synchronized (ControlPointImpl.class) {
            found = new ArrayList<>(announced);
        }
        executor.execute(() -> {
            for (RemoteDevice device : found) {
                registry.addDevice(device);
            }
        });
    }

    @Override
    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        executor.execute(callback);
    }
}

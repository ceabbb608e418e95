// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): a service of a device; its actions are carried out by its ActionExecutor (none: not reachable).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionExecutor;
import org.fourthline.cling.model.types.ServiceType;

public class Service<D extends Device, S extends Service> {
    private final ServiceType serviceType;
    private final ActionExecutor executor;
    private D device;

    public Service(ServiceType serviceType, ActionExecutor executor) {
        this.serviceType = serviceType;
        this.executor = executor;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public ActionExecutor getExecutor() {
        return executor;
    }

    public D getDevice() {
        return device;
    }

    void setDevice(D device) {
        this.device = device;
    }

    @SuppressWarnings("unchecked")
    public Action<S> getAction(String name) {
        return new Action<>(name, (S) this);
    }
}

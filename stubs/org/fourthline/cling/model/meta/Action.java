// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): an action of a service.
package org.fourthline.cling.model.meta;

public class Action<S extends Service> {
    private final String name;
    private final S service;

    public Action(String name, S service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public S getService() {
        return service;
    }
}

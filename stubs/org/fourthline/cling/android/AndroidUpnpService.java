// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): what a bound UPnP service offers.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}

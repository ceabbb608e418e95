// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): sends searches and actions.
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    void search();

    void execute(ActionCallback callback);
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the settings of a UPnP service.
package org.fourthline.cling;

public interface UpnpServiceConfiguration {
}

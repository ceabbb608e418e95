// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the Android defaults of a UPnP service configuration.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {

    protected ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new UDA10ServiceDescriptorBinderSAXImpl();
    }
}

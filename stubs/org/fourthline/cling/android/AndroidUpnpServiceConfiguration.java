// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the Android defaults of a UPnP service configuration.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    private ServiceDescriptorBinder serviceDescriptorBinderUDA10;

    @Override
    public synchronized ServiceDescriptorBinder getServiceDescriptorBinderUDA10() {
        if (serviceDescriptorBinderUDA10 == null) {
            serviceDescriptorBinderUDA10 = createServiceDescriptorBinderUDA10();
        }
        return serviceDescriptorBinderUDA10;
    }

    protected ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new UDA10ServiceDescriptorBinderSAXImpl();
    }
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): reads a service descriptor (SCPD XML) into a service.
package org.fourthline.cling.binding.xml;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Service;

public interface ServiceDescriptorBinder {
    <S extends Service> S describe(S undescribedService, String descriptorXml) throws DescriptorBindingException, ValidationException;
}

// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): reads service descriptors. The stand-in control point fetches no descriptors, so no member is called.
package org.fourthline.cling.binding.xml;

public interface ServiceDescriptorBinder {
}

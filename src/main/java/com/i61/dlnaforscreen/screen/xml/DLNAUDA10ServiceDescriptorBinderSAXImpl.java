package com.i61.dlnaforscreen.screen.xml;

import org.fourthline.cling.binding.xml.DescriptorBindingException;
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Service;

/**
 * UDA 1.0 service descriptor parser that tolerates the sloppy XML some TV renderers send: a byte
 * order mark or other bytes before the first tag, and trailing bytes after the last one.
 */
public class DLNAUDA10ServiceDescriptorBinderSAXImpl extends UDA10ServiceDescriptorBinderSAXImpl {

    @Override
    public <S extends Service> S describe(S undescribedService, String descriptorXml)
            throws DescriptorBindingException, ValidationException {
        return super.describe(undescribedService, trimToXml(descriptorXml));
    }

    /**
     * Cuts the text down to the span from the first '<' to the last '>'; text without both is
     * passed on unchanged so the parser reports it.
     */
    static String trimToXml(String descriptorXml) {
        if (descriptorXml == null) {
            return null;
        }
        int start = descriptorXml.indexOf('<');
        int end = descriptorXml.lastIndexOf('>');
        if (start < 0 || end < start) {
            return descriptorXml;
        }
        return descriptorXml.substring(start, end + 1);
    }
}

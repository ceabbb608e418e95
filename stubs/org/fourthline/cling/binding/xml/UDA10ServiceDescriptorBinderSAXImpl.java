// Stand-in for Cling 2 (UPnP/DLNA control point, org.fourthline.cling): the UDA 1.0 service descriptor reader (SAX). The stand-in's services carry no action metadata, so
// reading checks that the descriptor is a well-formed SCPD document and returns the service as it is.
package org.fourthline.cling.binding.xml;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Service;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class UDA10ServiceDescriptorBinderSAXImpl implements ServiceDescriptorBinder {
    @Override
    public <S extends Service> S describe(S undescribedService, String descriptorXml) throws DescriptorBindingException, ValidationException {
        if (descriptorXml == null || descriptorXml.trim().isEmpty()) {
            throw new DescriptorBindingException("Null or empty descriptor", null);
        }
        final String[] root = new String[1];
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(new StringReader(descriptorXml.trim())), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    if (root[0] == null) {
                        root[0] = localName.isEmpty() ? qName : localName;
                    }
                }
            });
        } catch (Exception e) {
            throw new DescriptorBindingException("Could not parse service descriptor: " + e, e);
        }
        if (!"scpd".equals(root[0])) {
            throw new ValidationException("Root element name is not <scpd>: " + root[0]);
        }
        return undescribedService;
    }
}

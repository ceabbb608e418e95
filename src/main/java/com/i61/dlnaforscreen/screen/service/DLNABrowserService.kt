/*
 * Runs the Cling Android UPnP service with a configuration that parses UDA 1.0 service descriptors
 * through DLNAUDA10ServiceDescriptorBinderSAXImpl instead of the default binder. The base service
 * builds its configuration through createConfiguration, so this override is where the binder gets
 * swapped in.
 */
package com.i61.dlnaforscreen.screen.service

import com.i61.dlnaforscreen.screen.xml.DLNAUDA10ServiceDescriptorBinderSAXImpl
import org.fourthline.cling.UpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder

/**
 * DLNA Browser Service that replaces the UDA 1.0 service descriptor binder.
 */
class DLNABrowserService : AndroidUpnpServiceImpl() {
    override fun createConfiguration(): UpnpServiceConfiguration {
        return object : AndroidUpnpServiceConfiguration() {
            /**
             * Only this factory is overridden; every other setting stays as
             * AndroidUpnpServiceConfiguration defines it.
             */
            override fun createServiceDescriptorBinderUDA10(): ServiceDescriptorBinder {
                return DLNAUDA10ServiceDescriptorBinderSAXImpl()
            }
        }
    }
}

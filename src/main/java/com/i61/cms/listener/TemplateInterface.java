package com.i61.cms.listener;

import android.content.Context;

import com.i61.cms.data.CmsModule;

/**
 * Turns a CMS module whose moduleTemplateId matches into a module.
 */
public interface TemplateInterface {

    long getModuleTemplateId();

    ModuleInterface process(Context context, CmsModule cmsModule);
}

package com.i61.cms.listener;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.i61.cms.data.CmsModule;

/**
 * A template whose module follows the page's lifecycle (may be null).
 */
public interface LifecycleInterface {

    ModuleInterface process(Context context, CmsModule cmsModule, Lifecycle lifecycle);
}

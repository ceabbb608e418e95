package com.i61.cms.listener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.i61.cms.data.CmsModule;

import java.util.List;

/**
 * One CMS module on a page: the adapters that draw it, refreshed in place with new content.
 */
public interface ModuleInterface {

    void refreshContent(CmsModule cmsModule);

    long getModuleId();

    List<DelegateAdapter.Adapter<?>> getModuleAdapters();

    //曝光埋点
    default void exposure() {
    }
}

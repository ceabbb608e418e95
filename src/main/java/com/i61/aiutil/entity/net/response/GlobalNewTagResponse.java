package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

/**
 * Whether a "new" mark is to be shown on the home tab.
 */
@Keep
public class GlobalNewTagResponse {
    private boolean globalNewTag;

    public boolean getGlobalNewTag() {
        return globalNewTag;
    }

    public void setGlobalNewTag(boolean globalNewTag) {
        this.globalNewTag = globalNewTag;
    }
}

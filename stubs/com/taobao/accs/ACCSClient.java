// Stand-in for the ACCS channel inside Umeng push (com.taobao.accs.ACCSClient): keeps channel settings
// by tag; no connection is made (there is no push service here).
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, AccsClientConfig> configs = new HashMap<>();

    public static synchronized boolean init(Context context, AccsClientConfig config) {
        configs.put(config.tag, config);
        return true;
    }
}

// Stand-in for AgentWeb's Downloader (com.download.library, not served on Maven Central): the settings of a download.
package com.download.library;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean quickProgress;
    boolean enableIndicator;
    boolean autoOpen;
    int retry = 3;
    long blockMaxTime = 10 * 60 * 1000L;
    File file;
}

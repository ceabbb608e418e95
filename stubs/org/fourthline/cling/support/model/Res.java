// Stand-in for Cling 2 support (org.fourthline.cling.support): a media resource (URI) of a DIDL-Lite item.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {
    private final MimeType mimeType;
    private final Long size;
    private final String value;

    public Res(MimeType mimeType, Long size, String value) {
        this.mimeType = mimeType;
        this.size = size;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

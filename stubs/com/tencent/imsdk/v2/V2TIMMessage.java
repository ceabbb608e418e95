// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its native library, which cannot load on the JVM): a sent message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String msgID;
    private final String groupID;
    private final String sender;
    private final String text;

    V2TIMMessage(String msgID, String groupID, String sender, String text) {
        this.msgID = msgID;
        this.groupID = groupID;
        this.sender = sender;
        this.text = text;
    }
}

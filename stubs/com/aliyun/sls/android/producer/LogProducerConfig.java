// Stand-in for Aliyun SLS Android producer: where a client sends its logs. Only the fields the app sets.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    /**
     * Only project, logstore, topic, tags and the persistent file path reach this stub's client;
     * in the library the endpoint, keys and the packet, buffer, thread and persistence values
     * drive uploading and on-disk caching.
     */
    final String endpoint;
    final String project;
    final String logstore;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String topic = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    int packetLogBytes;
    int packetLogCount;
    int packetTimeout;
    int maxBufferLimit;
    int sendThreadCount;
    int persistent;
    String persistentFilePath;
    int persistentForceFlush;
    int persistentMaxFileCount;
    int persistentMaxFileSize;
    int persistentMaxLogCount;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public synchronized void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public void setTopic(String topic) { this.topic = topic; }
    public void addTag(String key, String value) { tags.put(key, value); }
    public void setPacketLogBytes(int v) { packetLogBytes = v; }
    public void setPacketLogCount(int v) { packetLogCount = v; }
    public void setPacketTimeout(int v) { packetTimeout = v; }
    public void setMaxBufferLimit(int v) { maxBufferLimit = v; }
    public void setSendThreadCount(int v) { sendThreadCount = v; }
    public void setPersistent(int v) { persistent = v; }
    public void setPersistentFilePath(String v) { persistentFilePath = v; }
    public void setPersistentForceFlush(int v) { persistentForceFlush = v; }
    public void setPersistentMaxFileCount(int v) { persistentMaxFileCount = v; }
    public void setPersistentMaxFileSize(int v) { persistentMaxFileSize = v; }
    public void setPersistentMaxLogCount(int v) { persistentMaxLogCount = v; }
}

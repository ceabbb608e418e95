/*
 * Key-value storage contract: store a value, read it back as a class, remove one key, or clear
 * all.
 */
package com.brarevik.layacoursedownload.dokv;

public interface IDoKVHolder {
    String serialize(String key, Object value);
    <T> T deserialize(String key, Class<T> clz);
    void remove(String key);
    void clear();
}

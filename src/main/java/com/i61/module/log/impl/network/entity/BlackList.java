/*
 * Version list parsed by Gson. The getter returns a new empty list, never null, when the field is
 * missing.
 */
package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：不上报的应用版本
 */
@Keep
public class BlackList {
    private List<String> version;

    public List<String> getVersion() {
        return version == null ? new ArrayList<>() : version;
    }
}

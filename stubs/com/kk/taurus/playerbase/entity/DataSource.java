// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served on Maven Central): what a BaseVideoView plays.
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

public class DataSource implements Serializable {
    private String data;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

package com.braririo.util.event;

import java.util.Map;

/**
 * A line to write to the log file, posted on the EventBus.
 */
public class LogEvent {
    public String info;
    public Map<String, Object> extension;

    public LogEvent(String info) {
        this.info = info;
    }

    public LogEvent(String info, Map<String, Object> extension) {
        this.info = info;
        this.extension = extension;
    }
}

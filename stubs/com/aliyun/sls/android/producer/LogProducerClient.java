// Stand-in for Aliyun SLS Android producer (LogProducerClient): instead of sending to the SLS service,
// each log is appended as one JSON line to "<project>-<logstore>.log" in the folder of the config's
// persistent file path (else java.io.tmpdir/sls), then the callback is told the packet went out.
package com.aliyun.sls.android.producer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    private File getLogFile() {
        File dir = config.persistentFilePath != null && !config.persistentFilePath.isEmpty()
                ? new File(config.persistentFilePath).getAbsoluteFile().getParentFile()
                : new File(System.getProperty("java.io.tmpdir"), "sls");
        return new File(dir, config.project + "-" + config.logstore + ".log");
    }

    /**
     * The library's addLog only queues the record for batched upload on its own threads; this stub
     * writes it at once on the calling thread and calls back once for each record, with the
     * compressed size reported equal to the raw line length.
     */
    public LogProducerResult addLog(Log log) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        JSONObject line = new JSONObject();
        int bytes;
        try {
            line.put("__time__", log.getLogTime());
            line.put("__topic__", config.topic);
            for (Map.Entry<String, String> tag : config.tags.entrySet()) {
                line.put("__tag__:" + tag.getKey(), tag.getValue());
            }
            for (Map.Entry<String, String> field : log.getContent().entrySet()) {
                line.put(field.getKey(), field.getValue());
            }
            File file = getLogFile();
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            byte[] data = (line.toString() + "\n").getBytes(StandardCharsets.UTF_8);
            bytes = data.length;
            synchronized (LogProducerClient.class) {
                try (FileOutputStream out = new FileOutputStream(file, true)) {
                    out.write(data);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onCall(LogProducerResult.LOG_PRODUCER_WRITE_ERROR.ordinal(), "", String.valueOf(e.getMessage()), 0, 0);
            }
            return LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
        }
        if (callback != null) {
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), UUID.randomUUID().toString(), "", bytes, bytes);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}

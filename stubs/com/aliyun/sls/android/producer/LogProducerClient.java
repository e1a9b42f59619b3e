package com.aliyun.sls.android.producer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Replacement for the Aliyun SLS producer, whose native sender can't run here. Each log is kept
 * as one JSON line (its contents plus __project__ and __logstore__) in the persistent file path.
 * When the file passes its size it rolls over to path.1 ... up to the file count.
 */
public class LogProducerClient {
    private final LogProducerConfig config;

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        if (config.persistentFilePath == null) {
            throw new LogProducerException("persistent file path is required");
        }
        this.config = config;
    }

    /**
     * Returns 0 when the log is stored, 1 when it could not be written.
     */
    public synchronized int addLog(Log log, int flush) {
        try {
            JSONObject line = new JSONObject();
            for (Map.Entry<String, String> entry : log.getContent().entrySet()) {
                line.put(entry.getKey(), entry.getValue());
            }
            line.put("__project__", config.project);
            line.put("__logstore__", config.logstore);
            File file = new File(config.persistentFilePath);
            if (file.length() > config.persistentMaxFileSize) {
                roll(file);
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line.toString());
                writer.write('\n');
            }
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    private void roll(File file) throws IOException {
        for (int i = config.persistentMaxFileCount - 1; i >= 1; i--) {
            File from = new File(file.getPath() + (i == 1 ? "" : "." + (i - 1)));
            File to = new File(file.getPath() + "." + i);
            if (from.exists() && !from.renameTo(to)) {
                throw new IOException("can not roll " + from);
            }
        }
    }
}

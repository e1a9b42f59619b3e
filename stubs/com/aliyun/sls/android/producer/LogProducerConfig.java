package com.aliyun.sls.android.producer;

import android.content.Context;

/**
 * Stand-in for the Aliyun SLS producer's settings. The replacement client uses the project, the
 * log store and the persistent file path; the others are kept as given.
 */
public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    String persistentFilePath;
    int persistentMaxFileSize = 1024 * 1024;
    int persistentMaxFileCount = 10;

    /**
     * The context and access key pair are ignored, unlike the SLS producer, which sends with them.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (project == null || project.isEmpty() || logstore == null || logstore.isEmpty()) {
            throw new LogProducerException("project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setPersistentFilePath(String path) {
        this.persistentFilePath = path;
    }

    public void setPersistentMaxFileSize(int size) {
        this.persistentMaxFileSize = size;
    }

    public void setPersistentMaxFileCount(int count) {
        this.persistentMaxFileCount = count;
    }

    /**
     * This and each setter below has an empty body, so the value is dropped.
     */
    public void setPacketLogBytes(int v) {
    }

    public void setPacketLogCount(int v) {
    }

    public void setPacketTimeout(int v) {
    }

    public void setMaxBufferLimit(int v) {
    }

    public void setSendThreadCount(int v) {
    }

    public void setConnectTimeoutSec(int v) {
    }

    public void setSendTimeoutSec(int v) {
    }

    public void setDestroyFlusherWaitSec(int v) {
    }

    public void setDestroySenderWaitSec(int v) {
    }

    public void setCompressType(int v) {
    }

    public void setNtpTimeOffset(int v) {
    }

    public void setMaxLogDelayTime(int v) {
    }

    public void setDropDelayLog(int v) {
    }

    public void setDropUnauthorizedLog(int v) {
    }

    public void setPersistent(int v) {
    }

    public void setPersistentForceFlush(int v) {
    }

    public void setPersistentMaxLogCount(int v) {
    }
}

/*
 * Uploads named events with string values; log returns a boolean result, and setUid supplies the
 * user id.
 */
package com.zenlatix.base.log;

import java.util.Map;

public interface ZenlaTixUploader {
    boolean log(String eventName, Map<String, String> keyVales);

    void setUid(String uid);
}

/*
 * Callback through which a finished online config fetch delivers its OnlineConfigResult.
 */
package com.zenlatix.base.other;

public interface GetOnlineConfig {
    void complete(OnlineConfigResult result);
}

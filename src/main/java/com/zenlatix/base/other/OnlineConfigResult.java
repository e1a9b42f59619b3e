/*
 * Outcome handed to online-config callers: isSuccess is true with the fetched list, or false with
 * null data, as fetchFail builds it.
 */
package com.zenlatix.base.other;

import java.util.List;

public class OnlineConfigResult {
    boolean isSuccess;
    List<OnlineParamPair> data;

    public OnlineConfigResult(boolean isSuccess, List<OnlineParamPair> data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public List<OnlineParamPair> getData() {
        return data;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}

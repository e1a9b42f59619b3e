package com.zenlatix.waboandroidsdk;

import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.State;

/**
 * Catches one SDKCallback answer and waits for it on the main looper.
 */
public class Result<T> implements SDKCallback<T> {
    public volatile boolean done;
    public volatile T value;
    public volatile State state;

    @Override
    public void success(T result) {
        value = result;
        done = true;
    }

    @Override
    public void fail(State s) {
        state = s;
        done = true;
    }

    public Result<T> await() {
        TestGame.await(() -> done);
        return this;
    }
}

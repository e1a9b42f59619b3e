package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task: completed through a TaskCompletionSource, it calls its
 * listeners on the main thread.
 */
public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;

    synchronized void complete(T result) {
        this.result = result;
        this.complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            deliver(listener);
        }
        listeners.clear();
    }

    private void deliver(final OnCompleteListener<T> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            deliver(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete;
    }

    public synchronized T getResult() {
        return result;
    }

    /**
     * Nothing here fails, so there is no exception to report.
     */
    public Exception getException() {
        return null;
    }
}

package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' TaskCompletionSource: the producer's side of a Task.
 */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result);
    }
}

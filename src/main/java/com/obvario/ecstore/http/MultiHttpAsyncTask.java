// Runs several requests at once and reports when all have finished (missing from the first
// commit; written from its callers, which subclass it anonymously).
package com.obvario.ecstore.http;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiHttpAsyncTask implements HttpRequestHandler {

    private final List<HttpAsyncTask> mTasks = new ArrayList<>();
    private int mRemaining;
    private boolean mAllSucceeded;
    private boolean mCancelled;

    public void addTask(HttpAsyncTask task) {
        if (task != null && !mTasks.contains(task)) {
            mTasks.add(task);
            task.addRequestHandler(this);
        }
    }

    /** Starts every task; onAllTaskComplete follows once each has completed. */
    public void startConcurrently() {
        mRemaining = mTasks.size();
        mAllSucceeded = true;
        mCancelled = false;
        if (mRemaining == 0) {
            onAllTaskComplete(false);
            return;
        }
        for (HttpAsyncTask task : new ArrayList<>(mTasks)) {
            task.start();
        }
    }

    public void cancelAllTask() {
        mCancelled = true;
        for (HttpAsyncTask task : mTasks) {
            task.cancel();
        }
    }

    /** All tasks have completed; hasFail is true when any one failed or was cancelled. */
    public abstract void onAllTaskComplete(boolean hasFail);

    @Override
    public void onSuccess(HttpAsyncTask request, byte[] response) {
    }

    @Override
    public void onFail(HttpAsyncTask request, int error, int statusCode) {
        mAllSucceeded = false;
    }

    @Override
    public void onComplete(HttpAsyncTask request) {
        if (request.isCancelled()) {
            mAllSucceeded = false;
        }
        mRemaining--;
        if (mRemaining == 0 && !mCancelled) {
            onAllTaskComplete(!mAllSucceeded);
        }
    }
}

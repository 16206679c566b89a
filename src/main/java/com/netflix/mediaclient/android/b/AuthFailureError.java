/*
 * Runs a one-shot background job in the AsyncTask pattern. ParseError() moves the task from
 * PENDING to RUNNING, calls the NetworkError() pre-hook on the caller's thread and hands a
 * FutureTask to the given executor. The worker runs the abstract NetworkError(params) on that
 * executor and posts the result to one shared static handler. On the handler's thread, finish()
 * picks the cancelled or normal result hook and marks the task FINISHED. If the worker never
 * started, the future's done() posts the result instead, so at most one result message is sent per
 * task.
 */
package com.netflix.mediaclient.android.b;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.netflix.mediaclient.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AuthFailureError<Params, Progress, Result> {
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(64);
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AsyncTask #" + this.count.getAndIncrement());
            // Priority 5 is Thread.NORM_PRIORITY; the worker lowers its own Android priority once
            // it runs.
            thread.setPriority(5);
            return thread;
        }
    };
    /**
     * Runs submitted tasks one at a time, in submission order, on a single thread.
     */
    public static final Executor AuthFailureError_3 = Executors.newSingleThreadExecutor();
    /**
     * Keeps 4 core threads and only grows toward 16 once the 64-slot queue is full. With 4 busy
     * and 64 queued, the 69th task starts a fifth thread. With 16 busy and 64 queued, a new task
     * evicts the oldest queued one, which then never runs and delivers no result.
     */
    public static final Executor JSONException_3 = new ThreadPoolExecutor(4, 16, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    private static volatile Executor sDefaultExecutor = AuthFailureError_3;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first
     * initializes this class; every finish() and progress callback runs there.
     */
    private static final InternalHandler sHandler = new InternalHandler();
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final FutureTask<Result> future;
    /**
     * Volatile because ParseError() reads it on the caller's thread while finish() writes it on
     * the handler thread.
     */
    private volatile JSONException status = JSONException.PENDING;
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        public Result call()
                throws Exception {
            // Set before any work runs, so done() knows a result will come from this call and does
            // not post a second one.
            AuthFailureError.this.taskInvoked.set(true);
            // Level 10 is Android's background priority, so this work runs below default-priority
            // threads.
            Process.setThreadPriority(10);
            return AuthFailureError.this.postResult(AuthFailureError.this.NetworkError(this.params));
        }
    };

    public AuthFailureError() {
        this.future = new FutureTask<Result>(this.worker) {
            protected void done() {
                try {
                    // get() returns the worker's result here; it is posted only when call() never
                    // started.
                    AuthFailureError.this.postResultIfNotInvoked(get());
                    return;
                } catch (InterruptedException e) {
                    Log.JSONException("AsyncTask", e, null);
                    return;
                } catch (ExecutionException e) {
                    // An exception thrown by NetworkError(params) arrives here and is rethrown on
                    // the executor thread, so no result is delivered for the task.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // A task cancelled before its worker started delivers a null result.
                    AuthFailureError.this.postResultIfNotInvoked(null);
                }
            }
        };
    }

    private Result postResult(Result result) {
        // Code 1 routes to finish() on the handler thread; the result is wrapped in a one-element
        // array because TaskResult holds varargs data.
        sHandler.obtainMessage(1, new TaskResult(this, new Object[]{result})).sendToTarget();
        return result;
    }

    private void finish(Result result) {
        // A cancelled task gets the cancel hook instead of the normal result hook; either way the
        // status ends as FINISHED.
        if (NoConnectionError()) {
            JSONException(result);
        } else {
            NoConnectionError(result);
        }
        this.status = JSONException.FINISHED;
    }

    private void postResultIfNotInvoked(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    protected void AuthFailureError() {
    }

    /**
     * By default the cancel hook with a result falls through to the no-argument hook, so
     * subclasses can override either one.
     */
    protected void JSONException(Result result) {
        AuthFailureError();
    }

    protected abstract Result NetworkError(Params... params);

    protected void NetworkError() {
    }

    protected void NoConnectionError(Result result) {
    }

    protected void NoConnectionError(Progress... values) {
    }

    public final boolean NoConnectionError() {
        return this.cancelled.get();
    }

    public final AuthFailureError<Params, Progress, Result> ParseError(Executor executor, Params... params) {
        // Only a PENDING task may start; RUNNING and FINISHED both throw, so each instance
        // executes at most once.
        if (this.status != JSONException.PENDING) {
            switch (this.status) {
                default:
                    break;
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        this.status = JSONException.RUNNING;
        // The pre-hook runs on the caller's thread before any work is queued.
        NetworkError();
        // Params are stored before execute(), so the worker thread sees them when call() runs.
        this.worker.params = params;
        executor.execute(this.future);
        return this;
    }

    public static enum JSONException {
        PENDING, RUNNING, FINISHED;
    }

    private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;

        private WorkerCallable() {
        }
    }

    static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        // 1 delivers the result, 2 delivers a progress update
        public void handleMessage(Message message) {
            AuthFailureError.TaskResult taskResult = (AuthFailureError.TaskResult) message.obj;
            switch (message.what) {
                default:
                    return;
                case 1:
                    taskResult.task.finish(taskResult.data[0]);
                    return;
                case 2:
                    taskResult.task.NoConnectionError(taskResult.data);
                    return;
            }
        }
    }

    static class TaskResult<Data> {
        /**
         * Pairs the task with its payload so that one static handler can serve every task
         * instance.
         */
        final AuthFailureError task;
        final Data[] data;

        TaskResult(AuthFailureError task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}

// One HTTP POST of the OLD version's API layer (missing from the first commit; written from its
// callers): form fields (or multipart when files are attached) sent on a worker thread, the reply
// bytes handed to the request handlers on the main thread.
package com.obvario.ecstore.http;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Callers register handlers, then call start(); the request goes out on a pooled worker thread and
 * every result is posted back to the main thread, where each handler gets either onSuccess or
 * onFail and then onComplete.
 */
public class HttpAsyncTask {

    /** Error codes passed to onFail. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_CANCELLED = 3;

    /**
     * One shared client; start() derives a per-call copy from it with newBuilder, which keeps this
     * client's connection pool and dispatcher but adds the task's own callTimeout.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * A cached pool adds threads on demand, so each blocking execute() holds its own thread and
     * slow requests do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Posts results to the main looper, so handler callbacks may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mURL;
    private final ContentValues mParams;
    private final Map<String, File> mFiles;
    /**
     * Kept free of duplicates by addRequestHandler; finish iterates over a copy, so a handler may
     * add another during a callback.
     */
    private final List<HttpRequestHandler> mHandlers = new ArrayList<>();
    /**
     * Whole-call timeout in milliseconds, 15000 being 15 seconds; the worker reads it when it
     * builds its client.
     */
    private int mTimeout = 15000;
    /**
     * These three are volatile because the worker thread, the main thread and whichever thread
     * calls cancel() read and write them.
     */
    private volatile Call mCall;
    private volatile boolean mExecuting;
    private volatile boolean mCancelled;

    public HttpAsyncTask(String url, ContentValues params, Map<String, File> files) {
        mURL = url;
        mParams = params == null ? new ContentValues() : params;
        mFiles = files;
    }

    public void addRequestHandler(HttpRequestHandler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    /** Timeout in milliseconds. */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public boolean isExecuting() {
        return mExecuting;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** Called on the calling thread just before the request is sent. */
    protected void onStart() {
    }

    public void start() {
        // A second start() while a request is running is ignored; mExecuting is cleared only in
        // finish, so the task can be started again once its callbacks have run.
        if (mExecuting) {
            return;
        }
        mExecuting = true;
        // Reset so that a restart after an earlier cancel() reports its results.
        mCancelled = false;
        onStart();
        // Built on the calling thread, so the parameters and files are read before the worker
        // runs.
        final Request request = buildRequest();
        EXECUTOR.execute(() -> {
            OkHttpClient client = CLIENT.newBuilder()
                    .callTimeout(mTimeout, TimeUnit.MILLISECONDS)
                    .build();
            mCall = client.newCall(request);
            // try-with-resources closes the response, and with it the connection, on every path.
            try (Response response = mCall.execute()) {
                // The whole body is read into memory; a reply without a body counts as an empty
                // array.
                byte[] body = response.body() != null ? response.body().bytes() : new byte[0];
                int status = response.code();
                // isSuccessful means a 2xx status; a 404, for example, becomes onFail with
                // ERROR_HTTP and status 404.
                if (response.isSuccessful()) {
                    finish(h -> h.onSuccess(this, body));
                } else {
                    finish(h -> h.onFail(this, ERROR_HTTP, status));
                }
            } catch (IOException e) {
                // Cancelling the call makes execute() throw an IOException too, so the flag tells
                // a cancel from a network failure; no status exists here, hence 0.
                finish(h -> h.onFail(this, mCancelled ? ERROR_CANCELLED : ERROR_NETWORK, 0));
            }
        });
    }

    private interface Dispatch {
        void to(HttpRequestHandler handler);
    }

    private void finish(Dispatch dispatch) {
        // mExecuting is cleared on the main thread before any handler runs, so a handler may call
        // start() again from its callback.
        MAIN.post(() -> {
            mExecuting = false;
            for (HttpRequestHandler handler : new ArrayList<>(mHandlers)) {
                // After cancel() the success or failure callback is skipped, but onComplete still
                // reaches every handler, once per finish.
                if (!mCancelled) {
                    dispatch.to(handler);
                }
                handler.onComplete(this);
            }
        });
    }

    public void cancel() {
        // The flag is set before the call is cancelled, so the resulting IOException is classed as
        // ERROR_CANCELLED. If the worker has not created its call yet, the request is still sent,
        // but finish suppresses its result.
        mCancelled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private Request buildRequest() {
        RequestBody body;
        // Multipart only when at least one file is attached; otherwise the body is a URL-encoded
        // form.
        if (mFiles != null && !mFiles.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : mParams.keySet()) {
                Object value = mParams.get(key);
                // A null value is sent as an empty string; any other value as String.valueOf, so
                // an Integer 5 becomes "5".
                builder.addFormDataPart(key, value == null ? "" : String.valueOf(value));
            }
            for (Map.Entry<String, File> file : mFiles.entrySet()) {
                // Each file becomes a part named by its map key, with the file's own name as
                // filename and a generic binary content type.
                builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : mParams.keySet()) {
                Object value = mParams.get(key);
                builder.add(key, value == null ? "" : String.valueOf(value));
            }
            body = builder.build();
        }
        // Every request is a POST to mURL.
        return new Request.Builder().url(mURL).post(body).build();
    }
}

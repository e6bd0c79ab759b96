// Base of the OLD version's JSON API calls (missing from the first commit; written from its
// subclass base.api.HttpTask and the tasks built on it): the subclass gives URL and parameters,
// decides whether a reply is a success (resultFromJSONObject) and receives the processed JSON in
// onSuccess, or onFail with getMessage(); onComplete always follows. Callbacks run on the main
// thread.
package com.obvario.ecstore.http;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the handler of its own HttpAsyncTask, so the byte-level callbacks below turn
 * into the JSON-level hooks.
 */
public abstract class HttpJsonAsyncTask implements HttpRequestHandler {

    protected Context mContext;
    /** True when the server answered but reported an error (not a network failure). */
    protected boolean mApiError;
    private String mMessage;
    /**
     * Copied into the request when it is built. Example: 15000 ms is 15 s.
     */
    private int mTimeout = 15000;
    private HttpAsyncTask mTask;

    public HttpJsonAsyncTask() {
    }

    public HttpJsonAsyncTask(Context context) {
        mContext = context;
    }

    // ---- hooks ----

    public abstract String getRequestURL();

    /** Request parameters (null = none). */
    public ContentValues getParams() {
        return null;
    }

    /** Last chance to change the parameters and attach files. */
    public void processParams(ContentValues params, Map<String, File> files) {
    }

    /** Whether the reply means success (and reads its code/message). */
    public boolean resultFromJSONObject(JSONObject jsonObj) {
        // By default any parsed object counts as success. An override that returns false should
        // call setMessage, because onFail shows getMessage().
        return jsonObj != null;
    }

    /** The part of a successful reply handed to onSuccess. */
    public JSONObject processResult(JSONObject jsonObj) {
        return jsonObj;
    }

    public void onStart(HttpJsonAsyncTask task) {
    }

    public abstract void onSuccess(HttpJsonAsyncTask task, JSONObject result);

    public void onFail(HttpJsonAsyncTask task) {
    }

    public void onComplete(HttpJsonAsyncTask task) {
    }

    // ---- running ----

    /** The request, built once (so a MultiHttpAsyncTask can start it). */
    public HttpAsyncTask getTask() {
        // getParams() and processParams() run only here, so the parameters stay fixed until
        // start() builds a new request.
        if (mTask == null) {
            ContentValues params = getParams();
            if (params == null) {
                params = new ContentValues();
            }
            Map<String, File> files = new HashMap<>();
            processParams(params, files);
            mTask = new HttpAsyncTask(getRequestURL(), params, files) {
                @Override
                protected void onStart() {
                    HttpJsonAsyncTask.this.onStart(HttpJsonAsyncTask.this);
                }
            };
            mTask.setTimeout(mTimeout);
            mTask.addRequestHandler(this);
        }
        return mTask;
    }

    public void start() {
        // A finished request is dropped so the next run reads the parameters again. A running one
        // is reused, and its start() returns at once.
        if (mTask != null && !mTask.isExecuting()) {
            mTask = null;
        }
        getTask().start();
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
        }
    }

    public boolean isExecuting() {
        return mTask != null && mTask.isExecuting();
    }

    /** Timeout in milliseconds. */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
        if (mTask != null) {
            mTask.setTimeout(timeout);
        }
    }

    public boolean isApiError() {
        return mApiError;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    // ---- HttpRequestHandler ----

    @Override
    public void onSuccess(HttpAsyncTask request, byte[] response) {
        JSONObject json;
        try {
            // Decoded as UTF-8 whatever the response headers say. A body that is not JSON,
            // including an empty one, ends in onFail with mApiError false.
            json = new JSONObject(new String(response, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            mApiError = false;
            setMessage("数据解析失败");
            onFail(this);
            return;
        }
        if (resultFromJSONObject(json)) {
            mApiError = false;
            onSuccess(this, processResult(json));
        } else {
            // The message is whatever resultFromJSONObject set, or one left from an earlier run if
            // it set none.
            mApiError = true;
            onFail(this);
        }
    }

    @Override
    public void onFail(HttpAsyncTask request, int error, int statusCode) {
        // Network errors and every non-2xx status get the same message; the status code is not
        // kept.
        mApiError = false;
        setMessage("网络请求失败，请稍后重试");
        onFail(this);
    }

    @Override
    public void onComplete(HttpAsyncTask request) {
        // Always follows onSuccess or onFail, and also runs after cancel(), when neither of them
        // ran.
        onComplete(this);
    }
}

/*
 * Callbacks reporting an HttpAsyncTask's success bytes, failure codes and completion.
 */
package com.obvario.ecstore.http;

public interface HttpRequestHandler {
    void onSuccess(HttpAsyncTask request, byte[] response);

    void onFail(HttpAsyncTask request, int error, int statusCode);

    void onComplete(HttpAsyncTask request);
}

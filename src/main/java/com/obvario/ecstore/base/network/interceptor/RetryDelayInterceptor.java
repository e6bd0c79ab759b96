// OkHttp interceptor that retries a request whose connection failed (missing from the first
// commit; written from RetrofitClient, which adds it after the params interceptor).
package com.obvario.ecstore.base.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryDelayInterceptor implements Interceptor {

    private final int mMaxRetries;
    private final long mDelayMillis;

    public RetryDelayInterceptor() {
        // Defaults: up to two retries, so three calls in all, with pauses of 300 ms and then 600
        // ms.
        this(2, 300L);
    }

    public RetryDelayInterceptor(int maxRetries, long delayMillis) {
        mMaxRetries = maxRetries;
        mDelayMillis = delayMillis;
    }

    /** Tries again after a growing pause when the call fails with an IOException. */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException last = null;
        // A maxRetries of 0 gives a single call with no retry.
        for (int attempt = 0; attempt <= mMaxRetries; attempt++) {
            if (attempt > 0) {
                try {
                    // The pause grows with each attempt (delay × attempt) and blocks the OkHttp
                    // thread meanwhile.
                    Thread.sleep(mDelayMillis * attempt);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // Interrupted while waiting: the flag is restored and the previous failure is
                    // rethrown; last is set, since this only runs after a failed attempt.
                    throw last;
                }
            }
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // A cancelled call is never retried; its exception goes straight out.
                if (chain.call().isCanceled()) {
                    throw e;
                }
                last = e;
            }
        }
        throw last;
    }
}

// Thread switching for API calls (missing from the first commit; written from its callers):
// the request runs on the io scheduler and its result arrives on the main thread.
package com.obvario.ecstore.base.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HttpSchedulers {

    private HttpSchedulers() {
    }

    /**
     * Use with compose(): the request never runs on the main thread, and views can be touched
     * directly in the subscriber.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

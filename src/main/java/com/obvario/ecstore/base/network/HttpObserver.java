/*
 * Adapts an RxJava stream of HttpResponse<T> into success and failure callbacks. onSubscribe keeps
 * the Disposable, and onNext disposes it before routing by response code. Code "0" calls both
 * onSuccess overloads; any other code calls onFailure with the server's code and message. onError
 * converts the throwable through dealWithThrowable and also calls onFailure. Both paths call
 * onComplete from a finally block, so subclasses get a cleanup hook whether the call succeeded,
 * failed or threw.
 */
package com.obvario.ecstore.base.network;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class HttpObserver<T> implements Observer<HttpResponse<T>> {

    private final String TAG = HttpObserver.class.getSimpleName();

    private final String SUCCESS_CODE = "0";

    private Disposable disposable;
    private Context mContext;
    /**
     * Read by onFailure: when false, a failure message is only logged, not shown as a toast.
     */
    private boolean isShowToastErro = true;
    private boolean isShowLoading = false;


    public HttpObserver(Context context){
        mContext = context;
    }

    /**
     * Returns this so it can be chained after the constructor; the return type is raw, so the
     * chained value loses T.
     */
    public HttpObserver setToastErro(boolean toastErro) {
        isShowToastErro = toastErro;
        return this;
    }

    public HttpObserver setLoading(boolean Loading) {
        isShowLoading = Loading;
        return this;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        try {
            // Disposing after the first item means later emissions from the same upstream are not
            // delivered. The disposable must already have been set by onSubscribe, which RxJava
            // calls before onNext.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            // Compared as a String, so only a code of exactly "0" succeeds; null or "00" go to
            // onFailure.
            if (SUCCESS_CODE.equals(response.code)) {
                // The payload overload runs before the whole-response overload. If the first
                // throws, the second is skipped, but onComplete still runs.
                onSuccess(response.getData());
                onSuccess(response);
            } else {
                onFailure(response.code, response.message);
            }
        } finally {
            onComplete();
        }
    }

    /**
     * Final, so every transport error goes through dealWithThrowable and onFailure; subclasses
     * customise failures by overriding onFailure.
     */
    @Override
    public final void onError(Throwable e) {
        try {
            ErrorMsgBean bean = dealWithThrowable(e);
            onFailure(bean.errorCode, bean.errorMsg);
        } finally {
            onComplete();
        }
    }

    @Override
    public void onComplete() {

    }

    public void onSuccess(HttpResponse<T> tHttpResponse) {

    }

    public abstract void onSuccess(T t);

    /**
     * Does nothing when the context is null. Otherwise it shows a centred toast when the message
     * is non-empty and toasting is enabled, then logs through Timber. Any Exception raised here is
     * printed and swallowed, so it does not reach the Rx chain.
     */
    public void onFailure(String errorCode, String errorMsg) {
        try {
            if (mContext == null) {
                return;
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                if (isShowToastErro)
                    ToastUtil.alertCenter(mContext,errorMsg);
            }
            Timber.e(errorCode,errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branch order matters. The timeout, connect, unknown-host and unknown-service exceptions are
     * all IOException subclasses, and NetworkOnMainThreadException and Retrofit's HttpException
     * extend RuntimeException. Each is therefore tested before its parent class, or it would get
     * the parent's code.
     */
    public static ErrorMsgBean dealWithThrowable(Throwable e) {
        ErrorMsgBean bean = new ErrorMsgBean();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The code is the HTTP status as text; for example, a 404 response gives "404". The
            // message from getMessage is then replaced by the fixed retry text.
            bean.errorCode = "" + httpException.code();
            bean.errorMsg = httpException.getMessage();
            bean.errorMsg = "加载失败，请稍后重试";
        } else if (e instanceof SocketTimeoutException) {
            // Codes 1000001 to 1000008 tell the non-HTTP causes apart in logs, although they all
            // share the same no-network message.
            bean.errorCode = "1000001";
            bean.errorMsg = "没有连接到网络";
        } else if (e instanceof ConnectException) {
            bean.errorCode = "1000002";
            bean.errorMsg = "没有连接到网络";
        } else if (e instanceof UnknownHostException) {
            bean.errorCode = "1000003";
            bean.errorMsg = "没有连接到网络";
        } else if (e instanceof  UnknownServiceException) {
            bean.errorCode = "1000004";
            bean.errorMsg = "没有连接到网络";
        } else if (e instanceof  IOException) {
            bean.errorCode = "1000005";
            bean.errorMsg = "没有连接到网络";
        }  else if (e instanceof  NetworkOnMainThreadException) {
            bean.errorCode = "1000006";
            bean.errorMsg = "没有连接到网络";
        } else if (e instanceof RuntimeException) {
            bean.errorCode = "1000007";
            bean.errorMsg = "没有连接到网络";
        } else {
            bean.errorCode = "1000008";
            bean.errorMsg = "没有连接到网络";
        }
        return bean;
    }
}

/*
 * Base for the app's JSON API requests. getParams builds the shared parameters (version, format,
 * method name from getMethod, access token when logged in, paging when a page is set), and every
 * request goes to the host from Constant. resultFromJSONObject stores errorcode and msg and treats
 * only code 0 as success, and processResult passes on the inner data object when there is one.
 * onStart and onComplete show and dismiss an optional loading dialog. onFail reads the stored code
 * to log out and optionally open login, then optionally alerts the message.
 */
package com.obvario.ecstore.base.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;

import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.DialogUtil;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class HttpTask extends HttpJsonAsyncTask {

    public static final String DATA = "data";

    protected boolean mHasMore;
    /**
     * Paging is sent only when this is positive; the default 0 leaves page_no and page_size out of
     * the request.
     */
    protected int mPage;
    protected int mPageSize;
    /**
     * errorcode of the last parsed response, written by resultFromJSONObject and read by
     * isTokenInvalid in onFail.
     */
    private int mCode;

    private boolean mShouldAlertErrorMsg = false;
    private boolean mShouldShowLoadingDialog;
    private boolean mCancelable = true;
    /**
     * Passed as the delay to DialogUtil.showLoadingDialog.
     */
    private long mDelay = 500;

    private boolean mShouldLoginWhileTokenInvalid = true;

    public boolean isTokenInvalid() {
        return mCode == 20001;
    }

    public HttpTask() {
    }

    public HttpTask(Context context) {
        super(context);
    }

    public void setShouldLoginWhileTokenInvalid(boolean shouldLogin) {
        this.mShouldLoginWhileTokenInvalid = shouldLogin;
    }

    public void setShouldShowLoadingDialog(boolean shouldShowLoadingDialog) {
        this.mShouldShowLoadingDialog = shouldShowLoadingDialog;
    }

    public void setShouldAlertErrorMsg(boolean shouldAlertErrorMsg) {
        this.mShouldAlertErrorMsg = shouldAlertErrorMsg;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    @Override
    public String getRequestURL() {
        return Constant.getHost();
    }

    @Override
    public final void processParams(ContentValues params, Map<String, File> files) {

    }

    @Override
    public final JSONObject processResult(JSONObject jsonObj) {
        // A response such as {"errorcode":0,"data":{...}} yields the inner object; when data is
        // missing or not an object, the whole response is returned.
        JSONObject objData = jsonObj.optJSONObject(DATA);
        return objData != null ? objData : jsonObj;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = new ContentValues(4);
        params.put("v", "v3"); //版本
        params.put("format", "json"); //格式
        params.put("method", getMethod()); //请求接口

        if (AccountHelper.getInstance().isLogin()) {
            params.put("accessToken", AccountHelper.getInstance().getToken());
        }

        // Example: page 2 with no page size set sends page_no=2 and page_size=20, and the 20 is
        // also kept in mPageSize.
        if (mPage > 0) {
            if (mPageSize <= 0) {
                mPageSize = 20;
            }
            params.put("page_no", mPage);
            params.put("page_size", mPageSize);
        }
        return params;
    }

    /**
     * 具体接口
     */
    public abstract String getMethod();

    @Override
    public void onComplete(HttpJsonAsyncTask task) {
        if (mShouldShowLoadingDialog) {
            DialogUtil.dismissLoadingDialog();
        }
    }

    @Override
    public void onStart(HttpJsonAsyncTask task) {
        // A task built without a Context never shows the dialog, even when the flag is set.
        if (mShouldShowLoadingDialog && mContext != null) {
            DialogUtil.showLoadingDialog(mContext, mDelay, mCancelable,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancels the request first, then runs this task's onCancel hook for
                            // subclasses.
                            cancel();
                            HttpTask.this.onCancel();
                        }
                    });
        }
    }

    @Override
    public void onFail(HttpJsonAsyncTask task) {
        // Logout runs only with a Context, but the logout event is posted either way.
        if (isTokenInvalid()) {
            if (mContext != null) {
                AccountHelper.getInstance().logout();
            }
            EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGOUT));
            if (mShouldLoginWhileTokenInvalid) {
                if (mContext != null) {
                    Run.showLogin(mContext);
                }
            }
        }

        if (mShouldAlertErrorMsg && mContext != null) {
            Run.alert(mContext, getMessage());
        }
    }

    @Override
    public boolean resultFromJSONObject(JSONObject jsonObj) {
        boolean result = false;
        if (jsonObj != null) {

            // optInt gives 0 when errorcode is absent, so a response without it counts as success.
            mCode = jsonObj.optInt("errorcode");
            setMessage(jsonObj.optString("msg"));

            if (mCode == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Hook run after the user cancels the loading dialog; it does nothing by default.
     */
    public void onCancel() {

    }
}

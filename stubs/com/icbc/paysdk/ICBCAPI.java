// Stand-in for the ICBC pay SDK (com.icbc.paysdk, not served by any registry). No bank is
// contacted: sendReq answers at once by starting the app's own result activity (the activity
// declared in the manifest that implements IPayEventHandler) with a result intent, and
// handleIntent turns that intent into onResp/onErr. The answer is "cancelled" (transaction code
// "4") unless a test called setNextResult first.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.icbc.paysdk.model.UnionPayReq;

public final class ICBCAPI {
    /** Transaction code of a paid order. */
    public static final String TRAN_CODE_PAID = "1";
    /** Transaction code of a payment the user cancelled; what the stand-in answers. */
    public static final String TRAN_CODE_CANCELLED = "4";

    static final String EXTRA_TRAN_CODE = "com.icbc.paysdk.TRAN_CODE";
    static final String EXTRA_TRAN_MSG = "com.icbc.paysdk.TRAN_MSG";
    static final String EXTRA_ORDER_NO = "com.icbc.paysdk.ORDER_NO";
    static final String EXTRA_ERROR_TYPE = "com.icbc.paysdk.ERROR_TYPE";

    private static final String TAG = "ICBCAPI";
    private static final ICBCAPI INSTANCE = new ICBCAPI();

    /** One-shot answer for the next sendReq; set only by tests. */
    private static String nextTranCode;

    private ICBCAPI() {
    }

    public static ICBCAPI getInstance() {
        return INSTANCE;
    }

    /** Test hook: the next sendReq answers with this transaction code instead of "4". */
    public static void setNextResult(String tranCode) {
        nextTranCode = tranCode;
    }

    public void sendReq(Activity activity, UnionPayReq req) {
        String tranCode = nextTranCode != null ? nextTranCode : TRAN_CODE_CANCELLED;
        nextTranCode = null;

        Intent result = new Intent();
        if (req == null || TextUtils.isEmpty(req.getAppId()) || TextUtils.isEmpty(req.getSign())
                || TextUtils.isEmpty(req.getBizContent())) {
            result.putExtra(EXTRA_ERROR_TYPE, "invalid request: appId, sign and bizContent are required");
        } else {
            result.putExtra(EXTRA_TRAN_CODE, tranCode);
            result.putExtra(EXTRA_TRAN_MSG, TRAN_CODE_PAID.equals(tranCode) ? "paid" : "not paid");
            result.putExtra(EXTRA_ORDER_NO, req.getMsgId());
        }

        Class<?> handler = findHandlerActivity(activity);
        if (handler == null) {
            Log.w(TAG, "no activity implementing IPayEventHandler is declared; result dropped");
            return;
        }
        result.setClass(activity, handler);
        activity.startActivity(result);
    }

    public void handleIntent(Intent intent, IPayEventHandler handler) {
        if (handler == null) {
            return;
        }
        String errorType = intent == null ? null : intent.getStringExtra(EXTRA_ERROR_TYPE);
        if (errorType != null) {
            handler.onErr(new ReqErr(errorType));
            return;
        }
        PayResp resp = new PayResp();
        String tranCode = intent == null ? null : intent.getStringExtra(EXTRA_TRAN_CODE);
        if (tranCode == null) {
            // Started without an answer from the bank: nothing was paid.
            resp.setTranCode(TRAN_CODE_CANCELLED);
            resp.setTranMsg("not paid");
        } else {
            resp.setTranCode(tranCode);
            resp.setTranMsg(intent.getStringExtra(EXTRA_TRAN_MSG));
            resp.setOrderNo(intent.getStringExtra(EXTRA_ORDER_NO));
        }
        handler.onResp(resp);
    }

    /** The first activity of the app's manifest that implements IPayEventHandler, or null. */
    private static Class<?> findHandlerActivity(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                    if (Activity.class.isAssignableFrom(type)
                            && IPayEventHandler.class.isAssignableFrom(type)) {
                        return type;
                    }
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // Not loadable here; cannot be the handler.
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "own package not found", e);
        }
        return null;
    }
}

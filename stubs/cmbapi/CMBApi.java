// Stand-in for the CMB pay SDK (cmbapi, not served by any registry). No bank is contacted:
// sendReq starts CMBPayActivity for result (request code 3, the code the app listens for),
// which answers "cancelled" (RESULT_CANCELED) unless a test called setNextResult. handleIntent
// reads the response code out of a result intent; without one it reports a failure.
package cmbapi;

import android.app.Activity;
import android.content.Intent;

public class CMBApi {
    /** Request code of the payment activity, as the app's onActivityResult expects. */
    public static final int REQUEST_CODE = 3;
    /** Response code of a paid order. */
    public static final int RESP_PAID = 0;
    /** Response code of a failed or unknown payment. */
    public static final int RESP_FAILED = -1;

    static final String EXTRA_REQUEST_DATA = "cmbapi.REQUEST_DATA";
    static final String EXTRA_METHOD = "cmbapi.METHOD";
    static final String EXTRA_NEXT_RESULT = "cmbapi.NEXT_RESULT";
    static final String EXTRA_RESP_CODE = "cmbapi.RESP_CODE";
    static final String EXTRA_RESP_MSG = "cmbapi.RESP_MSG";

    /** One-shot answer for the next sendReq; set only by tests. */
    private static Integer nextRespCode;

    private final Activity activity;
    private final String appId;

    CMBApi(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    /** Test hook: the next payment answers RESULT_OK with this response code. */
    public static void setNextResult(int respCode) {
        nextRespCode = respCode;
    }

    public String getAppId() {
        return appId;
    }

    public void sendReq(CMBRequest request) {
        Intent intent = new Intent(activity, CMBPayActivity.class);
        if (request != null) {
            intent.putExtra(EXTRA_REQUEST_DATA, request.mRequestData);
            intent.putExtra(EXTRA_METHOD, request.mMethod);
        }
        if (nextRespCode != null) {
            intent.putExtra(EXTRA_NEXT_RESULT, nextRespCode.intValue());
            nextRespCode = null;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void handleIntent(Intent data, CMBEventHandler handler) {
        if (handler == null) {
            return;
        }
        CMBResponse response = new CMBResponse();
        if (data != null && data.hasExtra(EXTRA_RESP_CODE)) {
            response.mRespCode = data.getIntExtra(EXTRA_RESP_CODE, RESP_FAILED);
            response.mRespMsg = data.getStringExtra(EXTRA_RESP_MSG);
        } else {
            response.mRespCode = RESP_FAILED;
            response.mRespMsg = "no answer from the bank";
        }
        handler.onResp(response);
    }
}

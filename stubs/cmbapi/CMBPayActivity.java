// Stand-in for the CMB pay SDK (cmbapi, not served by any registry): takes the place of the
// bank app / bank page. It shows nothing and finishes at once: RESULT_CANCELED, or RESULT_OK
// with a failure code when the request carries no data, or RESULT_OK with the code a test set
// through CMBApi.setNextResult. Needs a manifest entry.
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CMBPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (TextUtils.isEmpty(request.getStringExtra(CMBApi.EXTRA_REQUEST_DATA))) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(CMBApi.EXTRA_RESP_CODE, CMBApi.RESP_FAILED)
                    .putExtra(CMBApi.EXTRA_RESP_MSG, "missing request data"));
        } else if (request.hasExtra(CMBApi.EXTRA_NEXT_RESULT)) {
            int code = request.getIntExtra(CMBApi.EXTRA_NEXT_RESULT, CMBApi.RESP_FAILED);
            setResult(RESULT_OK, new Intent()
                    .putExtra(CMBApi.EXTRA_RESP_CODE, code)
                    .putExtra(CMBApi.EXTRA_RESP_MSG, code == CMBApi.RESP_PAID ? "paid" : "not paid"));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

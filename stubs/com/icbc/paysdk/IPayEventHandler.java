// Stand-in for the ICBC pay SDK (com.icbc.paysdk, not served by any registry): receives the
// answer that ICBCAPI.handleIntent reads from a result intent.
package com.icbc.paysdk;

import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public interface IPayEventHandler {

    /** The request itself was rejected (missing or bad parameters). */
    void onErr(ReqErr err);

    /** The payment ended; the transaction code tells how. */
    void onResp(PayResp resp);
}

// Stand-in for the CMB pay SDK (cmbapi, not served by any registry): a payment request with
// the public fields the app fills.
package cmbapi;

public class CMBRequest {
    /** Signed request data sent to the bank. */
    public String mRequestData;
    /** Deep link into the bank app. */
    public String mCMBJumpUrl;
    /** Bank web page used when the bank app is missing. */
    public String mH5Url;
    /** Operation, e.g. "pay". */
    public String mMethod;
}

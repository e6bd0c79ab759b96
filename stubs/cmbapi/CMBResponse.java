// Stand-in for the CMB pay SDK (cmbapi, not served by any registry): the answer of a payment;
// response code 0 means paid.
package cmbapi;

public class CMBResponse {
    public int mRespCode;
    public String mRespMsg;
}

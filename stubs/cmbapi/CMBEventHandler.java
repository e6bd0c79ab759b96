// Stand-in for the CMB pay SDK (cmbapi, not served by any registry): receives the answer read
// by CMBApi.handleIntent.
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse response);
}

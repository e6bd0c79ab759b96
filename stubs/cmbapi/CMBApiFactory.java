// Stand-in for the CMB pay SDK (cmbapi, not served by any registry): creates the API object
// bound to the paying activity.
package cmbapi;

import android.app.Activity;

public final class CMBApiFactory {

    private CMBApiFactory() {
    }

    public static CMBApi createCMBAPI(Activity activity, String appId) {
        return new CMBApi(activity, appId);
    }
}

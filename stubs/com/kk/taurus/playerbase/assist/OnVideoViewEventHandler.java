// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): handles the
// events the receivers (covers) of a BaseVideoView send. The base class carries out the pause
// and resume requests; apps override onAssistHandle, call super, and add their own codes.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {
    /** A receiver asks the player to pause. */
    public static final int EVENT_REQUEST_PAUSE = -66001;
    /** A receiver asks the player to resume. */
    public static final int EVENT_REQUEST_RESUME = -66003;

    public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
        if (eventCode == EVENT_REQUEST_PAUSE) {
            videoView.pause();
        } else if (eventCode == EVENT_REQUEST_RESUME) {
            videoView.resume();
        }
    }
}

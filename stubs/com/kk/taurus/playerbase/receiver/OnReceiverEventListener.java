// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): where a
// receiver's own events (e.g. a cover's "full screen" or "mute" button) go; BaseVideoView
// listens and hands them to its OnVideoViewEventHandler.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}

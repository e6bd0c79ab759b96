// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): player state
// events sent by BaseVideoView to its listener and its receivers.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_DESTROY = -99009;
    /** Playback reached the end (the stand-in decodes nothing, so it never sends this itself). */
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;

    void onPlayerEvent(int eventCode, Bundle bundle);
}

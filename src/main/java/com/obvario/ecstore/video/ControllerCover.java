// The video player's control bar (missing from the first commit; written from its caller,
// platform.home.provider.VideoProvider, which handles the events it sends): play/pause, stop, sound
// on/off and full screen. Group value "screen_switch_state" false means the player is already full
// screen, so the switch reads "exit".
package com.obvario.ecstore.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.obvario.ecstore.R;

/**
 * Keeps two flags of its own: playing follows the player events received in onPlayerEvent, and
 * muted flips on each tap of the sound button. Each button either asks the player to pause or
 * resume, or sends one of the event codes below for the receiving handler to act on.
 */
public class ControllerCover extends BaseCover {

    /** Event codes sent to the video view's event handler. */
    public static final int EVENT_STOP = -111;
    public static final int EVENT_TOGGLE_SCREEN = -104;
    public static final int EVENT_SOUND_ON = -103;
    public static final int EVENT_SOUND_OFF = -102;
    /**
     * Read from the group value in onReceiverBind; when the key is absent the cover treats the
     * player as inline and shows the full-screen label.
     */
    public static final String KEY_SCREEN_SWITCH_STATE = "screen_switch_state";

    private TextView playView;
    private TextView soundView;
    private TextView screenView;
    /**
     * True after a start or resume event, false after pause, stop, destroy or completion; it
     * decides whether a tap on the play button pauses or resumes.
     */
    private boolean playing;
    /**
     * Starts false, so the first sound tap sends EVENT_SOUND_OFF and relabels the button to the
     * sound-on text.
     */
    private boolean muted;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        FrameLayout root = new FrameLayout(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0x66000000);
        // The tap only makes a request; the label changes later in onPlayerEvent, once the player
        // reports the new state.
        playView = addButton(bar, R.string.video_play, v -> {
            if (playing) {
                requestPause(null);
            } else {
                requestResume(null);
            }
        });
        addButton(bar, R.string.video_stop, v -> notifyReceiverEvent(EVENT_STOP, null));
        soundView = addButton(bar, R.string.video_sound_off, v -> {
            muted = !muted;
            // The label names what the next tap will do, so after muting it shows the sound-on
            // text.
            soundView.setText(muted ? R.string.video_sound_on : R.string.video_sound_off);
            notifyReceiverEvent(muted ? EVENT_SOUND_OFF : EVENT_SOUND_ON, null);
        });
        // The cover sends only the toggle request; its label is updated in onReceiverBind, not
        // here.
        screenView = addButton(bar, R.string.video_full_screen, v -> notifyReceiverEvent(EVENT_TOGGLE_SCREEN, null));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView addButton(LinearLayout bar, int text, View.OnClickListener listener) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 8 dp in pixels by the display density, e.g. 24 px at density 3; the cast drops any
        // fraction.
        int pad = (int) (8 * bar.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        // Zero width with weight 1 shares the bar's width equally among the four buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onReceiverBind() {
        // False means the player is already full screen, so the switch shows the exit text.
        boolean inline = getGroupValue().getBoolean(KEY_SCREEN_SWITCH_STATE, true);
        screenView.setText(inline ? R.string.video_full_screen : R.string.video_exit_full_screen);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                playing = true;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                playing = false;
                break;
            default:
                // Any other event returns here, so the play label is left as it is.
                return;
        }
        // Shows the action the next tap performs: pause while playing, play otherwise.
        playView.setText(playing ? R.string.video_pause : R.string.video_play);
    }
}

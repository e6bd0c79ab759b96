// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a member of a
// ReceiverGroup. It gets the player's events and the other receivers' events, and sends its own
// events with notifyReceiverEvent (they reach the video view's OnVideoViewEventHandler).
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;

public abstract class BaseReceiver {
    private final Context context;
    private String key;
    private ReceiverGroup group;
    private OnReceiverEventListener eventListener;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The key the receiver was added under. */
    public String getKey() {
        return key;
    }

    /** Values shared with the other receivers of the group; empty when not in a group. */
    public GroupValue getGroupValue() {
        return group != null ? group.getGroupValue() : new GroupValue();
    }

    /** Called by ReceiverGroup.addReceiver / removeReceiver. */
    public final void bindGroup(String key, ReceiverGroup group) {
        this.key = key;
        this.group = group;
    }

    /** Called by the video view that shows the group; null unbinds. */
    public final void bindReceiverEventListener(OnReceiverEventListener listener) {
        boolean wasBound = eventListener != null;
        eventListener = listener;
        if (listener != null && !wasBound) {
            onReceiverBind();
        } else if (listener == null && wasBound) {
            onReceiverUnBind();
        }
    }

    /** Sends an event to the video view, which passes it to every receiver of the group. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (eventListener != null) {
            eventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    /** Asks the video view to pause. */
    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(OnVideoViewEventHandler.EVENT_REQUEST_PAUSE, bundle);
    }

    /** Asks the video view to resume. */
    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(OnVideoViewEventHandler.EVENT_REQUEST_RESUME, bundle);
    }

    /** The receiver now belongs to a shown video view. */
    public void onReceiverBind() {
    }

    /** The receiver left its video view. */
    public void onReceiverUnBind() {
    }

    /** A player state event (OnPlayerEventListener codes). */
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    /** A player error event. */
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    /** An event sent by another receiver of the same group. */
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}

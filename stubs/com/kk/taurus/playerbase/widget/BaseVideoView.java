// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a video view
// that keeps the player state (source, playing/paused/stopped, start position, volume) and
// sends state events to its listener and receivers, but decodes and draws no video. Cover views
// of the receiver group are laid over it as children.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_END = 5;

    private int state = STATE_IDLE;
    private DataSource dataSource;
    private int position;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private ReceiverGroup receiverGroup;
    private OnPlayerEventListener playerEventListener;
    private OnVideoViewEventHandler eventHandler;

    private final OnReceiverEventListener receiverEvents = this::onReceiverEvent;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        position = 0;
        state = STATE_INITIALIZED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, null);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Starts from the beginning, or resumes when paused. */
    public void start() {
        if (state == STATE_PAUSED) {
            resume();
        } else {
            start(0);
        }
    }

    /** Starts playing at the given position (ms); needs a data source. */
    public void start(int msc) {
        if (dataSource == null) {
            return;
        }
        position = Math.max(0, msc);
        state = STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void stop() {
        if (state == STATE_INITIALIZED || state == STATE_STARTED || state == STATE_PAUSED) {
            state = STATE_STOPPED;
            position = 0;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    /** Plays the current data source again from the given position (ms). */
    public void rePlay(int msc) {
        start(msc);
    }

    /** Stops and releases the player; a new data source is needed to play again. */
    public void stopPlayback() {
        stop();
        dataSource = null;
        state = STATE_END;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    /** Position (ms) playback was started at; nothing is decoded, so it does not advance. */
    public int getCurrentPosition() {
        return position;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    /** Replaces the receivers: old covers are taken off the view, new ones laid over it. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.bindReceiverEventListener(null);
                if (receiver instanceof BaseCover) {
                    View cover = ((BaseCover) receiver).getView();
                    if (cover != null && cover.getParent() == this) {
                        removeView(cover);
                    }
                }
            }
        }
        receiverGroup = group;
        if (group != null) {
            for (BaseReceiver receiver : group.getReceivers()) {
                if (receiver instanceof BaseCover) {
                    View cover = ((BaseCover) receiver).getView();
                    if (cover != null) {
                        if (cover.getParent() instanceof ViewGroup) {
                            ((ViewGroup) cover.getParent()).removeView(cover);
                        }
                        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                    }
                }
                receiver.bindReceiverEventListener(receiverEvents);
            }
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        eventHandler = handler;
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(eventCode, bundle);
        }
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        }
    }

    /** An event sent by a receiver: every receiver of the group gets it, then the event handler. */
    private void onReceiverEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
        if (eventHandler != null) {
            eventHandler.onAssistHandle(this, eventCode, bundle);
        }
    }
}

/*
 * Binds a video row of the home list to an inline playerbase BaseVideoView with a thumbnail and a
 * play button, and can move playback into a full-screen popup and back. convert attaches
 * controller and loading covers, routes cover events (stop, screen toggle, sound on and off) to
 * the view, and starts playback when play is tapped. A screen toggle pauses the inline view and
 * calls fullScreenPlayer, which starts a second player in a QuickPopup at the inline position.
 * When the popup is dismissed, the inline view resumes where the full-screen one stopped. mVideoLy
 * and mFullScreenPlayerPopup are shared by every row this provider binds.
 */
package com.obvario.ecstore.platform.home.provider;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.video.ControllerCover;
import com.obvario.ecstore.video.LoadingCover;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 视频
 */
public class VideoProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

	/**
	 * Points at the video view of the row bound most recently; each convert replaces it, so
	 * stopVideo acts on that one view only.
	 */
	BaseVideoView mVideoLy;
	/**
	 * Kept so that a second toggle while the popup shows closes it; the dismiss listener also
	 * reads it to find the full-screen player.
	 */
	QuickPopup mFullScreenPlayerPopup;

	public void stopVideo() {
		// Does nothing when no row has been bound yet or when the view is not playing.
		if (mVideoLy != null && mVideoLy.isPlaying()) {
			mVideoLy.stop();
		}
	}

	@Override
	public int viewType() {
		return CmsHomeAdapter.ITEM_VIDEO;
	}

	@Override
	public int layout() {
		return R.layout.provider_widgets_video;
	}

	@Override
	public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
		ReleasePageBean.ModuleListBean goodsBean = data.getModuleListBean();
		final String videUrl = goodsBean.getTemplateVariable().getVideoInfo().getUrl();
		String videoCover = goodsBean.getTemplateVariable().getSrc();

		ImageView toPlay = helper.getView(R.id.tv_start_video);
		ImageView thumbnail = helper.getView(R.id.iv_thumb_picture);


		//绑定控制层
		ReceiverGroup mReceiverGroup = new ReceiverGroup();
		mReceiverGroup.addReceiver("controller_cover", new ControllerCover(mContext));
		mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
		BaseVideoView videoLy = helper.getView(R.id.ly_player);
		mVideoLy = videoLy;
		mVideoLy.setReceiverGroup(mReceiverGroup);
		//命令执行后的回调
		mVideoLy.setEventHandler(new OnVideoViewEventHandler() {
			@Override
			public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
				super.onAssistHandle(videoView, eventCode, bundle);
				// The handler closes over videoLy and videUrl of this bind, not over the shared
				// field.
				switch (eventCode) {
					case ControllerCover.EVENT_STOP:
						videoLy.stop();
						break;
					case ControllerCover.EVENT_TOGGLE_SCREEN:
						//暂停后切换为全屏播放
						videoLy.pause();
						// The inline view is paused first so its current position becomes the
						// start point for the full-screen player. With an empty URL the pause
						// still happens, but no popup opens.
						if (!StringUtil.isEmpty(videUrl)) {
							fullScreenPlayer(videoLy, videUrl);
						}
						break;
					case ControllerCover.EVENT_SOUND_ON:
						// Volume 1 on both channels turns the sound on; 0 mutes it.
						videoLy.setVolume(1, 1);
						break;
					case ControllerCover.EVENT_SOUND_OFF:
						videoLy.setVolume(0, 0);
						break;
				}
			}
		});

		mVideoLy.setOnPlayerEventListener(new OnPlayerEventListener() {
			@Override
			public void onPlayerEvent(int eventCode, Bundle bundle) {
				switch (eventCode) {
					case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
						// On completion the play button shows again so the user can restart; the
						// thumbnail stays hidden.
						toPlay.setVisibility(View.VISIBLE);
						break;
					case -99015:
						mVideoLy.setBackgroundColor(mContext.getColor(R.color.color_cccccc));
						break;
				}
			}
		});

		Glide.with(mContext)
			.load(videoCover)
			.into(thumbnail);

		// The thumbnail and play button are made visible on every bind, undoing the hiding done by
		// a tap on a reused row.
		thumbnail.setVisibility(View.VISIBLE);
		toPlay.setVisibility(View.VISIBLE);
		if (!StringUtil.isEmpty(videUrl)) {
			// The duration is read on the io scheduler because MediaMetadataRetriever opens the
			// URL. If the duration key is absent, Long.parseLong(null) throws and the error goes
			// to the second subscribe callback.
			Observable
				.just(videUrl)
				.map(url -> {
					HashMap<String, String> headers = new HashMap<>();
					MediaMetadataRetriever mmr = new MediaMetadataRetriever();
					mmr.setDataSource(url, headers);
					// 获取视频时长
					String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					return Long.parseLong(time);
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(duration -> {
				}, throwable -> {
				});
		}

		toPlay.setVisibility(View.VISIBLE);
		// Tapping play hides the overlay and starts the inline player. The data source is set only
		// for a non-empty URL, so an empty URL starts with whatever source the view already had.
		toPlay.setOnClickListener(v -> {
			thumbnail.setVisibility(View.GONE);
			toPlay.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(videUrl)) {
				DataSource dataSource = new DataSource(videUrl);
				videoLy.setDataSource(dataSource);
			}
			videoLy.start();
		});
	}

	/**
	 * 全屏播放
	 */
	private void fullScreenPlayer(BaseVideoView targetVideo, String videoPath) {
		// Acts as a toggle: a call while the popup is showing closes it and returns without
		// building a second player.
		if (null != mFullScreenPlayerPopup && mFullScreenPlayerPopup.isShowing()) {
			mFullScreenPlayerPopup.dismiss();
			return;
		}
		mFullScreenPlayerPopup = QuickPopupBuilder.with(mContext)
			.contentView(R.layout.layout_full_screen_player)
			.config(new QuickPopupConfig()
				.withClick(R.id.iv_exit_full_player, null, true)
				.dismissListener(new BasePopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// The position is read before stop and stopPlayback, then handed to the
						// inline view through rePlay. For example, leaving full screen at position
						// 30000 makes the inline view replay from 30000.
						BaseVideoView findVideo = mFullScreenPlayerPopup.findViewById(R.id.ly_player_container);
						int pos = findVideo.getCurrentPosition();
						targetVideo.rePlay(pos);
						findVideo.stop();
						findVideo.stopPlayback();
					}
				})
			).show();

		//绑定控制层
		ReceiverGroup mReceiverGroup = new ReceiverGroup();
		mReceiverGroup.addReceiver("controller_cover", new ControllerCover(mContext));
		mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
		// Put into the group before the group is attached, so the covers see it from the start.
		mReceiverGroup.getGroupValue().putBoolean("screen_switch_state", false);
		BaseVideoView videoLy = mFullScreenPlayerPopup.findViewById(R.id.ly_player_container);
		videoLy.setReceiverGroup(mReceiverGroup);

		//命令执行后的回调
		videoLy.setEventHandler(new OnVideoViewEventHandler() {
			@Override
			public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
				super.onAssistHandle(videoView, eventCode, bundle);
				switch (eventCode) {
					case ControllerCover.EVENT_STOP:
						videoLy.stop();
						break;
					case ControllerCover.EVENT_TOGGLE_SCREEN:
						//退出全屏
						mFullScreenPlayerPopup.dismiss();
						break;
					case ControllerCover.EVENT_SOUND_ON:
						videoLy.setVolume(1, 1);
						break;
					case ControllerCover.EVENT_SOUND_OFF:
						videoLy.setVolume(0, 0);
						break;
				}
			}
		});

		videoLy.setOnPlayerEventListener((eventCode, bundle) -> {
			if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
				// Restarting at 0 on completion makes the full-screen player loop until it is
				// dismissed.
				videoLy.rePlay(0);
			}
		});

		DataSource dataSource = new DataSource(videoPath);
		videoLy.setDataSource(dataSource);
		// Starts at the paused inline view's position, so if the inline view paused at 12000,
		// full-screen playback begins at 12000.
		videoLy.start(targetVideo.getCurrentPosition());
	}
}

/*
 * Runs a goods banner whose pages show an image and may also carry a video. setMultiItem binds the
 * banner and an "n/total" text indicator from the holder, keeps that text updated on each page
 * change, and sets BannerItemAdapter. Tapping a page's play layout starts its video, turns auto
 * loop off, and records the page in the shared fields currVideo, currPlay, currPos and isStart.
 * onPageSelected reads those fields to stop the video and show its play layout again when the user
 * leaves that page. stopVideo lets the owner stop playback from outside.
 */
package com.obvario.ecstore.group.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsBannerBean;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class BannerRelativeLayoutView extends RelativeLayout {
    private SupportFragment fragment;

    /**
     * Set in setMultiItem before the adapter is attached, so the adapter callbacks that use it
     * always see it filled.
     */
    private Banner mBannerLy;
    /**
     * The video view and play layout of the most recently tapped page. Both stay null until the
     * first tap.
     */
    private BaseVideoView currVideo;
    private LinearLayout currPlay;

    /**
     * isStart is true from a play tap until the banner selects a different position than currPos.
     * The initial value -1 matches no page.
     */
    private boolean isStart;
    private int currPos = -1;

    public BannerRelativeLayoutView(Context context) {
        super(context);
    }

    public BannerRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMultiItem(BaseViewHolderExt baseViewHolderExt, List<GoodsBannerBean> item, SupportFragment targetFragment) {
        fragment = targetFragment;
        mBannerLy = baseViewHolderExt.getView(R.id.ly_banner);
        TextView indicate = baseViewHolderExt.getView(R.id.tv_indicator);
        // A null or empty list hides the banner and leaves the indicator text unchanged.
        if (item == null || (item != null && item.size() == 0)) {
            mBannerLy.setVisibility(GONE);
        } else {
            // The first page is shown first, so the indicator starts at "1/N".
            setIndicate(1, item, indicate);
            BannerItemAdapter BannerItemAdapter = new BannerItemAdapter(item);
            BannerItemAdapter.setOnBannerListener(new OnBannerListener<GoodsBannerBean>() {
                @Override
                public void OnBannerClick(GoodsBannerBean data, int position) {

                }
            });

            mBannerLy.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so one is added for display. For example, position 2
                    // of 5 shows "3/5".
                    setIndicate(position + 1, item, indicate);
                    // The video is stopped only when leaving the page it plays on. Selecting the
                    // same position again keeps it playing and leaves isStart set.
                    if (currPos != position && isStart) {
                        isStart = false;
                        if (currVideo != null) {
                            //当前存在视频播放，切换了页面
                            currVideo.stop();
                            if (currPlay != null) {
                                currPlay.setVisibility(VISIBLE);
                            }
                        }
                    }
                    // Auto loop is turned back on after every selection, whichever branch ran
                    // above.
                    mBannerLy.isAutoLoop(true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mBannerLy.setVisibility(VISIBLE);
            mBannerLy.setAdapter(BannerItemAdapter);
        }
    }

    /**
     * Builds "pos/size" and applies a 12sp absolute size to the text before the slash. For "3/5",
     * only "3" gets the span, and "/5" keeps the TextView's own size.
     */
    private void setIndicate(int pos, List<GoodsBannerBean> bannerList, TextView indicator) {
        String indicateText = pos + "/" + bannerList.size();
        SpannableString spannableString = new SpannableString(indicateText);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(12.0F));
        spannableString.setSpan(absoluteSizeSpan, 0, indicateText.indexOf("/"), 0);
        indicator.setText(spannableString);
    }

    /**
     * Stops only a playing video. It does not show the play layout again or reset isStart and
     * currPos.
     */
    public void stopVideo() {
        if (currVideo != null) {
            if (currVideo.isPlaying()) {
                currVideo.stop();
            }
        }
    }

    /**
     * This is an inner class so its page bindings can read and write the enclosing view's banner
     * and shared playback fields.
     */
    class BannerItemAdapter extends BannerAdapter<GoodsBannerBean, BaseViewHolderExt> {

        public BannerItemAdapter(List<GoodsBannerBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.image_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, GoodsBannerBean data, int position, int size) {
            holder.loadImage(R.id.iv_banner_picture, getContext(), data.pictureUrl);
            String videoUrl = data.videoUrl;

            TextView tvPlay = holder.getView(R.id.tv_play);
            LinearLayout playLayout = holder.getView(R.id.ll_play);
            ImageView ivBanner = holder.getView(R.id.iv_banner_picture);
            BaseVideoView videoView = holder.getView(R.id.ly_player);
            // The image is made visible on every bind, because a reused page may have had it
            // hidden by an earlier play tap.
            ivBanner.setVisibility(VISIBLE);
            // Each bind gives the player a new ReceiverGroup and a new event listener.
            videoView.setReceiverGroup(new ReceiverGroup());
            videoView.setOnPlayerEventListener((eventCode, bundle) -> {
                // On this event code, a page with a video shows its play layout again and lets the
                // banner auto loop.
                if (eventCode == -99016) {
                    if (!TextUtils.isEmpty(data.videoUrl)) {
                        playLayout.setVisibility(VISIBLE);
                        mBannerLy.isAutoLoop(true);
                    }
                }
            });
            if (!TextUtils.isEmpty(data.videoUrl)) {
                // The label shows playTime when it has text, and a fixed word when it is empty.
                tvPlay.setText(TextUtils.isEmpty(data.playTime) ? "播放" : data.playTime);
                // Reads the video's duration metadata on the io scheduler. An exception or a
                // missing value gives 0, and the result is delivered on the main thread.
                Observable.just(videoUrl)
                        .map(url -> {
                            String duration;
                            try {
                                HashMap<String, String> headers = new HashMap<>();
                                android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
                                mmr.setDataSource(url, headers);
                                String METADATA_KEY_DURATION = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                duration = METADATA_KEY_DURATION == null ? "0" : METADATA_KEY_DURATION;
                            } catch (Exception e) {
                                e.printStackTrace();
                                duration = "0";
                            }
                            // A null result from extractMetadata also falls back to "0" before
                            // Long.parseLong runs inside map.
                            return Long.parseLong(duration);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                });

                // This branch runs only when videoUrl has text, so the play layout ends up
                // visible.
                playLayout.setVisibility(TextUtils.isEmpty(data.videoUrl) ? GONE : VISIBLE);

                playLayout.setOnClickListener(v -> {
                    // A tap swaps the image and play layout for the video view.
                    playLayout.setVisibility(GONE);
                    videoView.setVisibility(VISIBLE);
                    ivBanner.setVisibility(GONE);

                    // Stopping first ends any earlier playback on this reused view before the new
                    // source is set.
                    if (videoView != null) {
                        videoView.stop();
                    }
                    isStart = true;
                    // Auto loop is turned off so the banner does not slide away while the video
                    // plays.
                    mBannerLy.isAutoLoop(false);

                    videoView.setDataSource(new DataSource(videoUrl));
                    videoView.start();

                    // Recording the view, layout and position lets onPageSelected find this video
                    // and stop it when another page is chosen.
                    currVideo = videoView;
                    currPlay = playLayout;
                    currPos = position;
                });
            } else {
                Log.e("ffff-------", "position:" + position + "  size:" + size + "  data:" + data.videoUrl);
                // Pages without a video hide both the play layout and the player, so only the
                // image shows.
                playLayout.setVisibility(GONE);
                videoView.setVisibility(GONE);
            }

            Log.e("ffff", "position:" + position + "  size:" + size + "  data:" + data.videoUrl);
        }
    }
}

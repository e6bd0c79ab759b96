/*
 * Full-screen dialog shown at launch that picks one of two screens. If the app's version code is
 * above the one saved in preferences, it shows a four-page image guide. Otherwise it hides the
 * guide and shows a welcome ad with a skip countdown. Every path ends in close(), which either
 * plays a scale-and-fade animation and dismisses when it ends, or dismisses at once after the ad
 * has opened something. The guide's last-page button saves the current version code, so later
 * launches take the ad path, and onDismiss clears the shared ad info and stops the timer.
 */
package com.obvario.ecstore.base.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.CountDownTimer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;
import com.obvario.ecstore.widget.viewpager.PageControl;
import com.obvario.ecstore.widget.viewpager.ReusablePagerAdapter;

/**
 * 引导页弹框
 */
@Deprecated
public class SplashDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Cleared only after the ad opened something, so close() then dismisses without the exit
     * animation.
     */
    private boolean mShouldAnimate = true;
    private ViewPager mViewPager;
    private PageControl mPageControl;
    private FrameLayout mSplashContainer;
    private FrameLayout mWelcomeContainer;
    private ImageView mImageView;
    /**
     * Guide image resources, set only on the guide path; the adapter takes both its page count and
     * each page's image from this array.
     */
    private int[] mImages;
    private TextView mJumpTextView;
    /**
     * Created lazily by startTimer and set back to null by stopTimer, so a non-null value means a
     * countdown exists.
     */
    private CountDownTimer mCountDownTimer;

    private ReusablePagerAdapter mAdapter;

    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams layoutParams) {
        // Neither an outside touch nor the back key cancels the dialog; only close() ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams params = window.getAttributes();
        // No dimming behind the window, and window animations are turned off below, so the only
        // exit effect is the view animation in executeDismissAnimate.
        window.setDimAmount(0.0f);
        // MATCH_PARENT makes the window fill the width. The height is set from the window
        // height instead of matching the parent.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = SizeUtil.getWindowHeight(mContext);

        window.setAttributes(params);
        window.setWindowAnimations(0);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.splash_dialog, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        mPageControl = view.findViewById(R.id.page_control);
        mSplashContainer = view.findViewById(R.id.splash);
        mWelcomeContainer = view.findViewById(R.id.welcome);
        mImageView = view.findViewById(R.id.ad_image);
        mJumpTextView = view.findViewById(R.id.jump);
        // Defaults to 0 when nothing is stored, so a first install sees the guide whenever the
        // version code is positive. Example: stored 0 and app version 5 gives the guide; once the
        // last-page button stores 5, the check 5 < 5 fails and the welcome ad shows instead.
        int launcherVersionCode = CacheUtil.loadPrefsInt(mContext, "LAUNCHER_VERSION_CODE", 0);
        int versionCode = AppUtil.getAppVersionCode(mContext);
        if (launcherVersionCode < versionCode) {
            mImages = new int[]{
                    R.drawable.splash_1,
                    R.drawable.splash_2,
                    R.drawable.splash_3,
                    R.drawable.splash_4,
            };

            mAdapter = new ReusablePagerAdapter(mViewPager) {
                @Override
                public Object instantiateItemForRealPosition(View view, int realPosition, int position) {
                    // A page view is built only when the adapter passes in none; the rounded,
                    // bordered style and the click listener are set once here and carried along
                    // when the view is reused.
                    if (view == null) {
                        view = View.inflate(mContext, R.layout.splash_item, null);
                        TextView experience = ViewHolder.get(view, R.id.experience);
                        CornerBorderDrawable.setDrawable(
                                experience,
                                SizeUtil.pxFormDip(8, mContext),
                                0,
                                // 描边宽度
                                SizeUtil.pxFormDip(1, mContext),
                                // 颜色
                                Color.parseColor("#666666"));
                        experience.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 标记当前版本已进入过APP
                                CacheUtil.savePrefs(mContext, "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(mContext));
                                close();
                            }
                        });
                    }
                    TextView textView = ViewHolder.get(view, R.id.experience);
                    // Set on every bind because a reused view may come from the last page: with
                    // four images, only realPosition 3 shows the button.
                    textView.setVisibility(realPosition == mImages.length - 1 ? View.VISIBLE : View.INVISIBLE);
                    ImageView imageView = ViewHolder.get(view, R.id.img);
                    imageView.setImageResource(mImages[realPosition]);
                    return view;
                }

                @Override
                public int getCount() {
                    return mImages.length;
                }
            };

            mPageControl.setPointSizeDip(10);
            mPageControl.setSelectedColor(Color.parseColor("#a1a1a1"));
            mPageControl.setNormalColor(Color.parseColor("#ededed"));
            mPageControl.setViewPager(mViewPager);
            mViewPager.setAdapter(mAdapter);
        } else {
            // Welcome path: the guide container is hidden, and the ad screen and countdown start
            // at once.
            mSplashContainer.setVisibility(View.GONE);
            showWelcome();
        }
        return view;
    }

    /**
     * Runs the exit animation on the dialog container and dismisses only in onAnimationEnd, so the
     * dialog stays on screen until the animation finishes.
     */
    private void executeDismissAnimate() {
        Animation animation =
                AnimationUtils.loadAnimation(mContext, R.anim.scale_fade_out_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getContainer().startAnimation(animation);
    }

    /**
     * Expects ShareInfo's welcomeAdInfo to be set, since its image URL is read twice here;
     * onDismiss clears it afterwards.
     */
    private void showWelcome() {
        mImageView.setOnClickListener(this);
        mJumpTextView.setOnClickListener(this);
        mWelcomeContainer.setVisibility(View.VISIBLE);
        DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(ShareInfo.getInstance().welcomeAdInfo.imageURL);
        // No loading delay, so the ad image starts loading within the short countdown.
        builder.delayBeforeLoading(0);
        ImageLoaderUtil.displayImage(
                mImageView,
                ShareInfo.getInstance().welcomeAdInfo.imageURL,
                builder.build());
        CornerBorderDrawable.setDrawable(mJumpTextView, SizeUtil.pxFormDip(12.5f, mContext), Color.parseColor("#666666"));

        startTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_image:
                // Closes only when open() returns true; otherwise the tap does nothing and the
                // countdown keeps running. mShouldAnimate is cleared first so close() skips the
                // fade.
                if (ShareInfo.getInstance().welcomeAdInfo.open(mContext)) {
                    mShouldAnimate = false;
                    close();
                }
                break;
            case R.id.jump:
                // Hidden before closing, as the timer's finish also does, so the skip label is
                // gone during the exit animation.
                mJumpTextView.setVisibility(View.INVISIBLE);
                close();
                break;
        }
    }

    /**
     * Single exit point shared by the guide button, the ad, the skip label and the timer.
     */
    private void close() {
        if (mShouldAnimate) {
            executeDismissAnimate();
        } else {
            dismiss();
        }
    }

    private void startTimer() {
        if (mCountDownTimer == null) {
            // Counts down from 3200 ms in 1000 ms steps. The label shows whole seconds left,
            // rounded down: a tick with 2200 ms left shows 2, and one with 3200 ms left shows 3.
            mCountDownTimer = new CountDownTimer(3200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mJumpTextView.setText("跳过 " + (int) Math.floor((millisUntilFinished) / 1000d));
                }

                @Override
                public void onFinish() {
                    mJumpTextView.setVisibility(View.INVISIBLE);
                    close();
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * Does nothing when no timer exists; nulling the field lets a later startTimer create a new
     * one.
     */
    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared ad info once the dialog is gone, and stops the timer so its finish
        // cannot call close() after dismissal.
        ShareInfo.getInstance().welcomeAdInfo = null;
        stopTimer();
    }
}

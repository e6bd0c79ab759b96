/*
 * Shows a start-up ad image with a countdown button, using the ADInfoPhp passed in by
 * LauncherFragment. Both the image and the timer values come from the templateVariable of the
 * first module. Tapping the countdown button or the skip text opens MainFragment. Tapping the
 * image opens the ad's link through WidgetsSkipHelper and sets isClickAdBack, so returning to this
 * page also goes to MainFragment.
 */
package com.obvario.ecstore.launcher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.launcher.bean.ADInfoPhp;
import com.obvario.ecstore.login.fragment.SplashCountDownTimerButton;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.WidgetsSkipHelper;

/**
 * 程序开屏广告类
 */
public class WelcomeADFragment extends BaseFragment {
    @BindView(R.id.ly_splash_banner)
    ImageView ly_splash_banner;

    @BindView(R.id.count_down_text)
    SplashCountDownTimerButton countDownTimerButton;

    @BindView(R.id.tv_experience)
    TextView mImmediateExperienceTV;

    private ADInfoPhp adInfo;

    /**
     * The no-argument constructor leaves adInfo null, so handleData throws, is caught, and goes
     * straight to the home page.
     */
    public WelcomeADFragment(ADInfoPhp adInfo) {
        this.adInfo = adInfo;
    }

    public WelcomeADFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleData();
    }

    /**
     * Any missing step in the path to picUrl falls back to the home page instead of showing an
     * empty screen.
     */
    private void handleData() {
        try {
            Glide.with(getContext())
                    .load(adInfo.getModuleList().get(0).getTemplateVariable().getPicUrl())
                    .into(ly_splash_banner);
        } catch (Exception e) {
            e.printStackTrace();
            startWithPop(new MainFragment());
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            countDownTimerButton.setStartTimerFlag(false);
            // Both values are read in seconds and converted to milliseconds; for example, downTime
            // 5 and skipTime 3 give 5000 and 3000. If an exception occurs, it is only logged and
            // the timer is never started.
            countDownTimerButton.startTimer(adInfo.getModuleList().get(0).getTemplateVariable().getAdDowntime().getDownTime().intValue() * 1000L,
                    adInfo.getModuleList().get(0).getTemplateVariable().getAdDowntime().getSkipTime().intValue() * 1000L);
            countDownTimerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWithPop(new MainFragment());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set on an image tap; it stays set, so every later return to this page redirects home.
     */
    private boolean isClickAdBack = false;

    /**
     * 点击广告后再次回到本页时进入首页
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isClickAdBack){
            startWithPop(new MainFragment());
        }
    }

    @OnClick({R.id.ly_splash_banner, R.id.tv_experience})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_splash_banner: // 点击广告图片
                // The flag is set before the link checks, so any image tap marks the page. A null
                // link makes getType throw, and the catch swallows it, so nothing opens; a link
                // opens only when its type is non-empty and the timer view still exists.
                try {
                    isClickAdBack = true;
                    WidgetsSkipHelper WidgetsSkipHelper = new WidgetsSkipHelper(this);
                    boolean isLink = adInfo.getModuleList().get(0).getTemplateVariable().getLink() != null;
                    boolean isLinkType = !TextUtils.isEmpty(adInfo.getModuleList().get(0).getTemplateVariable().getLink().getType());
                    if (isLinkType & isLink && countDownTimerButton != null) {
                        countDownTimerButton.stopTimer(false);
                        WidgetsSkipHelper.skipFragment(adInfo.getModuleList().get(0).getTemplateVariable().getLink());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Stopping the timer first keeps it from firing after the fragment has already been
            // replaced.
            case R.id.tv_experience:
                if (countDownTimerButton != null) {
                    // 点击"跳过"按钮时，停止倒计时，然后进入首页
                    countDownTimerButton.stopTimer(false);
                }
                startWithPop(new MainFragment());
                break;
            // Only the image and the skip text are bound to this method, so any other id is
            // treated as an error.
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

}

/*
 * Runs the launch screen: it hides the system bars, then either fetches the start-up ad at once
 * or, until the privacy agreement is stored as accepted, walks the user through a chain of
 * dialogs. Accepting leads through a permission explanation and possibly a notification
 * explanation, and every completed path ends in getWelcomeInfo. Refusing offers a re-read or exits
 * the process. The fetched ad is kept in the ShareInfo singleton, and after a one-second pause the
 * fragment hands over to SplashFragment, WelcomeADFragment or MainFragment, with the route set by
 * the stored version code and whether ad info exists.
 */
package com.obvario.ecstore.launcher;

import android.os.Bundle;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.launcher.bean.ADInfoPhp;
import com.obvario.ecstore.login.fragment.PrivacyAgreementText;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.dialog.PrivacyPolicyDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;

import timber.log.Timber;

/**
 * 程序启动加载图界面类
 */
public class LauncherFragment extends BaseFragment {

    /**
     * Seconds to wait after the ad request finishes before navigating; SplashFragment reads it
     * too, so changing it changes both screens.
     */
    static final Integer DELAYS = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launcher;
    }

    /**
     * The agreement flag defaults to false, so a fresh install always gets the dialog chain, while
     * any launch after accepting goes straight to the network request.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        if (CacheUtil.loadPrefsBoolean(getContext(), "LAUNCHER_PRIVACY_AGREEMENT", false)) {
            getHomeAndGetWel();
        } else {
            privacyAgreementDialog();
        }
    }

    /**
     * Set when a link inside the agreement text is tapped; that callback dismisses the dialog so
     * the linked page can show, and the next onSupportVisible rebuilds the dialog once and clears
     * the flag.
     */
    boolean isClickLink = false;
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isClickLink) {
            privacyAgreementDialog();
            isClickLink = false;
        }
    }

    /**
     * The message is the assets file "protocol.txt" turned into clickable HTML, with this fragment
     * passed in so its links can report back through LaunchOnClickListener.
     */
    private void privacyAgreementDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(_mActivity);
        dialog.setTitle("温馨提示");
        dialog.setPositive("同意");
        dialog.setNegtive("拒绝");
        dialog.setMessage(
                PrivacyAgreementText.getClickableHtml(PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "protocol.txt"), getContext(), this, new LaunchOnClickListener() {
                    @Override
                    public void launchOnClick() {
                        isClickLink = true;
                        dialog.dismiss();
                    }
                }));
        dialog.setOnClickBottomListener(new PrivacyPolicyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The flag is stored before the follow-up dialogs run, so the next launch skips
                // the whole chain even if this run stops at a later dialog.
                CacheUtil.savePrefs(getContext(), "LAUNCHER_PRIVACY_AGREEMENT", true);
                privacyAgreementPermissions();
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                privacyAgreementNoDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-button explanation shown after agreeing; the notification dialog is shown only while
     * its own flag is unset, otherwise loading starts directly.
     */
    private void privacyAgreementPermissions() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(_mActivity, R.layout.permission_description_dialog);
        dialog.setTitle("温馨提示");
        dialog.setPositive("确定");
        dialog.setSingle(true);
        dialog.setOnClickBottomListener(new PrivacyPolicyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (CacheUtil.loadPrefsBoolean(getContext(), "LAUNCHER_PRIVACY_NOTIFICATION", false)) {
                    getHomeAndGetWel();
                } else {
                    privacyAgreementNotification();
                }
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both buttons end in getHomeAndGetWel, so the user's choice here only decides whether the
     * notification flag is stored.
     */
    private void privacyAgreementNotification() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(_mActivity, R.layout.notification_description_dialog);
        dialog.setTitle("订单状态、活动促销不错过");
        dialog.setMessage("随时了解订单状态、优惠活动等消息，请允许示例商城向您发送通知");
        dialog.setPositive("确定");
        dialog.setSingle(true);
        dialog.setOnClickBottomListener(new PrivacyPolicyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                CacheUtil.savePrefs(_mActivity, "LAUNCHER_PRIVACY_NOTIFICATION", true);
                getHomeAndGetWel();
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                getHomeAndGetWel();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a refusal: "view agreement" rebuilds the agreement dialog, and "still disagree"
     * ends the process with System.exit(0).
     */
    private void privacyAgreementNoDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(_mActivity, R.layout.not_agree_description_dialog);
        dialog.setTitle("请您仔细阅读相关协议政策内容");
        dialog.setMessage("如果您不同意其中观点，很遗憾我们将无法为您提供服务");
        dialog.setPositive("查看协议");
        dialog.setNegtive("仍不同意");
        dialog.setOnClickBottomListener(new PrivacyPolicyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                privacyAgreementDialog();
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only delegates to getWelcomeInfo; every path that leaves the dialogs enters loading here.
     */
    private void getHomeAndGetWel() {
        getWelcomeInfo();
    }

    /**
     * 获取欢迎信息
     */
    private void getWelcomeInfo() {
        // The 5-second timeout covers only the request, because the one-second timer is added
        // later in flatMap; for example, an answer at 2 s navigates at about 3 s, and no answer
        // raises a timeout at 5 s. The binding ends the stream at DESTROY_VIEW, so no navigation
        // fires on a destroyed view. The request runs on the io scheduler and the results arrive
        // on the main thread.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getReleasePageByType("20")
                .map(new ResultCodeTransformFunction<>())
                .timeout(5, TimeUnit.SECONDS)
                .flatMap((Function<ADInfoPhp, ObservableSource<Long>>) startAdInfo -> {
                    // A non-null result is stored for startWelcomeADPageIfExistADInfo to read
                    // after the delay.
                    if (startAdInfo != null) {
                        try {
                            ShareInfo.getInstance().startAdInfo = startAdInfo;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return Observable.timer(DELAYS, TimeUnit.SECONDS);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> startMainPageIfNotNeedGuide(), throwable -> {
                    // An error still navigates, so a failed or timed-out request never leaves the
                    // user on this screen.
                    startMainPageIfNotNeedGuide();
                    Timber.e(throwable, throwable.getMessage());
                }, () -> Timber.e("初始化结束"));
    }

    /**
     * The stored code defaults to 0, so a first install (0 < 12 for a current code of 12) goes to
     * SplashFragment, and equal codes go to the ad or the home page. welcomeAdInfo is cleared so
     * that SplashFragment relies only on its own fetch.
     */
    private void startMainPageIfNotNeedGuide() {
        int localVersionCode = AppUtil.getAppVersionCode(_mActivity);
        int lastVersionCode = CacheUtil.loadPrefsInt(getContext(), "LAUNCHER_VERSION_CODE", 0);
        if (lastVersionCode < localVersionCode) {
            ShareInfo.getInstance().welcomeAdInfo = null;
            startWithPop(new SplashFragment());//第一次进入或新版本安装过版本进入
        } else {
            startWelcomeADPageIfExistADInfo();
        }
    }


    /**
     * The ad page is chosen only when the earlier fetch stored startAdInfo, and its animation is
     * turned off; otherwise the home page opens directly.
     */
    private void startWelcomeADPageIfExistADInfo(){
        if(ShareInfo.getInstance().startAdInfo != null){
            WelcomeADFragment fragment = new WelcomeADFragment(ShareInfo.getInstance().startAdInfo);
            fragment.setFragmentAnimator(new DefaultNoAnimator());//不需要加载启动动画
            startWithPop(fragment);
        } else {
            startWithPop(new MainFragment());
        }
    }


    /**
     * Callback that the clickable agreement text calls when one of its links is tapped.
     */
    public interface LaunchOnClickListener {
        void launchOnClick();
    }
}

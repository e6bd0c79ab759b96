/*
 * Runs the startup flow: once the view is lazily initialised it hides the system bars and checks
 * the stored privacy-agreement flag, showing the privacy dialog if it is not set and continuing
 * straight away if it is. Continuing fires two independent requests: the home tab-bar info, which
 * is handed to AccountHelper, and the welcome-ad info, whose first picture is preloaded on the io
 * thread and stored in ShareInfo. Only the welcome chain drives navigation, and it does so on both
 * success and error. Navigation goes to the guide when the saved version code is behind the app,
 * otherwise to the ad page or the main page. Both requests are disposed when the view is
 * destroyed.
 */
package com.obvario.ecstore.features.launcher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.ADInfo;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.launcher.SplashFragment;
import com.obvario.ecstore.features.home.WelcomeADFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.PrivacyPolicyDialog;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ScreenUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 启动页面，1.展示隐私政策
 * 2.执行初始化
 * 3.若是首次安装，显示引导声明页。否则进入引导页/广告页/主页
 */
public class LauncherFragment extends BaseFragment {

    /**
     * Seconds to wait after the ad preload before routing, passed to Observable.timer below.
     */
    static final Integer DELAYS = 1;

    /**
     * Callback handed to the privacy dialog; the implementation in privacyAgreementDialog resumes
     * startup through getHomeAndGetWel.
     */
    public interface launchOnClickListener {
        void launchOnClick();
    }

    /**
     * 视图初始化
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Defaults to false, so on a first launch with no stored value the privacy dialog is
        // shown.
        boolean policyAgree = CacheUtil.loadPrefsBoolean(getContext(), "LAUNCHER_PRIVACY_AGREEMENT", false);

        if (policyAgree) {
            getHomeAndGetWel();
        } else {
            privacyAgreementDialog();
        }
    }

    /**
     * 显示隐私政策弹窗，同意后继续初始化
     */
    private void privacyAgreementDialog() {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(getContext());
        privacyPolicyDialog.setFragment(this);
        privacyPolicyDialog.setMyOnClickListener(new launchOnClickListener() {
            @Override
            public void launchOnClick() {
                getHomeAndGetWel();
            }
        });
        privacyPolicyDialog.show();
    }

    /**
     * 获取主页即加载广告页
     */
    private void getHomeAndGetWel() {
        // The two requests run in parallel, and navigation does not wait for the tab-bar result.
        getHomeNavTabInfo();
        getWelcomeInfo();
    }

    /**
     * 获取主页tab图标
     */
    private void getHomeNavTabInfo() {
        RetrofitClient.getInstance().getApiService().getHomeTabInfo()
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> AccountHelper.getInstance().setTabBar(vo),
                        e -> Timber.e(e, e.getMessage()));
    }

    /**
     * 获取广告页信息进行预下载(5s超时)
     */
    private void getWelcomeInfo() {
        RetrofitClient.getInstance().getApiService().getWelcomeInfo()
                .map(new ResultTransformFunction<>())
                .timeout(5L, TimeUnit.SECONDS)
                .flatMap(info -> {
                    // Only the first picture is used; a null response, null list or empty list
                    // skips preloading and goes straight to the delay.
                    if (info != null && info.getPics() != null && info.getPics().size() != 0) {
                        ADInfo.AD one = info.getPics().get(0);
                        if (!TextUtils.isEmpty(one.getImage_name())) {
                            AdInfo adInfo = new AdInfo();
                            adInfo.type = one.getLinkType();
                            adInfo.typeId = one.getLink();
                            adInfo.imageURL = one.getImage_name();
                            // get() blocks this io thread until the image is loaded at screen
                            // size, or throws into the error path. welcomeAdInfo is therefore only
                            // set after a successful load.
                            FutureTarget<Drawable> futureTarget = Glide.with(getContext())
                                    .load(one.getImage_name())
                                    .submit(ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayHeight());
                            Drawable drawable = futureTarget.get();
                            ShareInfo.getInstance().welcomeAdInfo = adInfo;
                        }
                    }
                    // The timer emits once after DELAYS seconds, and that single value triggers
                    // routing.
                    return Observable.timer(DELAYS, TimeUnit.SECONDS);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> startMainPageIfNotNeedGuide(),
                        e -> {
                            // Routing also runs on error, such as a timeout or a failed image
                            // load, so startup always moves on; completion below only logs.
                            startMainPageIfNotNeedGuide();
                            Timber.e(e, e.getMessage());
                        },
                        () -> Timber.e("初始化结束"));
    }

    /**
     * 当缓存的版本号小于当前版本，则进入引导页，否则进入广告页
     */
    private void startMainPageIfNotNeedGuide() {
        int currentAppVersion = AppUtil.getAppVersionCode(getContext());
        // Defaults to 0 when never saved. SplashFragment stores the current version code when its
        // button is tapped.
        int loadAppVersion = CacheUtil.loadPrefsInt(getContext(), "LAUNCHER_VERSION_CODE", 0);

        // For example, stored 0 and current 12 opens the guide, while stored 12 and current 12
        // goes to the ad or main page. The guide therefore shows again after each version code
        // increase.
        if (loadAppVersion < currentAppVersion) {
            // Clears any preloaded ad so the guide path leaves no ad info behind.
            ShareInfo.getInstance().welcomeAdInfo = null;
            startWithPop(new SplashFragment());
        } else {
            startWelcomeADPageIfExistADInfo();
        }
    }

    /**
     * 如果存在广告页信息则进入广告页，否则进入主界面
     */
    private void startWelcomeADPageIfExistADInfo() {
        // Non-null only if the image in getWelcomeInfo loaded successfully.
        if (ShareInfo.getInstance().welcomeAdInfo != null) {
            startWithPop(new WelcomeADFragment());
        } else {
            startWithPop(new MainFragment());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launcher;
    }

}

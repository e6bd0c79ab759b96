/*
 * Shows the feature banner that LauncherFragment opens on a first install or after a version
 * upgrade. It fetches release page type "19", stores the result in ShareInfo.welcomeAdInfo, waits
 * DELAYS seconds and then builds the banner from the picture list of the first module. The
 * experience button appears only on the last page. Tapping it, or any failure while building the
 * banner, stores the current version code so LauncherFragment stops routing here until the next
 * upgrade, then opens MainFragment.
 */
package com.obvario.ecstore.launcher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.launcher.bean.ADInfoPhp;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.listener.OnSimplePageChangeListener;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 新版本功能宣传页页面类
 */
public class SplashFragment extends BaseFragment {

    @BindView(R.id.ly_splash_banner)
    Banner mSplashBannerLy;

    @BindView(R.id.tv_experience)
    TextView mImmediateExperienceTV;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    /**
     * Permissions are requested against the activity just before this fragment is replaced, and
     * saving the version code here is what ends the first-run route.
     */
    @OnClick(R.id.tv_experience)
    void onClick(View v) {
        if (v.getId() == R.id.tv_experience) {
            doRequestPermissions();
            CacheUtil.savePrefs(getContext(), "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(getContext()));
            startWithPop(new MainFragment());
        }
    }

    /**
     * Bars are hidden the same way as on the launch screen, and the data load begins once the view
     * is first initialised.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        getSplashData();
    }

    /**
     * The path is moduleList[0].templateVariable.pictureList, and any missing step throws into the
     * catch. For example, a failed fetch leaves welcomeAdInfo null after LauncherFragment cleared
     * it, so a NullPointerException here saves the version and goes home.
     */
    private void handleData() {
        try {
            List<ADInfoPhp.ModuleListBean.TemplateVariableBean.PictureListBean> splashItemResList = ShareInfo.getInstance().welcomeAdInfo.getModuleList().get(0).getTemplateVariable().getPictureList();
            mSplashBannerLy.setIndicator(new CircleIndicator(getContext()));
            mSplashBannerLy.setAdapter(new SplashItemAdapter(splashItemResList));
            mSplashBannerLy.addOnPageChangeListener(new OnSimplePageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The button shows only when the position equals size minus one; with 3
                    // pictures, only position 2 shows it.
                    mImmediateExperienceTV.setVisibility(position == splashItemResList.size() - 1 ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            CacheUtil.savePrefs(getContext(), "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(getContext()));
            startWithPop(new MainFragment());
        }
    }


    /**
     * 获取欢迎页信息
     */
    private void getSplashData() {
        // Same shape as LauncherFragment's request, with a 5-second request timeout, a one-second
        // pause and a binding to DESTROY_VIEW. Both success and error call handleData, which
        // decides between showing the banner and falling back to the home page.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getReleasePageByType("19")
                .map(new ResultCodeTransformFunction<>())
                .timeout(5,TimeUnit.SECONDS)
                .flatMap((Function<ADInfoPhp, ObservableSource<Long>>) welcomeAdInfo -> {
                    try{
                        ShareInfo.getInstance().welcomeAdInfo = welcomeAdInfo;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return Observable.timer(LauncherFragment.DELAYS, TimeUnit.SECONDS);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    handleData();
                }, throwable -> {
                    handleData();
                    Timber.e(throwable, throwable.getMessage());
                }, () -> Timber.e("初始化结束"));
    }


    /**
     *  请求动态权限
     */
    private void doRequestPermissions() {
        // Dexter asks for these permissions, and BaseMultiplePermissionsListener does nothing with
        // the results; only a request error is logged.
        String[] permissions = new String[]{"android.permission.INTERNET", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        Dexter.withActivity(getActivity()).withPermissions(permissions)
                .withListener(new BaseMultiplePermissionsListener())
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Timber.e("请求权限错误：" + error.toString());
                    }
                }).check();
    }

    /**
     * 启动图广告适配器
     */
    class SplashItemAdapter extends BannerAdapter<ADInfoPhp.ModuleListBean.TemplateVariableBean.PictureListBean, BaseViewHolderExt> {

        public SplashItemAdapter(List<ADInfoPhp.ModuleListBean.TemplateVariableBean.PictureListBean> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View adItemLayout = View.inflate(getContext(), R.layout.fragment_splash_banner_item, null);
            // Inflating with a null parent leaves the view without layout params, so they are set
            // here to make each page fill the banner.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adItemLayout.setLayoutParams(lp);
            return new BaseViewHolderExt(adItemLayout);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, ADInfoPhp.ModuleListBean.TemplateVariableBean.PictureListBean data, int position, int size) {
            Glide.with(getContext())
                    .load(data.getSrc())
                    .into((ImageView) holder.getView(R.id.iv_splash_item));
        }
    }

}

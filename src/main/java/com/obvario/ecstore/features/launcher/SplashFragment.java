/*
 * Shows a four-page guide banner of local drawables with a circle indicator, and reveals the
 * experience button only on the last page. When the view is initialised it also requests a set of
 * runtime permissions through Dexter. Tapping the button saves the current app version code under
 * LAUNCHER_VERSION_CODE, the key LauncherFragment compares, and moves on to MainFragment. The
 * guide then appears again only after the version code rises.
 */
package com.obvario.ecstore.features.launcher;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.home.MainFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.listener.OnSimplePageChangeListener;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SplashFragment extends BaseFragment {

    /**
     * Both views are assigned by SplashFragment_ViewBinding.
     */
    @BindView(R.id.ly_splash_banner)
    Banner mSplashBannerLy;
    @BindView(R.id.tv_experience)
    TextView mImmediateExperienceTV;

    @OnClick(R.id.tv_experience)
    void onClick(View view) {
        if (view.getId() == R.id.tv_experience) {
            // Saving before leaving makes LauncherFragment's version check skip the guide on later
            // launches of this version.
            CacheUtil.savePrefs(getContext(), "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(getContext()));
            startWithPop(new MainFragment());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Page order follows this list; the last entry is the page that shows the experience
        // button.
        List<Integer> splashItemResList = Arrays.asList(
                R.drawable.splash_1,
                R.drawable.splash_2,
                R.drawable.splash_3,
                R.drawable.splash_4);
        mSplashBannerLy.setIndicator(new CircleIndicator(getContext()));
        mSplashBannerLy.setAdapter(new SplashItemAdapter(splashItemResList));
        mSplashBannerLy.addOnPageChangeListener(
                new OnSimplePageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // With four pages only position 3 shows the button, and every other
                        // position hides it.
                        mImmediateExperienceTV.setVisibility(position == splashItemResList.size() - 1 ? View.VISIBLE : View.GONE);
                    }
                });
        // No step here depends on whether the permissions are granted; request errors are only
        // logged.
        doRequestPermissions();
    }

    private void doRequestPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new BaseMultiplePermissionsListener()
        ).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Timber.e("请求权限错误：" + error.toString());
            }
        }).check();
    }

    /**
     * Banner adapter whose items are drawable resource ids, each shown full size on its own page.
     */
    class SplashItemAdapter extends BannerAdapter<Integer, BaseViewHolderExt> {

        public SplashItemAdapter(List<Integer> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.fragment_splash_banner_item, null);
            // Both sizes are MATCH_PARENT, so each page fills the banner. Inflating with a
            // null parent drops the layout's own root params, so these are needed.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, Integer data, int pos, int size) {
            // Puts the page's drawable id into the item's iv_splash_item image.
            holder.setImageResource(R.id.iv_splash_item, data);
        }
    }
}

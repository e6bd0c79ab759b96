/*
 * Runs a screen with a banner carousel, two tabs that each page to a GroupHomeSubFragment in a
 * ViewPager, a keyword search box and a share button. On first display it builds the tabs and
 * pages, then starts two independent requests. Share info is kept in a static field read through
 * getShareCode, and the banner response fills shareImageUrl and shareHermesId. The share button
 * combines those values into a request for a base64 PNG poster, decodes it to a Bitmap and shows
 * it in ShareNavPopup, so sharing before both responses arrive sends empty strings. Banner
 * autoplay runs only while the fragment is visible.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.ShareInfoBean;
import com.obvario.ecstore.group.bean.GroupBannerBean;
import com.obvario.ecstore.group.widget.GroupBannerLayoutView;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class GroupHomeFragment extends BaseFragment {

    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.ly_banner)
    Banner lyBanner;
    @BindView(R.id.cbl_banner)
    GroupBannerLayoutView cblBanner;
    @BindView(R.id.ly_tab_bar)
    CommonTabLayout lyTabBar;
    @BindView(R.id.vp_list)
    ViewPager mVpList;
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;
    @BindView(R.id.et_keyword)
    EditText etKeyword;

    /**
     * Created on the first share and reused after that; each show overwrites all of its share
     * fields.
     */
    private ShareNavPopup mShareNavPopup;

    /**
     * Both stay empty until a banner response carries a non-empty testAd list; until then the
     * share request leaves out the image keys and the path has an empty hermesId.
     */
    private String shareImageUrl = "";
    private String shareHermesId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        this.initView();

        getShareInfo();
        getWidgetsInfo(true);
    }

    private void initView() {
        // The tab list's size sets the page count, so tab i and page i refer to the same list.
        ArrayList<CustomTabEntity> tabEntities = getTabEntities();
        lyTabBar.setTabData(tabEntities);
        lyTabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                GroupHomeFragment.this.mVpList.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Keeps up to two pages on each side of the current one alive, which with only two tabs
        // means neither page is rebuilt when switching.
        mVpList.setOffscreenPageLimit(2);
        // Final so the search listener below can read the same page list.
        final List<Fragment> fragments = getFragments(tabEntities);
        QuickPagerAdapter adapter = new QuickPagerAdapter(getChildFragmentManager(), fragments);
        mVpList.setAdapter(adapter);

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions lets the
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GroupHomeSubFragment fragment;
                    String currentPromotionIds = "";
                    // The bounds check and instanceof test leave currentPromotionIds empty when
                    // the current page can't supply it.
                    if (fragments != null && fragments.size() > mVpList.getCurrentItem()) {
                        Fragment fragment1 = fragments.get(mVpList.getCurrentItem());
                        fragment = fragment1 instanceof GroupHomeSubFragment ? (GroupHomeSubFragment) fragment1 : null;
                        if (fragment != null)
                            currentPromotionIds = fragment.getCurrentPromotionIds();
                    }
                    hideSoftInput();
                    // Uses the same page-to-type mapping as getFragments (page 0 gives 1, any
                    // other page gives 0), so results match the list type of the open tab.
                    int type = mVpList.getCurrentItem() == 0 ? 1 : 0;
                    GroupHomeSearchResultFragment groupHomeSearchResultFragment = GroupHomeSearchResultFragment.newInstance(v.getText().toString().trim(), currentPromotionIds, type);
                    // The result screen is pushed onto the parent's stack, which assumes the
                    // parent is a SupportFragment.
                    groupHomeSearchResultFragment.setParentFragment((SupportFragment) getParentFragment());
                    ((SupportFragment) getParentFragment()).start(groupHomeSearchResultFragment);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_goback, R.id.ly_shre, R.id.iv_return_top})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                ((SupportFragment) getParentFragment()).pop();
                break;
            case R.id.ly_shre:
                getGroupShareImg();
                break;
            case R.id.iv_return_top:
                ((GroupHomeSubFragment) ((QuickPagerAdapter) mVpList.getAdapter()).getItem(mVpList.getCurrentItem())).rvContainer.smoothScrollToPosition(0);
                break;
        }
    }

    private List<Fragment> getFragments(ArrayList<CustomTabEntity> tabEntities) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabEntities.size(); i++) {
            // First tab gets type 1 and every later tab type 0; the parent is handed to each page.
            fragments.add(GroupHomeSubFragment.newInstance((SupportFragment) getParentFragment(),i == 0 ? 1 : 0));
        }
        return fragments;
    }

    private void getShareInfo() {
        // The session id defaults to an empty string when nothing is stored; the cached id is cast
        // to String.
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        String tuanzhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        // On success the bean goes into the static mShareInfo, replacing any earlier value for
        // every instance.
        RetrofitClient.getInstance().getNewApiService().getShareData("52", sessionId, "3", tuanzhangId)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<ShareInfoBean>(_mActivity) {
                    @Override
                    public void onSuccess(ShareInfoBean bean) {
                        setShareCode(bean);
                    }
                });
    }

    private void getWidgetsInfo(boolean showLoading) {
        if (showLoading)
            DialogUtil.showYJGLoadingDialog(getContext());
        RetrofitClient.getInstance().getNewApiService().getGroupBannerList("LS_TEAM_ACTIVITIES_PAGE", "carousel,testAd", "5")
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<GroupBannerBean>(_mActivity) {
                    @Override
                    public void onSuccess(GroupBannerBean bean) {
                        if (bean != null) {
                            // Only the first testAd entry is used; its id becomes a string by
                            // concatenation, e.g. 42 gives "42".
                            if (bean.getTestAd() != null && !bean.getTestAd().isEmpty()) {
                                shareImageUrl = bean.getTestAd().get(0).getImageUrl();
                                shareHermesId = bean.getTestAd().get(0).getId() + "";
                            }
                        }
                        // The carousel list and the Banner view are handed to the custom layout,
                        // which fills the banner.
                        if (bean != null)
                            cblBanner.setMultiItem(lyBanner, bean.getCarousel(), (SupportFragment) getParentFragment());
                    }
                });
    }


    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        entities.add(new TabEntity("正在开团"));
        entities.add(new TabEntity("开团预告"));
        return entities;
    }

    /**
     * Static, so the latest share info outlives this fragment; getShareCode returns "" until a
     * request has succeeded.
     */
    private static ShareInfoBean mShareInfo;

    public static String getShareCode() {
        if (mShareInfo != null) {
            return mShareInfo.getShareCode();
        }
        return "";
    }

    public static void setShareCode(ShareInfoBean bean) {
        mShareInfo = bean;
    }

    private void getGroupShareImg() {
        // The success and error branches below both dismiss this dialog.
        DialogUtil.showYJGLoadingDialog(getContext());
        UserInfoBean.UserInfo userInfo = null;
        // Any null in this chain is caught, so userInfo stays null and "mobile" is left out of the
        // request.
        try {
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        if (userInfo != null) {
            map.put("mobile", userInfo.getMobile());
        }
        map.put("title", "联盛团,团优惠");
        map.put("page", "pages/lsTuan/pages/index/index");
        // With hermesId "42" and share code "abc" this gives
        // "pages/lsTuan/pages/index/index?hermesId=42&shareCode=abc".
        map.put("path", String.format("pages/lsTuan/pages/index/index?hermesId=%s&shareCode=%s", shareHermesId, getShareCode()));
        if (!TextUtils.isEmpty(shareImageUrl)) {
            map.put("imageUrl", shareImageUrl);
            map.put("groupListImageUrl", shareImageUrl);
        }
        map.put("scene", getShareCode());
        map.put("ut", AccountHelper.getInstance().getToken());
        // Sets its own schedulers and lambda callbacks instead of HttpObserver, so a failure is
        // only logged after the dialog closes.
        RetrofitClient.getInstance().getNewApiService().getGroupListShareImg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // The data-URI prefix is stripped before Base64 decoding; if the prefix is
                    // absent, replace leaves the string unchanged.
                    String base64 = bean.getData().replace("data:image/png;base64,", "");
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap decode = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    showShareNavPopup(decode);
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void showShareNavPopup(Bitmap bitmap) {
        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());
        }
        mShareNavPopup.setShareType(ShareNavPopup.TYPE_TUAN);
        mShareNavPopup.setSharedTitle("联盛团,优惠团");
        mShareNavPopup.setSharedImageURL(shareImageUrl);
        mShareNavPopup.setPlaybillBitmap(bitmap);
        mShareNavPopup.setShareId(shareHermesId);
        mShareNavPopup.setShareCode(getShareCode());
        // Same path format as the poster request, so the shared link and the poster point to the
        // same page.
        mShareNavPopup.setSharedURL(String.format("pages/lsTuan/pages/index/index?hermesId=%s&shareCode=%s", shareHermesId, getShareCode()));
        mShareNavPopup.showPopupWindow();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the screen becomes visible, so the search bar sits below the status
        // bar again after returning from another screen.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_search_bar)
                .init();
        // Autoplay is started here and stopped in onSupportInvisible; the null check skips views
        // that aren't bound.
        if (lyBanner != null) {
            lyBanner.start();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (lyBanner != null) {
            lyBanner.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

package com.obvario.ecstore.cate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.cate.api.ShopCateTask;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.home.api.ShopHomeTask;
import com.obvario.ecstore.home.model.DialogAdInfo;
import com.obvario.ecstore.home.model.HomeInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.home.widget.BannerView;
import com.obvario.ecstore.home.widget.ShopHomeEmptyView;
import com.obvario.ecstore.home.widget.ShopHomeSectionHeader;
import com.obvario.ecstore.home.widget.ShopMultiGoodsFooter;
import com.obvario.ecstore.home.widget.ShopSearchBar;
import com.obvario.ecstore.http.MultiHttpAsyncTask;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Category page for the selected shop: an optional banner or goods block from the shop home data
 * on top, with a left category list driving a right goods pane below. When showBack is false it is
 * embedded, and navigation goes through the parent fragment, which must then be a SupportFragment.
 */
public class CateFragment extends AppBaseFragment implements LocationManager.LocationHandler {

    private boolean mShowBack;
    private String mCateId;

    private BannerView mBannerView;
    private View mDivider;
    private ShopHomeSectionHeader mSectionHeader;
    private ShopMultiGoodsFooter mGoodsFooter;
    private ShopcartBottomView mShopcartBottomView;
    private ShopSearchBar mSearchBar;

    private MultiHttpAsyncTask mHttpAsyncTask;
    private ShopInfo mSelectedShopInfo;
    //  store home and store cate info
    private HomeInfo mHomeInfo;
    private ArrayList<CateInfo> mInfos;

    private LeftCateFragment mLeftCateFragment;
    private RightCateFragment mRightCateFragment;

    /**
     * Both arguments go into the Bundle that initialize reads back under the same keys "cateId"
     * and "showBack".
     */
    public static SupportFragment newInstance(String cateId, boolean showBack) {
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        args.putBoolean("showBack", showBack);
        CateFragment fragment = new CateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public static void open(Context context, String cateId, boolean showBack) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, CateFragment.class);
        intent.putExtra("showBack", showBack);
        intent.putExtra("cateId", cateId);
        context.startActivity(intent);
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    protected void initialize(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        mShowBack = getExtraBooleanFromBundle("showBack", false);
        mCateId = getExtraStringFromBundle("cateId");
        setContentView(R.layout.cate_fragment);

        mDivider = findViewById(R.id.ad_divider);
        mBannerView = (BannerView) findViewById(R.id.banner);
        mSectionHeader = (ShopHomeSectionHeader) findViewById(R.id.ad_section_header);
        mSectionHeader.getTopDivider().setVisibility(View.GONE);

        // Clicks inside embedded widgets have to open pages on the fragment that owns the back
        // stack: this page when it stands alone, the parent when it is embedded.
        mGoodsFooter = (ShopMultiGoodsFooter) findViewById(R.id.goods_item);
        if (mShowBack) {
            mGoodsFooter.setFragment(this);
        } else {
            mGoodsFooter.setFragment((SupportFragment) getParentFragment());
        }
        mGoodsFooter.setCate(true);
        mGoodsFooter.setBackgroundColor(getColor(R.color.color_e8e8e8));

        // Children are not clipped, so widgets drawn past the container edge, such as the cart
        // bottom view, stay visible.
        getContainer().setClipChildren(false);
        setBottomView(R.layout.shop_cart_bottom_view);
        mShopcartBottomView = (ShopcartBottomView) getBottomView();
        mShopcartBottomView.setFragment(this);
        if (mShowBack) {
            mShopcartBottomView.setPageFragment(this);
        } else {
            mShopcartBottomView.setPageFragment((SupportFragment) getParentFragment());
        }

        mSearchBar = (ShopSearchBar) findViewById(R.id.search_bar);
        if (mShowBack) {
            mSearchBar.setFragment(this);
        } else {
            mSearchBar.setFragment((SupportFragment) getParentFragment());
        }
        mSearchBar.findViewById(R.id.back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mSearchBar.setShowBack(mShowBack);

        // Both registrations are undone in onDestroy; without that the singleton and the bus would
        // keep calling a destroyed fragment.
        LocationManager.getInstance().addLocationHandler(this);
        EventBus.getDefault().register(this);

        // Runs after every view field is set, because it can go straight into loadCateInfo and on
        // to reloadData.
        locate();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Done on each resume because the status bar style is shared with other pages that may
        // have changed it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ad_container)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onDestroy() {
        // Guarded because onDestroy can run without initialize having created the bottom view.
        super.onDestroy();
        if (mShopcartBottomView!=null){
            mShopcartBottomView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        LocationManager.getInstance().removeHandler(this);
        if (mHttpAsyncTask != null) {
            mHttpAsyncTask.cancelAllTask();
            mHttpAsyncTask = null;
        }
    }

    public void dismissShopcart() {
        if (mShopcartBottomView != null) {
            mShopcartBottomView.dismissShopcart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent event) {
        // Events this page posted itself, such as the type 2 request from onReloadPage, are
        // ignored.
        if (event.getSender() == this) {
            return;
        }
        switch (event.getType()) {
            // selected shop changed
            case ShopEvent.TYPE_SHOP_CHANGE: {
                // Type 0: if the shop id has not changed, the loaded data is kept and only the
                // spinner is cleared. A null on either side counts as a change.
                ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
                if (mSelectedShopInfo != null && shopInfo != null && TextUtils.equals(shopInfo.id, mSelectedShopInfo.id)) {
                    setPageLoading(false);
                    return;
                }
                mSelectedShopInfo = ShareInfo.getInstance().shopInfo;
                // The running request is for the old shop; cancelling it keeps late results from
                // overwriting data for the new shop.
                if (mHttpAsyncTask != null) {
                    mHttpAsyncTask.cancelAllTask();
                }
                if (mSelectedShopInfo != null) {
                    loadCateInfo();
                } else {
                    setPageLoading(false);
                    setShowEmptyView(true, R.layout.shop_home_empty_view);
                }
                break;
            }
            // shop loading failed
            case ShopEvent.TYPE_SHOP_FAIL_LOAD:
                setPageLoadFail(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowEmptyView(View emptyView, RelativeLayout.LayoutParams params) {
        super.onShowEmptyView(emptyView, params);
        ShopHomeEmptyView emptyPresenter = (ShopHomeEmptyView) emptyView;
        emptyPresenter.reloadData();
    }

    /**
     * Three start states: a shop is already known, so load at once; location is still running, so
     * wait for the location callbacks; otherwise act on the result already in ShareInfo.
     */
    private void locate() {
        if (ShareInfo.getInstance().shopInfo != null) {
            mSelectedShopInfo = ShareInfo.getInstance().shopInfo;
            loadCateInfo();
        } else if (LocationManager.getInstance().isLocating()) {
            setPageLoading(true);
        } else {
            onLocateFinish();
        }
    }

    /**
     * Any non-zero location error, or no shop at the location, shows the empty view. Otherwise the
     * page keeps loading until a ShopEvent arrives, whether the shop load is still pending or has
     * failed.
     */
    private void onLocateFinish() {
        if (ShareInfo.getInstance().getLocationError() != 0) {
            setPageLoading(false);
            setShowEmptyView(true, R.layout.shop_home_empty_view);
        } else if (ShareInfo.getInstance().noShop) {
            setShowEmptyView(true, R.layout.shop_home_empty_view);
            setPageLoading(false);
        } else if (!ShareInfo.getInstance().shopLoadFail) {
            // wait for shop event
            setShowEmptyView(false, 0);
            setPageLoading(true);
        } else {
            // will receive event on shop load complete
            setShowEmptyView(false, 0);
            setPageLoading(true);
        }
    }

    @Override
    public void onLocationManagerStart() {
        // The spinner is shown only when no shop is displayed yet, so data already on screen is
        // not hidden while the address refreshes.
        if (LocationManager.getInstance().shouldCallAddressChange()) {
            if (mSelectedShopInfo == null) {
                setShowEmptyView(false, 0);
                setPageLoading(true);
            }
        }
    }

    @Override
    public void onLocationManagerFinish() {
    }

    @Override
    public void onLocationManagerAddressChange() {
        // A new address may have a shop, so the earlier no-shop result is cleared before it is
        // checked again.
        ShareInfo.getInstance().noShop = false;
        onLocateFinish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to LocationManager so a location permission grant can
        // resume locating.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocationManager.getInstance());
    }

    @Override
    protected void onReloadPage() {
        // With no shop known there is nothing to load here; a type 2 ShopEvent asks for the shop
        // to be loaded again, and the answer comes back through onShopEvent.
        setPageLoading(true);
        if (mSelectedShopInfo != null) {
            loadCateInfo();
        } else {
            EventBus.getDefault().post(new ShopEvent(this, ShopEvent.TYPE_SHOP_RELOAD));
        }
    }

    /**
     * Requires mSelectedShopInfo to be non-null, because its id is read below.
     */
    private void loadCateInfo() {
        setShowEmptyView(false, 0);
        setPageLoading(true);
        if (mHttpAsyncTask != null) {
            mHttpAsyncTask.cancelAllTask();
        }
        // Both requests must succeed before the page is drawn; if either fails, the whole page
        // shows the failure state. The field is cleared on completion so a later cancel does not
        // touch a finished task.
        mHttpAsyncTask = new MultiHttpAsyncTask() {
            @Override
            public void onAllTaskComplete(boolean hasFail) {
                if (hasFail) {
                    setPageLoadFail(true);
                } else {
                    setPageLoading(false);
                    reloadData();
                }
                mHttpAsyncTask = null;
            }
        };

        ShopCateTask cateTask = new ShopCateTask(mContext) {
            @Override
            public void onComplete(ArrayList<CateInfo> infos) {
                CateFragment.this.mInfos = infos;
            }
        };
        mHttpAsyncTask.addTask(cateTask.getTask());


        ShopHomeTask homeTask = new ShopHomeTask(mContext) {
            @Override
            public void onComplete(ArrayList<HomeInfo> infos, DialogAdInfo dialogAdInfo) {
                // Only the first home section is used; with none, mHomeInfo is null and the top
                // area is hidden.
                if (infos.size() > 0) {
                    CateFragment.this.mHomeInfo = infos.get(0);
                } else {
                    CateFragment.this.mHomeInfo = null;
                }
            }
        };
        // The category request is sent without a shop id, while the home request is tied to the
        // selected shop.
        homeTask.setShopId(mSelectedShopInfo.id);
        homeTask.setCate(true);
        mHttpAsyncTask.addTask(homeTask.getTask());
        mHttpAsyncTask.startConcurrently();
    }

    private void reloadData() {
        // only banner (1) and goods (8) sections are shown above the categories
        if (mHomeInfo != null && (mHomeInfo.type == HomeInfo.TYPE_BANNER || mHomeInfo.type == HomeInfo.TYPE_RECOMMEND_GOODS)) {
            mDivider.setVisibility(View.VISIBLE);
            switch (mHomeInfo.type) {
                case HomeInfo.TYPE_BANNER:
                    mSectionHeader.setVisibility(View.GONE);
                    mGoodsFooter.setVisibility(View.GONE);
                    mBannerView.setVisibility(View.VISIBLE);
                    // "72:33" is the banner shape used when the section gives none.
                    mBannerView.setAspectRatio(StringUtil.isEmpty(mHomeInfo.aspectRatio) ? "72:33" : mHomeInfo.aspectRatio);
                    mBannerView.setAdInfos((ArrayList) mHomeInfo.infos);
                    break;
                case HomeInfo.TYPE_RECOMMEND_GOODS:
                    // The header is hidden only when both the title and the background image are
                    // empty.
                    mSectionHeader.setVisibility(StringUtil.isEmpty(mHomeInfo.title) && StringUtil.isEmpty(mHomeInfo.backgroundImageURL) ? View.GONE : View.VISIBLE);
                    mGoodsFooter.setVisibility(View.VISIBLE);
                    mBannerView.setVisibility(View.GONE);
                    if (mShowBack) {
                        mSectionHeader.setHomeInfo(mHomeInfo, this);
                    } else {
                        mSectionHeader.setHomeInfo(mHomeInfo, (SupportFragment) getParentFragment());
                    }
                    mGoodsFooter.setGoodsInfos((ArrayList) mHomeInfo.infos);
                    break;
            }
        } else {
            mDivider.setVisibility(View.GONE);
            mBannerView.setVisibility(View.GONE);
            mSectionHeader.setVisibility(View.GONE);
            mGoodsFooter.setVisibility(View.GONE);
        }
        // The child fragments are created once; later reloads only feed them new data.
        // commitAllowingStateLoss lets a reload that finishes after state was saved still attach
        // them.
        if (mLeftCateFragment == null) {
            mLeftCateFragment = new LeftCateFragment();
            mLeftCateFragment.setSelectHandler(new LeftCateFragment.LeftCateSelectHandler() {
                @Override
                public void onSelectCate(CateInfo cateInfo) {
                    // The right fragment is already set by the time any selection can happen,
                    // because it is created just below in the same block.
                    mRightCateFragment.setSelectedCateInfo(cateInfo);
                    mRightCateFragment.reloadData();
                }
            });
            mRightCateFragment = new RightCateFragment();
            mRightCateFragment.isCategory(true);
            if (mShowBack) {
                mRightCateFragment.setFragment(this);
            } else {
                mRightCateFragment.setFragment((SupportFragment) getParentFragment());
            }
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            trans.add(R.id.left_container, mLeftCateFragment);
            trans.add(R.id.right_container, mRightCateFragment);
            trans.commitAllowingStateLoss();
        }
        // setCateId must come before setInfos, because setInfos uses the id to choose the section
        // to expand.
        mLeftCateFragment.setCateId(mCateId);
        mLeftCateFragment.setInfos(mInfos);

        CateInfo selectedCateInfo = null;

        if (mInfos != null && mInfos.size() > 0) {

            // The same rule LeftCateFragment.setInfos uses: the first type 0 entry whose id
            // matches, else entry 0, then that entry's first sub-category if it has any. Keeping
            // the two in step makes the right pane match the highlighted row.
            if (!StringUtil.isEmpty(mCateId)) {
                for (CateInfo cateInfo : mInfos) {
                    if (cateInfo.type == 0 && mCateId.equals(cateInfo.id)) {
                        selectedCateInfo = cateInfo;
                        break;
                    }
                }
            }
            if (selectedCateInfo == null) {
                selectedCateInfo = mInfos.get(0);
            }
            if (selectedCateInfo.subInfos != null && selectedCateInfo.subInfos.size() > 0) {
                selectedCateInfo = selectedCateInfo.subInfos.get(0);
            }
            mRightCateFragment.setSelectedCateInfo(selectedCateInfo);
        } else {
            mRightCateFragment.setSelectedCateInfo(selectedCateInfo);
        }
        mRightCateFragment.reloadData();
    }


}

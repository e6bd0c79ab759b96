/*
 * Hosts a RightCateFragment that lists goods, either as a standalone page built from arguments or
 * embedded as a child configured through setters. When there is a search key or the search-bar
 * flag is set, the navigation bar shows a search field. Tapping it opens GoodsSearchFragment,
 * whose callback passes the new keyword and categories to the category fragment and reloads it. A
 * back button and a cart bar are added only while mShouldShowShopcart stays true.
 */
package com.obvario.ecstore.goods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.cate.fragment.RightCateFragment;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsListFragment extends AppBaseFragment {

    /**
     * Child fragment that does the listing. It is created in initialize and updated again by the
     * search callback.
     */
    private RightCateFragment mRightCateFragment;
    /**
     * Set only when the cart is shown, so it is null in embedded use.
     */
    private ShopcartBottomView mShopcartBottomView;

    /**
     * Has no argument key; it only comes from setCouponId.
     */
    private String mCouponId;
    /**
     * A value given through setShopId takes priority over the "shopId" argument.
     */
    private String mShopId;

    /**
     * Exists only when the search bar is built; openSearch can only be reached through this view's
     * click listener.
     */
    private TextView mSearchTextView;

    /**
     * Defaults to true for standalone use. An embedding parent sets it to false before adding the
     * fragment.
     */
    private boolean mShouldShowShopcart = true;
    private boolean mShouldDisplaySearchBar;

    /**
     * The category keys are stored only when their values are not null, so initialize reads null
     * for categories that were not given.
     */
    public static SupportFragment newInstance(String searchKey, CateInfo cateInfo, ArrayList<CateInfo> cateInfos, boolean shouldDisplaySearchBar, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        if (cateInfo != null) {
            bundle.putParcelable("cateInfo", cateInfo);
        }
        if (cateInfos != null) {
            bundle.putParcelableArrayList("cateInfos", cateInfos);
        }
        bundle.putString("shopId", shopId);
        bundle.putBoolean("shouldDisplaySearchBar", shouldDisplaySearchBar);
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setArguments(bundle);
        return goodsListFragment;
    }

    @Deprecated
    public static void open(Context context, String searchKey, CateInfo cateInfo, ArrayList<CateInfo> cateInfos) {
        // Deprecated overloads chain down to the full version, filling in no search bar and a null
        // shop id.
        open(context, searchKey, cateInfo, cateInfos, false);
    }

    @Deprecated
    public static void open(Context context, String searchKey, CateInfo cateInfo, ArrayList<CateInfo> cateInfos, boolean shouldDisplaySearchBar) {
        open(context, searchKey, cateInfo, cateInfos, shouldDisplaySearchBar, null);
    }

    @Deprecated
    public static void open(Context context, String searchKey, CateInfo cateInfo, ArrayList<CateInfo> cateInfos, boolean shouldDisplaySearchBar, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        if (cateInfo != null) {
            bundle.putParcelable("cateInfo", cateInfo);
        }
        if (cateInfos != null) {
            bundle.putParcelableArrayList("cateInfos", cateInfos);
        }
        bundle.putString("shopId", shopId);
        bundle.putBoolean("shouldDisplaySearchBar", shouldDisplaySearchBar);
        context.startActivity(AppBaseActivity.getIntentWithFragment(context, GoodsListFragment.class)
                .putExtras(bundle));
    }

    @Override
    protected boolean showNavigationBar() {
        // Uses the same rule as initialize when it builds the search field. For example, an empty
        // search key with the flag false gives no navigation bar.
        return !StringUtil.isEmpty(getExtraStringFromBundle("searchKey")) || getExtraBooleanFromBundle("shouldDisplaySearchBar");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only a top-level instance styles the status bar; an embedded child leaves it to its
        // parent.
        if (getParentFragment() == null) {
            ImmersionBar.with(this)
                    .titleBarMarginTop(getContainer())
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_white)
                    .init();
        }
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.goods_list_fragment);

        final String searchKey = getExtraStringFromBundle("searchKey");
        mShouldDisplaySearchBar = getExtraBooleanFromBundle("shouldDisplaySearchBar");
        if (!StringUtil.isEmpty(searchKey) || mShouldDisplaySearchBar) {
            View searchView = LayoutInflater.from(mContext).inflate(R.layout.good_list_fragment_search_view, getNavigationBar(), false);
            mSearchTextView = searchView.findViewById(R.id.text);
            mSearchTextView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openSearch();
                }
            });
            mSearchTextView.setText(searchKey);
            // Gives the search field a 5dp rounded background in light gray at 80% alpha.
            CornerBorderDrawable.setDrawable(mSearchTextView
                    , SizeUtil.pxFormDip(5, getContext())
                    , ColorUtil.colorWithAlpha("#f0f0f0", 0.8f));
            getNavigationBar().setTitleView(searchView);
        }

        // Falls back to the argument only when no shop id was set through the setter.
        if (StringUtil.isEmpty(mShopId)) {
            mShopId = getExtraStringFromBundle("shopId");
        }

        // Only in standalone mode does the navigation bar get a back button that pops this
        // fragment.
        if (mShouldShowShopcart) {
            getNavigationBar()
                    .setShowBackButton(true)
                    .setOnClickListener(view -> pop());
        }

        mRightCateFragment = new RightCateFragment();
        mRightCateFragment.setCouponId(mCouponId);
        mRightCateFragment.setShopId(mShopId);
        // Chooses the fragment that the category list navigates from. When embedded, the parent
        // must be a SupportFragment, or the cast fails.
        if (mShouldShowShopcart) {
            mRightCateFragment.setFragment(GoodsListFragment.this);
        } else {
            mRightCateFragment.setFragment((SupportFragment) getParentFragment());
        }
        mRightCateFragment.setSearchKey(searchKey);
        // Missing category keys are passed through as nulls, leaving the category fragment with no
        // preset list or selection.
        final Bundle extras = getBundle();
        if (extras != null) {
            final CateInfo currentCate = extras.getParcelable("cateInfo");
            final ArrayList<CateInfo> cateInfos = extras.getParcelableArrayList("cateInfos");
            mRightCateFragment.setCateInfos(cateInfos);
            mRightCateFragment.setSelectedCateInfo(currentCate);
        }

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.app_base_fragment_content_id, mRightCateFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Adds the cart bar in standalone mode only; an embedding page supplies its own.
        if (mShouldShowShopcart) {
            getContainer().setClipChildren(false);
            setBottomView(R.layout.shop_cart_bottom_view);
            mShopcartBottomView = (ShopcartBottomView) getBottomView();
            mShopcartBottomView.setFragment(GoodsListFragment.this);
            mShopcartBottomView.setPageFragment(GoodsListFragment.this);
        }
    }

    /**
     * The setters take effect only if called before the fragment is added, because initialize
     * reads these fields.
     */
    public void setShouldShowShopcart(boolean shouldShowShopcart) {
        mShouldShowShopcart = shouldShowShopcart;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    @Override
    public void onDestroy() {
        if (mShopcartBottomView != null) {
            mShopcartBottomView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Seeds the search page with the current text and shop. Its callback stores the new category,
     * category list and keyword in the category fragment, and calls reloadData last so the refresh
     * uses all of them.
     */
    private void openSearch() {
        start(GoodsSearchFragment.newInstance(mSearchTextView.getText().toString()
                , mShopId
                , (keyword, cateInfo, cateInfos) -> {
                    mRightCateFragment.setSelectedCateInfo(cateInfo);
                    mRightCateFragment.setCateInfos(cateInfos);
                    mRightCateFragment.setSearchKey(keyword);
                    mSearchTextView.setText(keyword);
                    mRightCateFragment.reloadData();
                }));
    }
}

package com.obvario.ecstore.features.goods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.widget.business.BuyNavView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 商品详情 (missing from the first commit; written from its callers): loads the goods by id, shows
 * them in a YJGGoodsDetailFragment above the buy bar, and when the detail is pulled up past its end
 * (LoaderCallback) shows the goods description (wap_desc) over it; back closes the description
 * first.
 */
public class GoodsDetailWrapFragment extends BaseFragment {

    /**
     * Argument key for the goods id. newInstance and onLazyInitViewExt must both use this same
     * key.
     */
    public static final String EXTRA_GOODS_ID = "goodsId";

    /** Asked by the detail page when it is pulled up past its end. */
    public interface LoaderCallback {
        void loaderDetailMore();
    }

    /**
     * The goods id goes into the arguments, so it survives when the fragment is recreated.
     */
    public static GoodsDetailWrapFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_GOODS_ID, goodsId);
        GoodsDetailWrapFragment fragment = new GoodsDetailWrapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    BuyNavView mBuyNavLy;
    WebView mGoodsDescWV;
    YJGGoodsDetailFragment mGoodsDetailFragment;
    GoodsDetail mGoodsDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_wrap;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        mBuyNavLy = findViewById(R.id.ly_buy_nav);
        mGoodsDescWV = findViewById(R.id.wv_goods_desc);
        mBuyNavLy.setFragment(this);
        // The request starts only after the views are found, because the reply writes into
        // mBuyNavLy.
        getGoodsDetailInfo(getArguments().getString(EXTRA_GOODS_ID));
    }

    private void getGoodsDetailInfo(String goodsId) {
        // Loading is hidden in both the success and the error branch, so it cannot stay on screen.
        showLoading();
        RetrofitClient.getInstance().getApiService().getGoodsDetailById(goodsId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodsDetail -> {
                    hideLoading();
                    bindGoodsDetail(goodsDetail);
                }, e -> {
                    hideLoading();
                    showToast(e.getMessage());
                    Timber.e(e, e.getMessage());
                });
    }

    /** The detail page binds what it is given on its lazy init, so it is given everything first. */
    private void bindGoodsDetail(GoodsDetail goodsDetail) {
        // Kept so that showGoodsDesc can read the description later.
        mGoodsDetail = goodsDetail;
        mBuyNavLy.setGoodsDetail(goodsDetail);
        mGoodsDetailFragment = new YJGGoodsDetailFragment();
        mGoodsDetailFragment.setGoodsDetail(goodsDetail);
        mGoodsDetailFragment.setBuyNavView(mBuyNavLy);
        // Pulling past the end opens the description over the detail.
        mGoodsDetailFragment.setLoaderCallback(this::showGoodsDesc);
        loadRootFragment(R.id.fl_goods_detail, mGoodsDetailFragment);
    }

    private void showGoodsDesc() {
        // This reads mGoodsDetail, which is set before the callback is installed, so it is present
        // whenever the pull fires.
        new BaseViewHolderExt(getRootView())
                .loadWebData(R.id.wv_goods_desc, mGoodsDetail.getItem().getWap_desc());
        mGoodsDescWV.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the description is showing, back only hides it and scrolls the detail back to the
        // top.
        if (mGoodsDescWV != null && mGoodsDescWV.getVisibility() == View.VISIBLE) {
            mGoodsDescWV.setVisibility(View.GONE);
            mGoodsDetailFragment.scrollToTop();
            return true;
        }
        // Otherwise the page pops itself. It always returns true, so the host's default back
        // handling never runs.
        pop();
        return true;
    }
}

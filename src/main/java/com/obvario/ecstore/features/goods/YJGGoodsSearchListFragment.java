/*
 * Shows a two-column grid of goods matching a keyword handed in through the fragment arguments,
 * loaded from the search API and reloadable by pull-to-refresh. newInstance stores the keyword,
 * and onLazyInitView reads it back, wires the refresh listener, adapter and item clicks, then
 * makes the first request with the loading dialog. Every load asks for the page held in page with
 * PAGE_SIZE and replaces the adapter data. page is only ever set to 1 here, so the list always
 * shows the first page of at most 100 items. Row clicks either push the detail fragment or, behind
 * a login check, add that row's SKU to the cart.
 */
package com.obvario.ecstore.features.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.AddGoods;
import com.obvario.ecstore.features.bean.vo.GoodsSearchVO;
import com.obvario.ecstore.features.bean.vo.GoodsSearchVO.GoodsBean;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

@Deprecated
public class YJGGoodsSearchListFragment extends BaseFragment {

    /**
     * Assigned by the binding class when the view is created and set back to null on unbind, so
     * these fields are only usable while the view exists.
     */
    @BindView(R.id.rv_goods_list)
    RecyclerView mGoodsListRV;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.et_keyword)
    TextView mKeywordTV;
    /**
     * Bundle key that newInstance writes the keyword under and onLazyInitView reads it from.
     */
    public static final String EXTRA_KEY_WORD = "keyword";

    /**
     * Sent as the page size on every search request.
     */
    static final int PAGE_SIZE = 100;
    /**
     * Page number sent to the search API. It starts at 1 and is reset to 1 on each refresh, with
     * nothing here advancing it.
     */
    int page = 1;
    GoodsItemAdapter mGoodsItemAdapter;

    public static SupportFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_WORD, keyword);
        SupportFragment fragment = new YJGGoodsSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_goback, R.id.et_keyword, R.id.tv_preview_type})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                // Returns to the previous fragment on the stack.
                pop();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        String keyword = getArguments().getString(EXTRA_KEY_WORD);
        mKeywordTV.setText(keyword);
        mRefreshLy.setEnableRefresh(true);
        // Refresh resets page to 1 and reloads without the loading dialog. Both result callbacks
        // call finishRefresh to end the pull state.
        mRefreshLy.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            page = 1;
            getSearchGoodsByKeyword(false, false, keyword);
        });
        // The adapter starts with no data, so the empty view is what shows until the first result
        // arrives.
        mGoodsItemAdapter = new GoodsItemAdapter(null);
        mGoodsItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        // Only the two child ids registered in convert reach this listener. position indexes the
        // adapter's current data.
        mGoodsItemAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            GoodsBean item = mGoodsItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_add_to_cart:
                    addGoodsToCart(item.getSku_id());
                    break;
                case R.id.ly_item:
                    start(GoodsDetailWrapFragment.newInstance(item.getItem_id()));
                    break;
            }
        });
        // Two items per row.
        mGoodsListRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mGoodsListRV.setAdapter(mGoodsItemAdapter);
        getSearchGoodsByKeyword(true, false, keyword);
    }


    /**
     * Requests page `page` of up to PAGE_SIZE goods for keyword. The isShowLoading flag only
     * controls whether the dialog is shown first; hideLoading is called in both callbacks either
     * way.
     */
    private void getSearchGoodsByKeyword(boolean isShowLoading, boolean isAddToCart, String keyword) {
        if (isShowLoading) {
            showLoading();
        }
        RetrofitClient.getInstance().getApiService()
                .searchGoodsByKeyword(keyword, page, PAGE_SIZE)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GoodsSearchVO vo) -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    List<GoodsBean> itemList = vo.getItemList();
                    // Replaces the whole list rather than appending, so a refresh shows only the
                    // latest result.
                    mGoodsItemAdapter.setNewData(itemList);
                }, (Throwable e) -> {
                    hideLoading();
                    // Ends the pull state as failed, then logs the error and shows its message as
                    // a toast.
                    mRefreshLy.finishRefresh(false);
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    private void addGoodsToCart(String skuId) {

        // The cart request is made only inside the callback given to doLoginIfNeed, so it runs
        // only when that helper invokes it.
        AccountHelper.getInstance().doLoginIfNeed((childFragment) -> {
            showLoading();
            RetrofitClient.getInstance().getApiService()
                    .addGoodsToCart("cart", skuId, 1)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe((AddGoods goods) -> {
                        // Both outcomes are shown in a blocking alert, not a toast.
                        hideLoading();
                        Run.alert(getContext(), "添加成功");
                    }, (Throwable e) -> {
                        hideLoading();
                        Timber.e(e, e.getMessage());
                        Run.alert(getContext(), e.getMessage());
                    });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_search_list;
    }


    /**
     * This is a non-static inner class so convert can reach the fragment's context for image
     * loading.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolderExt> {

        public GoodsItemAdapter(List<GoodsBean> data) {
            super(R.layout.fragment_goods_search_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsBean item) {
            // Each row binds image, activity price, struck-through regular price and title. It
            // registers clicks on ly_item and iv_add_to_cart, which are delivered to the listener
            // set in onLazyInitView.
            helper.loadImage(R.id.iv_goods_picture, YJGGoodsSearchListFragment.this.getContext(), item.getImage_default_id())
                    .setTextFormatPrice(R.id.tv_price, item.getActivity_price())
                    .setTextFormatPriceStrickout(R.id.tv_price2, item.getPrice())
                    .setText(R.id.tv_goods_title, item.getTitle())
                    .addOnClickListener(R.id.ly_item)
                    .addOnClickListener(R.id.iv_add_to_cart);
        }
    }
}

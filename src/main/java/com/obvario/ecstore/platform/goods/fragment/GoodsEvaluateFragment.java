/*
 * Shows the comments for a product, store or order as a wrapping row of label chips above a paged
 * comment list. newInstance stores up to three ids in the arguments, and onCreate reads them back;
 * in getComment they decide the query type sent to the API. onLazyInitViewExt sets up both lists
 * and an empty view, then loads page one for the first label. Tapping a chip resets paging and
 * reloads for that label, while scrolling to the end of the list loads the next page for the
 * current label. lastPosition, mCurNum, mLoadingMore and mNoMoreData are shared state between the
 * click handler, the scroll listener and the response callback.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.GoodsCommentAdapter;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class GoodsEvaluateFragment extends BaseFragment {
    private GoodsEvaluateTypeAdapter mGoodsEvaluateTypeAdapter;
    private GoodsCommentAdapter mHomeShopCommentAdapter;
    private View emptyView;
    /**
     * Index of the currently marked label chip; it starts at 0 and is used both by selectType and
     * by load-more requests.
     */
    private int lastPosition;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.iv_goback)
    ImageView mIvGoback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ly_title_bar)
    RelativeLayout mLyTitleBar;
    @BindView(R.id.rv_evaluate_type)
    RecyclerView mRvEvaluateType;
    @BindView(R.id.rv_evaluate_record)
    RecyclerView mRvEvaluateRecord;

    private static final String GOODS_ID = "GOODS_ID";
    private static final String STORE_ID = "STORE_ID";
    private static final String ORDER_CODE = "ORDER_CODE";
    private String goodsId;
    private String storeId = "";
    private String orderCode = "";


    /**
     * A missing id can be passed as an empty string or null; getComment tests each one with
     * TextUtils.isEmpty, which treats both the same way.
     */
    public static GoodsEvaluateFragment newInstance(String goodsId,String storeId,String orderCode) {
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_ID, goodsId);
        bundle.putString(STORE_ID, storeId);
        bundle.putString(ORDER_CODE, orderCode);
        GoodsEvaluateFragment goodsEvaluateFragment = new GoodsEvaluateFragment();
        goodsEvaluateFragment.setArguments(bundle);
        return goodsEvaluateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three ids become empty, which leads getComment to send query type
        // 0.
        goodsId = getArguments() != null ? getArguments().getString(GOODS_ID) : "";
        storeId = getArguments() != null ? getArguments().getString(STORE_ID) : "";
        orderCode = getArguments() != null ? getArguments().getString(ORDER_CODE) : "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_evaluate_fragment;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).statusBarDarkFont(true).statusBarColor(R.color.color_white)
                .init();
        // Starts with no labels; the list is filled from the first response, which is why
        // getComment checks the label list's size before indexing it.
        mGoodsEvaluateTypeAdapter = new GoodsEvaluateTypeAdapter(null);
        mRvEvaluateType.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
        mRvEvaluateType.setAdapter(mGoodsEvaluateTypeAdapter);
        mGoodsEvaluateTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Paging is reset before reloading, so the new label starts again at page one and
                // a previous "no more data" state doesn't block scrolling.
                mCurNum = 1;
                mNoMoreData = false;
                getComment(position,false);
            }
        });
        mHomeShopCommentAdapter = new GoodsCommentAdapter();
        mRvEvaluateRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvEvaluateRecord.setHasFixedSize(true);
        mRvEvaluateRecord.setAdapter(mHomeShopCommentAdapter);
        // The listener is a field initialised at construction, so it already exists when it is
        // attached here.
        mRvEvaluateRecord.setOnScrollListener(mOnRecycleViewScrollListener);
        mHomeShopCommentAdapter.setGotoOnClick(new GoodsCommentAdapter.GotoOnClick() {
            @Override
            public void gotoOnClick(String url) {
                start(LookBigImgFragment.newInstance(url));
            }
        });
        // The empty view is appended to the root layout once, and each response then shows or
        // hides it.
        emptyView = new YJGEmptyView(getContext(),YJGEmptyView.TYPE_DEFAULT);
        ll_root.addView((YJGEmptyView) emptyView);
        // First load: label index 0 and page one, which replaces (rather than appends to) the
        // comment list.
        getComment(0,false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, so the status bar style is re-applied
        // after returning from another fragment.
        ImmersionBar.with(this).titleBar(R.id.view_top).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @OnClick({R.id.iv_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    /**
     * Moves the selection mark from lastPosition to position and redraws the chips; both indexes
     * must be inside the current label list. Selecting the chip that is already marked changes
     * nothing.
     */
    private void selectType(int position) {
        if (lastPosition == position){
            return;
        }
        mGoodsEvaluateTypeAdapter.getData().get(lastPosition).setSelect(false);
        mGoodsEvaluateTypeAdapter.getData().get(position).setSelect(true);
        lastPosition = position;
        mGoodsEvaluateTypeAdapter.notifyDataSetChanged();
    }

    /**
     * A selected chip gets the highlighted background with text colour #FF4050, and any other chip
     * gets the plain background with #333333.
     */
    class GoodsEvaluateTypeAdapter extends BaseQuickAdapter<ShopCommentBean.DataBean.MpLabelListBean, BaseViewHolderExt> {
        public GoodsEvaluateTypeAdapter(List<ShopCommentBean.DataBean.MpLabelListBean> data) {
            super(R.layout.goods_evaluate_type_item, data);
        }

        @Override

        protected void convert(BaseViewHolderExt helper, ShopCommentBean.DataBean.MpLabelListBean item) {
            helper.setBackgroundRes(R.id.tv_keyword, item.isSelect() ? R.drawable.bg_ffebeb_fill_r100 : R.drawable.bg_f5f5f5_fill_r100);
            helper.setTextColor(R.id.tv_keyword, Color.parseColor(item.isSelect() ? "#FF4050" : "#333333"));
            helper.setText(R.id.tv_keyword, item.getLabelName());
        }


    }

    /**
     * Paging state: mLoadingMore blocks a second scroll-triggered load while one is in flight,
     * mCurNum is the page number sent, and mNoMoreData stops further pages.
     */
    private boolean mLoadingMore = false;
    private int mCurNum = 1;
    private boolean mNoMoreData = false;

    public void getComment(int position, boolean isLoadMore) {
        int label=0;
        // Before the first response the label list is empty, so the label flag stays 0.
        if(mGoodsEvaluateTypeAdapter.getData().size()>position){
            label = mGoodsEvaluateTypeAdapter.getData().get(position).getLabelflag();
        }

        int type;
        // Query type is chosen by which ids are present, in this order: goodsId and orderCode give
        // 3, orderCode alone gives 2, storeId gives 4, goodsId alone gives 1, and none gives 0.
        // For example, goodsId "g1", storeId "s1" and an empty orderCode give 4, because storeId
        // is tested before goodsId.
        if (!TextUtils.isEmpty(goodsId)&&!TextUtils.isEmpty(orderCode)) {
            type=3;
        } else if (!TextUtils.isEmpty(orderCode)) {
            type=2;
        } else if (!TextUtils.isEmpty(storeId)) {
            type=4;
        } else if (!TextUtils.isEmpty(goodsId)) {
            type=1;
        }else {
            type=0;
        }
        // The request runs on the io scheduler and its result is delivered on the main thread; it
        // is disposed when the fragment's view is destroyed, so the callbacks don't touch views
        // that no longer exist.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getComment("110108", "0", "zh_CN", goodsId,storeId,orderCode, type, mCurNum, "10","1","0",label)
                .map(new ResultCodeTransformFunction<ShopCommentBean.DataBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> {
                    // The loading flag is cleared first so that the scroll listener can request
                    // another page even when the response has no data.
                    mLoadingMore = false;
                    if (dataBean != null) {
                        if (dataBean.getMpLabelList() != null) {
                            // The last chosen label is pre-marked so that selectType can move the
                            // mark from it to the requested label; a fresh load marks the first.
                            if (dataBean.getMpLabelList().size() > lastPosition) {
                                dataBean.getMpLabelList().get(lastPosition).setSelect(true);
                            }
                            mGoodsEvaluateTypeAdapter.setNewData(dataBean.getMpLabelList());
                            selectType(position);
                        }
                        // A load-more appends the page, and any other load replaces the list;
                        // checkNoMoreData runs only when a page of comments actually arrived.
                        if (dataBean.getMpcList() != null &&dataBean.getMpcList().getListObj()!=null) {
                            if (isLoadMore) {
                                mHomeShopCommentAdapter.addMoreCommentData(dataBean.getMpcList().getListObj());
                            } else {
                                mHomeShopCommentAdapter.notifyCommentData(dataBean.getMpcList().getListObj());
                            }
                            checkNoMoreData(dataBean);
                        }
                    }

                    // Visibility depends on the adapter's item count, so a load-more page that
                    // adds nothing still keeps the empty view hidden.
                    if (mHomeShopCommentAdapter.getItemCount()>0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    hideLoading();
                }, throwable -> {
                    // On failure the comment list and empty view are left as they were; only the
                    // spinner and the loading flag are reset.
                    hideLoading();
                    mLoadingMore = false;
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void checkNoMoreData(ShopCommentBean.DataBean dataBean) {
        // Pages are taken to hold ten comments. With a rating count of 25, page 2 gives 25 <= 20,
        // which is false, so more data is expected; page 3 gives 25 <= 30, which is true, so
        // loading stops.
        mNoMoreData = dataBean.getRatingUserCount() <= mCurNum * 10;
    }


    private final RecyclerView.OnScrollListener mOnRecycleViewScrollListener = new RecyclerView.OnScrollListener() {

        private int mLastVisibileItemPosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager set on this list in onLazyInitViewExt.
            mLastVisibileItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (null == mHomeShopCommentAdapter) {
                return;
            }

            // The end is reached when the list is idle and its last visible index is the final
            // item, for example index 9 with 10 items.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (mLastVisibileItemPosition + 1) == mHomeShopCommentAdapter.getItemCount()) {
                if (!mLoadingMore && !mNoMoreData) {
                    mLoadingMore = true;
                    mCurNum++;
                    // The next page is requested for lastPosition, the currently marked label, so
                    // paging stays on that label's comments.
                    getComment(lastPosition,true);
                }
            }
        }
    };
}

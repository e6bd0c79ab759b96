/*
 * Displays a flash-sale page: a horizontal strip of time slots, a countdown for the selected slot,
 * and a paged, pull-to-refresh list of that slot's products. On lazy init, both lists are built
 * first, then the slot list is fetched. Its callback picks a slot, starts the countdown and
 * requests page 1 of products. curPromotionId, mCurSecKillStatus and curPage are shared state,
 * changed by slot clicks, refresh and load-more, and read by each product request and row bind.
 * The last product response is kept so the share popup can build its link and image from it.
 */
package com.obvario.ecstore.seckill.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.helper.LabelHelper;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.popup.QuickNavPopup;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.seckill.bean.SecondKillGoodsList;
import com.obvario.ecstore.seckill.bean.SecondKillTimeList;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.refresh.DefaultRefreshFooter;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import timber.log.Timber;

public class SeckillFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key for the value passed as the first parameter of the time-slot request.
     */
    public static final String EXTRA_NO_CACHE = "nocache";
    /**
     * Argument key for the platform id, also sent with the time-slot request.
     */
    public static final String EXTRA_PLATFORM_ID = "platformId";
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;
    @BindView(R.id.tv_active_state)
    TextView tvActiveState;
    @BindView(R.id.tw_remain_timer)
    TimerWidget twRemainTimer;
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.sv_scroller)
    NestedScrollView svScroller;
    @BindView(R.id.ll_back_home)
    LinearLayout llBackHome;

    /**
     * Filled from the arguments in onLazyInitView, so both are null until that runs or if no
     * arguments were set.
     */
    private String nocache;
    private String platformId;
    private SecondKillHeadTimeAdapter headTimeAdapter;
    private GoodsAdapter mHomeAdapter;
    /**
     * Promotion id of the selected slot; 0 means none is selected, and getChoiceTimeSLList does
     * nothing while it is 0 or below.
     */
    private long curPromotionId = 0;
    /**
     * One-based page index for the product request; reset to 1 on refresh or slot change, raised
     * by load-more, and lowered again if that request fails.
     */
    private int curPage = 1;
    private ShareNavPopup mShareNavPopup;
    /**
     * Last product response handed to handlerSecondSkillList, which may be null; showShareNavPopup
     * reads the promotion id and first picture from it.
     */
    private SecondKillGoodsList mCurGoodsList;
    /**
     * Status of the selected slot; GoodsAdapter shows the grab button on each row only while it
     * equals 2.
     */
    private int mCurSecKillStatus;
    private int totalCount = 0;

    /**
     * Stores both values in the argument bundle so they survive fragment re-creation; they are
     * read back in onLazyInitView.
     */
    public static SeckillFragment newInstance(String nocache, String platformId) {
        SeckillFragment fragment = new SeckillFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NO_CACHE, nocache);
        bundle.putString(EXTRA_PLATFORM_ID, platformId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seckill;
    }

    /**
     * Reapplies the status-bar color and title-bar top margin each time the fragment becomes
     * visible, so a page shown on top cannot leave its own styling in place.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.card_red_color)
                .init();

    }


    /**
     * The adapters must exist before getHeaderTimeList, because its response callback writes into
     * both headTimeAdapter and mHomeAdapter.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) {
            nocache = getArguments().getString(EXTRA_NO_CACHE);
            platformId = getArguments().getString(EXTRA_PLATFORM_ID);
        }
        initRecycleView();
        initTimeListRecyclerView();
        getHeaderTimeList();
    }

    /**
     * Builds the horizontal slot strip, with white spacers between items, and wires its click
     * handler.
     */
    private void initTimeListRecyclerView() {
        rvTimeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvTimeList.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.white)
                .sizeResId(R.dimen.dp_18)
                .build());
        headTimeAdapter = new SecondKillHeadTimeAdapter(null);
        rvTimeList.setAdapter(headTimeAdapter);
        headTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SecondKillTimeList.TimesBean> data = headTimeAdapter.getData();
                // The empty check keeps a click on a list with no data from reaching
                // data.get(position).
                if (data != null && data.size() > 0) {
                    SecondKillTimeList.TimesBean bean = data.get(position);
                    // The countdown is restarted and the state is updated before the fetch, so
                    // rows bound from the new response see the new slot status.
                    startRemainTime(bean);
                    curPromotionId = bean.getPromotionId();
                    mCurSecKillStatus = bean.getStatus();
                    // A slot change always starts again from the first page, so
                    // handlerSecondSkillList replaces the list instead of appending to it.
                    curPage = 1;
                    getChoiceTimeSLList(true);
                    // Exactly one slot ends up with currentSelect 2, which
                    // SecondKillHeadTimeAdapter draws highlighted; all others are reset to 0.
                    for (int i = 0; i < data.size(); i++) {
                        if (position == i) {
                            data.get(i).setCurrentSelect(2);
                        } else {
                            data.get(i).setCurrentSelect(0);
                        }
                    }
                    headTimeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Sets up refresh and load-more callbacks on this fragment, the product list and its 8dp gaps,
     * the back-to-top button, and the row-click navigation.
     */
    private void initRecycleView() {
        mRefreshLy.setEnableRefresh(true);
        mRefreshLy.setOnRefreshListener(this);
        mRefreshLy.setOnLoadMoreListener(this);//启用加载监听
        mRefreshLy.setRefreshFooter(new DefaultRefreshFooter(getContext()));

        mContainerRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeAdapter = new GoodsAdapter(null);
        mContainerRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .build());
        mContainerRV.setAdapter(mHomeAdapter);

        svScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears only after more than 1200 pixels of vertical
                // scroll; INVISIBLE keeps its layout space when hidden.
                if (scrollY > 1200) {
                    ivReturnTop.setVisibility(View.VISIBLE);
                } else {
                    ivReturnTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseQuickAdapter mAdapter = adapter;
                List<SecondKillGoodsList.MerchantProductsBean> data = mAdapter.getData();
                // A null row is skipped; otherwise its merchant product id is passed as a string
                // to open the goods detail page.
                SecondKillGoodsList.MerchantProductsBean merchantProductsBean = data.get(position);
                if (merchantProductsBean != null) {
                    GoodsDetailFragment goodsDetailFragment = GoodsDetailFragment.newInstance(String.valueOf(merchantProductsBean.getMpId()));
                    start(goodsDetailFragment);
                }

            }
        });

    }

    /**
     * Handles all five toolbar buttons; tv_back_home hides its own container before popping the
     * fragment.
     */
    @OnClick({R.id.iv_goback, R.id.iv_more, R.id.iv_return_top, R.id.iv_share, R.id.tv_back_home})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_more:
                QuickNavPopup quickNavPopup = new QuickNavPopup(getContext(), this);
                quickNavPopup.hideView(1);
                quickNavPopup.showPopupWindow(ivMore);
                break;
            case R.id.iv_share:
                showShareNavPopup();
                break;
            case R.id.iv_return_top:
                rollBackTop();
                break;
            case R.id.tv_back_home:
                llBackHome.setVisibility(View.GONE);
                pop();
                break;
        }

    }

    /**
     * Requests the slot list. Only the first TimeListBean in the response is used. The loading
     * dialog shown here is closed by the product request's callbacks, or here when the list is
     * empty or the call fails.
     */
    private void getHeaderTimeList() {
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .getSecondKillTimeList(nocache,platformId,"2100001")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list != null && list.getTimeList().size() > 0) {
                        SecondKillTimeList.TimeListBean timeListBean = list.getTimeList().get(0);
                        List<SecondKillTimeList.TimesBean> listObj = timeListBean.getTimes();
                        // Selects the first slot whose status is 2 and stops there. For statuses
                        // [3, 2, 2], the second entry is highlighted and its countdown started.
                        for (SecondKillTimeList.TimesBean bean : listObj) {
                            if (bean.getStatus() == 2) {
                                curPromotionId = bean.getPromotionId();
                                mCurSecKillStatus = bean.getStatus();
                                bean.setCurrentSelect(2);
                                startRemainTime(bean);
                                break;
                            }
                        }
                        headTimeAdapter.setNewData(timeListBean.getTimes());
                        // If no slot has status 2 and no id was set before, the first slot's id
                        // and status are used, but it is not highlighted and no countdown starts.
                        if (curPromotionId == 0) {
                            curPromotionId = timeListBean.getTimes().get(0).getPromotionId();
                            mCurSecKillStatus = timeListBean.getTimes().get(0).getStatus();
                        }
                        getChoiceTimeSLList(true);
                    } else {
                        hideLoading();
                    }
                }, e -> {
                    // On failure, header views are cleared from the product list and the dialog
                    // opened at the start is closed.
                    mHomeAdapter.removeAllHeaderView();
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });

    }

    /**
     * 获取分时段秒杀商品列表
     */
    private void getChoiceTimeSLList(boolean isShowLoading) {
        if (curPromotionId <= 0) {
            return;
        }

        // Shows the dialog only if it is not already open, such as the one left open by
        // getHeaderTimeList; refresh and load-more pass false and rely on the refresh layout's own
        // indicators.
        if (!DialogUtil.isShowing() && isShowLoading) {
            showLoading();
        }
        RetrofitClient.getInstance().getNewApiService()
                .getSecondKillList(curPromotionId, 10, curPage)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    hideLoading();
                    handlerSecondSkillList(list);
                }, e -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    mRefreshLy.finishLoadMore(false);
                    // Undoes the increment from onLoadMore, so a failed page can be requested
                    // again. If page 3 fails, curPage returns to 2, and the next load-more asks
                    // for 3 again.
                    if (curPage > 1) {
                        curPage--;
                    }
                    Timber.e(e, e.getMessage());
                });
    }


    /**
     * Always stops both refresh indicators before any early return; the response is stored even
     * when null, so sharing then falls back to its defaults.
     */
    private void handlerSecondSkillList(SecondKillGoodsList secondKillGoodsList) {
        mRefreshLy.finishRefresh();
        mRefreshLy.finishLoadMore();
        mCurGoodsList = secondKillGoodsList;
        if (secondKillGoodsList == null) {
            return;
        }
        // Only the first group in listObj is shown. An empty product list in it turns load-more
        // off, so paging stops at the first empty page.
        if (secondKillGoodsList.getListObj().size() > 0) {
            SecondKillGoodsList.GoodsListBean listBean = secondKillGoodsList.getListObj().get(0);
            if (listBean == null) return;
            if (listBean.getMerchantProducts() == null || listBean.getMerchantProducts().isEmpty()) {
                mRefreshLy.setEnableLoadMore(false);
            } else {
                mRefreshLy.setEnableLoadMore(true);
            }

            //下拉刷新
            if (curPage == 1) {
                mHomeAdapter.setNewData(listBean.getMerchantProducts());
            } else {
                mHomeAdapter.addData(listBean.getMerchantProducts());
            }
        } else {
            mRefreshLy.setEnableLoadMore(false);
            // An empty response on page 1 clears the list; on later pages the rows already shown
            // stay.
            if (curPage == 1) {
                mHomeAdapter.setNewData(null);
            }
        }


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 获取下拉刷新数据
        curPage = 1;
        getChoiceTimeSLList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 获取加载更多数据
        curPage++;
        getChoiceTimeSLList(false);
    }


    /**
     * Inner, non-static class, so each row bind reads the fragment's current mCurSecKillStatus.
     */
    public class GoodsAdapter extends BaseQuickAdapter<SecondKillGoodsList.MerchantProductsBean, BaseViewHolderExt> {

        public GoodsAdapter(List<SecondKillGoodsList.MerchantProductsBean> data) {
            super(R.layout.seckill_goods_list_item, data);
        }


        @Override
        protected void convert(BaseViewHolderExt helper, SecondKillGoodsList.MerchantProductsBean item) {
            TagTextView ttvShopName = helper.getView(R.id.ttv_shop_name);
            boolean second_kill = mCurSecKillStatus == 2;
            helper.setVisible(R.id.tv_now_grab, second_kill);
            String productName = "";
            // The operate-type icon text, or an empty string, becomes the tag shown before the
            // product name, with a resource chosen by LabelHelper.
            if (item.getProductOperateType() != null && !TextUtils.isEmpty(item.getProductOperateType().getIconText())) {
                productName = item.getProductOperateType().getIconText();
            }
            ttvShopName.setContentAndTag(item.getName(), productName, LabelHelper.getRes(productName));
            helper.loadImage(R.id.iv_goods_cover, SeckillFragment.this.getContext(), item.getPicUrl());
            helper.setText(R.id.tv_shop_name, item.getName());
            ProgressBar pbSecondSkill = helper.getView(R.id.pb_second_skill);
            // The bar's maximum is the total stock, cast to int, and its progress is the sold
            // stock.
            pbSecondSkill.setMax((int) item.getAllStock());
            pbSecondSkill.setProgress(item.getSaleStock());

            //计算百分比
            double percent = 0;
            // percent stays 0 when total stock is 0 or less, so the label reads "0%" and no
            // division by zero occurs.
            if (item.getAllStock() > 0) {
                percent = item.getSaleStock() / item.getAllStock();
            }
            // A quotient of 1 or more is shown as "100%"; smaller values are multiplied by 100 and
            // truncated toward zero, not rounded.
            if (percent >= 1) {
                helper.setText(R.id.tv_second_kill_percent, "100%");
            } else {
                int result = (int) (percent * 100);// 百分比
                helper.setText(R.id.tv_second_kill_percent, result + "%");
            }
            CouponView cv1 = helper.getView(R.id.cv_1);
            // Only the first promotion icon is shown; the coupon view is hidden when the list is
            // null or empty.
            if (item.getPromotionIcon() != null && !item.getPromotionIcon().isEmpty()) {
                cv1.setVisibility(View.VISIBLE);
                PromotionIcon promotionIcon = item.getPromotionIcon().get(0);
                cv1.setPromotionType(promotionIcon.getPromotionType());
                cv1.setLeftText(promotionIcon.getIconText());
                cv1.setRigthText(promotionIcon.getDescription());
            } else {
                cv1.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_second_kill_price, "￥" + item.getPromotionPrice());
        }
    }

    /**
     * Draws each slot with its status text and time. currentSelect 2 gives a red background with
     * white text; any other value gives a white background with dark text.
     */
    public class SecondKillHeadTimeAdapter extends BaseQuickAdapter<SecondKillTimeList.TimesBean, BaseViewHolderExt> {
        public SecondKillHeadTimeAdapter(List<SecondKillTimeList.TimesBean> data) {
            super(R.layout.seckill_header_item, data);
        }


        @Override
        protected void convert(BaseViewHolderExt helper, SecondKillTimeList.TimesBean item) {
            if (item.getCurrentSelect() == 2) {
                helper.setBackgroundRes(R.id.ll_second_kill_time, R.drawable.red_round_background);
                helper.setTextColorRes(R.id.tv_content, R.color.white);
                helper.setTextColorRes(R.id.tv_time, R.color.white);
            } else {
                helper.setBackgroundRes(R.id.ll_second_kill_time, R.drawable.shape_r8_white_fff_null);
                helper.setTextColorRes(R.id.tv_content, R.color.color_333333);
                helper.setTextColorRes(R.id.tv_time, R.color.color_333333);
            }
            helper.setText(R.id.tv_content, item.getStatusStr());
            helper.setText(R.id.tv_time, item.getTimeStr());
        }
    }


    /**
     * The popup is created once and reused; its share fields are reset on every call from the
     * latest product response.
     */
    private void showShareNavPopup() {
        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());
        }
        mShareNavPopup.setShareType(ShareNavPopup.TYPE_SECOND_KILL);
        String imageUrl = "";
        // Defaults that apply when no response is stored or its first group or product is missing:
        // promotion id "0" and an empty image URL.
        String promotionId = "0";
        if (mCurGoodsList != null) {
            List<SecondKillGoodsList.GoodsListBean> listBeanList = mCurGoodsList.getListObj();
            if (listBeanList != null && !listBeanList.isEmpty()) {
                SecondKillGoodsList.GoodsListBean goodsListBean = listBeanList.get(0);
                if (goodsListBean != null) {
                    promotionId = goodsListBean.getPromotionId() + "";
                    List<SecondKillGoodsList.MerchantProductsBean> productsBeanList = goodsListBean.getMerchantProducts();
                    if (productsBeanList != null && !productsBeanList.isEmpty()) {
                        SecondKillGoodsList.MerchantProductsBean secondKillProductsBean = productsBeanList.get(0);
                        imageUrl = secondKillProductsBean.getPicUrl();
                    }
                }
            }
        }
        mShareNavPopup.setSharedTitle("限时秒杀");
        mShareNavPopup.setShareId(promotionId);
        mShareNavPopup.setSharedImageURL(imageUrl);
        // The shared path carries the promotion id as a query value, for example promotionId=0
        // when the defaults apply.
        mShareNavPopup.setSharedURL("pages/activity/pages/seckill/index?promotionId=" + promotionId);
        // 带背景分享二维码
        mShareNavPopup.setPlaybillBitmap(GetBitmapUtil.viewConversionBitmap(
                rlContainer, ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayHeight()));
        mShareNavPopup.showPopupWindow();
    }


    /**
     * Sets the countdown label and duration from the slot's status. remainTime is in milliseconds,
     * like System.currentTimeMillis.
     */
    private void startRemainTime(SecondKillTimeList.TimesBean item) {
        long remainTime = 0;
        if (item.getStatus() == 1) {
            //距离开始
            tvActiveState.setText("距开始");
            // Status 1 counts down to the start time. A start two hours away gives remainTime
            // 7,200,000.
            remainTime = item.getStartTime() - System.currentTimeMillis();
        } else if (item.getStatus() == 2) {
            //距结束
            tvActiveState.setText("距结束");
            remainTime = item.getEndTime() - System.currentTimeMillis();
        } else {
            //已结束
            tvActiveState.setText("已结束");
        }

        // The day field is shown only when more than 24 hours (86,400,000 ms) remain; other
        // statuses keep remainTime 0, so no day field appears.
        TimerWidget.DynamicConfig dynamicConfig = new TimerWidget.DynamicConfig.Builder()
                .setShowDay(!(remainTime <= 24 * 60 * 60 * 1000))
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .build();
        twRemainTimer.dynamicShow(dynamicConfig);
        twRemainTimer.setOnCountdownEndListener(new TimerWidget.OnCountdownEndListener() {
            @Override
            public void onEnd(TimerWidget t) {
            }
        });
        // The timer is restarted on every call, which replaces any countdown from a previously
        // selected slot.
        twRemainTimer.start(remainTime);
    }

    /**
     * Returns null for a null context, an empty name or an IOException. Otherwise it reads
     * "assets/" plus the name through the context class's class loader and joins all lines with no
     * separators, so "a" and "b" on two lines give "ab".
     */
    public static String geFileFromAssetsForAS(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        StringBuilder s = new StringBuilder("");
        try {
            //获取输入流
            InputStreamReader inputReader = new InputStreamReader(context.getClass().
                    getClassLoader().getResourceAsStream("assets/" + fileName));
            //定义数组缓冲字符读取流
            BufferedReader bufReader = new BufferedReader(inputReader);
            // 逐行读取
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                s.append(line);
            }
            return s.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 滚动回顶部
     */
    public void rollBackTop() {
        if (svScroller != null) {
            svScroller.scrollTo(0, 0);
        }
    }


}

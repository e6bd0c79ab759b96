/*
 * Shows one tab's list of orders, filtered by the trade type in the fragment arguments, with
 * pull-to-refresh and page-by-page loading, and turns each row's buttons into order actions.
 * getOrderListByType fetches a page, flattens its trades into OrderVO rows for OrderItemAdapter
 * and advances the shared page counter; the refresh, load-more and event paths all go through it.
 * Row clicks are routed by view id to popups, server calls or navigation handled by the parent
 * YJGOrderFragment. Payment and receipt confirmation post an OrderEvent, which any registered list
 * showing that order, this one included, answers by reloading. Cancel and delete patch the adapter
 * in place instead.
 */
package com.obvario.ecstore.features.order;

import android.Manifest;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaoliu.spanlite.SpanBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.vo.OrderInfoVO;
import com.obvario.ecstore.features.bean.vo.OrderVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.DeliveryTracePopup;
import com.obvario.ecstore.features.popup.LogisticsTracePopup;
import com.obvario.ecstore.features.popup.PaymentPopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.popup.RedPacketPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class YJGOrderListFragment extends BaseFragment {

    /**
     * Sent as the page size of every list request; it does not decide when paging stops, which
     * depends only on an empty trades list.
     */
    static final int PAGE_SIZE = 10;
    @BindView(R.id.rv_order_list)
    RecyclerView mOrderListRV;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    /**
     * Created in onLazyInitViewExt, so the event handler checks it for null in case an event
     * arrives before the view is set up.
     */
    OrderItemAdapter mOrderItemAdapter;


    /**
     * Argument key for the trade type; the value is read once at setup and sent as the filter on
     * every list request.
     */
    public static final String EXTRA_TRADE_TYPE = "orderTradeType";
    String orderTradeType;
    /**
     * Holds the most recently opened payment popup; a new one replaces it on each payment click.
     */
    PaymentPopup mPaymentPopup;
    /**
     * One-based number of the next page to request. It is reset to 1 on refresh and raised after
     * each non-empty response, so load-more asks for the following page.
     */
    int page = 1;


    /**
     * Runs on the main thread because a match triggers a reload that touches views. Events for
     * orders not in this list are ignored. A match reloads from page 1 with the loading indicator,
     * so a posted update replaces the whole list rather than one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        if (mOrderItemAdapter != null) {
            List<OrderVO> orders = mOrderItemAdapter.getData();
            if (orders != null && !orders.isEmpty()) {
                for (OrderVO order : orders) {
                    // The event's order number is compared with each row's tid. Several rows can
                    // come from one trade, so more than one row may match.
                    if (event.getOrderNo().equals(order.getTid())) {
                        getOrderListByType(true, false);
                    }
                }
            }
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
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // The check is needed because EventBus throws if the same subscriber is registered twice,
        // which a repeated lazy init would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Must be read before the first request below, since every call to getOrderListByType
        // sends it. This expects the fragment to have been created with arguments.
        orderTradeType = getArguments().getString(EXTRA_TRADE_TYPE);

        mRefreshLy.setEnableRefresh(true);
        // A pull refresh reloads page 1 without the loading dialog, since the refresh header
        // already shows progress.
        mRefreshLy.setOnRefreshListener(refreshLayout -> getOrderListByType(false, false));

        mOrderItemAdapter = new OrderItemAdapter(null);
        mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
        mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Load-more stays off until the first response brings trades, so an empty first page never
        // shows the load-more footer.
        mOrderItemAdapter.setEnableLoadMore(false);
        mOrderItemAdapter.setOnLoadMoreListener(() -> {
            getOrderListByType(false, true);
        });
        mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());

        // Adds transparent spacers before the first row, between rows and after the last row, so
        // the cards appear separated.
        mOrderListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());

        mOrderListRV.setAdapter(mOrderItemAdapter);

        // First load, shown with the loading indicator; later reloads come from refresh, load-more
        // or order events.
        getOrderListByType(true, false);
    }

    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        // position is the adapter position of the clicked row. Only the child ids registered with
        // addOnClickListener in convert reach this switch.
        return (adapter, view, position) -> {

            OrderVO orderVO = mOrderItemAdapter.getItem(position);

            switch (view.getId()) {
                case R.id.btn_apply_after_sales:
                    showApplyAfterSalesPopup(orderVO);
                    break;
                case R.id.btn_cancel_order:
                    doCancelOrder(position, orderVO.getTid());
                    break;
                case R.id.btn_delete_order:
                    doDeleteOrder(position, orderVO.getTid());
                    break;
                case R.id.btn_immediately_payment:
                    showPaymentPopup(orderVO);
                    break;
                case R.id.btn_contract_service:
                    doContractService(orderVO.getShop_mobile());
                    break;
                case R.id.btn_delivery_check:
                    showDeliveryPopup(orderVO.getTid());
                    break;
                case R.id.btn_logistics_track:
                    showLogisticsTrackPopup(orderVO.getTid());
                    break;
                case R.id.btn_confirm_order:
                    doConfirmOrder(position, orderVO.getTid());
                    break;
                case R.id.ly_order_item:
                    startOrderDetailPage(orderVO);
                    break;
                // The shop name opens the shop home page only when is_shopping is 1; otherwise the
                // click is ignored.
                case R.id.tv_shop_name:
                    if (orderVO.getIs_shopping() == 1) {
                        startWebPage(Constant.web.URL_SHOP_HOME + orderVO.getShop_id());
                    }
                    break;
                case R.id.btn_apply_refund:
                    startWebPage(String.format(Constant.web.URL_APPLY_REFUND, orderVO.getTid()));
                    break;
                case R.id.btn_add_rate:
                    // Market orders go to the parent's own rate screen; all other shop types open
                    // the web rating page, whose format string is filled with the tid twice.
                    if ("market".equals(orderVO.getShop_type())) {
                        startRatePage(orderVO);
                    } else {
                        startWebPage(String.format(Constant.web.URL_CONSUMER_RATE_ADDITIONAL, orderVO.getTid(), orderVO.getTid()));
                    }
                    break;
                case R.id.btn_immediately_rate:
                    if ("market".equals(orderVO.getShop_type())) {
                        startRatePage(orderVO);
                    } else {
                        startWebPage(String.format(Constant.web.URL_COMMENT_ADD, orderVO.getTid(), orderVO.getTid()));
                    }
                    break;
                case R.id.btn_refund_detail:
                    // With more than one after-sales record the detail page is looked up by trade
                    // id; with one or none it is looked up by the after-sales number.
                    if (orderVO.getAftersales_num() > 1) {
                        startWebPage(String.format(Locale.getDefault(), Constant.REFUND_MULTI_DETAIL_URL, orderVO.getTid()));
                    } else {
                        startWebPage(String.format(Locale.getDefault(), Constant.REFUND_DETAIL_URL, orderVO.getAftersales_bn()));
                    }
                    break;
            }
        };
    }

    /**
     * This and the next two helpers hand navigation to the parent YJGOrderFragment. If the
     * fragment is hosted anywhere else, the click quietly does nothing.
     */
    private void startRatePage(OrderVO order) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof YJGOrderFragment) {
            ((YJGOrderFragment) fragment).startRatePage(order);
        }
    }

    private void startOrderDetailPage(OrderVO order) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof YJGOrderFragment) {
            // Decided from the shop_type string, the same test the rate buttons use.
            boolean isMarkets = "market".equals(order.getShop_type());
            ((YJGOrderFragment) fragment).startOrderDetailPage(order.getTid(), isMarkets);
        }
    }

    private void startWebPage(String url) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof YJGOrderFragment) {
            ((YJGOrderFragment) fragment).startWebPage(url);
        }
    }

    /**
     * Market orders skip the chooser and open the return page directly with true as the second
     * format argument. Other orders get a bottom sheet whose close, return and refund entries each
     * dismiss it, passing false instead.
     */
    private void showApplyAfterSalesPopup(OrderVO order) {
        final String orderNo = order.getTid();

        //market订单售后 直接跳wap
        if (order.isMarkets()) {
            startWebPage(String.format(Constant.web.URL_APPLY_AFTER_SALES_RETURN, orderNo, true));
            return;
        }

        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_after_sales)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutSideTouch(true)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400))
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.ly_return, v -> startWebPage(String.format(Constant.web.URL_APPLY_AFTER_SALES_RETURN, orderNo, false)), true)
                        .withClick(R.id.ly_refund, v -> startWebPage(String.format(Constant.web.URL_APPLY_AFTER_SALES_REFUND, orderNo, false)), true))
                .show();
    }


    /**
     * Shared loader for first load, pull refresh, load-more and event reloads. withLoading
     * controls only the blocking indicator. isLoadMore chooses between appending at the current
     * page and replacing the list from page 1.
     */
    private void getOrderListByType(boolean withLoading, boolean isLoadMore) {
        if (withLoading) {
            showLoading();
        }

        // Every non-load-more call starts over. For example, after pages 1 and 2 have loaded, page
        // is 3; a refresh sets it back to 1, and a successful response makes it 2 again.
        if (!isLoadMore) {
            page = 1;
        }

        // The request is bound to the view's lifecycle, so a response arriving after the view is
        // destroyed is dropped instead of touching released views. The work runs on the io
        // scheduler and results come back on the main thread.
        RetrofitClient
                .getInstance()
                .getApiService()
                .getOrderListByTradeWithType(orderTradeType, page, PAGE_SIZE, "normal")
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderInfoVO -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    // The load-more footer is reset only for load-more requests. A refresh or
                    // first load has no pending footer to complete.
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreComplete();
                    }

                    List<OrderInfoVO.TradesBean> trades = orderInfoVO.getTrades();

                    // Rows are orders flattened out of the trades, so a page of trades can yield
                    // more or fewer rows than PAGE_SIZE.
                    List<OrderVO> orders = getOrderListByOderInfo(orderInfoVO);

                    if (isLoadMore) {
                        mOrderItemAdapter.addData(orders);
                    } else {
                        // On refresh the old rows are replaced. Load-more stays in whatever state
                        // the previous response left it until the check below runs.
                        mOrderItemAdapter.setNewData(orders);
                    }

                    // A null or empty trades list ends paging. Any other response increments page and
                    // leaves load-more enabled, so the next scroll requests another page.
                    if (trades == null || trades.isEmpty()) {
                        mOrderItemAdapter.loadMoreEnd(true);
                    } else {
                        page++;
                        mOrderItemAdapter.setEnableLoadMore(true);
                    }

                }, e -> {
                    // On failure page is left unchanged, so retrying load-more asks for the same
                    // page again. The loading state is cleared on both outcomes so the indicators
                    // never stay stuck.
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreFail();
                    }
                    showToast(e.getMessage());
                });
    }

    /**
     * Concatenates the orders of every trade in response order, skipping trades with no orders. It
     * returns an empty list, never null, when there are no trades, so both addData and setNewData
     * get a real list.
     */
    private List<OrderVO> getOrderListByOderInfo(OrderInfoVO orderInfoVO) {
        List<OrderVO> orderVOS = new ArrayList<>();

        List<OrderInfoVO.TradesBean> trades = orderInfoVO.getTrades();
        if (trades == null || trades.isEmpty()) {
            return orderVOS;
        }
        for (OrderInfoVO.TradesBean tradesBean : trades) {
            List<OrderVO> orders = tradesBean.getOrders();
            if (orders == null || orders.isEmpty()) {
                continue;
            }
            for (OrderVO order : orders) {
                orderVOS.add(order);
            }
        }
        return orderVOS;
    }

    /**
     * Opens a new payment popup for this order's tid, payment amount and is_ser and is_ziti flags;
     * isOversea is passed to its constructor.
     */
    private void showPaymentPopup(OrderVO orderVO) {
        String orderNo = orderVO.getTid();
        double paymentAmount = orderVO.getPayment();
        int isSER = orderVO.getIs_ser();
        mPaymentPopup = new PaymentPopup(getContext(), orderVO.isOversea());

        // After a successful payment the event is posted instead of the row being edited.
        // onOrderEvent here, and in any other registered list holding this tid, then reloads from
        // page 1.
        mPaymentPopup.setOnPaymentListener(() -> {
            page = 1;
            EventBus.getDefault().post(new OrderEvent(YJGOrderListFragment.this, OrderEvent.TYPE_UPDATE_DATA, orderVO.getTid()));
        });

        mPaymentPopup.setOrderNoWithPaymentAmount(orderNo, paymentAmount, isSER, orderVO.getIs_ziti());
        mPaymentPopup.showPopupWindow();


    }

    /**
     * 获取红包信息
     *
     * @param orderNo 订单编号
     */
    private void getRedPacketInfo(String orderNo) {
        // Asks for the current red packet and shows an unopened popup tied to orderNo only while
        // it is still valid. Failures are only logged, so the user sees nothing.
        RetrofitClient
                .getInstance()
                .getApiService()
                .getRedPacketInfo()
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(redPacketVO -> {
                    if (redPacketVO != null) {

                        long endTimeVal = DateUtil.getMicroTimestamp(redPacketVO.getEnd_time());
                        long currentTimestamp = TimeUtils.getInstance().getTimeStamp();
                        String redpacketId = redPacketVO.getRedpacket_id();

                        // Valid means the end time, converted by DateUtil, is later than the clock
                        // from TimeUtils and the packet id is not empty. A packet already past its
                        // end time is silently ignored.
                        if (endTimeVal > currentTimestamp && !TextUtils.isEmpty(redpacketId)) {
                            RedPacketPopup redPacketPopup = new RedPacketPopup(getContext());
                            redPacketPopup.setOrderNo(orderNo);
                            redPacketPopup.setRedPacketInfo(redPacketVO);
                            redPacketPopup.setOpened(false);
                            redPacketPopup.showPopupWindow();
                        }

                    }
                }, e -> {
                    Timber.e(e, e.getMessage());
                });


    }

    /**
     * 显示物流信息
     */
    private void showDeliveryPopup(String orderNo) {
        DeliveryTracePopup deliveryTracePopup = new DeliveryTracePopup(getContext(), orderNo);
        deliveryTracePopup.showPopupWindow();
    }

    /**
     * 显示物流信息
     */
    private void showLogisticsTrackPopup(String orderNo) {
        LogisticsTracePopup logisticsTracePopup = new LogisticsTracePopup(getContext(), orderNo);
        logisticsTracePopup.showPopupWindow();
    }

    /**
     * An empty or null number stops here with a toast; otherwise the user must confirm before any
     * permission request is made.
     */
    private void doContractService(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("未发现商家联系方式");
            return;
        }

        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("是否拨打 " + phoneNumber);
        promptPopup.setConfirmText("拨打");
        promptPopup.withConfirmClick(v -> {
            // Built inside the confirm click because it needs getView(), and shown only on denial.
            // It offers a button that opens the app settings.
            PermissionListener dialogOnDeniedPermissionListener =
                    SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                            .withOpenSettingsButton(R.string.str_opening)
                            .build();

            Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phoneNumber);
                        }
                    }, dialogOnDeniedPermissionListener)).check();
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * Asks for confirmation, then removes the order on the server. On success the row at the
     * position captured at click time is removed locally, with no reload.
     */
    private void doDeleteOrder(final int position, final String tid) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        promptPopup.withConfirmClick(v -> {

            showLoading();

            RetrofitClient
                    .getInstance()
                    .getApiService()
                    .removeOrder(tid)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        hideLoading();
                        // Removal relies on the position still pointing at the same row when the
                        // response arrives.
                        mOrderItemAdapter.remove(position);
                        showToast("删除订单成功");
                    }, e -> {
                        hideLoading();
                        showToast(e.getMessage());
                        Timber.e(e, e.getMessage());
                    });

        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * After confirmation and a successful cancel, the row's status is set locally to
     * TRADE_CLOSED_BY_SYSTEM instead of reloading the page.
     */
    private void doCancelOrder(int position, final String tid) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("取消订单后，本单享有的优惠将一并取消，请确认是否继续？");
        promptPopup.withConfirmClick(v -> {

            showLoading();

            RetrofitClient
                    .getInstance()
                    .getApiService()
                    .cancelOrder(tid)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        hideLoading();
                        mOrderItemAdapter.getItem(position).setStatus("TRADE_CLOSED_BY_SYSTEM");
                        // Redraws the whole list so convert binds this row again with its new
                        // status.
                        mOrderItemAdapter.notifyDataSetChanged();
                        showToast("取消订单成功");
                    }, e -> {
                        hideLoading();
                        showToast(e.getMessage());
                        Timber.e(e, e.getMessage());
                    });
        }, true).showPopupWindow();
    }

    /**
     * After confirmation, a successful receipt confirm only posts an OrderEvent. The row updates
     * when onOrderEvent reloads the list, not here.
     */
    private void doConfirmOrder(int position, final String tid) {
        new PromptPopup(getContext())
                .setContent("确定是否已收到货？")
                .withConfirmClick(v -> {

                            showLoading();

                            RetrofitClient
                                    .getInstance()
                                    .getApiService()
                                    .confirmOrder(tid)
                                    .map(new ResultTransformFunction<>())
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(o -> {
                                        hideLoading();
                                        EventBus.getDefault().post(new OrderEvent(YJGOrderListFragment.this, OrderEvent.TYPE_UPDATE_DATA, tid));
                                    }, e -> {
                                        hideLoading();
                                        showToast(e.getMessage());
                                        Timber.e(e, e.getMessage());
                                    });

                        },
                        true)
                .showPopupWindow();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }


    /**
     * Binds one card per OrderVO. It also starts and stops each row's payment countdown as rows
     * attach to and detach from the window.
     */
    class OrderItemAdapter extends BaseQuickAdapter<OrderVO, BaseViewHolderExt> {

        public OrderItemAdapter(List<OrderVO> items) {
            super(R.layout.fragment_order_list_item, items);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, OrderVO orderVO) {

            // A row with no goods returns here before any view is set, so none of its fields or
            // click listeners are bound.
            List<OrderVO.GoodsBean> orderInfoVOS = orderVO.getOrder();
            if (orderInfoVOS == null || orderInfoVOS.isEmpty()) {
                return;
            }
            OrderVO.GoodsBean goodsBean = orderInfoVOS.get(0);
            // Shows at most three thumbnails. For example, five goods yield a sublist of indexes 0
            // to 2, while the count text below still reports all five.
            List<OrderVO.GoodsBean> goodsList = orderInfoVOS.subList(0, Math.min(3, orderInfoVOS.size()));

            boolean isPickup = "pickup".equals(orderVO.getShipping_type());
            orderVO.getIs_ziti();

            RecyclerView picRV = holder.getView(R.id.rv_goods_list);
            // Rows are recycled and convert runs on every bind. Without this check each rebind
            // would add another spacer to the nested list and widen its gaps.
            int decorationCount = picRV.getItemDecorationCount();
            if (decorationCount == 0) {
                picRV.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.transparent)
                        .sizeResId(R.dimen.dp_10)
                        .build());
            }

            // A fresh thumbnail adapter is set on every bind, so a recycled row never shows the
            // previous order's pictures.
            picRV.setAdapter(new GoodsImgItemAdapter(goodsList));

            holder
                    .setTextDrawable(R.id.tv_shop_name, orderVO.getShopShippingLabel(), 1)
                    .setTextDrawable(R.id.tv_shop_name, orderVO.getShopLabelImageRes(), 3)
                    .setVisible(R.id.tv_label_pickup, isPickup)
                    .setText(R.id.tv_shop_name, String.format("%s ", orderVO.getShop_name()))
                    .setText(R.id.tv_order_state, orderVO.getOrderStateDesc("normal"))
                    .setText(R.id.tv_order_desc, goodsBean.getTitle())
                    .setText(R.id.tv_standards_desc, goodsBean.getSpec_nature_info())
                    .setText(R.id.tv_count, String.format("共%d件商品", orderVO.getOrder().size()))
                    .setText(R.id.tv_order_no, String.format("订单号：%s", orderVO.getTid()))
                    .setText(R.id.tv_amount, getAmount(orderVO))
                    .setGone(R.id.ly_description, orderInfoVOS.size() == 1)
                    .setGone(R.id.tv_payment_desc, orderVO.isOperationEnable(0))
                    .setGone(R.id.ly_payment_timeout, orderVO.isOperationEnable(0))
                    .setGone(R.id.btn_cancel_order, orderVO.isOperationEnable(1))
                    .setGone(R.id.btn_immediately_payment, orderVO.isOperationEnable(0))
                    .setGone(R.id.btn_delete_order, orderVO.isOperationEnable(11))
                    .setGone(R.id.btn_contract_service, orderVO.isOperationEnable(12))
                    .setGone(R.id.btn_apply_refund, orderVO.isOperationEnable(8))
                    .setGone(R.id.btn_apply_after_sales, orderVO.isOperationEnable(9))
                    .setGone(R.id.btn_refund_detail, orderVO.isOperationEnable(5))
                    .setGone(R.id.btn_immediately_rate, orderVO.isOperationEnable(3))
                    .setGone(R.id.btn_add_rate, orderVO.isOperationEnable(4))
                    .setGone(R.id.btn_delivery_check, orderVO.isOperationEnable(6))
                    .setGone(R.id.btn_logistics_track, orderVO.isOperationEnable(7))
                    .setGone(R.id.btn_confirm_order, orderVO.isOperationEnable(2))
                    .addOnClickListener(R.id.ly_order_item,
                            R.id.tv_shop_name,
                            R.id.btn_cancel_order,
                            R.id.btn_delete_order,
                            R.id.btn_contract_service,
                            R.id.btn_apply_refund,
                            R.id.btn_refund_detail,
                            R.id.btn_apply_after_sales,
                            R.id.btn_immediately_rate,
                            R.id.btn_delivery_check,
                            R.id.btn_logistics_track,
                            R.id.btn_confirm_order,
                            R.id.btn_add_rate,
                            R.id.btn_immediately_payment);
        }

        /**
         * Orders awaiting payment show only the amount still due. All other orders show the
         * payment plus vouchers, small deposit, general card and points. For example, 80 + 10 + 0
         * + 5 + 5 is formatted from 100. The amount is drawn in color_ff101b after a plain prefix.
         */
        private CharSequence getAmount(OrderVO order) {
            CharSequence prefix;
            CharSequence amount;
            if ("WAIT_BUYER_PAY".equals(order.getStatus())) {
                prefix = "待支付金额：";
                amount = PriceUtils.formatPrice(order.getPayment());
            } else {
                prefix = "支付金额：";
                amount = PriceUtils.formatPrice(
                        order.getPayment()
                                + order.getU_voucher()
                                + order.getSmalldeposit()
                                + order.getUsed_generalcard_paymoney()
                                + order.getUsed_point_paymoney()
                );
            }

            return new SpannableStringBuilder()
                    .append(prefix)
                    .append(SpanBuilder
                            .Builder(amount.toString())
                            .drawTextColor(getResources().getColor(R.color.color_ff101b))
                            .build());
        }

        /**
         * Each time a row comes on screen its countdown is restarted from the cancel time minus
         * the TimerHelper clock. This happens for every order, whatever its status.
         */
        @Override
        public void onViewAttachedToWindow(BaseViewHolderExt holder) {
            super.onViewAttachedToWindow(holder);
            // Looked up by layout position; the null check covers a holder whose position no
            // longer maps to an item.
            OrderVO order = mOrderItemAdapter.getItem(holder.getLayoutPosition());
            if (order != null) {

                long endTimeVal = DateUtil.getMicroTimestamp(order.getCancel_time());
                long currentTimestamp = TimerHelper.getInstance().getCurrentTimestamp();

                // For example, a cancel time that converts to 1,000,000 with a current value of
                // 940,000 starts the widget at 60,000. A cancel time already passed gives a
                // negative value.
                long countdowm = endTimeVal - currentTimestamp;

                TimerWidget timerWidget = holder.getView(R.id.ly_payment_timeout);
                // When the countdown ends on an order still waiting for payment, it is marked
                // closed locally, without a server call, and only that row is redrawn. The position
                // is read again at that moment because rows may have moved since the listener was
                // set.
                timerWidget.setOnCountdownEndListener(widget -> {
                    if (!"WAIT_BUYER_PAY".equals(order.getStatus())) return;
                    order.setStatus("TRADE_CLOSED_BY_SYSTEM");
                    mOrderItemAdapter.refreshNotifyItemChanged(holder.getLayoutPosition());
                });
                timerWidget.start(countdowm);
            }
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolderExt holder) {
            // Stops the countdown when a row leaves the screen, so off-screen rows do not tick or
            // fire their end listener; reattaching starts a fresh countdown.
            super.onViewDetachedFromWindow(holder);
            TimerWidget timerWidget = holder.getView(R.id.ly_payment_timeout);
            if (timerWidget != null) {
                timerWidget.stop();
            }
        }
    }


    /**
     * Binds each goods entry passed in by convert to one thumbnail, loaded from its pic_path.
     */
    class GoodsImgItemAdapter extends BaseQuickAdapter<OrderVO.GoodsBean, BaseViewHolderExt> {

        public GoodsImgItemAdapter(List<OrderVO.GoodsBean> items) {
            super(R.layout.fragment_order_list_img_item, items);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, OrderVO.GoodsBean goodsBean) {
            holder.loadImage(R.id.iv_picture, getContext(), goodsBean.getPic_path());
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of one trade type's orders, fetched with the "service" type,
 * and turns each row's taps into detail screens, web pages, cancel or delete requests, phone calls
 * or a payment popup. onLazyInitView reads the trade type from the arguments, registers for
 * OrderEvent, wires the refresh layout and the adapter, then loads page 1. Refresh, load-more and
 * matching OrderEvents all go through getOrderListByType, and all of them share the page counter.
 * Each response's trades are flattened into OrderVO rows by getOrderListByOderInfo.
 * OrderItemAdapter binds each row, sets each action button's visibility from isOperationEnable,
 * and runs a payment countdown while the row is attached. PromiseItemAdapter fills each row's
 * nested promise list.
 */
package com.obvario.ecstore.features.order;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.bean.vo.OrderInfoVO;
import com.obvario.ecstore.features.bean.vo.OrderVO;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.ContactsServicePopup;
import com.obvario.ecstore.features.popup.PaymentPopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.store.StoreHomeFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class YJGConsumeOrderListFragment extends BaseFragment {

    /**
     * Argument key for the trade type, which is read in onLazyInitView and sent as the first
     * parameter of every list request.
     */
    public static final String EXTRA_TRADE_TYPE = "orderTradeType";

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.rv_order_list)
    RecyclerView mOrderListRV;

    /**
     * Stays null until onLazyInitView runs, which is why onOrderEvent checks it before use.
     */
    OrderItemAdapter mOrderItemAdapter;
    /**
     * Created on the first payment tap and reused for every later payment.
     */
    PaymentPopup mPaymentPopup;

    /**
     * Page size sent with each request; paging stops on an empty trades list, not on a short page.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Next page to request: reset to 1 by every non-load-more fetch and raised by one after each
     * non-empty response.
     */
    int page = 1;
    String orderTradeType;

    /**
     * Reloads from page 1, with the loading overlay, when the event's order number equals the tid
     * of a loaded row; events for orders not in the list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        if (mOrderItemAdapter != null) {
            List<OrderVO> orders = mOrderItemAdapter.getData();
            for (OrderVO order : orders) {
                if (event.getOrderNo().equals(order.getTid())) {
                    getOrderListByType(true, false);
                }
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The fragment must be created with arguments, because getArguments() is dereferenced
        // directly.
        orderTradeType = getArguments().getString(EXTRA_TRADE_TYPE);
        mRefreshLy.setEnableRefresh(true);
        // A pull refresh reloads page 1 without the loading overlay; both request callbacks call
        // finishRefresh to stop the pull indicator.
        mRefreshLy.setOnRefreshListener(refreshLayout -> getOrderListByType(false, false));
        mOrderItemAdapter = new OrderItemAdapter(null);
        mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
        mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Load-more stays off until the first non-empty page turns it on; with a preload number of
        // 3, the next page is requested when the list is 3 items from its end.
        mOrderItemAdapter.setEnableLoadMore(false);
        mOrderItemAdapter.setPreLoadNumber(3);
        mOrderItemAdapter.setOnLoadMoreListener(() -> getOrderListByType(false, true));
        mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        // Adds 6dp transparent gaps between cards, plus one above the first card and one below the
        // last.
        mOrderListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mOrderListRV.setAdapter(mOrderItemAdapter);
        getOrderListByType(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consume_order_list;
    }

    /**
     * Gets the row's order by adapter position and branches on the tapped child's id. A child
     * reaches this listener only if convert registers it with addOnClickListener.
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return (adapter, view, position) -> {
            OrderVO order = mOrderItemAdapter.getItem(position);

            switch (view.getId()) {
                case R.id.ly_order_item:

                    startConsumeOrderDetail(order);

                    break;
                case R.id.tv_shop_name:
                    // The shop name leads to the store only when is_shopping is 1; in the same
                    // case, convert draws the arrow on the shop name.
                    if (order.getIs_shopping() == 1) {
                        ((SupportFragment) getParentFragment()).start(StoreHomeFragment.newInstance(order.getShop_id()));
                    }
                    break;
                case R.id.btn_cancel_order:
                    doCancelOrder(position, order.getTid());
                    break;
                case R.id.btn_delete_order:
                    doDeleteOrder(position, order.getTid());
                    break;
                case R.id.btn_contract_service:
                    doContractMerchant(order.getPhone());
                    // phone
                    break;
                case R.id.btn_apply_refund:
                    // web page
                    startWebPage(String.format(Constant.web.URL_APPLY_REFUND, order.getTid()));
                    break;
                case R.id.btn_refund_detail:
                    // web page
                    startWebPage(String.format(Constant.web.URL_REFUND_DETAIL, order.getAftersales_bn()));
                    break;
                case R.id.btn_immediately_rate:
                    // web page
                    startWebPage(String.format(Constant.web.URL_CONSUMER_RATE, order.getTid(), order.getTid()));
                    break;
                case R.id.btn_add_rate:
                    // web page
                    startWebPage(String.format(Constant.web.URL_CONSUMER_RATE_ADDITIONAL, order.getTid(), order.getTid()));
                    break;
                case R.id.btn_immediately_payment:
                    showPaymentPopup(order);
                    break;
            }
        };
    }

    /**
     * Web pages go through BaseLoginIfNeed, with the parent fragment as the navigation host.
     */
    private void startWebPage(String url) {
        BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, (SupportFragment) getParentFragment());
    }

    /**
     * Single list loader. loading shows the overlay; isLoadMore keeps the current page and appends
     * rows, while any other call resets to page 1 and replaces the data. Both success and failure
     * hide the overlay and finish the refresh.
     */
    private void getOrderListByType(boolean loading, boolean isLoadMore) {

        if (loading) {
            showLoading();
        }

        if (!isLoadMore) {
            page = 1;
        }

        // The raw API result is mapped to OrderInfoVO by ResultTransformFunction before it reaches
        // the subscriber.
        Observable<OrderInfoVO> observable = RetrofitClient.getInstance().getApiService()
                .getOrderListByTradeWithType(orderTradeType, page, PAGE_SIZE, "service")
                .map(new ResultTransformFunction<>());
        // The request is run on the io scheduler, delivered on the main thread, and disposed at
        // DESTROY_VIEW, so the callbacks never touch the refresh layout or the adapter after the
        // view is gone.
        observable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderListVO -> {
                    hideLoading();

                    mRefreshLy.finishRefresh();

                    // Clears the load-more loading state before the new rows are appended.
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreComplete();
                    }

                    List<OrderInfoVO.TradesBean> trades = orderListVO.getTrades();
                    // Paging counts trades, but the list shows one row per OrderVO, so a page can
                    // add more than PAGE_SIZE rows.
                    List<OrderVO> orderVOS = getOrderListByOderInfo(orderListVO);
                    if (isLoadMore) {
                        mOrderItemAdapter.addData(orderVOS);
                    } else {
                        mOrderItemAdapter.setNewData(orderVOS);
                    }

                    // Paging continues while trades is non-empty, even if it is shorter than
                    // PAGE_SIZE; a null or empty trades ends load-more. Example: after page 1
                    // succeeds page becomes 2.
                    if (trades != null && !trades.isEmpty()) {
                        page++;
                        mOrderItemAdapter.setEnableLoadMore(true);
                    } else {
                        mOrderItemAdapter.loadMoreEnd(true);
                    }

                }, throwable -> {
                    // On failure the page counter is left as it was, so loadMoreFail lets the user
                    // retry the same page; for example, a failed page 3 is requested again as page
                    // 3.
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreFail();
                    }
                    showToast(throwable.getMessage());
                });

    }

    /**
     * Concatenates the orders of each trade in response order and skips null or empty lists. It
     * always returns a list, which may be empty. Example: trades holding 2 and 1 orders give 3
     * rows.
     */
    @NonNull
    private List<OrderVO> getOrderListByOderInfo(OrderInfoVO orderListVO) {
        List<OrderVO> list = new ArrayList<>();
        List<OrderInfoVO.TradesBean> trades = orderListVO.getTrades();
        if (trades != null && !trades.isEmpty()) {
            for (OrderInfoVO.TradesBean trade : trades) {
                List<OrderVO> orders = trade.getOrders();
                if (orders != null && !orders.isEmpty()) {
                    for (OrderVO order : orders) {
                        list.add(order);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Fills the shared popup with this order's number, amount, service flag and ziti flag. Once
     * payment succeeds, the order number travels through an OrderEvent back to onOrderEvent, which
     * reloads page 1 if the order is still listed.
     */
    private void showPaymentPopup(OrderVO order) {
        String orderId = order.getTid();
        double paymentAmount = order.getPayment();
        int isService = order.getIs_ser();
        // The popup is built once; the listener is set on every call so it posts the order number
        // of the order being paid.
        if (mPaymentPopup == null) {
            mPaymentPopup = new PaymentPopup(getContext(), order.isOversea());
        }
        mPaymentPopup.setOnPaymentListener(() -> {
                page = 1;
                // Posts the event 500 ms later on the root view, with the order number captured
                // when the popup was opened.
                getRootView().postDelayed(() -> {

                    EventBus.getDefault().post(new OrderEvent(this,
                            99, orderId));
                }, 500);
            });
        mPaymentPopup.setOrderNoWithPaymentAmount(orderId, paymentAmount,
                isService, order.getIs_ziti());
        mPaymentPopup.showPopupWindow();
    }

    /**
     * Asks for confirmation with a warning that deletion cannot be undone, then calls removeOrder.
     * The position and order id are captured at tap time.
     */
    private void doDeleteOrder(final int position, final String orderId) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        promptPopup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance().getApiService()
                    .removeOrder(orderId)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        hideLoading();
                        // Removes only the local row with no reload, so the page counter is
                        // unchanged.
                        mOrderItemAdapter.remove(position);
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    });
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * After confirmation, cancels the order on the server and updates the row locally instead of
     * refetching.
     */
    private void doCancelOrder(final int position, final String orderId) {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("取消订单后，本单享有的优惠将一并取消，请确认是否继续？");
        promptPopup.withConfirmClick(view -> {
            showLoading();
            RetrofitClient.getInstance().getApiService()
                    .cancelOrder(orderId)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        hideLoading();
                        OrderVO order = mOrderItemAdapter.getItem(position);
                        // Setting TRADE_CLOSED_BY_SYSTEM and rebinding every row lets convert
                        // recompute the state text and hide buttons that no longer apply.
                        order.setStatus("TRADE_CLOSED_BY_SYSTEM");
                        mOrderItemAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    });
        }, true).showPopupWindow();
    }

    /**
     * A null or empty value does nothing. A value starting with "[" is parsed as a JSON list of
     * numbers and shown in ContactsServicePopup; for example, a two-element array gives two
     * entries. If parsing throws, the whole string is treated as a single number and offered for a
     * call.
     */
    private void doContractMerchant(final String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (mobile.startsWith("[")) {
            try {
                List<String> mobiles = JsonHelper.parseJson2List(mobile, String.class);
                ContactsServicePopup contactsServicePopup = new ContactsServicePopup(getContext());
                contactsServicePopup.setTelList(mobiles);
                contactsServicePopup.showPopupWindow();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("是否拨打" + mobile);
        promptPopup.setConfirmText("拨打");
        promptPopup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Denial feedback is a snackbar on the fragment's root view, with a button that
                // opens the app settings.
                SnackbarOnDeniedPermissionListener deniedPermissionListener =
                        SnackbarOnDeniedPermissionListener.Builder.with(getView(),
                                "权限被拒绝，请授权后使用")
                                .withOpenSettingsButton(R.string.str_opening)
                                .build();
                // The composite listener notifies both listeners: the base one places the call on
                // grant, and the snackbar one reacts to denial.
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(final PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), mobile);
                            }
                        }, deniedPermissionListener))
                        .check();

            }
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * Orders with is_paybill of 1 open the pay-bill detail, and all others open the regular
     * detail. Both screens are pushed on the parent, which must be a SupportFragment because of
     * the cast.
     */
    private void startConsumeOrderDetail(OrderVO order) {
        if (order.getIs_paybill() == 1) {
            ((SupportFragment) getParentFragment()).start(
                    YJGPayBillOrderDetailFragment.newInstance(order.getTid()));
        } else {
            ((SupportFragment) getParentFragment()).start(
                    YJGOrderDetailFragment.newInstance(order.getTid()));
        }
    }

    /**
     * Binds one order card per OrderVO. Its attach and detach hooks start and stop each row's
     * payment countdown.
     */
    class OrderItemAdapter extends BaseQuickAdapter<OrderVO, BaseViewHolderExt> {
        public OrderItemAdapter(List<OrderVO> datas) {
            super(R.layout.fragment_consume_order_list_item, datas);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderVO order) {
            // The first goods entry supplies the picture, title and promise list, so getOrder()
            // must contain at least one entry.
            OrderVO.GoodsBean firstGood = order.getOrder().get(0);
            boolean waitPayment = "WAIT_BUYER_PAY".equals(order.getStatus());

            String paymentTitle = waitPayment ? "待支付金额" : "支付金额";
            // A waiting order shows only payment. Any other order adds the deposit, voucher,
            // points and general-card amounts; for example, 80 + 10 + 5 + 3 + 2 is shown as a
            // total of 100.
            String paymentAmount = waitPayment ?
                    PriceUtils.formatPrice(order.getPayment()).toString() :
                    PriceUtils.formatPrice(order.getPayment() +
                            order.getSmalldeposit() +
                            order.getU_voucher() +
                            order.getUsed_point_paymoney() +
                            order.getUsed_generalcard_paymoney()).toString();
            // The count shows how many goods entries the order has, not the summed quantity.
            // is_paybill switches between the arrive-shop block and the pay-bill block. Each
            // action view's visibility comes from isOperationEnable with its own code, and every
            // tappable view is registered so the child-click listener receives it.
            helper.loadImageWithPlaceHolder(R.id.iv_goods_picture, YJGConsumeOrderListFragment.this.getContext(), firstGood.getPic_path())
                    .setTextDrawable(R.id.tv_shop_name, order.getIs_shopping() == 1 ? R.drawable.ic_arrow_right_big : 0, 1)
                    .setTextDrawable(R.id.tv_shop_name, order.getShopLabelImageRes(), 3)
                    .setText(R.id.tv_shop_name, String.format("%s ", order.getShop_name()))
                    .setText(R.id.tv_order_state, order.getOrderStateDesc("service"))
                    .setText(R.id.tv_order_desc, firstGood.getTitle())
                    .setText(R.id.tv_count, String.format("x%d", order.getOrder().size()))
                    .setText(R.id.tv_order_no, String.format("订单号：%s", order.getTid()))
                    .setText(R.id.tv_amount, String.format("%s：%s", paymentTitle, paymentAmount))
                    .setGone(R.id.ly_arrive_shop, order.getIs_paybill() == 0)
                    .setGone(R.id.ly_payment_bill, order.getIs_paybill() == 1)
                    .setGone(R.id.tv_order_no, order.getIs_paybill() != 1)
                    .setText(R.id.tv_payment_bill_no, String.format("订单编号：%s", order.getTid()))
                    .setText(R.id.tv_payment_bill_money, String.format("消费金额：%s", PriceUtils.formatPrice(order.getTotal_fee())))
                    .setGone(R.id.ly_order_operating, order.isOperationEnable(-1))
                    .setGone(R.id.tv_payment_desc, order.isOperationEnable(0))
                    .setGone(R.id.ly_payment_timeout, order.isOperationEnable(0))
                    .setGone(R.id.btn_cancel_order, order.isOperationEnable(1))
                    .setGone(R.id.btn_immediately_payment, order.isOperationEnable(0))
                    .setGone(R.id.btn_delete_order, order.isOperationEnable(11))
                    .setGone(R.id.btn_contract_service, order.isOperationEnable(12))
                    .setGone(R.id.btn_apply_refund, order.isOperationEnable(8))
                    .setGone(R.id.btn_refund_detail, order.isOperationEnable(5))
                    .setGone(R.id.btn_immediately_rate, order.isOperationEnable(3))
                    .setGone(R.id.btn_add_rate, order.isOperationEnable(4))
                    .addOnClickListener(R.id.ly_order_item, R.id.tv_shop_name, R.id.btn_cancel_order, R.id.btn_delete_order,
                            R.id.btn_contract_service, R.id.btn_apply_refund, R.id.btn_refund_detail, R.id.btn_immediately_rate,
                            R.id.btn_add_rate, R.id.btn_immediately_payment);

            // The nested list gets a new wrapping flex-row layout manager and a new adapter on
            // every bind.
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_promise_list);
            recyclerView.setLayoutManager(new FlexboxLayoutManager(YJGConsumeOrderListFragment.this.getContext(), FlexDirection.ROW, FlexWrap.WRAP));
            recyclerView.setAdapter(new PromiseItemAdapter(firstGood.getPromise_info()));
        }

        /**
         * Starts the row's countdown each time the row appears, using the cancel time minus
         * TimerHelper's current timestamp. getItem gives null for an out-of-range position, and
         * that case is skipped.
         */
        @Override
        public void onViewAttachedToWindow(BaseViewHolderExt holder) {
            super.onViewAttachedToWindow(holder);
            OrderVO order = mOrderItemAdapter.getItem(holder.getLayoutPosition());
            if (order != null) {
                long startTimeStamp = DateUtil.getMicroTimestamp(order.getCancel_time())
                        - TimerHelper.getInstance().getCurrentTimestamp();
                TimerWidget ly_payment_timeout = (TimerWidget) holder.getView(R.id.ly_payment_timeout);
                // When the countdown ends on an order still waiting for payment, the row is
                // marked closed and rebound at its current position.
                ly_payment_timeout.setOnCountdownEndListener(timerWidget -> {
                    if (!"WAIT_BUYER_PAY".equals(order.getStatus())) return;
                    order.setStatus("TRADE_CLOSED_BY_SYSTEM");
                    mOrderItemAdapter.refreshNotifyItemChanged(holder.getLayoutPosition());
                });
                ly_payment_timeout.start(startTimeStamp);
            }
        }

        /**
         * Stops the countdown when the row leaves the window, so only attached rows keep timers
         * running; reattaching restarts the timer with a freshly computed remaining time.
         */
        @Override
        public void onViewDetachedFromWindow(BaseViewHolderExt holder) {
            super.onViewDetachedFromWindow(holder);
            TimerWidget ly_payment_timeout = (TimerWidget) holder.getView(R.id.ly_payment_timeout);
            if (ly_payment_timeout != null) {
                ly_payment_timeout.stop();
            }
        }
    }

    /**
     * Binds each promise's logo and text into a row's nested flex list.
     */
    class PromiseItemAdapter extends BaseQuickAdapter<PromiseVO, BaseViewHolderExt> {
        public PromiseItemAdapter(List<PromiseVO> datas) {
            super(R.layout.fragment_consume_order_promise_item, datas);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromiseVO promise) {
            helper.loadImage(R.id.iv_promise_logo, YJGConsumeOrderListFragment.this.getContext(), promise.getLogo())
                    .setText(R.id.tv_promise_desc, promise.getContent());
        }
    }
}

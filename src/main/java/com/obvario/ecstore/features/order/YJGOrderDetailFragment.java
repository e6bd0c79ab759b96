/*
 * Shows one order's details: it fetches the order by number, fills a single layout through chained
 * view setters, and wires every action button to a server call or a web page. One binding pass,
 * bindOrderInfo, branches three ways: service orders get a consume header with vouchers, normal
 * orders get a goods list, and supermarket, pickup and presale orders each add their own blocks.
 * Actions such as cancel, pay and confirm post an OrderEvent, and this fragment's own subscriber
 * answers any OrderEvent by fetching the order again, which keeps the screen and the order lists
 * in step. The fetched response is kept in mOrderDetailVO, and most handlers read it at click
 * time, so they act on whatever was bound last.
 */
package com.obvario.ecstore.features.order;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaoliu.spanlite.SpanBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.bean.vo.OrderDetailVO;
import com.obvario.ecstore.features.bean.vo.OrderVO;
import com.obvario.ecstore.features.bean.vo.OverseaAuthVO;
import com.obvario.ecstore.features.bean.vo.PickupVO;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.features.bean.vo.RedPacketVO;
import com.obvario.ecstore.features.bean.vo.ZiTiVO;
import com.obvario.ecstore.features.gloablshopping.GlobalShoppingFragment;
import com.obvario.ecstore.features.gloablshopping.SpecificFragment;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.ContactsServicePopup;
import com.obvario.ecstore.features.popup.LogisticsTracePopup;
import com.obvario.ecstore.features.popup.PaymentPopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.popup.RedPacketPopup;
import com.obvario.ecstore.features.store.StoreHomeFragment;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.widget.WrapTextView;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

/**
 * Build it with newInstance so the order number is in the arguments. mOrderDetailVO is null until
 * the first fetch succeeds; the goods, ticket and action handlers dereference it without a check,
 * because their views only show data after a bind.
 */
public class YJGOrderDetailFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and onLazyInitViewExt reads back into orderNo.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";


    @BindView(R.id.tv_state_desc)
    TextView mStateDescTV;
    @BindView(R.id.iv_state)
    ImageView mStateIV;
    @BindView(R.id.tv_create_time)
    TextView mCreateTimeTV;
    @BindView(R.id.tv_goods_list)
    RecyclerView mGoodsListRV;
    @BindView(R.id.tv_expanded)
    TextView mExpandedTV;
    /**
     * Countdown widget restarted at the end of every bindOrderInfo; when it ends, the listener set
     * there may close the order locally.
     */
    @BindView(R.id.ly_payment_timeout)
    TimerWidget mPaymentTimeoutLy;
    /**
     * Hidden by default in this code's flow; getRedBagInfo makes it visible only when the red
     * packet response carries the user's own entry.
     */
    @BindView(R.id.iv_markets_red_bag)
    ImageView mMarketsRedBagIV;

    @BindView(R.id.rv_consume_promise_list)
    RecyclerView mConsumePromiseRV;


    /**
     * Label of the voucher expand row; toggleExpandedTicketsState switches its text and arrow.
     */
    @BindView(R.id.tv_toggle_ticket)
    TextView mToggleTicketTV;

    // 支付汇总
    @BindView(R.id.tv_discount_amount)
    TextView mDiscountAmountTV;


    /**
     * Part of the payment channel row; it shows order.getPayment() when that row is visible.
     */
    @BindView(R.id.tv_payment_amount)
    TextView mPaymentAmountTV;
    @BindView(R.id.ly_payment_channel)
    View mPaymentChannelLy;
    @BindView(R.id.tv_payment_channel)
    TextView mPaymentChannelTV;
    /**
     * Row shown only while the order waits for payment; it repeats the same payment amount as the
     * amount still to pay.
     */
    @BindView(R.id.ly_surplus_payment)
    View mSurplusPaymentLy;
    @BindView(R.id.tv_surplus_payment)
    TextView mSurplusPaymentTV;


    // 积分支付
    @BindView(R.id.point_payment_channel)
    View mPointPaymentChannelLV;
    @BindView(R.id.point_payment_channel_amount)
    TextView mPointPaymentChannelTV;
    @BindView(R.id.tv_point_payment)
    TextView mPointPaymentTV;

    // 通用卡支付
    @BindView(R.id.deposit_payment)
    View mDepositCardPaymentChannelLV;
    @BindView(R.id.tv_deposit_payment_amount)
    TextView mDepositCardPaymentChannelTV;
    @BindView(R.id.tv_deposit_payment)
    TextView mDepositCardPaymentTV;

    /**
     * Created once with no data in onLazyInitViewExt. It normally holds the first three goods, or
     * all of them when expanded; its item count doubles as the expanded flag.
     */
    GoodsItemAdapter mGoodsItemAdapter;
    /**
     * Created again on each bind of a service order that passes the voucher status check. It stays
     * null for other orders, which is safe only because the expand row is shown in that same case.
     */
    TicketItemAdapter mTicketItemAdapter;


    /**
     * Read from the arguments; used for the first fetch, for every OrderEvent refresh and for the
     * red packet query.
     */
    String orderNo;

    /**
     * Created on the first payment tap and then reused, so its constructor flag and success
     * listener come from the order bound at that first tap.
     */
    PaymentPopup mPaymentPopup;

    /**
     * Latest bound response, replaced on each successful fetch; the field and the bindOrderInfo
     * parameter share a name, so lambdas use this.mOrderDetailVO to read the field.
     */
    OrderDetailVO mOrderDetailVO;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Only way shown to pass the order number; onLazyInitViewExt calls getArguments() without a
     * null check.
     */
    public static YJGOrderDetailFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_NO, orderNo);
        YJGOrderDetailFragment fragment = new YJGOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the three views bound through ButterKnife; every other button gets its listener
     * inside bindOrderInfo on each bind.
     */
    @OnClick({R.id.iv_goback, R.id.tv_expanded, R.id.ly_expands_tickets})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_goback) {
            autoBack();
        } else if (id == R.id.tv_expanded) {
            toggleExpandedGoodsState();
        } else if (id == R.id.ly_expands_tickets) {
            toggleExpandedTicketsState();
        }
    }

    /**
     * Decides where back goes. If the previous fragment is an order list or one of the shopping
     * screens, it simply pops. Otherwise it starts a fresh order list and pops back to
     * MainFragment, picking the consume list for service orders. Example: opened from a push page
     * with a service order, back shows YJGConsumeOrderFragment with TYPE_ALL above MainFragment.
     * When there is no previous fragment, nothing happens.
     */
    private void autoBack() {

        ISupportFragment fragment = getPreFragment();
        if (fragment != null) {
            if (fragment instanceof YJGOrderFragment || fragment instanceof SupermarketsFragment
                    || fragment instanceof GlobalShoppingFragment || fragment instanceof SpecificFragment
                    || fragment instanceof YJGConsumeOrderFragment) {
                pop();
            } else if (mOrderDetailVO != null && mOrderDetailVO.getTrade().isService()) {
                startWithPopTo(YJGConsumeOrderFragment.newInstance(YJGConsumeOrderFragment.TYPE_ALL), MainFragment.class, false);
            } else {
                startWithPopTo(YJGOrderFragment.newInstance(YJGOrderFragment.TYPE_ALL, false), MainFragment.class, false);
            }
        }
    }

    /**
     * Any OrderEvent refetches this order, including the ones this fragment posts itself.
     * Confirm-receipt and payment-success depend on that round trip to refresh the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent orderEvent) {
        // refresh order detail
        getOrderDetailInfo(orderNo);
    }

    /**
     * Always consumes the back press, even when autoBack finds no previous fragment and does
     * nothing.
     */
    @Override
    public boolean onBackPressedSupport() {
        autoBack();
        return true;
    }

    /**
     * Reapplies the white status bar and title bar offset each time the fragment becomes visible,
     * since another screen may have changed them.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)   //这里是状态栏的颜色
                .init();
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        orderNo = getArguments().getString(EXTRA_ORDER_NO);

        mGoodsItemAdapter = new GoodsItemAdapter(null);
        // Item taps read mOrderDetailVO, which is already set once items exist. Supermarket orders
        // open the container fragment with shop and goods ids; all others open the wrapped detail
        // page with the goods id only.
        mGoodsItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            String shopId = mOrderDetailVO.getTrade().getShop_id();
            String goodsId = mGoodsItemAdapter.getItem(position).getItem_id();
            if (mOrderDetailVO.getTrade().isMarkets()) {
                Bundle args = new Bundle();
                args.putString("shopId", shopId);
                args.putString("goodsId", goodsId);
                GoodsDetailContainerFragment containerFragment
                        = new GoodsDetailContainerFragment();
                containerFragment.setArguments(args);
                start(containerFragment);
            } else {
                start(GoodsDetailWrapFragment.newInstance(goodsId));
            }
        });
        // The divider is added here once; bindOrderInfo only swaps the adapter data, so repeated
        // binds do not stack dividers.
        mGoodsListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_1_half)
                .colorResId(R.color.color_e8e8e8)
                .build());
        mGoodsListRV.setAdapter(mGoodsItemAdapter);
        getOrderDetailInfo(orderNo);
    }

    /**
     * Loads the order on an IO thread, maps the response through ResultTransformFunction, and
     * binds it on the main thread. The DESTROY_VIEW binding drops the result if the view is gone.
     * On failure it hides the loader, toasts the throwable's message and logs it. The trailing 0
     * is passed to the API as is.
     */
    private void getOrderDetailInfo(String orderId) {
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .getOrderDetail(orderId, 0)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                            hideLoading();
                            bindOrderInfo(orderInfo);
                        },
                        throwable -> {
                            hideLoading();
                            showToast(throwable.getMessage());
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Binds a whole response and can run many times: after each fetch and when the countdown ends.
     * It reads two models: info.trade for shop, receiver and payment-split fields, and the OrderVO
     * for status, goods, fees and allowed operations. Most sections set visibility explicitly each
     * time, so a rebind after a status change hides rows that no longer apply.
     */
    private void bindOrderInfo(final OrderDetailVO mOrderDetailVO) {
        this.mOrderDetailVO = mOrderDetailVO;
        OrderDetailVO.InfoBean.TradeBean trade = mOrderDetailVO.getInfo().getTrade();
        final OrderVO order = mOrderDetailVO.getTrade();

        // The waiting-payment flag gates the payment type, points and channel rows, the amount-due
        // row and the countdown listener.
        final boolean isWaitingPay = order.getStatus().equals("WAIT_BUYER_PAY");
        final boolean isService = trade.getIs_ser() == 1;
        final boolean isZiTi = trade.getIs_ziti() == 1;
        // Pickup comes from the shipping type string, while ZiTi comes from the info trade flag.
        // Both are checked separately, and both can affect the shop info block below.
        final boolean isPickup = "pickup".equals(order.getShipping_type());

        // Wraps the root view so setters can be chained. In this code setGone(id, true) shows the
        // view and false hides it, for example the normal header is shown when the order is not a
        // service order.
        BaseViewHolderExt holderExt = new BaseViewHolderExt(getRootView());
        holderExt.setGone(R.id.ly_normal_header, !isService)
                .setGone(R.id.ly_payment_state, !isZiTi)
                .setGone(R.id.ly_consumed_header, isService)
                .setGone(R.id.ly_shop_info, isService)
                .setGone(R.id.ly_normal_goods, !isService);

        if (isService) {
            //支付服务 order 列表只有一个
            final OrderVO.GoodsBean goodsBean = order.getOrders().get(0);

            // Inside this branch the argument is always "service".
            String orderStatus = order.getOrderStateDesc(isService ? "service" : "normal");
            mConsumePromiseRV.setAdapter(new PromiseItemAdapter(goodsBean.getPromise_info()));
            // The shop name view receives two drawables, at positions 3 and 1, before its text is
            // set; order labels come from the OrderVO.
            holderExt.loadImageWithPlaceHolder(R.id.iv_consume_picture, getContext(),
                    goodsBean.getPic_path())
                    .setTextDrawable(R.id.tv_consume_shop_name,
                            order.getShopLabelImageRes(),
                            3)
                    .setTextDrawable(R.id.tv_consume_shop_name,
                            order.getShopShippingLabel(),
                            1)
                    .setTextFormatPrice(R.id.tv_consume_price, goodsBean.getPrice())
                    .setText(R.id.tv_consume_shop_name, trade.getShop_name())
                    .setText(R.id.tv_consume_order_state, orderStatus)
                    .setVisible(R.id.tv_consume_order_state, true)
                    .setText(R.id.tv_consume_order_desc, goodsBean.getTitle())
                    .setText(R.id.tv_consume_count, String.format("x%d", goodsBean.getNum()))
                    .setOnClickListener(R.id.tv_consume_shop_name, v -> {
                        // Shop taps open the store home only when is_shopping is 1; otherwise the
                        // tap does nothing.
                        if (order.getIs_shopping() == 1) {
                            String shopId = this.mOrderDetailVO.getTrade().getShop_id();
                            start(StoreHomeFragment.newInstance(shopId));
                        }
                    })
                    .setOnClickListener(R.id.ly_consume_order_item, v -> start(GoodsDetailWrapFragment.newInstance(goodsBean.getItem_id())));

            // Vouchers are listed only for orders not paid by bill and not waiting for payment or
            // closed. Example: is_paybill 0 with status TRADE_FINISHED shows them, while
            // TRADE_CLOSED_BY_SYSTEM skips the block and leaves its visibility untouched.
            if (order.getIs_paybill() == 0
                    && !order.getStatus().equals("WAIT_BUYER_PAY")
                    && !order.getStatus().equals("TRADE_CLOSED")
                    && !order.getStatus().equals("TRADE_CLOSED_BY_SYSTEM")) {

                // Vouchers come from getTradeInfo().getOrders(), not from the goods list of
                // getTrade().
                final List<OrderVO.GoodsBean> tickets = mOrderDetailVO.getTradeInfo().getOrders();
                holderExt.setGone(R.id.ly_tickets, true)
                        .setGone(R.id.ly_ticket, true)
                        .setGone(R.id.rv_ticket_list, true)
                        .setText(R.id.tv_ticket_validity, String.format("有效期至：%s", DateUtil.formatTime(order.getVrt_end_time(), "yyyy-MM-dd")))
                        .setGone(R.id.ly_expands_tickets, tickets.size() > 2);
                mTicketItemAdapter = new TicketItemAdapter(tickets.subList(0, Math.min(2, tickets.size())));
                RecyclerView rvTickets = holderExt.getView(R.id.rv_ticket_list);
                // The RecyclerView keeps its decorations across binds, so the divider is added
                // only when none exists yet.
                if (rvTickets.getItemDecorationCount() == 0) {
                    rvTickets.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                            .colorResId(R.color.color_e8e8e8)
                            .sizeResId(R.dimen.dp_1_half)
                            .build());
                }
                rvTickets.setAdapter(mTicketItemAdapter);
            }
        } else {
            // Normal-order header: state icon, state text and last-operation text come from the
            // OrderVO. The contact icon dials the shop mobile only when it is non-empty.
            holderExt.setImageResource(R.id.iv_state, order.getOrderStateImageRes())
                    .setText(R.id.tv_state_desc, order.getOrderDetailStateDesc(isService ? "service" : "normal"))
                    .setText(R.id.tv_create_time, order.getLastOperatorDesc())
                    .setOnClickListener(R.id.iv_contract_service, v -> {
                        if (!TextUtils.isEmpty(trade.getShop_mobile())) {
                            AppUtil.makeCallPhoneDial(getContext(), trade.getShop_mobile());
                        }
                    });
            // The pickup code is drawn as a one-dimensional barcode. The pickup block is visible
            // only in WAIT_BUYER_PICKUP; any other status hides it on rebind.
            if (isPickup) {
                holderExt.setImageBitmap(R.id.iv_goods_code, GetBitmapUtil.CreateOneDCode(order.getPickup_code()))
                        .setGone(R.id.ly_pickup, "WAIT_BUYER_PICKUP".equals(order.getStatus()))
                        .setText(R.id.tv_code_number, String.format("向店员出示此码%s", order.getPickup_code()));
            }

            // For orders flagged is_sup, the supermarket pickup area is shown, then filled for
            // self-pickup or for delivery.
            if (order.getIs_sup() == 1) {
                holderExt.setGone(R.id.ly_markets_pickup, true);
                if (isZiTi) {
                    ZiTiVO ziti = mOrderDetailVO.getZiti();
                    // Without ZiTi data the self-pickup details stay unfilled, though the outer
                    // supermarket area is already shown.
                    if (null != ziti) {
                        WrapTextView tv_markets_code_number = (WrapTextView) holderExt.getView(R.id.tv_markets_code_number);
                        tv_markets_code_number.setText(ziti.getCode());
                        holderExt.setGone(R.id.ly_markets_pickup_info, true)
                                .setImageBitmap(R.id.iv_bar_code, GetBitmapUtil.CreateOneDCode(ziti.getCode()))
                                .setGone(R.id.ly_shop_info, true)
                                .setText(R.id.tv_shop_name, ziti.getShop())
                                .setText(R.id.tv_shop_address, ziti.getAddr())
                                .setText(R.id.tv_business_hours, String.format("营业时间：%s-%s", trade.getOperate_start_time(), trade.getOperate_end_time()))
                                .setGone(R.id.tv_business_hours, true)
                                .setGone(R.id.tv_take_tips, true)
                                .setText(R.id.tv_markets_pickup_time, DateUtil.formatTime(order.getDelivery_time(), "yyyy-MM-dd HH:mm"))
                                .setText(R.id.tv_contract_merchant, ziti.getPhone())
                                .setGone(R.id.tv_contract_merchant, true)
                                .setOnClickListener(R.id.btn_nav, v -> AppUtil.openGaoDeMap(getContext(), trade.getShop_latitude(), trade.getShop_longitude(), trade.getShop_name()))
                                .setOnClickListener(R.id.tv_contract_merchant, v -> {
                                    if (!TextUtils.isEmpty(ziti.getPhone())) {
                                        AppUtil.makeCallPhoneDial(getContext(), ziti.getPhone());
                                    }
                                });
                    }
                } else {
                    // Delivery case: shows the arrival time. It also replaces the contact icon's
                    // listener set in the header above, so for these orders the icon offers the
                    // trade phone list instead of the shop mobile.
                    holderExt.setGone(R.id.ly_markets_pickup_arrive, true)
                            .setText(R.id.tv_markets_pickup_arrive_time, DateUtil.formatTime(order.getDelivery_time(), "MM月dd日 HH:mm"))
                            .setOnClickListener(R.id.iv_contract_service, v -> {
                                // With a null or empty phone list the tap does nothing; otherwise
                                // the list is copied into an array for makePhoneCall.
                                List<String> phones = trade.getPhone();
                                if (phones != null && !phones.isEmpty()) {
                                    String[] phoneArray = new String[phones.size()];
                                    phones.toArray(phoneArray);
                                    AppUtil.makePhoneCall(getContext(), phoneArray);
                                }
                            });
                }

                // Asked again on every bind of a supermarket order; the result only ever shows the
                // red packet icon.
                getRedBagInfo();
            }

            // 订单商品
            final List<OrderVO.GoodsBean> goodsList = order.getOrders();
            // The shop name gets a trailing space after the two label drawables. Tapping it opens
            // the shop web page through the login gate, and only when is_shopping is 1.
            holderExt.setTextDrawable(R.id.tv_shop, order.getShopLabelImageRes(), 3)
                    .setTextDrawable(R.id.tv_shop, order.getShopShippingLabel(), 1)
                    .setText(R.id.tv_shop, trade.getShop_name() + " ")
                    .setGone(R.id.tv_label_pickup, isPickup)
                    .setOnClickListener(R.id.tv_shop, v -> {
                        if (order.getIs_shopping() == 1) {
                            String url = Constant.web.URL_SHOP_HOME + trade.getShop_id();
                            BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, this);
                        }
                    });
            // The label text is reset on every bind while the list shrinks back to at most three
            // goods. Example: seven goods show three with the label visible; three goods show all
            // and hide it.
            mExpandedTV.setText("查看所有商品");
            mExpandedTV.setVisibility(goodsList.size() > 3 ? View.VISIBLE : View.GONE);
            mGoodsItemAdapter.setNewData(goodsList.subList(0, Math.min(goodsList.size(), 3)));
        }

        // Runs after the branch above, so for pickup orders this data overwrites any shop name,
        // address and hours the ZiTi block set.
        if (isPickup) {
            // 店铺信息
            final PickupVO pickupVO = order.getPickup_info();
            if (pickupVO != null) {
                holderExt.setGone(R.id.ly_shop_info, true)
                        .setText(R.id.tv_shop_name, trade.getShop_name() + " ")
                        .setText(R.id.tv_shop_address, pickupVO.getPickup_address())
                        .setText(R.id.tv_business_hours, String.format("营业时间：%s-%s", pickupVO.getPickup_start_time(), pickupVO.getPickup_end_time()))
                        .setGone(R.id.tv_business_hours, true)
                        .setGone(R.id.tv_take_tips, true)
                        .setText(R.id.tv_take_tips, "温馨提示：请于营业时间前来提取")
                        .setOnClickListener(R.id.btn_nav, v -> AppUtil.openGaoDeMap(getContext(), pickupVO.getPickup_lat(), pickupVO.getPickup_lng(), pickupVO.getPickup_address()));
            }
        }

        // 预售信息
        if (order.getIs_preshell() == 1) {
            if (isPickup) {
                // 自提
                String hours = order.getTakeDeliveryHours();
                // The pickup window's value is drawn in red after its prefix; the line is hidden
                // when the window text is empty, and the tip text is replaced by the presale
                // version.
                holderExt.setText(R.id.tv_take_delivery_hours, new SpannableStringBuilder()
                        .append(SpanBuilder.Builder("提货时间：").build())
                        .append(SpanBuilder.Builder(hours).drawTextColor(getResources().getColor(R.color.color_ff4050)).build()))
                        .setGone(R.id.tv_take_delivery_hours, !TextUtils.isEmpty(hours))
                        .setGone(R.id.tv_take_tips, true)
                        .setText(R.id.tv_take_tips, "温馨提示：请于提货日期内的营业时间前来自提");
            } else {
                // 外送
                holderExt.setGone(R.id.tv_delivery_date, true)
                        .setText(R.id.tv_delivery_date, String.format("发货时间：%s", order.getTakeDeliveryHours()));
            }
        }

        // Service orders show the merchant's address, hours and phone. The navigation tap rereads
        // this.mOrderDetailVO at click time, so it uses the latest bound coordinates.
        if (isService) {
            // 店家信息
            holderExt.setGone(R.id.ly_shop_info, true)
                    .setText(R.id.tv_shop_name, trade.getShop_name() + " ")
                    .setText(R.id.tv_contract_merchant, trade.getShop_mobile())
                    .setGone(R.id.tv_contract_merchant, true)
                    .setText(R.id.tv_shop_address, trade.getShop_addr())
                    .setText(R.id.tv_business_hours, String.format("营业时间：%s", trade.getBusinessHours()))
                    .setGone(R.id.tv_business_hours, true)
                    .setOnClickListener(R.id.tv_contract_merchant, v -> doContractMerchant())
                    .setOnClickListener(R.id.btn_nav, v -> {
                        if (this.mOrderDetailVO != null) {
                            OrderDetailVO.InfoBean.TradeBean shopTrade = this.mOrderDetailVO.getInfo().getTrade();
                            double lat = shopTrade.getShop_latitude();
                            double lng = shopTrade.getShop_longitude();
                            AppUtil.openGaoDeMap(getContext(), lat, lng, shopTrade.getShop_addr());
                        }
                    });
        }

        // 订单号、订单时间
        holderExt.setText(R.id.tv_order_no, order.getTid())
                .setText(R.id.tv_order_time, DateUtil.formatTime(order.getCreated_time(), "yyyy-MM-dd HH:mm:ss"))
                .setGone(R.id.ly_payment_type, !isWaitingPay)
                .setText(R.id.tv_payment_type, order.getPay_name())
                .setGone(R.id.ly_mobile, isService)
                .setText(R.id.tv_mobile, order.getReceiver_mobile())
                .setGone(R.id.ly_integral, !isWaitingPay)
                .setText(R.id.tv_integral, String.format("%s积分", order.getObtain_point_fee()))
                .setGone(R.id.ly_remark, !TextUtils.isEmpty(order.getTrade_memo()))
                .setText(R.id.tv_remark, order.getTrade_memo());

        // 海外实名认证
        final OverseaAuthVO auth = mOrderDetailVO.getOversea_infos();
        // The real-name block is filled only when oversea info is present, with the ID number
        // passed through StringUtil.getHideCardNo.
        if (auth != null) {
            holderExt.setGone(R.id.ly_oversea_auth, true)
                    .setText(R.id.tv_auth_name, auth.getUsername())
                    .setText(R.id.tv_card_no, StringUtil.getHideCardNo(auth.getID_card()));
        }

        // 收货地址
        holderExt.setGone(R.id.ly_receiver_address, !isPickup && !isZiTi && !isService)
                .setText(R.id.tv_receiver_nickname, trade.getReceiver_name())
                .setText(R.id.tv_receiver_mobile, trade.getReceiver_mobile())
                .setText(R.id.tv_receiver_address,
                        new SpannableStringBuilder()
                                .append(TextUtils.isEmpty(trade.getReceiver_state())
                                        ? "" : trade.getReceiver_state())
                                .append(TextUtils.isEmpty(trade.getReceiver_city())
                                        ? "" : trade.getReceiver_city())
                                .append(TextUtils.isEmpty(trade.getReceiver_district())
                                        ? "" : trade.getReceiver_district())
                                .append(!TextUtils.isEmpty(trade.getReceiver_address())
                                        ? trade.getReceiver_address() : ""));

        // Invoice text by type: "notuse" gives the no-invoice label; "normal" gives the personal
        // paper label when the name is "individual", otherwise the invoice title plus a paper
        // suffix. Any other type leaves the text null.
        String invoice;
        if ("notuse".equals(order.getInvoice_type())) {
            invoice = "不开发票";
        } else if ("normal".equals(order.getInvoice_type())) {
            invoice = "individual"
                    .equals(order.getInvoice_name()) ? "个人发票（纸质）" :
                    order.getInvoice_main() + "（纸质）";
        } else {
            invoice = null;
        }
        // 发票
        holderExt.setGone(R.id.ly_invoice, !isService)
                .setText(R.id.tv_invoice_desc, invoice);

        // 支付明细
        holderExt.setTextFormatPrice(R.id.tv_total_amount, order.getTotal_fee())
                .setGone(R.id.ly_freight_amount, order.getPost_fee() > 0)
                .setText(R.id.tv_freight_amount, PriceUtils.formatPriceWithSymbol(order.getPost_fee(), "+"))
                .setGone(R.id.ly_coupons_amount, trade.getLastcard() > 0)
                .setText(R.id.tv_coupons_amount, PriceUtils.formatPriceWithSymbol(trade.getLastcard(), "-"))
                .setGone(R.id.ly_discount_amount, order.getDiscount_fee() > 0)
                .setText(R.id.tv_discount_amount, PriceUtils.formatPriceWithSymbol(order.getDiscount_fee(), "-"))
                .setText(R.id.tv_order_amount, PriceUtils.formatPrice(trade.getTotalAmount()));

        // 优惠抵值
        holderExt.setGone(R.id.ly_voucher, trade.getU_voucher() > 0)
                .setText(R.id.tv_voucher, PriceUtils.formatPrice(trade.getU_voucher()))
                .setGone(R.id.ly_small_deposit, trade.getSmalldeposit() > 0)
                .setText(R.id.tv_small_deposit, PriceUtils.formatPrice(trade.getSmalldeposit()))
                .setGone(R.id.deposit_payment, trade.getUsed_generalcard_paymoney() > 0)
                .setText(R.id.tv_deposit_payment_amount, PriceUtils.formatPrice(trade.getUsed_generalcard_paymoney()))
                .setGone(R.id.point_payment_channel, trade.getUsed_point_paymoney() > 0)
                .setText(R.id.point_payment_channel_amount, PriceUtils.formatPrice(trade.getUsed_point_paymoney()));
        // The general card and points labels are fixed here, not taken from the layout.
        mDepositCardPaymentTV.setText("通用卡");
        mPointPaymentTV.setText("积分");

        // 支付汇总
        mPaymentChannelLy.setVisibility(order.getPayment() > 0
                && !isWaitingPay
                && "online".equals(order.getPay_type()) ? View.VISIBLE : View.GONE);
        mPaymentChannelTV.setText(order.getPay_name());
        mPaymentAmountTV.setText(PriceUtils.formatPrice(order.getPayment()));
        mSurplusPaymentLy.setVisibility(isWaitingPay ? View.VISIBLE : View.GONE);
        mSurplusPaymentTV.setText(PriceUtils.formatPrice(order.getPayment()));

        // 订单状态、支付区域、支付时效
        holderExt.setGone(R.id.ly_order_state, order.isOperationEnable(-1))
                .setGone(R.id.tv_payment_desc, order.isOperationEnable(0))
                .setGone(R.id.ly_payment_timeout, order.isOperationEnable(0))

                // 取消订单
                .setGone(R.id.btn_cancel_order, order.isOperationEnable(1))
                // 立即支付
                .setGone(R.id.btn_immediately_payment, order.isOperationEnable(0))
                // 删除订单
                .setGone(R.id.btn_delete_order, order.isOperationEnable(11))
                // 联系客服
                .setGone(R.id.btn_contract_service, order.isOperationEnable(12))
                // 申请退款
                .setGone(R.id.btn_apply_refund, order.isOperationEnable(8))
                // 退款详情
                .setGone(R.id.btn_refund_detail, order.isOperationEnable(5))
                // 申请售后
                .setGone(R.id.btn_apply_after_sales, order.isOperationEnable(9))
                // 立即评价
                .setGone(R.id.btn_immediately_rate, order.isOperationEnable(3))
                // 追加评价
                .setGone(R.id.btn_add_rate, order.isOperationEnable(4))

                // 物流跟踪
                .setGone(R.id.btn_logistics_track, order.isOperationEnable(7))
                // 确认收货
                .setGone(R.id.btn_confirm_order, order.isOperationEnable(2))

                .setOnClickListener(R.id.btn_cancel_order, v -> doCancelOrder())
                .setOnClickListener(R.id.btn_immediately_payment, v -> showPaymentPopup())
                .setOnClickListener(R.id.btn_delete_order, v -> doDeleteOrder())
                .setOnClickListener(R.id.btn_contract_service, v -> doContractMerchant())
                .setOnClickListener(R.id.btn_apply_refund, v -> startWebPage(String.format(Constant.web.URL_APPLY_REFUND, this.mOrderDetailVO.getTrade().getTid())))
                .setOnClickListener(R.id.btn_refund_detail, v -> startWebPage(String.format(Constant.web.URL_REFUND_DETAIL, this.mOrderDetailVO.getTrade().getAftersales_bn())))
                .setOnClickListener(R.id.btn_apply_after_sales, v -> showApplyAfterSalesPopup(this.mOrderDetailVO.getTrade().getTid()))
                .setOnClickListener(R.id.btn_immediately_rate, v -> {
                    // Both rating buttons choose the template by isMarkets and pass the trade id
                    // twice, once for each placeholder in the template.
                    if (order.isMarkets()) {
                        startWebPage(String.format(Constant.web.URL_MARKETS_RATE
                                , this.mOrderDetailVO.getTrade().getTid(), this.mOrderDetailVO.getTrade().getTid()));
                    } else {
                        startWebPage(String.format(Constant.web.URL_COMMENT_ADD
                                , this.mOrderDetailVO.getTrade().getTid(), this.mOrderDetailVO.getTrade().getTid()));
                    }
                })
                .setOnClickListener(R.id.btn_add_rate, v -> {
                    if (order.isMarkets()) {
                        startWebPage(String.format(Constant.web.URL_MARKETS_RATE
                                , this.mOrderDetailVO.getTrade().getTid(), this.mOrderDetailVO.getTrade().getTid()));
                    } else {
                        startWebPage(String.format(Constant.web.URL_COMMENT_ADD
                                , this.mOrderDetailVO.getTrade().getTid(), this.mOrderDetailVO.getTrade().getTid()));
                    }
                })
                .setOnClickListener(R.id.btn_logistics_track, v -> showLogisticsTrackPopup(this.mOrderDetailVO.getTrade().getTid()))
                .setOnClickListener(R.id.btn_confirm_order, v -> doConfirmOrder(this.mOrderDetailVO.getTrade().getTid()));

        // Time left is the cancel time from DateUtil.getMicroTimestamp minus TimerHelper's current
        // timestamp. Example: 1000 and 400 give 600 for the widget. Once the cancel time has
        // passed the value is zero or negative.
        final long timeout = DateUtil.getMicroTimestamp(trade.getCancel_time())
                - TimerHelper.getInstance().getCurrentTimestamp();
        // Only orders bound as waiting for payment react. The listener marks the local order
        // closed by the system and rebinds, which hides the pay actions and makes this listener
        // return early on its next end. It then posts an OrderEvent, so this fragment and the
        // lists refetch the server state.
        mPaymentTimeoutLy.setOnCountdownEndListener(timer -> {
            if (!isWaitingPay) {
                return;
            }
            order.setStatus("TRADE_CLOSED_BY_SYSTEM");
            bindOrderInfo(this.mOrderDetailVO);
            EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, order.getTid()));
        });
        // Restarted on every bind, including orders not waiting for payment; whether it shows
        // follows the code 0 visibility set above.
        mPaymentTimeoutLy.start(timeout);
    }

    /**
     * Asks for the order's red packet info. Only when the response has the user's own entry does
     * it copy the max amount and remaining count into the info object and show the icon; the icon
     * is never hidden here. Failures are only logged.
     */
    private void getRedBagInfo() {
        RetrofitClient.getInstance()
                .getApiService()
                .getOrderRedPacketInfo(orderNo)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(redPacketDetailVO -> {
                            // 红包信息
                            RedPacketVO mRedPacketVO = redPacketDetailVO.getInfo();
                            if (redPacketDetailVO.getMy() != null) {
                                mRedPacketVO.setMaxRedMoney(String.valueOf(redPacketDetailVO.getMaxRedMoney()));
                                mRedPacketVO.setNum(redPacketDetailVO.getRest_num());
                                mMarketsRedBagIV.setVisibility(View.VISIBLE);
                                mMarketsRedBagIV.setOnClickListener(v -> showRedPacketPopup(mRedPacketVO));
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                        });
    }

    /**
     * Opens the red packet popup for this order number, already in the opened state.
     */
    private void showRedPacketPopup(RedPacketVO redPacketInfo) {
        RedPacketPopup popup = new RedPacketPopup(getContext());
        popup.setOrderNo(orderNo);
        popup.setRedPacketInfo(redPacketInfo);
        popup.setOpened(true);
        popup.showPopupWindow();
    }

    /**
     * Every web action in this screen opens through this builder with only a URL.
     */
    private void startWebPage(final String url) {
        start(new YJGWebFragment.Builder().setUrl(url).build());
    }

    private void showLogisticsTrackPopup(final String orderId) {
        new LogisticsTracePopup(getContext(), orderId).showPopupWindow();
    }

    /**
     * Shows the after-sales choice from the bottom, sliding in and out over 400 ms, and closes on
     * an outside touch. Return and refund fill their URL templates with the order id and false,
     * and each choice also dismisses the popup.
     */
    private void showApplyAfterSalesPopup(final String orderId) {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_after_sales)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutSideTouch(true)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1f, 400))
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.ly_return, v -> {
                            final String url = String.format(Constant.web.URL_APPLY_AFTER_SALES_RETURN, orderId, false);
                            start(new YJGWebFragment.Builder().setUrl(url).build());
                        }, true)
                        .withClick(R.id.ly_refund, v -> {
                            final String url = String.format(Constant.web.URL_APPLY_AFTER_SALES_REFUND, orderId, false);
                            start(new YJGWebFragment.Builder().setUrl(url).build());
                        }, true))
                .show();
    }

    /**
     * Contacts the merchant using the info trade's shop mobile, doing nothing when the order is
     * unloaded or the number is empty. A value starting with "[" is parsed as a JSON list and
     * shown in a chooser. If parsing throws, the error is printed and the raw string falls through
     * to the single-number prompt.
     */
    private void doContractMerchant() {
        if (mOrderDetailVO == null) {
            return;
        }
        // 联系客服
        final String telStr = mOrderDetailVO.getInfo().getTrade().getShop_mobile();
        if (TextUtils.isEmpty(telStr)) {
            return;
        }
        if (telStr.startsWith("[")) {
            try {
                List<String> phones = JsonHelper.parseJson2List(telStr, String.class);
                ContactsServicePopup popup = new ContactsServicePopup(getContext());
                popup.setTelList(phones);
                popup.showPopupWindow();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + telStr);
        popup.setConfirmText("拨打");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A denial shows a snackbar on this fragment's view with a button that opens the
                // app settings.
                SnackbarOnDeniedPermissionListener deniedPermissionListener =
                        SnackbarOnDeniedPermissionListener.Builder
                                .with(YJGOrderDetailFragment.this.getView(), "权限被拒绝，请授权后使用")
                                .withOpenSettingsButton(R.string.str_opening)
                                .build();
                // CALL_PHONE is checked only after the user confirms; the composite listener
                // places the call on grant and shows the snackbar on denial.
                Dexter.withActivity(YJGOrderDetailFragment.this.getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(YJGOrderDetailFragment.this.getContext(), telStr);
                            }
                        }, deniedPermissionListener))
                        .check();

            }
        }, true);
        popup.showPopupWindow();
    }

    /**
     * The adapter's count serves as the state. Above three items counts as expanded, so the tap
     * collapses to the first three; otherwise it shows every item. Example with seven goods: three
     * go to seven, seven go back to three. The toggle is visible only with more than three goods,
     * so subList(0, 3) has enough items.
     */
    private void toggleExpandedGoodsState() {

        OrderVO vo = mOrderDetailVO.getTrade();

        if (mGoodsItemAdapter.getItemCount() > 3) {
            mExpandedTV.setText("查看所有商品");
            mExpandedTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            mGoodsItemAdapter.setNewData(vo.getOrders().subList(0, 3));
        } else {
            mExpandedTV.setText("收起");
            mExpandedTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            mGoodsItemAdapter.setNewData(vo.getOrders());
        }
    }

    /**
     * Same toggle for vouchers with a threshold of two. It needs mTicketItemAdapter, which exists
     * once a service order passes the voucher check, the only case in which this row is shown.
     */
    private void toggleExpandedTicketsState() {

        List<OrderVO.GoodsBean> tickets = mOrderDetailVO.getTradeInfo().getOrders();
        if (mTicketItemAdapter.getItemCount() > 2) {
            mToggleTicketTV.setText("查看所有到店券");
            mToggleTicketTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            mTicketItemAdapter.setNewData(tickets.subList(0, 2));
        } else {
            mToggleTicketTV.setText("收起");
            mToggleTicketTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            mTicketItemAdapter.setNewData(tickets);
        }
    }

    /**
     * After confirmation, cancels on the server. On success it refetches directly and also posts
     * an OrderEvent, so this screen's own subscriber fetches once more. Since subscribeOn applies
     * wherever it sits, the call still runs on IO and results arrive on the main thread.
     */
    private void doCancelOrder() {
        final String orderId = mOrderDetailVO.getTrade().getTid();
        String content = "取消订单后，本单享有的优惠将一并取消，请确认是否继续？";
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent(content);
        popup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getApiService()
                    .cancelOrder(orderId)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                                hideLoading();
                                getOrderDetailInfo(orderId);

                                // 取消成功，刷新订单列表
                                EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, orderId));
                            },
                            throwable -> {
                                hideLoading();
                                showToast(throwable.getMessage());
                                Timber.e(throwable, throwable.getMessage());
                            });
        }, true);
        popup.showPopupWindow();
    }

    /**
     * After confirmation, removes the order, posts an OrderEvent so lists refresh, then pops this
     * screen. Failures toast and stay.
     */
    private void doDeleteOrder() {
        final String orderId = mOrderDetailVO.getTrade().getTid();
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("订单删除之后，将无法恢复\n确认删除订单？");
        popup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getApiService()
                    .removeOrder(orderId)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                                hideLoading();
                                // 删除成功，刷新订单列表
                                EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, orderId));

                                pop();
                            },
                            throwable -> {
                                hideLoading();
                                showToast(throwable.getMessage());
                                Timber.e(throwable, throwable.getMessage());
                            });
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Confirms receipt. Unlike cancel it does not refetch directly; the posted OrderEvent reaches
     * onOrderEvent, which reloads this order.
     */
    private void doConfirmOrder(final String orderId) {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("确定是否已收到货？");
        popup.withConfirmClick(v -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getApiService()
                    .confirmOrder(orderId)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                                hideLoading();
                                // 确认收货成功，刷新订单列表
                                EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, orderId));
                            },
                            throwable -> {
                                hideLoading();
                                showToast(throwable.getMessage());
                                Timber.e(throwable, throwable.getMessage());
                            });
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Reads the current order each tap to update order number, amount, service flag as the source
     * and ZiTi flag. The popup and its success listener are built once, on the first tap.
     */
    private void showPaymentPopup() {
        final OrderVO order = mOrderDetailVO.getTrade();
        final String orderId = order.getTid();
        final double payment = order.getPayment();
        final int from = order.getIs_ser();
        if (mPaymentPopup == null) {
            mPaymentPopup = new PaymentPopup(getContext(), order.isOversea());
            mPaymentPopup.setOnPaymentListener(() -> {
                // 支付成功刷新页面
                getOrderDetailInfo(orderId);
                EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, orderId));
            });
        }
        mPaymentPopup.setOrderNoWithPaymentAmount(orderId, payment, from, order.getIs_ziti());
        mPaymentPopup.showPopupWindow();
    }

    /**
     * Shows each service promise as a logo and a text line.
     */
    class PromiseItemAdapter extends BaseQuickAdapter<PromiseVO, BaseViewHolderExt> {

        public PromiseItemAdapter(List<PromiseVO> mGoodsItemList) {
            super(R.layout.fragment_consume_order_promise_item, mGoodsItemList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromiseVO item) {
            helper.loadImage(R.id.iv_promise_logo, YJGOrderDetailFragment.this.getContext(), item.getLogo())
                    .setText(R.id.tv_promise_desc, item.getContent());
        }
    }


    /**
     * Lists voucher codes with their state. Tapping an item opens a QR popup only while the
     * voucher counts as unused.
     */
    class TicketItemAdapter extends BaseQuickAdapter<OrderVO.GoodsBean, BaseViewHolderExt> {

        public TicketItemAdapter(List<OrderVO.GoodsBean> mTicketItemList) {
            super(R.layout.fragment_order_detail_consume_header_ticket_list_item, mTicketItemList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderVO.GoodsBean item) {
            // Inserts a space after every four characters. Example: "123456789" becomes "1234 5678
            // 9" and "12345678" becomes "12345678 " split as "1234 5678 " with a trailing space.
            final String ticket = item.getTicket().replaceAll("(.{4})", "$1 ");
            // Must run before the next lines: besides returning the label, it rewrites the item's
            // ticket_status, which enable and the styling below read.
            String state = getTicketStateWithRest(item);
            boolean enable = item.getTicket_status() == 0;
            helper.setText(R.id.tv_ticket_code, ticket)
                    .setText(R.id.tv_ticket_state, state)
                    .setEnabled(R.id.iv_ticket_qr_code, enable)
                    .setOnClickListener(R.id.ly_item, v -> {
                        if (enable) {
                            showTicketQrCodePopup(item.getTicket());
                        }
                    });
            // Status 1 (used) gets strike-through and grey; -1 (expired or refunded) gets a pale
            // code; anything else keeps the active colours.
            if (item.getTicket_status() == 1) {
                helper.setTextStrickout(R.id.tv_ticket_code, ticket)
                        .setTextColorRes(R.id.tv_ticket_code, R.color.color_666666)
                        .setTextColorRes(R.id.tv_ticket_state, R.color.color_666666);

            } else if (item.getTicket_status() == -1) {
                helper.setTextColorRes(R.id.tv_ticket_code, R.color.color_e8e8e8)
                        .setTextColorRes(R.id.tv_ticket_state, R.color.color_666666);
            } else {
                helper.setTextColorRes(R.id.tv_ticket_code, R.color.color_333333)
                        .setTextColorRes(R.id.tv_ticket_state, R.color.color_00938b);
            }
        }

        /**
         * Shows the raw code, not the spaced one, beside a 120 dp square QR bitmap built from it.
         */
        private void showTicketQrCodePopup(final String qrCode) {
            QuickPopup popup = QuickPopupBuilder.with(YJGOrderDetailFragment.this.getContext())
                    .contentView(R.layout.popup_ticket_qrcode)
                    .config(QuickPopupConfig.generateDefault()
                            .withClick(R.id.iv_close, null, true))
                    .show();
            final TextView ticketCodeTV = (TextView) popup.findViewById(R.id.tv_ticket_code);
            ImageView qrCodeIV = (ImageView) popup.findViewById(R.id.tv_ticket_qrcode);
            ticketCodeTV.setText(String.format("消费码：%s", qrCode));
            int width = ScreenUtil.dp2px(120);
            Bitmap bitmap = GetBitmapUtil.createQrCode(qrCode, width, width);
            qrCodeIV.setImageBitmap(bitmap);
        }

        /**
         * Checks in order: already used; whole order expired; closed after payment with
         * after-sales SUCCESS (shown as invalid); any other SUCCESS, WAIT_SELLER_AGREE or
         * REFUNDING (still unused). Example: TRADE_FINISHED with SUCCESS is unused, while
         * TRADE_CLOSED_AFTER_PAY with SUCCESS is invalid. The item's status is normalized to 1, -1
         * or 0 to match.
         */
        private String getTicketStateWithRest(OrderVO.GoodsBean ticket) {
            final String state;
            if (ticket.getTicket_status() == 1) {
                // 已核销
                state = "已使用";
                ticket.setTicket_status(1);
            } else if (mOrderDetailVO.getTrade().getIs_expire() == 1) {
                // 已过期
                state = "已过期";
                ticket.setTicket_status(-1);
            } else if ("TRADE_CLOSED_AFTER_PAY".equals(ticket.getStatus())
                    && "SUCCESS".equals(ticket.getAftersales_status())) {
                // 退款
                state = "已失效";
                ticket.setTicket_status(-1);
            } else if ("SUCCESS".equals(ticket.getAftersales_status())
                    || "WAIT_SELLER_AGREE".equals(ticket.getAftersales_status())
                    || "REFUNDING".equals(ticket.getAftersales_status())) {
                // 申请退款
                ticket.setTicket_status(0);

                state = "未使用";
            } else {
                // 未使用
                state = "未使用";
                ticket.setTicket_status(0);
            }
            return state;
        }
    }

    /**
     * Fills goods rows: picture, formatted price, title, spec text and quantity as "x" plus the
     * count.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<OrderVO.GoodsBean, BaseViewHolderExt> {

        public GoodsItemAdapter(List<OrderVO.GoodsBean> mGoodsItemList) {
            super(R.layout.fragment_order_detail_goods_list_item, mGoodsItemList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderVO.GoodsBean item) {
            helper.loadImage(R.id.iv_picture, YJGOrderDetailFragment.this.getContext(), item.getPic_path())
                    .setTextFormatPrice(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_standards_desc, item.getSpec_nature_info())
                    .setText(R.id.tv_count, String.format("x%d", item.getNum()));
        }
    }
}

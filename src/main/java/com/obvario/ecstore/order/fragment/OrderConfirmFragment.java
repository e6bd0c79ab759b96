/*
 * Drives an order-confirmation screen. It reads the cart and address passed in by open, shows
 * them, and asks the server for a price quote through loadPriceInfo. That quote is requested again
 * after every address change, mode change or refresh event, and any quote still pending is
 * cancelled first. Two delivery modes share the field type: 0 is home delivery and 1 is pickup.
 * Each tab calls checkout, whose result sets isZiti, fills the matching header and reloads the
 * quote, and the quote callback then restyles the tabs and headers from isZiti. submitOrder checks
 * the chosen mode's inputs, builds a Trade from the last quote, the invoice choice and the remark,
 * and hands it to the payment screen.
 */
package com.obvario.ecstore.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.AddressEvent;
import com.obvario.ecstore.event.OrderConfirmEvent;
import com.obvario.ecstore.order.platform.model.InvoiceVat;
import com.obvario.ecstore.order.platform.model.Trade;
import com.obvario.ecstore.order.platform.model.TradeSettlement;
import com.obvario.ecstore.features.order.YJGPaymentFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.api.OrderPriceTask;
import com.obvario.ecstore.order.dialog.InvoiceDialog;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.order.model.InvoiceInfo;
import com.obvario.ecstore.order.model.OrderPriceInfo;
import com.obvario.ecstore.order.widget.OrderConfirmGoodsItem;
import com.obvario.ecstore.order.widget.OrderConfirmHeader;
import com.obvario.ecstore.order.widget.OrderConfirmHeaderForMe;
import com.obvario.ecstore.shopcart.api.CheckoutTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmFragment extends AppBaseFragment {
    private OrderConfirmGoodsItem mGoodsItem;
    private OrderConfirmHeader mHeader;
    private TextView mPriceTextView;
    private TextView mInvoiceTextView;
    private EditText mRemarkEditText;
    /**
     * The quote request most recently started; kept so that a newer request or onDestroy can
     * cancel it.
     */
    private OrderPriceTask mOrderPriceTask;
    /**
     * The last successful quote, null until the first onComplete; submitOrder takes the total
     * amount from it.
     */
    private OrderPriceInfo mOrderPriceInfo;
    private ShopcartInfo mShopcartInfo;
    /**
     * Null means no invoice; only the invoice dialog's callback sets it.
     */
    private InvoiceInfo mInvoiceInfo;
    private OrderConfirmHeaderForMe header_for_me;
    private RelativeLayout rl_go_home;
    private TextView tv_go_home;
    private RelativeLayout rl_let_me;
    private TextView tv_let_me;
    private int cancel_time;
    /**
     * Delivery mode sent with every checkout and quote: 0 for home delivery, 1 for pickup. A tab
     * sets it before its checkout runs, and a failed checkout sets it back.
     */
    private int type = 0;
    /**
     * Pickup address from the last successful type-1 checkout; null until one completes.
     */
    private AddressInfo address_me;
    /**
     * Set just before the first quote so that request skips the loading dialog, because the
     * page-loading state covers it; cleared once a quote completes.
     */
    private boolean isFirst = false;//是否为第一次进入
    /**
     * Only a completed checkout changes it, so it follows the mode the server last accepted, while
     * type can already point at the other mode.
     */
    private boolean isZiti = false;//是否为自提


    /**
     * The extra keys used here must match the ones initialize reads back.
     */
    public static void open(Context context, AddressInfo addressInfo, ShopcartInfo shopcartInfo) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, OrderConfirmFragment.class);
        intent.putExtra("shopcartInfo", shopcartInfo);
        intent.putExtra("addressInfo", addressInfo);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it opens;
        // onSupportVisible later applies ImmersionBar's own keyboard settings.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored because submitOrder's alerts and the invoice dialog use mContext.
        mContext = context;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs every time the fragment becomes visible again, for example on return from the
        // payment screen, so the white status bar and keyboard handling are applied again.
        ImmersionBar.with(this)
                .titleBarMarginTop(getContainer())
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("确认订单");

        getNavigationBar().setShowBackButton(true)
                .setOnClickListener(v -> pop());

        TimeUtils.getInstance().updateTime();
        getContainer().setOverlayArea(15);

        // The cart must be present, since its shopInfo is read on the next line and later by
        // checkout and submitOrder.
        mShopcartInfo = getExtraParcelableFromBundle("shopcartInfo");

        // The shared singleton holds the current shop while this screen is open; each checkout
        // replaces it and onDestroy clears it.
        ShareInfo.getInstance().setConfirmShopInfo(mShopcartInfo.shopInfo);

        AddressInfo addressInfo = getExtraParcelableFromBundle("addressInfo");

        setContentView(R.layout.order_confirm_fragment);
        setBottomView(R.layout.order_confirm_bottom_view);

        mHeader = findViewById(R.id.order_confirm_header);

        mGoodsItem = findViewById(R.id.order_confirm_goods);
        mGoodsItem.setFragment(this);

        header_for_me = getContentView().findViewById(R.id.order_confirm_header_me);
        rl_go_home = getContentView().findViewById(R.id.rl_go_home);
        tv_go_home = getContentView().findViewById(R.id.tv_go_home);
        rl_let_me = getContentView().findViewById(R.id.rl_let_me);
        tv_let_me = getContentView().findViewById(R.id.tv_let_me);

        // Each tab sets type before calling checkout, because checkout sends type and its callback
        // branches on it.
        rl_go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                checkout();
            }
        });

        rl_let_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                checkout();
            }
        });

        mPriceTextView = getBottomView().findViewById(R.id.price);

        getBottomView().findViewById(R.id.submit)
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        submitOrder();
                    }
                });

        mInvoiceTextView = findViewById(R.id.invoice);
        ((ViewGroup) mInvoiceTextView.getParent()).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showInvoiceDialog();
            }
        });

        mRemarkEditText = findViewById(R.id.remark);
        mRemarkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL arrives for the Enter key; it is consumed by hiding the keyboard, and
                // any other editor action is left to the default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    AppUtil.hideSoftInputMethod(getContext(), mRemarkEditText);
                    return true;
                }

                return false;
            }
        });

        mGoodsItem.setRemarkEditText(mRemarkEditText);
        mGoodsItem.setShopcartInfo(mShopcartInfo);
        mHeader.setAddressInfo(addressInfo);

        // Registered before the first load so that refresh and address events arriving during it
        // are handled; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mGoodsItem.setShopcartInfo(mShopcartInfo);
        // The first quote then relies on the page-loading state instead of a dialog.
        isFirst = true;
        onReloadPage();
    }

    @Override
    public void onDestroy() {
        // Unregistering matches the register in initialize. Cancelling the pending quote and
        // clearing the shared shop end this screen's hold on both.
        EventBus.getDefault().unregister(this);
        if (mOrderPriceTask != null) mOrderPriceTask.cancel();

        ShareInfo.getInstance().setConfirmShopInfo(null);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirmEvent(OrderConfirmEvent event) {
        // Other event types are ignored.
        if (event.getType() == OrderConfirmEvent.TYPE_REFRESH) loadPriceInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderAddressEvent(AddressEvent event) {
        // Every branch that changes the home header's address requests a new quote, because with
        // type 0 the quote sends that header's address id.
        switch (event.getType()) {
            case AddressEvent.TYPE_DELETE_ADDRESS:
                AddressInfo addressInfo = mHeader.getAddressInfo();

                // Only deleting the address currently shown clears it; the header also gets the
                // remaining address count.
                if (addressInfo != null && addressInfo.id.equals(event.getAddressId())) {
                    mHeader.setAddressInfo(null);
                    mHeader.setAddressCount(event.getAddressCount());

                    loadPriceInfo();
                }

                break;

            case AddressEvent.TYPE_ADD_ADDRESS:
                // A newly added address is taken only while the header reports isAdd; otherwise
                // the event leaves the header as it is.
                if (mHeader.isAdd()) {
                    mHeader.setAddressInfo(event.getAddressInfo().toAddressInfo());

                    loadPriceInfo();
                }

                break;

            case AddressEvent.TYPE_SELECT_ADDRESS:
                mHeader.setAddressInfo(event.getAddressInfo().toAddressInfo());

                loadPriceInfo();

                break;

            case AddressEvent.TYPE_EDIT_ADDRESS:
                AddressInfo addressInfo1 = mHeader.getAddressInfo();

                if (addressInfo1 != null && addressInfo1.id.equals(event.getAddressId())) {
                    mHeader.setAddressInfo(event.getAddressInfo().toAddressInfo());

                    loadPriceInfo();
                }
                break;

            default:
                break;
        }

        // Every event except a deletion publishes its address to ShareInfo and notifies
        // LocationManager, even an edit of an address the header does not show.
        if (event.getType() != AddressEvent.TYPE_DELETE_ADDRESS) {
            ShareInfo.getInstance().setAddressInfo(event.getAddressInfo().toAddressInfo());
            LocationManager.getInstance().callAddressChange();
        }
    }

    @Override
    protected void onReloadPage() {
        // Both quote callbacks switch the page-loading state off again.
        setPageLoading(true);
        loadPriceInfo();
    }

    private void loadPriceInfo() {
        // The previous request is cancelled before its reference is replaced, so later cancels
        // only ever reach the newest one.
        if (mOrderPriceTask != null) mOrderPriceTask.cancel();

        mOrderPriceTask = new OrderPriceTask(getContext()) {
            @Override
            public void onComplete(OrderPriceTask task, OrderPriceInfo priceInfo) {
                // Styling follows isZiti. For example, after a pickup checkout isZiti is true, so
                // the pickup tab turns red and header_for_me replaces mHeader.
                if (!isZiti) {
                    rl_go_home.setBackground(getResources().getDrawable(R.drawable.back_order_title));
                    rl_let_me.setBackground(getResources().getDrawable(R.drawable.shape_no_select_title));
                    tv_go_home.setTextColor(getResources().getColor(R.color.color_ff101b));
                    tv_let_me.setTextColor(getResources().getColor(R.color.color_333333));
                    Drawable drawable = getResources().getDrawable(R.drawable.ps);
                    // Bounds are required because setCompoundDrawables, unlike the
                    // intrinsic-bounds variant, uses the drawable's own bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_go_home.setCompoundDrawables(drawable, null, null, null);
                    Drawable drawable2 = getResources().getDrawable(R.drawable.zt_b);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_let_me.setCompoundDrawables(drawable2, null, null, null);
                    header_for_me.setVisibility(View.GONE);
                    mHeader.setVisibility(View.VISIBLE);
                    mGoodsItem.setRemarkEditText(mRemarkEditText);
                }
                if (isZiti) {
                    rl_let_me.setBackground(getResources().getDrawable(R.drawable.back_order_title));
                    rl_go_home.setBackground(getResources().getDrawable(R.drawable.shape_no_select_title));
                    tv_let_me.setTextColor(getResources().getColor(R.color.color_ff101b));
                    tv_go_home.setTextColor(getResources().getColor(R.color.color_333333));
                    Drawable drawable = getResources().getDrawable(R.drawable.ps_b);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_go_home.setCompoundDrawables(drawable, null, null, null);
                    Drawable drawable2 = getResources().getDrawable(R.drawable.zt);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_let_me.setCompoundDrawables(drawable2, null, null, null);
                    mHeader.setVisibility(View.GONE);
                    header_for_me.setVisibility(View.VISIBLE);
                }
                // Later quotes show the loading dialog; the dismiss below also closes the dialog
                // that checkout shows.
                isFirst = false;
                DialogUtil.dismissLoadingDialog();
                mOrderPriceInfo = priceInfo;
                mGoodsItem.setOrderPriceInfo(mOrderPriceInfo);
                mPriceTextView.setText(PriceUtils.formatPrice(mOrderPriceInfo.totalPrice));
                setPageLoading(false);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                // The previous mOrderPriceInfo stays in place, so submitOrder can still use the
                // last good quote.
                super.onFail(task);
                setPageLoading(false);
                Run.alert(OrderConfirmFragment.this.getContext(), task.getMessage());
            }
        };

        // The address and time come from the header of the current mode and are left unset when
        // nothing has been chosen; pickup sends address_me.id_me.
        mOrderPriceTask.setShopcartInfo(mShopcartInfo);
        if (type == 0) {
            if (mHeader.getAddressInfo() != null) mOrderPriceTask.setAddrId(mHeader.getAddressInfo().id);
            if (mHeader.getDeliveryTimeInfo() != null) mOrderPriceTask.setDeliveryTime(mHeader.getDeliveryTimeInfo().getTimestamp());
        } else if (type == 1) {
            if (header_for_me.getAddressInfo() != null) mOrderPriceTask.setAddrId(address_me.id_me);
            if (header_for_me.getDeliveryTimeInfo() != null) mOrderPriceTask.setDeliveryTime(header_for_me.getDeliveryTimeInfo().getTimestamp());
        }

        mOrderPriceTask.setType(type);
        // Skipped on the first load, which shows the page-loading state instead.
        if (!isFirst) {
            mOrderPriceTask.setShouldShowLoadingDialog(true);
        }
        mOrderPriceTask.start();
    }

    private void submitOrder() {
        String addr_id = null;
        DeliveryTimeInfo deliveryTimeInfo = null;

        // Checks run in order, and the first failure alerts and returns. An expired time is reset
        // so it must be picked again. Pickup checks only the time.
        if (type == 0) {
            if (mHeader.getAddressInfo() == null) {
                Run.alert(mContext, "请选择收货地址");
                return;
            }

            if (mHeader.getDeliveryTimeInfo() == null) {
                Run.alert(mContext, "请选择送达时间");
                return;
            }

            if (!mHeader.getDeliveryTimeInfo().isValid()) {
                mHeader.resetDeliveryTime();
                Run.alert(mContext, "送达时间已失效，请重新选择");
                return;
            }

            addr_id = mHeader.getAddressInfo().id;
            deliveryTimeInfo = mHeader.getDeliveryTimeInfo();
        } else if (type == 1) {
            if (header_for_me.getDeliveryTimeInfo() == null) {
                Run.alert(mContext, "请选择自提时间");
                return;
            }
            if (!header_for_me.getDeliveryTimeInfo().isValid()) {
                header_for_me.resetDeliveryTime();
                Run.alert(mContext, "自提时间已失效，请重新选择");
                return;
            }

            deliveryTimeInfo = header_for_me.getDeliveryTimeInfo();
            addr_id = address_me.id;
        }

        // An invoice object is always sent. With no invoice chosen it stays empty; an organization
        // sends "unit" with its title, an individual sends only "individual".
        InvoiceVat invoiceVat = new InvoiceVat();

        if (mInvoiceInfo != null) {
            if (mInvoiceInfo.isOrganization) {
                invoiceVat.setTitle("unit");
                invoiceVat.setContent(mInvoiceInfo.title);
            } else {
                invoiceVat.setTitle("individual");
            }
        }

        Trade trade = new Trade();
        trade.setMode("cart");
        trade.setAddressId(addr_id);
        trade.setPaymentType("online");
        trade.setType(1);
        trade.setIsPickup(type);
        // mOrderPriceInfo is null before the first successful response, so the quote is requested
        // again instead of submitting.
        if (mOrderPriceInfo == null) {
            loadPriceInfo();
            return;
        }
        // The quoted total is a string parsed to a double, for example "12.50" becomes 12.5.
        trade.setTotalAmount(Double.parseDouble(mOrderPriceInfo.totalPrice));
        if (deliveryTimeInfo != null) {
            // The timestamp is converted through DateUtil.getPHPTimestamp before it is sent.
            trade.setDeliveryTime(DateUtil.getPHPTimestamp(deliveryTimeInfo.getTimestamp()));
        }
        trade.setMakeInvoiceType(mInvoiceInfo == null ? "notuse" : "normal");
        trade.setInvoice(invoiceVat);
        trade.setMd5_cart_info(mShopcartInfo.md5);
        // cancel_time is in minutes and becomes milliseconds here, for example 30 gives 1,800,000.
        trade.setTimeout(mShopcartInfo.cancel_time * 60 * 1000);
        trade.setShopId(mShopcartInfo.shopInfo.id);

        //商品买家留言
        TradeSettlement tradeSettlement = new TradeSettlement();
        // One settlement entry for the shop carries the buyer's remark from the edit box.
        tradeSettlement.setShopId(mShopcartInfo.shopInfo.id);
        tradeSettlement.setShopType("market");
        tradeSettlement.setShippingType("express");//物流配送类型
        tradeSettlement.setRemark(mRemarkEditText.getText().toString());//买家留言
        trade.setTradeSettlementList(Arrays.asList(tradeSettlement));

        // Pushes the payment fragment with the assembled trade.
        start(YJGPaymentFragment.newInstance(trade));
    }

    private void showInvoiceDialog() {
        // The dialog opens with the current choice. A null result stores no invoice and shows the
        // no-invoice label.
        InvoiceDialog invoiceDialog = new InvoiceDialog(mContext, mInvoiceInfo);

        invoiceDialog.setInvoiceDialogHandler(new InvoiceDialog.InvoiceDialogHandler() {
            @Override
            public void onComplete(InvoiceInfo invoiceInfo) {
                mInvoiceInfo = invoiceInfo;
                mInvoiceTextView.setText(invoiceInfo == null ? "不开发票" : invoiceInfo.toString());
            }
        });

        invoiceDialog.show();
    }

    private void checkout() {
        // Fetches the address and cart for this shop and mode. On success it stores cancel_time,
        // fills the header for the mode, sets isZiti, refreshes the shared shop and reloads the
        // quote, which restyles the tabs.
        CheckoutTask task = new CheckoutTask(getContext(), mShopcartInfo.shopInfo.id, type) {
            @Override
            public void onComplete(AddressInfo addressInfo, ShopcartInfo shopcartInfo) {
                OrderConfirmFragment.this.cancel_time = shopcartInfo.cancel_time;
                if (OrderConfirmFragment.this.type == 0) {
                    isZiti = false;
                    mHeader.setAddressInfo(addressInfo);
                }
                if (OrderConfirmFragment.this.type == 1) {
                    isZiti = true;
                    address_me = addressInfo;
                    header_for_me.setAddressInfo(address_me);
                }
                ShareInfo.getInstance().setConfirmShopInfo(shopcartInfo.shopInfo);
                loadPriceInfo();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // On failure the dialog is dismissed and type returns to the mode of the last
                // completed checkout, which isZiti and the headers still show.
                type = isZiti ? 1 : 0;
                DialogUtil.dismissLoadingDialog();
            }
        };

        // The task alerts its own errors and shows a loading dialog. onFail dismisses that dialog;
        // after a success, the quote callback dismisses it.
        task.setShouldAlertErrorMsg(true);
        task.setShouldShowLoadingDialog(true);
        task.start();
    }
}

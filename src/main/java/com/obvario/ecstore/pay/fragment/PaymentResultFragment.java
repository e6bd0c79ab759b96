/*
 * Shows the screen that follows a payment. The factories put the order code, and optionally the
 * merchant info and order amount, into the arguments. onLazyInitView reads them into fields and
 * renders the amount, and onClick uses those fields to navigate. Looking at the order opens a
 * detail screen chosen by the merchant's operate type, or the order list when no merchant info was
 * passed. Going home pops back to MainFragment and posts an event to select its home tab. The back
 * key is consumed, so the on-screen buttons are the way out.
 */
package com.obvario.ecstore.pay.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.order.paybill.fragment.PayBillOrderDetailFragment;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.fragment.PlatformOrderDetailFragment;
import com.obvario.ecstore.order.service.fragment.ServiceOrderDetailFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.widget.StateButton;

import org.greenrobot.eventbus.EventBus;

// 支付结果
public class PaymentResultFragment extends BaseFragment {

    /**
     * Bundle keys shared by the factories and onLazyInitView. A read under a different key than
     * the write returns null.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";
    public static final String EXTRA_ORDER_MERCHANTLIST_INFO = "merchantList";
    public static final String EXTRA_ORDER_ORDERAMOUNT_INFO = "orderAmount";

    @BindView(R.id.tv_pay_money)
    TextView mPayAmountMoneyTV;
    @BindView(R.id.iv_payment_state)
    ImageView mPaymentState;
    @BindView(R.id.tv_payment_desc)
    TextView mPaymentDescTV;
    @BindView(R.id.btn_go_share_layout)
    LinearLayout mOrderShareLayout;
    @BindView(R.id.btn_look_at_order)
    StateButton mLookAtOrderBtn;

    /**
     * Filled from the arguments in onLazyInitView and passed to whichever detail screen
     * gotoOrderDetail opens. It stays null when no arguments were set.
     */
    String orderCode;
    /**
     * Stays null with the single-argument factory, which sends look-at-order to the plain order
     * list.
     */
    private CheckoutBean.MerchantList mMerchantList;

    /**
     * Stores only the order code, so onLazyInitView finds no merchant info and no amount in the
     * arguments.
     */
    public static PaymentResultFragment newInstance(String orderCode) {
        PaymentResultFragment fragment = new PaymentResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);
        fragment.setArguments(args);
        return fragment;
    }

    public static PaymentResultFragment newInstance(String orderCode, CheckoutBean.MerchantList merchantList, String orderAmount) {
        PaymentResultFragment fragment = new PaymentResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);
        args.putParcelable(EXTRA_ORDER_MERCHANTLIST_INFO, merchantList);
        args.putString(EXTRA_ORDER_ORDERAMOUNT_INFO, orderAmount);
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick({R.id.iv_goback, R.id.btn_go_home, R.id.btn_go_share, R.id.btn_look_at_order})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_home:
                // Pops the stack down to the existing MainFragment without removing it, then the
                // posted event asks for the home tab to be selected.
                popTo(MainFragment.class, false);
                EventBus.getDefault().post(new TabBarEvent().setPageType(0).
                        setEventType(0).setIndex(MainFragment.TAB_INDEX_HOME));
                break;
            case R.id.btn_go_share:
                // 直接分享
                shareOrder();
                break;
            case R.id.btn_look_at_order:
                // 查看订单
                if (mMerchantList != null) {
                    gotoOrderDetail(mMerchantList);
                } else {
                    // startWithPop opens the new screen and removes this one, so backing out of
                    // the order screen does not return to the payment result.
                    startWithPop(new OrderFragment());
                }
                break;
            case R.id.iv_goback:
                pop();
                break;
            default:
                break;
        }
    }

    /**
     * Operate types 0, 1, 2 and 4 open the platform order detail. Type 3 opens the pay-bill detail
     * when the icon text is exactly 买单 and the service detail otherwise. Any other type opens
     * nothing and leaves the user here. For example, type 3 with icon text 买单 starts
     * PayBillOrderDetailFragment with orderCode.
     */
    private void gotoOrderDetail(CheckoutBean.MerchantList merchantList) {
        switch (merchantList.getOperateType()) {
            case 0:
            case 1:
            case 2:
                startWithPop(PlatformOrderDetailFragment.newInstance(orderCode));
                break;
            case 3:
                if ("买单".equals(merchantList.getIconText())) {
                    startWithPop(PayBillOrderDetailFragment.newInstance(orderCode));
                } else {
                    startWithPop(ServiceOrderDetailFragment.newInstance(orderCode));
                }
                break;
            case 4:
                startWithPop(PlatformOrderDetailFragment.newInstance(orderCode));
                break;
            default:
                break;
        }
    }

    private void shareOrder() {
        // TODO 分享
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_result;
    }

    @Override
    public boolean onBackPressedSupport() {
        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility: it pushes the title bar below the status bar, makes
        // the status bar white and lets its icons switch to dark on that light color.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without arguments, orderCode and mMerchantList stay null and the amount view keeps the
        // visibility set by the layout.
        if (getArguments() != null) {
            orderCode = getArguments().getString(EXTRA_ORDER_CODE);
            String orderAmount = getArguments().getString(EXTRA_ORDER_ORDERAMOUNT_INFO);
            mMerchantList = getArguments().getParcelable(EXTRA_ORDER_MERCHANTLIST_INFO);
            // Gray label followed by the amount in red, turned into styled text by Html.fromHtml.
            String moneyFormat = "<font color=\"#757575\">订单金额： </font>" +
                    "<font color=\"#FF2832\">" + orderAmount +
                    "</font>";
            mPayAmountMoneyTV.setText(Html.fromHtml(moneyFormat));
            mPayAmountMoneyTV.setVisibility(View.VISIBLE);
        }
    }


}

// ButterKnife binding of PayBillOrderDetailFragment, written by hand in the style of the generated
// ones (the annotation processor does not run in this build): its @BindView fields and listeners.
package com.obvario.ecstore.order.paybill.fragment;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;

/**
 * Binds one PayBillOrderDetailFragment to its layout. The constructor looks up ll_all and fifteen
 * clickable views in source and sends every click to target.onClick. unbind undoes all of this and
 * may run only once.
 */
public class PayBillOrderDetailFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment being bound. unbind sets it to null, and that null is how a second unbind
     * is detected.
     */
    private PayBillOrderDetailFragment target;

    /**
     * Each clickable view is kept so that unbind can take its listener off again. All fifteen
     * fields are set in the constructor and stay non-null until unbind.
     */
    private View viewIvGoback;
    private View viewTvShop;
    private View viewBtnCancelOrder;
    private View viewBtnApplyAfterSales;
    private View viewBtnContractService;
    private View viewBtnLogisticsTrack;
    private View viewBtnImmediatelyPayment;
    private View viewBtnConfirmOrder;
    private View viewBtnDeleteOrder;
    private View viewLlRight;
    private View viewBtnImmediatelyRate;
    private View viewBtnAddRate;
    private View viewBtnApplyRefund;
    private View viewBtnRefundDetail;
    private View viewBtnDeliveryCheck;

    /**
     * Every lookup is required. If source lacks one of these ids, or ll_all is not a LinearLayout,
     * the constructor throws. Bindings made before the failing lookup stay in place.
     */
    public PayBillOrderDetailFragment_ViewBinding(final PayBillOrderDetailFragment target, View source) {
        this.target = target;
        View view;
        // The text "field 'll_all'" only names this binding in the exception raised when the view
        // is missing or of the wrong type.
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        // The local view is reused for every lookup. Each result is copied into its own field at
        // once, because the listener is attached through view but removed later through the field.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        viewIvGoback = view;
        // The debouncing listener drops a tap that arrives before the library re-enables clicks
        // after the previous one. The anonymous class captures target, so the view keeps the
        // fragment reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onClick has to tell the fifteen sources
                // apart by the view it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onClick'");
        viewTvShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_order, "method 'onClick'");
        viewBtnCancelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply_after_sales, "method 'onClick'");
        viewBtnApplyAfterSales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contract_service, "method 'onClick'");
        viewBtnContractService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logistics_track, "method 'onClick'");
        viewBtnLogisticsTrack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_immediately_payment, "method 'onClick'");
        viewBtnImmediatelyPayment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_order, "method 'onClick'");
        viewBtnConfirmOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_order, "method 'onClick'");
        viewBtnDeleteOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
        viewLlRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_immediately_rate, "method 'onClick'");
        viewBtnImmediatelyRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_rate, "method 'onClick'");
        viewBtnAddRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply_refund, "method 'onClick'");
        viewBtnApplyRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_detail, "method 'onClick'");
        viewBtnRefundDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last lookup. A new clickable view needs a field, a block like this one and
        // the matching two lines in unbind; otherwise its listener stays attached after unbind.
        view = Utils.findRequiredView(source, R.id.btn_delivery_check, "method 'onClick'");
        viewBtnDeliveryCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local and the field is cleared before anything else. A second call
        // therefore meets null and throws instead of touching the views again.
        PayBillOrderDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on ll_all is null in the fragment, so fragment code that runs after unbind
        // must not use it.
        target.ll_all = null;
        // Removing the listener drops the view's reference to the anonymous listener, and through
        // it to the fragment. Nulling the field then lets this binding release the view as well.
        viewIvGoback.setOnClickListener(null);
        viewIvGoback = null;
        viewTvShop.setOnClickListener(null);
        viewTvShop = null;
        viewBtnCancelOrder.setOnClickListener(null);
        viewBtnCancelOrder = null;
        viewBtnApplyAfterSales.setOnClickListener(null);
        viewBtnApplyAfterSales = null;
        viewBtnContractService.setOnClickListener(null);
        viewBtnContractService = null;
        viewBtnLogisticsTrack.setOnClickListener(null);
        viewBtnLogisticsTrack = null;
        viewBtnImmediatelyPayment.setOnClickListener(null);
        viewBtnImmediatelyPayment = null;
        viewBtnConfirmOrder.setOnClickListener(null);
        viewBtnConfirmOrder = null;
        viewBtnDeleteOrder.setOnClickListener(null);
        viewBtnDeleteOrder = null;
        viewLlRight.setOnClickListener(null);
        viewLlRight = null;
        viewBtnImmediatelyRate.setOnClickListener(null);
        viewBtnImmediatelyRate = null;
        viewBtnAddRate.setOnClickListener(null);
        viewBtnAddRate = null;
        viewBtnApplyRefund.setOnClickListener(null);
        viewBtnApplyRefund = null;
        viewBtnRefundDetail.setOnClickListener(null);
        viewBtnRefundDetail = null;
        viewBtnDeliveryCheck.setOnClickListener(null);
        viewBtnDeliveryCheck = null;
    }
}

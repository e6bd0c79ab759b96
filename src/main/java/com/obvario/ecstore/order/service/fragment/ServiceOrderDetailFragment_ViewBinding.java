// ButterKnife binding of ServiceOrderDetailFragment, written by hand in the style of the generated
// ones (the annotation processor does not run in this build): its @BindView fields and listeners.
package com.obvario.ecstore.order.service.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.recyclerView.NoRecyclerView;

/**
 * Connects ServiceOrderDetailFragment to its inflated layout. The constructor looks up twenty-two
 * views by id and stores them in the fragment's fields, then finds seventeen clickable views,
 * keeps each in a private field and gives it a debounced listener that calls the fragment's single
 * onClick. unbind reverses both steps, nulling the fragment's fields and detaching every listener,
 * and it can succeed only once per binding. After unbind, any fragment code that touches these
 * fields sees null.
 */
public class ServiceOrderDetailFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private ServiceOrderDetailFragment target;

    /**
     * These seventeen references exist only so unbind can remove each click listener later; the
     * fragment has no fields of its own for these views.
     */
    private View viewIvGoback;
    private View viewBtnCancelOrder;
    private View viewBtnContractService;
    private View viewLlShopName;
    private View viewBtnImmediatelyPayment;
    private View viewLyConsumeGoods;
    private View viewCallPhone;
    private View viewBtnDeleteOrder;
    private View viewBtnApplyAfterSales;
    private View viewBtnRefundDetail;
    private View viewBtnConfirmOrder;
    private View viewBtnApplyRefund;
    private View viewBtnImmediatelyRate;
    private View viewLlRight;
    private View viewBtnAddRate;
    private View viewBtnDeliveryCheck;
    private View viewBtnLogisticsTrack;

    /**
     * source must be the root of the fragment's already inflated layout, because every lookup
     * below searches under it and fails if a view is absent.
     */
    public ServiceOrderDetailFragment_ViewBinding(final ServiceOrderDetailFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is not found under
        // source or the view is not of the given class, and the quoted description names the field
        // in that error message.
        target.tv_ali_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay_amount, "field 'tv_ali_pay_amount'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
        target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_promotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tv_promotion'", TextView.class);
        target.tv_add_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tv_add_comment'", TextView.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        target.tv_ticket_validity = Utils.findRequiredViewAsType(source, R.id.tv_ticket_validity, "field 'tv_ticket_validity'", TextView.class);
        target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
        target.tv_yxq = Utils.findRequiredViewAsType(source, R.id.tv_yxq, "field 'tv_yxq'", TextView.class);
        target.tv_refund_no = Utils.findRequiredViewAsType(source, R.id.tv_refund_no, "field 'tv_refund_no'", TextView.class);
        target.tv_html = Utils.findRequiredViewAsType(source, R.id.tv_html, "field 'tv_html'", TextView.class);
        target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
        target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
        target.tv_shop_coupons = Utils.findRequiredViewAsType(source, R.id.tv_shop_coupons, "field 'tv_shop_coupons'", TextView.class);
        // The class passed must match the view class declared in the layout, or a superclass of
        // it. Here one list is a plain RecyclerView and the other the app's NoRecyclerView, so
        // swapping them would fail the cast at bind time.
        target.rv_ticket_list = Utils.findRequiredViewAsType(source, R.id.rv_ticket_list, "field 'rv_ticket_list'", RecyclerView.class);
        target.rv_consume_promise_list = Utils.findRequiredViewAsType(source, R.id.rv_consume_promise_list, "field 'rv_consume_promise_list'", NoRecyclerView.class);
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.ly_invoice = Utils.findRequiredViewAsType(source, R.id.ly_invoice, "field 'ly_invoice'", LinearLayout.class);
        target.ly_remarks = Utils.findRequiredViewAsType(source, R.id.ly_remarks, "field 'ly_remarks'", LinearLayout.class);
        target.ll_html = Utils.findRequiredViewAsType(source, R.id.ll_html, "field 'll_html'", LinearLayout.class);
        // Each clickable view is fetched as a plain View because only setOnClickListener is
        // needed. It is saved before the listener is attached so unbind can find it again.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        viewIvGoback = view;
        // ButterKnife's debouncing listener ignores a click that arrives before its re-enable
        // runnable, posted to the clicked view, has run, so a quick double tap calls onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener below calls the same target.onClick, so the fragment has to tell
                // the buttons apart by the id of the view passed as p0.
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
        view = Utils.findRequiredView(source, R.id.btn_contract_service, "method 'onClick'");
        viewBtnContractService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout containers such as this shop-name row, and ll_right further down, take clicks the
        // same way as buttons.
        view = Utils.findRequiredView(source, R.id.ll_shop_name, "method 'onClick'");
        viewLlShopName = view;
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
        view = Utils.findRequiredView(source, R.id.ly_consume_goods, "method 'onClick'");
        viewLyConsumeGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // call_phone follows the same pattern; a view id missing from the layout throws here, so
        // removing it from the XML means removing this block and its unbind lines too.
        view = Utils.findRequiredView(source, R.id.call_phone, "method 'onClick'");
        viewCallPhone = view;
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
        view = Utils.findRequiredView(source, R.id.btn_apply_after_sales, "method 'onClick'");
        viewBtnApplyAfterSales = view;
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
        view = Utils.findRequiredView(source, R.id.btn_confirm_order, "method 'onClick'");
        viewBtnConfirmOrder = view;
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
        view = Utils.findRequiredView(source, R.id.btn_immediately_rate, "method 'onClick'");
        viewBtnImmediatelyRate = view;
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
        view = Utils.findRequiredView(source, R.id.btn_add_rate, "method 'onClick'");
        viewBtnAddRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delivery_check, "method 'onClick'");
        viewBtnDeliveryCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last of the seventeen listeners. Every view bound here needs a matching
        // setOnClickListener(null) and null assignment in unbind.
        view = Utils.findRequiredView(source, R.id.btn_logistics_track, "method 'onClick'");
        viewBtnLogisticsTrack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Order matters: target is read into a local and the field is cleared first, so a repeated
     * call fails fast instead of touching already-nulled fields.
     */
    @Override
    public void unbind() {
        ServiceOrderDetailFragment target = this.target;
        // A second unbind, or an unbind after a failed construction left no binding, reaches here
        // with target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the old view hierarchy, so
        // those views can be garbage-collected once the fragment's view is destroyed.
        target.tv_ali_pay_amount = null;
        target.tv_shop_name = null;
        target.tv_shop_address = null;
        target.tv_order_code = null;
        target.tv_order_time = null;
        target.tv_promotion = null;
        target.tv_add_comment = null;
        target.tv_pay_type = null;
        target.tv_ticket_validity = null;
        target.tv_invoice = null;
        target.tv_yxq = null;
        target.tv_refund_no = null;
        target.tv_html = null;
        target.tv_remarks = null;
        target.tv_integral = null;
        target.tv_shop_coupons = null;
        target.rv_ticket_list = null;
        target.rv_consume_promise_list = null;
        target.ll_all = null;
        target.ly_invoice = null;
        target.ly_remarks = null;
        target.ll_html = null;
        // Each listener is removed before the reference is dropped, so a view that outlives the
        // binding no longer calls into the fragment.
        viewIvGoback.setOnClickListener(null);
        viewIvGoback = null;
        viewBtnCancelOrder.setOnClickListener(null);
        viewBtnCancelOrder = null;
        viewBtnContractService.setOnClickListener(null);
        viewBtnContractService = null;
        viewLlShopName.setOnClickListener(null);
        viewLlShopName = null;
        viewBtnImmediatelyPayment.setOnClickListener(null);
        viewBtnImmediatelyPayment = null;
        viewLyConsumeGoods.setOnClickListener(null);
        viewLyConsumeGoods = null;
        viewCallPhone.setOnClickListener(null);
        viewCallPhone = null;
        viewBtnDeleteOrder.setOnClickListener(null);
        viewBtnDeleteOrder = null;
        viewBtnApplyAfterSales.setOnClickListener(null);
        viewBtnApplyAfterSales = null;
        viewBtnRefundDetail.setOnClickListener(null);
        viewBtnRefundDetail = null;
        viewBtnConfirmOrder.setOnClickListener(null);
        viewBtnConfirmOrder = null;
        viewBtnApplyRefund.setOnClickListener(null);
        viewBtnApplyRefund = null;
        viewBtnImmediatelyRate.setOnClickListener(null);
        viewBtnImmediatelyRate = null;
        viewLlRight.setOnClickListener(null);
        viewLlRight = null;
        viewBtnAddRate.setOnClickListener(null);
        viewBtnAddRate = null;
        viewBtnDeliveryCheck.setOnClickListener(null);
        viewBtnDeliveryCheck = null;
        // Same two-step clearing as above for the last saved view. After this line the binding
        // holds no views and no target.
        viewBtnLogisticsTrack.setOnClickListener(null);
        viewBtnLogisticsTrack = null;
    }
}

/*
 * Ties a NormalOrderDetailFragment to its inflated layout. The constructor looks up 35 views by id
 * and stores each in a field of the fragment. It then attaches a debouncing click listener to 15
 * views, and every one of those listeners forwards to target.onViewClicked. The clickable views
 * are also kept in private fields so that unbind can detach their listeners. unbind nulls the
 * fragment's view fields and this binding's own references, and it may run only once per binding.
 * Build the binding only after the layout holding every listed id exists, because every lookup is
 * required.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;

/** Hand-written ButterKnife binding of NormalOrderDetailFragment (the processor does not run): its @BindView fields and @OnClick handler. */
public class NormalOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets this to null, which marks the binding as cleared and
     * makes a second unbind throw.
     */
    private NormalOrderDetailFragment target;
    /**
     * Most of the clickable buttons below are not fields of the fragment. The binding keeps its
     * own reference to each clickable view, and unbind uses these references to remove the
     * listeners.
     */
    private View view_iv_goback;
    private View view_tv_shop_name;
    private View view_btn_logistics_track;
    private View view_btn_immediately_rate;
    private View view_btn_refund_detail;
    private View view_ll_right;
    private View view_btn_cancel_order;
    private View view_btn_immediately_payment;
    private View view_btn_delete_order;
    private View view_btn_confirm_order;
    private View view_btn_contract_service;
    private View view_btn_apply_refund;
    private View view_btn_apply_after_sales;
    private View view_btn_add_rate;
    private View view_btn_delivery_check;

    /**
     * Each lookup is required. The quoted text, such as "field 'ivGoback'", names the member in
     * the exception raised when the id is missing from source or the view has a different type. A
     * layout change that drops or retypes one of these ids therefore fails here, at bind time.
     */
    @UiThread
    public NormalOrderDetailFragment_ViewBinding(NormalOrderDetailFragment target, View source) {
        this.target = target;
        // iv_goback is fetched twice, once here as a field and again below for its click listener.
        // Both lookups return the same view.
        target.ivGoback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // tv_shop_name is both a fragment field and one of the views whose clicks go to
        // onViewClicked.
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.llGoodHolder = Utils.findRequiredViewAsType(source, R.id.ll_good_holder, "field 'llGoodHolder'", LinearLayout.class);
        target.tvSpze = Utils.findRequiredViewAsType(source, R.id.tv_spze, "field 'tvSpze'", TextView.class);
        target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
        target.tvShopCoupons = Utils.findRequiredViewAsType(source, R.id.tv_shop_coupons, "field 'tvShopCoupons'", TextView.class);
        // ll_yyhje and tv_yyhje keep their underscored names, and the fragment's fields must use
        // exactly these names.
        target.ll_yyhje = Utils.findRequiredViewAsType(source, R.id.ll_yyhje, "field 'll_yyhje'", LinearLayout.class);
        target.tv_yyhje = Utils.findRequiredViewAsType(source, R.id.tv_yyhje, "field 'tv_yyhje'", TextView.class);
        target.llDuctLayout = Utils.findRequiredViewAsType(source, R.id.ll_duct_layout, "field 'llDuctLayout'", LinearLayout.class);
        target.tvDuctType1 = Utils.findRequiredViewAsType(source, R.id.tv_duct_type1, "field 'tvDuctType1'", TextView.class);
        target.tvPointDeduction = Utils.findRequiredViewAsType(source, R.id.tv_point_deduction, "field 'tvPointDeduction'", TextView.class);
        target.lyAliPayAmount = Utils.findRequiredViewAsType(source, R.id.ly_ali_pay_amount, "field 'lyAliPayAmount'", LinearLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvAliPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay_amount, "field 'tvAliPayAmount'", TextView.class);
        target.tvAddComment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tvAddComment'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
        // The declared classes must match the layout: lyTitleBar is a RelativeLayout and
        // cvRefundInfo is a CardView. Changing a tag in the XML without changing its class here
        // fails at bind time.
        target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", RelativeLayout.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
        target.lyConsumedHeader = Utils.findRequiredViewAsType(source, R.id.ly_consumed_header, "field 'lyConsumedHeader'", LinearLayout.class);
        target.cvRefundInfo = Utils.findRequiredViewAsType(source, R.id.cv_refund_info, "field 'cvRefundInfo'", CardView.class);
        target.tvRefundNo = Utils.findRequiredViewAsType(source, R.id.tv_refund_no, "field 'tvRefundNo'", TextView.class);
        target.lyInvoice = Utils.findRequiredViewAsType(source, R.id.ly_invoice, "field 'lyInvoice'", LinearLayout.class);
        target.lyShopCoupons = Utils.findRequiredViewAsType(source, R.id.ly_shop_coupons, "field 'lyShopCoupons'", LinearLayout.class);
        target.lyOrderCode = Utils.findRequiredViewAsType(source, R.id.ly_order_code, "field 'lyOrderCode'", LinearLayout.class);
        target.lyOrderTime = Utils.findRequiredViewAsType(source, R.id.ly_order_time, "field 'lyOrderTime'", LinearLayout.class);
        target.lyIntegral = Utils.findRequiredViewAsType(source, R.id.ly_integral, "field 'lyIntegral'", LinearLayout.class);
        target.lyPromotionCuxioa = Utils.findRequiredViewAsType(source, R.id.ly_promotion_cuxioa, "field 'lyPromotionCuxioa'", LinearLayout.class);
        target.lyRemarks = Utils.findRequiredViewAsType(source, R.id.ly_remarks, "field 'lyRemarks'", LinearLayout.class);
        // One local variable is reused for every clickable lookup. The view is copied into its
        // view_ field before the listener is set, so unbind can reach it later.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClicked'");
        view_iv_goback = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. All 15 listeners call the same handler, so onViewClicked
                // has to tell the views apart by their ids.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_name, "method 'onViewClicked'");
        view_tv_shop_name = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The action buttons from here on are bound only for clicks. The fragment has no field for
        // them, so only the view_ fields below point to them.
        view = Utils.findRequiredView(source, R.id.btn_logistics_track, "method 'onViewClicked'");
        view_btn_logistics_track = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_immediately_rate, "method 'onViewClicked'");
        view_btn_immediately_rate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_detail, "method 'onViewClicked'");
        view_btn_refund_detail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_right is a layout, not a button, yet a tap anywhere inside it also reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
        view_ll_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_order, "method 'onViewClicked'");
        view_btn_cancel_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_immediately_payment, "method 'onViewClicked'");
        view_btn_immediately_payment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_order, "method 'onViewClicked'");
        view_btn_delete_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_order, "method 'onViewClicked'");
        view_btn_confirm_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contract_service, "method 'onViewClicked'");
        view_btn_contract_service = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply_refund, "method 'onViewClicked'");
        view_btn_apply_refund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply_after_sales, "method 'onViewClicked'");
        view_btn_apply_after_sales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_rate, "method 'onViewClicked'");
        view_btn_add_rate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last of the 15 listeners. Each view bound here must have a matching pair of
        // lines in unbind, or its listener keeps a reference to the fragment after unbind.
        view = Utils.findRequiredView(source, R.id.btn_delivery_check, "method 'onViewClicked'");
        view_btn_delivery_check = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local once, so the null check and all the clearing that follows
        // act on the same fragment.
        NormalOrderDetailFragment target = this.target;
        // A second unbind, or an unbind after a failed clear, throws instead of clearing a
        // fragment it no longer owns.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the rest of the work, so a reentrant call sees null and
        // throws.
        this.target = null;
        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment object lives on, for example between its view being destroyed and recreated.
        target.ivGoback = null;
        target.tvOrderState = null;
        target.tvAddress = null;
        target.tvUserName = null;
        target.tvShopName = null;
        target.llGoodHolder = null;
        target.tvSpze = null;
        target.tvPromotion = null;
        target.tvShopCoupons = null;
        target.ll_yyhje = null;
        target.tv_yyhje = null;
        target.llDuctLayout = null;
        target.tvDuctType1 = null;
        target.tvPointDeduction = null;
        target.lyAliPayAmount = null;
        target.tvPayType = null;
        target.tvAliPayAmount = null;
        target.tvAddComment = null;
        target.tvOrderCode = null;
        target.tvOrderTime = null;
        target.tvIntegral = null;
        target.tvInvoice = null;
        target.tvRemarks = null;
        target.lyTitleBar = null;
        target.login = null;
        target.lyConsumedHeader = null;
        target.cvRefundInfo = null;
        target.tvRefundNo = null;
        target.lyInvoice = null;
        target.lyShopCoupons = null;
        target.lyOrderCode = null;
        target.lyOrderTime = null;
        target.lyIntegral = null;
        target.lyPromotionCuxioa = null;
        target.lyRemarks = null;
        // Each anonymous listener captures target. Removing the listener breaks the path view to
        // listener to fragment, and nulling the field then drops the binding's own reference to
        // the view.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_tv_shop_name.setOnClickListener(null);
        view_tv_shop_name = null;
        view_btn_logistics_track.setOnClickListener(null);
        view_btn_logistics_track = null;
        view_btn_immediately_rate.setOnClickListener(null);
        view_btn_immediately_rate = null;
        view_btn_refund_detail.setOnClickListener(null);
        view_btn_refund_detail = null;
        view_ll_right.setOnClickListener(null);
        view_ll_right = null;
        view_btn_cancel_order.setOnClickListener(null);
        view_btn_cancel_order = null;
        view_btn_immediately_payment.setOnClickListener(null);
        view_btn_immediately_payment = null;
        view_btn_delete_order.setOnClickListener(null);
        view_btn_delete_order = null;
        view_btn_confirm_order.setOnClickListener(null);
        view_btn_confirm_order = null;
        view_btn_contract_service.setOnClickListener(null);
        view_btn_contract_service = null;
        view_btn_apply_refund.setOnClickListener(null);
        view_btn_apply_refund = null;
        view_btn_apply_after_sales.setOnClickListener(null);
        view_btn_apply_after_sales = null;
        view_btn_add_rate.setOnClickListener(null);
        view_btn_add_rate = null;
        view_btn_delivery_check.setOnClickListener(null);
        view_btn_delivery_check = null;
    }
}

/*
 * Looks up views by resource id in a source view hierarchy, stores fifteen of them in fields of a
 * PlatformOrderDetailFragment, and wires seventeen clickable views so that every click reaches the
 * fragment's single onClick, with the clicked view as the argument. The constructor does all
 * binding at once on the UI thread. unbind later undoes it: it nulls the fragment's fields,
 * detaches each listener and drops its own references. The target field doubles as the bound
 * state, set in the constructor and cleared in unbind, so unbind can succeed only once per
 * binding.
 */
package com.obvario.ecstore.order.platform.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

/**
 * Implements Unbinder so the fragment's views and listeners can all be released through one unbind
 * call.
 */
public class PlatformOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the clicks; it is null once unbind has run, which is how
   * a second unbind is detected.
   */
  private PlatformOrderDetailFragment target;

  /**
   * Each of these fields keeps a clicked view only so that unbind can remove its listener; views
   * the fragment also holds as fields, such as tv_shop, are kept here as well, independent of the
   * fragment's field.
   */
  private View tvShopView;

  private View llRightView;

  private View tvDhView;

  private View btnNavTzView;

  private View ivGobackView;

  private View btnCancelOrderView;

  private View btnImmediatelyPaymentView;

  private View btnDeleteOrderView;

  private View btnContractServiceView;

  private View btnApplyRefundView;

  private View btnApplyAfterSalesView;

  private View btnRefundDetailView;

  private View btnImmediatelyRateView;

  private View btnAddRateView;

  private View btnDeliveryCheckView;

  private View btnLogisticsTrackView;

  private View btnConfirmOrderView;

  /**
   * Butterknife's Utils throws an IllegalStateException if any listed id is absent from source, or
   * if a typed lookup finds a view of a different class, so the layout must contain every one of
   * these ids with matching widget types.
   */
  @UiThread
  public PlatformOrderDetailFragment_ViewBinding(final PlatformOrderDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; the quoted text only names the binding in
    // the exception message when the view is missing.
    target.tv_goods_list = Utils.findRequiredViewAsType(source, R.id.tv_goods_list, "field 'tv_goods_list'", RecyclerView.class);
    // Views that are both fields and click targets are found once as a plain View and then cast
    // for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'onClick'");
    target.tv_shop = Utils.castView(view, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    tvShopView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its next
    // posted task after an accepted click, across all such listeners, so a quick double tap on any
    // of these views reaches onClick once; the same delegation repeats for every click target
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which is the only information onClick gets about which
        // of the seventeen targets fired.
        target.onClick(p0);
      }
    });
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_apple_peisong = Utils.findRequiredViewAsType(source, R.id.tv_apple_peisong, "field 'tv_apple_peisong'", TextView.class);
    target.tv_cuxiao = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao, "field 'tv_cuxiao'", TextView.class);
    target.tv_add_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tv_add_comment'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.ly_remarks = Utils.findRequiredViewAsType(source, R.id.ly_remarks, "field 'ly_remarks'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'onClick'");
    target.ll_right = Utils.castView(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_invoice = Utils.findRequiredViewAsType(source, R.id.ly_invoice, "field 'ly_invoice'", LinearLayout.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // tv_dh and the views after it are click targets only; the fragment gets no field for them,
    // just the listener.
    view = Utils.findRequiredView(source, R.id.tv_dh, "method 'onClick'");
    tvDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_tz, "method 'onClick'");
    btnNavTzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "method 'onClick'");
    btnCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_immediately_payment, "method 'onClick'");
    btnImmediatelyPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_order, "method 'onClick'");
    btnDeleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_service, "method 'onClick'");
    btnContractServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_refund, "method 'onClick'");
    btnApplyRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_after_sales, "method 'onClick'");
    btnApplyAfterSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund_detail, "method 'onClick'");
    btnRefundDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_immediately_rate, "method 'onClick'");
    btnImmediatelyRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_rate, "method 'onClick'");
    btnAddRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delivery_check, "method 'onClick'");
    btnDeliveryCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logistics_track, "method 'onClick'");
    btnLogisticsTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_order, "method 'onClick'");
    btnConfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must call this implementation, so the fragment's
   * fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlatformOrderDetailFragment target = this.target;
    // A second call fails here with a clear message instead of a NullPointerException on the
    // already nulled listener views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy above keeps the fragment reachable for the nulling that
    // follows.
    this.target = null;

    // Nulls the fifteen fields the constructor set, so the fragment keeps no references to these
    // views after unbind.
    target.tv_goods_list = null;
    target.tv_shop = null;
    target.tv_integral = null;
    target.tv_order_code = null;
    target.tv_order_time = null;
    target.tv_apple_peisong = null;
    target.tv_cuxiao = null;
    target.tv_add_comment = null;
    target.tv_remarks = null;
    target.ly_remarks = null;
    target.ll_right = null;
    target.ly_invoice = null;
    target.tv_pay_type = null;
    target.tv_invoice = null;
    target.ll_all = null;

    // Each listener is detached before its reference is dropped; otherwise the view would keep an
    // anonymous listener that still refers to the fragment.
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvDhView.setOnClickListener(null);
    tvDhView = null;
    btnNavTzView.setOnClickListener(null);
    btnNavTzView = null;
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    btnCancelOrderView.setOnClickListener(null);
    btnCancelOrderView = null;
    btnImmediatelyPaymentView.setOnClickListener(null);
    btnImmediatelyPaymentView = null;
    btnDeleteOrderView.setOnClickListener(null);
    btnDeleteOrderView = null;
    btnContractServiceView.setOnClickListener(null);
    btnContractServiceView = null;
    btnApplyRefundView.setOnClickListener(null);
    btnApplyRefundView = null;
    btnApplyAfterSalesView.setOnClickListener(null);
    btnApplyAfterSalesView = null;
    btnRefundDetailView.setOnClickListener(null);
    btnRefundDetailView = null;
    btnImmediatelyRateView.setOnClickListener(null);
    btnImmediatelyRateView = null;
    btnAddRateView.setOnClickListener(null);
    btnAddRateView = null;
    btnDeliveryCheckView.setOnClickListener(null);
    btnDeliveryCheckView = null;
    btnLogisticsTrackView.setOnClickListener(null);
    btnLogisticsTrackView = null;
    btnConfirmOrderView.setOnClickListener(null);
    btnConfirmOrderView = null;
  }
}

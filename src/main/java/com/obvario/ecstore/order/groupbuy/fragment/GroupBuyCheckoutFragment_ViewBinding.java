/*
 * Connects a group-buy checkout fragment to its inflated layout. The constructor looks up each
 * view by resource id and stores it in the fragment's package-visible fields. It also attaches
 * click listeners that all call the fragment's single onViewClick method. unbind reverses this: it
 * nulls every field and detaches every listener. The constructor must run after the layout is
 * inflated and before the fragment reads its fields; unbind may run once, and after that the
 * fragment must not touch these views.
 */
package com.obvario.ecstore.order.groupbuy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.FreightFeeTotalLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.ImportPersonAgreeLayout;
import com.obvario.ecstore.order.layout.InvoiceLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;
import com.obvario.ecstore.order.layout.ReceiverAddressLayout;

//拼团提交订单
public class GroupBuyCheckoutFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private GroupBuyCheckoutFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach them; the go-back,
   * coupon-choice and commit views have no fragment field, so these references are the only handle
   * on them.
   */
  private View tvAddShipperView;
  private View tvUpdateShipperView;
  private View tvUpdatePickPointView;
  private View ivGobackView;
  private View llChoiceCouponsView;
  private View tvCommitView;

  /**
   * source is the root of the inflated layout. Each lookup throws IllegalStateException naming the
   * quoted field or method if the id is absent or, for typed lookups, if the view has another
   * class, so a layout change that drops or retypes a view fails here rather than later.
   */
  public GroupBuyCheckoutFragment_ViewBinding(final GroupBuyCheckoutFragment target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llPickInfo = Utils.findRequiredViewAsType(source, R.id.ll_pick_info, "field 'llPickInfo'", LinearLayout.class);
    target.tvShipperName = Utils.findRequiredViewAsType(source, R.id.tv_shipper_name, "field 'tvShipperName'", TextView.class);
    target.tvShipperMoble = Utils.findRequiredViewAsType(source, R.id.tv_shipper_moble, "field 'tvShipperMoble'", TextView.class);
    // One lookup serves both the field and the click binding: the same view is cast for the field,
    // remembered for unbind, then given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_add_shipper, "field 'tvAddShipper' and method 'onViewClick'");
    target.tvAddShipper = Utils.castView(view, R.id.tv_add_shipper, "field 'tvAddShipper'", TextView.class);
    tvAddShipperView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not run
    // onViewClick twice; every listener forwards the clicked view so onViewClick can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_shipper, "field 'tvUpdateShipper' and method 'onViewClick'");
    target.tvUpdateShipper = Utils.castView(view, R.id.tv_update_shipper, "field 'tvUpdateShipper'", TextView.class);
    tvUpdateShipperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPickPoint = Utils.findRequiredViewAsType(source, R.id.tv_pick_point, "field 'tvPickPoint'", TextView.class);
    target.tvPickPointName = Utils.findRequiredViewAsType(source, R.id.tv_pick_point_name, "field 'tvPickPointName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_pick_point, "field 'tvUpdatePickPoint' and method 'onViewClick'");
    target.tvUpdatePickPoint = Utils.castView(view, R.id.tv_update_pick_point, "field 'tvUpdatePickPoint'", TextView.class);
    tvUpdatePickPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPickPointAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_point_address, "field 'tvPickPointAddress'", TextView.class);
    target.ralAddressInfo = Utils.findRequiredViewAsType(source, R.id.ral_address_info, "field 'ralAddressInfo'", ReceiverAddressLayout.class);
    target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'rvShopList'", RecyclerView.class);
    target.gtlGoodsTotal = Utils.findRequiredViewAsType(source, R.id.gtl_goods_total, "field 'gtlGoodsTotal'", GoodsTotalLayout.class);
    target.fftlFreight = Utils.findRequiredViewAsType(source, R.id.fftl_freight, "field 'fftlFreight'", FreightFeeTotalLayout.class);
    target.clCoupons = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupons'", CouponLayout.class);
    target.plPromotion = Utils.findRequiredViewAsType(source, R.id.pl_promotion, "field 'plPromotion'", PromotionLayout.class);
    target.nclNewComers = Utils.findRequiredViewAsType(source, R.id.ncl_new_comers, "field 'nclNewComers'", NewComersLayout.class);
    target.ilInvoice = Utils.findRequiredViewAsType(source, R.id.il_invoice, "field 'ilInvoice'", InvoiceLayout.class);
    target.ipalAgree = Utils.findRequiredViewAsType(source, R.id.ipal_agree, "field 'ipalAgree'", ImportPersonAgreeLayout.class);
    target.bslSubmit = Utils.findRequiredViewAsType(source, R.id.bsl_submit, "field 'bslSubmit'", BottomSubmitLayout.class);
    // Plain View lookup, because the field type needs no cast.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // Bound only for clicks; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_coupons, "method 'onViewClick'");
    llChoiceCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; the target is cleared before anything else, so a second call hits
   * the exception instead of dereferencing nulled views.
   */
  @Override
  public void unbind() {
    GroupBuyCheckoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view tree be collected while the fragment instance
    // lives on.
    target.llContainer = null;
    target.llPickInfo = null;
    target.tvShipperName = null;
    target.tvShipperMoble = null;
    target.tvAddShipper = null;
    target.tvUpdateShipper = null;
    target.tvPickPoint = null;
    target.tvPickPointName = null;
    target.tvUpdatePickPoint = null;
    target.tvPickPointAddress = null;
    target.ralAddressInfo = null;
    target.rvShopList = null;
    target.gtlGoodsTotal = null;
    target.fftlFreight = null;
    target.clCoupons = null;
    target.plPromotion = null;
    target.nclNewComers = null;
    target.ilInvoice = null;
    target.ipalAgree = null;
    target.bslSubmit = null;
    target.emptyView = null;

    // The anonymous listeners hold the fragment, so detaching them removes the reference from
    // these views back to it.
    tvAddShipperView.setOnClickListener(null);
    tvAddShipperView = null;
    tvUpdateShipperView.setOnClickListener(null);
    tvUpdateShipperView = null;
    tvUpdatePickPointView.setOnClickListener(null);
    tvUpdatePickPointView = null;
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    llChoiceCouponsView.setOnClickListener(null);
    llChoiceCouponsView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

/*
 * Finds PlatformCheckoutFragment's address, shop list, totals, coupon, new-comer, promotion,
 * invoice, submit and agreement views in the inflated layout and assigns them to its fields.
 * findRequiredView fails when an id is missing. Five clickable views all forward to the single
 * onViewClick(View), passing the clicked view: no-address, back, change-address, commit and
 * choose-coupons. Each of them is kept in its own field so that unbind can detach its listener.
 * unbind nulls the fragment's fields and throws if it is called twice.
 */
package com.obvario.ecstore.order.platform.fragment;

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

public class PlatformCheckoutFragment_ViewBinding implements Unbinder {
  private PlatformCheckoutFragment target;

  /**
   * Views kept only so that unbind can remove their click listeners.
   */
  private View noAddressView;

  private View goBackView;

  private View changeAddressView;

  private View commitView;

  private View choiceCouponsView;

  public PlatformCheckoutFragment_ViewBinding(final PlatformCheckoutFragment target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // mAddressLy and emptyView are assigned as plain Views with no cast.
    target.mAddressLy = Utils.findRequiredView(source, R.id.ly_address, "field 'mAddressLy'");
    // The description names both the field and the method; it is used in the error when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ly_no_address, "field 'mNoAddressLy' and method 'onViewClick'");
    target.mNoAddressLy = view;
    noAddressView = view;
    // Each clickable view gets its own debounced listener, and all of them call onViewClick with
    // the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mDeliveryNameTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'mDeliveryNameTV'", TextView.class);
    target.mDeliveryMobileTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mobile, "field 'mDeliveryMobileTV'", TextView.class);
    target.mDeliveryAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'mDeliveryAddressTV'", TextView.class);
    target.mShopListRV = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mShopListRV'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.gtlGoodsTotal = Utils.findRequiredViewAsType(source, R.id.gtl_goods_total, "field 'gtlGoodsTotal'", GoodsTotalLayout.class);
    target.fftlFreight = Utils.findRequiredViewAsType(source, R.id.fftl_freight, "field 'fftlFreight'", FreightFeeTotalLayout.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", CouponLayout.class);
    target.nclNewComers = Utils.findRequiredViewAsType(source, R.id.ncl_new_comers, "field 'nclNewComers'", NewComersLayout.class);
    target.plPromotion = Utils.findRequiredViewAsType(source, R.id.pl_promotion, "field 'plPromotion'", PromotionLayout.class);
    target.ilInvoice = Utils.findRequiredViewAsType(source, R.id.il_invoice, "field 'ilInvoice'", InvoiceLayout.class);
    target.bslSubmit = Utils.findRequiredViewAsType(source, R.id.bsl_submit, "field 'bslSubmit'", BottomSubmitLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.ipalAgree = Utils.findRequiredViewAsType(source, R.id.ipal_agree, "field 'ipalAgree'", ImportPersonAgreeLayout.class);
    // Back, change-address, commit and choose-coupons have no fragment field. They are bound only
    // for clicks, so the reference is kept just in this class.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_change_address, "method 'onViewClick'");
    changeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Opens coupon selection through onViewClick like the other clickable views.
    view = Utils.findRequiredView(source, R.id.ll_choice_coupons, "method 'onViewClick'");
    choiceCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else, so a repeated unbind fails at the check instead of
    // touching cleared fields.
    PlatformCheckoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.mAddressLy = null;
    target.mNoAddressLy = null;
    target.mDeliveryNameTV = null;
    target.mDeliveryMobileTV = null;
    target.mDeliveryAddressTV = null;
    target.mShopListRV = null;
    target.tvTotalAmount = null;
    target.gtlGoodsTotal = null;
    target.fftlFreight = null;
    target.clCoupon = null;
    target.nclNewComers = null;
    target.plPromotion = null;
    target.ilInvoice = null;
    target.bslSubmit = null;
    target.emptyView = null;
    target.ipalAgree = null;

    // Listeners are detached after the fields are cleared, so none of the views keeps a reference
    // back to the fragment.
    noAddressView.setOnClickListener(null);
    noAddressView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    choiceCouponsView.setOnClickListener(null);
    choiceCouponsView = null;
  }
}

/*
 * Binds the payment fragment's view fields to the views in the source layout and sends clicks on
 * the amount field, the payment button and the back icon to the fragment's single onClick method.
 * The constructor looks up each view by id and fails at once if a view is missing or has the wrong
 * type. The three view7f… fields keep the clickable views so unbind can detach their listeners
 * later. unbind clears every field and listener, and it may run only once per binding.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

public class OldServiceShopPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private OldServiceShopPaymentFragment target;

  /**
   * Holds the amount field so unbind can remove its click listener.
   */
  private View view7f0900af;

  /**
   * Holds the payment button so unbind can remove its click listener.
   */
  private View view7f090085;

  /**
   * Holds the back icon, which has no field on the fragment, so this is the only reference unbind
   * can use to remove its listener.
   */
  private View view7f090168;

  public OldServiceShopPaymentFragment_ViewBinding(final OldServiceShopPaymentFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for the three views that need both a field and a listener, or only
    // a listener.
    View view;
    target.mStorePictureIV = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mStorePictureIV'", ImageView.class);
    target.mStoreNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mStoreNameTV'", TextView.class);
    target.mStoreDescTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mStoreDescTV'", TextView.class);
    // The view is fetched untyped first because it serves as both the field value and the click
    // source; the description names both uses, so a lookup failure reports the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'edOriginAmount' and method 'onClick'");
    target.edOriginAmount = Utils.castView(view, R.id.et_amount, "field 'edOriginAmount'", EditText.class);
    view7f0900af = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick forwards the
    // view to the fragment, where onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPaymentTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mPaymentTipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'mPaymentBtn' and method 'onClick'");
    target.mPaymentBtn = Utils.castView(view, R.id.btn_payment, "field 'mPaymentBtn'", StateButton.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, like mReduiceAmountHolder below.
    target.mCouponsLy = Utils.findRequiredView(source, R.id.ly_coupons, "field 'mCouponsLy'");
    target.mExpandedCouponsTV = Utils.findRequiredViewAsType(source, R.id.tv_expanded, "field 'mExpandedCouponsTV'", TextView.class);
    target.tvCouponsAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvCouponsAmount'", TextView.class);
    target.tvCouponsCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'tvCouponsCount'", TextView.class);
    target.tvRealPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvRealPayAmount'", TextView.class);
    target.mReduiceAmountHolder = Utils.findRequiredView(source, R.id.offline_discount_view, "field 'mReduiceAmountHolder'");
    target.tvReduiceAmount = Utils.findRequiredViewAsType(source, R.id.offline_discount, "field 'tvReduiceAmount'", TextView.class);
    target.mOfflineTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_quick_tips, "field 'mOfflineTagTextView'", TextView.class);
    target.mOfflineDescTextView = Utils.findRequiredViewAsType(source, R.id.discount_desc, "field 'mOfflineDescTextView'", TextView.class);
    // Only a listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OldServiceShopPaymentFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStorePictureIV = null;
    target.mStoreNameTV = null;
    target.mStoreDescTV = null;
    target.edOriginAmount = null;
    target.mPaymentTipsTV = null;
    target.mPaymentBtn = null;
    target.mCouponsLy = null;
    target.mExpandedCouponsTV = null;
    target.tvCouponsAmount = null;
    target.tvCouponsCount = null;
    target.tvRealPayAmount = null;
    target.mReduiceAmountHolder = null;
    target.tvReduiceAmount = null;
    target.mOfflineTagTextView = null;
    target.mOfflineDescTextView = null;

    // Removing the listeners stops these views from keeping the anonymous listeners alive, and
    // those listeners hold the fragment.
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}

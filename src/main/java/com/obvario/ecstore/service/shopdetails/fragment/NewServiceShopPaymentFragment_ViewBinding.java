/*
 * Binds the payment fragment's views and its click handling, as a ButterKnife view binding. The
 * constructor finds each view by id in the inflated source layout and assigns it to a fragment
 * field. The amount field, the payment button and the back image all get debounced click
 * listeners, and every one of them forwards to the fragment's single onClick. The three clickable
 * views are also kept in this object so that unbind can detach their listeners after it clears the
 * fragment's fields.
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

public class NewServiceShopPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private NewServiceShopPaymentFragment target;

  /**
   * Kept here, not on the fragment, so unbind can still reach the view and remove its listener
   * after the fragment's fields are nulled.
   */
  private View mAmountView;

  private View mPaymentBtnView;

  private View mGobackView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public NewServiceShopPaymentFragment_ViewBinding(final NewServiceShopPaymentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mStorePictureIV = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mStorePictureIV'", ImageView.class);
    target.mStoreNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mStoreNameTV'", TextView.class);
    target.mStoreDescTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mStoreDescTV'", TextView.class);
    // Finds the view untyped first so the same reference can serve both the typed field and the
    // listener; the description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'edOriginAmount' and method 'onClick'");
    target.edOriginAmount = Utils.castView(view, R.id.et_amount, "field 'edOriginAmount'", EditText.class);
    mAmountView = view;
    // DebouncingOnClickListener ignores a click that arrives before a previous click has been
    // handled, so rapid taps produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, so onClick must tell them apart by the clicked
        // view.
        target.onClick(clicked);
      }
    });
    target.mPaymentTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mPaymentTipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'mPaymentBtn' and method 'onClick'");
    target.mPaymentBtn = Utils.castView(view, R.id.btn_payment, "field 'mPaymentBtn'", StateButton.class);
    mPaymentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View with no class check, so any view type with this id is accepted.
    target.mCouponsLy = Utils.findRequiredView(source, R.id.ly_coupons, "field 'mCouponsLy'");
    target.mExpandedCouponsTV = Utils.findRequiredViewAsType(source, R.id.tv_expanded, "field 'mExpandedCouponsTV'", TextView.class);
    target.tvCouponsAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvCouponsAmount'", TextView.class);
    target.tvCouponsCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'tvCouponsCount'", TextView.class);
    target.tvRealPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvRealPayAmount'", TextView.class);
    target.mReduiceAmountHolder = Utils.findRequiredView(source, R.id.offline_discount_view, "field 'mReduiceAmountHolder'");
    target.tvReduiceAmount = Utils.findRequiredViewAsType(source, R.id.offline_discount, "field 'tvReduiceAmount'", TextView.class);
    // tv_quick_tips and discount_desc are also bound by the detail fragment's binding; each
    // binding looks them up only inside its own source layout.
    target.mOfflineTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_quick_tips, "field 'mOfflineTagTextView'", TextView.class);
    target.mOfflineDescTextView = Utils.findRequiredViewAsType(source, R.id.discount_desc, "field 'mOfflineDescTextView'", TextView.class);
    // The back image is bound only for its click handler; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    mGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Same single-use guard as above: the field is cleared first, so a repeated call throws.
    NewServiceShopPaymentFragment target = this.target;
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

    // Removing the listeners drops the anonymous objects that still reference the fragment; the
    // view fields are then nulled as well.
    mAmountView.setOnClickListener(null);
    mAmountView = null;
    mPaymentBtnView.setOnClickListener(null);
    mPaymentBtnView = null;
    mGobackView.setOnClickListener(null);
    mGobackView = null;
  }
}

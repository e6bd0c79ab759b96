/*
 * Connects the payment fragment's layout to its fields and click handler. The constructor looks up
 * each view by id and assigns it to the matching field on the target. It attaches debouncing click
 * listeners to the amount field, the pay button and the back icon, all of which call the same
 * onClick. unbind reverses this: it nulls every field and detaches the three listeners, and it may
 * be called only once.
 */
package com.obvario.ecstore.features.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public class StorePaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a second unbind is detected.
   */
  private StorePaymentFragment target;

  /**
   * Views that have listeners are kept so that unbind can detach them; the other views need only
   * their fields cleared.
   */
  private View viewConsumeAmount;

  private View viewPaymentBtn;

  private View viewGoBack;

  /**
   * Views are looked up under source. The required-view helpers throw if an id is missing or has
   * the wrong type, and the quoted text names the field in that error.
   */
  public StorePaymentFragment_ViewBinding(final StorePaymentFragment target, View source) {
    this.target = target;

    View view;
    target.mStorePictureIV = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mStorePictureIV'", ImageView.class);
    target.mStoreNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mStoreNameTV'", TextView.class);
    target.mStoreDescTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mStoreDescTV'", TextView.class);
    // This single view serves both as the field and as the click target, so it is found once and
    // then cast to EditText.
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'mConsumeAmountET' and method 'onClick'");
    target.mConsumeAmountET = Utils.castView(view, R.id.et_amount, "field 'mConsumeAmountET'", EditText.class);
    viewConsumeAmount = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap on
    // pay starts only one payment flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPaymentTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mPaymentTipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'mPaymentBtn' and method 'onClick'");
    target.mPaymentBtn = Utils.castView(view, R.id.btn_payment, "field 'mPaymentBtn'", StateButton.class);
    viewPaymentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCouponsLy = Utils.findRequiredView(source, R.id.ly_coupons, "field 'mCouponsLy'");
    target.mExpandedCouponsTV = Utils.findRequiredViewAsType(source, R.id.tv_expanded, "field 'mExpandedCouponsTV'", TextView.class);
    target.mDiscountAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDiscountAmountTV'", TextView.class);
    target.mCouponCountTV = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'mCouponCountTV'", TextView.class);
    target.mPaymentAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'mPaymentAmountTV'", TextView.class);
    target.mCouponsRV = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'mCouponsRV'", RecyclerView.class);
    target.mExpandedLy = Utils.findRequiredViewAsType(source, R.id.ly_expanded, "field 'mExpandedLy'", ExpandableLayout.class);
    target.mOfflineDiscountView = Utils.findRequiredView(source, R.id.offline_discount_view, "field 'mOfflineDiscountView'");
    target.mOfflineTextView = Utils.findRequiredViewAsType(source, R.id.offline_discount, "field 'mOfflineTextView'", TextView.class);
    target.mOfflineTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_quick_tips, "field 'mOfflineTagTextView'", TextView.class);
    target.mOfflineDescTextView = Utils.findRequiredViewAsType(source, R.id.discount_desc, "field 'mOfflineDescTextView'", TextView.class);
    // The back icon has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StorePaymentFragment target = this.target;
    // A second call fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStorePictureIV = null;
    target.mStoreNameTV = null;
    target.mStoreDescTV = null;
    target.mConsumeAmountET = null;
    target.mPaymentTipsTV = null;
    target.mPaymentBtn = null;
    target.mCouponsLy = null;
    target.mExpandedCouponsTV = null;
    target.mDiscountAmountTV = null;
    target.mCouponCountTV = null;
    target.mPaymentAmountTV = null;
    target.mCouponsRV = null;
    target.mExpandedLy = null;
    target.mOfflineDiscountView = null;
    target.mOfflineTextView = null;
    target.mOfflineTagTextView = null;
    target.mOfflineDescTextView = null;

    // Removing the listeners drops their references to the fragment, so the views cannot keep it
    // alive after unbinding.
    viewConsumeAmount.setOnClickListener(null);
    viewConsumeAmount = null;
    viewPaymentBtn.setOnClickListener(null);
    viewPaymentBtn = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}

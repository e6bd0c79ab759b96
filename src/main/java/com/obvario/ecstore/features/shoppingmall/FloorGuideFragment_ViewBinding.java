/*
 * Assigns FloorGuideFragment's four view fields from a root view and routes clicks on the merchant
 * name to the fragment's onClick through a debouncing listener. unbind reverses all of this by
 * nulling the fields and detaching the listener. It may be called only once per binding.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.obvario.ecstore.R;

public class FloorGuideFragment_ViewBinding implements Unbinder {
  private FloorGuideFragment target;

  private View merchantNameView;

  public FloorGuideFragment_ViewBinding(final FloorGuideFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing or has the wrong type, and the message
    // names the field.
    target.mMerchantLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_merchant_logo, "field 'mMerchantLogoIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_merchant_name, "field 'mMerchantNameTV' and method 'onClick'");
    target.mMerchantNameTV = Utils.castView(view, R.id.tv_merchant_name, "field 'mMerchantNameTV'", TextView.class);
    // The view is kept so that unbind can remove its click listener.
    merchantNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mFloorBannerRV = Utils.findRequiredViewAsType(source, R.id.rv_floor_banner, "field 'mFloorBannerRV'", DiscreteScrollView.class);
    target.mMerchantNavRV = Utils.findRequiredViewAsType(source, R.id.rv_merchant_nav, "field 'mMerchantNavRV'", DiscreteScrollView.class);
  }

  @Override
  public void unbind() {
    FloorGuideFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchantLogoIV = null;
    target.mMerchantNameTV = null;
    target.mFloorBannerRV = null;
    target.mMerchantNavRV = null;

    // Removing the listener drops the view's reference to the fragment that the anonymous listener
    // captured.
    merchantNameView.setOnClickListener(null);
    merchantNameView = null;
  }
}

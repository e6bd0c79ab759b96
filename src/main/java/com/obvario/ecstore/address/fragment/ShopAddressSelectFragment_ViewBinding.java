/*
 * Wires the back button and the bottom address area of ShopAddressSelectFragment to its single
 * onClick handler, each through a debouncing listener. No view is stored on the fragment, so the
 * clicked view passed to onClick is how the handler tells the two apart. unbind detaches both
 * listeners and can succeed only once.
 */
package com.obvario.ecstore.address.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class ShopAddressSelectFragment_ViewBinding implements Unbinder {
  private ShopAddressSelectFragment target;

  private View goBackView;

  private View addressBottomView;

  public ShopAddressSelectFragment_ViewBinding(final ShopAddressSelectFragment target, View source) {
    this.target = target;

    // Only a click method is bound here, so the view is held just in this binding for later
    // unbinding.
    View goBack = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = goBack;
    goBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View addressBottom = Utils.findRequiredView(source, R.id.address_bottom, "method 'onClick'");
    addressBottomView = addressBottom;
    addressBottom.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopAddressSelectFragment target = this.target;
    // Nulling target before clearing listeners makes any repeated unbind fail fast instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    addressBottomView.setOnClickListener(null);
    addressBottomView = null;
  }
}

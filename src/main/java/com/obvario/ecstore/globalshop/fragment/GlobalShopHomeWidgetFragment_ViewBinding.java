/*
 * Connects GlobalShopHomeWidgetFragment's bound fields and click handler to views in a given
 * layout, and later undoes that connection. The constructor looks up each required view by id and
 * routes clicks on the cart and return-top icons to onClick through debouncing listeners. unbind
 * clears every field, removes both listeners and can be called once.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class GlobalShopHomeWidgetFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private GlobalShopHomeWidgetFragment target;

  /**
   * Kept so unbind can remove the cart icon's click listener.
   */
  private View view7f0902ae;

  /**
   * Kept so unbind can remove the return-top icon's click listener.
   */
  private View view7f090321;

  @UiThread
  public GlobalShopHomeWidgetFragment_ViewBinding(final GlobalShopHomeWidgetFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is absent or the view
    // has another type.
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'iv_cart' and method 'onClick'");
    target.iv_cart = Utils.castView(view, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_return_top, "field 'ivReturnTop' and method 'onClick'");
    target.ivReturnTop = Utils.castView(view, R.id.iv_return_top, "field 'ivReturnTop'", ImageView.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ic_cart = Utils.findRequiredViewAsType(source, R.id.ic_cart, "field 'ic_cart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalShopHomeWidgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerRV = null;
    target.iv_cart = null;
    target.tvCartCount = null;
    target.ivReturnTop = null;
    target.ic_cart = null;

    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
  }
}

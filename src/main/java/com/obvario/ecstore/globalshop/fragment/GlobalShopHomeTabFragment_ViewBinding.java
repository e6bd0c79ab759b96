/*
 * Connects GlobalShopHomeTabFragment to its inflated layout. The constructor assigns the five tab
 * views and the pager to the fragment's fields, and forwards clicks on the two header containers
 * to onClick. It keeps the containers so unbind can clear the fields and detach those listeners.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class GlobalShopHomeTabFragment_ViewBinding implements Unbinder {
  private GlobalShopHomeTabFragment target;

  /**
   * Kept only so unbind can remove this container's click listener.
   */
  private View rlHomePageView;
  private View rlGoodsView;

  @UiThread
  public GlobalShopHomeTabFragment_ViewBinding(final GlobalShopHomeTabFragment target, View
      source) {
    this.target = target;

    View view;
    target.tv_home_page = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'tv_home_page'", TextView.class);
    target.yueya_home_page = Utils.findRequiredViewAsType(source, R.id.yueya_home_page, "field 'yueya_home_page'", ImageView.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    target.yueya_goods = Utils.findRequiredViewAsType(source, R.id.yueya_goods, "field 'yueya_goods'", ImageView.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_home_page, "method 'onClick'");
    rlHomePageView = view;
    // A debouncing listener so that rapid repeat taps are filtered before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goods, "method 'onClick'");
    rlGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalShopHomeTabFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_page = null;
    target.yueya_home_page = null;
    target.tv_goods = null;
    target.yueya_goods = null;
    target.vpPage = null;

    // Detaching the listeners stops the containers from referencing the fragment after unbinding.
    rlHomePageView.setOnClickListener(null);
    rlHomePageView = null;
    rlGoodsView.setOnClickListener(null);
    rlGoodsView = null;
  }
}

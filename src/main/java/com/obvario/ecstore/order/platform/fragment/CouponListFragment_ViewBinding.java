/*
 * Finds CouponListFragment's list and confirm views in the inflated layout, assigns them to its
 * fields and routes confirm clicks to onViewClicked. unbind reverses this, and a second unbind
 * throws.
 */
package com.obvario.ecstore.order.platform.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvConfirmView;

  public CouponListFragment_ViewBinding(final CouponListFragment target, View source) {
    this.target = target;

    View view;
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener suppresses clicks that come in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponListFragment target = this.target;
    // target is cleared on the first unbind, which is why a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContainer = null;
    target.mTvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

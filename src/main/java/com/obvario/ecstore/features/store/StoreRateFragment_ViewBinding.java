/*
 * Connects StoreRateFragment to its layout. The constructor finds the rate list RecyclerView and
 * gives the back and quick-nav icons a debouncing listener that calls onClick, keeping both views
 * so unbind can detach them.
 */
package com.obvario.ecstore.features.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class StoreRateFragment_ViewBinding implements Unbinder {
  private StoreRateFragment target;

  private View view7f090202;

  private View view7f090219;

  public StoreRateFragment_ViewBinding(final StoreRateFragment target, View source) {
    this.target = target;

    View view;
    target.mRateListRV = Utils.findRequiredViewAsType(source, R.id.rv_rate_list, "field 'mRateListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_quick_nav, "method 'onClick'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreRateFragment target = this.target;
    // unbind clears the fragment reference first, so a second call throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateListRV = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
  }
}

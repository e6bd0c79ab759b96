/*
 * Attaches the rate fragment's back and commit views to its onClick through
 * DebouncingOnClickListener, which ignores a repeat click that arrives before the first one is
 * handled. Both views are kept so that unbind can detach their listeners and drop the references.
 * unbind clears the target first and throws IllegalStateException if it is called again.
 */
package com.obvario.ecstore.features.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class YJGConsumeOrderRateFragment_ViewBinding implements Unbinder {
  private YJGConsumeOrderRateFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296770;

  private View view2131297592;

  @UiThread
  public YJGConsumeOrderRateFragment_ViewBinding(final YJGConsumeOrderRateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131297592 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131297592.setOnClickListener(null);
    view2131297592 = null;
  }
}

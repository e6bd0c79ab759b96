/*
 * Sends clicks on CertificationListFragment's back and add buttons to its onClick through
 * debouncing listeners, and keeps both views so that unbind can remove the listeners. Neither view
 * is bound to a fragment field, so unbind only clears the listeners and references held here.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class CertificationListFragment_ViewBinding implements Unbinder {
  private CertificationListFragment target;

  private View view7f0800c4;

  private View view7f08008a;

  public CertificationListFragment_ViewBinding(final CertificationListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_certification, "method 'onClick'");
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificationListFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
  }
}

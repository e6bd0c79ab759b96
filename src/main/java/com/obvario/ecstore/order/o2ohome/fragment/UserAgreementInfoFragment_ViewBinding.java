/*
 * Connects UserAgreementInfoFragment to its inflated layout. The constructor requires the title,
 * agreement text and empty views, failing if any id is absent or of the wrong type. It also routes
 * debounced clicks on iv_goback to onViewClick. unbind works only once: it nulls these fields and
 * removes the click listener, and a repeat call throws IllegalStateException.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class UserAgreementInfoFragment_ViewBinding implements Unbinder {
  private UserAgreementInfoFragment target;

  /**
   * Keeps iv_goback so that unbind can remove its listener.
   */
  private View view7f080235;

  public UserAgreementInfoFragment_ViewBinding(final UserAgreementInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAgreeInfo = Utils.findRequiredViewAsType(source, R.id.tv_agree_info, "field 'tvAgreeInfo'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view7f080235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAgreementInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails the check above instead of clearing views again.
    this.target = null;

    target.tvTitle = null;
    target.tvAgreeInfo = null;
    target.emptyView = null;

    view7f080235.setOnClickListener(null);
    view7f080235 = null;
  }
}

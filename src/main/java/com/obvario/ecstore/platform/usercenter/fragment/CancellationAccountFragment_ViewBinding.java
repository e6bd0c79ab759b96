/*
 * Connects the cancellation fragment's annotated view fields to views in its root view, and clears
 * them again. The constructor looks up each id in the given view and assigns it to the matching
 * field. unbind nulls the same fields and the stored target, so it works only once.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class CancellationAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Its null state is what marks the bindings as
   * already cleared.
   */
  private CancellationAccountFragment target;

  public CancellationAccountFragment_ViewBinding(CancellationAccountFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has a different type.
    // The quoted field name goes into that error message.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.cancellation_rv_1 = Utils.findRequiredViewAsType(source, R.id.cancellation_rv_1, "field 'cancellation_rv_1'", RecyclerView.class);
    target.cancellation_rv_2 = Utils.findRequiredViewAsType(source, R.id.cancellation_rv_2, "field 'cancellation_rv_2'", RecyclerView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
  }

  @Override
  public void unbind() {
    CancellationAccountFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references after unbind stops the fragment from holding views whose layout is
    // gone.
    target.goBack = null;
    target.cancellation_rv_1 = null;
    target.cancellation_rv_2 = null;
    target.phone_tv = null;
    target.privacy_statement = null;
  }
}

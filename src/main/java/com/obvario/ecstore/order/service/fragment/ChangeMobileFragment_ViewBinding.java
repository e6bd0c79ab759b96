/*
 * Connects ChangeMobileFragment to its layout: the constructor finds the mobile EditText and the
 * two clickable views and routes both clicks to the fragment's onClick, and unbind releases all of
 * them.
 */
package com.obvario.ecstore.order.service.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class ChangeMobileFragment_ViewBinding implements Unbinder {
  private ChangeMobileFragment target;

  private View view2131296980;

  private View view2131298708;

  public ChangeMobileFragment_ViewBinding(final ChangeMobileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source, so a layout without these views
    // fails when the binding is made.
    target.mMobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131296980 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on confirm does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131298708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileFragment target = this.target;
    // A second call to unbind throws; clearing the target, the field and the listeners drops the
    // references so the fragment and views can be collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileET = null;

    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131298708.setOnClickListener(null);
    view2131298708 = null;
  }
}

/*
 * Connects AddressManagerFragment's list containers and its two buttons to their views, and
 * releases them in unbind. The constructor fills three target fields and routes debounced taps on
 * the back icon and the add button to target.onClick. unbind clears those fields and removes both
 * click listeners, and it may run only once.
 */
package com.obvario.ecstore.address.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class AddressManagerFragment_ViewBinding implements Unbinder {
  private AddressManagerFragment target;

  /**
   * Click views are kept without a target field so unbind can remove their listeners.
   */
  private View goBackViewBound;

  private View addAddressViewBound;

  public AddressManagerFragment_ViewBinding(final AddressManagerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another class.
    target.mAddressListRV = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mAddressListRV'", RecyclerView.class);
    target.rv_address_empty_list = Utils.findRequiredViewAsType(source, R.id.rv_address_empty_list, "field 'rv_address_empty_list'", RecyclerView.class);
    target.ll_empty_list = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'll_empty_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
    addAddressViewBound = view;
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
    AddressManagerFragment target = this.target;
    // target is set to null before cleanup, so a repeated unbind throws here instead of working on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressListRV = null;
    target.rv_address_empty_list = null;
    target.ll_empty_list = null;

    goBackViewBound.setOnClickListener(null);
    goBackViewBound = null;
    addAddressViewBound.setOnClickListener(null);
    addAddressViewBound = null;
  }
}

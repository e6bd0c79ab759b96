/*
 * Looks up the list container in the widget fragment's layout and stores it in mContainerRV,
 * failing at bind time if rv_container is missing. unbind clears that field and throws
 * IllegalStateException if called a second time.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class HomeShopDetailsWidgetFragment_ViewBinding implements Unbinder {
  private HomeShopDetailsWidgetFragment target;

  public HomeShopDetailsWidgetFragment_ViewBinding(HomeShopDetailsWidgetFragment target,
      View source) {
    this.target = target;

    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeShopDetailsWidgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerRV = null;
  }
}

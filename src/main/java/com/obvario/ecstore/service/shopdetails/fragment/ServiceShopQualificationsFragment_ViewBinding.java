/*
 * Binds rv_pic to the RecyclerView with the same id in the source view and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class ServiceShopQualificationsFragment_ViewBinding implements Unbinder {
  private ServiceShopQualificationsFragment target;

  public ServiceShopQualificationsFragment_ViewBinding(ServiceShopQualificationsFragment target,
      View source) {
    this.target = target;

    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceShopQualificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pic = null;
  }
}

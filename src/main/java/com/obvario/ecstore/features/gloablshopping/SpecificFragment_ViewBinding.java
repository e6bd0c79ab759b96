/*
 * Binds SpecificFragment's tab bar from the given view and clears it on unbind. The lookup fails
 * if ly_shop_home_tabs is missing or is not a TabLayout.
 */
package com.obvario.ecstore.features.gloablshopping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class SpecificFragment_ViewBinding implements Unbinder {
  private SpecificFragment target;

  public SpecificFragment_ViewBinding(SpecificFragment target, View source) {
    this.target = target;

    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_shop_home_tabs, "field 'mTabLy'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SpecificFragment target = this.target;
    // Unbinding twice throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
  }
}

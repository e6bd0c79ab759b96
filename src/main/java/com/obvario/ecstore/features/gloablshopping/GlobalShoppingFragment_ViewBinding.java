/*
 * Binds GlobalShoppingFragment's tab bar from the inflated view and clears it on unbind.
 * findRequiredViewAsType fails if ly_shop_home_tabs is absent or is not a TabLayout.
 */
package com.obvario.ecstore.features.gloablshopping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class GlobalShoppingFragment_ViewBinding implements Unbinder {
  private GlobalShoppingFragment target;

  public GlobalShoppingFragment_ViewBinding(GlobalShoppingFragment target, View source) {
    this.target = target;

    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_shop_home_tabs, "field 'mTabLy'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GlobalShoppingFragment target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
  }
}

/*
 * Binds MallMainFragment's tab bar to its mTabLy field and clears that field on unbind.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class MallMainFragment_ViewBinding implements Unbinder {
  private MallMainFragment target;

  public MallMainFragment_ViewBinding(MallMainFragment target, View source) {
    this.target = target;

    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_shop_home_tabs, "field 'mTabLy'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MallMainFragment target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
  }
}

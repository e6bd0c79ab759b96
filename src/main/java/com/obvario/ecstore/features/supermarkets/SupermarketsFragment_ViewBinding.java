/*
 * Binds SupermarketsFragment's tab bar field to the layout and clears it again in unbind, which
 * throws if called a second time.
 */
package com.obvario.ecstore.features.supermarkets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class SupermarketsFragment_ViewBinding implements Unbinder {
  private SupermarketsFragment target;

  @UiThread
  public SupermarketsFragment_ViewBinding(SupermarketsFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or when that view is not a TabLayout.
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_shop_home_tabs, "field 'mTabLy'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupermarketsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
  }
}

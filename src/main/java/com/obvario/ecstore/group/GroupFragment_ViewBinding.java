/*
 * Binds GroupFragment's tab bar from the given view by id and fails if the view is absent; unbind
 * clears that field again.
 */
package com.obvario.ecstore.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_shop_home_tabs, "field 'mTabLy'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // A second call to unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
  }
}

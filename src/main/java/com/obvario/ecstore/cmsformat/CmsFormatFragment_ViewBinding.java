/*
 * Assigns the layout's tab bar view to CmsFormatFragment's mTabLy and nulls it on unbind; because
 * the target reference is cleared, a second unbind throws IllegalStateException.
 */
package com.obvario.ecstore.cmsformat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class CmsFormatFragment_ViewBinding implements Unbinder {
  private CmsFormatFragment target;

  public CmsFormatFragment_ViewBinding(CmsFormatFragment target, View source) {
    this.target = target;

    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_shop_home_tabs, "field 'mTabLy'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CmsFormatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
  }
}

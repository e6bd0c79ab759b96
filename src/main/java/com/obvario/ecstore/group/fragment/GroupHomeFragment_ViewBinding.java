/*
 * Connects GroupHomeFragment's annotated fields to views in the given layout and routes clicks on
 * three views to the fragment's onViewClick. Each lookup is required, so a missing id or a view of
 * the wrong type throws while the binding is built. The click-source views are kept in fields so
 * unbind can detach their listeners and clear every bound field.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.group.widget.GroupBannerLayoutView;
import com.youth.banner.Banner;

public class GroupHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private GroupHomeFragment target;

  /**
   * These three fields hold the views with click listeners, so unbind can remove the listeners.
   */
  private View view7f090321;

  private View view7f0902d4;

  private View view7f0904e7;

  public GroupHomeFragment_ViewBinding(final GroupHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each field binding throws if the id is absent from the layout or the view is of a different
    // class.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", Banner.class);
    target.cblBanner = Utils.findRequiredViewAsType(source, R.id.cbl_banner, "field 'cblBanner'", GroupBannerLayoutView.class);
    target.lyTabBar = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'lyTabBar'", CommonTabLayout.class);
    target.mVpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'mVpList'", ViewPager.class);
    // This view is both a bound field and a click source; onViewClick scrolls the current page's
    // list back to the top.
    view = Utils.findRequiredView(source, R.id.iv_return_top, "field 'ivReturnTop' and method 'onViewClick'");
    target.ivReturnTop = Utils.castView(view, R.id.iv_return_top, "field 'ivReturnTop'", ImageView.class);
    view7f090321 = view;
    // Debounced, so a click that comes right after another accepted click is dropped instead of
    // reaching onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    // The back and share views are only click sources and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view7f0902d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_shre, "method 'onViewClick'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.lyBanner = null;
    target.cblBanner = null;
    target.lyTabBar = null;
    target.mVpList = null;
    target.ivReturnTop = null;
    target.etKeyword = null;

    // Clearing the listeners stops the views from holding the fragment through their callbacks.
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
  }
}

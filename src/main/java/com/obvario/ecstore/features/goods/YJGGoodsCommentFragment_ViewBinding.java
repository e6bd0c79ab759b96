/*
 * Binds YJGGoodsCommentFragment's three view fields and both top-bar click targets to views looked
 * up in the inflated layout, and undoes all of it in unbind. Each lookup is required, so a missing
 * id or wrong view type fails at bind time and names the quoted field or method. Both clicks go to
 * the same onClick, wrapped in ButterKnife's DebouncingOnClickListener so rapid repeat taps are
 * dropped.
 */
package com.obvario.ecstore.features.goods;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.business.BuyNavView;

public class YJGGoodsCommentFragment_ViewBinding implements Unbinder {
  private YJGGoodsCommentFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view7f090202;

  private View view7f090219;

  public YJGGoodsCommentFragment_ViewBinding(final YJGGoodsCommentFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
    target.mCommentsPagerVP = Utils.findRequiredViewAsType(source, R.id.vp_comments_pager, "field 'mCommentsPagerVP'", ViewPager.class);
    target.mBuyNavLy = Utils.findRequiredViewAsType(source, R.id.ly_buy_nav, "field 'mBuyNavLy'", BuyNavView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_quick_nav, "method 'onClick'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YJGGoodsCommentFragment target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
    target.mCommentsPagerVP = null;
    target.mBuyNavLy = null;

    // Listeners are removed so the released views no longer reach the fragment.
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
  }
}

/*
 * Connects HomeShopDetailsFragment to its layout. The constructor looks up thirty-six views by id
 * into the fragment's fields and attaches debouncing click listeners to four views, each
 * forwarding to the fragment's onClick. unbind undoes this by nulling every field and detaching
 * every listener, and it throws on a second call. Several field names differ from their ids
 * (rlTopHolder from ll_top_holder, rcShopCoupons from rc_coupons, rcPlatformCoupon from
 * rc_bottom_coupon, llAllDiscount from ll_all_discount_holder), so the id, not the name, decides
 * which view a field gets.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvario.ecstore.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binder for HomeShopDetailsFragment (written by hand in the style of the generated ones: the first
 * commit has none for this class). The constructor fills the view fields and click listeners
 * from the inflated layout; unbind() releases them.
 */
public class HomeShopDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and clearing it is what makes a second unbind throw.
   */
  private HomeShopDetailsFragment target;

  private View view_iv_back;

  /**
   * view_coupons is wired for clicks but bound to no field, so this stored reference is the only
   * one the binding keeps to that view.
   */
  private View view_view_coupons;

  private View view_ll_all_discount_holder;

  private View view_ly_search;

  @UiThread
  public HomeShopDetailsFragment_ViewBinding(final HomeShopDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in source or the found view is not the named class, so
    // the layout must contain all these views with these types; the quoted text goes into that
    // error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvNumSale = Utils.findRequiredViewAsType(source, R.id.tv_num_sale, "field 'tvNumSale'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tvShopDesc'", TextView.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.small_icon, "field 'smallIcon'", ImageView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.lySearchBar = Utils.findRequiredViewAsType(source, R.id.ly_search_bar, "field 'lySearchBar'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.iv_top_bg_mask = Utils.findRequiredViewAsType(source, R.id.iv_top_bg_mask, "field 'iv_top_bg_mask'", ImageView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.lyMessage = Utils.findRequiredViewAsType(source, R.id.ly_message, "field 'lyMessage'", RelativeLayout.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    // Bound from ll_top_holder as a RelativeLayout, so the layout's element for that id must be a
    // RelativeLayout or binding fails.
    target.rlTopHolder = Utils.findRequiredViewAsType(source, R.id.ll_top_holder, "field 'rlTopHolder'", RelativeLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.lyShopName = Utils.findRequiredViewAsType(source, R.id.ly_shop_name, "field 'lyShopName'", LinearLayout.class);
    target.lyTabBar = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'lyTabBar'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcShopCoupons = Utils.findRequiredViewAsType(source, R.id.rc_coupons, "field 'rcShopCoupons'", RecyclerView.class);
    target.rcPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.rc_bottom_coupon, "field 'rcPlatformCoupon'", RecyclerView.class);
    target.llAllDiscount = Utils.findRequiredViewAsType(source, R.id.ll_all_discount_holder, "field 'llAllDiscount'", LinearLayout.class);
    // The view under tv_collection must be an ImageView, the class given here, or the lookup
    // throws.
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", ImageView.class);
    target.support_reservation = Utils.findRequiredViewAsType(source, R.id.support_reservation, "field 'support_reservation'", LinearLayout.class);
    target.tv_support_time = Utils.findRequiredViewAsType(source, R.id.tv_support_time, "field 'tv_support_time'", TextView.class);
    target.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_root, "field 'coordinatorRoot'", CoordinatorLayout.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SmartRefreshLayout.class);
    target.llPersonService = Utils.findRequiredViewAsType(source, R.id.ll_person_service, "field 'llPersonService'", LinearLayout.class);
    target.ly_notice = Utils.findRequiredViewAsType(source, R.id.ly_notice, "field 'ly_notice'", LinearLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.fl_rc_coupons = Utils.findRequiredViewAsType(source, R.id.fl_rc_coupons, "field 'fl_rc_coupons'", FrameLayout.class);
    target.llTopBgHolder = Utils.findRequiredViewAsType(source, R.id.ll_top_bg_holder, "field 'llTopBgHolder'", LinearLayout.class);
    // iv_back is fetched again as a plain View; the field above already holds it, and this
    // reference is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which has to branch on the passed view to know
        // which one was tapped.
        target.onClick(p0);
      }
    });
    // No field is bound to view_coupons, so taps on it reach onClick with this view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.view_coupons, "method 'onClick'");
    view_view_coupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_all_discount_holder serves twice, as the llAllDiscount field and as a click target, and
    // both lookups return the same view object.
    view = Utils.findRequiredView(source, R.id.ll_all_discount_holder, "method 'onClick'");
    view_ll_all_discount_holder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    view_ly_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShopDetailsFragment target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there must be cleared here
    // too, or the fragment keeps a destroyed view.
    target.ivBack = null;
    target.lySearch = null;
    target.ivMore = null;
    target.tvNumSale = null;
    target.tvShopDesc = null;
    target.smallIcon = null;
    target.ivTopBg = null;
    target.lySearchBar = null;
    target.appBar = null;
    target.iv_top_bg_mask = null;
    target.collapsingToolbar = null;
    target.lyMessage = null;
    target.ivService = null;
    target.rlTopHolder = null;
    target.tvShopName = null;
    target.tvDistance = null;
    target.lyShopName = null;
    target.lyTabBar = null;
    target.vpPage = null;
    target.llShare = null;
    target.ll_collection = null;
    target.tvShare = null;
    target.toolbar = null;
    target.rcShopCoupons = null;
    target.rcPlatformCoupon = null;
    target.llAllDiscount = null;
    target.tvCollection = null;
    target.support_reservation = null;
    target.tv_support_time = null;
    target.coordinatorRoot = null;
    target.swRefresh = null;
    target.llPersonService = null;
    target.ly_notice = null;
    target.notice = null;
    target.fl_rc_coupons = null;
    target.llTopBgHolder = null;

    // The listeners capture the fragment, so they are removed before the stored views are dropped.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_view_coupons.setOnClickListener(null);
    view_view_coupons = null;
    view_ll_all_discount_holder.setOnClickListener(null);
    view_ll_all_discount_holder = null;
    view_ly_search.setOnClickListener(null);
    view_ly_search = null;
  }
}

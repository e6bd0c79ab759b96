// Hand-written ButterKnife binding of PlatformHomeFragment (missing from the first commit, which
// has the @BindView/@OnClick fields but no generated binding), in the style of the generated ones.
package com.obvario.ecstore.platform.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's views in its constructor and undoes that in unbind. After unbind every
 * bound field on the fragment is null, and a second unbind throws.
 */
public class PlatformHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeat call.
   */
  private PlatformHomeFragment target;

  /**
   * Every view that gets a click listener is also kept here, apart from the fragment's fields, so
   * unbind can detach the listener even from views the fragment has no field for.
   */
  private View cityNameView;
  private View ivScanView;
  private View lyMessageView;
  private View lySearchView;
  private View cityNameStyleAView;
  private View ivScanStyleAView;
  private View lyMessageStyleAView;
  private View lySearchStyleAView;
  private View tvSelectLocationView;
  private View tvOpenPositioningView;

  /**
   * Each lookup throws IllegalStateException when the id is absent from source or the view is not
   * of the expected class, so the layout must contain every id bound below with a matching view
   * type.
   */
  public PlatformHomeFragment_ViewBinding(final PlatformHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the lookup or cast fails, naming
    // the field and handler involved.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onClick'");
    target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    ivScanView = view;
    // All ten listeners forward to the single target.onClick, which has to tell the views apart by
    // id. The debouncing base shares one enabled flag across all such listeners, so a second click
    // on any of them is dropped until the flag is re-enabled on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each header control has a style_A twin bound the same way, so both header variants are wired
    // whichever one the fragment shows.
    view = Utils.findRequiredView(source, R.id.iv_scan_style_A, "field 'iv_scan_style_A' and method 'onClick'");
    target.iv_scan_style_A = Utils.castView(view, R.id.iv_scan_style_A, "field 'iv_scan_style_A'", ImageView.class);
    ivScanStyleAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call; only the clickable ones need
    // the separate view variable.
    target.iv_location_icon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'iv_location_icon'", ImageView.class);
    target.iv_location_icon_style_A = Utils.findRequiredViewAsType(source, R.id.iv_location_icon_style_A, "field 'iv_location_icon_style_A'", ImageView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.iv_message_style_A = Utils.findRequiredViewAsType(source, R.id.iv_message_style_A, "field 'iv_message_style_A'", ImageView.class);
    target.iv_down_icon = Utils.findRequiredViewAsType(source, R.id.iv_down_icon, "field 'iv_down_icon'", ImageView.class);
    target.iv_down_icon_style_A = Utils.findRequiredViewAsType(source, R.id.iv_down_icon_style_A, "field 'iv_down_icon_style_A'", ImageView.class);
    target.tv_search_icon = Utils.findRequiredViewAsType(source, R.id.tv_search_icon, "field 'tv_search_icon'", ImageView.class);
    target.tv_search_icon_style_A = Utils.findRequiredViewAsType(source, R.id.tv_search_icon_style_A, "field 'tv_search_icon_style_A'", ImageView.class);
    target.search_tips = Utils.findRequiredViewAsType(source, R.id.search_tips, "field 'search_tips'", TextView.class);
    target.search_tips_style_A = Utils.findRequiredViewAsType(source, R.id.search_tips_style_A, "field 'search_tips_style_A'", TextView.class);
    view = Utils.findRequiredView(source, R.id.city_name, "field 'city_name' and method 'onClick'");
    target.city_name = Utils.castView(view, R.id.city_name, "field 'city_name'", TextView.class);
    cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_name_style_A, "field 'city_name_style_A' and method 'onClick'");
    target.city_name_style_A = Utils.castView(view, R.id.city_name_style_A, "field 'city_name_style_A'", TextView.class);
    cityNameStyleAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_home_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_bg, "field 'rl_home_bg'", RelativeLayout.class);
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    target.mMessageBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_message_badge, "field 'mMessageBadgeTV'", BadgeValueTextView.class);
    target.rv_category_filter = Utils.findRequiredViewAsType(source, R.id.rv_category_filter, "field 'rv_category_filter'", RecyclerView.class);
    target.mActiveSmallIV = Utils.findRequiredViewAsType(source, R.id.iv_active_small_picture, "field 'mActiveSmallIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_message, "field 'ly_message' and method 'onClick'");
    target.ly_message = Utils.castView(view, R.id.ly_message, "field 'ly_message'", RelativeLayout.class);
    lyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_message_style_A, "field 'ly_message_style_A' and method 'onClick'");
    target.ly_message_style_A = Utils.castView(view, R.id.ly_message_style_A, "field 'ly_message_style_A'", RelativeLayout.class);
    lyMessageStyleAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_location = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'ly_location'", LinearLayout.class);
    target.ly_location_style_A = Utils.findRequiredViewAsType(source, R.id.ly_location_style_A, "field 'ly_location_style_A'", LinearLayout.class);
    // Bound without a cast, so the fragment's field must be typed as View.
    target.mSearchBarLy = Utils.findRequiredView(source, R.id.ly_search_bar, "field 'mSearchBarLy'");
    target.mSearchBarLy_style_A = Utils.findRequiredView(source, R.id.ly_search_bar_style_A, "field 'mSearchBarLy_style_A'");
    target.positioning_failed = Utils.findRequiredViewAsType(source, R.id.positioning_failed, "field 'positioning_failed'", LinearLayout.class);
    // These four views have no field in the fragment; the binding's own field is the only
    // reference unbind uses to remove their listeners.
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    lySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_search_style_A, "method 'onClick'");
    lySearchStyleAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_location, "method 'onClick'");
    tvSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_positioning, "method 'onClick'");
    tvOpenPositioningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformHomeFragment target = this.target;
    // Nulling this.target before anything else makes a repeat call fail here instead of working on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field the constructor set, so the fragment no longer holds views from
    // its destroyed layout; reading them afterwards gives null.
    target.iv_scan = null;
    target.iv_scan_style_A = null;
    target.iv_location_icon = null;
    target.iv_location_icon_style_A = null;
    target.iv_message = null;
    target.iv_message_style_A = null;
    target.iv_down_icon = null;
    target.iv_down_icon_style_A = null;
    target.tv_search_icon = null;
    target.tv_search_icon_style_A = null;
    target.search_tips = null;
    target.search_tips_style_A = null;
    target.city_name = null;
    target.city_name_style_A = null;
    target.rl_home_bg = null;
    target.mRefreshLy = null;
    target.mContainerRV = null;
    target.mMessageBadgeTV = null;
    target.rv_category_filter = null;
    target.mActiveSmallIV = null;
    target.ly_message = null;
    target.ly_message_style_A = null;
    target.ly_location = null;
    target.ly_location_style_A = null;
    target.mSearchBarLy = null;
    target.mSearchBarLy_style_A = null;
    target.positioning_failed = null;

    // Removing each listener releases the anonymous class that captured target, so the views no
    // longer keep the fragment reachable. Nulling the binding's own field then drops the binding's
    // hold on the view.
    cityNameView.setOnClickListener(null);
    cityNameView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    lyMessageView.setOnClickListener(null);
    lyMessageView = null;
    lySearchView.setOnClickListener(null);
    lySearchView = null;
    // The detach order differs from the binding order, but the same ten views are covered.
    cityNameStyleAView.setOnClickListener(null);
    cityNameStyleAView = null;
    ivScanStyleAView.setOnClickListener(null);
    ivScanStyleAView = null;
    lyMessageStyleAView.setOnClickListener(null);
    lyMessageStyleAView = null;
    lySearchStyleAView.setOnClickListener(null);
    lySearchStyleAView = null;
    tvSelectLocationView.setOnClickListener(null);
    tvSelectLocationView = null;
    tvOpenPositioningView.setOnClickListener(null);
    tvOpenPositioningView = null;
  }
}

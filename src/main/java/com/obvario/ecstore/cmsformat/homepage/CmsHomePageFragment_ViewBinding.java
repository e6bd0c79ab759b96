/*
 * Binds CmsHomePageFragment's view fields and click handling to an inflated layout with
 * ButterKnife's runtime helpers. The constructor looks up each view by resource id in the given
 * root and stores it in the fragment's field. For clickable views it also installs a debouncing
 * listener that forwards every click to the fragment's single onClick method. Clickable views are
 * kept in this object's own fields so unbind can later detach their listeners. Construction comes
 * first and unbind exactly once afterwards; a second unbind throws because target is already null.
 */
package com.obvario.ecstore.cmsformat.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;

public class CmsHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its being null is what marks the bindings as cleared.
   */
  private CmsHomePageFragment target;

  /**
   * Thirteen views that get click listeners, kept only so unbind can set those listeners back to
   * null. The last eight have no matching fragment field and are bound for their clicks alone.
   */
  private View tvLocationView;
  private View otherTitleView;
  private View ivCartView;
  private View ivReturnTopView;
  private View marketingBackView;
  private View ivBackView;
  private View lySearchView;
  private View lyMessageView;
  private View ivScanView;
  private View llMergeView;
  private View lvFenleiView;
  private View lyDistanceView;
  private View llFilterView;

  /**
   * Every lookup below searches source, so it must be the inflated root that contains all these
   * ids. A missing id or a wrong view class throws from the Utils helper, with the quoted
   * description naming the field or method that needed the view.
   */
  public CmsHomePageFragment_ViewBinding(final CmsHomePageFragment target, View source) {
    this.target = target;

    target.mSearchBarLy = Utils.findRequiredView(source, R.id.ly_search_bar, "field 'mSearchBarLy'");
    target.mMessageBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_message_badge, "field 'mMessageBadgeTV'", BadgeValueTextView.class);
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    target.dao_jia_title = Utils.findRequiredViewAsType(source, R.id.dao_jia_title, "field 'dao_jia_title'", TextView.class);
    // One local is reused for each clickable view: it is looked up once, optionally cast into the
    // fragment field, saved in this object, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    // All clickable views share the fragment's onClick, so onClick must tell them apart by the
    // view's id. The debouncing base drops a click that follows another before the main thread
    // re-enables clicks, which guards against double taps running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_title, "field 'other_title' and method 'onClick'");
    target.other_title = Utils.castView(view, R.id.other_title, "field 'other_title'", TextView.class);
    otherTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'iv_cart' and method 'onClick'");
    target.iv_cart = Utils.castView(view, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_return_top, "field 'ivReturnTop' and method 'onClick'");
    target.ivReturnTop = Utils.castView(view, R.id.iv_return_top, "field 'ivReturnTop'", ImageView.class);
    ivReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.marketing_back, "field 'marketing_back' and method 'onClick'");
    target.marketing_back = Utils.castView(view, R.id.marketing_back, "field 'marketing_back'", ImageView.class);
    marketingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views, like tvCartCount and iv_message, get no listener, so unbind only nulls
    // their fragment fields.
    target.ly_near_cate = Utils.findRequiredViewAsType(source, R.id.ly_near_cate, "field 'ly_near_cate'", LinearLayout.class);
    target.tv_fenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tv_fenlei'", TextView.class);
    target.tv_merge = Utils.findRequiredViewAsType(source, R.id.tv_merge, "field 'tv_merge'", TextView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    // From here on each binding serves the click method only: the view is not cast or stored on
    // the fragment, just kept locally for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    lySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_message, "method 'onClick'");
    lyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_merge, "method 'onClick'");
    llMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_fenlei, "method 'onClick'");
    lvFenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_distance, "method 'onClick'");
    lyDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and cleared before anything else, so a repeated call hits the null check
    // and throws at once.
    CmsHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds these views once its view
    // hierarchy is gone.
    target.mSearchBarLy = null;
    target.mMessageBadgeTV = null;
    target.mRefreshLy = null;
    target.mContainerRV = null;
    target.dao_jia_title = null;
    target.tv_location = null;
    target.other_title = null;
    target.iv_cart = null;
    target.tvCartCount = null;
    target.ivReturnTop = null;
    target.iv_message = null;
    target.marketing_back = null;
    target.ly_near_cate = null;
    target.tv_fenlei = null;
    target.tv_merge = null;
    target.tv_filter = null;
    target.tv_distance = null;

    // Removing each listener also drops that listener's reference to the fragment, since every
    // anonymous listener above closes over target.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    otherTitleView.setOnClickListener(null);
    otherTitleView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    ivReturnTopView.setOnClickListener(null);
    ivReturnTopView = null;
    marketingBackView.setOnClickListener(null);
    marketingBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lySearchView.setOnClickListener(null);
    lySearchView = null;
    lyMessageView.setOnClickListener(null);
    lyMessageView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    llMergeView.setOnClickListener(null);
    llMergeView = null;
    lvFenleiView.setOnClickListener(null);
    lvFenleiView = null;
    lyDistanceView.setOnClickListener(null);
    lyDistanceView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
  }
}

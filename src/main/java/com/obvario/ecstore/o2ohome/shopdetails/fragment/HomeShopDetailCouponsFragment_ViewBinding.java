/*
 * Connects HomeShopDetailCouponsFragment to its inflated layout. The constructor looks up sixteen
 * views by id and stores them in the fragment's fields, then attaches debouncing click listeners
 * to seven of them, each forwarding to the one onViewClicked method. unbind reverses both steps,
 * leaving the fragment's view fields null, and a second call throws. Construction is marked for
 * the UI thread and needs a fully inflated layout, since every lookup is required and fails on a
 * missing id.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;

/**
 * ButterKnife binder for HomeShopDetailCouponsFragment (written by hand in the style of the generated ones: the first
 * commit has none for this class). The constructor fills the view fields and click listeners
 * from the inflated layout; unbind() releases them.
 */
public class HomeShopDetailCouponsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here marks the binding as
   * already released.
   */
  private HomeShopDetailCouponsFragment target;

  /**
   * Each view_ field keeps a clicked view only so unbind can detach its listener, because that
   * listener holds the fragment through the captured target.
   */
  private View view_iv_back;

  private View view_iv_more;

  private View view_ll_person_service;

  private View view_ly_search;

  private View view_tv_sort_price;

  private View view_tv_sort_all;

  private View view_tv_sort_sold;

  @UiThread
  public HomeShopDetailCouponsFragment_ViewBinding(final HomeShopDetailCouponsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvYouhuiMsg = Utils.findRequiredViewAsType(source, R.id.tv_youhui_msg, "field 'tvYouhuiMsg'", TextView.class);
    target.rcLeft = Utils.findRequiredViewAsType(source, R.id.rc_left, "field 'rcLeft'", RecyclerView.class);
    target.rcRight = Utils.findRequiredViewAsType(source, R.id.rc_right, "field 'rcRight'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.llPersonService = Utils.findRequiredViewAsType(source, R.id.ll_person_service, "field 'llPersonService'", LinearLayout.class);
    target.lyMessage = Utils.findRequiredViewAsType(source, R.id.ly_message, "field 'lyMessage'", RelativeLayout.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    target.lySearchBar = Utils.findRequiredViewAsType(source, R.id.ly_search_bar, "field 'lySearchBar'", LinearLayout.class);
    target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", LinearLayout.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    target.llSortHolder = Utils.findRequiredViewAsType(source, R.id.ll_sort_holder, "field 'llSortHolder'", LinearLayout.class);
    target.tvSortAll = Utils.findRequiredViewAsType(source, R.id.tv_sort_all, "field 'tvSortAll'", TextView.class);
    target.tvSortSold = Utils.findRequiredViewAsType(source, R.id.tv_sort_sold, "field 'tvSortSold'", TextView.class);
    // This view was already bound to a field above; the second lookup fetches it as a plain View
    // for the click wiring.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every wired view calls this same method, so the passed view is the only thing that tells
        // them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view_iv_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_service, "method 'onViewClicked'");
    view_ll_person_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onViewClicked'");
    view_ly_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_price, "method 'onViewClicked'");
    view_tv_sort_price = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_all, "method 'onViewClicked'");
    view_tv_sort_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_sold, "method 'onViewClicked'");
    view_tv_sort_sold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShopDetailCouponsFragment target = this.target;
    // Guards against a second unbind: the field is cleared right after this check, so any later
    // call takes this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed views be collected while the fragment object
    // lives on.
    target.ivBack = null;
    target.tvYouhuiMsg = null;
    target.rcLeft = null;
    target.rcRight = null;
    target.ivMore = null;
    target.ivService = null;
    target.llPersonService = null;
    target.lyMessage = null;
    target.lySearch = null;
    target.lySearchBar = null;
    target.lyTitleBar = null;
    target.ivSortPrice = null;
    target.tvSortPrice = null;
    target.llSortHolder = null;
    target.tvSortAll = null;
    target.tvSortSold = null;

    // Detaching the listener first breaks the link from view to fragment, and only then is the
    // stored view dropped.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_iv_more.setOnClickListener(null);
    view_iv_more = null;
    view_ll_person_service.setOnClickListener(null);
    view_ll_person_service = null;
    view_ly_search.setOnClickListener(null);
    view_ly_search = null;
    view_tv_sort_price.setOnClickListener(null);
    view_tv_sort_price = null;
    view_tv_sort_all.setOnClickListener(null);
    view_tv_sort_all = null;
    view_tv_sort_sold.setOnClickListener(null);
    view_tv_sort_sold = null;
  }
}

/*
 * Links the fragment's layout to its fields and click handling. The constructor looks up thirteen
 * views by id into the target's fields, then finds eight clickable views and sends each tap to
 * target.onClick(View). Each clickable view is also kept in this binder's own field so unbind can
 * detach its listener later. Three views are both a field and a click source (ly_title_function,
 * iv_search, get_more), so each is looked up twice. The constructor must run first, and unbind
 * must run once; a second call throws IllegalStateException because target is already null.
 */
package com.obvario.ecstore.arrivalshop.fragment;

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
import com.google.android.material.appbar.AppBarLayout;
import com.obvario.ecstore.R;

/**
 * ButterKnife binder for ArrivalShopCmsFragment (written by hand in the style of the generated ones: the first
 * commit has none for this class). The constructor fills the view fields and click listeners
 * from the inflated layout; unbind() releases them.
 */
public class ArrivalShopCmsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private ArrivalShopCmsFragment target;

  /**
   * These view_ fields keep every click source, because several of them (iv_back, iv_more,
   * ly_search and others) have no field on the fragment through which unbind could reach them.
   */
  private View view_ly_title_function;

  private View view_iv_back_search;

  private View view_ly_shop_title;

  private View view_iv_search;

  private View view_get_more;

  private View view_iv_more;

  private View view_iv_back;

  private View view_ly_search;

  @UiThread
  public ArrivalShopCmsFragment_ViewBinding(final ArrivalShopCmsFragment target, View source) {
    this.target = target;

    // One local is reused for each listener lookup below.
    View view;
    // If the id is missing from the inflated layout or the view has another type, this lookup
    // fails with an error whose text names the field, so a layout change breaks here rather than
    // later with a null.
    target.ly_title_bar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'ly_title_bar'", RelativeLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_shops_more = Utils.findRequiredViewAsType(source, R.id.iv_shops_more, "field 'iv_shops_more'", ImageView.class);
    target.iv_location_icon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'iv_location_icon'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    target.get_more = Utils.findRequiredViewAsType(source, R.id.get_more, "field 'get_more'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ly_title2 = Utils.findRequiredViewAsType(source, R.id.ly_title2, "field 'ly_title2'", LinearLayout.class);
    target.ly_more = Utils.findRequiredViewAsType(source, R.id.ly_more, "field 'ly_more'", RelativeLayout.class);
    target.ly_title_function = Utils.findRequiredViewAsType(source, R.id.ly_title_function, "field 'ly_title_function'", RelativeLayout.class);
    target.ly_search_bar = Utils.findRequiredViewAsType(source, R.id.ly_search_bar, "field 'ly_search_bar'", LinearLayout.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    // This view was already bound as a field above; listener binding looks it up again on its own,
    // which gives the same view.
    view = Utils.findRequiredView(source, R.id.ly_title_function, "method 'onClick'");
    view_ly_title_function = view;
    // ButterKnife's debouncing listener lets one tap through and ignores further taps on debounced
    // views until the main thread gets back to its loop, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views call the same onClick, so the fragment tells them apart by the view it
        // is given, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_search, "method 'onClick'");
    view_iv_back_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_shop_title, "method 'onClick'");
    view_ly_shop_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view_iv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_more, "method 'onClick'");
    view_get_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    view_iv_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view_iv_back = view;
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

  /**
   * Must be called at most once, after the constructor has run.
   */
  @Override
  @CallSuper
  public void unbind() {
    ArrivalShopCmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above instead of running
    // the clearing steps again.
    this.target = null;

    // After this the fragment's view fields are null, so any use of them after unbind fails with a
    // NullPointerException.
    target.ly_title_bar = null;
    target.iv_search = null;
    target.iv_shops_more = null;
    target.iv_location_icon = null;
    target.tv_location = null;
    target.mContainerRV = null;
    target.get_more = null;
    target.appBar = null;
    target.ly_title2 = null;
    target.ly_more = null;
    target.ly_title_function = null;
    target.ly_search_bar = null;
    target.shop_name = null;

    // Each stored view loses its listener before the reference is dropped; a later tap on a view
    // that is still alive then does nothing.
    view_ly_title_function.setOnClickListener(null);
    view_ly_title_function = null;
    view_iv_back_search.setOnClickListener(null);
    view_iv_back_search = null;
    view_ly_shop_title.setOnClickListener(null);
    view_ly_shop_title = null;
    view_iv_search.setOnClickListener(null);
    view_iv_search = null;
    view_get_more.setOnClickListener(null);
    view_get_more = null;
    view_iv_more.setOnClickListener(null);
    view_iv_more = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_ly_search.setOnClickListener(null);
    view_ly_search = null;
  }
}

/*
 * Connects the fragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, stores it in the matching field, and wires
 * iv_goback and ly_search to target.onClick through debouncing listeners. unbind reverses this by
 * clearing the fields and listeners, and it can run only once.
 */
package com.obvario.ecstore.platform.cate.fragment;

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

public class PlatformClassificationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PlatformClassificationFragment target;

  /**
   * Keeps the clickable views so unbind can detach their listeners.
   */
  private View view2131296980;

  private View view2131297482;

  public PlatformClassificationFragment_ViewBinding(final PlatformClassificationFragment target,
      View source) {
    this.target = target;

    View view;
    // A required view missing from the layout fails here with the quoted field description.
    target.lySearchBar = Utils.findRequiredViewAsType(source, R.id.ly_search_bar, "field 'lySearchBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'mGobackLy' and method 'onClick'");
    target.mGobackLy = view;
    view2131296980 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCategoryRV = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mCategoryRV'", RecyclerView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.mCategoryRight = Utils.findRequiredViewAsType(source, R.id.rv_category_right, "field 'mCategoryRight'", RecyclerView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    // This view is bound only for its click and is not stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    view2131297482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformClassificationFragment target = this.target;
    // A second unbind throws instead of clearing fields on a stale target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lySearchBar = null;
    target.mGobackLy = null;
    target.mCategoryRV = null;
    target.rlBanner = null;
    target.ivBanner = null;
    target.mCategoryRight = null;
    target.mTvSearch = null;

    // Detaching the listeners releases their references to the fragment.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131297482.setOnClickListener(null);
    view2131297482 = null;
  }
}

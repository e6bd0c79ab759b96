/*
 * Binds the views of an after-sales detail fragment's layout to that fragment and sends clicks on
 * eight of them to its single onClick handler. The constructor looks up each required view in the
 * source view and assigns three of them to the target's fields. For each clickable view it keeps a
 * private reference and attaches a debouncing listener. unbind reverses all of this and may run
 * only once per binding, because its first call clears the target and a second call throws.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class AfterSalesDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private AfterSalesDetailFragment target;

  /**
   * Each view field keeps a clickable view so unbind can remove its listener without looking the
   * view up again.
   */
  private View view7f090b41;

  private View view7f0903d2;

  private View view7f0902d4;

  private View view7f0900c9;

  private View view7f0900b2;

  private View view7f0900bc;

  private View view7f0900bf;

  private View view7f0900d7;

  public AfterSalesDetailFragment_ViewBinding(final AfterSalesDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a RecyclerView, so the layout must
    // contain every id bound in this constructor.
    target.tv_goods_list = Utils.findRequiredViewAsType(source, R.id.tv_goods_list, "field 'tv_goods_list'", RecyclerView.class);
    // tv_shop is both stored in a field and made clickable, so it is found once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'onClick'");
    target.tv_shop = Utils.castView(view, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    view7f090b41 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // From here on, views get only a click listener and no field; onClick must tell them apart by
    // the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f0902d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logistics_track, "method 'onClick'");
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_cancel, "method 'onClick'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_service, "method 'onClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delivery, "method 'onClick'");
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_complain, "method 'onClick'");
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSalesDetailFragment target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the guard above.
    this.target = null;

    target.tv_goods_list = null;
    target.tv_shop = null;
    target.ll_all = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the view.
    view7f090b41.setOnClickListener(null);
    view7f090b41 = null;
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
  }
}

/*
 * Wires a RefundDetailFragment to its inflated layout: the constructor looks up each required view
 * by id, stores five of them in the fragment's fields and routes clicks from eight views to the
 * fragment's one onClick method, and unbind reverses all of it. Each lookup passes a description
 * naming the field or method, and Butter Knife uses it in the error when the layout lacks that id,
 * so binding fails at once rather than leaving a null field. The clickable views are kept in
 * private fields only so unbind can detach their listeners later. Binding is one-shot: after
 * unbind, a second unbind throws.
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

public class RefundDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind recognises that
   * bindings were already released.
   */
  private RefundDetailFragment target;

  /**
   * Kept only so unbind can remove the listener; tv_shop is the one view that is both a fragment
   * field and a click source.
   */
  private View tvShopView;

  private View llRightView;

  private View ivGobackView;

  private View btnLogisticsTrackView;

  private View btnApplyCancelView;

  private View btnContractServiceView;

  private View btnDeliveryView;

  private View btnToComplainView;

  public RefundDetailFragment_ViewBinding(final RefundDetailFragment target, View source) {
    this.target = target;
    target.tv_goods_list = Utils.findRequiredViewAsType(source, R.id.tv_goods_list, "field 'tv_goods_list'", RecyclerView.class);
    View view;
    // Fetched once as a plain View so the same object gets the click listener and, after the
    // type-checked cast, fills the field; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'onClick'");
    target.tv_shop = Utils.castView(view, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    tvShopView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks and forwards the rest to the
    // fragment's shared onClick, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_add_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tv_add_comment'", TextView.class);
    target.tv_add_comment1 = Utils.findRequiredViewAsType(source, R.id.tv_add_comment1, "field 'tv_add_comment1'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // ll_right and the views after it have no field on the fragment; they are looked up only to
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logistics_track, "method 'onClick'");
    btnLogisticsTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_cancel, "method 'onClick'");
    btnApplyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_service, "method 'onClick'");
    btnContractServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delivery, "method 'onClick'");
    btnDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_complain, "method 'onClick'");
    btnToComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundDetailFragment target = this.target;
    // Guards against double unbind, since the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields so the fragment is no longer held even if a later step
    // throws.
    this.target = null;
    target.tv_goods_list = null;
    target.tv_shop = null;
    target.tv_add_comment = null;
    target.tv_add_comment1 = null;
    target.ll_all = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it reachable after unbind.
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    btnLogisticsTrackView.setOnClickListener(null);
    btnLogisticsTrackView = null;
    btnApplyCancelView.setOnClickListener(null);
    btnApplyCancelView = null;
    btnContractServiceView.setOnClickListener(null);
    btnContractServiceView = null;
    btnDeliveryView.setOnClickListener(null);
    btnDeliveryView = null;
    btnToComplainView.setOnClickListener(null);
    btnToComplainView = null;
  }
}

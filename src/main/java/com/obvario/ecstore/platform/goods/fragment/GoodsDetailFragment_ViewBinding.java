/*
 * Binds views from a GoodsDetailFragment layout onto the fragment's fields and routes clicks on
 * eight image buttons to target.onClick. The constructor needs the inflated layout root as source.
 * ButterKnife's Utils throws if a required id is missing or has the wrong view type. The binding
 * keeps its own references to the clickable views so unbind can remove their listeners. unbind
 * nulls every bound field and may be called once only.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obvario.ecstore.R;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private GoodsDetailFragment target;

  /**
   * These eight references let unbind detach the listeners, which the fragment's fields alone
   * could not do once they are nulled.
   */
  private View connectView;
  private View shareView;
  private View backView;
  private View moreView;
  private View blackBackView;
  private View blackMoreView;
  private View blackShareView;
  private View blackConnectView;

  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", RelativeLayout.class);
    target.ly_tab_bar = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'ly_tab_bar'", CommonTabLayout.class);
    // Reused for each clickable view, which is looked up untyped first so that it can take both
    // the field and the listener.
    View view;
    // The description names both the field and the onClick method, so a missing id is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.iv_connect, "field 'iv_connect' and method 'onClick'");
    target.iv_connect = Utils.castView(view, R.id.iv_connect, "field 'iv_connect'", ImageView.class);
    connectView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners,
    // so a second tap on any of these buttons before the main thread runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight buttons call the same target.onClick, which has to tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.view_anchor = Utils.findRequiredView(source, R.id.view_anchor, "field 'view_anchor'");
    // A second title bar whose four buttons mirror the first bar's back, more, share and connect
    // buttons, each with its own listener.
    target.rl_black_title = Utils.findRequiredViewAsType(source, R.id.rl_black_title, "field 'rl_black_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_black_back, "field 'iv_black_back' and method 'onClick'");
    target.iv_black_back = Utils.castView(view, R.id.iv_black_back, "field 'iv_black_back'", ImageView.class);
    blackBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_black_more, "field 'iv_black_more' and method 'onClick'");
    target.iv_black_more = Utils.castView(view, R.id.iv_black_more, "field 'iv_black_more'", ImageView.class);
    blackMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_black_share, "field 'iv_black_share' and method 'onClick'");
    target.iv_black_share = Utils.castView(view, R.id.iv_black_share, "field 'iv_black_share'", ImageView.class);
    blackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_black_connect, "field 'iv_black_connect' and method 'onClick'");
    target.iv_black_connect = Utils.castView(view, R.id.iv_black_connect, "field 'iv_black_connect'", ImageView.class);
    blackConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name scrollView differs from the layout id scroll_view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local variable so the fields can still be cleared after this.target is set to
    // null.
    GoodsDetailFragment target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding these views after unbind.
    target.fl_bottom = null;
    target.ly_tab_bar = null;
    target.iv_connect = null;
    target.iv_share = null;
    target.iv_back = null;
    target.iv_more = null;
    target.rl_title = null;
    target.view_anchor = null;
    target.rl_black_title = null;
    target.iv_black_back = null;
    target.iv_black_more = null;
    target.iv_black_share = null;
    target.iv_black_connect = null;
    target.scrollView = null;
    target.ll_container = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    connectView.setOnClickListener(null);
    connectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    blackBackView.setOnClickListener(null);
    blackBackView = null;
    blackMoreView.setOnClickListener(null);
    blackMoreView = null;
    blackShareView.setOnClickListener(null);
    blackShareView = null;
    blackConnectView.setOnClickListener(null);
    blackConnectView = null;
  }
}

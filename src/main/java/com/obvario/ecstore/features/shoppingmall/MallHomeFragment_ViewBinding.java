/*
 * Connects a MallHomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores six of them in the fragment's fields. It also gives five views a
 * debouncing click listener that forwards to the fragment's onClick. The binding keeps the target
 * and every click view, so that unbind can later null the fragment's fields and remove each
 * listener. unbind may run only once, because a second call finds the target already cleared and
 * throws.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  /**
   * Click views are held here and not only on the fragment, because three of them have no field
   * and unbind still has to detach their listeners.
   */
  private View mMallNameView;

  private View mActiveSmallView;

  private View mGobackView;

  private View mSearchView;

  private View mContractServiceView;

  public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mNavBarLy = Utils.findRequiredView(source, R.id.ly_title_bar, "field 'mNavBarLy'");
    target.mMallLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mMallLogoIV'", ImageView.class);
    // The title view is both a field and a click source, so it is looked up once as a plain View,
    // then cast, and the same reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_mall_title, "field 'mMallNameTV' and method 'onClick'");
    target.mMallNameTV = Utils.castView(view, R.id.tv_mall_title, "field 'mMallNameTV'", TextView.class);
    mMallNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_active_small_picture, "field 'mActiveSmallIV' and method 'onClick'");
    target.mActiveSmallIV = Utils.castView(view, R.id.iv_active_small_picture, "field 'mActiveSmallIV'", ImageView.class);
    mActiveSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    mGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    mSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract_service, "method 'onClick'");
    mContractServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MallHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, which is what makes a repeated unbind hit
    // the check above.
    this.target = null;

    target.mNavBarLy = null;
    target.mMallLogoIV = null;
    target.mMallNameTV = null;
    target.mActiveSmallIV = null;
    target.mRefreshLy = null;
    target.mContainerRV = null;

    // Setting each listener to null means the views no longer hold the anonymous listener and,
    // through it, the fragment.
    mMallNameView.setOnClickListener(null);
    mMallNameView = null;
    mActiveSmallView.setOnClickListener(null);
    mActiveSmallView = null;
    mGobackView.setOnClickListener(null);
    mGobackView = null;
    mSearchView.setOnClickListener(null);
    mSearchView = null;
    mContractServiceView.setOnClickListener(null);
    mContractServiceView = null;
  }
}

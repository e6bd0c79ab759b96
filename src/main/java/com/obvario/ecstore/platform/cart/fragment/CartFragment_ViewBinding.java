/*
 * Connects views in the cart fragment's layout to that fragment's fields and routes their click
 * and check events back to its handlers. The constructor looks up each view in source and assigns
 * it. It keeps the three views that got listeners in its own fields so that unbind can detach
 * those listeners later. Call the constructor once, then unbind at most once; unbind clears every
 * bound field on the fragment.
 */
package com.obvario.ecstore.platform.cart.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View viewGoback;

  private View viewEdit;

  private View viewBotAllDel;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'mGobackLy' and method 'onClick'");
    target.mGobackLy = view;
    viewGoback = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back button and the bottom delete button share this handler, so onClick must tell
        // them apart by the view passed in.
        target.onClick(v);
      }
    });
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_edit, "field 'mEditCB' and method 'onCheckedChanged'");
    // castView throws if the view found is not a CheckBox.
    target.mEditCB = Utils.castView(view, R.id.cb_edit, "field 'mEditCB'", CheckBox.class);
    viewEdit = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mGoodsListRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mGoodsListRV'", RecyclerView.class);
    target.ivAllChoiceDel = Utils.findRequiredViewAsType(source, R.id.iv_all_choice_del, "field 'ivAllChoiceDel'", ImageView.class);
    target.tvAllChoiceDel = Utils.findRequiredViewAsType(source, R.id.tv_all_choice_del, "field 'tvAllChoiceDel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bot_all_del, "field 'tvBotAllDel' and method 'onClick'");
    target.tvBotAllDel = Utils.castView(view, R.id.tv_bot_all_del, "field 'tvBotAllDel'", TextView.class);
    viewBotAllDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBotAllDel = Utils.findRequiredViewAsType(source, R.id.rl_bot_all_del, "field 'rlBotAllDel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGobackLy = null;
    target.mTitleTV = null;
    target.mEditCB = null;
    target.mRefreshLy = null;
    target.mGoodsListRV = null;
    target.ivAllChoiceDel = null;
    target.tvAllChoiceDel = null;
    target.tvBotAllDel = null;
    target.rlBotAllDel = null;

    // The anonymous listeners hold the fragment, so detaching them keeps these views from holding
    // it after unbind.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    ((CompoundButton) viewEdit).setOnCheckedChangeListener(null);
    viewEdit = null;
    viewBotAllDel.setOnClickListener(null);
    viewBotAllDel = null;
  }
}

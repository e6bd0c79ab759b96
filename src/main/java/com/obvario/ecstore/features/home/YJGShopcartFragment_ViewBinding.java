/*
 * Binds the shopping cart fragment's views to its fields and hooks up its controls. Clicks on the
 * back control, the delete text and the settlement text go to the fragment's onClick, and state
 * changes of the edit and select-all checkboxes go to its onCheckedChanged. The constructor runs
 * once with the inflated layout; unbind clears every field and listener it set and may run only
 * once. Fields used only by unbind are declared at the end of the class.
 */
package com.obvario.ecstore.features.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class YJGShopcartFragment_ViewBinding implements Unbinder{

  public YJGShopcartFragment_ViewBinding(final YJGShopcartFragment target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, so the back control can be any widget type in the layout.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'mGobackLy' and method 'onClick'");
    target.mGobackLy = view;
    mGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that get no
    // listener.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_edit, "field 'mEditCB' and method 'onCheckedChanged'");
    target.mEditCB = Utils.castView(view, R.id.cb_edit, "field 'mEditCB'", CheckBox.class);
    // Checked-change listeners are not debounced and also fire when the fragment calls setChecked
    // itself, so onCheckedChanged runs for programmatic toggles too.
    mEditView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both checkboxes share one handler, which must tell them apart by the button it receives.
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_choice_all_classes,
        "field 'mChoiceAllClassesCB' and method 'onCheckedChanged'");
    target.mChoiceAllClassesCB = Utils.castView(view, R.id.cb_choice_all_classes, "field 'mChoiceAllClassesCB'",
        CheckBox.class);
    mChoiceAllClassesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The sum area and the settlement bar are bound as plain Views, so only View methods are
    // available on them without a cast.
    target.mSumLy = Utils.findRequiredView(source, R.id.ly_sum, "field 'mSumLy'");
    target.mAmountMoneyTV = Utils.findRequiredViewAsType(source, R.id.tv_amount_money, "field 'mAmountMoneyTV'",
        TextView.class);
    target.mDiscountsTV = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'mDiscountsTV'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_delete, "field 'mEditDeleteTV' and method 'onClick'");
    target.mEditDeleteTV = Utils.castView(view, R.id.tv_edit_delete, "field 'mEditDeleteTV'", TextView.class);
    mEditDeleteView = view;
    // Delete and settlement share onClick with the back control, which must branch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'mSettlementTV' and method 'onClick'");
    target.mSettlementTV = Utils.castView(view, R.id.tv_settlement, "field 'mSettlementTV'", TextView.class);
    mSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'",
        SmartRefreshLayout.class);
    target.mGoodsListRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mGoodsListRV'",
        RecyclerView.class);
    target.mSettlementNavLy = Utils.findRequiredView(source, R.id.ly_settlement_nav, "field 'mSettlementNavLy'");
  }

  @Override
  public void unbind() {
    YJGShopcartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment holds no views once its layout is gone.
    target.mGobackLy = null;
    target.mTitleTV = null;
    target.mEditCB = null;
    target.mChoiceAllClassesCB = null;
    target.mSumLy = null;
    target.mAmountMoneyTV = null;
    target.mDiscountsTV = null;
    target.mEditDeleteTV = null;
    target.mSettlementTV = null;
    target.mRefreshLy = null;
    target.mGoodsListRV = null;
    target.mSettlementNavLy = null;

    // Listeners are removed before the references are dropped; the checkbox views are cast back to
    // CompoundButton because that type holds the checked listener.
    mGobackView.setOnClickListener(null);
    mGobackView = null;
    ((CompoundButton) mEditView).setOnCheckedChangeListener(null);
    mEditView = null;
    ((CompoundButton) mChoiceAllClassesView).setOnCheckedChangeListener(null);
    mChoiceAllClassesView = null;
    mEditDeleteView.setOnClickListener(null);
    mEditDeleteView = null;
    mSettlementView.setOnClickListener(null);
    mSettlementView = null;
  }

  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private YJGShopcartFragment target;

  /**
   * These view references exist only so unbind can detach their listeners.
   */
  private View mGobackView;

  private View mEditView;

  private View mChoiceAllClassesView;

  private View mEditDeleteView;

  private View mSettlementView;

}

/*
 * Binds the search fragment's keyword input and keyword list by id. It sends clicks on the back
 * and search views through debouncing listeners to the fragment's onClick. unbind may run once; it
 * clears both fields and detaches both listeners.
 */
package com.obvario.ecstore.features.goods;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class YJGGoodsSearchFragment_ViewBinding implements Unbinder {
  private YJGGoodsSearchFragment target;

  /**
   * Neither view has a fragment field, so these references exist only so unbind can remove their
   * listeners.
   */
  private View goBackView;
  private View searchView;

  public YJGGoodsSearchFragment_ViewBinding(final YJGGoodsSearchFragment target, View source) {
    this.target = target;

    target.mKeywordET = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeywordET'", EditText.class);
    target.mKeywordRecordRV = Utils.findRequiredViewAsType(source, R.id.rv_keyword_record, "field 'mKeywordRecordRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YJGGoodsSearchFragment target = this.target;
    // Nulling the target first makes any repeat call throw here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordET = null;
    target.mKeywordRecordRV = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

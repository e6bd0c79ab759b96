/*
 * Connects `MessageNotifyBaseFragment` to its layout: it looks up the list and refresh views by
 * id, assigns them to the fragment's fields, and routes clicks on the back button to the
 * fragment's `onClick`. `unbind` clears those fields and the click listener once.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MessageNotifyBaseFragment_ViewBinding implements Unbinder {
  private MessageNotifyBaseFragment target;

  private View ivGobackView;

  public MessageNotifyBaseFragment_ViewBinding(final MessageNotifyBaseFragment target,
      View source) {
    this.target = target;

    View view;
    // The "required" lookups fail at bind time if the layout lacks these ids, rather than leaving
    // the fields null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'recyclerView'", RecyclerView.class);
    target.lyPullRefresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'lyPullRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    ivGobackView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls `onClick` only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyBaseFragment target = this.target;
    // A second `unbind` throws, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lyPullRefresh = null;

    // Detaching the listener removes the click callback that still references the old fragment.
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
  }
}

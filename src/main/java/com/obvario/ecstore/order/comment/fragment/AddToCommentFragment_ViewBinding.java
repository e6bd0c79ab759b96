/*
 * Wires an AddToCommentFragment to its layout: the constructor fills rv_comment and routes clicks
 * on the commit and back views to onViewClick, and unbind clears the field and detaches both
 * listeners. Every id is required, so a layout without one fails at bind time.
 */
package com.obvario.ecstore.order.comment.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class AddToCommentFragment_ViewBinding implements Unbinder {
  private AddToCommentFragment target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View commitCommentView;

  private View ivGobackView;

  public AddToCommentFragment_ViewBinding(final AddToCommentFragment target, View source) {
    this.target = target;
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.commit_comment, "method 'onViewClick'");
    commitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddToCommentFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv_comment = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from holding
    // it after unbind.
    commitCommentView.setOnClickListener(null);
    commitCommentView = null;
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
  }
}

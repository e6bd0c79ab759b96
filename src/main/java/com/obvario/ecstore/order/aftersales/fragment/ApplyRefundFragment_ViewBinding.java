/*
 * Binds the views of the refund-application layout to an ApplyRefundFragment and wires its click
 * handling. The constructor looks up each required view in source, casts it and stores it on the
 * fragment's fields. The three clickable views get debouncing listeners that all forward to the
 * fragment's single onClick, which tells them apart by view id. unbind reverses this: it nulls the
 * fragment fields, detaches the listeners, and can run only once per binding.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.NoRecyclerView;

public class ApplyRefundFragment_ViewBinding implements Unbinder {
  private ApplyRefundFragment target;

  /**
   * These clickable views are kept only so unbind can detach their listeners; the back button has
   * no field on the fragment, so goBackView is its only reference here.
   */
  private View addImgView;

  private View btnCommitView;

  private View goBackView;

  public ApplyRefundFragment_ViewBinding(ApplyRefundFragment target, View source) {
    this.target = target;

    View view;
    target.rv_cause_list = Utils.findRequiredViewAsType(source, R.id.rv_cause_list, "field 'rv_cause_list'", RecyclerView.class);
    target.recycler_add_img = Utils.findRequiredViewAsType(source, R.id.recycler_add_img, "field 'recycler_add_img'", RecyclerView.class);
    target.tv_refund_desc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'tv_refund_desc'", SeaEditText.class);
    // The description string goes into the error thrown when the id is missing from source; the
    // view is found once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.add_img, "field 'add_img' and method 'onClick'");
    target.add_img = Utils.castView(view, R.id.add_img, "field 'add_img'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", StateButton.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_ticket_list = Utils.findRequiredViewAsType(source, R.id.rv_ticket_list, "field 'rv_ticket_list'", RecyclerView.class);
    target.rv_consume_promise_list = Utils.findRequiredViewAsType(source, R.id.rv_consume_promise_list, "field 'rv_consume_promise_list'", NoRecyclerView.class);
    // The back button is bound only for its click method, so it is looked up with findRequiredView
    // and never cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyRefundFragment target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cause_list = null;
    target.recycler_add_img = null;
    target.tv_refund_desc = null;
    target.add_img = null;
    target.btn_commit = null;
    target.rv_ticket_list = null;
    target.rv_consume_promise_list = null;

    addImgView.setOnClickListener(null);
    addImgView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

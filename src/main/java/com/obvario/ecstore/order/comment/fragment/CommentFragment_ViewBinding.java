/*
 * Binds CommentFragment's annotated views and click handlers. The constructor looks each id up in
 * the inflated layout, casts it into the matching field, and wires the submit and back views to
 * onViewClick. unbind nulls those fields and detaches the listeners, and may run only once.
 */
package com.obvario.ecstore.order.comment.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddHeader;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddScoreView;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Kept only so unbind can remove the click listener from the submit view.
   */
  private View view2131297672;

  private View view2131296980;

  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.shop_score = Utils.findRequiredViewAsType(source, R.id.shop_score, "field 'shop_score'", GoodsCommentAddScoreView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", GoodsCommentAddHeader.class);
    // One view serves both the tvCommit field and the onViewClick handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.password_login, "field 'tvCommit' and method 'onViewClick'");
    target.tvCommit = Utils.castView(view, R.id.password_login, "field 'tvCommit'", TextView.class);
    view2131297672 = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // posted after the previous click, which blocks accidental double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_comment = null;
    target.shop_score = null;
    target.header = null;
    target.tvCommit = null;

    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}

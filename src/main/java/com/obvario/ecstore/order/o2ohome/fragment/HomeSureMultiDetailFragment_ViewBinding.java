/*
 * Connects HomeSureMultiDetailFragment to its inflated layout. The constructor looks up three
 * views by id and fails if any is missing or of the wrong type. It also puts a debounced click
 * listener on iv_goback that forwards to onViewClick. unbind reverses this once by nulling the
 * fields and detaching the listener; a second call throws IllegalStateException.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class HomeSureMultiDetailFragment_ViewBinding implements Unbinder {
  private HomeSureMultiDetailFragment target;

  /**
   * Keeps iv_goback so that unbind can remove the listener set on it.
   */
  private View view7f0802f7;

  public HomeSureMultiDetailFragment_ViewBinding(final HomeSureMultiDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view7f0802f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSureMultiDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later unbind fails the null check above.
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tvNoData = null;

    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
  }
}

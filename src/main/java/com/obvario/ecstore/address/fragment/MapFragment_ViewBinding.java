/*
 * Binds MapFragment's list view and back button from an inflated view, and sends back-button
 * clicks to the fragment's onClick through a debouncing listener. unbind later clears those fields
 * and the listener. The constructor must run first, and unbind can succeed only once, since a
 * second call finds target null and throws.
 */
package com.obvario.ecstore.address.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.listView.StickListView;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  private View goBackView;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", StickListView.class);
    View goBack = Utils.findRequiredView(source, R.id.iv_goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(goBack, R.id.iv_goback, "field 'goback'", ImageView.class);
    // Kept so unbind can still remove the click listener after the fragment's own field has been
    // nulled.
    goBackView = goBack;
    goBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.goback = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

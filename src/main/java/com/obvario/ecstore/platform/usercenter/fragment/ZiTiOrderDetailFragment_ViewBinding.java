/*
 * Binds the layout of ZiTiOrderDetailFragment to its fields and routes three clickable views to
 * its onClike handler. The constructor looks up each view by id in the given root and casts it
 * where a field needs a type. It then installs debounced listeners. unbind later detaches those
 * listeners and nulls every field the constructor set. Views are looked up as required, so a
 * layout missing any of these ids fails at bind time with the quoted description instead of
 * leaving a null field. The three click views are kept in private fields only so that unbind can
 * reach them.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class ZiTiOrderDetailFragment_ViewBinding implements Unbinder {
  private ZiTiOrderDetailFragment target;

  private View ivSelectView;
  private View flCertainView;
  private View ivGobackView;

  @UiThread
  public ZiTiOrderDetailFragment_ViewBinding(final ZiTiOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // iv_select is both stored in a field and made clickable, which is why the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClike'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    // DebouncingOnClickListener filters a rapid repeat click, so one double tap does not run
    // onClike twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.button_commit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'button_commit'", TextView.class);
    target. tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    // The field tv_address is filled from the id ziti_tihuo_address_tv; here the field name and
    // the layout id differ.
    target. tv_address = Utils.findRequiredViewAsType(source, R.id.ziti_tihuo_address_tv, "field 'tv_address'", TextView.class);
    target. ziti_tihuo_time_tv = Utils.findRequiredViewAsType(source, R.id.ziti_tihuo_time_tv, "field 'ziti_tihuo_time_tv'", TextView.class);
    target. tv_verification_records_list = Utils.findRequiredViewAsType(source, R.id.tv_verification_records_list, "field 'tv_verification_records_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_certain, "method 'onClike'");
    flCertainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClike'");
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZiTiOrderDetailFragment target = this.target;
    // A second unbind throws instead of passing silently; the local copy keeps the target
    // reachable after this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.flContainer = null;
    target.button_commit=null;
    target. tv_phone_num =null;
    target. tv_address =null;
    target. ziti_tihuo_time_tv =null;
    target.tv_verification_records_list=null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // fragment no longer calls onClike on it.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    flCertainView.setOnClickListener(null);
    flCertainView = null;
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
  }
}

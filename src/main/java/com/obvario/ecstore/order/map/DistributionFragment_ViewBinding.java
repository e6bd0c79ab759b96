/*
 * Binds the fragment's six view fields and three click targets to views in the inflated layout,
 * and undoes both in unbind. Each required lookup throws if the id is missing or the view has
 * another type, so the layout must contain all nine ids. All three click listeners forward to the
 * fragment's single onClick, which switches on the view id.
 */
package com.obvario.ecstore.order.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.obvario.ecstore.R;

public class DistributionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DistributionFragment target;

  /**
   * Click views are kept so that unbind can remove their listeners.
   */
  private View llCallQs;

  private View ivGoback;

  private View llCallSj;

  @UiThread
  public DistributionFragment_ViewBinding(final DistributionFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.rv_logistics_track = Utils.findRequiredViewAsType(source, R.id.rv_logistics_track, "field 'rv_logistics_track'", RecyclerView.class);
    target.transporter_info = Utils.findRequiredViewAsType(source, R.id.transporter_info, "field 'transporter_info'", CardView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_qs_delivery = Utils.findRequiredViewAsType(source, R.id.iv_qs_delivery, "field 'iv_qs_delivery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_qs, "method 'onClick'");
    llCallQs = view;
    // The debouncing listener drops rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    ivGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_sj, "method 'onClick'");
    llCallSj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DistributionFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rv_logistics_track = null;
    target.transporter_info = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_qs_delivery = null;

    // Removing the listeners stops later clicks from reaching a fragment whose view fields are
    // already null.
    llCallQs.setOnClickListener(null);
    llCallQs = null;
    ivGoback.setOnClickListener(null);
    ivGoback = null;
    llCallSj.setOnClickListener(null);
    llCallSj = null;
  }
}

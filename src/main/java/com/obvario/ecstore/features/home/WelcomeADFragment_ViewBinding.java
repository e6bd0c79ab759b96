/*
 * Binds WelcomeADFragment's ad image and skip button to its fields and sends clicks on either to
 * its single onClick, which tells them apart by view id; unbind undoes both.
 */
package com.obvario.ecstore.features.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

public class WelcomeADFragment_ViewBinding implements Unbinder {
  private WelcomeADFragment target;

  /**
   * Held so unbind can remove the listener after the fragment's field is cleared.
   */
  private View mAdPictureView;

  private View mJumpBtnView;

  public WelcomeADFragment_ViewBinding(final WelcomeADFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_ad_picture, "field 'mADPictureIV' and method 'onClick'");
    target.mADPictureIV = Utils.castView(view, R.id.iv_ad_picture, "field 'mADPictureIV'", ImageView.class);
    mAdPictureView = view;
    // The debouncing listener drops rapid repeat taps, so one tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump, "field 'mJumpBtn' and method 'onClick'");
    target.mJumpBtn = Utils.castView(view, R.id.btn_jump, "field 'mJumpBtn'", StateButton.class);
    mJumpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeADFragment target = this.target;
    // A second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mADPictureIV = null;
    target.mJumpBtn = null;

    mAdPictureView.setOnClickListener(null);
    mAdPictureView = null;
    mJumpBtnView.setOnClickListener(null);
    mJumpBtnView = null;
  }
}

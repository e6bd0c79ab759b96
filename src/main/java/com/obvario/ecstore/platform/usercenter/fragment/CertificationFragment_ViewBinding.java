/*
 * Connects CertificationFragment to its inflated layout. The constructor looks up each required
 * view in source, assigns the fragment's five view fields, and sends clicks on the two images, the
 * commit button and the back button to target.onClick through debouncing listeners. The four View
 * fields keep those views so that unbind can remove their listeners, and unbind may run only once.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;

public class CertificationFragment_ViewBinding implements Unbinder {
  private CertificationFragment target;

  private View view7f0800fd;

  private View view7f0800fe;

  private View view7f080037;

  private View view7f0800c4;

  public CertificationFragment_ViewBinding(final CertificationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted text names the field in that error.
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTV'", SeaEditText.class);
    target.mIdentityNoET = Utils.findRequiredViewAsType(source, R.id.tv_identification_no, "field 'mIdentityNoET'", SeaEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mPortraitIV' and method 'onClick'");
    target.mPortraitIV = Utils.castView(view, R.id.iv_portrait, "field 'mPortraitIV'", ImageView.class);
    view7f0800fe = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not open two popups or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emblem, "field 'mEmblemIV' and method 'onClick'");
    target.mEmblemIV = Utils.castView(view, R.id.iv_emblem, "field 'mEmblemIV'", ImageView.class);
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = Utils.castView(view, R.id.btn_commit, "field 'mCommitBtn'", StateButton.class);
    view7f080037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field in the fragment; it is stored here only so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificationFragment target = this.target;
    // A second unbind throws here instead of failing on the view fields that the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTV = null;
    target.mIdentityNoET = null;
    target.mPortraitIV = null;
    target.mEmblemIV = null;
    target.mCommitBtn = null;

    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
  }
}

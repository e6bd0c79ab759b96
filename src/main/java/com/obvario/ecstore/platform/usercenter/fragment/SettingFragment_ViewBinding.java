/*
 * Connects SettingFragment to its inflated layout. The constructor looks up seven views by id and
 * writes them into the fragment's fields. It then gives eight clickable views a listener that
 * forwards every tap to the fragment's single onClick(View), which has to tell the taps apart by
 * view id. unbind undoes both steps and must be called only once, after the constructor has run.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

/**
 * Holds the fragment and each clicked view so unbind can later detach exactly the listeners the
 * constructor attached.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings are gone.
   */
  private SettingFragment target;

  /**
   * Each of these eight fields keeps one view that got a click listener, purely so unbind can
   * remove that listener again.
   */
  private View view2131297072;

  private View view2131297163;

  private View view2131297023;

  private View view2131297173;

  private View view2131297162;

  private View view2131297067;

  private View view2131297167;

  private View view2131297164;

  /**
   * Any lookup here that finds no matching view throws, and the message names the field or method
   * that needed it. So every id below must exist in the layout passed as source.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused scratch reference: each click target is fetched into it, saved to its field and then
    // given a listener.
    View view;
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.ic_avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'ic_avatar'", ImageView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.cache_size = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cache_size'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // The logout button is both a field and a click target, so it is found once as a plain View
    // and then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.login_out_btn, "field 'loginOutButton' and method 'onClick'");
    target.loginOutButton = Utils.castView(view, R.id.login_out_btn, "field 'loginOutButton'", Button.class);
    view2131297072 = view;
    // The debouncing listener is meant to drop rapid repeat taps; every target calls the same
    // target.onClick, so the fragment's handler receives the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_birthday, "method 'onClick'");
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sex, "method 'onClick'");
    view2131297173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address_manage, "method 'onClick'");
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_security_center, "method 'onClick'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_information_improvement, "method 'onClick'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_clear_cache, "method 'onClick'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set, so the fragment and its views are no longer held
   * through this object or through the listeners.
   */
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second call finds target already null and fails fast instead of dereferencing fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.ic_avatar = null;
    target.tv_birthday = null;
    target.tv_sex = null;
    target.cache_size = null;
    target.versionName = null;
    target.loginOutButton = null;

    // Each listener is removed before its field is nulled, because after nulling there is no
    // reference left to detach it.
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}

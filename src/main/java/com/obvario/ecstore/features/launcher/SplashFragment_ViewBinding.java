/*
 * Butter Knife binding for SplashFragment: the constructor looks up the banner and the experience
 * TextView, failing if either id is missing or of the wrong type. It also routes that TextView's
 * clicks through a debouncing listener to onClick. unbind clears both fields and the listener
 * once; a second call throws IllegalStateException.
 */
package com.obvario.ecstore.features.launcher;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.youth.banner.Banner;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View tvExperienceView;

  public SplashFragment_ViewBinding(final SplashFragment target, View source) {
    this.target = target;

    View view;
    target.mSplashBannerLy = Utils.findRequiredViewAsType(source, R.id.ly_splash_banner, "field 'mSplashBannerLy'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_experience, "field 'mImmediateExperienceTV' and method 'onClick'");
    target.mImmediateExperienceTV = Utils.castView(view, R.id.tv_experience, "field 'mImmediateExperienceTV'", TextView.class);
    tvExperienceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start
    // MainFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // Guard against double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashBannerLy = null;
    target.mImmediateExperienceTV = null;

    tvExperienceView.setOnClickListener(null);
    tvExperienceView = null;
  }
}

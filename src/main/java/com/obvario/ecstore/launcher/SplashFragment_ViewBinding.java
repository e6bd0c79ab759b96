/*
 * Connects SplashFragment's banner and experience button from the inflated layout and routes taps
 * on the button to the fragment's onClick. unbind reverses this. It clears the fields and removes
 * the listener, and it may be called only once.
 */
package com.obvario.ecstore.launcher;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.youth.banner.Banner;

public class SplashFragment_ViewBinding implements Unbinder {
    private SplashFragment target;

    private View view7f0909e8;

    public SplashFragment_ViewBinding(final SplashFragment target, View source) {
        this.target = target;

        View view;
        // Any missing required view fails here, at bind time, with the quoted field name in the
        // message.
        target.mSplashBannerLy = Utils.findRequiredViewAsType(source, R.id.ly_splash_banner, "field 'mSplashBannerLy'", Banner.class);
        view = Utils.findRequiredView(source, R.id.tv_experience, "field 'mImmediateExperienceTV' and method 'onClick'");
        target.mImmediateExperienceTV = Utils.castView(view, R.id.tv_experience, "field 'mImmediateExperienceTV'", TextView.class);
        // The button is kept so unbind can remove its listener later.
        view7f0909e8 = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, which keeps
        // the version save and navigation from running twice.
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
        // A second call throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashBannerLy = null;
        target.mImmediateExperienceTV = null;

        view7f0909e8.setOnClickListener(null);
        view7f0909e8 = null;
    }
}

/*
 * Connects WelcomeADFragment's ad image, countdown button and skip text from the inflated layout.
 * The image and the skip text both send taps to the fragment's onClick, which switches on the view
 * id. The countdown button gets no listener here; onLazyInitView attaches its listener. unbind
 * clears the three fields, detaches both listeners and throws if it is called a second time.
 */
package com.obvario.ecstore.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.fragment.SplashCountDownTimerButton;

public class WelcomeADFragment_ViewBinding implements Unbinder {
    private WelcomeADFragment target;

    private View view7f0904ec;
    private View view7f0909e8;

    public WelcomeADFragment_ViewBinding(final WelcomeADFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ly_splash_banner, "field 'ly_splash_banner' and method 'onClick'");
        target.ly_splash_banner = Utils.castView(view, R.id.ly_splash_banner, "field 'ly_splash_banner'", ImageView.class);
        // The image is kept so unbind can detach its listener.
        view7f0904ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only, with no click routing here.
        target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", SplashCountDownTimerButton.class);
        view = Utils.findRequiredView(source, R.id.tv_experience, "field 'mImmediateExperienceTV' and method 'onClick'");
        target.mImmediateExperienceTV = Utils.castView(view, R.id.tv_experience, "field 'mImmediateExperienceTV'", TextView.class);
        // The skip text is kept so unbind can detach its listener, just as is done for the image.
        view7f0909e8 = view;
        // The debouncing listener drops quick repeated taps, so the skip path does not open the
        // home page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeADFragment target = this.target;
        // A second call throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ly_splash_banner = null;
        target.countDownTimerButton = null;
        target.mImmediateExperienceTV = null;

        view7f0904ec.setOnClickListener(null);
        view7f0904ec = null;
        view7f0909e8.setOnClickListener(null);
        view7f0909e8 = null;
    }
}

/*
 * Looks up four views of NewHomeFragment in the given root, stores them on the fragment's fields,
 * and clears those fields again on unbind. The constructor must run on the main thread after the
 * layout is inflated, and unbind may run only once.
 */
package com.obvario.ecstore.features.home;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Hand-written ButterKnife binding of NewHomeFragment (the processor does not run): its @BindView fields. */
public class NewHomeFragment_ViewBinding implements Unbinder {
    private NewHomeFragment target;

    @UiThread
    public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
        this.target = target;
        // Each required lookup throws IllegalStateException naming the field if the id is absent.
        // The typed variant also fails if the view is of another class.
        target.mActiveSmallIV = Utils.findRequiredViewAsType(source, R.id.iv_active_small_picture, "field 'mActiveSmallIV'", ImageView.class);
        target.mSearchBarLy = Utils.findRequiredView(source, R.id.ly_search_bar, "field 'mSearchBarLy'");
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
        target.mMessageBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_message_badge, "field 'mMessageBadgeTV'", BadgeValueTextView.class);
    }

    @Override
    public void unbind() {
        NewHomeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mActiveSmallIV = null;
        target.mSearchBarLy = null;
        target.mRefreshLy = null;
        target.mMessageBadgeTV = null;
    }
}

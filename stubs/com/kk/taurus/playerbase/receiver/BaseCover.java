// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a receiver
// with a view (controller, loading spinner...). The video view lays the cover's view over the
// video while the cover's group is set on it.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

public abstract class BaseCover extends BaseReceiver {
    private final View view;

    public BaseCover(Context context) {
        super(context);
        view = onCreateCoverView(context);
    }

    /** Builds the cover's view; called once from the constructor. */
    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        return view;
    }

    public void setCoverVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

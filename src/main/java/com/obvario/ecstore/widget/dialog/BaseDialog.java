// Base of the app's dialogs (missing from the first commit; written from its 26 subclasses). The
// constructor builds an AppBaseContainer, asks the subclass for its content (getContentView) and
// lets it configure the window (onConfigure); page loading / failure / empty overlays and their
// hooks come from the container; dismiss handlers come from SeaDialog.
package com.obvario.ecstore.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.obvario.ecstore.widget.AppBaseContainer;

public abstract class BaseDialog extends SeaDialog implements AppBaseContainer.OnEventHandler {

    protected Context mContext;
    private final AppBaseContainer mContainer;

    /**
     * The hooks run from this constructor, before a subclass's own constructor body and field
     * initialisers. Subclass fields are therefore still unset inside them; only mContext is ready.
     */
    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new AppBaseContainer(context);
        mContainer.setOnEventHandler(this);
        mContainer.setShowNavigationBar(showNavigationBar());
        View content = getContentView(mContainer);
        if (content != null) {
            mContainer.setContentView(content);
        }
        setContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Zero decor padding lets the content reach the window's edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The content's own RelativeLayout params are reused so that onConfigure edits them.
            // Otherwise the content gets full width and wrapped height.
            RelativeLayout.LayoutParams params = content != null
                    && content.getLayoutParams() instanceof RelativeLayout.LayoutParams
                    ? (RelativeLayout.LayoutParams) content.getLayoutParams()
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            onConfigure(window, params);
            if (content != null) {
                // Set after onConfigure so that its changes to the params take effect.
                content.setLayoutParams(params);
            }
        }
    }

    /** The dialog's content, made for the given container. */
    public abstract View getContentView(AppBaseContainer container);

    /** Window setup (gravity, size, animation) and the content's layout params. */
    public void onConfigure(Window window, RelativeLayout.LayoutParams contentParams) {
    }

    /** Whether the container shows its navigation bar. */
    public boolean showNavigationBar() {
        return false;
    }

    public AppBaseContainer getContainer() {
        return mContainer;
    }

    public void setPageLoading(boolean loading) {
        mContainer.setPageLoading(loading);
    }

    public void setPageLoadFail(boolean fail) {
        mContainer.setPageLoadFail(fail);
    }

    public void setLoading(boolean loading) {
        mContainer.setLoading(loading);
    }

    /**
     * Empty overlay hooks. Subclasses override the ones they need.
     */
    @Override
    public void onPageLoadingShow(View pageLoadingView, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void onPageLoadFailShow(View pageLoadFailView, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void onShowEmptyView(View emptyView, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void onReloadPage() {
    }
}

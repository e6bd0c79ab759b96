// The page frame of the OLD-version screens and of the app's dialogs (missing from the first
// commit; written from its callers): a navigation bar, an optional top view, the content, an
// optional bottom view, and overlays for page loading, load failure, empty pages and a blocking
// loading indicator. The overlays cover the areas chosen with setOverlayArea.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Children are kept in a fixed order: the navigation bar at index 0, the area views inserted at
 * index 1, and overlays appended at the end so they draw above the areas. Areas are placed by
 * RelativeLayout rules that layoutAreas rebuilds after every area change.
 */
public class AppBaseContainer extends RelativeLayout {

    /** Overlay area bits. */
    public static final int OVERLAY_AREA_NAVIGATION_BAR = 0x01;
    public static final int OVERLAY_AREA_TOP = 0x02;
    /**
     * overlayParams never reads this bit; overlays are MATCH_PARENT, so the content area is always
     * covered.
     */
    public static final int OVERLAY_AREA_CONTENT = 0x04;
    public static final int OVERLAY_AREA_BOTTOM = 0x08;

    /** What the owner (page or dialog) does about the container's events. */
    public interface OnEventHandler {
        /**
         * Each show callback runs before the view is attached and receives the same params object
         * that is then applied, so the owner can add margins or rules, or restyle the view.
         */
        void onPageLoadingShow(View pageLoadingView, LayoutParams params);

        void onPageLoadFailShow(View pageLoadFailView, LayoutParams params);

        void onShowEmptyView(View emptyView, LayoutParams params);

        /**
         * Called when the load-failure view is tapped.
         */
        void onReloadPage();
    }

    private final NavigationBar mNavigationBar;
    private View mTopView;
    private View mContentView;
    private View mBottomView;
    private View mPageLoadingView;
    private View mPageLoadFailView;
    private View mEmptyView;
    private View mLoadingView;
    /**
     * By default only the content is covered, so the navigation bar and the top and bottom views
     * stay visible unless their bits are set.
     */
    private int mOverlayArea = OVERLAY_AREA_CONTENT;
    /**
     * May be null; every call site checks it before use.
     */
    private OnEventHandler mHandler;

    public AppBaseContainer(Context context) {
        super(context);
        // The bar gets a generated id because area and overlay rules anchor BELOW it. It starts
        // GONE, so a page shows it only through setShowNavigationBar.
        mNavigationBar = new NavigationBar(context);
        mNavigationBar.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        addView(mNavigationBar, params);
        mNavigationBar.setVisibility(GONE);
    }

    public void setOnEventHandler(OnEventHandler handler) {
        mHandler = handler;
    }

    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    public void setShowNavigationBar(boolean show) {
        mNavigationBar.setVisibility(show ? VISIBLE : GONE);
    }

    // ---- areas ----

    public void setContentView(int layoutRes) {
        // Inflating with this container as root but not attaching gives the view RelativeLayout
        // params from its XML width, height and margins; layoutAreas keeps those and replaces the
        // rules.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setContentView(View view) {
        // Removing the old view first keeps at most one content child; passing null just clears
        // the area.
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = view;
        if (view != null) {
            // An id is required because layoutAreas and overlayParams refer to these views in
            // BELOW and ABOVE rules.
            if (view.getId() == NO_ID) {
                view.setId(View.generateViewId());
            }
            // Index 1 puts the view just after the navigation bar, so overlays appended later stay
            // above it.
            addView(view, 1);
        }
        // Every area is laid out again, so the content is re-anchored whenever a top or bottom
        // view appears or goes away.
        layoutAreas();
    }

    public View getContentView() {
        return mContentView;
    }

    public void setTopView(int layoutRes) {
        setTopView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setTopView(View view) {
        if (mTopView != null) {
            removeView(mTopView);
        }
        mTopView = view;
        if (view != null) {
            if (view.getId() == NO_ID) {
                view.setId(View.generateViewId());
            }
            addView(view, 1);
        }
        layoutAreas();
    }

    public View getTopView() {
        return mTopView;
    }

    public void setBottomView(int layoutRes) {
        setBottomView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setBottomView(View view) {
        if (mBottomView != null) {
            removeView(mBottomView);
        }
        mBottomView = view;
        if (view != null) {
            if (view.getId() == NO_ID) {
                view.setId(View.generateViewId());
            }
            addView(view, 1);
        }
        layoutAreas();
    }

    public View getBottomView() {
        return mBottomView;
    }

    /** Stacks navigation bar, top view, content and bottom view. */
    private void layoutAreas() {
        // Each area gets fresh params from params(), so earlier rules never pile up. The content
        // is anchored last, against whichever top and bottom views exist now.
        if (mTopView != null) {
            LayoutParams p = params(mTopView, LayoutParams.WRAP_CONTENT);
            p.addRule(BELOW, mNavigationBar.getId());
            mTopView.setLayoutParams(p);
        }
        if (mBottomView != null) {
            LayoutParams p = params(mBottomView, LayoutParams.WRAP_CONTENT);
            p.addRule(ALIGN_PARENT_BOTTOM);
            mBottomView.setLayoutParams(p);
        }
        if (mContentView != null) {
            LayoutParams p = params(mContentView, LayoutParams.MATCH_PARENT);
            // Example: no top view and a bottom view present gives content BELOW the navigation
            // bar and ABOVE the bottom view, and its MATCH_PARENT height fills the gap.
            p.addRule(BELOW, mTopView != null ? mTopView.getId() : mNavigationBar.getId());
            if (mBottomView != null) {
                p.addRule(ABOVE, mBottomView.getId());
            }
            mContentView.setLayoutParams(p);
        }
    }

    private static LayoutParams params(View view, int defaultHeight) {
        // Only width, height and margins are copied; rules are dropped. With no params the width
        // is MATCH_PARENT and the height is the given default: WRAP_CONTENT for top and bottom,
        // MATCH_PARENT for content.
        android.view.ViewGroup.LayoutParams old = view.getLayoutParams();
        LayoutParams p = new LayoutParams(old != null ? old.width : LayoutParams.MATCH_PARENT,
                old != null ? old.height : defaultHeight);
        if (old instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) old;
            p.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        return p;
    }

    // ---- overlays ----

    /** Which areas the overlays cover (OVERLAY_AREA_* bits). */
    public void setOverlayArea(int overlayArea) {
        // Takes effect the next time an overlay is shown; overlays already visible keep their
        // params.
        mOverlayArea = overlayArea;
    }

    public int getOverlayArea() {
        return mOverlayArea;
    }

    private LayoutParams overlayParams() {
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // An area counts as covered when its bit is set or when it is absent: a GONE bar, or a
        // null top or bottom view.
        boolean nav = (mOverlayArea & OVERLAY_AREA_NAVIGATION_BAR) != 0 || mNavigationBar.getVisibility() == GONE;
        boolean top = (mOverlayArea & OVERLAY_AREA_TOP) != 0 || mTopView == null;
        boolean bottom = (mOverlayArea & OVERLAY_AREA_BOTTOM) != 0 || mBottomView == null;
        if (!nav) {
            p.addRule(BELOW, mNavigationBar.getId());
        }
        // When both BELOW rules apply, the second replaces the first, because a RelativeLayout
        // rule holds one anchor. Example: the default 0x04, a visible bar, a top view and no
        // bottom view make nav and top false and bottom true, so the overlay starts below the top
        // view and runs to the container's bottom.
        if (!top && mTopView != null) {
            p.addRule(BELOW, mTopView.getId());
        }
        if (!bottom && mBottomView != null) {
            p.addRule(ABOVE, mBottomView.getId());
        }
        return p;
    }

    private void showOverlay(View view, LayoutParams params) {
        // An overlay that is already attached only takes the new params. bringToFront lifts it
        // above any other overlay that is showing.
        if (view.getParent() == null) {
            addView(view, params);
        } else {
            view.setLayoutParams(params);
        }
        view.setVisibility(VISIBLE);
        view.bringToFront();
    }

    /**
     * The view is removed rather than hidden, and the is* methods test exactly that through
     * getParent. The object stays in its field for reuse, except the empty view, which
     * setShowEmptyView(false) drops.
     */
    private void hide(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    public void setPageLoading(boolean loading) {
        if (loading) {
            // Showing the loader first clears the failure and empty overlays. The nested calls
            // take their false branches, so the calls do not recurse.
            setPageLoadFail(false);
            setShowEmptyView(false, 0);
            if (mPageLoadingView == null) {
                mPageLoadingView = new YJGPageLoadingView(getContext());
                // Clickable, so taps on the loader are consumed instead of reaching the content
                // beneath.
                mPageLoadingView.setClickable(true);
            }
            LayoutParams params = overlayParams();
            if (mHandler != null) {
                mHandler.onPageLoadingShow(mPageLoadingView, params);
            }
            showOverlay(mPageLoadingView, params);
        } else {
            hide(mPageLoadingView);
        }
    }

    public boolean isPageLoading() {
        return mPageLoadingView != null && mPageLoadingView.getParent() == this;
    }

    public void setPageLoadFail(boolean fail) {
        if (fail) {
            // A failure clears the loader but leaves any empty view in place.
            setPageLoading(false);
            if (mPageLoadFailView == null) {
                mPageLoadFailView = messageView("加载失败，点击重新加载", 0);
                // The listener reads mHandler at tap time, so a handler set after the view was
                // built still receives onReloadPage.
                mPageLoadFailView.setOnClickListener(v -> {
                    if (mHandler != null) {
                        mHandler.onReloadPage();
                    }
                });
            }
            LayoutParams params = overlayParams();
            if (mHandler != null) {
                mHandler.onPageLoadFailShow(mPageLoadFailView, params);
            }
            showOverlay(mPageLoadFailView, params);
        } else {
            hide(mPageLoadFailView);
        }
    }

    public boolean isPageLoadFail() {
        return mPageLoadFailView != null && mPageLoadFailView.getParent() == this;
    }

    public View getPageLoadFailView() {
        return mPageLoadFailView;
    }

    /** Shows the empty page from the layout (0 = a default text). */
    public void setShowEmptyView(boolean show, int layoutRes) {
        if (!show) {
            hide(mEmptyView);
            // Nulling the field means the next show builds a new view.
            mEmptyView = null;
            return;
        }
        // Each show inflates or builds a new view; a layoutRes of 0 falls back to the fixed
        // default message.
        View view = layoutRes != 0
                ? LayoutInflater.from(getContext()).inflate(layoutRes, this, false)
                : messageView("暂无数据", 0);
        showEmpty(view);
    }

    /** Shows an empty page with the message and icon (0 = none). */
    public void setShowEmptyView(boolean show, String message, int iconRes) {
        if (!show) {
            setShowEmptyView(false, 0);
            return;
        }
        showEmpty(messageView(message, iconRes));
    }

    private void showEmpty(View view) {
        // The previous empty view is removed first, so at most one is attached.
        hide(mEmptyView);
        mEmptyView = view;
        LayoutParams params = overlayParams();
        if (mHandler != null) {
            mHandler.onShowEmptyView(view, params);
        }
        showOverlay(view, params);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** A loading indicator over the whole container that blocks touches. */
    public void setLoading(boolean loading) {
        if (loading) {
            if (mLoadingView == null) {
                mLoadingView = new YJGLoadingView(getContext());
                mLoadingView.setClickable(true);
            }
            // Unlike the other overlays, this one ignores the overlay area and the handler:
            // MATCH_PARENT with no rules covers the whole container, navigation bar included.
            showOverlay(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            hide(mLoadingView);
        }
    }

    public boolean isLoading() {
        return mLoadingView != null && mLoadingView.getParent() == this;
    }

    private View messageView(String message, int iconRes) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The white background hides whatever the view covers. The icon is placed above the text
        // only when iconRes is non-zero.
        layout.setBackgroundColor(Color.WHITE);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        return layout;
    }
}

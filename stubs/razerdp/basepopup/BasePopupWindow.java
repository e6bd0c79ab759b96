// Stand-in for razerdp.basepopup.BasePopupWindow (BasePopup 2.x, not served by any registry; the served
// 3.x has no onCreateContentView). Written from the app's callers: the subclass builds its content in
// onCreateContentView(), which runs inside this constructor, so findViewById works right after super().
// The popup is a real full-screen android.widget.PopupWindow: a dimming mask plus the content, placed
// by gravity on the screen, below/above an anchor view, or at a point. dismiss() plays the dismiss
// animation and closes the window when it ends (a posted delay: under Robolectric, idle the main looper).
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

public abstract class BasePopupWindow {
    /** Colour of the dimming mask behind the content unless setBackgroundColor changes it. */
    public static final int DEFAULT_BACKGROUND_COLOR = 0x8f000000;
    private static final long DEFAULT_FADE_DURATION = 300;

    /** Called once the popup window is gone (after the dismiss animation). */
    public interface OnDismissListener {
        void onDismiss();
    }

    /** Asked just before each show; returning false cancels it. */
    public interface OnBeforeShowCallback {
        boolean onBeforeShow(View contentView, View anchorView, boolean showAtAnchor);
    }

    private final Context mContext;
    private final Dialog mOwnerDialog;
    private final int mWidth;
    private final int mHeight;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private WindowProxy mPopupWindow;
    private RootLayout mRootView;
    private View mMaskView;
    private View mContentView;

    private int mGravity = Gravity.CENTER;
    private int mOffsetY;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable;
    private boolean mAlignBackground;
    private Drawable mBackground = new ColorDrawable(DEFAULT_BACKGROUND_COLOR);
    private OnDismissListener mOnDismissListener;
    private OnBeforeShowCallback mOnBeforeShowCallback;
    private View mAnchorView;

    // Where the content goes: an anchor rect (screen coordinates), a point, or the whole screen.
    private Rect mAnchorRect;
    private boolean mShowAtPoint;
    private boolean mDismissing;
    private final Runnable mRealDismiss = this::dismissWithOutAnimate;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** width/height size the content; 0 keeps the size the content layout asks for. */
    public BasePopupWindow(Context context, int width, int height) {
        this(context, null, width, height, false);
    }

    public BasePopupWindow(Fragment fragment) {
        this(fragment, 0, 0);
    }

    public BasePopupWindow(Fragment fragment, int width, int height) {
        this(fragment.getContext() != null ? fragment.getContext() : fragment.getActivity(), null, width, height, false);
    }

    public BasePopupWindow(Dialog dialog) {
        this(dialog, 0, 0);
    }

    public BasePopupWindow(Dialog dialog, int width, int height) {
        this(dialog.getContext(), dialog, width, height, false);
    }

    /** For subclasses that must set fields before the content is made: pass true, then call delayInit(). */
    protected BasePopupWindow(Context context, int width, int height, boolean delayInit) {
        this(context, null, width, height, delayInit);
    }

    private BasePopupWindow(Context context, Dialog ownerDialog, int width, int height, boolean delayInit) {
        if (context == null) {
            throw new IllegalArgumentException("BasePopupWindow needs a context");
        }
        mContext = context;
        mOwnerDialog = ownerDialog;
        mWidth = width;
        mHeight = height;
        if (!delayInit) {
            delayInit();
        }
    }

    /** Makes the content (onCreateContentView) and the window; runs once. */
    protected final void delayInit() {
        if (mPopupWindow != null) {
            return;
        }
        mRootView = new RootLayout(mContext);
        mMaskView = new View(mContext);
        mMaskView.setBackground(mBackground);
        mRootView.addView(mMaskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mContentView = onCreateContentView();
        if (mContentView == null) {
            throw new IllegalStateException("onCreateContentView() returned null");
        }
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        ViewGroup.LayoutParams own = mContentView.getLayoutParams();
        int w = mWidth != 0 ? mWidth : own != null ? own.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = mHeight != 0 ? mHeight : own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        if (own instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) own;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        mRootView.addView(mContentView, lp);

        mPopupWindow = new WindowProxy(mRootView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(() -> {
            mDismissing = false;
            mHandler.removeCallbacks(mRealDismiss);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        // Outside touches (bubble mode) are ours to judge; anything else the window dismisses is a back press.
        mPopupWindow.setTouchInterceptor((v, event) -> {
            boolean downOutside = event.getAction() == MotionEvent.ACTION_DOWN
                    && (event.getX() < 0 || event.getX() >= v.getWidth() || event.getY() < 0 || event.getY() >= v.getHeight());
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE || downOutside) {
                onOutSideTouch();
                return true;
            }
            return false;
        });
    }

    /** The popup's content; usually {@code return createPopupById(R.layout.x);}. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout keeping its root layout_* attributes. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        if (mContentView == null || id == 0) {
            return null;
        }
        return mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    // ---- showing ----

    /** Shows the content on the screen, placed by the popup gravity. */
    public void showPopupWindow() {
        mAnchorView = null;
        mAnchorRect = null;
        mShowAtPoint = false;
        show();
    }

    /** Shows the content next to the anchor: below it by default, above it for Gravity.TOP. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        mAnchorRect = new Rect(loc[0], loc[1], loc[0] + anchorView.getWidth(), loc[1] + anchorView.getHeight());
        mAnchorView = anchorView;
        mShowAtPoint = false;
        show();
    }

    /** Shows next to the view with this id in the hosting window. */
    public void showPopupWindow(int anchorViewResid) {
        View root = hostView();
        View anchor = root != null ? root.findViewById(anchorViewResid) : null;
        showPopupWindow(anchor);
    }

    /** Shows with the content's corner at (x, y) on the screen (above y for Gravity.TOP). */
    public void showPopupWindow(int x, int y) {
        mAnchorRect = new Rect(x, y, x, y);
        mAnchorView = null;
        mShowAtPoint = true;
        show();
    }

    private void show() {
        if (isShowing() || mPopupWindow == null) {
            return;
        }
        View host = hostView();
        if (host == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity (or Dialog) context to show");
        }
        if (host.getWindowToken() == null) {
            // Not attached yet (e.g. shown from onCreate): show once the host window is there.
            host.post(this::show);
            return;
        }
        if (mOnBeforeShowCallback != null
                && !mOnBeforeShowCallback.onBeforeShow(mContentView, mAnchorView, mAnchorView != null)) {
            return;
        }
        mHandler.removeCallbacks(mRealDismiss);
        mDismissing = false;
        mMaskView.setBackground(mBackground);
        mRootView.requestLayout();
        if (mOutSideTouchable) {
            // Bubble mode: a window the size of the content, touches outside it reach the page behind.
            mMaskView.setVisibility(View.GONE);
            int[] pos = measureBubble();
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.showAtLocation(host, Gravity.NO_GRAVITY, pos[0], pos[1]);
        } else {
            mMaskView.setVisibility(View.VISIBLE);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.showAtLocation(host, Gravity.NO_GRAVITY, 0, 0);
        }
        Animation show = onCreateShowAnimation();
        if (show != null) {
            show.cancel();
            show.reset();
            mContentView.startAnimation(show);
        }
        if (!mOutSideTouchable) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(show != null && show.getDuration() > 0 ? show.getDuration() : DEFAULT_FADE_DURATION);
            mMaskView.startAnimation(fade);
        }
    }

    /** The view whose window the popup goes over: the owning dialog's, else the activity's. */
    private View hostView() {
        if (mOwnerDialog != null && mOwnerDialog.getWindow() != null) {
            return mOwnerDialog.getWindow().getDecorView();
        }
        Activity activity = findActivity(mContext);
        if (activity != null && activity.getWindow() != null) {
            return activity.getWindow().getDecorView();
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- dismissing ----

    /** Plays the dismiss animation, then closes the window (at once when there is no animation). */
    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation anim = onCreateDismissAnimation();
        if (anim == null || anim.getDuration() <= 0) {
            dismissWithOutAnimate();
            return;
        }
        mDismissing = true;
        anim.cancel();
        anim.reset();
        anim.setFillAfter(true);
        mContentView.startAnimation(anim);
        if (mMaskView.getVisibility() == View.VISIBLE) {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(anim.getDuration());
            fade.setFillAfter(true);
            mMaskView.startAnimation(fade);
        }
        mHandler.postDelayed(mRealDismiss, anim.getDuration());
    }

    /** Closes the window now, without the dismiss animation. */
    public void dismissWithOutAnimate() {
        mHandler.removeCallbacks(mRealDismiss);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mContentView.clearAnimation();
            mMaskView.clearAnimation();
            mPopupWindow.realDismiss();
        }
        mDismissing = false;
    }

    private void onOutSideTouch() {
        if (mOutSideDismiss) {
            dismiss();
        }
    }

    private void onBackPressed() {
        dismiss();
    }

    // ---- setters used by the app ----

    /** Gravity of the content on the screen, or relative to the anchor when shown at a view. */
    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        if (mRootView != null) {
            mRootView.requestLayout();
        }
        return this;
    }

    /** Whether a touch outside the content dismisses the popup (default true). */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether touches outside the content reach the page behind (no mask then). */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mOutSideTouchable = touchable;
        return this;
    }

    /** With an anchor, the mask covers only the side of the screen where the content is. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        return this;
    }

    /** Colour of the mask behind the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        return setBackground(new ColorDrawable(color));
    }

    public BasePopupWindow setBackground(Drawable background) {
        mBackground = background != null ? background : new ColorDrawable(0);
        if (mMaskView != null) {
            mMaskView.setBackground(mBackground);
        }
        return this;
    }

    /** Mask drawable from a resource; 0 means no mask. */
    public BasePopupWindow setBackground(int drawableRes) {
        return setBackground(drawableRes == 0 ? null : mContext.getDrawable(drawableRes));
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public BasePopupWindow setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        mOnBeforeShowCallback = callback;
        return this;
    }

    /** Whether the window resizes for the soft keyboard (default true). */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        if (mPopupWindow != null) {
            mPopupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return this;
    }

    // ---- placing the content ----

    /** Left/top of a content of size w x h inside an area of areaW x areaH whose corner is at (areaX, areaY) on screen. */
    private int[] place(int w, int h, int areaX, int areaY, int areaW, int areaH, FrameLayout.LayoutParams lp) {
        int hGravity = Gravity.getAbsoluteGravity(mGravity, mContentView.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vGravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int left;
        int top;
        if (mAnchorRect == null || mShowAtPoint) {
            int pointX = mAnchorRect != null ? mAnchorRect.left - areaX : 0;
            switch (hGravity) {
                case Gravity.CENTER_HORIZONTAL:
                    left = (areaW - w) / 2 + lp.leftMargin - lp.rightMargin + pointX;
                    break;
                case Gravity.RIGHT:
                    left = areaW - w - lp.rightMargin - pointX;
                    break;
                default:
                    left = lp.leftMargin + pointX;
            }
            if (mAnchorRect == null) {
                switch (vGravity) {
                    case Gravity.CENTER_VERTICAL:
                        top = (areaH - h) / 2 + lp.topMargin - lp.bottomMargin;
                        break;
                    case Gravity.BOTTOM:
                        top = areaH - h - lp.bottomMargin;
                        break;
                    default:
                        top = lp.topMargin;
                }
            } else {
                int pointY = mAnchorRect.top - areaY;
                top = vGravity == Gravity.TOP ? pointY - h - lp.bottomMargin : pointY + lp.topMargin;
            }
        } else {
            Rect anchor = new Rect(mAnchorRect);
            anchor.offset(-areaX, -areaY);
            switch (hGravity) {
                case Gravity.CENTER_HORIZONTAL:
                    left = anchor.centerX() - w / 2;
                    break;
                case Gravity.RIGHT:
                    left = anchor.right - w - lp.rightMargin;
                    break;
                default:
                    left = anchor.left + lp.leftMargin;
            }
            switch (vGravity) {
                case Gravity.TOP:
                    top = anchor.top - h - lp.bottomMargin;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = anchor.centerY() - h / 2;
                    break;
                default:
                    top = anchor.bottom + lp.topMargin;
            }
            if (w <= areaW) {
                left = Math.max(0, Math.min(left, areaW - w));
            }
        }
        return new int[]{left, top + mOffsetY};
    }

    /** Measures the content for the bubble window and returns its screen position. */
    private int[] measureBubble() {
        View host = hostView();
        int areaW = host.getWidth() > 0 ? host.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        int areaH = host.getHeight() > 0 ? host.getHeight() : mContext.getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(areaW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(areaH, View.MeasureSpec.AT_MOST));
        int[] hostLoc = new int[2];
        host.getLocationOnScreen(hostLoc);
        int[] pos = place(mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight(),
                hostLoc[0], hostLoc[1], areaW, areaH, lp);
        return new int[]{pos[0] + hostLoc[0], pos[1] + hostLoc[1]};
    }

    /** PopupWindow whose own dismiss (the back key) goes through the popup's rules. */
    private final class WindowProxy extends PopupWindow {
        private boolean mAllowDismiss;

        WindowProxy(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void dismiss() {
            if (mAllowDismiss) {
                super.dismiss();
            } else {
                onBackPressed();
            }
        }

        void realDismiss() {
            mAllowDismiss = true;
            try {
                super.dismiss();
            } finally {
                mAllowDismiss = false;
            }
        }
    }

    /** Full-screen holder: lays the content out by the popup's rules and turns outside taps into dismissal. */
    private final class RootLayout extends FrameLayout {
        private boolean mDownOutside;

        RootLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (mOutSideTouchable) {
                mContentView.layout(0, 0, mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
                return;
            }
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            int w = mContentView.getMeasuredWidth();
            int h = mContentView.getMeasuredHeight();
            int[] pos = place(w, h, loc[0], loc[1], r - l, b - t,
                    (FrameLayout.LayoutParams) mContentView.getLayoutParams());
            mContentView.layout(pos[0], pos[1], pos[0] + w, pos[1] + h);
            // The mask: everything, or with an anchor and setAlignBackground only the content's side.
            int maskTop = 0;
            int maskBottom = b - t;
            if (mAlignBackground && mAnchorRect != null && !mShowAtPoint) {
                if ((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                    maskBottom = Math.max(0, mAnchorRect.top - loc[1]);
                } else {
                    maskTop = Math.max(0, mAnchorRect.bottom - loc[1]);
                }
            }
            mMaskView.layout(0, maskTop, r - l, Math.max(maskTop, maskBottom));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (mOutSideTouchable) {
                setMeasuredDimension(mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only touches the content did not take arrive here.
            boolean outside = event.getX() < mContentView.getLeft() || event.getX() >= mContentView.getRight()
                    || event.getY() < mContentView.getTop() || event.getY() >= mContentView.getBottom();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownOutside = outside;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mDownOutside && outside) {
                        onOutSideTouch();
                    }
                    mDownOutside = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    mDownOutside = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}

/*
 * A partial-shadow popup anchored to an atView that shows the category grid layout. Its size comes
 * from the chained setPopupWidth and setPopupHeight setters, which doAttach reads, so they must be
 * called before it attaches. doAttach sizes the content view according to the screen rotation. It
 * then opens below or above the anchor depending on where the anchor's vertical centre sits
 * against half of this view's measured height. Below the anchor, the content is right-aligned to
 * the display width. Above it, the content fills the space down to the anchor's top. Outside taps
 * and long presses on the container dismiss it when dismiss-on-touch-outside is enabled.
 */
package com.obvario.ecstore.cate.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnClickOutsideListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ScreenUtil;

/**
 * Description: 依附于atView显示的分类Popup，重写了PartShadowPopupView的定位逻辑，
 * 在atView下方弹出时内容靠屏幕右侧对齐
 */
public class CategoryClassesPopup extends PartShadowPopupView {

    /**
     * Both stay 0 until the setters run. A width of 0 makes the below-anchor left margin equal the
     * full display width.
     */
    int popupWidth = 0;
    int popupHeight = 0;

    public CategoryClassesPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getPopupWidth() {
        return popupWidth;
    }

    @Override
    public int getPopupHeight() {
        return popupHeight;
    }

    @Override
    protected void doAttach() {
        if (popupInfo.getAtView() == null) {
            throw new IllegalArgumentException("atView must not be null for PartShadowPopupView！");
        }
        // 阴影动画作用于内容View
        shadowBgAnimator.targetView = getPopupContentView();

        //计算弹窗的位置
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // In portrait, both width and height come from the setters. In landscape, only the width
        // is set, reduced by the navigation bar height when that bar is visible. ROTATION_180
        // leaves the params as they were.
        int rotation = wm.getDefaultDisplay().getRotation();
        MarginLayoutParams params = (MarginLayoutParams) getPopupContentView().getLayoutParams();
        if (rotation == Surface.ROTATION_0) {
            params.width = getPopupWidth();
            params.height = getPopupHeight();
        } else if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            params.width = getPopupWidth() - (XPopupUtils.isNavBarVisible(getContext()) ? XPopupUtils.getNavBarHeight() : 0);
        }


        if (popupInfo.isCenterHorizontal && getPopupImplView() != null) {
            getPopupImplView().setTranslationX((XPopupUtils.getWindowWidth(getContext())) / 2f - getPopupContentView().getMeasuredWidth() / 2f);
        }

        int[] locations = new int[2];
        popupInfo.getAtView().getLocationOnScreen(locations);
        Rect rect = new Rect(locations[0], locations[1],
                locations[0] + popupInfo.getAtView().getMeasuredWidth(),
                locations[1] + popupInfo.getAtView().getMeasuredHeight());
        // Opens below when the anchor's centre lies in the upper half and Top is not forced, or
        // whenever Bottom is forced. For example, an anchor with top 200 and height 100 in a view
        // 1600 tall gives 250 <= 800, so the popup opens below.
        if ((rect.top + rect.height() / 2) <= (getMeasuredHeight() / 2) && popupInfo.popupPosition != PopupPosition.Top
                || popupInfo.popupPosition == PopupPosition.Bottom) {//表示atView在Window上半部分，Popup应该显示在它下面
            isShowUp = false;
            params.topMargin = rect.bottom + defaultOffsetY;
            // Right-aligns the content: with a display width of 1080 and a popup width of 720, the
            // content starts at x = 360.
            params.leftMargin = ScreenUtil.getDisplayWidth() - getPopupWidth();
            View implView = ((ViewGroup) getPopupContentView()).getChildAt(0);
            LayoutParams implParams = (LayoutParams) implView.getLayoutParams();
            implParams.gravity = Gravity.TOP;
            if (getMaxHeight() != 0) {
                // Caps the inner view at the maximum height; a maximum height of 0 means no cap.
                implParams.height = Math.min(implView.getMeasuredHeight(), getMaxHeight());
            }
            implView.setLayoutParams(implParams);

        } else {//atView在Window下半部分，Popup应该显示在它上面
            // The content ends at the anchor's top edge, so the inner view, with bottom gravity,
            // sits directly above the anchor.
            params.height = rect.top;
            isShowUp = true;
            // The offset is subtracted here, where the below-anchor case adds it to the top
            // margin.
            params.topMargin = -defaultOffsetY;
            View implView = ((ViewGroup) getPopupContentView()).getChildAt(0);
            LayoutParams implParams = (LayoutParams) implView.getLayoutParams();
            implParams.gravity = Gravity.BOTTOM;
            if (getMaxHeight() != 0) {
                implParams.height = Math.min(implView.getMeasuredHeight(), getMaxHeight());
            }
            implView.setLayoutParams(implParams);
        }
        getPopupContentView().setLayoutParams(params);


        attachPopupContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
                // Returning false leaves the long press unconsumed after dismissing.
                return false;
            }
        });

        attachPopupContainer.setOnClickOutsideListener(new OnClickOutsideListener() {
            @Override
            public void onClickOutside() {
                if (popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    public CategoryClassesPopup setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
        return this;
    }

    public CategoryClassesPopup setPopupHeight(int popupHeight) {
        this.popupHeight = popupHeight;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_category_classes_grid;
    }

}

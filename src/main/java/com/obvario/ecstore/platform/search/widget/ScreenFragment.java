/*
 * Runs a row of sort and filter tabs. The sort_all and category tabs toggle a shared
 * HomeScreenPopupItem into its two-column or single-column mode, so that item must be supplied
 * through setScreenPopup before either tab is clicked. The sort_screen tab opens or closes a
 * right-side drawer holding a CustomDrawerPopupView. currentClick remembers which tab opened the
 * dropdown: a second click on that tab hides it, while a click on the other tab switches modes
 * without closing it.
 */
package com.obvario.ecstore.platform.search.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.obvario.ecstore.R;

public class ScreenFragment extends LinearLayout implements View.OnClickListener {
    private TextView sort_all;
    private TextView category;
    private TextView distance;
    private TextView sort_price;
    private TextView sort_screen;
    private ImageView iv_all_class_state;
    private HomeScreenPopupItem screenPopup;
    /**
     * View id of the tab that last opened the dropdown. 0 means none, since Android resource ids
     * are never 0.
     */
    private int currentClick;

    /**
     * Drawer last shown by onClickScreen, kept so the next click can dismiss it.
     */
    private BasePopupView mScreenClassesPopup;

    public ScreenFragment(Context context) {
        super(context);
    }

    public ScreenFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScreenPopup(HomeScreenPopupItem screenPopup) {
        this.screenPopup = screenPopup;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sort_all = (TextView) findViewById(R.id.sort_all);
        category = (TextView) findViewById(R.id.category);
        distance = (TextView) findViewById(R.id.distance);
        sort_price = (TextView) findViewById(R.id.sort_price);
        sort_screen = (TextView) findViewById(R.id.sort_screen);
        iv_all_class_state = (ImageView) findViewById(R.id.iv_all_class_state);
        findViewById(R.id.sort_all).setOnClickListener(this);
        findViewById(R.id.category).setOnClickListener(this);
        findViewById(R.id.distance).setOnClickListener(this);
        findViewById(R.id.sort_price).setOnClickListener(this);
        findViewById(R.id.sort_screen).setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_all:
                popup(R.id.sort_all);
                break;
            case R.id.category:

                popup2(R.id.category);
                break;
            // The distance and price tabs have no action.
            case R.id.distance:
                break;
            case R.id.sort_price:
                break;
            case R.id.sort_screen:
                onClickScreen(view);
                break;
        }
    }

    private void popup(int id) {
        if (currentClick == id) {
            screenPopup.setVisibility(GONE);
            currentClick = 0;
        } else {
            currentClick = id;
            screenPopup.setVisibility(VISIBLE);
            screenPopup.update();
        }
        // The arrow rotates from 0 to 180 degrees over 400 ms on every click, whether the dropdown
        // opens or closes.
        ObjectAnimator
                .ofFloat(iv_all_class_state, "rotation", 0, 180)
                .setDuration(400).start();
    }

    private void popup2(int id) {
        if (currentClick == id) {
            screenPopup.setVisibility(GONE);
            currentClick = 0;
        } else {
            currentClick = id;
            screenPopup.setVisibility(VISIBLE);
            // Unlike popup, this mode does not animate the arrow.
            screenPopup.update2();
        }
    }

    private void onClickScreen(View view){
        // A new drawer view is built on each click, even when the click only dismisses the current
        // drawer.
        CustomDrawerPopupView customDrawerPopupView = new CustomDrawerPopupView(getContext());
        BasePopupView screenClassesPopup = mScreenClassesPopup;
        // A visible drawer is closed. Otherwise a new one slides in from the right without a
        // status bar shadow and replaces the stored one.
        if(screenClassesPopup != null && screenClassesPopup.isShown()){
            screenClassesPopup.dismiss();
        }else{
            mScreenClassesPopup =  new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Right)
                        .hasStatusBarShadow(false)
                        .asCustom(customDrawerPopupView)
                        .show();
        }
    }

}

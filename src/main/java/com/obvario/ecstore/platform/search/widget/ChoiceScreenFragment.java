/*
 * Provides a filter bar whose two clickable entries open different panels. One toggles an inline
 * HomeScreenPopupItem supplied by the host; the other toggles a right-side XPopup drawer.
 * currentClick remembers which inline panel is open, and mScreenClassesPopup holds the last drawer
 * shown.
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

public class ChoiceScreenFragment extends LinearLayout implements View.OnClickListener {

    private TextView category, distance, sort_price, sort_all, sort_screen;
    private ImageView iv_all_class_state;
    private int currentClick;

    private HomeScreenPopupItem screenPopup;
    private BasePopupView mScreenClassesPopup;



    public ChoiceScreenFragment(Context context) {
        super(context);
    }

    public ChoiceScreenFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceScreenFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sort_all = (TextView) findViewById(R.id.sort_all);
        sort_screen=(TextView) findViewById(R.id.sort_screen);
        iv_all_class_state = (ImageView) findViewById(R.id.iv_all_class_state);

        findViewById(R.id.sort_all).setOnClickListener(this);
        findViewById(R.id.sort_screen).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_all:
                popup(R.id.sort_all);
                break;
            case R.id.sort_screen:
                onClickScreen(v);
                break;

        }

    }
    /**
     * Must be called before the first sort_all click, because popup dereferences screenPopup.
     */
    public void setScreenPopup(HomeScreenPopupItem screenPopup) {
        this.screenPopup = screenPopup;}

    /**
     * 综合
     */
    private void popup(int position) {
        // currentClick is 0 when nothing is open. Android resource ids are nonzero, so a second
        // click on the same id closes the panel and resets the field to 0.
        if (currentClick == position) {
            screenPopup.setVisibility(GONE);
            currentClick = 0;
        } else {
            currentClick = position;
            screenPopup.setVisibility(VISIBLE);
            screenPopup.update();
        }
        // Runs on both opening and closing, each time rotating from 0 to 180 degrees.
        ObjectAnimator.ofFloat(iv_all_class_state, "rotation", 0f, 180f).setDuration(400).start();
    }
    private void onClickScreen(View view) {

        //自定义popup从右边滑出
        CustomDrawerPopupView customDrawerPopupView = new CustomDrawerPopupView(getContext());
        // A drawer is shown when none exists yet or the last one is no longer on screen; otherwise
        // the showing one is dismissed. Successive clicks therefore alternate between open and
        // close.
        if (mScreenClassesPopup == null|| !mScreenClassesPopup.isShown()) {
            mScreenClassesPopup = new XPopup.Builder(getContext())
                    .popupPosition(PopupPosition.Right)
                    .hasStatusBarShadow(false)
                    .asCustom(customDrawerPopupView)
                    .show();
        } else {
            mScreenClassesPopup.dismiss();
        }
    }
}

// Own class missing from the first commit (written from its caller ShopAddressSelectFragment):
// the "current location" row of the address picker. It shows the located address and one of the
// states locating / located (selectable) / no shop nearby / permission off / locate failed, and a
// refresh icon that locates again.
package com.obvario.ecstore.address.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;

public class ShopAddressSelectLocationItem extends LinearLayout {

    private TextView mTitleTextView;
    private TextView mStateTextView;
    private ImageView mRefreshImageView;
    private boolean mSelectEnable;
    private boolean mOutside;

    public ShopAddressSelectLocationItem(Context context) {
        super(context);
    }

    public ShopAddressSelectLocationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three views are looked up here, so the state methods below work only once the layout has
     * been inflated from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTextView = findViewById(R.id.title);
        mStateTextView = findViewById(R.id.state);
        mRefreshImageView = findViewById(R.id.refresh);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getRefreshImageView() {
        return mRefreshImageView;
    }

    /** The located address lies near a shop and can be chosen. */
    public boolean isSelectEnable() {
        return mSelectEnable;
    }

    /** The located address has no shop nearby. */
    public boolean isOutside() {
        return mOutside;
    }

    /**
     * Replaces the title so an earlier address does not stay on screen while locating.
     */
    public void locating() {
        mTitleTextView.setText("正在定位...");
        show("", false, false);
    }

    /** Located, and a shop delivers there. */
    public void other() {
        show("", true, false);
    }

    /** Located, but no shop delivers there. */
    public void noShop() {
        show("该地址附近暂无服务门店", false, true);
    }

    public void locationPermissionDenied() {
        mTitleTextView.setText("定位权限未开启");
        show("请开启定位权限后重新定位", false, false);
    }

    public void locateFail() {
        mTitleTextView.setText("定位失败");
        show("请点击重新定位", false, false);
    }

    /**
     * Every state sets both flags, so isSelectEnable() and isOutside() are never true together.
     */
    private void show(String state, boolean selectEnable, boolean outside) {
        mSelectEnable = selectEnable;
        mOutside = outside;
        mStateTextView.setText(state);
        // An empty state hides the line with GONE, so it takes no space.
        mStateTextView.setVisibility(state.isEmpty() ? View.GONE : View.VISIBLE);
        // Only the selectable state gets the dark title. Every other state greys it.
        mTitleTextView.setTextColor(selectEnable ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}

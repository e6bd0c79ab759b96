/*
 * Pull-down refresh header for the home screen that shows a status label and an animated loading
 * image over a background the caller can recolor. All constructors chain into the three-argument
 * one, which inflates layout_refresh_header into this view and looks up the three child views
 * once. On each state change it first passes the change to the RefreshHeader superclass, then sets
 * the label and reloads the loading GIF through Glide.
 */
package com.obvario.ecstore.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.obvario.ecstore.R;

public class HomeRefreshHeader extends RefreshHeader {
    TextView mRefreshStateTV;
    ImageView mRefreshGifIV;

    LinearLayout ly_refresh_bg;

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this header and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, this, true);
        mRefreshStateTV = findViewById(R.id.tv_state);
        mRefreshGifIV = findViewById(R.id.iv_refresh);

        ly_refresh_bg = findViewById(R.id.ly_refresh_bg);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // All three states load the same GIF. Any other state keeps the label and image that were
        // last set.
        switch (newState) {
            case PullDownToRefresh:
                mRefreshStateTV.setText("下拉刷新");
                Glide.with(getContext()).load(R.mipmap.gif_loading).fitCenter().into(mRefreshGifIV);
                break;
            case ReleaseToRefresh:
                mRefreshStateTV.setText("松开后刷新");
                Glide.with(getContext()).load(R.mipmap.gif_loading).fitCenter().into(mRefreshGifIV);
                break;
            case Refreshing:
                mRefreshStateTV.setText("刷新中...");
                Glide.with(getContext()).load(R.mipmap.gif_loading).fitCenter().into(mRefreshGifIV);
                break;
        }
    }

    /**
     * targetClor must be a string Color.parseColor accepts, such as "#FF0000" or a named color.
     * Anything else throws IllegalArgumentException.
     */
    public void setBgColor(String targetClor) {
        ly_refresh_bg.setBackgroundColor(Color.parseColor(targetClor));
    }
}

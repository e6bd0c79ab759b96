/*
 * Header of the shop home page. After inflation it looks up its locate text, logo, arrow and
 * message icon, and routes clicks on all four to the single onClick of this class. The arrow
 * starts out INVISIBLE, so it keeps its space in the RelativeLayout without being drawn.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;

import java.util.ArrayList;

/**
 * 商家首页页头
 */
public class ShopHomeHeader extends RelativeLayout implements View.OnClickListener {
    ShopInfo mSelectedShopInfo;
    ArrayList<ShopInfo> mShopInfos;
    View mBubble;
    ImageView mArrowImageView;
    TextView mLocateTextView;
    ImageView mLogoImageView;
    private ShopListPopover mPopover;


    /**
     * Both shorter constructors delegate down to the three-argument one, which ends with
     * defStyleAttr 0.
     */
    public ShopHomeHeader(Context context) {
        this(context, null);
    }

    public ShopHomeHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopHomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLocateTextView = findViewById(R.id.locate);
        mLogoImageView = findViewById(R.id.logo);
        mArrowImageView = findViewById(R.id.arrow);
        mArrowImageView.setVisibility(INVISIBLE);
        findViewById(R.id.iv_message).setOnClickListener(this);
        mLocateTextView.setOnClickListener(this);
        mLogoImageView.setOnClickListener(this);
        mArrowImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

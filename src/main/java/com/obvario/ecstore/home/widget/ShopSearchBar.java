/*
 * A search header bar: tapping its text box opens the goods search screen from the fragment
 * supplied by setFragment. onFinishInflate finds the background, text and back views and gives the
 * text box a rounded background filled with #f0f0f0 at 0.8 alpha. setBackgroundAlpha changes only
 * the background view, so the text and back icon stay fully opaque. setShowBack uses GONE, so a
 * hidden back icon gives up its space in the layout.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.fragment.GoodsSearchFragment;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import me.yokeyword.fragmentation.SupportFragment;

public class ShopSearchBar extends RelativeLayout {

    private View mBackgroundView;

    private TextView mTextView;

    private ImageView mBackImageView;

    private SupportFragment mFragment;

    public ShopSearchBar(Context context) {
        super(context);
    }

    public ShopSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mBackgroundView = findViewById(R.id.background);
        mTextView = findViewById(R.id.text);
        mBackImageView = findViewById(R.id.back);

        CornerBorderDrawable.setDrawable(mTextView, SizeUtil.pxFormDip(5, getContext()), ColorUtil.colorWithAlpha("#f0f0f0", 0.8f));

        mTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // setFragment must have been called before the first tap, or mFragment is null
                // here; the search screen opens with a null argument.
                mFragment.start(GoodsSearchFragment.newInstance(null));
            }
        });
    }

    public void setBackgroundAlpha(float alpha) {
        mBackgroundView.setAlpha(alpha);
    }

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    public void setShowBack(boolean showBack) {
        mBackImageView.setVisibility(showBack ? VISIBLE : GONE);
    }
}

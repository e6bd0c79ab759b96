/*
 * Shows three ad images in one row; tapping one opens its AdInfo with the stored fragment.
 * setAdInfos always takes the new fragment but redraws only when a different list object is
 * passed. Entries past the third are ignored, and images without an entry are hidden.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商家首页广告位 1行，3个广告位
 */
public class ShopImageAdView3 extends LinearLayout implements View.OnClickListener {

    private ArrayList<AdInfo> mAdInfos;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    private SupportFragment mFragment;


    public ShopImageAdView3(Context context) {
        super(context);
    }

    public ShopImageAdView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopImageAdView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView1 = findViewById(R.id.img1);
        mImageView2 = findViewById(R.id.img2);
        mImageView3 = findViewById(R.id.img3);

        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);
        mImageView3.setOnClickListener(this);
    }

    public void setAdInfos(ArrayList<AdInfo> adInfos, SupportFragment fragment) {
        mFragment = fragment;
        // Identity check: passing the same list again skips the redraw, even if its contents
        // changed in the meantime.
        if (mAdInfos != adInfos) {
            mAdInfos = adInfos;

            // With two ads, img1 and img2 are shown and img3 is INVISIBLE. The row keeps three
            // equal slots, and the hidden image receives no touches.
            mImageView1.setVisibility(adInfos.size() > 0 ? VISIBLE : INVISIBLE);
            mImageView2.setVisibility(adInfos.size() > 1 ? VISIBLE : INVISIBLE);
            mImageView3.setVisibility(adInfos.size() > 2 ? VISIBLE : INVISIBLE);

            // Slots without an entry get a null URL from the image loader instead of an ad
            // picture.
            ImageLoaderUtil.displayImage(mImageView1, adInfos.size() > 0 ? adInfos.get(0).imageURL : null);
            ImageLoaderUtil.displayImage(mImageView2, adInfos.size() > 1 ? adInfos.get(1).imageURL : null);
            ImageLoaderUtil.displayImage(mImageView3, adInfos.size() > 2 ? adInfos.get(2).imageURL : null);
        }
    }


    @Override
    public void onClick(View view) {
        // Image ids map to list indexes 0, 1 and 2 in order; a visible image always has an entry
        // at its index.
        switch (view.getId()) {
            case R.id.img1:
                mAdInfos.get(0).open(getContext(), mFragment);
                break;
            case R.id.img2:
                mAdInfos.get(1).open(getContext(), mFragment);
                break;
            case R.id.img3:
                mAdInfos.get(2).open(getContext(), mFragment);
                break;
        }
    }
}

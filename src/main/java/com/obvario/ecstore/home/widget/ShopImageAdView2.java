/*
 * Shows two ad images side by side; tapping one opens its AdInfo with the stored fragment.
 * setAdInfos loads the first two entries of the list and hides any image that has no entry. It
 * redraws only when a different list object is passed, so changes made inside the same list are
 * not shown.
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
 * 商家首页广告位 1行，两个广告位
 */
public class ShopImageAdView2 extends LinearLayout implements View.OnClickListener {

    private ArrayList<AdInfo> mAdInfos;
    private ImageView mImageView1;
    private ImageView mImageView2;

    private SupportFragment mFragment;


    public ShopImageAdView2(Context context) {
        super(context);
    }

    public ShopImageAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopImageAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView1 = findViewById(R.id.img1);
        mImageView2 = findViewById(R.id.img2);

        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);
    }

    public void setAdInfos(ArrayList<AdInfo> adInfos, SupportFragment fragment) {
        mFragment = fragment;
        if (mAdInfos != adInfos) {
            mAdInfos = adInfos;
            // INVISIBLE keeps an empty slot's width. An invisible image also receives no touches,
            // so onClick runs only for indexes the list holds.
            mImageView1.setVisibility(adInfos.size() > 0 ? VISIBLE : INVISIBLE);
            mImageView2.setVisibility(adInfos.size() > 1 ? VISIBLE : INVISIBLE);


            // A missing entry passes a null URL to the image loader for that slot.
            ImageLoaderUtil.displayImage(mImageView1, adInfos.size() > 0 ? adInfos.get(0).imageURL : null);
            ImageLoaderUtil.displayImage(mImageView2, adInfos.size() > 1 ? adInfos.get(1).imageURL : null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each image id maps to a fixed list index: img1 opens entry 0 and img2 opens entry 1.
        switch (v.getId()) {
            case R.id.img1:
                mAdInfos.get(0).open(getContext(), mFragment);
                break;
            case R.id.img2:
                mAdInfos.get(1).open(getContext(), mFragment);
                break;
        }
    }
}

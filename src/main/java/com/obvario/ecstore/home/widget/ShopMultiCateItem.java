/*
 * Shows up to four category buttons, one for each of the first four AdInfo entries, and opens the
 * matching ad when a button is tapped. onFinishInflate finds the buttons and styles them, so it
 * must run before setAdInfos. setAdInfos stores the list and the fragment that onClick later
 * passes to AdInfo.open.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class ShopMultiCateItem extends LinearLayout implements View.OnClickListener {

    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;

    /**
     * Kept by reference; onClick maps each button to a fixed index in this list.
     */
    private ArrayList<AdInfo> mAdInfos;

    /**
     * Replaced on every setAdInfos call, even when the list is the same, so clicks always open
     * against the latest fragment.
     */
    private SupportFragment mFragment;

    public ShopMultiCateItem(Context context) {
        super(context);
    }

    public ShopMultiCateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMultiCateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTextView1 = findViewById(R.id.btn1);
        mTextView2 = findViewById(R.id.btn2);
        mTextView3 = findViewById(R.id.btn3);
        mTextView4 = findViewById(R.id.btn4);

        mTextView1.setOnClickListener(this);
        mTextView2.setOnClickListener(this);
        mTextView3.setOnClickListener(this);
        mTextView4.setOnClickListener(this);

        // One CornerBorderDrawable instance, with a pxFormDip(5) corner radius and a
        // pxFormDip(0.5f) border, is attached to all four buttons.
        CornerBorderDrawable cornerBorderDrawable = new CornerBorderDrawable();
        cornerBorderDrawable.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        cornerBorderDrawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
        cornerBorderDrawable.setBorderColor(Color.parseColor("#666666"));

        cornerBorderDrawable.attachView(mTextView1, true);
        cornerBorderDrawable.attachView(mTextView2, true);
        cornerBorderDrawable.attachView(mTextView3, true);
        cornerBorderDrawable.attachView(mTextView4, false);
    }

    /**
     * adInfos must be non-null, since its size is read. Passing the same list instance again skips
     * the rebind, so changes made to that list in place do not show until a different list is
     * passed.
     */
    public void setAdInfos(ArrayList<AdInfo> adInfos, SupportFragment fragment) {
        mFragment = fragment;
        if (mAdInfos != adInfos) {
            mAdInfos = adInfos;

            // Buttons past the list size turn INVISIBLE rather than GONE, so the four slots keep
            // their positions; with two entries, buttons 3 and 4 hold their space but are hidden.
            mTextView1.setVisibility(mAdInfos.size() > 0 ? VISIBLE : INVISIBLE);
            mTextView2.setVisibility(mAdInfos.size() > 1 ? VISIBLE : INVISIBLE);
            mTextView3.setVisibility(mAdInfos.size() > 2 ? VISIBLE : INVISIBLE);
            mTextView4.setVisibility(mAdInfos.size() > 3 ? VISIBLE : INVISIBLE);

            // Entries past the fourth are ignored, and hidden buttons get an empty label.
            mTextView1.setText(mAdInfos.size() > 0 ? mAdInfos.get(0).name : "");
            mTextView2.setText(mAdInfos.size() > 1 ? mAdInfos.get(1).name : "");
            mTextView3.setText(mAdInfos.size() > 2 ? mAdInfos.get(2).name : "");
            mTextView4.setText(mAdInfos.size() > 3 ? mAdInfos.get(3).name : "");
        }
    }

    @Override
    public void onClick(View v) {
        // Hidden buttons are INVISIBLE, and the framework does not send taps to views that are not
        // visible, so each index read here is below the list size set in setAdInfos.
        switch (v.getId()) {
            case R.id.btn1:
                mAdInfos.get(0).open(getContext(), mFragment);
                break;
            case R.id.btn2:
                mAdInfos.get(1).open(getContext(), mFragment);
                break;
            case R.id.btn3:
                mAdInfos.get(2).open(getContext(), mFragment);
                break;
            case R.id.btn4:
                mAdInfos.get(3).open(getContext(), mFragment);
                break;
        }
    }
}

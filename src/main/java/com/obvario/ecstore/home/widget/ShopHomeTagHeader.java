/*
 * Row of up to three tag slots on the shop home page whose content and layout follow the status of
 * the shop stored in ShareInfo. setTitles decides which slots are visible and what they say, then
 * calls layoutChildren, which rewrites the weights, widths, margins and text gravity for the same
 * status. Status 0 spreads up to three titles over equal columns; status 1 shows a fixed notice on
 * the left; any other status shows only the shop's status text in the middle. A ShopInfo must be
 * present in ShareInfo before setTitles is called.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.SizeUtil;

import java.util.ArrayList;

/**
 * 商家首页标签列表（店铺是否营业，送货服务，满减，预定）header
 */
public class ShopHomeTagHeader extends LinearLayout {

    private FrameLayout mLeftLayout;
    private TextView mLeftTextView;
    private FrameLayout mMiddleLayout;
    private TextView mMiddleTextView;
    private FrameLayout mRightLayout;
    private TextView mRightTextView;


    public ShopHomeTagHeader(Context context) {
        super(context);
    }

    public ShopHomeTagHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopHomeTagHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLeftLayout = findViewById(R.id.left);
        // Each slot is a FrameLayout whose first child must be a TextView; layoutChildren also
        // casts that TextView's params to FrameLayout.LayoutParams.
        mLeftTextView = (TextView) mLeftLayout.getChildAt(0);
        mMiddleLayout = findViewById(R.id.middle);
        mMiddleTextView = (TextView) mMiddleLayout.getChildAt(0);
        mRightLayout = findViewById(R.id.right);
        mRightTextView = (TextView) mRightLayout.getChildAt(0);

    }


    public void setTitles(ArrayList<String> titles) {
        ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
        switch (shopInfo.getStatus()) {
            // Titles fill the slots in order. With two titles, left and middle are shown, while
            // right is INVISIBLE with empty text, so the three columns keep equal widths.
            case 0:
                mLeftLayout.setVisibility(titles.size() > 0 ? VISIBLE : INVISIBLE);
                mMiddleLayout.setVisibility(titles.size() > 1 ? VISIBLE : INVISIBLE);
                mRightLayout.setVisibility(titles.size() > 2 ? VISIBLE : INVISIBLE);

                mLeftTextView.setText(titles.size() > 0 ? titles.get(0) : "");
                mMiddleTextView.setText(titles.size() > 1 ? titles.get(1) : "");
                mRightTextView.setText(titles.size() > 2 ? titles.get(2) : "");
                break;
            case 1:
                mLeftLayout.setVisibility(VISIBLE);
                mMiddleLayout.setVisibility(GONE);
                mRightLayout.setVisibility(titles.size() > 0 ? VISIBLE : GONE);
                // The left slot shows a fixed notice that orders placed outside business hours can
                // only be delivered at a booked time.
                mLeftTextView.setText("非营业时间下单，仅支持预约时间送达");
                mRightLayout.setVisibility(GONE);
                mRightTextView.setText(titles.size() > 0 ? titles.get(0) : "");
                break;
            default:
                // Any other status hides both side slots, leaving the middle slot alone to show
                // the shop's status text.
                mLeftLayout.setVisibility(GONE);
                mRightLayout.setVisibility(GONE);
                mMiddleLayout.setVisibility(VISIBLE);
                mMiddleTextView.setText(shopInfo.getStatusString());
        }
        // Runs after the visibility changes, so the layout params match the slots that are now
        // shown.
        layoutChildren();
    }

    private void layoutChildren() {
        ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
        switch (shopInfo.getStatus()) {
            // Every slot gets weight 1 and width 0, which splits the row into equal thirds. The
            // margins and right-aligned gravity set by status 1 are cleared here, because the same
            // params objects are reused from call to call.
            case 0: {
                {
                    LayoutParams params = (LayoutParams) mLeftLayout.getLayoutParams();
                    params.weight = 1;
                    params.width = 0;
                    params.leftMargin = 0;
                }

                {
                    LayoutParams params = (LayoutParams) mMiddleLayout.getLayoutParams();
                    params.weight = 1;
                    params.width = 0;
                }
                {
                    LayoutParams params = (LayoutParams) mRightLayout.getLayoutParams();
                    params.weight = 1;
                    params.width = 0;
                    params.rightMargin = 0;
                    params.leftMargin = 0;

                    ((FrameLayout.LayoutParams) mRightTextView.getLayoutParams()).gravity = Gravity.CENTER;
                }
                break;
            }
            // The left slot wraps its content, with a 13dp left margin. The right slot takes no
            // weight, fills the rest of the row between a 10dp and a 13dp margin, and right-aligns
            // its text. The middle slot is GONE here, so its params are left untouched.
            case 1: {
                {
                    LayoutParams params = (LayoutParams) mLeftLayout.getLayoutParams();
                    params.weight = 0;
                    params.leftMargin =  SizeUtil.pxFormDip(13, getContext());
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                {
                    LayoutParams params = (LayoutParams) mRightLayout.getLayoutParams();
                    params.weight = 0;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.leftMargin =  SizeUtil.pxFormDip(10, getContext());
                    params.rightMargin =  SizeUtil.pxFormDip(13, getContext());

                    ((FrameLayout.LayoutParams) mRightTextView.getLayoutParams()).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
                break;
            }
            // Only the middle slot is visible, so weight 1 and width 0 let it span the row; the
            // side slots keep whatever params an earlier call set.
            default: {
                LayoutParams params = (LayoutParams) mMiddleLayout.getLayoutParams();
                params.weight = 1;
                params.width = 0;
                break;
            }
        }
    }

}

/*
 * A left-column category row whose child views are looked up in onFinishInflate, so it must be
 * inflated from a layout with the text, count and divider ids. Callers set the CateInfo and the
 * header and tick flags, then call reloadData. reloadData redraws the name, the cart count, a
 * leading icon chosen by type, and the colours, text size and background. The setters alone change
 * nothing on screen.
 */
package com.obvario.ecstore.cate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.widget.BadgeValueTextView;

public class LeftCateItem extends FrameLayout {

    private TextView mTextView;
    private BadgeValueTextView mCountTextView;
    private View mDivider;
    public View getDivider() {
        return mDivider;
    }

    private boolean mHeader;
    private CateInfo mCateInfo;
    private boolean mTick;
    public LeftCateItem(Context context) {
        super(context);
    }

    public LeftCateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftCateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(boolean header) {
        mHeader = header;
    }

    public void setCateInfo(CateInfo cateInfo) {
        this.mCateInfo = cateInfo;
    }

    public void setTick(boolean tick) {
        mTick = tick;
    }

    public void reloadData() {
        mTextView.setText(mCateInfo.name);
        mCountTextView.setText(mCateInfo.shopcartCount + "");
        Drawable drawable = null;
        int res = 0;
        // Types not listed here, such as normal and multi, leave res at 0, so no icon is drawn and
        // any earlier icon is cleared.
        switch (mCateInfo.type) {
            case CateInfo.TYPE_PROMOTION:
                res = R.drawable.single_promotion;//单品优惠
                break;
            case CateInfo.TYPE_DISCOUNT:
                res = R.drawable.quota_promotion;//满额促销
                break;
            case CateInfo.TYPE_SPECIAL:
            case CateInfo.TYPE_SNAP_UP:
                if (mTick) {
                    res = R.drawable.point_red;//点
                } else {
                    res = R.drawable.point;//点
                }
                break;
            case CateInfo.TYPE_SUB_DISCOUNT:
                if (mTick) {
                    res = R.drawable.point_red;//点
                } else {
                    res = R.drawable.point;//点
                }
                break;

        }

        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws using the drawable's existing bounds.
        if (res != 0) {
            drawable = ContextCompat.getDrawable(getContext(), res);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mTextView.setCompoundDrawables(drawable, null, null, null);
        mTextView.setTextColor(mTick ? ContextCompat.getColor(getContext(), R.color.color_ff101b) : ContextCompat.getColor(getContext(), R.color.color_333333));
        // setTextSize with a single argument takes the size in sp.
        mTextView.setTextSize(mHeader ? 13 : 12);
        mTextView.setMaxLines(mHeader ? 1 : 2);
        if (mHeader) {
            // A header row turns white only when it is ticked and has no children, so a ticked
            // header with subcategories stays transparent. Non-header rows are always white.
            boolean selected = mTick && (mCateInfo.subInfos == null || mCateInfo.subInfos.size() == 0);
            setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        } else {
            setBackgroundColor(Color.WHITE);
        }

        LayoutParams lp = (LayoutParams) mTextView.getLayoutParams();
        // Sub-discount rows align their text left and vertically centred, while every other type
        // centres it. The params object is modified in place.
        lp.gravity = mCateInfo.type == CateInfo.TYPE_SUB_DISCOUNT ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : Gravity.CENTER;// 子分类
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.text);
        mCountTextView = (BadgeValueTextView) findViewById(R.id.count);
        mDivider = findViewById(R.id.divider);
    }

}

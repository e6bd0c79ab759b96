// Own class missing from the first commit (written from its caller ShopAddressSelectFragment): a
// row of the "nearby addresses" list of the address picker, greyed out when no shop delivers
// there, with a divider that runs full width on the last row.
package com.obvario.ecstore.address.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;

public class ShopNearAddressItem extends LinearLayout {

    private TextView mTitleTextView;
    private View mDivider;

    public ShopNearAddressItem(Context context) {
        super(context);
    }

    public ShopNearAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTextView = findViewById(R.id.title);
        mDivider = findViewById(R.id.divider);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * Only the text colour changes. Whether the row takes clicks is left as it is.
     */
    public void setSelectEnable(boolean enable) {
        mTitleTextView.setTextColor(Color.parseColor(enable ? "#333333" : "#bbbbbb"));
    }

    /** The last row's divider runs full width; the others are indented. */
    public void setLast(boolean last) {
        // LayoutParams here is LinearLayout's, so the divider's parent must be a LinearLayout or
        // this cast fails.
        LayoutParams params = (LayoutParams) mDivider.getLayoutParams();
        // A 15 dp indent converted to pixels for the screen density. setLayoutParams below applies
        // the change.
        params.leftMargin = last ? 0 : SizeUtil.pxFormDip(15, getContext());
        mDivider.setLayoutParams(params);
    }
}

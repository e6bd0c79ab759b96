/*
 * Shows the empty state for the shop home, with a message and a bordered button that opens the
 * address picker. The message depends on whether the shared location lookup reported an error.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class ShopHomeEmptyView extends FrameLayout {

    TextView mChangeTextView;
    TextView mTextView;

    public ShopHomeEmptyView(Context context) {
        super(context);
    }

    public ShopHomeEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopHomeEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        mTextView = findViewById(R.id.text);
        mChangeTextView = findViewById(R.id.change);
        // Gives the button a transparent fill, 3dp rounded corners and a 1dp red border, with dip
        // values converted to pixels for this screen.
        CornerBorderDrawable.setDrawable(mChangeTextView,
                SizeUtil.pxFormDip(3.0f, context), Color.TRANSPARENT,
                SizeUtil.pxFormDip(1.0f, context),
                ContextCompat.getColor(context, R.color.color_ff101b));
        // A single-click listener keeps a fast double tap from opening the address picker twice.
        mChangeTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getContext().startActivity(AppBaseActivity.getIntentWithFragment(getContext(), ShopAddressSelectFragment.class));
            }
        });
    }

    /**
     * Call this after a location attempt so the text matches the current state.
     */
    public void reloadData() {
        // A location error code of zero shows the no-store-in-this-area message. Any other code
        // shows the prompt saying location failed and asking the user to choose an address again.
        if (ShareInfo.getInstance().getLocationError() == 0) {
            mTextView.setText("抱歉，该区域暂无服务门店！");
        } else {
            mTextView.setText("定位失败，请重新选择地址！");
        }
    }
}

/*
 * Provides a fixed title bar that only inflates one layout and adds it to this LinearLayout,
 * whichever constructor is used. It binds no data and holds no state.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;

public class GoodsTitleView extends LinearLayout {

    public GoodsTitleView(Context context) {
        super(context);
        init();
    }

    public GoodsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with a null root drops the XML root's layout_* attributes, so the added child
        // gets LinearLayout default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_title_daojia, null);
        addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}

/*
 * Serves as the base for the goods detail section views, each a LinearLayout. Every subclass
 * exposes getData and setData for a GoodsDetailBean. In the subclasses shown, getData returns a
 * preset bean rather than the last bean passed to setData.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;

public abstract class IGoodItemView extends LinearLayout {


    public IGoodItemView(Context context) {
        super(context);
    }

    public IGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses shown return the bean they built at construction.
     */
    public abstract GoodsDetailBean getData();

    public abstract void setData(GoodsDetailBean data);
}

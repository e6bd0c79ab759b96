/*
 * Lays out a wrapping row of value chips for one specification group. setInfo either rebuilds the
 * chips through the ReuseViewsController or, when the same group is shown again, rebinds the
 * existing chips in place. This item is the controller's handler: getSubviewNewInstance builds a
 * chip with its click listener, and onLayout binds a chip to the value at an index. A chip tap
 * finds its value from the chip's tag and goes to the GoodsSpecsHandler.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvario.ecstore.goodsdetail.model.GoodsSpecsInfo;
import com.obvario.ecstore.goodsdetail.model.GoodsSpecsValueInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.ReuseViewsController;
import com.obvario.ecstore.widget.WrapLinearLayout;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class GoodsSpecsListItem extends WrapLinearLayout implements ReuseViewsController.OnSubviewHandler<GoodsSpecsItem, GoodsSpecsListItem>{
    private GoodsSpecsInfo mInfo;
    private GoodsSpecsHandler mSpecsHandler;

    public interface GoodsSpecsHandler {
        void onClickItem(GoodsSpecsInfo specsInfo, GoodsSpecsValueInfo specsValueInfo);
    }


    /**
     * A default pool, replaced by setReuseViewsController when the dialog shares its own.
     */
    private ReuseViewsController<GoodsSpecsItem, GoodsSpecsListItem> mReuseViewsController = new ReuseViewsController<>();

    public GoodsSpecsListItem(Context context) {
        this(context, null);
    }

    public GoodsSpecsListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSpecsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setHorizontalSpace(SizeUtil.pxFormDip(20, context));
        this.setVerticalSpace(SizeUtil.pxFormDip(10, context));
        int padding = SizeUtil.pxFormDip(15, context);
        int paddingTB = SizeUtil.pxFormDip(10, context);
        this.setPadding(padding, paddingTB, padding, paddingTB);
    }

    public void setSpecsHandler(GoodsSpecsHandler specsHandler) {
        mSpecsHandler = specsHandler;
    }

    public void setReuseViewsController(ReuseViewsController<GoodsSpecsItem, GoodsSpecsListItem> reuseViewsController) {
        mReuseViewsController = reuseViewsController;
    }

    public void setInfo(GoodsSpecsInfo info) {
        // Groups are compared by reference: a different group object rebuilds the chips for its
        // value count, while the same object after a data refresh only restyles the existing
        // chips.
        if (info != mInfo) {
            mInfo = info;
            mReuseViewsController.addSubviews(this, mInfo.valueInfos.size(), this);
        } else {
            int cnt = this.getChildCount();
            // Requires the children to still match valueInfos one to one and in order, as they
            // were built for this same group.
            for (int i = 0; i < cnt; i++) {
                GoodsSpecsItem item = (GoodsSpecsItem) this.getChildAt(i);
                GoodsSpecsValueInfo valueInfo = mInfo.valueInfos.get(i);
                item.setInfo(valueInfo, mInfo.selectedSpecsValueInfo == valueInfo);
            }
        }
    }

    @Override
    public void onLayout(GoodsSpecsListItem target, GoodsSpecsItem subview, int atIndex) {
        GoodsSpecsValueInfo info = mInfo.valueInfos.get(atIndex);
        // The click listener finds the chip's value through this index tag, so the tag is
        // rewritten whenever a chip is bound to a new position.
        subview.setTag(atIndex);
        subview.setInfo(info, mInfo.selectedSpecsValueInfo == info);
    }

    @Override
    public GoodsSpecsItem getSubviewNewInstance() {
        GoodsSpecsItem item = new GoodsSpecsItem(getContext());
        item.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int idx = (int)v.getTag();
                GoodsSpecsValueInfo info = mInfo.valueInfos.get(idx);
                // Disabled values ignore taps, so the handler only receives values the dialog left
                // enabled.
                if (!info.enable) {
                    return;
                }
                if (mSpecsHandler != null) {
                    mSpecsHandler.onClickItem(mInfo, info);
                }
            }
        });
        return item;
    }
}

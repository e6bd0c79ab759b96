/*
 * Defines the abstract contract for a cart or purchase bar. Subclasses receive the totals,
 * discount, stock, store and distance state, delivery details, item counts, promotion type, spec
 * packs and group type through setters. User actions go back out through an OnPayViewClickListener
 * given to setListener. No state or call order is defined here; both are up to each subclass.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.List;

public abstract class ICartView extends LinearLayout {
    public ICartView(Context context) {
        super(context);
    }

    public ICartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void setTotalPrice(double money);

    public abstract void setDiscount(double money);

    public abstract void setStockNum(int num);

    public abstract void setIsStart(boolean isStart);

    public abstract void setStoreState(boolean isStoreState);
    public abstract void setOutDistance(boolean isOutDistance);

    public abstract void setPeiSongData(ShopDetailBean.DataBean peiSongData);

    public abstract void setCartPeiSong(double peiSong);

    /**
     * Takes two separate counts, itemsCount and goodsCount, rather than one total.
     */
    public abstract void setCardNum(int itemsCount, int goodsCount);

    public abstract void setType(String promotionType);

    public abstract void setPackInfo(List<GuiGeBean> packs);


    /**
     * The listener given here is the route by which the bar reports taps such as add to cart, pay
     * or show cart.
     */
    public abstract void setListener(OnPayViewClickListener listener);

    public abstract void setStatus(boolean canAddCart);

    public abstract void setGroupType(int CurrentGroupType);

    public abstract void setPeiSongPromotion(String pPeiSongPromotion);
}

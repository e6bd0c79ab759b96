/*
 * Builds the header section of a goods detail page and routes data into it. initHeaderList creates
 * six views and adds them to the inherited views list and to the container in the same order:
 * banner 0, title 1, coupon 2, indicator 3, comments 4, detail 5. Each setter takes the
 * GoodsDetailBean of one view by that fixed index, changes some fields and writes it back with
 * setData. Most setters call the base method first. The position getters report the same indices,
 * so initHeaderList must run before any setter, and the order of the adds must stay in step with
 * every hard-coded index.
 */
package com.obvario.ecstore.platform.goods.helper.goodstype;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.obvario.ecstore.o2ohome.goods.bean.MerchantProductBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.platform.goods.helper.GoodsType;
import com.obvario.ecstore.platform.goods.view.GoodsBannerView;
import com.obvario.ecstore.platform.goods.view.GoodsCommentContainerView;
import com.obvario.ecstore.platform.goods.view.GoodsCouponView;
import com.obvario.ecstore.platform.goods.view.GoodsDetailView;
import com.obvario.ecstore.platform.goods.view.GoodsIndicateView;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.goods.view.ShopCartView;
import com.obvario.ecstore.platform.goods.view.TitleDaoJiaView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class DaoJiaGoods extends GoodsType {

    public DaoJiaGoods(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener listener, GoodsDetailCallback callback) {
        super(container, context, fragment, listener, callback);
    }

    /**
     * Adds each view to the list and to the container in the same sequence. Reordering these adds
     * shifts the index used by every setter and position getter below.
     */
    @Override
    public void initHeaderList() {
        GoodsBannerView goodsBannerView = new GoodsBannerView(context, fragment, callback);
        TitleDaoJiaView titleDaoJiaView = new TitleDaoJiaView(context, fragment, callback);
        GoodsCouponView goodsCouponView = new GoodsCouponView(context, fragment, callback,"daojia_type");
        GoodsIndicateView goodsIndicateView = new GoodsIndicateView(context, fragment, callback);
        GoodsCommentContainerView goodsCommentContainerView = new GoodsCommentContainerView(context, fragment, callback);
        GoodsDetailView goodsDetailView = new GoodsDetailView(context, fragment, callback);
        views.add(goodsBannerView);
        views.add(titleDaoJiaView);
        views.add(goodsCouponView);
        views.add(goodsIndicateView);
        views.add(goodsCommentContainerView);
        views.add(goodsDetailView);
        container.addView(goodsBannerView);
        container.addView(titleDaoJiaView);
        container.addView(goodsCouponView);
        container.addView(goodsIndicateView);
        container.addView(goodsCommentContainerView);
        container.addView(goodsDetailView);
    }

    /**
     * Creates cartView as a ShopCartView and attaches the listener given to the constructor, so
     * cart clicks reach that same OnPayViewClickListener.
     */
    @Override
    protected void initCartView(Context context) {
        cartView = new ShopCartView(context);
        cartView.setListener(listener);
    }

    @Override
    public void setGoodsName(MerchantProductBean productBean) {
        super.setGoodsName(productBean);
    }

    /**
     * After the base handling, the promotion icons are stored in the coupon view's bean at index
     * 2.
     */
    @Override
    public void setAction(List<PromotionBean> promotionIcons) {
        super.setAction(promotionIcons);
        GoodsDetailBean data = views.get(2).getData();
        data.promotionIcons = promotionIcons;
        views.get(2).setData(data);
    }

    @Override
    public void setShopInfo(List<ShopBean> shopInfo) {
        super.setShopInfo(shopInfo);

    }

    @Override
    public void setGoodsInfo(String content, String serviceContent) {
        super.setGoodsInfo(content, serviceContent);
        GoodsDetailBean data = views.get(5).getData();
        data.content = content;
        data.serviceContent = serviceContent;
        views.get(5).setData(data);
    }

    @Override
    public void setGoodsService(List<ServiceBean> result) {
        super.setGoodsService(result);
    }

    /**
     * After the base handling, the GuiGeBean list is stored in the title view's bean at index 1.
     */
    @Override
    public void setPackInfo(List<GuiGeBean> result) {
        super.setPackInfo(result);
        GoodsDetailBean data = views.get(1).getData();
        data.result = result;
        views.get(1).setData(data);
    }

    /**
     * The title view at index 1 gets currCartNum in its cartNum field and currGoodsNum as is. The
     * plain cartNum argument is only passed to the base method.
     */
    @Override
    public void setCardNum(int cartNum, int currCartNum, int currGoodsNum) {
        Log.e("szfdzf", "setCardNum:" + currGoodsNum);
        super.setCardNum(cartNum, currCartNum, currGoodsNum);
        GoodsDetailBean data = views.get(1).getData();
        data.cartNum = currCartNum;
        data.currGoodsNum = currGoodsNum;
        views.get(1).setData(data);
    }

    /**
     * Skips the base method. Delivery data goes straight to cartView and reservation data to the
     * title view. The cast at index 1 only holds while TitleDaoJiaView stays second in
     * initHeaderList.
     */
    @Override
    public void setBottonData(ShopDetailBean.DataBean params) {
        cartView.setPeiSongData(params);
        ((TitleDaoJiaView)views.get(1)).setReservationData(params);
    }

    /**
     * The out-of-distance flag is set on both the title view's bean and the cart view, so both
     * show the same state.
     */
    @Override
    public void setOutDistance(boolean isOutDistance) {
        super.setOutDistance(isOutDistance);
        GoodsDetailBean data = views.get(1).getData();
        data.outDistance = isOutDistance;
        views.get(1).setData(data);
        cartView.setOutDistance(isOutDistance);
    }

    /**
     * Has no base call. The comment list and the total count replace those held by the comment
     * container at index 4.
     */
    @Override
    public void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> list, int totalCommentSize) {
        GoodsDetailBean data = views.get(4).getData();
        data.commentList = list;
        data.totalCommentSize = totalCommentSize;
        views.get(4).setData(data);
    }

    /**
     * These positions must match the add order in initHeaderList: comments at 4, detail at 5 and
     * indicator at 3.
     */
    @Override
    public int getGoodsCommentPosition() {
        return 4;
    }

    @Override
    public int getGoodsDetailPosition() {
        return 5;
    }

    @Override
    public int getIndicatePosition() {
        return 3;
    }
}

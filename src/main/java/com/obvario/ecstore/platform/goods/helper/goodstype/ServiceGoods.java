/*
 * Builds the service-item goods-detail page from seven stacked sections and sends loaded data to
 * them by fixed index into views. The layout has no separate service or spec section, so service
 * icons go to the title section. The indicator comes before the comment section, and
 * getIndicatePosition is overridden to report its index. Each setter reads a section's
 * GoodsDetailBean, sets some fields and writes it back with setData, so initHeaderList must run
 * first and its add order must match every index used below.
 */
package com.obvario.ecstore.platform.goods.helper.goodstype;

import android.content.Context;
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
import com.obvario.ecstore.platform.goods.view.GoodsShopView;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.goods.view.TitleServerView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商品详情 类 服务版
 */

public class ServiceGoods extends GoodsType {


    public ServiceGoods(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener onPayViewClickListener, GoodsDetailCallback callback) {
        super(container, context, fragment, onPayViewClickListener, callback);
        cartView.setType("server_type");

    }

    @Override
    public void initHeaderList() {
        // The setters and position getters below address sections by these add positions: banner
        // 0, title 1, coupon 2, shop 3, indicator 4, comments 5, detail 6.
        super.initHeaderList();
        GoodsBannerView goodsBannerView = new GoodsBannerView(context, fragment, callback);
        TitleServerView goodsTitleView = new TitleServerView(context, fragment, callback);
        GoodsCouponView goodsCouponView = new GoodsCouponView(context, fragment, callback, "server_type");
        GoodsShopView goodsShopView = new GoodsShopView(context, fragment, callback);
        GoodsIndicateView goodsIndicateView = new GoodsIndicateView(context, fragment, callback);
        GoodsCommentContainerView commentContainerView = new GoodsCommentContainerView(context, fragment, callback);
        GoodsDetailView goodsDetailView = new GoodsDetailView(context, fragment, callback);

        // views and container get the same order, so a list index equals the on-screen slot.
        // Unlike the other two layouts, the indicator here comes before the comment section.
        views.add(goodsBannerView);
        views.add(goodsTitleView);
        views.add(goodsCouponView);
        views.add(goodsShopView);
        views.add(goodsIndicateView);
        views.add(commentContainerView);
        views.add(goodsDetailView);
        container.addView(goodsBannerView);
        container.addView(goodsTitleView);
        container.addView(goodsCouponView);
        container.addView(goodsShopView);
        container.addView(goodsIndicateView);
        container.addView(commentContainerView);
        container.addView(goodsDetailView);
    }


    @Override
    public void setGoodsName(MerchantProductBean mpcList) {
        super.setGoodsName(mpcList);
    }


    /**
     * 服务支持图标
     *
     * @param promotionIcons
     */
    @Override
    public void setAction(List<PromotionBean> promotionIcons) {
        super.setAction(promotionIcons);
        // Promotion icons go only to the coupon section at index 2, because this layout has no
        // service section to share them with.
        GoodsDetailBean bean = views.get(2).getData();
        bean.promotionIcons = promotionIcons;
        views.get(2).setData(bean);

    }

    /**
     * 店铺信息
     *
     * @param tempList
     */
    @Override
    public void setShopInfo(List<ShopBean> tempList) {
        super.setShopInfo(tempList);
        // Only the first shop is shown. A null or empty list, or a null first element, sets isGone
        // and leaves any earlier shopBean untouched.
        GoodsDetailBean bean = views.get(3).getData();
        if (tempList != null && tempList.size() > 0) {
            bean.isGone = false;
            ShopBean shopBean = tempList.get(0);
            if (shopBean != null) {
                bean.shopBean = shopBean;
            } else {
                bean.isGone = true;
            }
        } else {
            bean.isGone = true;
        }
        views.get(3).setData(bean);

    }

    /**
     * 商品信息
     *
     * @param goodsDesc
     * @param serviceDesc
     */
    @Override
    public void setGoodsInfo(String goodsDesc, String serviceDesc) {
        super.setGoodsInfo(goodsDesc, serviceDesc);
        // Index 6 is the detail section, the value that getGoodsDetailPosition returns.
        GoodsDetailBean bean = views.get(6).getData();
        bean.content = goodsDesc;
        bean.serviceContent = serviceDesc;
        views.get(6).setData(bean);

    }


    /**
     * 服务图标
     *
     * @param serviceBeanList
     */
    @Override
    public void setGoodsService(List<ServiceBean> serviceBeanList) {
        super.setGoodsService(serviceBeanList);
        // Service icons are stored on the title section at index 1, the only section in this
        // layout that receives them.
        GoodsDetailBean bean = views.get(1).getData();
        bean.serviceBeans = serviceBeanList;
        views.get(1).setData(bean);

    }

    /**
     * This only delegates; no section in this layout takes pack info.
     */
    @Override
    public void setPackInfo(List<GuiGeBean> tempList) {
        super.setPackInfo(tempList);
    }

    /**
     * 评论
     *
     * @param list
     * @param totalCommentSize
     */
    @Override
    public void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> list, int totalCommentSize) {
        // No superclass call; the list and total go straight to the comment section at index 5.
        GoodsDetailBean bean = views.get(5).getData();
        bean.commentList = list;
        bean.totalCommentSize = totalCommentSize;
        views.get(5).setData(bean);

    }

    @Override
    public int getGoodsCommentPosition() {
        return 5;
    }

    @Override
    public int getGoodsDetailPosition() {
        return 6;
    }

    /**
     * Must equal goodsIndicateView's index 4, which comes before the comment section at 5 and the
     * detail section at 6.
     */
    @Override
    public int getIndicatePosition() {
        return 4;
    }
}

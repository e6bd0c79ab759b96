/*
 * Builds the standard goods-detail page from nine stacked section views and fills each one with
 * product, shop, coupon, spec or comment data. Compared with the seckill layout, this one adds a
 * spec section at index 2, which moves the coupon, service, shop, comment, indicator and detail
 * sections one index later. Every setter reads a section's GoodsDetailBean from views by a fixed
 * index, updates some fields and writes the bean back with setData. For that reason initHeaderList
 * must run first, and its add order must stay in step with those indices. setBottonData also tells
 * the cart view whether the store is open.
 */
package com.obvario.ecstore.platform.goods.helper.goodstype;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obvario.ecstore.base.network.CouponBean;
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
import com.obvario.ecstore.platform.goods.view.GoodsGuiGeView;
import com.obvario.ecstore.platform.goods.view.GoodsIndicateView;
import com.obvario.ecstore.platform.goods.view.GoodsServiceView;
import com.obvario.ecstore.platform.goods.view.GoodsShopView;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.goods.view.TitleNormalView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商品详情 类 普通版
 */

public class NormalGoods extends GoodsType {


    public NormalGoods(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener onPayViewClickListener, GoodsDetailCallback callback) {
        super(container, context, fragment, onPayViewClickListener, callback);
        cartView.setType("normal_type");

    }

    @Override
    public void initHeaderList() {
        // The setters and position getters below address sections by these add positions: banner
        // 0, title 1, spec 2, coupon 3, service 4, shop 5, comments 6, indicator 7, detail 8.
        super.initHeaderList();
        GoodsBannerView goodsBannerView = new GoodsBannerView(context, fragment, callback);
        TitleNormalView goodsTitleView = new TitleNormalView(context, fragment, callback);
        GoodsGuiGeView goodsParameterView = new GoodsGuiGeView(context, fragment, callback);
        GoodsCouponView goodsCouponView = new GoodsCouponView(context, fragment, callback, "normal_type");
        GoodsServiceView goodsServiceView = new GoodsServiceView(context, fragment, callback);
        GoodsShopView goodsShopView = new GoodsShopView(context, fragment, callback);
        GoodsCommentContainerView commentContainerView = new GoodsCommentContainerView(context, fragment, callback);
        GoodsIndicateView goodsIndicateView = new GoodsIndicateView(context, fragment, callback);
        GoodsDetailView goodsDetailView = new GoodsDetailView(context, fragment, callback);

        // views and container receive the sections in the same order, so a views index matches the
        // on-screen slot; inserting or moving a section means revisiting every hard-coded index in
        // this class.
        views.add(goodsBannerView);
        views.add(goodsTitleView);
        views.add(goodsParameterView);
        views.add(goodsCouponView);
        views.add(goodsServiceView);
        views.add(goodsShopView);
        views.add(commentContainerView);
        views.add(goodsIndicateView);
        views.add(goodsDetailView);
        container.addView(goodsBannerView);
        container.addView(goodsTitleView);
        container.addView(goodsParameterView);
        container.addView(goodsCouponView);
        container.addView(goodsServiceView);
        container.addView(goodsShopView);
        container.addView(commentContainerView);
        container.addView(goodsIndicateView);
        container.addView(goodsDetailView);
    }

    /**
     * 店铺信息
     *
     * @param mShowDataBean
     */
    @Override
    public void setBottonData(ShopDetailBean.DataBean mShowDataBean) {
        // mShowDataBean must be non-null. The status check after the superclass call runs equals
        // on the literal, so a null store status counts as closed instead of throwing.
        super.setBottonData(mShowDataBean);
        //门店状态为 "1" 时视为营业中
        cartView.setStoreState("1".equals(mShowDataBean.getStoreStatus()));
        // Despite the Javadoc, this method fills the delivery summary of the service section at
        // index 4, not shop data.
        GoodsDetailBean goodsDetailBean = views.get(4).getData();
        //配送方式名称以顿号连接
        List<String> names = new ArrayList<>();
        if (mShowDataBean.getDistributionInfoArray() != null) {
            for (ShopDetailBean.DataBean.DistributionInfoArrayBean item : mShowDataBean.getDistributionInfoArray()) {
                names.add(item.getDistributionName());
            }
        }
        // Example: the names A and B give "A、B". A null distribution array leaves names empty,
        // which gives an empty string rather than null.
        String distributionInfo = TextUtils.join("、", names);
        goodsDetailBean.distributionInfo = distributionInfo;
        views.get(4).setData(goodsDetailBean);

    }

    @Override
    public void setGoodsName(MerchantProductBean mpcList) {
        super.setGoodsName(mpcList);
    }


    /**
     * Coupons are stored on the coupon section at index 3 without calling the superclass method,
     * and the list is kept by reference.
     */
    @Override
    public void setCoupon(List<CouponBean> couponBeanList) {
        GoodsDetailBean bean = views.get(3).getData();
        bean.coupons = couponBeanList;
        views.get(3).setData(bean);
    }

    /**
     * 服务支持图标
     *
     * @param promotionIcons
     */
    @Override
    public void setAction(List<PromotionBean> promotionIcons) {
        super.setAction(promotionIcons);
        // The same icon list is stored on both the coupon section (3) and the service section (4),
        // so both render from one shared list object.
        GoodsDetailBean bean = views.get(3).getData();
        bean.promotionIcons = promotionIcons;
        GoodsDetailBean serviceViewBean = views.get(4).getData();
        serviceViewBean.promotionIcons = promotionIcons;
        views.get(3).setData(bean);
        views.get(4).setData(serviceViewBean);

    }

    /**
     * 店铺信息
     *
     * @param tempList
     */
    @Override
    public void setShopInfo(List<ShopBean> tempList) {
        super.setShopInfo(tempList);
        // Only the first shop is used. A null or empty list, or a null first element, sets isGone
        // and leaves any earlier shopBean in place.
        GoodsDetailBean bean = views.get(5).getData();
        if (tempList != null && tempList.size() > 0) {
            bean.isGone = false;
            ShopBean shopBean = tempList.get(0);
            if (shopBean != null) {
                bean.shopBean = shopBean;
                // This blanks the address on the ShopBean object that came from tempList, so the
                // caller's list element changes as well, and the shop section gets an empty
                // address.
                bean.shopBean.setAddress("");
            } else {
                bean.isGone = true;
            }
        } else {
            bean.isGone = true;
        }
        views.get(5).setData(bean);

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
        // Index 8 is the detail section, the value that getGoodsDetailPosition returns.
        GoodsDetailBean bean = views.get(8).getData();
        bean.content = goodsDesc;
        bean.serviceContent = serviceDesc;
        views.get(8).setData(bean);

    }

    /**
     * 规格
     *
     * @param map
     * @param currGuiGe
     */
    @Override
    public void setGuiGeInfo(Map<String, String> map, String currGuiGe) {
        super.setGuiGeInfo(map, currGuiGe);
        // map must be non-null. Example: a map with one entry sets hasGuiGe to true and an empty
        // map sets it to false; currGuiGe is stored as given, even if it is null.
        GoodsDetailBean bean = views.get(2).getData();
        //设置参数
        bean.hasGuiGe = !map.isEmpty();
        bean.currGuiGe = currGuiGe;
        views.get(2).setData(bean);

    }

    /**
     * 服务图标
     *
     * @param serviceBeanList
     */
    @Override
    public void setGoodsService(List<ServiceBean> serviceBeanList) {
        super.setGoodsService(serviceBeanList);
        GoodsDetailBean bean = views.get(4).getData();
        bean.serviceBeans = serviceBeanList;
        views.get(4).setData(bean);

    }

    @Override
    public void setPackInfo(List<GuiGeBean> tempList) {
        super.setPackInfo(tempList);
        // This writes into the same spec-section bean as setGuiGeInfo, but it fills result while
        // setGuiGeInfo fills hasGuiGe and currGuiGe.
        GoodsDetailBean bean = views.get(2).getData();
        //设置参数
        bean.result = tempList;
        views.get(2).setData(bean);

    }

    /**
     * 评论
     *
     * @param list
     * @param totalCommentSize
     */
    @Override
    public void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> list, int totalCommentSize) {
        // No superclass call; the list and total go straight to the comment section at index 6.
        GoodsDetailBean bean = views.get(6).getData();
        bean.commentList = list;
        bean.totalCommentSize = totalCommentSize;
        views.get(6).setData(bean);

    }

    /**
     * Indices 6 here and 8 in getGoodsDetailPosition follow the initHeaderList add order; removing
     * or moving the spec section would shift both.
     */
    @Override
    public int getGoodsCommentPosition() {
        return 6;
    }

    @Override
    public int getGoodsDetailPosition() {
        return 8;
    }
}

/*
 * Builds a goods detail header from eight views and writes each incoming value into the
 * GoodsDetailBean of its view by fixed index, using getData and setData. The order is banner 0,
 * title 1, coupon 2, service 3, shop 4, comments 5, indicator 6, detail 7. The banner is also kept
 * in a field so setCloseVideo can reach it. The group type received by setPromotionType is stored
 * and later read by setGoodsService. initHeaderList must therefore run before any setter, and
 * setPromotionType must come before setGoodsService for the group type to take effect.
 */
package com.obvario.ecstore.platform.goods.helper.goodstype;

import android.content.Context;
import android.text.TextUtils;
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
import com.obvario.ecstore.platform.goods.view.GoodsServiceView;
import com.obvario.ecstore.platform.goods.view.GoodsShopView;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.goods.view.TitleLianShenView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 链神商品
 */
public class LianshenGoods extends GoodsType {
    /**
     * Kept apart from views so setCloseVideo can reach it; it stays null until initHeaderList
     * runs.
     */
    private GoodsBannerView banner;
    /**
     * Holds the last value passed to setPromotionType. It is 0 until then, and setGoodsService
     * treats that like any value other than 2.
     */
    private int groupType;

    /**
     * Tags the cart view with "lianshen_type". cartView must already exist when the base
     * constructor returns, or this line throws.
     */
    public LianshenGoods(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener listener, GoodsDetailCallback callback) {
        super(container, context, fragment, listener, callback);
        cartView.setType("lianshen_type");

    }

    /**
     * Fills the base list first, then appends eight views to views and the container in one
     * sequence. The setter indices count the banner as 0.
     */
    @Override
    public void initHeaderList() {
        Log.e("szfdzf","LianshenGoods initHeaderList");
        super.initHeaderList();
        banner = new GoodsBannerView(context, fragment, callback);
        TitleLianShenView goodsDetailView1 = new TitleLianShenView(context, fragment, callback);
        GoodsCouponView goodsCouponView = new GoodsCouponView(context, fragment, callback,"lianshen_type");
        GoodsServiceView goodsServiceView = new GoodsServiceView(context, fragment, callback);
        GoodsShopView goodsShopView = new GoodsShopView(context, fragment, callback);
        GoodsCommentContainerView goodsCommentContainerView = new GoodsCommentContainerView(context, fragment, callback);
        GoodsIndicateView goodsIndicateView = new GoodsIndicateView(context, fragment, callback);
        GoodsDetailView goodsDetailView = new GoodsDetailView(context, fragment, callback);
        views.add(banner);
        views.add(goodsDetailView1);
        views.add(goodsCouponView);
        views.add(goodsServiceView);
        views.add(goodsShopView);
        views.add(goodsCommentContainerView);
        views.add(goodsIndicateView);
        views.add(goodsDetailView);

        container.addView(banner);
        container.addView(goodsDetailView1);
        container.addView(goodsCouponView);
        container.addView(goodsServiceView);
        container.addView(goodsShopView);
        container.addView(goodsCommentContainerView);
        container.addView(goodsIndicateView);
        container.addView(goodsDetailView);
    }


    @Override
    public void setGoodsName(MerchantProductBean productBean) {
        super.setGoodsName(productBean);
    }

    /**
     * The same promotion icon list is set on both the coupon view (2) and the title view (1).
     */
    @Override
    public void setAction(List<PromotionBean> promotionIcons) {
        super.setAction(promotionIcons);
        GoodsDetailBean data = views.get(2).getData();
        data.promotionIcons = promotionIcons;
        GoodsDetailBean dataTitle = views.get(1).getData();
        dataTitle.promotionIcons = promotionIcons;
        views.get(2).setData(data);
        views.get(1).setData(dataTitle);
    }

    /**
     * Only the first shop is used. The shop view at index 4 is marked gone for a null or empty
     * list or a null first entry, and then keeps its previous shopBean. Unlike the address
     * handling in other layouts, the shop address is left as it is.
     */
    @Override
    public void setShopInfo(List<ShopBean> shopInfo) {
        super.setShopInfo(shopInfo);
        GoodsDetailBean data = views.get(4).getData();
        if (shopInfo != null && shopInfo.size() > 0) {
            data.isGone = false;
            ShopBean shopBean = shopInfo.get(0);
            if (shopBean != null) {
                data.shopBean = shopBean;
            } else {
                data.isGone = true;
            }
        } else {
            data.isGone = true;
        }
        views.get(4).setData(data);
    }

    /**
     * After the base handling, both texts go to the detail view at index 7.
     */
    @Override
    public void setGoodsInfo(String content, String serviceContent) {
        super.setGoodsInfo(content, serviceContent);
        GoodsDetailBean data = views.get(7).getData();
        data.content = content;
        data.serviceContent = serviceContent;
        views.get(7).setData(data);
    }

    @Override
    public void setPackInfo(List<GuiGeBean> result) {
        super.setPackInfo(result);
    }

    /**
     * Has no base call. The comment list and the total count replace those in the comment
     * container at index 5.
     */
    @Override
    public void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> list, int totalCommentSize) {
        GoodsDetailBean data = views.get(5).getData();
        data.commentList = list;
        data.totalCommentSize = totalCommentSize;
        views.get(5).setData(data);
    }

    /**
     * The title view at index 1 receives the service list regardless of the group type.
     */
    @Override
    public void setGoodsService(List<ServiceBean> result) {
        super.setGoodsService(result);
        GoodsDetailBean data = views.get(1).getData();
        data.serviceBeans = result;
        views.get(1).setData(data);
        //团购类型为2时不更新服务视图
        if (groupType!=2) {
            GoodsDetailBean params = views.get(3).getData();
            params.serviceBeans = result;
            views.get(3).setData(params);
        }

    }

    /**
     * Stores the group type after the base handling, so that later setGoodsService calls can read
     * it.
     */
    @Override
    public void setPromotionType(int groupType) {
        super.setPromotionType(groupType);
        this.groupType = groupType;
    }

    /**
     * params must not be null. The store state is true only for status "1". Distribution names are
     * joined with "、" into the service view at index 3, so names A and B give "A、B", and a null
     * array gives an empty string.
     */
    @Override
    public void setBottonData(ShopDetailBean.DataBean params) {
        super.setBottonData(params);
        cartView.setStoreState("1".equals(params.getStoreStatus()));
        GoodsDetailBean data = views.get(3).getData();
        List<String> stringList = new ArrayList<>();
        if (params.getDistributionInfoArray()!=null){
            for (ShopDetailBean.DataBean.DistributionInfoArrayBean distributionInfoArrayBean : params.getDistributionInfoArray()) {
                stringList.add(distributionInfoArrayBean.getDistributionName());
            }
        }


        data.distributionInfo = TextUtils.join("、", stringList);
        views.get(3).setData(data);
    }

    /**
     * Has no base call. The start and end values are written as given into the title view's bean
     * at index 1.
     */
    @Override
    public void setPromotionTime(long start, long end) {
        GoodsDetailBean data = views.get(1).getData();
        data.startDeliveryOrPickUpTime = start;
        data.endDeliveryOrPickUpTime = end;
        views.get(1).setData(data);
    }

    /**
     * Does nothing before initHeaderList has run, because banner is still null then.
     */
    @Override
    public void setCloseVideo() {
        if (null != banner) {
            banner.needCloseVideo();
        }
    }

    /**
     * Comments at 5 and detail at 7 match the add order in initHeaderList.
     */
    @Override
    public int getGoodsCommentPosition() {
        return 5;
    }

    @Override
    public int getGoodsDetailPosition() {
        return 7;
    }

    @Override
    public int getIndicatePosition() {
        return 4;
    }
}

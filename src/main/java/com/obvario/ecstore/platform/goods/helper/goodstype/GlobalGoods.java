/*
 * Lays out a goods detail header from ten views in a fixed order and routes each incoming piece of
 * data into the bean of the right view. The order is banner 0, title 1, GoodsGuiGeView 2, coupon
 * 3, global info 4, service 5, shop 6, comments 7, indicator 8, detail 9. Most setters call the
 * base method, then read a view's GoodsDetailBean by index, change fields and write it back with
 * setData. setCoupon and setComment skip the base call. Every setter indexes views or uses
 * cartView directly, so the constructor and initHeaderList must both have run first.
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
import com.obvario.ecstore.platform.goods.view.GoodsGlobalInfoView;
import com.obvario.ecstore.platform.goods.view.GoodsGuiGeView;
import com.obvario.ecstore.platform.goods.view.GoodsIndicateView;
import com.obvario.ecstore.platform.goods.view.GoodsServiceView;
import com.obvario.ecstore.platform.goods.view.GoodsShopView;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.goods.view.TitleGlobalView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class GlobalGoods extends GoodsType {

    /**
     * Tags the cart view with "global_type". cartView must already exist when the base constructor
     * returns, or this line throws.
     */
    public GlobalGoods(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener listener, GoodsDetailCallback callback) {
        super(container, context, fragment, listener, callback);
        cartView.setType("global_type");
    }

    /**
     * Fills the base list first, then appends these ten views. The indices used below count the
     * banner as 0, which holds only if the base call leaves views empty.
     */
    @Override
    public void initHeaderList() {
        super.initHeaderList();
        GoodsBannerView goodsBannerView = new GoodsBannerView(context, fragment, callback);
        TitleGlobalView goodsDetailView3 = new TitleGlobalView(context, fragment, callback);
        GoodsGuiGeView goodsGuiGeView = new GoodsGuiGeView(context, fragment, callback);
        GoodsCouponView goodsCouponView = new GoodsCouponView(context, fragment, callback,"global_type");
        GoodsGlobalInfoView goodsGlobalInfoView = new GoodsGlobalInfoView(context, fragment, callback);
        GoodsServiceView goodsServiceView = new GoodsServiceView(context, fragment, callback);
        GoodsShopView goodsShopView = new GoodsShopView(context, fragment, callback);
        GoodsCommentContainerView goodsCommentContainerView = new GoodsCommentContainerView(context, fragment, callback);
        GoodsIndicateView goodsIndicateView = new GoodsIndicateView(context, fragment, callback, true);
        GoodsDetailView goodsDetailView = new GoodsDetailView(context, fragment, callback);
        views.add(goodsBannerView);
        views.add(goodsDetailView3);
        views.add(goodsGuiGeView);
        views.add(goodsCouponView);
        views.add(goodsGlobalInfoView);
        views.add(goodsServiceView);
        views.add(goodsShopView);
        views.add(goodsCommentContainerView);
        views.add(goodsIndicateView);
        views.add(goodsDetailView);

        container.addView(goodsBannerView);
        container.addView(goodsDetailView3);
        container.addView(goodsGuiGeView);
        container.addView(goodsCouponView);
        container.addView(goodsGlobalInfoView);
        container.addView(goodsServiceView);
        container.addView(goodsShopView);
        container.addView(goodsCommentContainerView);
        container.addView(goodsIndicateView);
        container.addView(goodsDetailView);
    }

    /**
     * params must not be null. A store status of exactly "1" sets the cart's store state to true;
     * any other value, including null, gives false.
     */
    @Override
    public void setBottonData(ShopDetailBean.DataBean params) {
        super.setBottonData(params);
        cartView.setStoreState("1".equals(params.getStoreStatus()));
        GoodsDetailBean data = views.get(5).getData();
        // Distribution names are joined with "、" into the service view's bean at index 5. For
        // example, names A and B give "A、B", and a null or empty array gives an empty string.
        List<String> stringList = new ArrayList<>();
        if (params.getDistributionInfoArray()!=null){
            for (ShopDetailBean.DataBean.DistributionInfoArrayBean distributionInfoArrayBean : params.getDistributionInfoArray()) {
                stringList.add(distributionInfoArrayBean.getDistributionName());
            }
        }


        data.distributionInfo = TextUtils.join("、", stringList);
        views.get(5).setData(data);
    }

    /**
     * Copies country, warehouse, expiration and the brand name (into branchName) to the info view
     * at index 4, but only when the product carries an overseas VO. Otherwise the bean is written
     * back unchanged.
     */
    @Override
    public void setGoodsName(MerchantProductBean productBean) {
        super.setGoodsName(productBean);
        GoodsDetailBean data = views.get(4).getData();
        if (productBean.getMerchantProdOverseasVO() != null) {
            data.country = productBean.getMerchantProdOverseasVO().country;
            data.warehouseName = productBean.getMerchantProdOverseasVO().warehouseName;
            data.expiration = productBean.getMerchantProdOverseasVO().expiration;
            data.branchName = productBean.getBrandName();
        }
        views.get(4).setData(data);
    }

    /**
     * Replaces the coupon list of the view at index 3 without calling the base method.
     */
    @Override
    public void setCoupon(List<CouponBean> result) {
        GoodsDetailBean data = views.get(3).getData();
        data.coupons = result;
        views.get(3).setData(data);
    }

    /**
     * The same promotion icon list is set on both the coupon view (3) and the service view (5).
     */
    @Override
    public void setAction(List<PromotionBean> promotionIcons) {
        super.setAction(promotionIcons);
        GoodsDetailBean data = views.get(3).getData();
        data.promotionIcons = promotionIcons;
        GoodsDetailBean serviceViewBean = views.get(5).getData();
        serviceViewBean.promotionIcons = promotionIcons;
        views.get(3).setData(data);
        views.get(5).setData(serviceViewBean);
    }

    /**
     * hasGuiGe is true only for a non-empty map. guiges must not be null, or isEmpty throws.
     */
    @Override
    public void setGuiGeInfo(Map<String, String> guiges, String currGuiGe) {
        super.setGuiGeInfo(guiges, currGuiGe);
        GoodsDetailBean data = views.get(2).getData();
        data.hasGuiGe = !guiges.isEmpty();
        data.currGuiGe = currGuiGe;
        views.get(2).setData(data);
    }

    /**
     * Only the first shop is used. The shop view at index 6 is marked gone when the list is null
     * or empty or its first entry is null; in those cases shopBean keeps whatever it held before.
     */
    @Override
    public void setShopInfo(List<ShopBean> shopInfo) {
        super.setShopInfo(shopInfo);
        GoodsDetailBean data = views.get(6).getData();
        if (shopInfo != null && shopInfo.size() > 0) {
            data.isGone = false;
            ShopBean shopBean = shopInfo.get(0);
            if (shopBean != null) {
                data.shopBean = shopBean;
                // Clears the address on the ShopBean object taken from the caller's list, so the
                // caller's list sees the change too.
                data.shopBean.setAddress("");
            } else {
                data.isGone = true;
            }
        } else {
            data.isGone = true;
        }
        views.get(6).setData(data);
    }

    /**
     * After the base handling, both texts go to the detail view at index 9.
     */
    @Override
    public void setGoodsInfo(String content, String serviceContent) {
        super.setGoodsInfo(content, serviceContent);

        GoodsDetailBean data = views.get(9).getData();
        data.content = content;
        data.serviceContent = serviceContent;
        views.get(9).setData(data);
    }

    /**
     * After the base handling, the service list is stored in the service view's bean at index 5.
     */
    @Override
    public void setGoodsService(List<ServiceBean> result) {
        super.setGoodsService(result);
        GoodsDetailBean data = views.get(5).getData();
        data.serviceBeans = result;
        views.get(5).setData(data);
    }

    /**
     * The GuiGeBean list goes to the same view at index 2 that setGuiGeInfo fills with hasGuiGe
     * and currGuiGe.
     */
    @Override
    public void setPackInfo(List<GuiGeBean> result) {
        super.setPackInfo(result);
        GoodsDetailBean data = views.get(2).getData();
        data.result = result;
        views.get(2).setData(data);
    }

    /**
     * Has no base call. The comment list and the total count replace those in the comment
     * container at index 7.
     */
    @Override
    public void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> list, int totalCommentSize) {
        GoodsDetailBean data = views.get(7).getData();
        data.commentList = list;
        data.totalCommentSize = totalCommentSize;
        views.get(7).setData(data);
    }

    /**
     * Comments at 7 and detail at 9 match the add order in initHeaderList. The indicator at 8 has
     * no position override here, so getIndicatePosition comes from the base class.
     */
    @Override
    public int getGoodsCommentPosition() {
        return 7;
    }

    @Override
    public int getGoodsDetailPosition() {
        return 9;
    }
}

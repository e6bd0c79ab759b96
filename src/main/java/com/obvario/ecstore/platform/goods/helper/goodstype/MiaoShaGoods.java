/*
 * Builds the seckill goods-detail page as a vertical stack of section views and sends each piece
 * of loaded product data to the section that shows it. The constructor tags the cart view with the
 * seckill type. initHeaderList then creates eight sections and adds them to the shared views list
 * and to the container in the same order. Each setter fetches a section's GoodsDetailBean by a
 * fixed index into views, fills some fields and passes the bean back through setData, so the
 * setters only work after initHeaderList has run. The position getters report the same fixed
 * indices.
 */
package com.obvario.ecstore.platform.goods.helper.goodstype;

import android.content.Context;
import android.text.TextUtils;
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
import com.obvario.ecstore.platform.goods.view.TitleMiaoShaView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商品详情 类 秒杀
 */

public class MiaoShaGoods extends GoodsType {


    public MiaoShaGoods(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener onPayViewClickListener, GoodsDetailCallback callback) {
        super(container, context, fragment, onPayViewClickListener, callback);
        // The same type string is passed to the coupon section in initHeaderList, so the cart and
        // the coupon section are set up for the same variant.
        cartView.setType("time_type");

    }

    @Override
    public void initHeaderList() {
        // The setters and position getters below address sections by the positions they are added
        // at: banner 0, title 1, coupon 2, service 3, shop 4, comments 5, indicator 6, detail 7.
        super.initHeaderList();
        GoodsBannerView goodsBannerView = new GoodsBannerView(context, fragment, callback);
        TitleMiaoShaView goodsTitleView = new TitleMiaoShaView(context, fragment, callback);
        GoodsCouponView goodsCouponView = new GoodsCouponView(context, fragment, callback, "time_type");
        GoodsServiceView goodsServiceView = new GoodsServiceView(context, fragment, callback);
        GoodsShopView goodsShopView = new GoodsShopView(context, fragment, callback);
        GoodsCommentContainerView commentContainerView = new GoodsCommentContainerView(context, fragment, callback);
        GoodsIndicateView goodsIndicateView = new GoodsIndicateView(context, fragment, callback);
        GoodsDetailView goodsDetailView = new GoodsDetailView(context, fragment, callback);

        // views and container take the sections in matching order, so a views index names the same
        // section as its on-screen slot; inserting or moving a section shifts every hard-coded
        // index in this class.
        views.add(goodsBannerView);
        views.add(goodsTitleView);
        views.add(goodsCouponView);
        views.add(goodsServiceView);
        views.add(goodsShopView);
        views.add(commentContainerView);
        views.add(goodsIndicateView);
        views.add(goodsDetailView);
        container.addView(goodsBannerView);
        container.addView(goodsTitleView);
        container.addView(goodsCouponView);
        container.addView(goodsServiceView);
        container.addView(goodsShopView);
        container.addView(commentContainerView);
        container.addView(goodsIndicateView);
        container.addView(goodsDetailView);
    }

    /**
     * 商家 服务支持
     *
     * @param mShowDataBean
     */
    @Override
    public void setBottonData(ShopDetailBean.DataBean mShowDataBean) {
        super.setBottonData(mShowDataBean);
        // The joined delivery names go to the service section at index 3. mShowDataBean must be
        // non-null, because its getter is called without a check.
        GoodsDetailBean goodsDetailBean = views.get(3).getData();
        List<String> names = new ArrayList<>();
        if (mShowDataBean.getDistributionInfoArray() != null) {
            for (ShopDetailBean.DataBean.DistributionInfoArrayBean item : mShowDataBean.getDistributionInfoArray()) {
                names.add(item.getDistributionName());
            }
        }
        //配送方式名称以顿号连接
        String distributionInfo = TextUtils.join("、", names);
        // Example: the names A and B join to "A、B". A null distribution array leaves the names
        // list empty, so the field gets an empty string rather than null.
        goodsDetailBean.distributionInfo = distributionInfo;
        views.get(3).setData(goodsDetailBean);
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
        // One promotion icon list goes to both the coupon section (2) and the service section (3).
        // Java assigns the reference, so both beans hold the same list object.
        GoodsDetailBean bean = views.get(2).getData();
        bean.promotionIcons = promotionIcons;
        GoodsDetailBean serviceViewBean = views.get(3).getData();
        serviceViewBean.promotionIcons = promotionIcons;
        views.get(2).setData(bean);
        views.get(3).setData(serviceViewBean);


    }

    /**
     * 店铺信息
     *
     * @param tempList
     */
    @Override
    public void setShopInfo(List<ShopBean> tempList) {
        super.setShopInfo(tempList);
        // Only the first shop in the list is used. A null or empty list, or a null first element,
        // sets isGone to hide the section; in those cases shopBean keeps whatever value the bean
        // already held.
        GoodsDetailBean bean = views.get(4).getData();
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
        views.get(4).setData(bean);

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
        // Index 7 is the detail section, the same value that getGoodsDetailPosition returns.
        GoodsDetailBean bean = views.get(7).getData();
        bean.content = goodsDesc;
        bean.serviceContent = serviceDesc;
        views.get(7).setData(bean);

    }

    /**
     * 服务图标
     *
     * @param serviceBeanList
     */
    @Override
    public void setGoodsService(List<ServiceBean> serviceBeanList) {
        super.setGoodsService(serviceBeanList);
        GoodsDetailBean bean = views.get(3).getData();
        bean.serviceBeans = serviceBeanList;
        views.get(3).setData(bean);

    }

    /**
     * This layout has no spec section, so this method only delegates and puts the pack info into
     * no bean here.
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
        // Unlike the other setters, this one does not call the superclass method; it writes
        // straight into the comment section at index 5.
        GoodsDetailBean bean = views.get(5).getData();
        bean.commentList = list;
        bean.totalCommentSize = totalCommentSize;
        views.get(5).setData(bean);

    }

    /**
     * Must match commentContainerView's index in views. Changing the add order in initHeaderList
     * means updating this getter and getGoodsDetailPosition together.
     */
    @Override
    public int getGoodsCommentPosition() {
        return 5;
    }

    @Override
    public int getGoodsDetailPosition() {
        return 7;
    }
}

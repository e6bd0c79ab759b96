/*
 * Models one row of the goods detail screen for a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library. The constructor fixes a type code from the TYPE_
 * constants, and getItemType returns it so the adapter can pick a layout for the row. Banner,
 * title, coupon, service, shop, detail and comment data all sit as public fields on this one
 * class, and callers set them directly. Two helpers derive values: getPackagePrice trims a price
 * string, and getPromotionRules flattens the rules of the promotions in promotionIcons into one
 * list.
 */
package com.obvario.ecstore.platform.goods.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.o2ohome.goods.bean.MerchantProductBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionRule;
import com.obvario.ecstore.o2ohome.goods.bean.TypeOfOperationBean;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情数据
 */
public class GoodsDetailBean implements MultiItemEntity {



    //轮播图
    public static final int TYPE_BANNER=0;
    //到家标题
    public static final int TYPE_GOODS_TITLE_DAOJIA=1;
    //普通商品标题
    public static final int TYPE_GOODS_TITLE_NORMAL=2;
    //服务商品标题
    public static final int TYPE_GOODS_TITLE_SERVER=3;
    //联盛商品标题
    public static final int TYPE_GOODS_TITLE_LIANSHENG =4;
    /**
     * Type codes run from 0 to 12 with no repeats; a new row kind needs a fresh value, since rows
     * are told apart only by getItemType.
     */
    public static final int TYPE_GOODS_TITLE_MIAOSHA =5;
    //优惠券
    public static final int TYPE_GOODS_COUPON =6;
    //服务
    public static final int TYPE_GOODS_SERVICE =7;
    //shop
    public static final int TYPE_GOODS_SHOP =8;
    //详情
    public static final int TYPE_GOODS_DETAIL =9;
    //评价列表
    public static final int TYPE_GOODS_COMMENT=10;
    //评价指标
    public static final int TYPE_GOODS_INDECATE=11;
    //评价标题栏
    public static final int TYPE_COMMENT_TITLE=12;

    /**
     * Set only in the constructor and never changed, so a row keeps its type for life; the
     * constructor does no range check.
     */
    private int itemType;

    public GoodsDetailBean(int type) {
        itemType=type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    //轮播图
    public List<GoodsBannerBean> bannerBeans = new ArrayList<>();
    //图文详情
    public String content;

    //优惠券
    public List<CouponBean> coupons = new ArrayList<>();
    public String youxiaoqi;
    //积分商品
    public List<PointVO> pointPromotion = new ArrayList<>();
    //优惠描述
    public List<PromiseVO> promiseVOList = new ArrayList<>();

    //评论数量
    public int totalCommentSize;
    //评论列表
    public List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> commentList = new ArrayList<>();
    //商品评论的给商店的评分
    public float star;

    public String expiration;

    //运费
    public String peisongFee;


    /**
     * These prices are doubles, while sharePrice and packagePrice below are kept as strings.
     */
    public double originPrice;
    public String goodsTitle;
    public String goodsDesc;
    public double marketPrice;
    public double price;

    //规格
    public List<GuiGeBean> result = new ArrayList<>();

    //价格体系
    public BatchpriceVO batchpriceDetail;

    //上一次规格选中的
    public String currGuiGe;

    //上一次当前商品规格的购物车数量
    public int currGoodsNum;

    public int stockNum;

    //状态
    public boolean storeState = true;

    //配送和可到付款
    public String distributionInfo;

    //服务和优惠列表
    public List<ServiceBean> serviceBeans = new ArrayList<>();

    //商品营销活动列表
    public List<PromotionBean> promotionIcons = new ArrayList<>();

    //服务内容
    public String serviceContent;

    /**
     * Defaults to true, so a bean whose sale flag is never set reads as saleable; storeState
     * defaults to true the same way.
     */
    public boolean canSale=true;

    //商品是否已经下架
    public boolean isGone=false;

    //是否是积分商品
    public boolean isPoint;

    /**
     * getPackagePrice does not read this field; callers pass the string in.
     */
    public String sharePrice;
    public String packagePrice;

    // 去掉小数末尾多余的0和小数点
    public static String getPackagePrice(String packagePrice) {
        // Null or empty input gives an empty string, so the result is never null.
        if (TextUtils.isEmpty(packagePrice)) {
            return "";
        }else {
            // Parsed as (contains a dot and ends with 0) or ends with a dot. Trailing zeros are
            // cut only when a dot is present, so 100 stays 100, and a final dot is always cut.
            // Example: 12.500 becomes 12.50, then 12.5; 3.00 becomes 3.0, then 3., then 3.
            if(packagePrice.contains(".") &&packagePrice.endsWith("0")||packagePrice.endsWith(".")){
                packagePrice =  packagePrice.substring(0, packagePrice.length() - 1);
                // Cuts one character per call and recurses until neither case holds; a lone dot
                // ends as an empty string.
                return getPackagePrice(packagePrice);
            }else{
                return packagePrice;
            }

        }
    }

    //购物车数量
    public int cartNum;

    /**
     * Builds a new list on each call, appending each promotion's rule list in order and skipping
     * null promotions and null rule lists. It returns an empty list, never null, when
     * promotionIcons is null or empty. Duplicate rules are kept, and the rule objects are the same
     * ones the promotions hold.
     */
    public List<PromotionRule> getPromotionRules() {
        List<PromotionRule> list = new ArrayList<>();
        if (promotionIcons != null) {
            for (PromotionBean promotionBean : promotionIcons) {
                if (promotionBean != null && promotionBean.promotionRuleList != null) {
                    list.addAll(promotionBean.promotionRuleList);
                }
            }
        }

        return list;
    }



    //店铺信息
    public ShopBean shopBean;

    public TypeOfOperationBean typeOfOperation;

    public boolean isFav;

    //联盛商品
    public String country;
    public String branchName;
    public boolean isXiaJia;

    //外仓信息
    public String warehouseName;

    public boolean hasGuiGe;

    public String logistics_type;
    //销量
    public String saleNum;

    //联胜的评论信息
    public ShopCommentBean.DataBean.MpcListBean.ListObjBean comment;

    //类型-运营类型
    public MerchantProductBean.ProductOperateType productOperateType;

    public GoodsDetail.PromotionTagBean promotionTag;

    // 是否超出配送范围
    public boolean outDistance = false;

    // 商品发货或自提时间
    public long startDeliveryOrPickUpTime;
    /**
     * Paired with startDeliveryOrPickUpTime as one window; both stay 0 until set.
     */
    public long endDeliveryOrPickUpTime;

    public long countdownTime;

}

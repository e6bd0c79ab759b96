/*
 * Models a goods detail payload as mutable beans and derives display values from it: a current
 * price, an original price, a purchase limit and whether any promotion applies. getCurrentPrice,
 * getSourcePrice and getLimitCount check the same sources in one fixed order: activity detail
 * first, then pre-sale detail, then batch price detail. When none of them applies, the two price
 * methods fall back to the item and its spec SKUs, and getLimitCount returns 0. Nested beans
 * describe the item, its spec dimensions and SKUs, promotion tags, purchase prompts, meal details
 * and natural properties. Setters fill every field, and item must be set before either price
 * method runs without a promotion, because both then read it without a null check.
 */
package com.obvario.ecstore.platform.goods.bean;

import android.text.TextUtils;

import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-level bean whose fields mirror the detail payload. Apart from getters and setters, only
 * getCurrentPrice, getSourcePrice, isActiveGoods and getLimitCount compute anything, and each
 * reads the fields through their getters.
 */
public class GoodsDetail {

    /**
     * Pre-sale source, the second one checked. Once it is non-null it decides the price and the
     * limit, even when those values are zero, and batch pricing is not consulted.
     */
    private PreSaleVO preshellDetail;
    /**
     * Activity source, checked first. It only counts for prices and limits when its list is
     * non-null and non-empty; otherwise the pre-sale source is tried next.
     */
    private ActivityDetailBean activityDetail;
    private CountryVO countryData;
    private PromotionTagBean promotionTag;
    private List<PointVO> pointPromotion;
    private CountRateBean countRate;
    private RateInfoVO rate;
    /**
     * Label text for batch pricing, read through BatchpriceBean.getLabelDesc. The batch prices
     * themselves come from batchpriceDetail, not from this field.
     */
    private BatchpriceBean batchprice;
    private List<CouponVO> coupons;
    /**
     * Both price methods read this field once no promotion source applies, so it must be set
     * before they are called on plain goods.
     */
    private ItemBean item;
    /**
     * Batch price source, checked third. Its first item supplies both prices, and its max_buy or
     * the first item's max_buy_day supplies the limit.
     */
    private BatchpriceVO batchpriceDetail;
    private ShopVO shop;
    private CollectVO collect;
    /**
     * Plain counter; nothing in this class reads or changes it besides its own getter and setter.
     */
    private int numbers;

    /**
     * Returns the price to show as the selling price. The first promotion source that is present
     * wins, so an item with both an activity and a pre-sale shows the activity price. Without a
     * promotion, a spec item with SKUs shows its cheapest SKU price. For example, SKUs priced 12.5
     * and 9.9 give 9.9.
     */
    public double getCurrentPrice() {
        // Only the first activity entry is used, so later entries in the list never affect the
        // price.
        ActivityDetailBean activityBean = getActivityDetail();
        if (activityBean != null) {
            List<ActivityDetailBean.ListBean> list = activityBean.getList();
            if (list != null && !list.isEmpty()) {
                return list.get(0).getActivity_price();
            }
        }
        // Reached when there is no activity block, or when its list is null or empty.
        PreSaleVO preShellDetail = getPreshellDetail();
        if (preShellDetail != null) {
            // A present pre-sale block always decides the price from its first item and never
            // falls through to batch pricing.
            return preShellDetail.getItemList().get(0).getPreshell_price();
        }

        BatchpriceVO bptDetail = getBatchpriceDetail();
        if (bptDetail != null) {
            // The first batch item's changeprice is the current price; getSourcePrice reads the
            // same item's price.
            return bptDetail.getItemList().get(0).getChangeprice();
        }

        // No promotion applies from here on, so the item itself supplies the price.
        ItemBean.SpecBean spec = getItem().getSpec();
        if (spec != null) {
            // Starts at the largest double so the first SKU price always replaces it.
            double specPrice = Double.MAX_VALUE;
            List<ItemBean.SpecBean.SpecSkuBean> specSku = spec.getSpecSku();
            if (specSku != null && !specSku.isEmpty()) {
                // Only the smallest value is kept, not which SKU it came from, so tied prices such
                // as 5 and 5 simply give 5.
                for (ItemBean.SpecBean.SpecSkuBean skuBean : specSku) {
                    specPrice = Math.min(specPrice, skuBean.getPrice());
                }
                // A spec block with SKUs takes precedence over the item-level price; one without
                // SKUs falls through to it.
                return specPrice;
            }
        }
        // Also reached when spec is null or its SKU list is null or empty. For example, an item
        // without spec data priced 20 returns 20.
        return getItem().getPrice();
    }

    /**
     * Returns the original price, usually shown struck through next to getCurrentPrice. It uses
     * the same source order as getCurrentPrice, so both prices come from one promotion. With a
     * spec block that has SKUs, it is the lowest SKU market price. That value is taken
     * independently of which SKU has the lowest selling price. For example, SKUs (price 9.9, mkt
     * 15) and (price 12.5, mkt 13) give 13 here and 9.9 there.
     */
    public double getSourcePrice(){
        ActivityDetailBean activityBean = getActivityDetail();
        if (activityBean != null) {
            List<ActivityDetailBean.ListBean> listBeans = activityBean.getList();
            if (listBeans != null && !listBeans.isEmpty()) {
                // This is the same first entry whose activity price getCurrentPrice returns, so
                // the two shown prices belong to one activity entry.
                return listBeans.get(0).getPrice();
            }
        }
        PreSaleVO preShellDetail = getPreshellDetail();
        if (preShellDetail != null) {
            return preShellDetail.getItemList().get(0).getPrice();
        }

        BatchpriceVO bptDetail = getBatchpriceDetail();
        if (bptDetail != null) {
            return bptDetail.getItemList().get(0).getPrice();
        }

        ItemBean.SpecBean spec = getItem().getSpec();
        if (spec != null) {
            // Same starting value as in getCurrentPrice, so the first market price always replaces
            // it.
            double specPrice = Double.MAX_VALUE;
            List<ItemBean.SpecBean.SpecSkuBean> specSku = spec.getSpecSku();
            if (specSku != null && !specSku.isEmpty()) {
                for (ItemBean.SpecBean.SpecSkuBean skuBean : specSku) {
                    specPrice = Math.min(specPrice, skuBean.getMkt_price());
                }
                return specPrice;
            }
        }
        // Item-level market price, used under exactly the fall-through conditions in which
        // getCurrentPrice uses the item-level price.
        return getItem().getMkt_price();
    }

    /**
     * Reports whether any promotion source object is present. It only tests for non-null objects.
     * An activity block with an empty list therefore counts as active here, while getCurrentPrice
     * skips that block and prices from the next source.
     */
    public boolean isActiveGoods() {
        return getActivityDetail() != null || getPreshellDetail() != null || getBatchpriceDetail() != null;
    }

    /**
     * Returns the purchase limit from the first promotion source present, in the same order as the
     * price methods, or 0 when none yields one. For batch pricing, a nonzero max_buy wins;
     * otherwise the first item's max_buy_day is used when the item list is non-empty. For example,
     * max_buy 0 and a first item with max_buy_day 3 give 3. A present pre-sale block returns its
     * max_buy as is, even 0.
     */
    public int getLimitCount() {
        ActivityDetailBean activityBean = getActivityDetail();
        if (activityBean != null) {
            List<ActivityDetailBean.ListBean> activityDetailBeans = activityBean.getList();
            if (activityDetailBeans != null && activityDetailBeans.size() != 0) {
                return activityDetailBeans.get(0).getActivity_quantity();
            }
        }
        PreSaleVO preShellDetail = getPreshellDetail();
        if (preShellDetail != null) {
            return preShellDetail.getMax_buy();
        }
        BatchpriceVO bptDetail = getBatchpriceDetail();
        if (bptDetail != null) {
            if (bptDetail.getMax_buy() != 0) {
                return bptDetail.getMax_buy();
            } else if (bptDetail.getItemList() != null && bptDetail.getItemList().size() > 0) {
                return bptDetail.getItemList().get(0).getMax_buy_day();
            }
        }
        // Also reached when batch pricing has max_buy 0 and a null or empty item list, and when
        // only an activity block with an empty list is present.
        return 0;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public BatchpriceVO getBatchpriceDetail() {
        return batchpriceDetail;
    }

    public void setBatchpriceDetail(BatchpriceVO batchpriceDetail) {
        this.batchpriceDetail = batchpriceDetail;
    }

    public PreSaleVO getPreshellDetail() {
        return preshellDetail;
    }

    public void setPreshellDetail(PreSaleVO preshellDetail) {
        this.preshellDetail = preshellDetail;
    }

    public ActivityDetailBean getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(ActivityDetailBean activityDetail) {
        this.activityDetail = activityDetail;
    }

    public CountryVO getCountryData() {
        return countryData;
    }

    public void setCountryData(CountryVO countryData) {
        this.countryData = countryData;
    }

    public PromotionTagBean getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(PromotionTagBean promotionTag) {
        this.promotionTag = promotionTag;
    }

    public List<PointVO> getPointPromotion() {
        return pointPromotion;
    }

    public void setPointPromotion(List<PointVO> pointPromotion) {
        this.pointPromotion = pointPromotion;
    }

    public CountRateBean getCountRate() {
        return countRate;
    }

    public void setCountRate(CountRateBean countRate) {
        this.countRate = countRate;
    }

    public RateInfoVO getRate() {
        return rate;
    }

    public void setRate(RateInfoVO rate) {
        this.rate = rate;
    }

    public BatchpriceBean getBatchprice() {
        return batchprice;
    }

    public void setBatchprice(BatchpriceBean batchprice) {
        this.batchprice = batchprice;
    }

    public List<CouponVO> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponVO> coupons) {
        this.coupons = coupons;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public ShopVO getShop() {
        return shop;
    }

    public void setShop(ShopVO shop) {
        this.shop = shop;
    }

    public CollectVO getCollect() {
        return collect;
    }

    public void setCollect(CollectVO collect) {
        this.collect = collect;
    }


    /**
     * Wraps a list of promotion tag entries. Each entry holds a description, a tag and a rules
     * string, all stored as received.
     */
    public static class PromotionTagBean {
        private List<XydiscountBean> xydiscount;

        public List<XydiscountBean> getXydiscount() {
            return xydiscount;
        }

        public void setXydiscount(List<XydiscountBean> xydiscount) {
            this.xydiscount = xydiscount;
        }

        public static class XydiscountBean {
            private String promotion_desc;
            private String promotion_tag;
            private String rules;

            public String getPromotion_desc() {
                return promotion_desc;
            }

            public void setPromotion_desc(String promotion_desc) {
                this.promotion_desc = promotion_desc;
            }

            public String getPromotion_tag() {
                return promotion_tag;
            }

            public void setPromotion_tag(String promotion_tag) {
                this.promotion_tag = promotion_tag;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }
        }
    }


    /**
     * Holds a single total. It is an int, so it reads as 0 when never set.
     */
    public static class CountRateBean {
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Text for the batch price label. Nothing here ties it to the batch prices themselves.
     */
    public static class BatchpriceBean {
        private String desc;
        private String lableName;

        private String str; // 批发价文案

        /**
         * Prefers str and falls back to desc when str is null or empty, because TextUtils.isEmpty
         * treats both alike. The result is null only when desc is also null. For example, str ""
         * with desc "x" gives "x".
         */
        public String getLabelDesc(){
            if (!TextUtils.isEmpty(getStr()))
                return getStr();
            else
                return getDesc();
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLableName() {
            return lableName;
        }

        public void setLableName(String lableName) {
            this.lableName = lableName;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    /**
     * Item data. Its flag fields feed getGoodsSourceTag and getGoodsType, its price fields are the
     * last fallback in GoodsDetail's price methods, and nested beans hold specs, prompts, meals
     * and properties.
     */
    public static class ItemBean {

        /**
         * Type codes. getGoodsType only ever returns TYPE_NORMAL, TYPE_SELF, TYPE_OVERSEA,
         * TYPE_MARKETS or TYPE_SERVICE; TYPE_PRE_SALE and TYPE_RUSH are not returned anywhere in
         * this class.
         */
        public static int TYPE_NORMAL = 0;//普通
        public static int TYPE_SELF = 1;//自营
        public static int TYPE_OVERSEA = 2;//海外
        public static int TYPE_MARKETS = 3;//超市
        public static int TYPE_SERVICE = 4;//联盟
        public static int TYPE_PRE_SALE=5;   //预售
        public static int TYPE_RUSH= 6;//抢购

        /**
         * Read through getWap_desc, which turns null into an empty string.
         */
        private String wap_desc;
        private String meal_type;   //套餐类型

        private String item_id;
        private int shop_id;
        private int cat_id;
        private int brand_id;
        private String shop_cat_id;
        private String title;
        private String sub_title;
        /**
         * Item-level selling price. getCurrentPrice uses it only when no promotion applies and the
         * spec has no usable SKU list.
         */
        private double price;
        private int sold_quantity;
        private int store;
        private int realStore;
        private boolean valid;
        private String image_default_id;
        private String approve_status;
        private double point_rate;
        private String vrt_begin_time;
        private String vrt_end_time;
        private String bn;
        private double cost_price;
        private int show_mkt_price;
        private String weight;
        private String unit;
        private int order_sort;
        private int modified_time;
        private int has_discount;
        private int is_virtual;
        private int is_timing;
        private int violation;
        private int freez;
        private String default_sku_id;
        /**
         * Item-level market price. getSourcePrice uses it under the same conditions in which
         * getCurrentPrice uses price.
         */
        private double mkt_price;
        /**
         * Zero means the item has spec information, as hasStandardsInfo reports; any other value
         * means it does not.
         */
        private int nospec;
        private int is_freeshipment;
        /**
         * getGoodsSourceTag treats these flags as set when nonzero, while getGoodsType treats them
         * as set only when exactly 1. Both check them in the order is_selfshop, is_oversea,
         * is_sup, is_ser.
         */
        private int is_selfshop;
        private int is_oversea;
        private int is_sup;

        private int is_ser;
        /**
         * When its SKU list is non-empty, the lowest SKU prices replace price and mkt_price in
         * GoodsDetail's fallback price calculation.
         */
        private SpecBean spec;
        private Map<String, MealInfoBean> meal_desc; //套餐详情
        /**
         * The nested LinkedHashMaps keep insertion order for both the outer groups and the inner
         * key-value pairs when iterated.
         */
        private LinkedHashMap<String, LinkedHashMap<String, String>> params;
        /**
         * Stored image list. getImages does not return this list itself but a new list with the
         * videos placed before these images.
         */
        private List<String> images;
        private List<String> videos;

        private List<BuyPromptBean> buy_prompt;
        private List<PromiseVO> promise_info;
        private List<NaturePropsBean> natureProps;


        /**
         * Returns the tag text for the first nonzero flag in the order is_selfshop, is_oversea,
         * is_sup, is_ser, or an empty string when all four are zero. Each non-empty tag ends in a
         * space, so it can go directly before other text. Any nonzero value counts, so a flag of 2
         * still yields its tag.
         */
        public String getGoodsSourceTag(){
            if (getIs_selfshop() != 0){
                return "自营 ";
            }else if (getIs_oversea() != 0){
                return "全球购 ";
            }else if (getIs_sup() != 0){
                return "超市到家 ";
            }else if (getIs_ser() != 0){
                return "到店 ";
            }else {
                return "";
            }
        }

        /**
         * Maps the same flags to a type code in the same order but tests for exactly 1, so the two
         * methods can differ. For example, is_oversea 2 with the other flags 0 gives the oversea
         * tag above but TYPE_NORMAL here. When several flags are 1, the earliest wins, so
         * is_selfshop and is_sup both 1 give TYPE_SELF.
         */
        public int getGoodsType() {
            if (getIs_selfshop() == 1) {
                return TYPE_SELF;
            } else if (getIs_oversea() == 1) {
                return TYPE_OVERSEA;
            } else if (getIs_sup() == 1) {
                return TYPE_MARKETS;
            } else if (getIs_ser() == 1) {
                return TYPE_SERVICE;
            } else {
                return TYPE_NORMAL;
            }
        }

        /**
         * Derived from nospec alone. It does not look at spec, so it can return true while
         * getSpec() is null.
         */
        public boolean hasStandardsInfo() {
            return getNospec() == 0;
        }

        public String getVideo_default_id() {
            return video_default_id;
        }

        public void setVideo_default_id(String video_default_id) {
            this.video_default_id = video_default_id;
        }

        /**
         * 默认视频
         */
        private String video_default_id;

        public List<String> getVideos() {
            return videos;
        }

        public void setVideos(List<String> videos) {
            this.videos = videos;
        }

        public String getApprove_status() {
            return approve_status;
        }

        public void setApprove_status(String approve_status) {
            this.approve_status = approve_status;
        }

        public double getPoint_rate() {
            return point_rate;
        }

        public void setPoint_rate(double point_rate) {
            this.point_rate = point_rate;
        }

        public String getVrt_begin_time() {
            return vrt_begin_time;
        }

        public void setVrt_begin_time(String vrt_begin_time) {
            this.vrt_begin_time = vrt_begin_time;
        }

        public String getVrt_end_time() {
            return vrt_end_time;
        }

        public void setVrt_end_time(String vrt_end_time) {
            this.vrt_end_time = vrt_end_time;
        }

        public void setSold_quantity(int sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public String getBn() {
            return bn;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public double getCost_price() {
            return cost_price;
        }

        public void setCost_price(double cost_price) {
            this.cost_price = cost_price;
        }

        public int getShow_mkt_price() {
            return show_mkt_price;
        }

        public void setShow_mkt_price(int show_mkt_price) {
            this.show_mkt_price = show_mkt_price;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public int getModified_time() {
            return modified_time;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public int getHas_discount() {
            return has_discount;
        }

        public void setHas_discount(int has_discount) {
            this.has_discount = has_discount;
        }

        public int getIs_virtual() {
            return is_virtual;
        }

        public void setIs_virtual(int is_virtual) {
            this.is_virtual = is_virtual;
        }

        public int getIs_timing() {
            return is_timing;
        }

        public void setIs_timing(int is_timing) {
            this.is_timing = is_timing;
        }

        public int getViolation() {
            return violation;
        }

        public void setViolation(int violation) {
            this.violation = violation;
        }

        public int getFreez() {
            return freez;
        }

        public void setFreez(int freez) {
            this.freez = freez;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getDefault_sku_id() {
            return default_sku_id;
        }

        public void setDefault_sku_id(String default_sku_id) {
            this.default_sku_id = default_sku_id;
        }

        public double getMkt_price() {
            return mkt_price;
        }

        public void setMkt_price(double mkt_price) {
            this.mkt_price = mkt_price;
        }

        public int getNospec() {
            return nospec;
        }

        public void setNospec(int nospec) {
            this.nospec = nospec;
        }

        /**
         * Null becomes an empty string, so callers need no null check. An empty value and a
         * missing value then look the same to them.
         */
        public String getWap_desc() {
            return wap_desc == null ? "" : wap_desc;
        }

        public void setWap_desc(String wap_desc) {
            this.wap_desc = wap_desc;
        }

        public int getIs_freeshipment() {
            return is_freeshipment;
        }

        public void setIs_freeshipment(int is_freeshipment) {
            this.is_freeshipment = is_freeshipment;
        }

        public int getIs_selfshop() {
            return is_selfshop;
        }

        public void setIs_selfshop(int is_selfshop) {
            this.is_selfshop = is_selfshop;
        }

        public int getIs_oversea() {
            return is_oversea;
        }

        public void setIs_oversea(int is_oversea) {
            this.is_oversea = is_oversea;
        }

        public int getIs_sup() {
            return is_sup;
        }

        public void setIs_sup(int is_sup) {
            this.is_sup = is_sup;
        }

        public int getIs_ser() {
            return is_ser;
        }

        public void setIs_ser(int is_ser) {
            this.is_ser = is_ser;
        }

        public List<BuyPromptBean> getBuy_prompt() {
            return buy_prompt;
        }

        public void setBuy_prompt(List<BuyPromptBean> buy_prompt) {
            this.buy_prompt = buy_prompt;
        }

        public String getMeal_type() {
            return meal_type;
        }

        public void setMeal_type(String meal_type) {
            this.meal_type = meal_type;
        }

        public Map<String, MealInfoBean> getMeal_desc() {
            return meal_desc;
        }

        public void setMeal_desc(Map<String, MealInfoBean> meal_desc) {
            this.meal_desc = meal_desc;
        }

        public LinkedHashMap<String, LinkedHashMap<String, String>> getParams() {
            return params;
        }

        public void setParams(LinkedHashMap<String, LinkedHashMap<String, String>> params) {
            this.params = params;
        }

        public List<PromiseVO> getPromise_info() {
            return promise_info;
        }

        public void setPromise_info(List<PromiseVO> promise_info) {
            this.promise_info = promise_info;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getShop_cat_id() {
            return shop_cat_id;
        }

        public void setShop_cat_id(String shop_cat_id) {
            this.shop_cat_id = shop_cat_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Read-only here apart from setSold_quantity further up, which is separated from this
         * getter.
         */
        public int getSold_quantity() {
            return sold_quantity;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public int getRealStore() {
            return realStore;
        }

        public void setRealStore(int realStore) {
            this.realStore = realStore;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public SpecBean getSpec() {
            return spec;
        }

        public void setSpec(SpecBean spec) {
            this.spec = spec;
        }

        /**
         * Builds a new list on every call, with videos first and then images, and skips null or
         * empty sources, so the result is never null. For example, one video and two images give
         * three entries with the video at index 0. Adding to or removing from the result leaves
         * the stored lists unchanged; getVideos, by contrast, returns the stored list itself.
         */
        public List<String> getImages() {
            List<String> medias = new ArrayList<>();
            if (videos != null && !videos.isEmpty()) {
                medias.addAll(videos);
            }
            if (images != null && !images.isEmpty()) {
                medias.addAll(images);
            }
            return medias;
        }

        /**
         * Stores only the images. getImages merges them with videos each time it is read.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<NaturePropsBean> getNatureProps() {
            return natureProps;
        }

        public void setNatureProps(List<NaturePropsBean> natureProps) {
            this.natureProps = natureProps;
        }

        /**
         * One purchase prompt: a title plus a list of content lines.
         */
        public static class BuyPromptBean {

            private String prompt_title;
            private List<String> prompt_content;

            /**
             * Returns null when prompt_content is null. Otherwise it returns the same list object
             * cast to ArrayList, without copying it. The cast requires the stored list to be an
             * ArrayList, or a ClassCastException is thrown.
             */
            public ArrayList<String> getPropmtContent() {
                List<String> promptContent = getPrompt_content();
                if (promptContent != null && !((Object) promptContent instanceof String)) {
                    return (ArrayList<String>) promptContent;
                }
                return null;
            }

            public String getPrompt_title() {
                return prompt_title;
            }

            public void setPrompt_title(String prompt_title) {
                this.prompt_title = prompt_title;
            }

            public List<String> getPrompt_content() {
                return prompt_content;
            }

            public void setPrompt_content(List<String> prompt_content) {
                this.prompt_content = prompt_content;
            }
        }

        /**
         * One meal entry: a title plus a LinkedHashMap of named string lists, whose iteration
         * follows insertion order.
         */
        public static class MealInfoBean {
            private String meal_title;

            public String getMeal_title() {
                return meal_title;
            }

            public void setMeal_title(String meal_title) {
                this.meal_title = meal_title;
            }

            public LinkedHashMap<String, List<String>> getList() {
                return list;
            }

            public void setList(LinkedHashMap<String, List<String>> list) {
                this.list = list;
            }

            private LinkedHashMap<String, List<String>> list;
        }

        /**
         * Groups the SKU list used by the price fallbacks with the spec dimensions and their
         * selectable values.
         */
        public static class SpecBean {

            /**
             * GoodsDetail's price methods treat a null list and an empty list alike and then fall
             * back to the item-level prices.
             */
            private List<SpecSkuBean> specSku;
            private List<SpecsBean> specs;

            public List<SpecSkuBean> getSpecSku() {
                return specSku;
            }

            public void setSpecSku(List<SpecSkuBean> specSku) {
                this.specSku = specSku;
            }

            public List<SpecsBean> getSpecs() {
                return specs;
            }

            public void setSpecs(List<SpecsBean> specs) {
                this.specs = specs;
            }

            /**
             * One SKU with its key, ids, store count and two prices. The minimum of price over all
             * SKUs feeds getCurrentPrice and the minimum of mkt_price feeds getSourcePrice; each
             * minimum is taken separately, so the two can come from different SKUs.
             */
            public static class SpecSkuBean {
                private String spec_sku_key;
                private String sku_id;
                private String item_id;
                private int store;
                private double price;
                private double mkt_price;

                public String getSpec_sku_key() {
                    return spec_sku_key;
                }

                public void setSpec_sku_key(String spec_sku_key) {
                    this.spec_sku_key = spec_sku_key;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public void setSku_id(String sku_id) {
                    this.sku_id = sku_id;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public int getStore() {
                    return store;
                }

                public void setStore(int store) {
                    this.store = store;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getMkt_price() {
                    return mkt_price;
                }

                public void setMkt_price(double mkt_price) {
                    this.mkt_price = mkt_price;
                }
            }

            /**
             * One spec dimension with its id, its name and the list of its values.
             */
            public static class SpecsBean {
                private String spec_id;
                private String spec_name;
                private List<SpecValuesBean> spec_values;

                public String getSpec_id() {
                    return spec_id;
                }

                public void setSpec_id(String spec_id) {
                    this.spec_id = spec_id;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                public void setSpec_name(String spec_name) {
                    this.spec_name = spec_name;
                }

                public List<SpecValuesBean> getSpec_values() {
                    return spec_values;
                }

                public void setSpec_values(List<SpecValuesBean> spec_values) {
                    this.spec_values = spec_values;
                }

                /**
                 * One value within a spec dimension. Besides its data it carries isSelected and
                 * isDisabled flags, which are false unless set and which this code changes only
                 * through setSelected and setDisabled.
                 */
                public static class SpecValuesBean {
                    private String spec_value_id;
                    private String spec_value;
                    private String spec_image;
                    private boolean isSelected;

                    private boolean isDisabled;

                    public String getSpec_value_id() {
                        return spec_value_id;
                    }

                    public void setSpec_value_id(String spec_value_id) {
                        this.spec_value_id = spec_value_id;
                    }

                    public String getSpec_value() {
                        return spec_value;
                    }

                    public void setSpec_value(String spec_value) {
                        this.spec_value = spec_value;
                    }

                    public String getSpec_image() {
                        return spec_image;
                    }

                    public void setSpec_image(String spec_image) {
                        this.spec_image = spec_image;
                    }

                    public boolean isSelected() {
                        return isSelected;
                    }

                    public void setSelected(boolean selected) {
                        isSelected = selected;
                    }

                    public boolean isDisabled() {
                        return isDisabled;
                    }

                    public void setDisabled(boolean disabled) {
                        isDisabled = disabled;
                    }
                }
            }
        }

        /**
         * A property pair with a numeric id for the name and another for the value, stored as
         * received.
         */
        public static class NaturePropsBean {
            private int prop_id;
            private String prop_name;
            private int prop_value_id;
            private String prop_value;

            public int getProp_id() {
                return prop_id;
            }

            public void setProp_id(int prop_id) {
                this.prop_id = prop_id;
            }

            public String getProp_name() {
                return prop_name;
            }

            public void setProp_name(String prop_name) {
                this.prop_name = prop_name;
            }

            public int getProp_value_id() {
                return prop_value_id;
            }

            public void setProp_value_id(int prop_value_id) {
                this.prop_value_id = prop_value_id;
            }

            public String getProp_value() {
                return prop_value;
            }

            public void setProp_value(String prop_value) {
                this.prop_value = prop_value;
            }
        }
    }
}

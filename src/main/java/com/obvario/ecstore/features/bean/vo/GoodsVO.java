/*
 * Models one goods line, as in a shopping cart, combining stock, sale status, selection, price and
 * promotion data with rules derived from them. Stock (store) and status decide isSoldOut and
 * isRemoved, which feed both isChecked and getGoodsStateCover. isChecked also consults the owning
 * shop, so shop must be set before that method is called. Three optional detail objects (activity,
 * presale and batch price) mark the item as an activity item and supply its purchase limit in a
 * fixed priority. Promotion lookups scan the promotions list by type string and fall back to an
 * empty string.
 */
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.R;
import com.obvario.ecstore.features.bean.ShopcartBean;
import com.obvario.ecstore.platform.cart.bean.PriceVO;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.platform.cart.bean.PromotionVO;
import com.obvario.ecstore.platform.home.bean.ActivityVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;

import java.util.List;

public class GoodsVO {
    private String image_default_id;
    private String pic_path;
    private String cat_id;
    private String cart_id;
    private String promise_id;
    private String sku_id;
    private String item_id;
    private String barcode;
    private String bn;
    private String storeCode;
    /**
     * isRemoved compares this value with "onsale"; any other value, including null, makes the item
     * count as removed.
     */
    private String status;
    private String m_spec;
    private String spec_info;
    private String sell_area;

    private Object spec_descarr;
    private Object gift;
    private boolean area;
    /**
     * setChecked writes 1 for selected and 0 otherwise, but setIs_checked stores any int.
     * isChecked treats only exactly 1 as selected, so a value of 2 reads as unselected.
     */
    private int is_checked;
    private int quantity;
    /**
     * Stock count read by isSoldOut; zero or a negative number means sold out.
     */
    private int store;
    private int is_gift;
    private int is_sup;
    private int contain_tax;

    private String title;
    private String weight;
    private boolean valid;
    private int sub_stock;

    private String selected_promotion;

    private List<PromotionVO> promotions;
    private List<PromiseVO> promise_info;

    private PriceVO price;

    private int promotion_id;
    private int point;
    private String promotion_type;
    private ShopcartBean.ACartBean shop;//购物车中的店铺信息
    private String batch_tag;
    private int pointpromotion;
    private double point_rate;
    private int batch;
    private String approve_status;

    /**
     * If any of these three is non-null, isActiveGoods returns true. getLimitCount reads them in
     * the order activityDetail, preshellDetail, batchpriceDetail.
     */
    private PreSaleVO preshellDetail;
    private BatchpriceVO batchpriceDetail;
    private ActivityVO activityDetail;

    /** 是否为活动商品 */
    public boolean isActiveGoods(){
        return activityDetail != null || preshellDetail != null || batchpriceDetail != null;
    }

    /** 是否卖完 */
    public boolean isSoldOut(){
        // Uses <=, so negative stock also counts as sold out; for example, store -1 returns true.
        return this.store <= 0;
    }
    /** 是否下架 */
    public boolean isRemoved(){
        // The constant is the receiver of equals, so a null status yields true instead of
        // throwing.
        return !"onsale".equals(this.status);
    }

    /** 设置是否选中 */
    public void setChecked(boolean checked){
        // Normalizes the boolean to the 1/0 form that isChecked tests for.
        is_checked = checked ? 1:0;
    }

    /** 是否选中 */
    public boolean isChecked(){
        // Requires the stored flag to be exactly 1, and then either the shop's edit mode or an
        // item that is both on sale and in stock. For example, with flag 1, status onsale and
        // store 0, the result is false outside edit mode but true when shop.isEditEnable() is
        // true. shop is dereferenced only when the flag is 1, and at that point it must not be
        // null.
        if (is_checked == 1 && (shop.isEditEnable() || (!isRemoved() && !isSoldOut()))) {
            return true;
        }
        return false;
    }

    /** 活动限购数量 */
    public int getLimitCount() {
        // Returns the first limit found in priority order, or 0 when no detail is set. For
        // example, with both activityDetail and preshellDetail present, the activity quantity wins
        // and the presale max_buy is ignored.
        if (getActivityDetail() != null) {
            ActivityVO vo = getActivityDetail();
            return vo.getActivity_quantity();
        } else if (getPreshellDetail() != null) {
            PreSaleVO vo = getPreshellDetail();
            return vo.getMax_buy();
        } else if (getBatchpriceDetail() != null) {
            BatchpriceVO vo = getBatchpriceDetail();
            return vo.getMax_buy();
        }
        return 0;
    }

    public String getPromotionOffer() {
        if (promotions != null) {
            // Returns the tag of the first promotion, in list order, whose type is exactly
            // xydiscount. An entry with a null type would throw, since equals is called on it. A
            // null list or no match gives an empty string.
            for (PromotionVO vo : promotions) {
                if (vo.getPromotion_type().equals("xydiscount")) {
                    return vo.getPromotion_tag();
                }
            }
        }
        return "";
    }

    public String getPromotionIntegral() {
        if (promotions != null) {
            // Same scan as getPromotionOffer but matching pointpromotion, so a list holding both
            // types yields a different tag from each method.
            for (PromotionVO vo : promotions) {
                if (vo.getPromotion_type().equals("pointpromotion")) {
                    return vo.getPromotion_tag();
                }
            }
        }
        return "";
    }

    /** 批量价 */
    public String getBatchPriceLabel() {
        // Returns an empty string when no batch price detail is set, so callers can show the
        // result without a null check.
        return batchpriceDetail != null ? batchpriceDetail.getLableName() : "";
    }

    public String getPromotionPreference() {
        return "";
    }

    public String getPromotionSpecial() {
        // Returns batch_tag unchanged, so unlike the other promotion label getters it can return
        // null.
        return batch_tag;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    public int getPointpromotion() {
        return pointpromotion;
    }

    public void setPointpromotion(int pointpromotion) {
        this.pointpromotion = pointpromotion;
    }

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public ShopcartBean.ACartBean getShop() {
        return shop;
    }

    public void setShop(ShopcartBean.ACartBean shop) {
        this.shop = shop;
    }

    public PreSaleVO getPreshellDetail() {
        return preshellDetail;
    }

    public void setPreshellDetail(PreSaleVO preshellDetail) {
        this.preshellDetail = preshellDetail;
    }

    public BatchpriceVO getBatchpriceDetail() {
        return batchpriceDetail;
    }

    public void setBatchpriceDetail(BatchpriceVO batchpriceDetail) {
        this.batchpriceDetail = batchpriceDetail;
    }

    public ActivityVO getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(ActivityVO activityDetail) {
        this.activityDetail = activityDetail;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSell_area() {
        return sell_area;
    }

    public void setSell_area(String sell_area) {
        this.sell_area = sell_area;
    }

    public int getContain_tax() {
        return contain_tax;
    }

    public void setContain_tax(int contain_tax) {
        this.contain_tax = contain_tax;
    }

    public String getSelected_promotion() {
        return selected_promotion;
    }

    public void setSelected_promotion(String selected_promotion) {
        this.selected_promotion = selected_promotion;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getSub_stock() {
        return sub_stock;
    }

    public void setSub_stock(int sub_stock) {
        this.sub_stock = sub_stock;
    }

    public String getPromise_id() {
        return promise_id;
    }

    public void setPromise_id(String promise_id) {
        this.promise_id = promise_id;
    }

    public double getPoint_rate() {
        return point_rate;
    }

    public void setPoint_rate(double point_rate) {
        this.point_rate = point_rate;
    }

    public Object getSpec_descarr() {
        return spec_descarr;
    }

    public void setSpec_descarr(Object spec_descarr) {
        this.spec_descarr = spec_descarr;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public void setSpec_info(String spec_info) {
        this.spec_info = spec_info;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getM_spec() {
        return m_spec;
    }

    public void setM_spec(String m_spec) {
        this.m_spec = m_spec;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public int getIs_sup() {
        return is_sup;
    }

    public void setIs_sup(int is_sup) {
        this.is_sup = is_sup;
    }

    public int getStore() {
        return store;
    }

    /**
     * Changing stock changes isSoldOut, and through it isChecked and getGoodsStateCover.
     */
    public void setStore(int store) {
        this.store = store;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PriceVO getPrice() {
        return price;
    }

    public void setPrice(PriceVO price) {
        this.price = price;
    }

    public String getBatch_tag() {
        return batch_tag;
    }

    public void setBatch_tag(String batch_tag) {
        this.batch_tag = batch_tag;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isArea() {
        return area;
    }

    public void setArea(boolean area) {
        this.area = area;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getIs_checked() {
        return is_checked;
    }

    /**
     * Bypasses the 0/1 mapping of setChecked; isChecked still treats only 1 as selected.
     */
    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public int getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(int promotion_id) {
        this.promotion_id = promotion_id;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public Object getGift() {
        return gift;
    }

    public void setGift(Object gift) {
        this.gift = gift;
    }

    public List<PromotionVO> getPromotions() {
        return promotions;
    }

    /**
     * The list is stored by reference, so later changes to it are seen by getPromotionOffer and
     * getPromotionIntegral.
     */
    public void setPromotions(List<PromotionVO> promotions) {
        this.promotions = promotions;
    }

    public List<PromiseVO> getPromise_info() {
        return promise_info;
    }

    public void setPromise_info(List<PromiseVO> promise_info) {
        this.promise_info = promise_info;
    }

    /** 获取商品状态图片 */
    public int getGoodsStateCover() {
        // Sold out is checked first, so an item that is both out of stock and off sale gets the
        // sold-out drawable. The method returns 0 when neither applies, for example with store 5
        // and status onsale.
        if (isSoldOut()) {
            return R.drawable.goods_sold_out;
        } else if(isRemoved()){
            return R.drawable.not_on_sale;
        }
        return 0;
    }
}

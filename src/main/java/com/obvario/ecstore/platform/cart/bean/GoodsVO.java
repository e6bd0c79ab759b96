/*
 * Holds the data of one cart item, mostly plain fields with getters and setters, plus a few
 * derived values for display. Stock and shelf state feed isSoldOut and isRemoved, and
 * getGoodsStateCover combines the two into one cover image. The three optional detail objects
 * (activity, pre-sale, batch price) mark an item as an activity item through isActiveGoods and
 * supply its purchase limit in getLimitCount. The promotion label getters look up entries by type
 * in the promotions list and return an empty string when nothing matches.
 */
package com.obvario.ecstore.platform.cart.bean;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.home.bean.ActivityVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;

import java.util.List;

public class GoodsVO {


	private String cart_id;

	private String promise_id;//承诺指标id
	private String item_id;
	private String sku_id;

	private String spec_info;
	private String title;
	private String pic_path;//商品图片地址

	private String bn;

	private String barcode;

	private String m_spec; // 'M代码'
	/**
	 * isRemoved compares this with "onsale", and any other value, null included, counts as
	 * removed.
	 */
	private String status;

	private String weight;  //商品重量
	private String storeCode;
	private PriceVO price;
	private int quantity;
	/**
	 * isSoldOut treats zero or a negative value as sold out.
	 */
	private int store; //库存
	private int is_gift;//'是否是赠品(1:是，2:否)'
	private int is_sup;//'是否是超市商品(1:是，2:否,3否)'
	/**
	 * setChecked writes 1 or 0 here, but setIs_checked accepts any int.
	 */
	private int is_checked;//是否选中
	private boolean valid;//是否有效(true:是，false:否)
	private boolean area; // true:有货,false:无货 (仅根据商品自提点判断)
	private String sell_area;// 售卖区域 1：有货  0：无货 (地址与自提点均可以决定)

	private double point_rate; //积分与现金的兑换比率
	private String batch_tag;//'标签',由后台的批次列表的商品调出的配送方式标记
	private String approve_status; // onsale:上架、其他为下架或删除

	private int point;//获取的积分
	private String image_default_id;
	/**
	 * getPromotionIntegral and getPromotionOffer scan this in order, and the first entry of the
	 * wanted type wins.
	 */
	private List<PromotionVO> promotions;
	private List<PromiseVO> promise_info;
	/**
	 * This and the two detail fields below decide isActiveGoods and getLimitCount.
	 */
	private BatchpriceVO batchpriceDetail;//批量商品活动详情
	private ActivityVO activityDetail;//促销商品活动详情
	private PreSaleVO preshellDetail;//预售活动详情
	private String promotion_type; //(nopromotion:无促销,promotionprice:促销,activityprice:促销活动)
	private int batch;
	private int promotion_id;//促销/活动id

	private int contain_tax; //是否含税0：不含税，1：含税
	private String selected_promotion; //('选中的活动id,或者bn,当商品选中之后,值为促销id,活动id,购物车主键,购物车联动使用','',string)


	private String cat_id;
	private int sub_stock; //可用库存
	private Object gift;

	private int pointpromotion; //0,1 (0表示非积分商品，1表示积分商品)

	private Object spec_descarr; // { spec_nameARR, spec_value, spec_privaliegARR}

	/**
	 * True as soon as any one of the three detail objects is non-null.
	 */
	public boolean isActiveGoods() {
		return activityDetail != null || preshellDetail != null || batchpriceDetail != null;
	}

	/**
	 * For example, store 0 or -1 returns true and store 1 returns false.
	 */
	public boolean isSoldOut() {
		return store <= 0;
	}

	/**
	 * Calling equals on the literal means a null status returns true instead of throwing.
	 */
	public boolean isRemoved() {
		return !"onsale".equals(status);
	}

	/**
	 * Returns a drawable resource id, or 0 when neither state applies. Sold out is checked first,
	 * so an item that is both sold out and off sale gets the sold-out cover.
	 */
	public int getGoodsStateCover() {
		if (isSoldOut()) {
			return R.mipmap.goods_sold_out;
		}
		if (isRemoved()) {
			return R.mipmap.not_on_sale;
		}
		return 0;
	}

	public void setChecked(boolean checked) {
		this.is_checked = checked ? 1 : 0;
	}

	/**
	 * Takes the limit from the first non-null detail in the order activity, pre-sale, batch price.
	 * For example, an item with both an activity and a batch price returns the activity quantity.
	 * Returns 0 when all three are null.
	 */
	public int getLimitCount() {
		final ActivityVO activity = getActivityDetail();
		if (activity != null) {
			return activity.getActivity_quantity();
		}

		final PreSaleVO pre = getPreshellDetail();
		if (pre != null) {
			return pre.getMax_buy();
		}

		final BatchpriceVO batch = getBatchpriceDetail();
		if (batch != null) {
			return batch.getMax_buy();
		}
		return 0;
	}


	/**
	 * Returns the tag of the first promotion of type "pointpromotion". Returns an empty string
	 * when the list is null or has no such entry. Each entry before a match needs a non-null type,
	 * because equals is called on it.
	 */
	public String getPromotionIntegral() {
		if (this.promotions != null) {
			final List<PromotionVO> promotionVOS = this.promotions;
			for (PromotionVO temp : promotionVOS) {
				if (temp.getPromotion_type().equals("pointpromotion")) {
					return temp.getPromotion_tag();
				}
			}
		}
		return "";
	}

	/**
	 * Empty string when there is no batch price detail; otherwise the detail's label as it is.
	 */
	public String getBatchPriceLabel() {
		if (batchpriceDetail != null) {
			return batchpriceDetail.getLableName();
		}
		return "";
	}


	/**
	 * Same scan as getPromotionIntegral, but it matches the type "xydiscount".
	 */
	public String getPromotionOffer() {
		if (this.promotions != null) {
			final List<PromotionVO> promotionVOS = this.promotions;
			for (PromotionVO temp : promotionVOS) {
				if (temp.getPromotion_type().equals("xydiscount")) {
					return temp.getPromotion_tag();
				}
			}
		}
		return "";
	}

	/**
	 * Returns an empty string whatever the item's state.
	 */
	public String getPromotionPreference() {
		return "";
	}

	/**
	 * Returns batch_tag unchanged, so unlike the other label getters it can return null.
	 */
	public String getPromotionSpecial() {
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

	public PreSaleVO getPreshellDetail() {
		return preshellDetail;
	}

	/**
	 * A non-null value makes isActiveGoods true and, when there is no activity detail, sets the
	 * limit read by getLimitCount.
	 */
	public void setPreshellDetail(PreSaleVO preshellDetail) {
		this.preshellDetail = preshellDetail;
	}

	public BatchpriceVO getBatchpriceDetail() {
		return batchpriceDetail;
	}

	/**
	 * A non-null value makes isActiveGoods true, and it sets the limit only when the activity and
	 * pre-sale details are both null.
	 */
	public void setBatchpriceDetail(BatchpriceVO batchpriceDetail) {
		this.batchpriceDetail = batchpriceDetail;
	}

	public ActivityVO getActivityDetail() {
		return activityDetail;
	}

	/**
	 * An activity detail takes priority over the other two details in getLimitCount.
	 */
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
	 * Changes the result of isSoldOut and therefore of getGoodsStateCover.
	 */
	public void setStore(int store) {
		this.store = store;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Changes the result of isRemoved and therefore of getGoodsStateCover.
	 */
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

	/**
	 * Returns the value as stored: 1 or 0 after setChecked, or any int after setIs_checked.
	 */
	public int getIs_checked() {
		return is_checked;
	}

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
	 * Replaces the list that the promotion label getters scan.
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
}

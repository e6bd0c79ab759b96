/*
 * Holds the shopping-cart data: a totals block plus one ACartBean per shop, each carrying its list
 * of GoodsVO. Beyond plain accessors, ACartBean picks a shop label drawable from shop_type and
 * national_ornot, and derives or pushes a shop-wide "select all" state across its goods. In both
 * select-all directions, isEditEnable decides which goods take part. When it is false, removed and
 * sold-out goods are skipped. Set the edit flag before calling isAllChoice or setAllChoice,
 * because it changes which goods are counted and toggled.
 */
package com.obvario.ecstore.features.bean;

import com.obvario.ecstore.R;
import com.obvario.ecstore.features.bean.model.ShopType;
import com.obvario.ecstore.features.bean.vo.GoodsVO;

import java.util.List;

public class ShopcartBean {

    /**
     * Cart-wide totals, kept apart from the per-shop groups.
     */
    private TotalCartBean totalCart;
    /**
     * One entry per shop, in the order the list was given.
     */
    private List<ACartBean> aCart;

    public List<ACartBean> getaCart() {
        return aCart;
    }

    public void setaCart(List<ACartBean> aCart) {
        this.aCart = aCart;
    }

    public TotalCartBean getTotalCart() {
        return totalCart;
    }

    public void setTotalCart(TotalCartBean totalCart) {
        this.totalCart = totalCart;
    }

    public static class TotalCartBean {

        private int number; //商品件数
        private String totalPostal_articles_tax; // 行邮税
        private String obtain_point_fee; //积分最多可抵扣
        private String totalCoupon; //优惠卷优惠
        private String totalVoucher; //代金券优惠

        private String total_contain_tax; // 商品总价不含行邮税
        private String totalPrice; //商品总价
        private String totalAfterDiscount; //优惠后总价
        private double totalDiscount; //优惠后单价
        private String sale_count; //优惠了多少钱
        private int selectCount;//选中的item数量

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalAfterDiscount() {
            return totalAfterDiscount;
        }

        public void setTotalAfterDiscount(String totalAfterDiscount) {
            this.totalAfterDiscount = totalAfterDiscount;
        }

        public double getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(double totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public String getTotalCoupon() {
            return totalCoupon;
        }

        public void setTotalCoupon(String totalCoupon) {
            this.totalCoupon = totalCoupon;
        }

        public String getTotalVoucher() {
            return totalVoucher;
        }

        public void setTotalVoucher(String totalVoucher) {
            this.totalVoucher = totalVoucher;
        }

        public String getTotalPostal_articles_tax() {
            return totalPostal_articles_tax;
        }

        public void setTotalPostal_articles_tax(String totalPostal_articles_tax) {
            this.totalPostal_articles_tax = totalPostal_articles_tax;
        }

        public String getObtain_point_fee() {
            return obtain_point_fee;
        }

        public void setObtain_point_fee(String obtain_point_fee) {
            this.obtain_point_fee = obtain_point_fee;
        }

        public String getSale_count() {
            return sale_count;
        }

        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }

        public int getSelectCount() {
            return selectCount;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }

        public String getTotal_contain_tax() {
            return total_contain_tax;
        }

        public void setTotal_contain_tax(String total_contain_tax) {
            this.total_contain_tax = total_contain_tax;
        }
    }

    /**
     * One shop's slice of the cart: shop identity, availability flags, its goods and the UI
     * selection and edit state for that group.
     */
    public static class ACartBean {

        private int is_shopping; //是否可购买 1 不可购买 0- 可购买
        private String shopname;
        private String shop_type;
        private String shop_status;
        private String shop_id;
        private int national_ornot; //是否在海淘规则之内 1-是 0-否
        /**
         * Goods of this shop; a null or empty list makes isAllChoice return false and setAllChoice
         * touch no goods.
         */
        private List<GoodsVO> object;

        /**
         * When false, removed and sold-out goods are left out of both isAllChoice and
         * setAllChoice; when true, every good in the list takes part.
         */
        private boolean isEditEnable;
        /**
         * Holds the last computed or assigned select-all value; isAllChoice overwrites it whenever
         * the goods list is non-empty.
         */
        private boolean isAllChoice;
        private int position;

        /**
         * Returns the label drawable for this shop, or 0 for no label. A market shop always gets
         * the market label. A flag shop gets the overseas label only when national_ornot is 1. A
         * self shop gets the self-run label only when national_ornot is not 1. Because TYPE_MALL
         * is also "self", mall shops fall into the self branch too.
         */
        public int getShopLabelImageRes() {
            if (ShopType.TYPE_MARKET.equals(getShop_type())) {
                return R.drawable.ic_label_markets;
            } else if (ShopType.TYPE_OVERSEAS.equals(getShop_type()) && getNational_ornot() == 1) {
                return R.drawable.ic_label_overseas;
            } else if (ShopType.TYPE_SELF.equals(getShop_type()) && getNational_ornot() != 1) {
                return R.drawable.ic_label_self_run;
            } else {
                return 0;
            }
        }

        /**
         * Same test as the overseas branch of getShopLabelImageRes.
         */
        public boolean isOverseas() {
            return ShopType.TYPE_OVERSEAS.equals(shop_type) && national_ornot == 1;
        }

        /**
         * Unlike the label branch, this ignores national_ornot, so a self shop with national_ornot
         * 1 is self-run here but gets no label.
         */
        public boolean isSelfRun() {
            return ShopType.TYPE_SELF.equals(shop_type);
        }

        public int getIs_shopping() {
            return is_shopping;
        }

        public void setIs_shopping(int is_shopping) {
            this.is_shopping = is_shopping;
        }

        /**
         * Recomputes the select-all state from the goods. Example with goods A checked, B sold out
         * and unchecked, C removed and unchecked: when not editing, B and C are skipped, count is
         * 1 and the result is true. When editing, B is counted and unchecked, so the result is
         * false.
         */
        public boolean isAllChoice() {
            int count = 0;
            List<GoodsVO> objects = getObject();
            if (objects != null && objects.size() != 0) {
                isAllChoice = true;
                for (GoodsVO goodsVO : objects) {
                    // 编辑模式下不需要考虑太多，只需要加入的到列表的商品均被选中即可
                    if (!isEditEnable && (goodsVO.isRemoved() || goodsVO.isSoldOut())) {
                        continue;
                    } else if (!goodsVO.isChecked()) {// 非编辑模式下，判断有效的非下架或是已经下架的商品是否均处于选中状态
                        isAllChoice = false;
                    }
                    // Counts only goods that took part, so skipped ones do not make an empty group
                    // look selected.
                    count++;
                }
            }

            // The count check makes a shop whose goods were all skipped report false rather than
            // true.
            return isAllChoice && count != 0;
        }

        /**
         * Stores the flag and copies it onto each taking-part good. When not editing, sold-out and
         * removed goods keep their own checked state.
         */
        public void setAllChoice(boolean allChoice) {
            // Assigned even when the goods list is null, but isAllChoice still returns false for
            // that case.
            isAllChoice = allChoice;
            List<GoodsVO> objects = getObject();
            if (objects != null && objects.size() != 0) {
                for (GoodsVO goodsVO : objects) {
                    if (!isEditEnable && (goodsVO.isSoldOut() || goodsVO.isRemoved())) {
                        continue;
                    }

                    goodsVO.setChecked(allChoice);
                }
            }
        }

        public boolean isEditEnable() {
            return isEditEnable;
        }

        public void setEditEnable(boolean editEnable) {
            isEditEnable = editEnable;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getShop_status() {
            return shop_status;
        }

        public void setShop_status(String shop_status) {
            this.shop_status = shop_status;
        }

        public List<GoodsVO> getObject() {
            return object;
        }

        public void setObject(List<GoodsVO> object) {
            this.object = object;
        }

        public int getNational_ornot() {
            return national_ornot;
        }

        public void setNational_ornot(int national_ornot) {
            this.national_ornot = national_ornot;
        }
    }
}

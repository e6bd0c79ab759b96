/*
 * Holds one coupon's data as a mutable bean, with a getter and setter for each field, a nested
 * list of per-shop records, and a few derived views for display. getCouponState and
 * getCouponStateDesc read the same three fields in the same order: couponNum, then use_bound, then
 * is_over. One of them yields a numeric state and the other yields the matching label.
 * getCouponsValidity formats the two canuse timestamps into a date range. The static
 * isCouponsEnable compares a threshold string with a price string and uses no instance state.
 * ShopsBean and its DeliveryRangeBean and CostsBean children only store values and compute
 * nothing.
 */
package com.obvario.ecstore.platform.goods.bean;

import android.text.TextUtils;

import com.obvario.ecstore.utils.DateUtil;

import java.util.List;

/**
 * A fresh instance has every numeric field at zero and every reference null until setters run. It
 * therefore reports STATE_NORMAL, the label for claiming, and an empty validity string.
 */
public class CouponVO implements ICoupon {
    /**
     * Kept as an int and only passed through its accessors; nothing in this class reads or
     * interprets its value.
     */
    private int is_check;

    /**
     * isChoice and isDisable are plain flags that callers set; no method here reads them or
     * derives them from other fields.
     */
    private boolean isChoice;

    private boolean isDisable;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }
    /**
     * 已领取
     */
    public static final int STATE_GOT = 1;
    /**
     * 未领取
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 已抢完
     */
    public static final int STATE_OVER = 2;


    /**
     * Checked first by both state methods. Any positive count means the coupon is held, so is_over
     * is never consulted in that case; zero or a negative count falls through to the is_over
     * check.
     */
    private int couponNum;

    /**
     * Works as a three-way cascade. With couponNum 2 and use_bound 1 it returns STATE_USE_BOUND,
     * and with use_bound 0 it returns STATE_GOT. With couponNum 0 it returns STATE_NORMAL when
     * is_over is 0 and STATE_OVER for any other value, such as 1 or 3.
     */
    public int getCouponState() {
        if (couponNum > 0) {
            if (use_bound == 1) {
                return STATE_USE_BOUND;
            }
            return STATE_GOT;
        } else if (is_over == 0) {
            return STATE_NORMAL;
        } else {//0能领取，1抢完
            return STATE_OVER;
        }
    }

    /**
     * Returns true when the cleaned amount is at least the limit. For example, limit "100" with
     * money " ￥120.50 " is trimmed to "120.50", and 120.5 is not below 100, so the result is true;
     * "￥99" gives false. An empty limit returns false before money is looked at.
     */
    public static boolean isCouponsEnable(String limit_money, String money) {
        // The guard returns false only when limit_money is empty. A
        // non-numeric limit such as "abc" passes this guard and reaches parseDouble, which throws
        // NumberFormatException.
        if (TextUtils.isEmpty(limit_money)) {
            return false;
        } else {
            // The string is trimmed both before and after the currency sign is removed, so " ￥ 120
            // " ends up as "120" rather than " 120".
            money = money.trim();
            money = money.replace("￥", "").trim();
            if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(money)) {
                double limit =  Double.parseDouble(limit_money);
                double amount =  Double.parseDouble(money);
                // Equality counts as enabled: an amount of 100 against a limit of 100 is not below
                // it, so the result is true.
                return !(amount < limit);
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the same branch order and conditions as getCouponState, so the label always corresponds
     * to the numeric state; a change to one needs the same change in the other.
     */
    public String getCouponStateDesc() {
        if (couponNum > 0) {
            if (use_bound == 1) {
                return "去使用";
            }
            return "已领取";
        } else if (is_over == 0) {
            return "立即领取";
        } else {//0能领取，1抢完
            return "已领完";
        }
    }

    @Override
    public String getCouponsValidity() {
        long startTime = this.getCanuse_start_time();
        long endTime = this.getCanuse_end_time();
        // If either timestamp is zero, the range is treated as unset and an empty string is
        // returned instead of a half-filled range.
        return startTime != 0 && endTime != 0 ? String.format("%s - %s",
                DateUtil.formatTime(startTime, "yyyy.MM.dd"),
                DateUtil.formatTime(endTime, "yyyy.MM.dd")) : "";
    }

    private String coupon_code;
    /**
     * The state methods only test whether this is 0; every non-zero value is read as sold out.
     */
    private int is_over;
    private String lineType;
    private String coupon_type;
    private String fromtype;
    private String coupon_id;
    private String shop_id;
    private String shop_name;
    private String coupon_name;
    private String coupon_desc;
    private String used_platform_pc;
    private String used_platform_app;
    private String used_platform_H5;
    private String isfree;
    private String valid_grade;
    private String all_cat_id;
    private String promotion_tag;
    /**
     * Kept as text, not as a number. isCouponsEnable is the method here that parses such a limit,
     * and it is given the value as a parameter rather than reading this field.
     */
    private String limit_money;
    private int value_money;
    private String deduct_money;
    private int max_gen_quantity;
    private int send_couponcode_quantity;
    private int userlimit_quantity;
    /**
     * Only the value 1 changes behaviour, turning a held coupon into STATE_USE_BOUND and the label
     * for using it; any other value leaves it at STATE_GOT.
     */
    private int use_bound;
    private String coupon_prefix;
    private String coupon_key;
    /**
     * Declared as an int while the other time fields are long, so values outside the int range
     * cannot be stored here.
     */
    private int cansend_start_time;
    private long cansend_end_time;
    /**
     * Together with canuse_end_time, this is the only input to getCouponsValidity; zero in either
     * field suppresses the range text.
     */
    private long canuse_start_time;
    private long canuse_end_time;
    private long created_time;
    private String coupon_status;
    private String used_platform_wap;
    /**
     * phones, rands, delivery_range, obtain_time and delivery_range_type are typed Object, so they
     * can hold whatever value is assigned, and callers must check and cast before use.
     */
    private Object phones;
    private String is_exhibition;
    private String cat_id;
    private String cat_id_spc;
    private String is_voucher;
    private String shop_ids;
    private String is_gifts;
    private String use_day;
    private String use_style;
    private String is_redpacket;
    private Object rands;
    private int red_min_money;
    private int red_max_money;
    private String red_type;
    private String shop_type;
    private int national_ornot;
    private Object delivery_range;
    private Object delivery_range_type;
    private int old_quantity;
    private Object obtain_time;
    private int use_money;
    private int state;

    /**
     * Per-shop details for this coupon; null until setShops is called, so callers should check it
     * before iterating.
     */
    private List<ShopsBean> shops;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public int getCouponNum() {
        return couponNum;
    }

    /**
     * Changing the count moves getCouponState between the holding states and the is_over branches;
     * setting it to 0 makes is_over decide the state again.
     */
    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getUsed_platform_pc() {
        return used_platform_pc;
    }

    public void setUsed_platform_pc(String used_platform_pc) {
        this.used_platform_pc = used_platform_pc;
    }

    public String getUsed_platform_app() {
        return used_platform_app;
    }

    public void setUsed_platform_app(String used_platform_app) {
        this.used_platform_app = used_platform_app;
    }

    public String getUsed_platform_H5() {
        return used_platform_H5;
    }

    public void setUsed_platform_H5(String used_platform_H5) {
        this.used_platform_H5 = used_platform_H5;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getValid_grade() {
        return valid_grade;
    }

    public void setValid_grade(String valid_grade) {
        this.valid_grade = valid_grade;
    }

    public String getAll_cat_id() {
        return all_cat_id;
    }

    public void setAll_cat_id(String all_cat_id) {
        this.all_cat_id = all_cat_id;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }

    public void setPromotion_tag(String promotion_tag) {
        this.promotion_tag = promotion_tag;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public int getValue_money() {
        return value_money;
    }

    public void setValue_money(int value_money) {
        this.value_money = value_money;
    }

    public String getDeduct_money() {
        return deduct_money;
    }

    public void setDeduct_money(String deduct_money) {
        this.deduct_money = deduct_money;
    }

    public int getMax_gen_quantity() {
        return max_gen_quantity;
    }

    public void setMax_gen_quantity(int max_gen_quantity) {
        this.max_gen_quantity = max_gen_quantity;
    }

    public int getSend_couponcode_quantity() {
        return send_couponcode_quantity;
    }

    public void setSend_couponcode_quantity(int send_couponcode_quantity) {
        this.send_couponcode_quantity = send_couponcode_quantity;
    }

    public int getUserlimit_quantity() {
        return userlimit_quantity;
    }

    public void setUserlimit_quantity(int userlimit_quantity) {
        this.userlimit_quantity = userlimit_quantity;
    }

    public int getUse_bound() {
        return use_bound;
    }

    /**
     * Setting 1 only has a visible effect while couponNum is positive.
     */
    public void setUse_bound(int use_bound) {
        this.use_bound = use_bound;
    }

    /**
     * Returned by getCouponState only when couponNum is positive and use_bound is 1.
     */
    public static final int STATE_USE_BOUND = 2;

    public String getCoupon_prefix() {
        return coupon_prefix;
    }

    public void setCoupon_prefix(String coupon_prefix) {
        this.coupon_prefix = coupon_prefix;
    }

    public String getCoupon_key() {
        return coupon_key;
    }

    public void setCoupon_key(String coupon_key) {
        this.coupon_key = coupon_key;
    }

    public int getCansend_start_time() {
        return cansend_start_time;
    }

    public void setCansend_start_time(int cansend_start_time) {
        this.cansend_start_time = cansend_start_time;
    }

    public long getCansend_end_time() {
        return cansend_end_time;
    }

    public void setCansend_end_time(long cansend_end_time) {
        this.cansend_end_time = cansend_end_time;
    }

    public long getCanuse_start_time() {
        return canuse_start_time;
    }

    public void setCanuse_start_time(long canuse_start_time) {
        this.canuse_start_time = canuse_start_time;
    }

    public long getCanuse_end_time() {
        return canuse_end_time;
    }

    public void setCanuse_end_time(long canuse_end_time) {
        this.canuse_end_time = canuse_end_time;
    }

    public long getCreated_time() {
        return created_time;
    }

    /**
     * Takes an int, which is widened to the long field, so the getter returns a long even though
     * only int-sized values can be set here.
     */
    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public String getUsed_platform_wap() {
        return used_platform_wap;
    }

    public void setUsed_platform_wap(String used_platform_wap) {
        this.used_platform_wap = used_platform_wap;
    }

    public Object getPhones() {
        return phones;
    }

    public void setPhones(Object phones) {
        this.phones = phones;
    }

    public String getIs_exhibition() {
        return is_exhibition;
    }

    public void setIs_exhibition(String is_exhibition) {
        this.is_exhibition = is_exhibition;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_id_spc() {
        return cat_id_spc;
    }

    public void setCat_id_spc(String cat_id_spc) {
        this.cat_id_spc = cat_id_spc;
    }

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public String getIs_voucher() {
        return is_voucher;
    }

    public void setIs_voucher(String is_voucher) {
        this.is_voucher = is_voucher;
    }

    public String getShop_ids() {
        return shop_ids;
    }

    public void setShop_ids(String shop_ids) {
        this.shop_ids = shop_ids;
    }

    public String getIs_gifts() {
        return is_gifts;
    }

    public void setIs_gifts(String is_gifts) {
        this.is_gifts = is_gifts;
    }

    public String getUse_day() {
        return use_day;
    }

    public void setUse_day(String use_day) {
        this.use_day = use_day;
    }

    public String getUse_style() {
        return use_style;
    }

    public void setUse_style(String use_style) {
        this.use_style = use_style;
    }

    public String getIs_redpacket() {
        return is_redpacket;
    }

    public void setIs_redpacket(String is_redpacket) {
        this.is_redpacket = is_redpacket;
    }

    public Object getRands() {
        return rands;
    }

    public void setRands(Object rands) {
        this.rands = rands;
    }

    public int getRed_min_money() {
        return red_min_money;
    }

    public void setRed_min_money(int red_min_money) {
        this.red_min_money = red_min_money;
    }

    public int getRed_max_money() {
        return red_max_money;
    }

    public void setRed_max_money(int red_max_money) {
        this.red_max_money = red_max_money;
    }

    public String getRed_type() {
        return red_type;
    }

    public void setRed_type(String red_type) {
        this.red_type = red_type;
    }

    /**
     * Declared to return Object although the field and its setter use String; callers receive the
     * String typed as Object and must cast to use it as text.
     */
    public Object getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public int getNational_ornot() {
        return national_ornot;
    }

    public void setNational_ornot(int national_ornot) {
        this.national_ornot = national_ornot;
    }

    public Object getDelivery_range() {
        return delivery_range;
    }

    public void setDelivery_range(Object delivery_range) {
        this.delivery_range = delivery_range;
    }

    public Object getDelivery_range_type() {
        return delivery_range_type;
    }

    public void setDelivery_range_type(Object delivery_range_type) {
        this.delivery_range_type = delivery_range_type;
    }

    public int getOld_quantity() {
        return old_quantity;
    }

    public void setOld_quantity(int old_quantity) {
        this.old_quantity = old_quantity;
    }

    public Object getObtain_time() {
        return obtain_time;
    }

    public void setObtain_time(Object obtain_time) {
        this.obtain_time = obtain_time;
    }

    public int getUse_money() {
        return use_money;
    }

    public void setUse_money(int use_money) {
        this.use_money = use_money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_over() {
        return is_over;
    }

    /**
     * Any non-zero value makes a coupon with no held count report STATE_OVER and the sold-out
     * label.
     */
    public void setIs_over(int is_over) {
        this.is_over = is_over;
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    /**
     * Per-shop record nested in a coupon. Its coupon_id and shop_id are ints, while the outer
     * class stores the same-named fields as Strings, so comparing them needs a conversion.
     */
    public static class ShopsBean {

        private int voucher_id;
        private int coupon_id;
        private int shop_id;
        private String shop_name;
        private String org_code;
        private String shop_latitude;
        private String shop_longitude;
        private String delivery;
        private String delivery_range_type;
        private String phone;
        /**
         * A list of coordinate pairs, each held in a DeliveryRangeBean; null until set.
         */
        private List<DeliveryRangeBean> delivery_range;
        /**
         * Cost rules for this shop, each held in a CostsBean; null until set.
         */
        private List<CostsBean> costs;

        public int getVoucher_id() {
            return voucher_id;
        }

        public void setVoucher_id(int voucher_id) {
            this.voucher_id = voucher_id;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getOrg_code() {
            return org_code;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public String getShop_latitude() {
            return shop_latitude;
        }

        public void setShop_latitude(String shop_latitude) {
            this.shop_latitude = shop_latitude;
        }

        public String getShop_longitude() {
            return shop_longitude;
        }

        public void setShop_longitude(String shop_longitude) {
            this.shop_longitude = shop_longitude;
        }

        public String getDelivery() {
            return delivery;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }

        public String getDelivery_range_type() {
            return delivery_range_type;
        }

        public void setDelivery_range_type(String delivery_range_type) {
            this.delivery_range_type = delivery_range_type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<DeliveryRangeBean> getDelivery_range() {
            return delivery_range;
        }

        public void setDelivery_range(List<DeliveryRangeBean> delivery_range) {
            this.delivery_range = delivery_range;
        }

        public List<CostsBean> getCosts() {
            return costs;
        }

        public void setCosts(List<CostsBean> costs) {
            this.costs = costs;
        }

        /**
         * Holds two doubles with no validation or computation; their meaning comes from whatever
         * code fills and reads the delivery_range list.
         */
        public static class DeliveryRangeBean {

            private double x;
            private double y;

            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }
        }

        /**
         * Stores pricing values as a mix of double, int and String fields. Nothing here combines
         * them into a charge, so any fee calculation happens elsewhere.
         */
        public static class CostsBean {

            private double price;
            private int start_distance;
            private int add_distance;
            private int add_distance_price;
            private int start_weight;
            private int add_weight;
            private int add_weight_price;
            /**
             * Kept as raw text; nothing in this class parses or formats it.
             */
            private String time;

            public int getAdd_distance() {
                return add_distance;
            }

            public void setAdd_distance(int add_distance) {
                this.add_distance = add_distance;
            }

            public int getAdd_distance_price() {
                return add_distance_price;
            }

            public void setAdd_distance_price(int add_distance_price) {
                this.add_distance_price = add_distance_price;
            }

            public int getAdd_weight() {
                return add_weight;
            }

            public void setAdd_weight(int add_weight) {
                this.add_weight = add_weight;
            }

            public int getAdd_weight_price() {
                return add_weight_price;
            }

            public void setAdd_weight_price(int add_weight_price) {
                this.add_weight_price = add_weight_price;
            }

            /**
             * An ordinary instance field declared among the methods; like the other ints it
             * defaults to 0 until setStart_price is called.
             */
            private int start_price;

            public int getStart_price() {
                return start_price;
            }

            public void setStart_price(int start_price) {
                this.start_price = start_price;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getStart_distance() {
                return start_distance;
            }

            public void setStart_distance(int start_distance) {
                this.start_distance = start_distance;
            }

            public int getStart_weight() {
                return start_weight;
            }

            public void setStart_weight(int start_weight) {
                this.start_weight = start_weight;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}

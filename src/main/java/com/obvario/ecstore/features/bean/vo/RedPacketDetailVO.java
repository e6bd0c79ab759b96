/*
 * Holds the detail of one red packet as a tree of mutable holders: the packet itself in a
 * RedPacketVO, the current user's own entry in MyBean, the linked coupon in CouponBean, plus flat
 * counters and an untyped list. Every member is a plain field with a getter and setter, with no
 * validation, no derived value and no shared state. A value read back is exactly the last one set,
 * or the Java default (0 for int, null for objects) if it was never set. Callers build the nested
 * holders and attach them through the setters; nothing here creates them, so getInfo, getMy and
 * getCoupon return null until set.
 */
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

/**
 * Fields keep their underscores and each accessor pair is named getX/setX after its field, so
 * under JavaBeans naming the property names are is_get, rest_num and so on. Renaming a field or
 * accessor changes the name that any name-based binding sees.
 */
public class RedPacketDetailVO {

    /**
     * Nested packet record held as a separate RedPacketVO instance, so its own is_get and
     * maxRedMoney are independent of the same-named fields below.
     */
    private RedPacketVO info;
    private MyBean my;
    private String mobile;
    private CouponBean coupon;
    /**
     * Kept as int rather than boolean, so any value is accepted and callers decide which values
     * count; an unset instance reads 0.
     */
    private int is_get;
    /**
     * Plain counter with no lower bound; a negative value is stored as given.
     */
    private int rest_num;
    /**
     * Typed int here while RedPacketVO.maxRedMoney is a String, so moving a value between the two
     * needs an explicit parse or toString, and non-numeric text cannot be carried over.
     */
    private int maxRedMoney;
    /**
     * Wildcard element type: code holding only this reference cannot add elements other than null
     * and must cast what it reads. The setter keeps the caller's list reference, so later changes
     * to that list show through getList.
     */
    private List<?> list;

    public RedPacketVO getInfo() {
        return info;
    }

    public void setInfo(RedPacketVO info) {
        this.info = info;
    }

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public int getRest_num() {
        return rest_num;
    }

    public void setRest_num(int rest_num) {
        this.rest_num = rest_num;
    }

    public int getMaxRedMoney() {
        return maxRedMoney;
    }

    public void setMaxRedMoney(int maxRedMoney) {
        this.maxRedMoney = maxRedMoney;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it is created without an enclosing RedPacketDetailVO (new
     * RedPacketDetailVO.MyBean()) and holds no reference to one.
     */
    public static class MyBean {

        private int user_id;
        /**
         * The only long in this holder; an id above Integer.MAX_VALUE (2147483647) fits here, but
         * would overflow if narrowed into int fields such as user_id or pid.
         */
        private long tid;
        private int money;
        private int pid;
        private int share_id;
        /**
         * Held independently of CouponBean.coupon_id; nothing here keeps the two equal.
         */
        private int coupon_id;
        /**
         * An int like end_time, whereas RedPacketVO keeps start_time and end_time as long, so
         * copying a time across needs a cast that silently truncates values above 2147483647.
         */
        private int created_time;
        private int parent_id;
        private int end_time;
        /**
         * The only String in MyBean, and so the only field here that reads null rather than 0 when
         * unset.
         */
        private String share_path;

        public int getShare_id() {
            return share_id;
        }

        public void setShare_id(int share_id) {
            this.share_id = share_id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getShare_path() {
            return share_path;
        }

        public void setShare_path(String share_path) {
            this.share_path = share_path;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public int getCreated_time() {
            return created_time;
        }

        public void setCreated_time(int created_time) {
            this.created_time = created_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }
    }

    /**
     * Static nested holder for coupon settings; like MyBean it needs no outer instance.
     */
    public static class CouponBean {

        private int coupon_id;
        private String use_style;
        private String coupon_name;
        private String shop_ids;
        private String fromtype;
        private String coupon_desc;
        /**
         * Flags such as is_voucher, is_gifts, is_exhibition, is_redpacket and isfree are Strings,
         * not booleans, so tests must compare content with equals rather than ==. An unset flag is
         * null, so calling equals on a constant avoids a NullPointerException.
         */
        private String is_voucher;
        private String all_cat_id;
        private String lineType;
        private String is_gifts;
        /**
         * One String per platform (pc, app, H5, wap); each is set on its own and reads null until
         * set.
         */
        private String used_platform_H5;
        private String use_day;
        private String is_exhibition;
        private String cat_id;
        private String cat_id_spc;
        private String shop_name;
        private String is_redpacket;
        /**
         * The amount fields limit_money, value_money, deduct_money, red_min_money and
         * red_max_money are int, so no fractional part can be held. Nothing here checks that
         * red_min_money is at most red_max_money.
         */
        private int limit_money;
        /**
         * The quantity limits send_couponcode_quantity, userlimit_quantity and max_gen_quantity
         * are plain ints; nothing compares them with each other or with the outer rest_num.
         */
        private int send_couponcode_quantity;
        private int userlimit_quantity;
        private String rands;
        /**
         * Time windows are int pairs (cansend start/end, canuse start/end); no order between start
         * and end is enforced, and both read 0 when unset.
         */
        private int canuse_end_time;
        private int value_money;
        private String promotion_tag;
        private String used_platform_wap;
        private String red_type;
        private String used_platform_pc;
        private int red_max_money;
        private String coupon_key;
        /**
         * Declared as Object, so whatever the caller sets is kept with its runtime type; readers
         * must check with instanceof before casting.
         */
        private Object phones;
        private int max_gen_quantity;
        private int red_min_money;
        private int deduct_money;
        private int cansend_start_time;
        private String use_bound;
        private int cansend_end_time;
        private String used_platform_app;
        private String isfree;
        private int canuse_start_time;
        private String valid_grade;
        private int created_time;
        private String coupon_prefix;
        private String coupon_status;
        /**
         * shop_id is a String while coupon_id is an int, and shop_ids is a separate String;
         * nothing links shop_id to shop_ids.
         */
        private String shop_id;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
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

        public int getLimit_money() {
            return limit_money;
        }

        public void setLimit_money(int limit_money) {
            this.limit_money = limit_money;
        }

        public int getValue_money() {
            return value_money;
        }

        public void setValue_money(int value_money) {
            this.value_money = value_money;
        }

        public int getDeduct_money() {
            return deduct_money;
        }

        public void setDeduct_money(int deduct_money) {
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

        public String getUse_bound() {
            return use_bound;
        }

        public void setUse_bound(String use_bound) {
            this.use_bound = use_bound;
        }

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

        public int getCansend_end_time() {
            return cansend_end_time;
        }

        public void setCansend_end_time(int cansend_end_time) {
            this.cansend_end_time = cansend_end_time;
        }

        public int getCanuse_start_time() {
            return canuse_start_time;
        }

        public void setCanuse_start_time(int canuse_start_time) {
            this.canuse_start_time = canuse_start_time;
        }

        public int getCanuse_end_time() {
            return canuse_end_time;
        }

        public void setCanuse_end_time(int canuse_end_time) {
            this.canuse_end_time = canuse_end_time;
        }

        public int getCreated_time() {
            return created_time;
        }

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

        public String getRands() {
            return rands;
        }

        public void setRands(String rands) {
            this.rands = rands;
        }

        public int getRed_min_money() {
            return red_min_money;
        }

        public void setRed_min_money(int red_min_money) {
            this.red_min_money = red_min_money;
        }

        /**
         * Returns the stored value without comparing it with red_min_money or with the outer
         * maxRedMoney; all three are set independently.
         */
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
    }
}

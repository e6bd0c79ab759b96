/*
 * Groups values about one red-packet opening with two nested static types: InfoBean for activity
 * settings and CouponBean for coupon settings, reached through getInfo and getCoupon. Every member
 * is a private field with a plain getter and setter. No method computes, validates or converts
 * anything, so checks on ranges, times and flags must happen in callers. Both nested references
 * stay null until their setters run, so callers must test getInfo() and getCoupon() before
 * chaining calls on them.
 */
package com.obvario.ecstore.features.bean.vo;

public class OpenRedPacketVO {

    private String tid;
    /**
     * Stored as a plain int, and the class gives its values no meaning. It reads 0 until set.
     */
    private int is_get;
    private String user_id;
    private String accessToken;
    /**
     * Null until setInfo is called. getInfo returns this same instance, so changes made through it
     * are visible from this object.
     */
    private InfoBean info;
    private String coupon_id;
    /**
     * A long, while every time field in the nested beans is an int. Compare the two kinds only
     * after widening the int.
     */
    private long created_time;
    /**
     * Null until setCoupon is called. getCoupon returns the stored instance itself.
     */
    private CouponBean coupon;
    /**
     * Separate from InfoBean.num. Each has its own getter, and nothing here keeps them equal.
     */
    private int num;
    /**
     * A double, so most decimal fractions such as 0.1 are not stored exactly. Compare amounts with
     * a tolerance or convert them before arithmetic. The CouponBean money fields are ints, so
     * mixing the two widens int to double.
     */
    private double money;
    private String share_id;
    /**
     * Nothing here enforces any relation between this value and money; for example, money may
     * exceed it.
     */
    private double maxRedMoney;
    /**
     * Returns 0 when the field was never set, the same as an explicit 0.
     */
    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    /**
     * Same as getInfo: the returned object is shared with this one.
     */
    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public double getMaxRedMoney() {
        return maxRedMoney;
    }

    public void setMaxRedMoney(double maxRedMoney) {
        this.maxRedMoney = maxRedMoney;
    }

    /**
     * Holds activity settings as private fields with plain accessors. Several values that are
     * numeric in the sample listing are kept as Strings here, while others are ints, so callers
     * must convert before comparing them.
     */
    public static class InfoBean {
        /**
         * redpacket_id : 2
         * redpacket_name : assistance
         * redpacket_desc : <p>just gift some money to you</p>
         * width : 640
         * height : 3940
         * s_width : 1538
         * s_height : 2888
         * start_time : 1521988860
         * end_time : 1526655660
         * status : use_in_activity
         * help_coupon_id : 2
         * share_coupon_id : 1
         * num : 3
         * s_title : Just search money for great smile!
         * s_desc : Let's have fun with your friends! You will imporve your smile and get some gifts too.
         * limit_day : 7
         * help_rands : 2-30
         * share_rands : 1-30
         * share_limit_day : 1
         */

        private int redpacket_id;
        /**
         * Raw text, returned unchanged. Per the sample listing it can contain markup, and nothing
         * here strips it.
         */
        private String redpacket_name;
        private String redpacket_desc;
        /**
         * Not among the keys in the sample listing above, so it stays null unless something sets
         * it.
         */
        private String image_default_id;
        /**
         * A String, although the sample value 640 is numeric. Integer.parseInt is needed before
         * arithmetic, and it throws on null or empty text.
         */
        private String width;
        /**
         * A String like width, so the sample 3940 must also be parsed before use.
         */
        private String height;
        /**
         * Not among the keys in the sample listing, so it stays null unless set.
         */
        private String s_img;
        /**
         * Kept as text, like width and height, so the sample 1538 must be parsed before use.
         */
        private String s_width;
        private String s_height;
        /**
         * An int. With the sample values, end_time minus start_time is 1526655660 - 1521988860 =
         * 4666800, which fits in an int. Nothing here checks that start_time is not after
         * end_time.
         */
        private int start_time;
        /**
         * Set independently of start_time; no ordering between the two is enforced.
         */
        private int end_time;
        /**
         * Compared as free text by whatever reads it. No set of allowed values is enforced here.
         */
        private String status;
        /**
         * A String, while CouponBean.coupon_id is an int. Matching the two, for example "2"
         * against 2, needs a conversion first.
         */
        private String help_coupon_id;
        /**
         * A String, like help_coupon_id, so the same conversion is needed before comparing it with
         * CouponBean.coupon_id.
         */
        private String share_coupon_id;
        /**
         * Separate from the outer OpenRedPacketVO.num field.
         */
        private int num;
        private String s_title;
        private String s_desc;
        /**
         * A String, while share_limit_day is an int. For the samples "7" and 1, parse this value
         * before comparing the two.
         */
        private String limit_day;
        /**
         * Kept as raw text. Nothing here splits or validates it, so the sample 2-30 reaches
         * callers unchanged.
         */
        private String help_rands;
        /**
         * Raw text, handled the same way as help_rands.
         */
        private String share_rands;
        /**
         * An int, unlike limit_day, so the two need different handling.
         */
        private int share_limit_day;

        public int getRedpacket_id() {
            return redpacket_id;
        }

        public void setRedpacket_id(int redpacket_id) {
            this.redpacket_id = redpacket_id;
        }

        public String getRedpacket_name() {
            return redpacket_name;
        }

        public void setRedpacket_name(String redpacket_name) {
            this.redpacket_name = redpacket_name;
        }

        public String getRedpacket_desc() {
            return redpacket_desc;
        }

        public void setRedpacket_desc(String redpacket_desc) {
            this.redpacket_desc = redpacket_desc;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getS_img() {
            return s_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public String getS_width() {
            return s_width;
        }

        public void setS_width(String s_width) {
            this.s_width = s_width;
        }

        public String getS_height() {
            return s_height;
        }

        public void setS_height(String s_height) {
            this.s_height = s_height;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHelp_coupon_id() {
            return help_coupon_id;
        }

        public void setHelp_coupon_id(String help_coupon_id) {
            this.help_coupon_id = help_coupon_id;
        }

        public String getShare_coupon_id() {
            return share_coupon_id;
        }

        public void setShare_coupon_id(String share_coupon_id) {
            this.share_coupon_id = share_coupon_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        public String getS_desc() {
            return s_desc;
        }

        public void setS_desc(String s_desc) {
            this.s_desc = s_desc;
        }

        public String getLimit_day() {
            return limit_day;
        }

        public void setLimit_day(String limit_day) {
            this.limit_day = limit_day;
        }

        public String getHelp_rands() {
            return help_rands;
        }

        public void setHelp_rands(String help_rands) {
            this.help_rands = help_rands;
        }

        public String getShare_rands() {
            return share_rands;
        }

        public void setShare_rands(String share_rands) {
            this.share_rands = share_rands;
        }

        public int getShare_limit_day() {
            return share_limit_day;
        }

        public void setShare_limit_day(int share_limit_day) {
            this.share_limit_day = share_limit_day;
        }
    }

    /**
     * Holds coupon settings as private fields with plain accessors. Flags are kept as text and
     * amounts as ints, and no method here interprets them.
     */
    public static class CouponBean {
        /**
         * coupon_id : 44
         * shop_id : 1
         * shop_name : orginal
         * coupon_name : rp2000d
         * coupon_desc : redpacket2000d
         * used_platform_pc : 1
         * used_platform_app : 1
         * used_platform_H5 : 1
         * lineType : offline
         * isfree : N
         * valid_grade : 0
         * all_cat_id : ,42,
         * promotion_tag :
         * limit_money : 0
         * value_money : 2000
         * deduct_money : 2000
         * max_gen_quantity : 0
         * send_couponcode_quantity : 0
         * userlimit_quantity : 3
         * use_bound : coupon_all
         * coupon_prefix :
         * coupon_key : r2000
         * cansend_start_time : 1520225160
         * cansend_end_time : 1521839160
         * canuse_start_time : 0
         * canuse_end_time : 0
         * created_time : 1508552988
         * coupon_status : coupon_delete
         * used_platform_wap : 1
         * phones : null
         * is_exhibition : N
         * cat_id :
         * cat_id_spc : ,42
         * fromtype : add
         * is_voucher : N
         * shop_ids :
         * is_gifts : Y
         * use_day : 7
         * use_style : 1
         * is_redpacket : N
         * rands : 100-30
         * red_min_money : 100
         * red_max_money : 100
         * red_type : fixed
         */

        private int coupon_id;
        /**
         * A String, while coupon_id beside it is an int.
         */
        private String shop_id;
        private String shop_name;
        private String coupon_name;
        private String coupon_desc;
        /**
         * A text flag; the sample is "1". Test it as text, for example "1".equals(value), since it
         * is not a boolean.
         */
        private String used_platform_pc;
        /**
         * A text flag with the same handling as used_platform_pc.
         */
        private String used_platform_app;
        /**
         * A text flag with the same handling as used_platform_pc.
         */
        private String used_platform_H5;
        private String lineType;
        /**
         * The sample value is "N". Compare it as text; it is null when absent.
         */
        private String isfree;
        private String valid_grade;
        /**
         * Raw delimited text. Splitting the sample ",42," on "," gives ["", "42"], because
         * String.split drops only trailing empty pieces. The leading empty piece has to be
         * skipped.
         */
        private String all_cat_id;
        private String promotion_tag;
        /**
         * An int, so it cannot hold fractional amounts, unlike the outer money double.
         */
        private int limit_money;
        private int value_money;
        /**
         * No relation to value_money is enforced. In the sample both are 2000.
         */
        private int deduct_money;
        private int max_gen_quantity;
        private int send_couponcode_quantity;
        /**
         * An int that nothing here compares with any count of issued coupons.
         */
        private int userlimit_quantity;
        private String use_bound;
        private String coupon_prefix;
        private String coupon_key;
        /**
         * The four time windows are independent ints, and nothing here checks that a start is not
         * after its end.
         */
        private int cansend_start_time;
        private int cansend_end_time;
        /**
         * The sample value is 0. No method here treats 0 as a special case.
         */
        private int canuse_start_time;
        private int canuse_end_time;
        /**
         * An int, while the outer created_time is a long.
         */
        private int created_time;
        private String coupon_status;
        private String used_platform_wap;
        /**
         * Typed Object so that any value can be held, including the null in the sample. Callers
         * must cast it.
         */
        private Object phones;
        private String is_exhibition;
        private String cat_id;
        /**
         * Splitting the sample ",42" on "," gives ["", "42"], so a leading empty piece must be
         * skipped here too.
         */
        private String cat_id_spc;
        private String fromtype;
        /**
         * A text flag like isfree. Compare it as text, for example "N".equals(value).
         */
        private String is_voucher;
        private String shop_ids;
        /**
         * A text flag; the sample value is "Y".
         */
        private String is_gifts;
        /**
         * A String that holds the sample value "7", so it must be parsed before arithmetic.
         */
        private String use_day;
        private String use_style;
        /**
         * A text flag like is_voucher, so it is unrelated to the boolean type.
         */
        private String is_redpacket;
        /**
         * Raw text such as the sample 100-30. It is not split or checked here.
         */
        private String rands;
        /**
         * Nothing here enforces red_min_money <= red_max_money. In the sample both are 100.
         */
        private int red_min_money;
        private int red_max_money;
        /**
         * Free text; no allowed values are enforced here.
         */
        private String red_type;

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

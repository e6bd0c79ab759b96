/*
 * Holds a red packet's own data as flat fields. These cover display text and images grouped under
 * the thumbnail and page-background markers, identifiers, amount and count, time bounds, and the
 * share and help settings. Every member is a field with a plain getter and setter and no checks,
 * so each value reads back as last set, with null for Strings and 0 for numbers when unset.
 */
package com.obvario.ecstore.features.bean.vo;

public class RedPacketVO {


    /**
     * 缩略信息 start
     */
    private String s_title;
    private String s_desc;
    private String s_img;
    /**
     * Thumbnail sizes are Strings, as are the background width and height below, so arithmetic on
     * them needs a parse, which throws NumberFormatException on non-numeric text.
     */
    private String s_width;
    private String s_height;
    /**
     * 缩略信息 end
     */


    /**
     * 页面背景 start
     */
    private String image_default_id;
    private String width;
    private String height;

    /**
     * 页面背景 end
     */
    private String redpacket_id;
    /**
     * shareId and maxRedMoney are the only camelCase fields; the rest use underscores, so any
     * binder that matches by name sees these two spelled differently.
     */
    private String shareId;
    private String share_coupon_id;

    private String redpacket_name;
    private String redpacket_desc;
    /**
     * money and maxRedMoney are Strings here, while RedPacketDetailVO keeps maxRedMoney as int and
     * MyBean keeps money as int.
     */
    private String money;
    /**
     * num and is_get are the only int fields; they read 0 when unset, which cannot be told apart
     * from an explicit 0.
     */
    private int num;


    private String maxRedMoney;
    private int is_get;

    private String status;//红包与分享到期状态
    /**
     * start_time and end_time are long, unlike the int times in RedPacketDetailVO.MyBean, and
     * nothing keeps start before end.
     */
    private long start_time;
    private long end_time;
    /**
     * limit_day is a String while share_limit_day is an int, so the two day limits need different
     * handling when compared.
     */
    private String limit_day;
    /**
     * help_coupon_id and share_coupon_id are String ids, whereas CouponBean.coupon_id is an int.
     */
    private String help_coupon_id;
    private String help_rands;
    private String share_rands;
    private int share_limit_day;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getMaxRedMoney() {
        return maxRedMoney;
    }

    public void setMaxRedMoney(String maxRedMoney) {
        this.maxRedMoney = maxRedMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public String getRedpacket_id() {
        return redpacket_id;
    }

    public void setRedpacket_id(String redpacket_id) {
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

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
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

    /**
     * Accepts any int unchanged, including zero or a negative value.
     */
    public void setShare_limit_day(int share_limit_day) {
        this.share_limit_day = share_limit_day;
    }
}

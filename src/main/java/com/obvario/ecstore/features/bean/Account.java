/*
 * Groups a user's account data: string counters and values at top level, plus five nested records
 * for offline card details, setting identifiers, a deposit card summary, a card and the user
 * profile. Every method is a plain getter or setter, so values are held exactly as given and
 * nothing is parsed, validated or derived. Numbers arriving as text stay strings, so a name such
 * as change_balance is a String in OfflineInfoBean and CardBean but a double in UserInfoBean.
 */
package com.obvario.ecstore.features.bean;

public class Account {

    /**
     * Top-level counters such as nuread, shopcount, itemcount, nupay, nudelivery, nuconfirm,
     * canceled and unrate are strings. Any arithmetic or comparison needs parsing first, and that
     * parsing must cope with null or non-numeric text because nothing here checks it.
     */
    private String account;
    private String user_id;
    private String nuread;
    private OfflineInfoBean offlineInfo;
    private String shopcount;
    private String itemcount;
    private String nupay;
    private String nudelivery;
    private String nuconfirm;
    private String canceled;
    private String unrate;
    private String xs;
    /**
     * Nested objects start null and stay null until a setter assigns them, so chained calls such
     * as getCard().getGrade_name() need a null check on the outer getter.
     */
    private SettingidsBean settingids;
    /**
     * generalCard and card use different classes. DepositCardInfo carries only p_count and
     * p_total, while CardBean repeats several card fields that also appear in OfflineInfoBean.
     */
    private DepositCardInfo generalCard;
    private CardBean card;

    /**
     * The userInfo field that these accessors use is declared just below them. Java allows members
     * in any order, so the placement has no effect on behaviour.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    private UserInfoBean userInfo;
    private String title;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNuread() {
        return nuread;
    }

    public void setNuread(String nuread) {
        this.nuread = nuread;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this Account's data.
     */
    public OfflineInfoBean getOfflineInfo() {
        return offlineInfo;
    }

    public void setOfflineInfo(OfflineInfoBean offlineInfo) {
        this.offlineInfo = offlineInfo;
    }

    public String getShopcount() {
        return shopcount;
    }

    public void setShopcount(String shopcount) {
        this.shopcount = shopcount;
    }

    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    public String getNupay() {
        return nupay;
    }

    public void setNupay(String nupay) {
        this.nupay = nupay;
    }

    public String getNudelivery() {
        return nudelivery;
    }

    public void setNudelivery(String nudelivery) {
        this.nudelivery = nudelivery;
    }

    public String getNuconfirm() {
        return nuconfirm;
    }

    public void setNuconfirm(String nuconfirm) {
        this.nuconfirm = nuconfirm;
    }

    public String getCanceled() {
        return canceled;
    }

    public void setCanceled(String canceled) {
        this.canceled = canceled;
    }

    public String getUnrate() {
        return unrate;
    }

    public void setUnrate(String unrate) {
        this.unrate = unrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public SettingidsBean getSettingids() {
        return settingids;
    }

    public void setSettingids(SettingidsBean settingids) {
        this.settingids = settingids;
    }

    public DepositCardInfo getGeneralCard() {
        return generalCard;
    }

    public void setGeneralCard(DepositCardInfo generalCard) {
        this.generalCard = generalCard;
    }

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    /**
     * Static nested record of nineteen string fields. Several names (p_ref_cardno,
     * p_ref_rebate_voucher, p_ref_change_balance, p_ref_total_integral, p_ref_total_sell,
     * p_ref_maxdate and grade_name) also appear in CardBean. The two objects are independent, so
     * code reading one will not see values set on the other.
     */
    public static class OfflineInfoBean {
        private String p_birthday;
        private String p_cmn1;
        /**
         * Fields such as p_idno and p_ref_mobile are plain strings, and this class applies no
         * masking or format check to them.
         */
        private String p_idno;
        private String p_ref_cardno;
        private String p_ref_cardtype;
        private String p_ref_change_balance;
        private String p_ref_flze;
        /**
         * p_ref_maxdate is stored as text and its format is not checked here, so any ordering or
         * date arithmetic needs parsing by the caller.
         */
        private String p_ref_maxdate;
        private String p_ref_mobile;
        private String p_ref_name;
        /**
         * p_ref_plusflag is a string, not a boolean, so any flag check must compare text and
         * decide how to treat null.
         */
        private String p_ref_plusflag;
        private String p_ref_rebate_voucher;
        private String p_ref_total_integral;
        private String p_ref_total_sell;
        private String p_ref_wid;
        private String p_sex;
        private String refcode;
        private String refinfo;
        private String grade_name;

        public String getP_birthday() {
            return p_birthday;
        }

        public void setP_birthday(String p_birthday) {
            this.p_birthday = p_birthday;
        }

        public String getP_cmn1() {
            return p_cmn1;
        }

        public void setP_cmn1(String p_cmn1) {
            this.p_cmn1 = p_cmn1;
        }

        public String getP_idno() {
            return p_idno;
        }

        public void setP_idno(String p_idno) {
            this.p_idno = p_idno;
        }

        public String getP_ref_cardno() {
            return p_ref_cardno;
        }

        public void setP_ref_cardno(String p_ref_cardno) {
            this.p_ref_cardno = p_ref_cardno;
        }

        public String getP_ref_cardtype() {
            return p_ref_cardtype;
        }

        public void setP_ref_cardtype(String p_ref_cardtype) {
            this.p_ref_cardtype = p_ref_cardtype;
        }

        public String getP_ref_change_balance() {
            return p_ref_change_balance;
        }

        public void setP_ref_change_balance(String p_ref_change_balance) {
            this.p_ref_change_balance = p_ref_change_balance;
        }

        public String getP_ref_flze() {
            return p_ref_flze;
        }

        public void setP_ref_flze(String p_ref_flze) {
            this.p_ref_flze = p_ref_flze;
        }

        public String getP_ref_maxdate() {
            return p_ref_maxdate;
        }

        public void setP_ref_maxdate(String p_ref_maxdate) {
            this.p_ref_maxdate = p_ref_maxdate;
        }

        public String getP_ref_mobile() {
            return p_ref_mobile;
        }

        public void setP_ref_mobile(String p_ref_mobile) {
            this.p_ref_mobile = p_ref_mobile;
        }

        public String getP_ref_name() {
            return p_ref_name;
        }

        public void setP_ref_name(String p_ref_name) {
            this.p_ref_name = p_ref_name;
        }

        public String getP_ref_plusflag() {
            return p_ref_plusflag;
        }

        public void setP_ref_plusflag(String p_ref_plusflag) {
            this.p_ref_plusflag = p_ref_plusflag;
        }

        public String getP_ref_rebate_voucher() {
            return p_ref_rebate_voucher;
        }

        public void setP_ref_rebate_voucher(String p_ref_rebate_voucher) {
            this.p_ref_rebate_voucher = p_ref_rebate_voucher;
        }

        public String getP_ref_total_integral() {
            return p_ref_total_integral;
        }

        public void setP_ref_total_integral(String p_ref_total_integral) {
            this.p_ref_total_integral = p_ref_total_integral;
        }

        public String getP_ref_total_sell() {
            return p_ref_total_sell;
        }

        public void setP_ref_total_sell(String p_ref_total_sell) {
            this.p_ref_total_sell = p_ref_total_sell;
        }

        public String getP_ref_wid() {
            return p_ref_wid;
        }

        public void setP_ref_wid(String p_ref_wid) {
            this.p_ref_wid = p_ref_wid;
        }

        public String getP_sex() {
            return p_sex;
        }

        public void setP_sex(String p_sex) {
            this.p_sex = p_sex;
        }

        public String getRefcode() {
            return refcode;
        }

        public void setRefcode(String refcode) {
            this.refcode = refcode;
        }

        public String getRefinfo() {
            return refinfo;
        }

        public void setRefinfo(String refinfo) {
            this.refinfo = refinfo;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }
    }

    /**
     * Holds the two string identifiers sellerid and settingid. No link between them is enforced,
     * and either may be null independently.
     */
    public static class SettingidsBean {
        private String sellerid;
        private String settingid;

        public String getSellerid() {
            return sellerid;
        }

        public void setSellerid(String sellerid) {
            this.sellerid = sellerid;
        }

        public String getSettingid() {
            return settingid;
        }

        public void setSettingid(String settingid) {
            this.settingid = settingid;
        }
    }

    /**
     * The setters are declared before the getters, which has no effect. p_count and p_total are
     * not checked against each other, so a nonzero total with a zero or missing count can be
     * represented.
     */
    public static class DepositCardInfo {
        private String p_count;
        private String p_total;

        public void setP_count(String p_count) {
            this.p_count = p_count;
        }

        public String getP_count() {
            return p_count;
        }

        public void setP_total(String p_total) {
            this.p_total = p_total;
        }

        public String getP_total() {
            return p_total;
        }
    }

    /**
     * Declared without static, unlike the other nested classes here. A CardBean can therefore only
     * be constructed through an existing Account (account.new CardBean()), and each instance keeps
     * a hidden reference to that Account.
     */
    public class CardBean {
        private String grade_id;
        private String grade_name;
        /**
         * CardBean repeats the p_ref_ fields as strings, so numeric use of p_ref_change_balance or
         * p_ref_total_integral requires parsing by the caller.
         */
        private String p_ref_cardno;
        private String p_ref_rebate_voucher;
        private String p_ref_change_balance;
        private String p_ref_total_integral;
        private String p_ref_total_sell;
        private String p_ref_maxdate;
        /**
         * p_qrcode_url is held as a plain string, and no URL syntax check is made before it
         * reaches callers.
         */
        private String p_qrcode_url;

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getP_ref_cardno() {
            return p_ref_cardno;
        }

        public void setP_ref_cardno(String p_ref_cardno) {
            this.p_ref_cardno = p_ref_cardno;
        }

        public String getP_ref_rebate_voucher() {
            return p_ref_rebate_voucher;
        }

        public void setP_ref_rebate_voucher(String p_ref_rebate_voucher) {
            this.p_ref_rebate_voucher = p_ref_rebate_voucher;
        }

        public String getP_ref_change_balance() {
            return p_ref_change_balance;
        }

        public void setP_ref_change_balance(String p_ref_change_balance) {
            this.p_ref_change_balance = p_ref_change_balance;
        }

        public String getP_ref_total_integral() {
            return p_ref_total_integral;
        }

        public void setP_ref_total_integral(String p_ref_total_integral) {
            this.p_ref_total_integral = p_ref_total_integral;
        }

        public String getP_ref_total_sell() {
            return p_ref_total_sell;
        }

        public void setP_ref_total_sell(String p_ref_total_sell) {
            this.p_ref_total_sell = p_ref_total_sell;
        }

        public String getP_ref_maxdate() {
            return p_ref_maxdate;
        }

        public void setP_ref_maxdate(String p_ref_maxdate) {
            this.p_ref_maxdate = p_ref_maxdate;
        }

        public String getP_qrcode_url() {
            return p_qrcode_url;
        }

        public void setP_qrcode_url(String p_qrcode_url) {
            this.p_qrcode_url = p_qrcode_url;
        }
    }

    /**
     * Static nested profile record. The fields typed Object (addr, area, area_home, login_account,
     * email, login_pay_password, name, username, birthday, portrait) accept any value, so callers
     * must check the runtime type before casting or calling String methods on them.
     */
    public static class UserInfoBean {

        private String avatar;
        /**
         * userId here is a separate field from Account's user_id. The two are set independently
         * and may hold different values.
         */
        private String userId;
        private Object addr;
        private Object area;
        private Object area_home;
        private Object login_account;
        private Object email;
        private String mobile;
        private String login_type;
        private Object login_pay_password;
        private Object name;
        private Object username;
        private Object birthday;
        private String reg_ip;
        /**
         * regtime is a String while birthday is an Object, so the two need different handling when
         * read.
         */
        private String regtime;
        private String sex;
        private Object portrait;
        /**
         * Primitive fields default to 0 or 0.0 when never set, so an unset point, change_balance
         * or r_voucher cannot be told apart from a real zero.
         */
        private int point;
        private String experience;
        /**
         * grade_id and grade_name here are separate from the fields of the same names in CardBean
         * and OfflineInfoBean, and this class never keeps the copies in step.
         */
        private String grade_id;
        private String grade_name;
        private String email_verify;
        /**
         * hideMobile is a separate field from mobile. Setting one does not update the other, and
         * nothing here derives one from the other.
         */
        private String hideMobile;
        /**
         * Held as a double, so decimal amounts may carry binary rounding error, and sums or
         * equality checks can be off by a small fraction.
         */
        private double change_balance;
        private double r_voucher;
        /**
         * coupon_nums is a string while point is an int, so the two need different handling.
         * Parsing coupon_nums must cope with null or non-numeric text.
         */
        private String coupon_nums;
        /**
         * The upper-case name is matched exactly by getSUCCESS and setSUCCESS. The field holds
         * text rather than a boolean, so any check on it is a string comparison that must allow
         * for null.
         */
        private String SUCCESS;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getAddr() {
            return addr;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getArea_home() {
            return area_home;
        }

        public void setArea_home(Object area_home) {
            this.area_home = area_home;
        }

        public Object getLogin_account() {
            return login_account;
        }

        public void setLogin_account(Object login_account) {
            this.login_account = login_account;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public Object getLogin_pay_password() {
            return login_pay_password;
        }

        public void setLogin_pay_password(Object login_pay_password) {
            this.login_pay_password = login_pay_password;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public String getReg_ip() {
            return reg_ip;
        }

        public void setReg_ip(String reg_ip) {
            this.reg_ip = reg_ip;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public Object getPortrait() {
            return portrait;
        }

        public void setPortrait(Object portrait) {
            this.portrait = portrait;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getEmail_verify() {
            return email_verify;
        }

        public void setEmail_verify(String email_verify) {
            this.email_verify = email_verify;
        }

        public String getHideMobile() {
            return hideMobile;
        }

        public void setHideMobile(String hideMobile) {
            this.hideMobile = hideMobile;
        }

        public double getChange_balance() {
            return change_balance;
        }

        public void setChange_balance(double change_balance) {
            this.change_balance = change_balance;
        }

        public double getR_voucher() {
            return r_voucher;
        }

        public void setR_voucher(double r_voucher) {
            this.r_voucher = r_voucher;
        }

        public String getCoupon_nums() {
            return coupon_nums;
        }

        public void setCoupon_nums(String coupon_nums) {
            this.coupon_nums = coupon_nums;
        }

        public String getSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(String SUCCESS) {
            this.SUCCESS = SUCCESS;
        }
    }
}

/*
 * Holds the data for a merchant home page as a tree of plain beans. The top-level StoreShopVO
 * carries shop images, an offline discount record, shop data, a rating summary, counters and a
 * list of goods entries. Each goods entry carries activity, presale and wholesale details plus its
 * SKU list. Most members are plain getters and setters with no state shared between objects. The
 * logic lives in four places: setOfflinepaybill_info replaces a null argument with an empty-string
 * placeholder, isActiveGoods and getDiscount turn a goods entry's prices into a ratio on a
 * ten-point scale, and getItemType puts every instance under view type 0 in a multi-item list
 * adapter.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.platform.home.bean.ActivityVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;

import java.util.List;

/**
 * Description:  商家首页VO
 */
public class StoreShopVO implements MultiItemEntity {

    private LogoImageBean logo_image;
    private DefaultImageIdBean defaultImageId;
    /**
     * Has no initializer, so it stays null until setOfflinepaybill_info runs; after any call to
     * that setter it is never null.
     */
    private OfflineDiscountInfo offlinepaybill_info;
    /**
     * Typed as ShopVO from this package, not the nested ShopdataBean declared further down, so the
     * getters available on it are ShopVO's.
     */
    private ShopVO shopdata;
    /**
     * Rating summary made of three parallel score groups; see ShopDsrDataBean for how their values
     * are typed.
     */
    private ShopDsrDataBean shopDsrData;
    /**
     * Primitive float, so it reads 0.0 rather than null when never set, and a missing value cannot
     * be told apart from a real zero.
     */
    private float score;
    private int now;
    private String title;
    /**
     * Declared as Object, so whatever structure is stored here reaches callers untyped and must be
     * type-checked before any cast.
     */
    private Object recommends;
    /**
     * These four counters are primitive ints and default to 0 when never set; nothing in this
     * class keeps them in step with show_all or with each other.
     */
    private int shop_fav;
    private int shop_count;
    private int new_count;
    private int promotion_count;
    private String settingid;
    private Rate rateList;
    /**
     * Goods entries for the page; null until setShow_all is called, so callers iterate only after
     * a null check.
     */
    private List<ShowAllBean> show_all;


    public ShopVO getShopdata() {
        return shopdata;
    }

    public void setShopdata(ShopVO shopdata) {
        this.shopdata = shopdata;
    }


    public LogoImageBean getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(LogoImageBean logo_image) {
        this.logo_image = logo_image;
    }


    public DefaultImageIdBean getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(DefaultImageIdBean defaultImageId) {
        this.defaultImageId = defaultImageId;
    }


    /**
     * Never stores null: a null argument is swapped for a fresh placeholder, and a non-null
     * argument is stored as the same reference without copying.
     */
    public void setOfflinepaybill_info(OfflineDiscountInfo offlinepaybill_info) {
        if(offlinepaybill_info == null) {
            // The placeholder sets prom_type and offlinepaybill_desc to "" so callers can read and
            // compare them without a null check; the placeholder's other fields keep whatever
            // OfflineDiscountInfo's constructor gives them.
            OfflineDiscountInfo info = new OfflineDiscountInfo();
            info.prom_type = "";
            info.offlinepaybill_desc = "";
            this.offlinepaybill_info =info;
        }else {
            this.offlinepaybill_info = offlinepaybill_info;
        }
    }

    /**
     * Returns null only if the setter has never been called; once it has, the result is either the
     * caller's object or the empty-string placeholder.
     */
    public OfflineDiscountInfo getOfflinepaybill_info() {
        return offlinepaybill_info;
    }

    public ShopDsrDataBean getShopDsrData() {
        return shopDsrData;
    }

    public void setShopDsrData(ShopDsrDataBean shopDsrData) {
        this.shopDsrData = shopDsrData;
    }



    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public Object getRecommends() {
        return recommends;
    }

    public void setRecommends(Object recommends) {
        this.recommends = recommends;
    }


    public int getShop_fav() {
        return shop_fav;
    }

    public void setShop_fav(int shop_fav) {
        this.shop_fav = shop_fav;
    }



    public int getShop_count() {
        return shop_count;
    }

    public void setShop_count(int shop_count) {
        this.shop_count = shop_count;
    }

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public int getPromotion_count() {
        return promotion_count;
    }

    public void setPromotion_count(int promotion_count) {
        this.promotion_count = promotion_count;
    }


    public String getSettingid() {
        return settingid;
    }

    public void setSettingid(String settingid) {
        this.settingid = settingid;
    }

    public Rate getRateList() {
        return rateList;
    }

    public void setRateList(Rate rateList) {
        this.rateList = rateList;
    }


    /**
     * Returns the stored list reference itself, so changes a caller makes to the list are seen by
     * every other holder of this object.
     */
    public List<ShowAllBean> getShow_all() {
        return show_all;
    }

    /**
     * Stores the given reference as is, including null; a later change to the caller's list also
     * shows up here.
     */
    public void setShow_all(List<ShowAllBean> show_all) {
        this.show_all = show_all;
    }

    /**
     * Constant 0 for every instance, so a multi-item adapter that picks layouts by this value
     * gives every StoreShopVO the same view type; a second layout would need this to return a
     * different value.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Image references held as plain strings with no checks; the sample values in the comment
     * below are opaque identifiers, and show_shop_logo has no sample and is set separately from
     * shop_logo.
     */
    public static class LogoImageBean {
        /**
         * shop_logo : b39ca8593fd5a2069edd2f828b8ed4c3
         * shop_back : 9e4f0ae53be93a26f4d5c6ec85676530
         * shop_qrcode : 234e0ca0892b783cce825fa9698a8e75
         */

        private String shop_logo;
        private String shop_back;
        private String shop_qrcode;
        /**
         * Independent of shop_logo: setting either one leaves the other unchanged, so callers
         * choose which of the two to display.
         */
        private String show_shop_logo;

        public String getShow_shop_logo() {
            return show_shop_logo;
        }

        public void setShow_shop_logo(String show_shop_logo) {
            this.show_shop_logo = show_shop_logo;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getShop_back() {
            return shop_back;
        }

        public void setShop_back(String shop_back) {
            this.shop_back = shop_back;
        }

        public String getShop_qrcode() {
            return shop_qrcode;
        }

        public void setShop_qrcode(String shop_qrcode) {
            this.shop_qrcode = shop_qrcode;
        }
    }


    /**
     * Groups four image variants under the fields L, M, S and T. Each variant bean has the same
     * four string fields, so code written for one variant can be mirrored for the others.
     */
    public static class DefaultImageIdBean {
        /**
         * L : {"height":"1440","sysitem":"0","title":"店头照.jpg","width":"1136"}
         * M : {"height":"1024","sysitem":"0","title":"店头照.jpg","width":"1024"}
         * S : {"height":"1080","sysitem":"0","title":"店头照.jpg","width":"1067"}
         * T : {"height":"1080","sysitem":"0","title":"店头照.jpg","width":"1067"}
         */

        private LBean L;
        private MBean M;
        private SBean S;
        private TBean T;

        public LBean getL() {
            return L;
        }

        public void setL(LBean L) {
            this.L = L;
        }

        public MBean getM() {
            return M;
        }

        public void setM(MBean M) {
            this.M = M;
        }

        public SBean getS() {
            return S;
        }

        public void setS(SBean S) {
            this.S = S;
        }

        public TBean getT() {
            return T;
        }

        public void setT(TBean T) {
            this.T = T;
        }

        /**
         * Width and height are strings, as in the sample "1440" and "1136". Numeric use needs
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        public static class LBean {
            /**
             * height : 1440
             * sysitem : 0
             * title : 店头照.jpg
             * width : 1136
             */

            private String height;
            private String sysitem;
            private String title;
            private String width;

            /**
             * Getter order differs from field order; this has no effect on behaviour.
             */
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSysitem() {
                return sysitem;
            }

            public void setSysitem(String sysitem) {
                this.sysitem = sysitem;
            }
        }

        /**
         * Same shape as LBean but a separate type, so an LBean cannot be assigned here and shared
         * handling must be written per class or copied field by field.
         */
        public static class MBean {
            /**
             * height : 1024
             * sysitem : 0
             * title : 店头照.jpg
             * width : 1024
             */

            private String height;
            private String sysitem;
            private String title;
            private String width;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSysitem() {
                return sysitem;
            }

            public void setSysitem(String sysitem) {
                this.sysitem = sysitem;
            }
        }

        /**
         * Same four string fields as the other variants; the sample shows the same 1080 by 1067
         * size as TBean, yet the two stay distinct types.
         */
        public static class SBean {
            /**
             * height : 1080
             * sysitem : 0
             * title : 店头照.jpg
             * width : 1067
             */

            private String height;
            private String sysitem;
            private String title;
            private String width;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSysitem() {
                return sysitem;
            }

            public void setSysitem(String sysitem) {
                this.sysitem = sysitem;
            }
        }

        /**
         * Identical in structure to SBean; any field added to one variant is not picked up by the
         * others.
         */
        public static class TBean {
            /**
             * height : 1080
             * sysitem : 0
             * title : 店头照.jpg
             * width : 1067
             */

            private String height;
            private String sysitem;
            private String title;
            private String width;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSysitem() {
                return sysitem;
            }

            public void setSysitem(String sysitem) {
                this.sysitem = sysitem;
            }
        }
    }


    /**
     * Three parallel groups, each keyed by the same four aspects: tally, attitude, delivery speed
     * and store. The suffixes _dsr, _score_com and _score_all tell the groups apart, and any of
     * the three can be null when never set.
     */
    public static class ShopDsrDataBean {
        /**
         * countDsr : {"tally_dsr":"4.17","attitude_dsr":"4.27","delivery_speed_dsr":"4.27","store_dsr":"4.45","total_dsr":4.29,"total_int":4}
         * countCom : {"tally_score_com":"5","attitude_score_com":"5","delivery_speed_score_com":"5","store_score_com":"5"}
         * countAll : {"tally_score_all":"4","attitude_score_all":"4","delivery_speed_score_all":"4","store_score_all":"5"}
         */

        private CountDsrBean countDsr;
        private CountComBean countCom;
        private CountAllBean countAll;

        public CountDsrBean getCountDsr() {
            return countDsr;
        }

        public void setCountDsr(CountDsrBean countDsr) {
            this.countDsr = countDsr;
        }

        public CountComBean getCountCom() {
            return countCom;
        }

        public void setCountCom(CountComBean countCom) {
            this.countCom = countCom;
        }

        public CountAllBean getCountAll() {
            return countAll;
        }

        public void setCountAll(CountAllBean countAll) {
            this.countAll = countAll;
        }

        /**
         * Per-aspect values arrive as strings such as "4.17", while total_dsr is a double and
         * total_int an int. Nothing in this class derives one total from the other or from the
         * aspect scores, so each must be set on its own.
         */
        public static class CountDsrBean {
            /**
             * tally_dsr : 4.17
             * attitude_dsr : 4.27
             * delivery_speed_dsr : 4.27
             * store_dsr : 4.45
             * total_dsr : 4.29
             * total_int : 4
             */

            private String tally_dsr;
            private String attitude_dsr;
            private String delivery_speed_dsr;
            private String store_dsr;
            /**
             * Numeric, unlike the four aspect fields above, so it can be shown or compared without
             * parsing; it defaults to 0.0 when never set.
             */
            private double total_dsr;
            /**
             * Sample value 4 beside total_dsr 4.29; the class stores whatever is set and does not
             * compute it.
             */
            private int total_int;

            public String getTally_dsr() {
                return tally_dsr;
            }

            public void setTally_dsr(String tally_dsr) {
                this.tally_dsr = tally_dsr;
            }

            public String getAttitude_dsr() {
                return attitude_dsr;
            }

            public void setAttitude_dsr(String attitude_dsr) {
                this.attitude_dsr = attitude_dsr;
            }

            public String getDelivery_speed_dsr() {
                return delivery_speed_dsr;
            }

            public void setDelivery_speed_dsr(String delivery_speed_dsr) {
                this.delivery_speed_dsr = delivery_speed_dsr;
            }

            public String getStore_dsr() {
                return store_dsr;
            }

            public void setStore_dsr(String store_dsr) {
                this.store_dsr = store_dsr;
            }

            public double getTotal_dsr() {
                return total_dsr;
            }

            public void setTotal_dsr(double total_dsr) {
                this.total_dsr = total_dsr;
            }

            public int getTotal_int() {
                return total_int;
            }

            public void setTotal_int(int total_int) {
                this.total_int = total_int;
            }
        }

        /**
         * All four scores are strings holding whole numbers in the sample, such as "5", so
         * comparing them numerically needs parsing first.
         */
        public static class CountComBean {
            /**
             * tally_score_com : 5
             * attitude_score_com : 5
             * delivery_speed_score_com : 5
             * store_score_com : 5
             */

            private String tally_score_com;
            private String attitude_score_com;
            private String delivery_speed_score_com;
            private String store_score_com;

            public String getTally_score_com() {
                return tally_score_com;
            }

            public void setTally_score_com(String tally_score_com) {
                this.tally_score_com = tally_score_com;
            }

            public String getAttitude_score_com() {
                return attitude_score_com;
            }

            public void setAttitude_score_com(String attitude_score_com) {
                this.attitude_score_com = attitude_score_com;
            }

            public String getDelivery_speed_score_com() {
                return delivery_speed_score_com;
            }

            public void setDelivery_speed_score_com(String delivery_speed_score_com) {
                this.delivery_speed_score_com = delivery_speed_score_com;
            }

            public String getStore_score_com() {
                return store_score_com;
            }

            public void setStore_score_com(String store_score_com) {
                this.store_score_com = store_score_com;
            }
        }

        /**
         * Same four aspects as CountComBean with the suffix _score_all; the sample values "4",
         * "4", "4" and "5" are strings, not ints.
         */
        public static class CountAllBean {
            /**
             * tally_score_all : 4
             * attitude_score_all : 4
             * delivery_speed_score_all : 4
             * store_score_all : 5
             */

            private String tally_score_all;
            private String attitude_score_all;
            private String delivery_speed_score_all;
            private String store_score_all;

            public String getTally_score_all() {
                return tally_score_all;
            }

            public void setTally_score_all(String tally_score_all) {
                this.tally_score_all = tally_score_all;
            }

            public String getAttitude_score_all() {
                return attitude_score_all;
            }

            public void setAttitude_score_all(String attitude_score_all) {
                this.attitude_score_all = attitude_score_all;
            }

            public String getDelivery_speed_score_all() {
                return delivery_speed_score_all;
            }

            public void setDelivery_speed_score_all(String delivery_speed_score_all) {
                this.delivery_speed_score_all = delivery_speed_score_all;
            }

            public String getStore_score_all() {
                return store_score_all;
            }

            public void setStore_score_all(String store_score_all) {
                this.store_score_all = store_score_all;
            }
        }
    }


    /**
     * userId is a String even though the sample shows 88, while grade_name and grade_id are ints,
     * matching the sample values 0 and 9.
     */
    public static class UserInfoBean {
        /**
         * userId : 88
         * grade_name : 0
         * grade_id : 9
         */

        private String userId;
        /**
         * Has no sample value and no checks; it defaults to null when never set.
         */
        private String mobile;
        private int grade_name;
        private int grade_id;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(int grade_name) {
            this.grade_name = grade_name;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }
    }


    /**
     * Coordinates, operating hours and average price are kept as strings (sample longitude
     * "121.548901", hours "00:31", price "0.00"), while shop_id, open_time and is_locate are ints
     * and distance is a double.
     */
    public static class ShopdataBean {
        /**
         * shop_id : 3
         * shop_descript :
         * shop_type : self
         * status : active
         * open_time : 1
         * shop_longitude : 121.548901
         * shop_latitude : 31.12067
         * operate_start_time : 00:31
         * operate_end_time : 00:31
         * shop_avg_price : 0.00
         * sellerid :
         * settingid :
         * checkbill_status : null
         * checkbill_tag : 1
         * national_ornot : null
         * shoptype : self
         * distance : 3.72704601E8
         * is_locate : 0
         */

        private int shop_id;
        /**
         * shop_name and shopname are separate fields with separate setters, so setting one leaves
         * the other null; the same holds for shop_type and shoptype.
         */
        private String shop_name;
        private String shop_descript;
        private String shop_type;
        private String status;
        private int open_time;
        private String shop_logo;
        private String shop_area;
        private String shop_addr;
        /**
         * Coordinates are strings, so any distance or map calculation must parse them, for example
         * with Double.parseDouble, which throws on null or non-numeric text.
         */
        private String shop_longitude;
        private String shop_latitude;
        private String shop_bmobile;
        private String operate_start_time;
        private String operate_end_time;
        private String shop_avg_price;
        private String sellerid;
        /**
         * A settingid field also exists on the outer StoreShopVO; the two are stored independently
         * and never copied between each other.
         */
        private String settingid;
        /**
         * The sample shows null here, so even though the field is a String, callers check for null
         * before comparing it.
         */
        private String checkbill_status;
        private String checkbill_tag;
        private String mobile;
        private String national_ornot;
        private String shopname;
        private String shoptype;
        private String detail_logo;
        /**
         * The sample 3.72704601E8 is written in exponent form; getDistance returns the stored
         * double with no scaling or rounding.
         */
        private double distance;
        private int is_locate;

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

        public String getShop_descript() {
            return shop_descript;
        }

        public void setShop_descript(String shop_descript) {
            this.shop_descript = shop_descript;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getOpen_time() {
            return open_time;
        }

        public void setOpen_time(int open_time) {
            this.open_time = open_time;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getShop_area() {
            return shop_area;
        }

        public void setShop_area(String shop_area) {
            this.shop_area = shop_area;
        }

        public String getShop_addr() {
            return shop_addr;
        }

        public void setShop_addr(String shop_addr) {
            this.shop_addr = shop_addr;
        }

        public String getShop_longitude() {
            return shop_longitude;
        }

        public void setShop_longitude(String shop_longitude) {
            this.shop_longitude = shop_longitude;
        }

        public String getShop_latitude() {
            return shop_latitude;
        }

        public void setShop_latitude(String shop_latitude) {
            this.shop_latitude = shop_latitude;
        }

        public String getShop_bmobile() {
            return shop_bmobile;
        }

        public void setShop_bmobile(String shop_bmobile) {
            this.shop_bmobile = shop_bmobile;
        }

        public String getOperate_start_time() {
            return operate_start_time;
        }

        public void setOperate_start_time(String operate_start_time) {
            this.operate_start_time = operate_start_time;
        }

        public String getOperate_end_time() {
            return operate_end_time;
        }

        public void setOperate_end_time(String operate_end_time) {
            this.operate_end_time = operate_end_time;
        }

        public String getShop_avg_price() {
            return shop_avg_price;
        }

        public void setShop_avg_price(String shop_avg_price) {
            this.shop_avg_price = shop_avg_price;
        }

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

        public String getCheckbill_status() {
            return checkbill_status;
        }

        public void setCheckbill_status(String checkbill_status) {
            this.checkbill_status = checkbill_status;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCheckbill_tag() {
            return checkbill_tag;
        }

        public void setCheckbill_tag(String checkbill_tag) {
            this.checkbill_tag = checkbill_tag;
        }

        public String getNational_ornot() {
            return national_ornot;
        }

        public void setNational_ornot(String national_ornot) {
            this.national_ornot = national_ornot;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShoptype() {
            return shoptype;
        }

        public void setShoptype(String shoptype) {
            this.shoptype = shoptype;
        }

        public String getDetail_logo() {
            return detail_logo;
        }

        public void setDetail_logo(String detail_logo) {
            this.detail_logo = detail_logo;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getIs_locate() {
            return is_locate;
        }

        public void setIs_locate(int is_locate) {
            this.is_locate = is_locate;
        }
    }


    /**
     * One goods entry on the page. Its price fields feed isActiveGoods and getDiscount, and its
     * activity, presale and wholesale details are held as separate objects that can each be null.
     */
    public static class ShowAllBean {
        /**
         * preshellDetail : 预售详情
         * batchpriceDetail : 批发详情
         */

        private String basePrice;  //当商品处于秒杀,拼购等营销活动时,需要一个单价字段.
        private ActivityVO activityDetail;
        private PreSaleVO preshellDetail;
        private BatchpriceVO batchpriceDetail;





        private String item_id;
        private String shop_id;
        private String sell_area;
        private String title;
        private String sub_title;
        /**
         * Primitive doubles that default to 0.0 when never set, a value getDiscount uses as the
         * reference price for non-activity items.
         */
        private double mkt_price;  // 原价
        private double price;       // 售价(销售价)
        private String image_default_id;   //主商品图片

        private int is_selfshop;
        private int is_oversea;// 是否海外购商品
        private int sold_quantity;    //  已卖出
        /**
         * Stock and frozen stock are stored separately, and nothing here subtracts freez from
         * store, so callers that need the available quantity compute it themselves.
         */
        private int store;   // store 库存
        private int freez;   //   freez 冻结库存
        private String recommend_status;
        private String publish_status;    //    publish_status  商品上下架状态
        private int meal_type;
        /**
         * Untyped Objects, so their runtime type must be checked before casting.
         */
        private Object country_id;
        private Object country_image;
        /**
         * SKU list for this entry; null until setSku is called, and each SkuBean keeps its prices
         * as strings, unlike this class.
         */
        private List<SkuBean> sku;
        private int point_rate;

        private int is_freeshipment;
        private String shop_cat_id;
        // 是否为活动商品
        public boolean isActiveGoods() {
            // TextUtils.isEmpty is true for both null and "", so the entry counts as an activity
            // item only when basePrice has at least one character. Whitespace-only text such as "
            // " also counts, and getDiscount would then fail to parse it.
            return !TextUtils.isEmpty(basePrice);
        }

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        public ActivityVO getActivityDetail() {
            return activityDetail;
        }

        public void setActivityDetail(ActivityVO activityDetail) {
            this.activityDetail = activityDetail;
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

        public int getPoint_rate() {
            return point_rate;
        }

        public void setPoint_rate(int point_rate) {
            this.point_rate = point_rate;
        }

        public int getIs_freeshipment() {
            return is_freeshipment;
        }

        public void setIs_freeshipment(int is_freeshipment) {
            this.is_freeshipment = is_freeshipment;
        }


        public String getShop_cat_id() {
            return shop_cat_id;
        }

        public void setShop_cat_id(String shop_cat_id) {
            this.shop_cat_id = shop_cat_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getSell_area() {
            return sell_area;
        }

        public void setSell_area(String sell_area) {
            this.sell_area = sell_area;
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

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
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

        public String getImage_default_id() {
            return image_default_id;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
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

        public int getSold_quantity() {
            return sold_quantity;
        }

        public void setSold_quantity(int sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }


        public int getFreez() {
            return freez;
        }

        public void setFreez(int freez) {
            this.freez = freez;
        }

        public String getRecommend_status() {
            return recommend_status;
        }

        public void setRecommend_status(String recommend_status) {
            this.recommend_status = recommend_status;
        }

        public String getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(String publish_status) {
            this.publish_status = publish_status;
        }

        public int getMeal_type() {
            return meal_type;
        }

        public void setMeal_type(int meal_type) {
            this.meal_type = meal_type;
        }

        public Object getCountry_id() {
            return country_id;
        }

        public void setCountry_id(Object country_id) {
            this.country_id = country_id;
        }

        public Object getCountry_image() {
            return country_image;
        }

        public void setCountry_image(Object country_image) {
            this.country_image = country_image;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }


        // 判断商家首页打折
        public double getDiscount() {
            // Both locals are filled in either branch, so the division below always has a value
            // from one of the two reference prices.
            double afterPrice;
            double originPrice;
            // Activity items compare the selling price against basePrice, and other items compare
            // it against mkt_price; afterPrice is the same getPrice() value in both branches.
            if(isActiveGoods()) {
                afterPrice = getPrice();
                // Double.parseDouble throws NumberFormatException for non-numeric text such as
                // "abc"; isActiveGoods has already ruled out null and "", so those two cases never
                // reach this call.
                originPrice = Double.parseDouble(basePrice);
            }else {
                afterPrice = getPrice();
                originPrice = getMkt_price();
            }
           // Scales the price ratio to tenths. Price 15 with basePrice "20" gives 15 / 20 * 10 =
           // 7.5, price 8 with mkt_price 10 gives 8.0, and equal prices give 10.0. A zero
           // reference price, which mkt_price is when never set, yields Infinity, or NaN when
           // price is also 0, without any exception. The result is not rounded.
           return afterPrice / originPrice * 10;
        }

        /**
         * Prices here are strings such as "0.11" and "0.22", while ShowAllBean keeps its prices as
         * doubles, so comparing an SKU with its parent entry needs parsing first.
         */
        public static class SkuBean {
            /**
             * item_id : 5291
             * spec_desc : a:337;
             * spec_info : 七谷碧玉粥
             * sku_id : 157675
             * title : 七谷碧玉粥
             * price : 0.11
             * mkt_price : 0.22
             * weight : 237
             * properties : null
             */

            private int item_id;
            /**
             * spec_desc, spec_info and properties are untyped Objects. The sample shows strings
             * for the first two and null for properties, so callers check the runtime type before
             * casting.
             */
            private Object spec_desc;
            private Object spec_info;
            /**
             * item_id and sku_id are ints here, but item_id is a String in ShowAllBean, so
             * matching an SKU to its goods entry needs a conversion on one side.
             */
            private int sku_id;
            private String title;
            private String price;
            private String mkt_price;
            /**
             * Stored as a string, as in the sample "237", with no unit attached in this class.
             */
            private String weight;
            private Object properties;

            public int getItem_id() {
                return item_id;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public Object getSpec_desc() {
                return spec_desc;
            }

            public void setSpec_desc(Object spec_desc) {
                this.spec_desc = spec_desc;
            }

            public Object getSpec_info() {
                return spec_info;
            }

            public void setSpec_info(Object spec_info) {
                this.spec_info = spec_info;
            }

            public int getSku_id() {
                return sku_id;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMkt_price() {
                return mkt_price;
            }

            public void setMkt_price(String mkt_price) {
                this.mkt_price = mkt_price;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public Object getProperties() {
                return properties;
            }

            public void setProperties(Object properties) {
                this.properties = properties;
            }
        }
    }


}

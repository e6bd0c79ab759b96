/*
 * Pure data holder for one category-listing result: brand entries, category entries with nested
 * sub-categories, item entries, and two scalar values, haspage and curtab. There is no logic
 * beyond getters and setters, and no method touches a field other than its own. The nested classes
 * are static, so each can be created on its own without an outer instance. One Gson annotation
 * ties the sub-category list to a fixed numeric JSON key. Several item fields are typed Object or
 * String where the sample shows null or decimal text, which leaves conversion to the caller.
 */
package com.obvario.ecstore.features.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryClassesInfo {

    private List<BrandDataBean> brandData;
    private List<CatListBean> catList;
    /**
     * Stored as a plain int; nothing in this class interprets its value.
     */
    private int haspage;
    private String curtab;
    /**
     * Item entries as listed; no sorting or filtering happens here.
     */
    private List<ItemListBean> itemList;


    public int getHaspage() {
        return haspage;
    }

    public void setHaspage(int haspage) {
        this.haspage = haspage;
    }

    public String getCurtab() {
        return curtab;
    }

    public void setCurtab(String curtab) {
        this.curtab = curtab;
    }

    public List<BrandDataBean> getBrandData() {
        return brandData;
    }

    public void setBrandData(List<BrandDataBean> brandData) {
        this.brandData = brandData;
    }

    public List<CatListBean> getCatList() {
        return catList;
    }

    public void setCatList(List<CatListBean> catList) {
        this.catList = catList;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Unlike the inner classes in CategoryBean, this one is static, so new BrandDataBean() works
     * without an enclosing object.
     */
    public static class BrandDataBean {
        /**
         * brand_id : 4361
         * brand_name : 福瑞达
         */

        private int brand_id;
        private String brand_name;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }

    public static class CatListBean {

        private String cat_name;
        private int cat_id;
        /**
         * Gson reads and writes this list under the literal JSON key "7543" rather than the field
         * name. An entry whose sub-list sits under any other key leaves subCats null, so callers
         * must null-check it.
         */
        @SerializedName("7543")
        private List<_$7543Bean> subCats;

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        /**
         * The accessor names follow the annotated key, not the field. Both read and write subCats,
         * and Gson binds through the field and its annotation, not through these methods.
         */
        public List<_$7543Bean> get_$7543() {
            return subCats;
        }

        public void set_$7543(List<_$7543Bean> subCats) {
            this.subCats = subCats;
        }

        /**
         * Element type of subCats. parent_id is an int that can be matched against the outer
         * cat_id, but no code here links the two.
         */
        public static class _$7543Bean {
            /**
             * cat_id : 7543
             * cat_name : 米面
             * parent_id : 7061
             * order_sort : 0
             */

            private int cat_id;
            private String cat_name;
            private int parent_id;
            private int order_sort;

            public int getCat_id() {
                return cat_id;
            }

            public void setCat_id(int cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public int getOrder_sort() {
                return order_sort;
            }

            public void setOrder_sort(int order_sort) {
                this.order_sort = order_sort;
            }
        }
    }

    /**
     * One listed item. Prices arrive as decimal text (mkt_price "40.00", price "35.00"), so any
     * arithmetic on them needs parsing first. Several fields that are null in the sample are typed
     * Object or String so they can hold that null.
     */
    public static class ItemListBean {
        /**
         * gid : 29709212
         * item_id : 2000000294589
         * shop_id : 4097
         * modified_time : 1473440576
         * shop_cat_id : 3,40,44
         * title : (JJ)北越长香米
         * mkt_price : 40.00
         * image_default_id : ee6bbc16791e28a62e066d83daab3cbd
         * is_selfshop : true
         * spec_desc : null
         * is_freeshipment : 0
         * is_oversea : 0
         * activity_price : null
         * point_rate : 1
         * sell_area : CN
         * is_sup : 0
         * barcode : 264559
         * country_id : null
         * publish_status : onsale
         * recommend_status : approve
         * comprehensive : 51
         * order_sort : 0
         * price : 35.00
         * nopeisong : 0
         * zhenstore : 0
         * sku_id : 2000000841029
         * rule_tag : []
         * sold_quantity 销量
         */

        private int sold_quantity;
        private int gid;
        /**
         * A long is required here: the sample 2000000294589 exceeds the int maximum of 2147483647.
         */
        private long item_id;
        private int shop_id;
        private int modified_time;
        /**
         * Kept as the raw text, for example "3,40,44"; nothing here splits it into separate ids.
         */
        private String shop_cat_id;
        private String title;
        private String mkt_price;
        private String image_default_id;
        private int is_selfshop;
        private Object spec_desc;
        private int is_freeshipment;
        private int is_oversea;
        /**
         * A String so it can stay null, as in the sample; callers must check for null before
         * parsing it as a price.
         */
        private String activity_price;
        private int point_rate;
        private String sell_area;
        private int is_sup;
        private String barcode;
        private Object country_id;
        private String publish_status;
        private String recommend_status;
        private int comprehensive;
        private int order_sort;
        private String price;
        private int nopeisong;
        private int zhenstore;
        /**
         * Also long, since the sample 2000000841029 is above 2147483647.
         */
        private long sku_id;
        /**
         * The element type is unknown, so readers get elements only as Object. The sample shows an
         * empty list.
         */
        private List<?> rule_tag;
        /**
         * country_image, like spec_desc and country_id, is an untyped Object, and callers must
         * inspect its runtime type.
         */
        private Object country_image;

        public int getSold_quantity() {
            return sold_quantity;
        }

        public void setSold_quantity(int sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public Object getCountry_image() {
            return country_image;
        }

        public void setCountry_image(Object country_image) {
            this.country_image = country_image;
        }

        public long getItem_id() {
            return item_id;
        }

        /**
         * The parameter is an int that is widened to long on assignment, so values set through
         * this method stay within int range, even though the getter returns a long.
         */
        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public int getModified_time() {
            return modified_time;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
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

        public String getMkt_price() {
            return mkt_price;
        }

        public void setMkt_price(String mkt_price) {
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

        public Object getSpec_desc() {
            return spec_desc;
        }

        public void setSpec_desc(Object spec_desc) {
            this.spec_desc = spec_desc;
        }

        public int getIs_freeshipment() {
            return is_freeshipment;
        }

        public void setIs_freeshipment(int is_freeshipment) {
            this.is_freeshipment = is_freeshipment;
        }

        public int getIs_oversea() {
            return is_oversea;
        }

        public void setIs_oversea(int is_oversea) {
            this.is_oversea = is_oversea;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(String activity_price) {
            this.activity_price = activity_price;
        }

        public int getPoint_rate() {
            return point_rate;
        }

        public void setPoint_rate(int point_rate) {
            this.point_rate = point_rate;
        }

        public String getSell_area() {
            return sell_area;
        }

        public void setSell_area(String sell_area) {
            this.sell_area = sell_area;
        }

        public int getIs_sup() {
            return is_sup;
        }

        public void setIs_sup(int is_sup) {
            this.is_sup = is_sup;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public Object getCountry_id() {
            return country_id;
        }

        public void setCountry_id(Object country_id) {
            this.country_id = country_id;
        }

        public String getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(String publish_status) {
            this.publish_status = publish_status;
        }

        public String getRecommend_status() {
            return recommend_status;
        }

        public void setRecommend_status(String recommend_status) {
            this.recommend_status = recommend_status;
        }

        public int getComprehensive() {
            return comprehensive;
        }

        public void setComprehensive(int comprehensive) {
            this.comprehensive = comprehensive;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getNopeisong() {
            return nopeisong;
        }

        public void setNopeisong(int nopeisong) {
            this.nopeisong = nopeisong;
        }

        public int getZhenstore() {
            return zhenstore;
        }

        public void setZhenstore(int zhenstore) {
            this.zhenstore = zhenstore;
        }

        public long getSku_id() {
            return sku_id;
        }

        /**
         * As with setItem_id, an int argument is widened to long, so this setter cannot store an
         * id such as 2000000841029.
         */
        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public List<?> getRule_tag() {
            return rule_tag;
        }

        public void setRule_tag(List<?> rule_tag) {
            this.rule_tag = rule_tag;
        }
    }
}

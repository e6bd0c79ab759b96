/*
 * Holds four optional groups (a promotion flag pair, discount entries, extra categories and plain
 * categories) and flattens them into one list of Category objects. The work happens in
 * getCategoryList, which reads the groups through their getters and tags each Category with an int
 * code that marks its source. Promotion and discount groups become one header Category each, with
 * their entries as sub-categories. Extra and plain categories are added flat, without headers. The
 * four nested bean classes are non-static inner classes, so creating one with new needs an
 * enclosing CategoryBean instance.
 */
package com.obvario.ecstore.features.bean;

import com.obvario.ecstore.features.bean.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryBean {

    /**
     * promotion : {"activity":true,"batchprice":false}
     * xydiscount : [{"BillNo":"0016371","PopTitle":"满2件95折"},{"BillNo":"0016369","PopTitle":"满1件即送136"},{"BillNo":"0016370","PopTitle":"满6件8折"}]
     */

    private PromotionBean promotion;
    private List<CatBean> cat;
    private List<XydiscountBean> xydiscount;
    private List<ExtCatBean> ext_cat;

    /**
     * Builds a new list on every call and keeps no cache, so changes to the groups show up on the
     * next call. The order is fixed: promotion header (1), discount header (4), extra categories
     * (6), then plain categories (0). Example: promotion {activity:true, batchprice:false}, the
     * three sample discounts, a null ext_cat and two cat entries give four top-level items:
     * Category(1) with one child Category(2), Category(4) with three children Category(5), then
     * two Category(0).
     */
    public List<Category> getCategoryList() {
        List<Category> categoryList = new ArrayList<>();
        PromotionBean promotionBean = getPromotion();
        // A null promotion adds no header at all. A present promotion whose two flags are both
        // false still adds the Category(1) header, with an empty sub-list.
        if (promotionBean != null) {
            Category mPromotion = new Category(1);
            categoryList.add(mPromotion);
            List<Category> xCategoryList = new ArrayList<>();
            if (promotionBean.isActivity()) xCategoryList.add(new Category(2));
            if (promotionBean.isBatchprice()) xCategoryList.add(new Category(3));
            mPromotion.setSubCategory(xCategoryList);
        }
        List<XydiscountBean> xydiscountBeanList = getXydiscount();
        // Unlike the promotion branch, a null or empty discount list adds no header, so
        // Category(4) never appears without children.
        if (xydiscountBeanList != null && xydiscountBeanList.size() != 0) {
            Category xydiscount = new Category(4);
            categoryList.add(xydiscount);
            List<Category> xydiscountList = new ArrayList<>();
            for (XydiscountBean bean : xydiscountBeanList) {
                Category subCategory = new Category(5);
                subCategory.setId(bean.getBillNo());
                subCategory.setName(bean.getPopTitle());
                // labledescribe is carried into the description as it is, so it is null whenever
                // the bean never had it set.
                subCategory.setDescription(bean.getLabledescribe());
                xydiscountList.add(subCategory);
            }
            xydiscount.setSubCategory(xydiscountList);
        }

        List<ExtCatBean> extCatList = getExt_cat();
        // Extra categories go straight into the top-level list with no parent, always after the
        // discount header and before the plain categories.
        if(extCatList != null && extCatList.size() != 0){
            for (ExtCatBean bean : extCatList) {
                Category category = new Category(6);
                category.setId(bean.getCode());
                category.setName(bean.getName());
                categoryList.add(category);
            }
        }
        List<CatBean> catBeanList = getCat();
        if (catBeanList != null && catBeanList.size() != 0) {
            for (CatBean bean : catBeanList) {
                // Plain categories get code 0. Only cat_id and cat_name are copied; every other
                // CatBean field is ignored here.
                Category category = new Category(0);
                category.setId(bean.getCat_id());
                category.setName(bean.getCat_name());
                categoryList.add(category);
            }
        }
        return categoryList;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public List<CatBean> getCat() {
        return cat;
    }

    public void setCat(List<CatBean> cat) {
        this.cat = cat;
    }

    public List<XydiscountBean> getXydiscount() {
        return xydiscount;
    }

    public void setXydiscount(List<XydiscountBean> xydiscount) {
        this.xydiscount = xydiscount;
    }

    public List<ExtCatBean> getExt_cat() {
        return ext_cat;
    }

    public void setExt_cat(List<ExtCatBean> ext_cat) {
        this.ext_cat = ext_cat;
    }

    /**
     * Two flags that decide which children the promotion header gets: activity adds Category(2)
     * and batchprice adds Category(3), in that order.
     */
    public class PromotionBean {
        /**
         * activity : true
         * batchprice : false
         */

        private boolean activity;
        /**
         * Both flags default to false when never set, so an untouched PromotionBean still yields a
         * header with no children.
         */
        private boolean batchprice;

        public boolean isBatchprice() {
            return batchprice;
        }

        public void setBatchprice(boolean batchprice) {
            this.batchprice = batchprice;
        }

        public boolean isActivity() {
            return activity;
        }

        public void setActivity(boolean activity) {
            this.activity = activity;
        }
    }

    public class XydiscountBean {
        /**
         * BillNo : 0016371
         * PopTitle : 满2件95折
         */

        private String BillNo;
        private String popTitle;
        /**
         * Read only by getCategoryList, where it becomes the sub-category description.
         */
        private String labledescribe;

        public String getBillNo() {
            return BillNo;
        }

        public void setBillNo(String BillNo) {
            this.BillNo = BillNo;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public void setPopTitle(String PopTitle) {
            this.popTitle = PopTitle;
        }

        public String getLabledescribe() {
            return labledescribe;
        }

        public void setLabledescribe(String labledescribe) {
            this.labledescribe = labledescribe;
        }
    }

    /**
     * Most of these fields are only carried: getCategoryList reads cat_id and cat_name and nothing
     * else.
     */
    public class CatBean {
        /**
         * cat_id : 2000000035925
         * shop_id : 8371
         * parent_id : 0
         * cat_path :
         * level : 0
         * is_leaf : 0
         * cat_name : 米面
         * order_sort : 0
         * modified_time : 1464854408
         * disabled : 0
         * is_hot : 1
         * cat_picture :
         * category_code : null
         */

        private String cat_id;
        private int shop_id;
        private int parent_id;
        private String cat_path;
        /**
         * level is typed String even though the sample shows a bare 0, so callers compare it as
         * text.
         */
        private String level;
        private int is_leaf;
        private String cat_name;
        private int order_sort;
        private int modified_time;
        private int disabled;
        private int is_hot;
        private String cat_picture;
        private String category_code;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getCat_path() {
            return cat_path;
        }

        public void setCat_path(String cat_path) {
            this.cat_path = cat_path;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getIs_leaf() {
            return is_leaf;
        }

        public void setIs_leaf(int is_leaf) {
            this.is_leaf = is_leaf;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public int getModified_time() {
            return modified_time;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public String getCat_picture() {
            return cat_picture;
        }

        public void setCat_picture(String cat_picture) {
            this.cat_picture = cat_picture;
        }

        public String getCategory_code() {
            return category_code;
        }

        public void setCategory_code(String category_code) {
            this.category_code = category_code;
        }
    }

    /**
     * code becomes the Category id and name becomes its name when flattened in getCategoryList.
     */
    public class ExtCatBean {
        /**
         * code : ecMktCat251
         * name : 母婴用品
         */

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

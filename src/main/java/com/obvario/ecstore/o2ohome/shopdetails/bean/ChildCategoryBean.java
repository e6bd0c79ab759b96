/*
 * Holds a category reply in its code, message and data envelope. Through DataBean it also holds
 * per-entry paging and sort state. Entries parsed from the reply and entries built by the
 * constructors share one type, so a list can mix categories with promotion entries, and each entry
 * counts its own pages. The paging methods only store numbers; the order of reset, addCurPage and
 * setLoadDataFinish is left to the callers.
 */
package com.obvario.ecstore.o2ohome.shopdetails.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * Child categories of a category (get2CategoryWithNologin). The store pages also put their own
 * entries in the same list (promotion groups, "推荐", "搜索") and keep each entry's paging state.
 */
public class ChildCategoryBean {

    private String code;
    private String message;
    /**
     * Null when the reply has no data. The code is not checked here, so a failed reply still
     * carries whatever data it had.
     */
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One category, or a promotion entry (isCuXiaoItem, found by promotionIds). As a list row of
     * the store's goods it is the section header (item type 1).
     */
    public static class DataBean implements MultiItemEntity {
        /**
         * Primitive, so entries built by the name-only or promotion constructors keep id 0.
         */
        private long id;
        private String name;
        private int level;
        private String pictureUrl;
        /**
         * Has no setter; in this class only the two promotion constructors set it.
         */
        private boolean isCuXiaoItem;
        private String promotionIds;
        private String ruleDesc;
        private ArrayList<DataBean> childCategoryData;
        /** 0 all, 1 sales, 2 price ascending, 3 price descending. */
        private int mSortType;
        /**
         * Starts at 1 for every constructor, so a new entry begins on page 1.
         */
        private int mCurPage = 1;
        private boolean loadDataFinish;

        public DataBean() {
        }

        public DataBean(String name) {
            this.name = name;
        }

        /**
         * Both trailing arguments are Strings, with ruleDesc before promotionIds. Swapping them
         * still compiles and stores each value in the other's field.
         */
        public DataBean(String name, boolean isCuXiaoItem, String ruleDesc, String promotionIds) {
            this.name = name;
            this.isCuXiaoItem = isCuXiaoItem;
            this.ruleDesc = ruleDesc;
            this.promotionIds = promotionIds;
        }

        /**
         * Here promotionIds comes third, before the child list, and ruleDesc stays null.
         */
        public DataBean(String name, boolean isCuXiaoItem, String promotionIds, ArrayList<DataBean> childCategoryData) {
            this.name = name;
            this.isCuXiaoItem = isCuXiaoItem;
            this.promotionIds = promotionIds;
            this.childCategoryData = childCategoryData;
        }

        @Override
        public int getItemType() {
            // Always 1, whatever kind of entry this is, so every DataBean in a multi-type list
            // uses the section-header layout.
            return 1;
        }

        /** Back to the first page, not finished (the sort stays). */
        public void reset() {
            // Example: after pages 1 to 3, mCurPage is 3. reset makes it 1 and clears the finished
            // flag, while mSortType keeps its value.
            mCurPage = 1;
            loadDataFinish = false;
        }

        public void addCurPage() {
            // No upper bound and no finished check: calling it on a finished entry still moves it
            // on, for example from 3 to 4.
            mCurPage++;
        }

        public int getmCurPage() {
            return mCurPage;
        }

        public boolean isLoadDataFinish() {
            return loadDataFinish;
        }

        public void setLoadDataFinish(boolean loadDataFinish) {
            this.loadDataFinish = loadDataFinish;
        }

        public int getSortType() {
            return mSortType;
        }

        public void setmSortType(int sortType) {
            // Stored without a range check, so a value outside 0 to 3 is kept as given.
            this.mSortType = sortType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public boolean getIsCuXiaoItem() {
            return isCuXiaoItem;
        }

        public String getPromotionIds() {
            return promotionIds;
        }

        public void setPromotionIds(String promotionIds) {
            this.promotionIds = promotionIds;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public ArrayList<DataBean> getChildCategoryData() {
            return childCategoryData;
        }

        public void setChildCategoryData(ArrayList<DataBean> childCategoryData) {
            this.childCategoryData = childCategoryData;
        }
    }
}

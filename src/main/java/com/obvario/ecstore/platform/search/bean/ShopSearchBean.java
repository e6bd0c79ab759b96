/*
 * Wraps one shop search response: the main ShopBean result list, a second ShopBean list, and two
 * category-tree lists of the same nested GoodsSearchBean type. Lists are stored and returned as
 * given and stay null until set.
 */
package com.obvario.ecstore.platform.search.bean;

import java.util.List;

public class ShopSearchBean {
    /**
     * Null until setDataList runs; readers must handle that case.
     */
    private List<ShopBean> dataList;
    private List<GoodsSearchBean.NavCategoryTreeResult> districTreeResule;
    private List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult;
    private List<ShopBean> zeroRecommendList;

    public List<ShopBean> getDataList() {
        return dataList;
    }

    public List<GoodsSearchBean.NavCategoryTreeResult> getDistricTreeResule() {
        return districTreeResule;
    }

    public void setDistricTreeResule(List<GoodsSearchBean.NavCategoryTreeResult> districTreeResule) {
        this.districTreeResule = districTreeResule;
    }

    /**
     * Returns this for chaining, as does setZeroRecommendList; the two tree-list setters return
     * void.
     */
    public ShopSearchBean setDataList(List<ShopBean> dataList) {
        this.dataList = dataList;
        return this;
    }

    public List<GoodsSearchBean.NavCategoryTreeResult> getNavCategoryTreeResult() {
        return navCategoryTreeResult;
    }

    public void setNavCategoryTreeResult(List<GoodsSearchBean.NavCategoryTreeResult> navCategoryTreeResult) {
        this.navCategoryTreeResult = navCategoryTreeResult;
    }

    public List<ShopBean> getZeroRecommendList() {
        return zeroRecommendList;
    }

    public ShopSearchBean setZeroRecommendList(List<ShopBean> zeroRecommendList) {
        this.zeroRecommendList = zeroRecommendList;
        return this;
    }
}

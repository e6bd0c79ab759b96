package com.obvario.ecstore.platform.search.bean;

import com.obvario.ecstore.group.bean.GroupHomeSearchBean;

/**
 * One answer of the combined search page: the shop, group or goods search result that one section
 * of NewPlatformSearchResultFragment shows (only the field of its own kind is set).
 */
public class SearchAllDataBean {
    /**
     * Only the field of the section's own kind is set and the others stay null. Readers choose the
     * getter by the item type of the SearchMultiItem that holds this answer.
     */
    private ShopSearchBean shopSearchBean;
    private GoodsSearchBean goodsSearchBean;
    private GroupHomeSearchBean groupHomeSearchBean;

    public ShopSearchBean getShopSearchBean() {
        return shopSearchBean;
    }

    public void setShopSearchBean(ShopSearchBean shopSearchBean) {
        this.shopSearchBean = shopSearchBean;
    }

    public GoodsSearchBean getGoodsSearchBean() {
        return goodsSearchBean;
    }

    public void setGoodsSearchBean(GoodsSearchBean goodsSearchBean) {
        this.goodsSearchBean = goodsSearchBean;
    }

    public GroupHomeSearchBean getGroupHomeSearchBean() {
        return groupHomeSearchBean;
    }

    public void setGroupHomeSearchBean(GroupHomeSearchBean groupHomeSearchBean) {
        this.groupHomeSearchBean = groupHomeSearchBean;
    }
}

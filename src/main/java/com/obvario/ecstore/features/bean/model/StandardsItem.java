/*
 * Node of a specification choice tree. Each item holds display text and prices as strings, a
 * selection flag, stock, a limit and a sku id. It links up to its parent and down to its
 * childrens. The setters do not maintain the reverse links, so callers must set parent and
 * childrens consistently themselves.
 */
package com.obvario.ecstore.features.bean.model;

import java.util.List;

public class StandardsItem {

    // 标识保存规格列表类型
    private int standardsId;

    // 标记图标是否被选中
    private boolean isSelected;

    // 显示的name
    private String name;

    // 显示的图标
    private String image;

    // 显示的现价
    private String price;

    // 显示的原价
    private String mkt_price;

    private int limit;

    private int store;

    /**
     * Identifies the sku this choice maps to; null when not set.
     */
    private String skuId;

    /**
     * Upward link; null for a top-level item.
     */
    private StandardsItem parent;

    /**
     * Downward links; null until set, so callers must check before iterating.
     */
    private List<StandardsItem> childrens;

    /**
     * Only a store of exactly 0 counts as sold out; a negative store returns false.
     */
    public boolean isSoldOut() {
        return getStore() == 0;
    }

    public int getStandardsId() {
        return standardsId;
    }

    public void setStandardsId(int standardsId) {
        this.standardsId = standardsId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public StandardsItem getParent() {
        return parent;
    }

    public void setParent(StandardsItem parent) {
        this.parent = parent;
    }

    public List<StandardsItem> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<StandardsItem> childrens) {
        this.childrens = childrens;
    }
}

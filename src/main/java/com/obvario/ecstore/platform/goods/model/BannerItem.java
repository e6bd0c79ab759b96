/*
 * Carries one banner entry for a multi-type list: the item type that picks its layout and the URL
 * of the resource to show, both mutable after construction.
 */
package com.obvario.ecstore.platform.goods.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BannerItem implements MultiItemEntity {
    private int itemType;
    private String resourceUrl;

    public BannerItem(int itemType, String resourceUrl) {
        this.itemType = itemType;
        this.resourceUrl = resourceUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

}

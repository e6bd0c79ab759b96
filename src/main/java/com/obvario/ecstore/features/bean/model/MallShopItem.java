/*
 * Pairs a ShopVO with a row type so a multi-type list adapter can choose the shop row layout. The
 * type is stored unchecked and can be changed through the setter.
 */
package com.obvario.ecstore.features.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.platform.goods.bean.ShopVO;

public class MallShopItem implements MultiItemEntity {

    private int itemType;
    private ShopVO shopVO;

    public MallShopItem(int itemType, ShopVO shopVO) {
        this.itemType = itemType;
        this.shopVO = shopVO;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ShopVO getShopVO() {
        return shopVO;
    }

    public void setShopVO(ShopVO shopVO) {
        this.shopVO = shopVO;
    }
}

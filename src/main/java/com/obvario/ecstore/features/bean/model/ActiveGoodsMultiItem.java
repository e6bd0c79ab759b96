/*
 * Wraps one NewWidgets item with a row type so a multi-type list adapter can pick the layout from
 * getItemType. The type is whatever the constructor or setter gave; nothing checks it.
 */
package com.obvario.ecstore.features.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.platform.home.bean.NewWidgets;

public class ActiveGoodsMultiItem implements MultiItemEntity {

    private int itemType;
    private NewWidgets.ParamsBean.ItemBean itemBean;

    public ActiveGoodsMultiItem(int itemType, NewWidgets.ParamsBean.ItemBean itemBean) {
        this.itemType = itemType;
        this.itemBean = itemBean;
    }

    /**
     * Read by the adapter to choose the view type; changing it after display needs the list
     * refreshed.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public NewWidgets.ParamsBean.ItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(NewWidgets.ParamsBean.ItemBean itemBean) {
        this.itemBean = itemBean;
    }
}

/*
 * Wraps one NewWidgets.ParamsBean with an int item type so a list of widget sections can be fed to
 * a multi-type adapter from the BaseRecyclerViewAdapterHelper library.
 */
package com.obvario.ecstore.platform.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GoodsSectionMultiItem implements MultiItemEntity {

    private int itemType;

    private NewWidgets.ParamsBean paramsBean;

    public GoodsSectionMultiItem(int itemType, NewWidgets.ParamsBean paramsBean) {
        this.itemType = itemType;
        this.paramsBean = paramsBean;
    }

    /**
     * The adapter reads this value to pick the layout for the row, so changing it after the item
     * is shown affects only later binds.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public NewWidgets.ParamsBean getParamsBean() {
        return paramsBean;
    }

    public void setParamsBean(NewWidgets.ParamsBean paramsBean) {
        this.paramsBean = paramsBean;
    }
}

/*
 * Wraps a NewWidgets.ParamsBean with a row type for a multi-type list adapter. This NewWidgets is
 * imported from this bean package, not the home-platform one ActiveGoodsMultiItem uses, so the two
 * wrappers are not interchangeable.
 */
package com.obvario.ecstore.features.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.features.bean.NewWidgets;

public class GoodsSectionMultiItem implements MultiItemEntity {

    private int itemType;
    private NewWidgets.ParamsBean paramsBean;

    public GoodsSectionMultiItem(int itemType, NewWidgets.ParamsBean paramsBean) {
        this.itemType = itemType;
        this.paramsBean = paramsBean;
    }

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

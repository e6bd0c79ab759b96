/*
 * Pairs a page module with a view type for list adapters from the com.chad.library adapter
 * library, which read getItemType through MultiItemEntity to choose a layout per row; both values
 * can be replaced later through the setters.
 */
package com.obvario.ecstore.platform.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlatformPageSectionMultiItem implements MultiItemEntity {

    private int itemType;
    private ReleasePageBean.ModuleListBean module;

    public PlatformPageSectionMultiItem(int itemType, ReleasePageBean.ModuleListBean module) {
        this.itemType = itemType;
        this.module = module;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    public ReleasePageBean.ModuleListBean getModuleListBean() {
        return module;
    }

    public void setModuleListBean(ReleasePageBean.ModuleListBean module){
        this.module = module;
    }
}

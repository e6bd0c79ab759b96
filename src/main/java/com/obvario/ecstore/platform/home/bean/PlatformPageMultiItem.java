/*
 * Wraps one module of a released CMS page together with the view type it is shown as, a page type,
 * a last-widget flag and the category currently selected inside that module. Every field is set
 * through the constructors or setters, and no field is derived from another.
 */
package com.obvario.ecstore.platform.home.bean;

public class PlatformPageMultiItem {

    private int itemType;
    /**
     * 最后一个组件标识
     */
    private boolean isLastWidgets;
    private ReleasePageBean.ModuleListBean module;
    private int cmsPageType;
    /**
     * 组件当前选中的分类id; null until a category of this module is picked.
     */
    private String categoryId;

    /**
     * Leaves cmsPageType at its default 0, which matches none of the ReleasePageBean TYPE_
     * constants (1 to 9), so getCmsPageType cannot tell this case apart from an explicit 0.
     */
    public PlatformPageMultiItem(int itemType, ReleasePageBean.ModuleListBean module) {
        this.itemType = itemType;
        this.module = module;
    }

    public PlatformPageMultiItem(int itemType, ReleasePageBean.ModuleListBean module, int cmsPageType) {
        this.itemType = itemType;
        this.module = module;
        this.cmsPageType = cmsPageType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getCmsPageType() {
        return cmsPageType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setIsLastWidgets(boolean islastWidgets) {
        this.isLastWidgets = islastWidgets;
    }

    public boolean getIsLastWidgets() {
        return isLastWidgets;
    }

    public ReleasePageBean.ModuleListBean getModuleListBean() {
        return module;
    }

    public void setModuleListBean(ReleasePageBean.ModuleListBean module) {
        this.module = module;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}

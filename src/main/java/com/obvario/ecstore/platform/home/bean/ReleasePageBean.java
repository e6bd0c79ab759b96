/*
 * Describes a released CMS page: its display title, background color, type string, names, a
 * back-to-top JSON string and the ordered list of modules it contains. getCmsType and getCmsTitle
 * turn the free-text typeStr into one of the nine TYPE_ constants and into a header title, and
 * both fall back to the supermarket variant for any unrecognised string. ModuleListBean is the
 * per-module record, with no logic beyond getters and setters, and the multi-item wrappers in this
 * package carry these modules into list rows.
 */
package com.obvario.ecstore.platform.home.bean;

import java.util.List;

public class ReleasePageBean {

    /**
     * Page-type codes returned by getCmsType; they start at 1, so a default int 0 held elsewhere
     * never equals any of them.
     */
    public static final int TYPE_SUPERMARKETS = 1;
    public static final int TYPE_FOOD = 2;
    public static final int TYPE_DRUG = 3;
    public static final int TYPE_GLOBAL = 4;
    public static final int TYPE_CHOICE = 5;
    public static final int TYPE_MALL = 6;
    public static final int TYPE_MARKETING = 7;
    public static final int TYPE_CONSULTATION_DETAILS = 8;
    public static final int TYPE_SHOP_MARKETING = 9;

    private String displayTitle;
    private String bgColor;
    /**
     * Must be set before getCmsType or getCmsTitle is called, because a switch on a null String
     * throws NullPointerException.
     */
    private String typeStr;
    private String name;
    private String tradeName;
    private String backTopJson;
    /**
     * Null until setModuleList runs; the getter hands back the same list, so edits made by a
     * caller change this page.
     */
    private List<ModuleListBean> moduleList;

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getBackTopJson() {
        return backTopJson;
    }

    public void setBackTopJson(String backTopJson) {
        this.backTopJson = backTopJson;
    }

    /**
     * Maps typeStr to a TYPE_ code with a string switch. The default label shares its branch with
     * the first case, so any unmatched value yields TYPE_SUPERMARKETS (1) instead of an error; for
     * example "营销页" gives 7 and "店铺营销页" gives 9. A new page type needs a case here and one in
     * getCmsTitle, or it silently becomes a supermarket page.
     */
    public int getCmsType() {
        switch (typeStr) {
            case "超市到家首页":
            default:
                return TYPE_SUPERMARKETS;
            case "餐饮外卖首页":
                return TYPE_FOOD;
            case "医药到家首页":
                return TYPE_DRUG;
            case "全球购首页":
                return TYPE_GLOBAL;
            case "精选好货首页":
                return TYPE_CHOICE;
            case "商圈首页":
                return TYPE_MALL;
            case "营销页":
                return TYPE_MARKETING;
            case "资讯详情页":
                return TYPE_CONSULTATION_DETAILS;
            case "店铺营销页":
                return TYPE_SHOP_MARKETING;
        }
    }

    /**
     * Picks the header title using the same case labels as getCmsType. The six home-page types
     * return a fixed title, which is the type string without its trailing 首页, while the last three
     * labels return this page's name field, which is null if it was never set. Unmatched strings
     * fall into the default and return the supermarket title.
     */
    public String getCmsTitle() {
        switch (typeStr) {
            case "超市到家首页":
            default:
                return "超市到家";
            case "餐饮外卖首页":
                return "餐饮外卖";
            case "医药到家首页":
                return "医药到家";
            case "全球购首页":
                return "全球购";
            case "精选好货首页":
                return "精选好货";
            case "商圈首页":
                return "商圈";
            case "营销页":
            case "资讯详情页":
            case "店铺营销页":
                return name;
        }
    }

    /**
     * One module of the page, filled only through its setters. Timestamps differ in type:
     * createTime, startDate and endDate are long values but updateTime is a String, so comparing
     * them needs a conversion first.
     */
    public static class ModuleListBean {

        private long createTime;
        private String updateUsername;
        private String createUsername;
        private String pageBgColor;
        private int renderType;
        private String createUserid;
        private String updateUserid;
        private TemplateVariableBean templateVariable;
        private long id;
        private String templateCode;
        private String updateTime;
        /**
         * Stored as given; nothing in this class sorts modules by it, so the order in moduleList
         * is whatever was set.
         */
        private int sortValue;
        private int status;
        private String remark;
        private long pageId;
        private long startDate;
        private long endDate;
        private int dataType;
        private int isDeleted;
        private long companyId;
        private String name;

        public String getPageBgColor() {
            return pageBgColor;
        }

        public void setPageBgColor(String pageBgColor) {
            this.pageBgColor = pageBgColor;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateUserid(String createUserid) {
            this.createUserid = createUserid;
        }

        public String getCreateUserid() {
            return createUserid;
        }

        public void setCreateUsername(String createUsername) {
            this.createUsername = createUsername;
        }

        public String getCreateUsername() {
            return createUsername;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getDataType() {
            return dataType;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPageId(long pageId) {
            this.pageId = pageId;
        }

        public long getPageId() {
            return pageId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRenderType(int renderType) {
            this.renderType = renderType;
        }

        public int getRenderType() {
            return renderType;
        }

        public void setSortValue(int sortValue) {
            this.sortValue = sortValue;
        }

        public int getSortValue() {
            return sortValue;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public void setTemplateVariable(TemplateVariableBean templateVariable) {
            this.templateVariable = templateVariable;
        }

        public TemplateVariableBean getTemplateVariable() {
            return templateVariable;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateUserid(String updateUserid) {
            this.updateUserid = updateUserid;
        }

        public String getUpdateUserid() {
            return updateUserid;
        }

        public void setUpdateUsername(String updateUsername) {
            this.updateUsername = updateUsername;
        }

        public String getUpdateUsername() {
            return updateUsername;
        }
    }
}

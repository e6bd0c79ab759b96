/*
 * Holds a company id, a total count and a list of GroupSearchListBean entries, with plain
 * accessors and no checks.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

public class GroupHomeSearchBean {

    private int companyId;
    /**
     * Stored apart from the list, so it need not equal the size of hermesInfoList; the list stays
     * null until it is set.
     */
    private int totalCount;
    private List<GroupSearchListBean> hermesInfoList;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<GroupSearchListBean> getHermesInfoList() {
        return hermesInfoList;
    }

    public void setHermesInfoList(List<GroupSearchListBean> hermesInfoList) {
        this.hermesInfoList = hermesInfoList;
    }
}

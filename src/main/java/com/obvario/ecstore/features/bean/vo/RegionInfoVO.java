// FEATURES reply of the region tree (missing from the first commit; written from its callers
// RegionListFragment): the top-level regions, each holding the regions under it.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class RegionInfoVO {

    /**
     * Holds only the top-level regions. Lower levels hang off each RegionVO's children.
     */
    private List<RegionVO> list;

    public List<RegionVO> getList() {
        return list;
    }

    public void setList(List<RegionVO> list) {
        this.list = list;
    }
}

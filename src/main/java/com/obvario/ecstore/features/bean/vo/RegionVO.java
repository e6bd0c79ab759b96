// One region (province, city or district) of the FEATURES address form (missing from the first
// commit; written from its callers YJGAddressEditFragment and RegionListFragment, which hand a list
// of them over in a Bundle): its id, its name and the regions under it.
package com.obvario.ecstore.features.bean.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so that a list of regions can be put into a Bundle.
 */
public class RegionVO implements Serializable {

    private String id;
    private String value;
    /**
     * Every child must be Serializable as well, and so must the List implementation, or putting it
     * in a Bundle fails.
     */
    private List<RegionVO> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<RegionVO> getChildren() {
        return children;
    }

    public void setChildren(List<RegionVO> children) {
        this.children = children;
    }
}

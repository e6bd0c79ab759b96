package com.obvario.ecstore.platform.search.bean;

import java.util.ArrayList;
import java.util.List;

/** One attribute filter of a goods search answer (attributeResult): its name and its values. */
public class AttributeData {
    private String name;
    /**
     * Starts as an empty list, so it is null only if setAttributeValues is given null. The getter
     * returns this same list, not a copy.
     */
    private List<AttributeBean> attributeValues = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AttributeBean> getAttributeValues() {
        return attributeValues;
    }

    public void setAttributeValues(List<AttributeBean> attributeValues) {
        this.attributeValues = attributeValues;
    }
}

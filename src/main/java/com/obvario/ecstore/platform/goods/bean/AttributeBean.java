/*
 * Wraps a list of GuiGeBean that starts empty rather than null and is exposed through getList.
 */
package com.obvario.ecstore.platform.goods.bean;

import java.util.ArrayList;
import java.util.List;

public class AttributeBean {

    public List<GuiGeBean> merchantProductAttNameOutDTOS = new ArrayList<>();


    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<GuiGeBean> getList() {
        return merchantProductAttNameOutDTOS;
    }

    /**
     * Replaces the whole list and returns this so calls can be chained.
     */
    public AttributeBean setMerchantProductAttNameOutDTOS(List<GuiGeBean> merchantProductAttNameOutDTOS) {
        this.merchantProductAttNameOutDTOS = merchantProductAttNameOutDTOS;
        return this;
    }
}

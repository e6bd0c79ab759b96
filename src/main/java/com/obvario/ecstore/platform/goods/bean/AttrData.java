/*
 * Pairs an mpid with its AttrBean list, which starts empty rather than null.
 */
package com.obvario.ecstore.platform.goods.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格属性
 */
public class AttrData {
    public long mpid;
    public List<AttrBean> serialAttrList = new ArrayList<>();

}

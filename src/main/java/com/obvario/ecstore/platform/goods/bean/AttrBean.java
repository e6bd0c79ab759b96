/*
 * Public-field holder for one attribute: its id and name plus one value's id and name.
 */
package com.obvario.ecstore.platform.goods.bean;

public class AttrBean {

    public long attrid;
    public String attrName;
    public String valueId;
    public String valueName;

}

/*
 * Holds one points promotion, as listed in GoodsDetailBean.pointPromotion. All state is private
 * and reached only through getters and setters, which read or write the matching field with no
 * checks or conversion, so null stays null.
 */
package com.obvario.ecstore.platform.goods.bean;

public class PointVO {

    /**
     * All five fields are strings, the id included; the snake_case names are used as they stand in
     * both the fields and the accessors.
     */
    private String pointpromotion_id;
    private String pointpromotion_name;
    private String pointpromotion_str;
    private String pointpromotion_desc;
    private String pointpromotion_tag;

    public String getPointpromotion_tag() {
        return pointpromotion_tag;
    }

    public void setPointpromotion_tag(String pointpromotion_tag) {
        this.pointpromotion_tag = pointpromotion_tag;
    }

    public String getPointpromotion_id() {
        return pointpromotion_id;
    }

    public void setPointpromotion_id(String pointpromotion_id) {
        this.pointpromotion_id = pointpromotion_id;
    }

    public String getPointpromotion_name() {
        return pointpromotion_name;
    }

    public void setPointpromotion_name(String pointpromotion_name) {
        this.pointpromotion_name = pointpromotion_name;
    }

    public String getPointpromotion_str() {
        return pointpromotion_str;
    }

    public void setPointpromotion_str(String pointpromotion_str) {
        this.pointpromotion_str = pointpromotion_str;
    }

    public String getPointpromotion_desc() {
        return pointpromotion_desc;
    }

    public void setPointpromotion_desc(String pointpromotion_desc) {
        this.pointpromotion_desc = pointpromotion_desc;
    }
}

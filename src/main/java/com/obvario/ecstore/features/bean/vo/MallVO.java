/*
 * Holds one plaza's attributes as private fields with plain getters and setters, plus three
 * derived reads. isOpening turns the status text into a flag, and getLat/getLng parse the
 * coordinate strings into doubles. Those parse methods need the latitude and longitude fields to
 * hold numeric text before they are called, because nothing here checks or defaults them.
 */
package com.obvario.ecstore.features.bean.vo;

public class MallVO {

    /**
     * status : 0
     * plaza_tag : a:0:{}
     * create_time : 1519353819
     * tmpl_id : 1
     * plaza_visible : VISIBLE
     * plaza_background_img :
     * plaza_logo :
     * plaza_name : yun
     * plaza_bn : null
     * plaza_id : 3
     */
    private String distance;
    /**
     * Only isOpening interprets this text; every other member passes it through unchanged.
     */
    private String plaza_status;
    private String plaza_tag;
    /**
     * Held as an int. The sample value 1519353819 fits, since it is below Integer.MAX_VALUE
     * (2147483647).
     */
    private int create_time;
    private String tmpl_id;
    private String plaza_visible;
    /**
     * Kept as text and parsed on every getLat call, so a bad value fails only when it is read, not
     * when it is set.
     */
    private String plaza_latitude;
    private String plaza_longitude;
    private String plaza_address;
    private String plaza_background_img;
    private String plaza_logo;
    private String plaza_name;
    /**
     * Typed Object so that any value can be stored, including the null in the sample. Callers must
     * cast it before use.
     */
    private Object plaza_bn;
    private String plaza_id;

    /**
     * Any status other than exactly "0" counts as open. For example, "1" gives true and "0" gives
     * false. null also gives true, because "0".equals(null) is false.
     */
    public boolean isOpening() {
        return !"0".equals(getPlaza_status());
    }

    /**
     * Double.parseDouble throws NullPointerException when the field is null and
     * NumberFormatException when it is empty or not numeric. For example, "31.2" gives 31.2, while
     * "" throws.
     */
    public double getLat() {
        return Double.parseDouble(getPlaza_latitude());
    }

    /**
     * Same parsing rules as getLat, applied to the longitude text.
     */
    public double getLng() {
        return Double.parseDouble(getPlaza_longitude());
    }

    public String getPlaza_phone() {
        return plaza_phone;
    }

    public void setPlaza_phone(String plaza_phone) {
        this.plaza_phone = plaza_phone;
    }

    /**
     * Declared after its accessors, which Java allows. It is not among the keys in the sample
     * listing at the top.
     */
    private String plaza_phone;

    public String getPlaza_id() {
        return plaza_id;
    }

    public void setPlaza_id(String plaza_id) {
        this.plaza_id = plaza_id;
    }

    public Object getPlaza_bn() {
        return plaza_bn;
    }

    public void setPlaza_bn(Object plaza_bn) {
        this.plaza_bn = plaza_bn;
    }

    public String getPlaza_name() {
        return plaza_name;
    }

    public void setPlaza_name(String plaza_name) {
        this.plaza_name = plaza_name;
    }

    public String getPlaza_logo() {
        return plaza_logo;
    }

    public void setPlaza_logo(String plaza_logo) {
        this.plaza_logo = plaza_logo;
    }

    public String getPlaza_background_img() {
        return plaza_background_img;
    }

    public void setPlaza_background_img(String plaza_background_img) {
        this.plaza_background_img = plaza_background_img;
    }

    public String getPlaza_address() {
        return plaza_address;
    }

    public void setPlaza_address(String plaza_address) {
        this.plaza_address = plaza_address;
    }

    public String getPlaza_longitude() {
        return plaza_longitude;
    }

    public void setPlaza_longitude(String plaza_longitude) {
        this.plaza_longitude = plaza_longitude;
    }

    public String getPlaza_latitude() {
        return plaza_latitude;
    }

    public void setPlaza_latitude(String plaza_latitude) {
        this.plaza_latitude = plaza_latitude;
    }

    public String getPlaza_visible() {
        return plaza_visible;
    }

    public void setPlaza_visible(String plaza_visible) {
        this.plaza_visible = plaza_visible;
    }

    public String getTmpl_id() {
        return tmpl_id;
    }

    public void setTmpl_id(String tmpl_id) {
        this.tmpl_id = tmpl_id;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getPlaza_tag() {
        return plaza_tag;
    }

    public void setPlaza_tag(String plaza_tag) {
        this.plaza_tag = plaza_tag;
    }

    public String getPlaza_status() {
        return plaza_status;
    }

    public void setPlaza_status(String plaza_status) {
        this.plaza_status = plaza_status;
    }

    /**
     * Returned as stored text; nothing here parses or formats it.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}

/*
 * Plain data holder for one goods entry, with field names matching the keys in the sample below.
 * Each private field has one getter and one setter that read or write only that field. No method
 * computes anything or depends on another, so calls can come in any order. Values keep the types
 * declared here, so callers must convert them where needed, for example turning is_checked into a
 * boolean or casting is_gift.
 */
package com.obvario.ecstore.features.bean;

public class AddGoods {

    /**
     * created_time : 1476870855
     * is_checked : true
     * shop_id : 4097
     * obj_type : item
     * item_id : 3939410668884136
     * sku_id : 3940634086653553
     * title : 【水果】特大美国樱桃5盒(JJ)
     * image_default_id : 2db7816c4fc1aee21490f381ef63896c
     * quantity : 1
     * is_gift : null
     * is_sup : 0
     * promotion_id : null
     * modified_time : 1476870855
     */

    private int created_time;
    /**
     * Held as a String even though the sample shows true, so callers compare text rather than test
     * a boolean.
     */
    private String is_checked;
    /**
     * user_id and user_ident do not appear in the sample listing above, yet they are handled the
     * same way as the other fields.
     */
    private String user_id;
    private String user_ident;
    private int shop_id;
    private String obj_type;
    /**
     * A long is needed here: the sample value 3939410668884136 is far above the int limit of
     * 2147483647.
     */
    private long item_id;
    /**
     * Kept as a String while item_id is a long, so the two ids are compared and passed around
     * differently.
     */
    private String sku_id;
    private String title;
    private String image_default_id;
    private int quantity;
    /**
     * is_gift and promotion_id are typed Object because the sample shows only null for them, so
     * readers must check the runtime type before casting.
     */
    private Object is_gift;
    private int is_sup;
    private Object promotion_id;
    /**
     * created_time and modified_time fit in an int, since the sample 1476870855 is below
     * 2147483647.
     */
    private int modified_time;


    public int getCreated_time() {
        return created_time;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_ident() {
        return user_ident;
    }

    public void setUser_ident(String user_ident) {
        this.user_ident = user_ident;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Object getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(Object is_gift) {
        this.is_gift = is_gift;
    }

    public int getIs_sup() {
        return is_sup;
    }

    public void setIs_sup(int is_sup) {
        this.is_sup = is_sup;
    }

    public Object getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(Object promotion_id) {
        this.promotion_id = promotion_id;
    }

    public int getModified_time() {
        return modified_time;
    }

    public void setModified_time(int modified_time) {
        this.modified_time = modified_time;
    }
}

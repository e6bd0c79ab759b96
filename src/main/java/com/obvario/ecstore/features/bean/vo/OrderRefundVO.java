// One refund of the FEATURES refund list (missing from the first commit; written from its callers
// YJGOrderRefundFragment): the refund and its order, the shop, the goods pictures, and the refund
// state the list shows and acts on. Service-shop refunds are shown as consume-card rows.
package com.obvario.ecstore.features.bean.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.R;

import java.util.List;

/**
 * MultiItemEntity lets the list adapter pick a row layout from getItemType, which here depends
 * only on shop_type.
 */
public class OrderRefundVO implements MultiItemEntity {

    /**
     * Field names match the reply's keys, so a renamed field parses to null or 0.
     */
    private String aftersales_bn;
    private String tid;
    private String shop_id;
    private String shop_name;
    private String shop_type;
    private int is_shopping;
    private String phone;
    private String shipping_type;
    private String applyed_status;
    /**
     * The amount is a double as received, so format it before showing.
     */
    private double apply_amount;
    private List<PicBean> pic;

    public String getAftersales_bn() {
        return aftersales_bn;
    }

    public void setAftersales_bn(String aftersales_bn) {
        this.aftersales_bn = aftersales_bn;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public int getIs_shopping() {
        return is_shopping;
    }

    public void setIs_shopping(int is_shopping) {
        this.is_shopping = is_shopping;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getApplyed_status() {
        return applyed_status;
    }

    public void setApplyed_status(String applyed_status) {
        this.applyed_status = applyed_status;
    }

    public double getApply_amount() {
        return apply_amount;
    }

    public void setApply_amount(double apply_amount) {
        this.apply_amount = apply_amount;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    /** The list's row type: 1 (consume-card row) for a service shop, else 0. */
    @Override
    public int getItemType() {
        // Compared constant-first so a null shop_type gives 0 instead of throwing. Every type
        // other than "ser" gets the normal row.
        return "ser".equals(shop_type) ? 1 : 0;
    }

    /** The state text of the refund; "" for a state the list does not name. */
    public String getOrderRefundStateDesc() {
        // A switch on a null String throws, which is why the null check comes first.
        if (applyed_status == null) {
            return "";
        }
        switch (applyed_status) {
            case "applyed-status":
                return "退款申请中";
            case "please-status":
                return "请寄回商品";
            case "wait-receive-status":
                return "等待商家收货";
            case "cancel-status":
                return "已取消";
            default:
                return "";
        }
    }

    /** An arrow after the shop name when the shop can be visited (not for a market shop); else 0. */
    public int getShopShippingLabel() {
        // is_shopping must be exactly 1, and a market shop never gets the arrow even then.
        if (is_shopping == 1 && !"market".equals(shop_type)) {
            return R.drawable.ic_arrow_right_big;
        } else {
            return 0;
        }
    }

    /** The label before the shop name by shop type: service, market (pickup or not), self-run; else 0. */
    public int getShopLabelImageRes() {
        if ("ser".equals(shop_type)) {
            return R.drawable.ic_label_arrive_shop;
        } else if ("market".equals(shop_type)) {
            // shipping_type matters only for market shops, where "pickup" selects the pickup
            // label.
            return "pickup".equals(shipping_type) ? R.drawable.ic_label_markets_pickup : R.drawable.ic_label_markets;
        } else if ("self".equals(shop_type)) {
            return R.drawable.ic_label_self_run;
        }
        // 0 is never a valid resource id, so it stands for no label. getShopShippingLabel uses 0
        // the same way.
        return 0;
    }

    public static class PicBean {
        private String pic_path;
        private String title;
        private String spec_nature_info;

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSpec_nature_info() {
            return spec_nature_info;
        }

        public void setSpec_nature_info(String spec_nature_info) {
            this.spec_nature_info = spec_nature_info;
        }
    }
}

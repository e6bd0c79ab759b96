// The app's hosts and web-page addresses (missing from the first commit; written from its callers).
// The hosts come from settings whose default points at this machine: system properties
// ecstore.host (host 1: FEATURES ApiService and the OLD HttpTask), ecstore.host2 (host 2: the live
// ApiService2) and ecstore.waphost (the H5 pages). Retrofit needs a base URL ending in "/".
package com.obvario.ecstore.base;

import java.net.URI;

public class Constant {

    /**
     * The fallback for every host setting. It ends in "/" as Retrofit requires.
     */
    public static final String DEFAULT_HOST = "http://localhost:18080/";

    private Constant() {
    }

    /** Host 1, e.g. "http://localhost:18080/". */
    public static String getHost() {
        // The property is read on every call, so a later change reaches new callers. The URL
        // constants below stay as they were built.
        return withSlash(System.getProperty("ecstore.host", DEFAULT_HOST));
    }

    /** Host 2 (the live API). */
    public static String getHost2() {
        return withSlash(System.getProperty("ecstore.host2", DEFAULT_HOST));
    }

    /** Host of WeChat's OAuth API (WXLoginItem); setting ecstore.wxhost. */
    public static String getWxApiHost() {
        // Falls back to WeChat's public API host when ecstore.wxhost is not set.
        return withSlash(System.getProperty("ecstore.wxhost", "https://api.weixin.qq.com/"));
    }

    /** Base of the H5 pages; callers append a route such as "order/detail?...". */
    public static String getWapHost() {
        String wap = System.getProperty("ecstore.waphost");
        return wap != null && !wap.isEmpty() ? withSlash(wap) : getHost2() + "h5/#/";
    }

    /** Host name (and port) of host 1, e.g. "localhost:18080". */
    public static String getDomain() {
        try {
            URI uri = URI.create(getHost());
            return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        } catch (IllegalArgumentException e) {
            // A host setting that is not a valid URI is returned whole, trailing slash included.
            return getHost();
        }
    }

    private static String withSlash(String host) {
        String h = host.trim();
        return h.endsWith("/") ? h : h + "/";
    }

    // Pages opened in the app's web view (OLD and FEATURES versions). Fixed when the class loads.
    public static final String HELP_CENTER_URL = getWapHost() + "help/center";
    public static final String ADDRESS_MANAGER_URL = getWapHost() + "member/address";
    public static final String PLUS_URL = getWapHost() + "member/plus";
    public static final String GET_COUPON_URL = getWapHost() + "coupon/center";
    public static final String COUPON_LIST_URL = getWapHost() + "member/coupon";
    public static final String MODIFY_PASSWORD_URL = getWapHost() + "member/password";
    public static final String COOPERATION_URL = getWapHost() + "cooperation";
    public static final String CONSUME_ORDER_LIST_URL = getWapHost() + "order/consume";
    public static final String AFTER_SALES_URL = getWapHost() + "aftersales/list";
    public static final String SET_PAY_PASSWORD_URL = getWapHost() + "member/paypassword";
    /** Callers append "&type=...". */
    public static final String GOODS_CATE_URL = getWapHost() + "goods/cate?from=app";
    /** Callers append the share id. */
    public static final String RED_BAG_SHARED_URL = getWapHost() + "redbag/share?share_id=";
    // String.format patterns: one or two order numbers.
    public static final String ORDER_DETAIL_URL = getWapHost() + "order/detail?tid=%s";
    public static final String LOGISTICS_URL = getWapHost() + "order/logistics?tid=%s";
    public static final String APPLY_REFUND_URL = getWapHost() + "aftersales/refund?tid=%s";
    public static final String APPLY_AFTER_SALES_URL = getWapHost() + "aftersales/apply?tid=%s";
    public static final String SHOP_APPLY_AFTER_SALES_URL = getWapHost() + "aftersales/shop/apply?tid=%s";
    /**
     * Takes an aftersales_bn value, not a tid.
     */
    public static final String REFUND_DETAIL_URL = getWapHost() + "aftersales/detail?aftersales_bn=%s";
    public static final String REFUND_MULTI_DETAIL_URL = getWapHost() + "aftersales/list?tid=%s";
    /**
     * Two %s filled in order, tid then oid: String.format(COMMENT_ADD_URL, "1", "2") ends in
     * "comment/add?tid=1&oid=2".
     */
    public static final String COMMENT_ADD_URL = getWapHost() + "comment/add?tid=%s&oid=%s";
    public static final String COMMENT_ADDITIONAL_URL = getWapHost() + "comment/append?tid=%s&oid=%s";

    /** Web pages of the FEATURES version; ids are appended or filled in with String.format. */
    public static class web {
        public static final String URL_SETTING = getWapHost() + "member/setting";
        public static final String URL_GIFT_CARD = getWapHost() + "member/giftcard";
        public static final String URL_COUPON = getWapHost() + "coupon/center";
        public static final String URL_SEARCH = getWapHost() + "search";
        public static final String URL_SHOP_CART = getWapHost() + "cart";
        public static final String URL_HOME_DISCOVER = getWapHost() + "discover";
        public static final String URL_GLOBAL_SHOPPING = getWapHost() + "global/home";
        public static final String URL_GLOBAL_CATEGORY = getWapHost() + "global/category";
        public static final String URL_SPECIAL_SHIPPING = getWapHost() + "special/home";
        public static final String URL_SPECIAL_CATGORY = getWapHost() + "special/category";
        /**
         * These end in "=" and have no %s, so append the id instead of formatting.
         */
        public static final String URL_SHOP_HOME = getWapHost() + "shop/home?shop_id=";
        public static final String URL_GOODS_DETAIL = getWapHost() + "goods/detail?item_id=";
        public static final String URL_SHARE_RED_PACKET = getWapHost() + "redpacket/share?share_id=";
        public static final String URL_USE_COUPON = getWapHost() + "coupon/goods?coupon_id=%s";
        public static final String URL_MALL_SEARCH = getWapHost() + "mall/search?plaza_id=%s&tmpl_id=%s";
        public static final String URL_APPLY_REFUND = getWapHost() + "aftersales/refund?tid=%s";
        public static final String URL_REFUND_DETAIL = getWapHost() + "aftersales/detail?aftersales_bn=%s";
        public static final String URL_LOGISTICS = getWapHost() + "order/logistics?tid=%s";
        public static final String URL_WRITE_LOGISTICS = getWapHost() + "aftersales/logistics?aftersales_bn=%s";
        /**
         * The type is fixed in the pattern. tid and single are the two %s, in that order.
         */
        public static final String URL_APPLY_AFTER_SALES_RETURN = getWapHost() + "aftersales/apply?type=return&tid=%s&single=%s";
        public static final String URL_APPLY_AFTER_SALES_REFUND = getWapHost() + "aftersales/apply?type=refund&tid=%s&single=%s";
        public static final String URL_COMMENT_ADD = getWapHost() + "comment/add?tid=%s&oid=%s";
        public static final String URL_CONSUMER_RATE = getWapHost() + "comment/consume?tid=%s&oid=%s";
        public static final String URL_CONSUMER_RATE_ADDITIONAL = getWapHost() + "comment/consume/append?tid=%s&oid=%s";
        public static final String URL_MARKETS_RATE = getWapHost() + "comment/markets?tid=%s&oid=%s";
    }
}

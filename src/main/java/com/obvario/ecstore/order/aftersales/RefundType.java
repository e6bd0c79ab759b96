/*
 * Maps a type number to a relative request path under oms-api/public/order/code/listByCategory.
 * getType and getSHType each cover four values with their own four paths.
 */
package com.obvario.ecstore.order.aftersales;

/**
 * @Description:  oms-api/public/order/code/listByCategory/RETURN_REASON_
 */
public class RefundType{
    public static String getType(int type) {
        String url = "";
        // Only 0 to 3 match. Any other value, including a negative one, reaches default and leaves
        // the initial empty string as the result.
        switch (type) {
            case 0:
                url ="oms-api/public/order/code/listByCategory/RETURN_REASON_9";
                break;
            case 1:
                url = "oms-api/public/order/code/listByCategory/RETURN_REASON_10";
                break;
            case 2:
                url = "oms-api/public/order/code/listByCategory/RETURN_REASON_11";
                break;
            case 3:
                url = "oms-api/public/order/code/listByCategory/RETURN_REASON_12";
                break;
            default:
                break;
        }
        return url;
    }

    public static String getSHType(int type) {
        String url = "";
        // Uses the same 0 to 3 range as getType but different paths. For example, getSHType(2)
        // returns the path ending in RETURN_REASON_15, while getType(2) returns the one ending in
        // 11.
        switch (type) {
            case 0:
                url ="oms-api/public/order/code/listByCategory/RETURN_REASON_13";
                break;
            case 1:
                url = "oms-api/public/order/code/listByCategory/RETURN_REASON_14";
                break;
            case 2:
                url = "oms-api/public/order/code/listByCategory/RETURN_REASON_15";
                break;
            case 3:
                url = "oms-api/public/order/code/listByCategory/RETURN_REASON_16";
                break;
            default:
                break;
        }
        return url;
    }
}

/*
 * Holds shared string key constants: one for shop state and three with the TUAN_ZHANG prefix.
 */
package com.obvario.ecstore.utils;

public class Constants {

    /**
     * 营业状态
     */
    public  static  final  String SHOP_STATE="shop_state";

    public static  final  String TUAN_ZHANG_NAME="tuanzhang_name";
    public static  final  String TUAN_ZHANG_ID="tuanzhang_id";
    public static  final  String TUAN_ZHANG_ZITI_ID="ziti_id";

}

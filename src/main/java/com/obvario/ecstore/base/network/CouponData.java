/*
 * Wraps the list of available coupon themes, each parsed into a CouponBean.
 */
package com.obvario.ecstore.base.network;

import java.util.List;

public class CouponData {

    public List<CouponBean> availableCouponTheme;
}

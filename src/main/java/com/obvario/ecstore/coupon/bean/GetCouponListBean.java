// Own class missing from the first commit (written from its callers): the reply of
// couponThemeList, {code, message, data: {listObj: [CouponItemBean], total}}.
package com.obvario.ecstore.coupon.bean;

import com.obvario.ecstore.bean.Result2;

import java.util.List;

/**
 * code and isSuccessful come from Result2. data and listObj may each be null, and
 * HomeGetCouponDialog checks both.
 */
public class GetCouponListBean extends Result2<GetCouponListBean.Data> {

    public static class Data {
        private List<CouponItemBean> listObj;
        private int total;

        public List<CouponItemBean> getListObj() {
            return listObj;
        }

        public void setListObj(List<CouponItemBean> listObj) {
            this.listObj = listObj;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

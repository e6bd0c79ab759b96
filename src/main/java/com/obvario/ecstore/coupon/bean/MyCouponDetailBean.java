// Own class missing from the first commit (written from its caller MyCouponDetailFragment): the
// reply of myCouponDetail, {code, message, data: {qrCode, themeDesc, startTime, endTime}}; the
// QR code is the code a cashier scans for an offline or universal coupon.
package com.obvario.ecstore.coupon.bean;

import com.obvario.ecstore.bean.Result2;

/**
 * code and isSuccessful come from Result2; data is read only when the reply has it.
 */
public class MyCouponDetailBean extends Result2<MyCouponDetailBean.Data> {

    public static class Data {
        private String qrCode;
        private String themeDesc;
        /**
         * Primitive longs, so a reply without a time reads as 0.
         */
        private long startTime;
        private long endTime;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getThemeDesc() {
            return themeDesc;
        }

        public void setThemeDesc(String themeDesc) {
            this.themeDesc = themeDesc;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}

/*
 * Collects offline bill price-check parameters from public fields that the caller fills before the
 * request runs. getParams always sends the shop, total and exception amounts, and adds each
 * optional part only when it is set.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.text.TextUtils;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class CheckPriceTask extends HttpTask {
	
	public String shopId;
	public double totalAmount;
	public double exceptionAmount;
	public double smallDepositAmount;
	public double voucherAmount;
	public String numbers;
	public String password;
	public String couponId;
	public String couponCode;
	public double point;

	@Override
	public ContentValues getParams() {
		ContentValues cv = super.getParams();
		
		cv.put("shop_id", shopId);
		cv.put("total_amount", totalAmount);
		cv.put("exception_amount", exceptionAmount);
		cv.put("source_from", "app");

		// Zero means the small deposit is not used, so no entries are sent; e.g. 12.5 sends
		// use_smalldeposit 1 and smalldeposit_change_balance 12.5. The voucher and point amounts
		// follow the same zero rule.
		if(smallDepositAmount != 0){
			cv.put("use_smalldeposit", 1);
			cv.put("smalldeposit_change_balance", smallDepositAmount);
		}
		
		if(voucherAmount != 0){
			cv.put("use_blance_voucher", 1);
			cv.put("r_voucher", voucherAmount);
		}
		
		if(!TextUtils.isEmpty(numbers)){
			cv.put("used_generalcard", numbers);
			cv.put("generalcard_paypassword", password);
		}
		
		if(!TextUtils.isEmpty(couponId)) cv.put("coupon_id", couponId);
		if(!TextUtils.isEmpty(couponCode)) cv.put("coupon_code", couponCode);
		if(point != 0) cv.put("used_point", point);
		
		return cv;
	}

	@Override
	public String getMethod() {
		return "offlinepaybill.getPrices";
	}
}

/*
 * Builds a flat, public-field snapshot of a member's partner card from a JSON object that holds a
 * "userInfo" object and a "card" object, copying each wanted key into a field once, in the
 * constructor.
 */
package com.obvario.ecstore.me.model;

import com.obvario.ecstore.utils.DateUtil;

import org.json.JSONObject;

public class PartnerCodeInfo {

    public String account;
    public String levelId;
    public String levelName;
    public String cardNumber;
    public String rebateAmount;
    public String card;
    public String validTime;
    public String qrcodeURL;
    public int integral;
    public String consumePerYear;
    public int couponCount;


    /**
     * Both nested objects must be present, because optJSONObject returns null for a missing key
     * and the reads that follow would then throw; a missing key inside them gives "" or 0 through
     * the opt getters.
     */
    public PartnerCodeInfo(JSONObject json) {
        JSONObject userInfo = json.optJSONObject("userInfo");
        this.account = userInfo.optString("hideMobile");
        this.couponCount = userInfo.optInt("coupon_nums");

        JSONObject card = json.optJSONObject("card");
        this.levelId = card.optString("grade_id");
        this.levelName = card.optString("grade_name");
        this.cardNumber = card.optString("p_ref_cardno");
        this.rebateAmount = card.optString("p_ref_rebate_voucher");
        this.card = card.optString("p_ref_change_balance");
        this.integral = card.optInt("p_ref_total_integral");
        this.consumePerYear = card.optString("p_ref_total_sell");
        // The expiry timestamp is turned into a year-month-day string, and an absent key passes
        // optLong's default of 0 to DateUtil.formatTime.
        this.validTime = DateUtil.formatTime(card.optLong("p_ref_maxdate"),"yyyy-MM-dd");
        this.qrcodeURL = card.optString("p_qrcode_url");
    }
}

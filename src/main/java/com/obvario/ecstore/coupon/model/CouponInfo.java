/*
 * Holds one coupon for display, built either from a server JSON object or from a Parcel. The JSON
 * constructor turns raw fields into ready-to-show text: a validity line, a summary that starts
 * with a whole-store or partial-goods prefix, the amount, the stock and per-user counts and a shop
 * name. It may also fill the shop in the shared ShareInfo. getFormatAmount and getSubIntro later
 * derive display strings from those fields. writeToParcel and the Parcel constructor must keep the
 * same field order so the object can pass between Android components.
 */
package com.obvario.ecstore.coupon.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券信息
 *
 */

public class CouponInfo implements Parcelable {
    public String id;
    public String code;
    public String intro;
    public String desc;
    public int fetchCountEnable;
    public int remainCount;

    public String amount;
    public String validTime;


    // 当前用户已领取的优惠券个数
    public int fetchCount;
    public boolean isPartialGoods;
    public String shopName;

    /**
     * Selection flag carried through the parcel; the JSON constructor leaves it false.
     */
    public boolean tick;

    /**
     * Built lazily by getFormatAmount and reused afterwards, so a later change to amount does not
     * show up in it.
     */
    private CharSequence mFormatAmount;

    public CharSequence getFormatAmount() {
        // Built once: with amount "50" the text is "￥50", and the span over index 0 to 1 draws
        // only the currency sign at 70% size.
        if (mFormatAmount == null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("￥" + amount);
            stringBuilder.setSpan(new RelativeSizeSpan(0.7f),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mFormatAmount = stringBuilder;
        }

        return mFormatAmount;
    }

    public String getSubIntro(){
        String mainStr = isPartialGoods ? "部分商品" : "全场商品";

        // Both prefixes are four characters long, and the JSON constructor always starts intro
        // with the one that matches isPartialGoods, so this drops exactly that prefix; for example
        // "全场商品满100元可优惠10元" becomes "满100元可优惠10元".
        return intro.substring(mainStr.length());
    }

    /**
     * valueMoney picks value_money over use_money as the amount, and it is the only way the
     * days-after-fetch validity text can be chosen.
     */
    public CouponInfo(JSONObject jsonObject,boolean valueMoney) {
        // coupon_id   优惠券id
        //coupon_code   优惠券号码
        //coupon_desc   优惠券名称
        //shop_name   店铺名称
        //value_money 面额
        //canuse_start_time   有效时间-开始
        //canuse_end_time 有效时间-结束
        //promotion_tag   券标签 【优惠券】【购物券】
        //limit_money 使用金额 满多少
        //deduct_money    扣减了多少
        //use_style   有效期类型（0=>固定时间,1=>领取后开始计算）
        //use_day 领取后用多少天（use_style为1时才需要）
        //use_money   使用金额
        //max_gen_quantity    券发行量
        //value_money 券面额（面额）
        //userlimit_quantity  每人限领数量
        //send_couponcode_quantity    券已领数量
        //couponNum   用户当前已领取的优惠券数量
        //use_bound   可使用商品种类(0=>全部,1=>特定)
        id= jsonObject.optString("coupon_id");
       code = jsonObject.optString("coupon_code");
        desc = jsonObject.optString("coupon_desc");
        // An empty description is normalised to "" before it is shown as the coupon name.
        if (StringUtil.isEmpty(desc)) {
            desc = "";
        }

        // use_style 1 together with valueMoney gives the relative text built from use_day; any
        // other case formats canuse_start_time and canuse_end_time as yyyy.MM.dd, and a missing
        // timestamp reaches DateUtil.formatTime as 0.
        if ( jsonObject.optInt("use_style") == 1 && valueMoney) {
            validTime = String.format(Locale.getDefault(), "有效期：领取后，%d天内可用", jsonObject.optInt("use_day"));
        } else {
            validTime = String.format(Locale.getDefault(), "有效期：%s-%s", DateUtil.formatTime(jsonObject.optLong("canuse_start_time"), "yyyy.MM.dd"), DateUtil.formatTime( jsonObject.optLong("canuse_end_time"), "yyyy.MM.dd"));
        }

        amount = jsonObject.optString(valueMoney ? "value_money" : "use_money");
        fetchCount = jsonObject.optInt("couponNum");
        // fetchCount is how many coupons this user holds and fetchCountEnable is the per-user
        // limit; GetCouponListItem compares the two for equality.
        fetchCountEnable = jsonObject.optInt("userlimit_quantity");
        // Remaining stock is the issued quantity minus the quantity already handed out, so 100
        // issued and 30 sent gives 70; a missing key counts as 0.
        remainCount = jsonObject.optInt("max_gen_quantity") - jsonObject.optInt("send_couponcode_quantity");

        // Any use_bound other than 0 marks the coupon as limited to specific goods.
        isPartialGoods = jsonObject.optInt("use_bound") != 0;

        String prefix;
        if (!isPartialGoods) {
            prefix = "全场商品";
        } else {
            prefix = "部分商品";
        }

        // A promotion_tag of "优惠券" gives a spend-threshold text, so a limit of 100 and a deduction
        // of 10 yield "…满100元可优惠10元"; any other tag states the cash value taken from amount.
        if ("优惠券".equals(jsonObject.optString("promotion_tag"))) {
            intro = String.format(Locale.getDefault(), "%s满%s元可优惠%s元", prefix, jsonObject.optString("limit_money"), jsonObject.optString("deduct_money"));
        } else {
            intro = String.format(Locale.getDefault(), "%s可抵用现金%s元", prefix, amount);
        }

        // With no shops array, or an empty one, the top-level shop_name is used; otherwise the
        // first shop supplies the name.
        JSONArray shops = jsonObject.optJSONArray("shops");
        if (shops == null || shops.length() == 0) {
            shopName = jsonObject.optString("shop_name");
        } else {
            JSONObject shop = shops.optJSONObject(0);
            // Only the first coupon parsed while the shared shop is still null fills it; later
            // coupons leave an existing value untouched.
            if (ShareInfo.getInstance().shopInfo == null) {
                ShareInfo.getInstance().shopInfo = new ShopInfo(shop);
            }
            shopName = shop.optString("shop_name");
        }
    }





    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor below, so a new field
        // must be added to both at the same position; booleans are written as a single byte, 1 or
        // 0.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.intro);
        dest.writeString(this.desc);
        dest.writeInt(this.fetchCountEnable);
        dest.writeInt(this.fetchCount);
        dest.writeInt(this.remainCount);
        dest.writeString(this.amount);
        dest.writeString(this.validTime);
        dest.writeByte(this.isPartialGoods ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tick ? (byte) 1 : (byte) 0);
    }

    protected CouponInfo(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.intro = in.readString();
        this.desc = in.readString();
        this.fetchCountEnable = in.readInt();
        this.fetchCount = in.readInt();
        this.remainCount = in.readInt();
        this.amount = in.readString();
        this.validTime = in.readString();
        this.isPartialGoods = in.readByte() != 0;
        this.tick = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so Android can rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}

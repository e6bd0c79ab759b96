/*
 * Carries the amounts of one payment bill: totals, deductions, general-card balances, earned
 * points, point figures kept as text, and three nested parts for the voucher, small-deposit and
 * general-card data. An instance is built either from a server JSON object by parseJsonObject or
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor share one fixed layout:
 * seven doubles, one int, three doubles, three strings, then each nested part as a presence byte
 * followed by its doubles. The getters and setters give plain read and write access to the same
 * fields, with no checks.
 */
package com.obvario.ecstore.order.platform.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.features.bean.vo.HuhuibaoVO;
import com.obvario.ecstore.features.bean.vo.OrderDepositCardInfo;

import org.json.JSONObject;

// Parcelable so that a Trade (which writes it with writeParcelable) can carry it to the payment
// screen; the nested voucher, deposit and card parts are written field by field.
public class PaymentBillVO implements Parcelable {

    /**
     * Amounts are plain doubles; a value parsed from JSON is NaN when its key is missing or not
     * numeric, because optDouble without a fallback returns NaN.
     */
    private double total_amount;
    private double exception_amount;
    private double pay_amount;
    private double prom_amount;
    private double usable_generalcard;//可用普通卡余额
    private double generalcard_blance;//当前普通卡余额
    private double payment_money;//抵扣金额
    /**
     * Read with optInt, so a missing or non-numeric value becomes 0.
     */
    private int get_points;
    private double useprice_blance_voucher;
    private double useprice_smalldeposit;
    private double paybill_discount_fee;
    /**
     * Point figures are kept as text; parseJsonObject stores an empty string for a missing key,
     * while a Parcel round trip keeps null as null.
     */
    private String points_point_total;
    private String points_usable_point;
    private String points_usable_point_number;

    /**
     * parseJsonObject always fills all three nested parts, but the Parcel path leaves any of them
     * null when its presence byte was 0.
     */
    private HuhuibaoVO huhuibao;
    private SmallDepositVO smalldeposit;
    private OrderDepositCardInfo generalcard;

    /**
     * Leaves every amount at 0.0 or 0 and every reference null; parseJsonObject starts from this
     * state.
     */
    public PaymentBillVO() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no field names; one
     * read out of place would shift every later value.
     */
    protected PaymentBillVO(Parcel in) {
        total_amount = in.readDouble();
        exception_amount = in.readDouble();
        pay_amount = in.readDouble();
        prom_amount = in.readDouble();
        usable_generalcard = in.readDouble();
        generalcard_blance = in.readDouble();
        payment_money = in.readDouble();
        get_points = in.readInt();
        useprice_blance_voucher = in.readDouble();
        useprice_smalldeposit = in.readDouble();
        paybill_discount_fee = in.readDouble();
        points_point_total = in.readString();
        points_usable_point = in.readString();
        points_usable_point_number = in.readString();
        // A non-zero byte means the writer had a huhuibao object; its doubles follow as r_voucher,
        // voucher, useable, which differs from the JSON order but matches writeToParcel.
        if (in.readByte() != 0) {
            huhuibao = new HuhuibaoVO();
            huhuibao.setR_voucher(in.readDouble());
            huhuibao.setVoucher(in.readDouble());
            huhuibao.setUseable(in.readDouble());
        }
        if (in.readByte() != 0) {
            smalldeposit = new SmallDepositVO();
            smalldeposit.setUseable(in.readDouble());
            smalldeposit.setChange_balance(in.readDouble());
        }
        // Only the two balance fields of the card info cross the Parcel; any other state that
        // object holds comes back at its defaults.
        if (in.readByte() != 0) {
            generalcard = new OrderDepositCardInfo();
            generalcard.setGeneralcard_blance(in.readDouble());
            generalcard.setUsable_generalcard(in.readDouble());
        }
    }

    /**
     * Copies named keys into a new instance; prom_amount is not read, so it stays 0.0 unless
     * setProm_amount is called later. Example: {"total_amount":100,"pay_amount":80} with the three
     * nested objects present gives total_amount 100.0, pay_amount 80.0, exception_amount NaN and
     * get_points 0.
     */
    public static PaymentBillVO parseJsonObject(JSONObject dataJson) {
        PaymentBillVO vo = new PaymentBillVO();
        vo.total_amount = dataJson.optDouble("total_amount");
        vo.exception_amount = dataJson.optDouble("exception_amount");
        vo.pay_amount = dataJson.optDouble("pay_amount");

        vo.useprice_blance_voucher = dataJson.optDouble("useprice_blance_voucher");
        vo.useprice_smalldeposit = dataJson.optDouble("useprice_smalldeposit");
        vo.payment_money = dataJson.optDouble("payment_money");
        vo.get_points = dataJson.optInt("get_points");

        vo.generalcard_blance = dataJson.optDouble("generalcard_blance");
        vo.usable_generalcard = dataJson.optDouble("usable_generalcard");

        vo.paybill_discount_fee = dataJson.optDouble("paybill_discount_fee");
        vo.points_point_total = dataJson.optString("points_point_total");
        vo.points_usable_point = dataJson.optString("points_usable_point");
        vo.points_usable_point_number = dataJson.optString("points_usable_point_number");

        // optJSONObject returns null for a missing or non-object key and the next call is made on
        // the result, so huhuibao, smalldeposit and generalcard must each be a JSON object or this
        // method throws NullPointerException.
        JSONObject huhuibaoJson = dataJson.optJSONObject("huhuibao");
        HuhuibaoVO huhuibaoVO = new HuhuibaoVO();
        huhuibaoVO.setR_voucher(huhuibaoJson.optDouble("r_voucher"));
        huhuibaoVO.setUseable(huhuibaoJson.optDouble("useable"));
        huhuibaoVO.setVoucher(huhuibaoJson.optDouble("voucher"));
        vo.huhuibao = huhuibaoVO;

        JSONObject smallDepositJson = dataJson.optJSONObject("smalldeposit");
        SmallDepositVO smallDepositVO = new SmallDepositVO();
        smallDepositVO.setUseable(smallDepositJson.optDouble("useable"));
        smallDepositVO.setChange_balance(smallDepositJson.optDouble("change_balance"));
        vo.smalldeposit = smallDepositVO;

        JSONObject generalCardJson = dataJson.optJSONObject("generalcard");
        OrderDepositCardInfo generalCardVO = new OrderDepositCardInfo();
        generalCardVO.setGeneralcard_blance(generalCardJson.optDouble("generalcard_blance"));
        generalCardVO.setUsable_generalcard(generalCardJson.optDouble("usable_generalcard"));
        vo.generalcard = generalCardVO;
        return vo;
    }

    public String getPoints_point_total() {
        return points_point_total;
    }

    public String getPoints_usable_point() {
        return points_usable_point;
    }

    public String getPoints_usable_point_number() {
        return points_usable_point_number;
    }


    public void setPoints_point_total(String points_point_total) {
        this.points_point_total = points_point_total;
    }

    public void setPoints_usable_point(String points_usable_point) {
        this.points_usable_point = points_usable_point;
    }

    public void setPoints_usable_point_number(String points_usable_point_number) {
        this.points_usable_point_number = points_usable_point_number;
    }

    public OrderDepositCardInfo getGeneralcard() {
        return generalcard;
    }

    public void setGeneralcard(OrderDepositCardInfo generalcard) {
        this.generalcard = generalcard;
    }

    public double getPaybill_discount_fee() {
        return paybill_discount_fee;
    }

    public void setPaybill_discount_fee(double paybill_discount_fee) {
        this.paybill_discount_fee = paybill_discount_fee;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getException_amount() {
        return exception_amount;
    }

    public void setException_amount(double exception_amount) {
        this.exception_amount = exception_amount;
    }

    public double getGeneralcard_blance() {
        return generalcard_blance;
    }

    public void setGeneralcard_blance(double generalcard_blance) {
        this.generalcard_blance = generalcard_blance;
    }

    public double getUsable_generalcard() {
        return usable_generalcard;
    }

    public void setUsable_generalcard(double usable_generalcard) {
        this.usable_generalcard = usable_generalcard;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public double getProm_amount() {
        return prom_amount;
    }

    public void setProm_amount(double prom_amount) {
        this.prom_amount = prom_amount;
    }

    public HuhuibaoVO getHuhuibao() {
        return huhuibao;
    }

    public void setHuhuibao(HuhuibaoVO huhuibao) {
        this.huhuibao = huhuibao;
    }

    public SmallDepositVO getSmalldeposit() {
        return smalldeposit;
    }

    public void setSmalldeposit(SmallDepositVO smalldeposit) {
        this.smalldeposit = smalldeposit;
    }

    public double getUseprice_blance_voucher() {
        return useprice_blance_voucher;
    }

    public void setUseprice_blance_voucher(double useprice_blance_voucher) {
        this.useprice_blance_voucher = useprice_blance_voucher;
    }

    public double getUseprice_smalldeposit() {
        return useprice_smalldeposit;
    }

    public void setUseprice_smalldeposit(double useprice_smalldeposit) {
        this.useprice_smalldeposit = useprice_smalldeposit;
    }

    public double getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(double payment_money) {
        this.payment_money = payment_money;
    }

    public int getGet_points() {
        return get_points;
    }

    public void setGet_points(int get_points) {
        this.get_points = get_points;
    }

    /**
     * 0 tells Android the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Must mirror the read order in PaymentBillVO(Parcel).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(total_amount);
        dest.writeDouble(exception_amount);
        dest.writeDouble(pay_amount);
        dest.writeDouble(prom_amount);
        dest.writeDouble(usable_generalcard);
        dest.writeDouble(generalcard_blance);
        dest.writeDouble(payment_money);
        dest.writeInt(get_points);
        dest.writeDouble(useprice_blance_voucher);
        dest.writeDouble(useprice_smalldeposit);
        dest.writeDouble(paybill_discount_fee);
        dest.writeString(points_point_total);
        dest.writeString(points_usable_point);
        dest.writeString(points_usable_point_number);
        // Each nested part is prefixed by a 1 or 0 byte so the reader knows whether its doubles
        // follow; a null part writes only the 0 byte.
        dest.writeByte((byte) (huhuibao != null ? 1 : 0));
        if (huhuibao != null) {
            dest.writeDouble(huhuibao.getR_voucher());
            dest.writeDouble(huhuibao.getVoucher());
            dest.writeDouble(huhuibao.getUseable());
        }
        dest.writeByte((byte) (smalldeposit != null ? 1 : 0));
        if (smalldeposit != null) {
            dest.writeDouble(smalldeposit.getUseable());
            dest.writeDouble(smalldeposit.getChange_balance());
        }
        dest.writeByte((byte) (generalcard != null ? 1 : 0));
        if (generalcard != null) {
            dest.writeDouble(generalcard.getGeneralcard_blance());
            dest.writeDouble(generalcard.getUsable_generalcard());
        }
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances;
     * createFromParcel hands off to the Parcel constructor and newArray makes typed arrays.
     */
    public static final Creator<PaymentBillVO> CREATOR = new Creator<PaymentBillVO>() {
        @Override
        public PaymentBillVO createFromParcel(Parcel in) {
            return new PaymentBillVO(in);
        }

        @Override
        public PaymentBillVO[] newArray(int size) {
            return new PaymentBillVO[size];
        }
    };
}

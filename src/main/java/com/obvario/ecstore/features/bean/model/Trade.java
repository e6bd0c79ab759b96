/*
 * Carries the parameters of one checkout, tagged by one of the TYPE_ constants, from screen to
 * screen and turns parts of them into request values. getShippingParams and getRemarkParams build
 * JSON arrays from tradeSettlementList, and getInvoiceParams serializes the invoice. isService,
 * isMarkets and isOversea turn the type into 1 or 0 flags. Two setters change a second field as
 * well: setTotalAmount resets unpaidTotalAmount and setPayAmount raises isStorePay. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, so a field added to
 * one must be added at the same position in the other.
 */
package com.obvario.ecstore.features.bean.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvario.ecstore.features.bean.vo.PaymentBillVO;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 易捷购业务参数
 */

public class Trade implements Parcelable {

    /**
     * Values stored in type; only TYPE_SHOP, TYPE_MARKETS and TYPE_OVERSEA are tested by the flag
     * methods below.
     */
    public static final int TYPE_NORMAL = 0;//普通购买
    public static final int TYPE_MARKETS = 1;//超市购
    public static final int TYPE_SHOP = 2;//店内购
    public static final int TYPE_PAYMENT_BILL = 3;//支付账单
    public static final int TYPE_OVERSEA = 4;//海外购

    /**
     * Defaults to 0, which equals TYPE_NORMAL, until setType is called.
     */
    private int type;

    private String makeInvoiceType;
    /**
     * Serialized as a whole by getInvoiceParams.
     */
    private InvoiceVat invoice;

    //mobile：易捷卡号
    private String mobile;
    //易捷卡返回参数
    private String cardId;

    private String shopId;
    private String shopName;
    private String addressId;
    private String goodsId;
    private String couponId;

    private String couponCode;

    /**
     * Starts equal to totalAmount whenever setTotalAmount runs and can be lowered afterwards
     * through its own setter.
     */
    private double unpaidTotalAmount;
	private double discountFree;//优惠折扣
	
    private long timeout;
    private String paymentType;
    private double totalAmount;
    private double payAmount;
    /**
     * Becomes true only inside setPayAmount; no method here sets it back to false.
     */
    private boolean isStorePay = false;
    private String paymentId;
    //自提0or邮寄1
    private int isPickup;
    //自提时间戳
    private long deliveryTime;
    private String mode;
    private String md5_cart_info;
    /**
     * Per-shop settlement rows from which the shipping and remark JSON are built; may be null.
     */
    private List<TradeSettlement> tradeSettlementList;

    private ShopcartInfo shopcartInfo;

    private PaymentBillVO paymentBillVO;

    //用户选择的送达时间
    private DeliveryTimeInfo deliveryTimeInfo;

    /**
     * Maps each settlement to a Shipping entry of shop id, shop type and shipping type, in list
     * order, and serializes the list; with no settlements an empty list is serialized.
     */
    public String getShippingParams() {
        List<Shipping> list = new ArrayList<>();
        List<TradeSettlement> tradeSettlementList = getTradeSettlementList();
        // Guards against a list that was never set or was read back as null from a parcel.
        if (tradeSettlementList != null && !tradeSettlementList.isEmpty()) {
            for (TradeSettlement tradeSettlement : tradeSettlementList) {
                list.add(new Shipping(tradeSettlement.getShopId(), tradeSettlement.getShopType(), tradeSettlement.getShippingType()));
            }
        }
        return JsonHelper.parseObj2Json(list);
    }

    /**
     * Serializes one Remark per settlement that has non-empty remark text; for example three
     * settlements with remarks "a", "" and null give a one-entry list.
     */
    public String getRemarkParams() {
        List<Remark> list = new ArrayList<>();
        List<TradeSettlement> tradeSettlementList = getTradeSettlementList();
        if (tradeSettlementList != null && !tradeSettlementList.isEmpty()) {
            for (TradeSettlement tradeSettlement : tradeSettlementList) {
                // TextUtils.isEmpty is true for both null and "", so shops without a remark add
                // nothing.
                if (!TextUtils.isEmpty(tradeSettlement.getRemark())) {
                    list.add(new Remark(tradeSettlement.getShopId(), tradeSettlement.getRemark()));
                }
            }
        }
        return JsonHelper.parseObj2Json(list);
    }

    /**
     * Serializes whatever InvoiceVat is set, including a null invoice when none was chosen.
     */
    public String getInvoiceParams() {
        return JsonHelper.parseObj2Json(invoice);
    }


    /**
     * Returns an int rather than a boolean, e.g. type 2 gives 1 and any other type gives 0.
     */
    public int isService() {
        return type == TYPE_SHOP ? 1 : 0;
    }

    public int isMarkets() {
        return type == TYPE_MARKETS ? 1 : 0;
    }

    public int isOversea() {
        return type == TYPE_OVERSEA ? 1 : 0;
    }

    /**
     * Leaves every field at its Java default, so amounts are 0.0, isPickup is 0 and isStorePay is
     * false.
     */
    public Trade() {

    }

    /**
     * Rebuilds a Trade by reading values in the same sequence writeToParcel wrote them; any
     * mismatch shifts every later read onto the wrong field.
     */
    protected Trade(Parcel in) {
        this.type = in.readInt();
        this.timeout = in.readLong();
        this.totalAmount = in.readDouble();
        this.unpaidTotalAmount = in.readDouble();
        this.discountFree = in.readDouble();
        // The class loader lets Parcel instantiate the nested Parcelable type; a null written
        // earlier comes back as null.
        this.paymentBillVO = in.readParcelable(PaymentBillVO.class.getClassLoader());
        this.mode = in.readString();
        this.addressId = in.readString();
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.md5_cart_info = in.readString();
        this.goodsId = in.readString();
        this.couponId = in.readString();
        this.couponCode = in.readString();
        this.paymentType = in.readString();
        this.mobile = in.readString();
        this.cardId = in.readString();
        // Returns null when writeTypedList was given a null list, otherwise a new ArrayList built
        // with TradeSettlement.CREATOR.
        this.tradeSettlementList = in.createTypedArrayList(TradeSettlement.CREATOR);
        this.makeInvoiceType = in.readString();
        this.invoice = in.readParcelable(InvoiceVat.class.getClassLoader());
        this.shopcartInfo = in.readParcelable(ShopcartInfo.class.getClassLoader());
        this.deliveryTimeInfo = in.readParcelable(DeliveryTimeInfo.class.getClassLoader());
        this.payAmount = in.readDouble();
        // Booleans travel as one byte, 1 for true and 0 for false.
        this.isStorePay = in.readByte() != 0;
        this.paymentId = in.readString();
        this.isPickup = in.readInt();
        this.deliveryTime = in.readLong();
    }

    public double getDiscountFree() {
        return discountFree;
    }

    public void setDiscountFree(double discountFree) {
        this.discountFree = discountFree;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public int getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(int isPickup) {
        this.isPickup = isPickup;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMakeInvoiceType() {
        return makeInvoiceType;
    }

    public void setMakeInvoiceType(String makeInvoiceType) {
        this.makeInvoiceType = makeInvoiceType;
    }

    public InvoiceVat getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceVat invoice) {
        this.invoice = invoice;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMd5_cart_info() {
        return md5_cart_info;
    }

    public void setMd5_cart_info(String md5_cart_info) {
        this.md5_cart_info = md5_cart_info;
    }

    public List<TradeSettlement> getTradeSettlementList() {
        return tradeSettlementList;
    }

    public void setTradeSettlementList(List<TradeSettlement> tradeSettlementList) {
        this.tradeSettlementList = tradeSettlementList;
    }

    public int getType() {
        return type;
    }

    /**
     * TradeType is kept only in source and declares no allowed values, so any int is accepted here
     * at run time.
     */
    public void setType(@TradeType int type) {
        this.type = type;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public PaymentBillVO getPaymentBillVO() {
        return paymentBillVO;
    }

    public void setPaymentBillVO(PaymentBillVO paymentBillVO) {
        this.paymentBillVO = paymentBillVO;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Also resets the unpaid amount, so call order matters: setUnpaidTotalAmount(50) followed by
     * setTotalAmount(80) leaves the unpaid amount at 80, not 50.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
        this.unpaidTotalAmount = totalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Setting any pay amount, even 0, marks the trade as paid in store.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
        this.isStorePay = true;
    }

    public boolean getIsStorePay() {
        return isStorePay;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Equals totalAmount unless setUnpaidTotalAmount was called after setTotalAmount.
     */
    public double getUnpaidTotalAmount() {
        return unpaidTotalAmount;
    }

    public void setUnpaidTotalAmount(double unpaidTotalAmount) {
        this.unpaidTotalAmount = unpaidTotalAmount;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // 写入顺序须与 Trade(Parcel) 的读取顺序一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.timeout);
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.unpaidTotalAmount);
        dest.writeDouble(this.discountFree);
        dest.writeParcelable(this.paymentBillVO, flags);
        dest.writeString(this.mode);
        dest.writeString(this.addressId);
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.md5_cart_info);
        dest.writeString(this.goodsId);
        dest.writeString(this.couponId);
        dest.writeString(this.couponCode);
        dest.writeString(this.paymentType);
        dest.writeString(this.mobile);
        dest.writeString(this.cardId);
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.tradeSettlementList);
        dest.writeString(this.makeInvoiceType);
        dest.writeParcelable(this.invoice, flags);
        dest.writeParcelable(this.shopcartInfo, flags);
        dest.writeParcelable(this.deliveryTimeInfo, flags);
        dest.writeDouble(this.payAmount);
        // Encoded as 1 or 0 to match the readByte() != 0 test in the Parcel constructor.
        dest.writeByte(this.isStorePay ? (byte) 1 : (byte) 0);
        dest.writeString(this.paymentId);
        dest.writeInt(this.isPickup);
        dest.writeLong(this.deliveryTime);
    }

    /**
     * Parcel and Bundle reads call this to rebuild a Trade through the protected Parcel
     * constructor, and to size arrays of Trade.
     */
    public static final Creator<Trade> CREATOR = new Creator<Trade>() {
        @Override
        public Trade createFromParcel(Parcel source) {
            return new Trade(source);
        }

        @Override
        public Trade[] newArray(int size) {
            return new Trade[size];
        }
    };
}

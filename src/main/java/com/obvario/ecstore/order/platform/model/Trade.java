/*
 * Holds the parameters of one checkout as a Parcelable, so it can be passed between Android
 * components: trade type, amounts, coupon, payment, address, invoice and a per-shop settlement
 * list. Request parameters are derived on demand: getShippingParams, getRemarkParams and
 * getInvoiceParams turn the settlement list and the invoice into JSON strings through JsonHelper.
 * Two setters have side effects that callers must order their calls around: setTotalAmount
 * overwrites the unpaid amount, and setPayAmount marks the trade as a store payment. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order and with the same
 * types.
 */
package com.obvario.ecstore.order.platform.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvario.ecstore.order.o2ohome.model.DeliveryTimeInfo;
import com.obvario.ecstore.order.platform.bean.PaymentBillVO;
import com.obvario.ecstore.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class Trade implements Parcelable {

    /**
     * Values for type, as listed by TradeType; TYPE_SHOP, TYPE_MARKETS and TYPE_OVERSEA are also
     * exposed as 0 or 1 flags through isService, isMarkets and isOversea.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MARKETS = 1;
    public static final int TYPE_SHOP = 2;
    public static final int TYPE_PAYMENT_BILL = 3;         //'缴费账单'
    public static final int TYPE_OVERSEA = 4;         //跨境

    /**
     * Starts at 0, that is TYPE_NORMAL, until setType is called.
     */
    private int type;



    private String goodsId;
    private String couponId;
    private String couponCode;
    private String paymentType;
    private String mobile;

    private String mode;
    private String md5_cart_info;
    private String addressId;

    private String shopId;
    private String shopName;
    private double totalAmount;
    /**
     * Overwritten by every setTotalAmount call; see there for the call order this forces.
     */
    private double unpaidTotalAmount;
    private long timeout;
    private double discountFree;


    private PaymentBillVO paymentBillVO;
    private String cardId;
    private double payAmount;
    private String paymentId;
    /**
     * Set to true only by setPayAmount and never reset.
     */
    private boolean isStorePay = false;

    /**
     * May be null; the two param builders treat a null list and an empty list alike.
     */
    private List<TradeSettlement> tradeSettlementList;

    private String makeInvoiceType;
    private InvoiceVat invoice;

    //自提点
    private int isPickup;
    //送达时间
    private long deliveryTime;

    private DeliveryTimeInfo deliveryTimeInfo;

    public Trade() {
    }





    /**
     * Builds one Shipping entry per settlement, in list order, from its shop id, shop type and
     * shipping type; a null or empty list gives the JSON of an empty list. Example: two
     * settlements produce a two-element array.
     */
    public String getShippingParams() {
        List<Shipping> shippings=new ArrayList<>();
        List<TradeSettlement>list=getTradeSettlementList();
        if(null!=list&&!list.isEmpty()) {
            for (TradeSettlement settlement:list){
                Shipping shipping=new Shipping(settlement.getShopId(),settlement.getShopType(),settlement.getShippingType());
                shippings.add(shipping);
            }
        }
        return JsonHelper.parseObj2Json(shippings);
    }

    /**
     * Unlike getShippingParams, this skips settlements whose remark is null or empty, so three
     * settlements with one blank remark yield a two-element JSON array.
     */
    public String getRemarkParams() {
        List<Remark> remarks=new ArrayList<>();
        List<TradeSettlement>list=getTradeSettlementList();
        if(null!=list&&!list.isEmpty()) {
            for (TradeSettlement settlement:list){
                if(!TextUtils.isEmpty(settlement.getRemark())){
                    Remark shipping=new Remark(settlement.getShopId(),settlement.getRemark());
                    remarks.add(shipping);
                }
            }
        }
        return JsonHelper.parseObj2Json(remarks);
    }

    public String getInvoiceParams() {
        // Passes invoice to JsonHelper unchecked, so for a trade without an invoice the result is
        // whatever JsonHelper returns for null.
        return JsonHelper.parseObj2Json(invoice);
    }

    /**
     * Returns an int flag rather than a boolean: type TYPE_SHOP (2) gives 1 and any other type
     * gives 0; the two methods below follow the same pattern.
     */
    public int isService(){
        return type==TYPE_SHOP?1:0;
    }
    public int isMarkets(){
        return type==TYPE_MARKETS?1:0;
    }
    public int isOversea(){
        return type==TYPE_OVERSEA?1:0;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later read
     * onto the wrong bytes.
     */
    protected Trade(Parcel in) {
        type = in.readInt();
        timeout = in.readLong();
        totalAmount = in.readDouble();
        unpaidTotalAmount = in.readDouble();
        discountFree=in.readDouble();
        // Nested parcelables are loaded with their own class loader; a null written by
        // writeParcelable comes back as null.
        paymentBillVO = in.readParcelable(PaymentBillVO.class.getClassLoader());
        mode = in.readString();
        addressId = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        md5_cart_info = in.readString();
        goodsId = in.readString();
        couponId = in.readString();
        couponCode = in.readString();
        paymentType = in.readString();
        mobile = in.readString();
        cardId = in.readString();
        // Reads the typed list written by writeTypedList; a list written as null is read back as
        // null rather than as an empty list.
        tradeSettlementList = in.createTypedArrayList(TradeSettlement.CREATOR);
        makeInvoiceType = in.readString();
        invoice=in.readParcelable(InvoiceVat.class.getClassLoader());
        deliveryTimeInfo = in.readParcelable(DeliveryTimeInfo.class.getClassLoader());
        payAmount = in.readDouble();
        // A boolean is carried as a byte, and any nonzero byte reads back as true.
        isStorePay = in.readByte() != 0;
        paymentId = in.readString();
        isPickup = in.readInt();
        deliveryTime = in.readLong();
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

    public void setType(int type) {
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
     * Also resets unpaidTotalAmount to the same value, so a distinct unpaid amount must be set
     * afterwards. setTotalAmount(100) then setUnpaidTotalAmount(40) leaves 100 and 40; the reverse
     * order leaves 100 and 100.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount=totalAmount;
        unpaidTotalAmount=totalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Any call, even setPayAmount(0), turns isStorePay on, so callers cannot record a pay amount
     * without also setting that flag.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount=payAmount;
        isStorePay=true;
    }

    public boolean getIsStorePay(){
        return isStorePay;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String supplierId) {
        this.shopId = supplierId;
    }

    public long getTimeout() {
        return timeout;
    }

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
     * Rebuilds a Trade through the Parcel constructor; Android requires this static field on
     * Parcelable classes.
     */
    public static final Creator<Trade> CREATOR = new Creator<Trade>() {
        @Override
        public Trade createFromParcel(Parcel in) {
            return new Trade(in);
        }

        @Override
        public Trade[] newArray(int size) {
            return new Trade[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in Trade(Parcel)
        dest.writeInt(type);
        dest.writeLong(timeout);
        dest.writeDouble(totalAmount);
        dest.writeDouble(unpaidTotalAmount);
        dest.writeDouble(discountFree);
        dest.writeParcelable(paymentBillVO,flags);
        dest.writeString(mode);
        dest.writeString(addressId);
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(md5_cart_info);
        dest.writeString(goodsId);
        dest.writeString(couponId);
        dest.writeString(couponCode);
        dest.writeString(paymentType);
        dest.writeString(mobile);
        dest.writeString(cardId);
        // Writes a length followed by each element, or a null marker when the list is null, which
        // matches createTypedArrayList on the read side.
        dest.writeTypedList(tradeSettlementList);
        dest.writeString(makeInvoiceType);
        dest.writeParcelable(invoice,flags);
        dest.writeParcelable(deliveryTimeInfo,flags);
        dest.writeDouble(payAmount);
        // Written as 1 or 0 to match the byte read in the constructor.
        dest.writeByte(isStorePay ? (byte) 1 : (byte) 0);
        dest.writeString(paymentId);
        dest.writeInt(isPickup);
        dest.writeLong(deliveryTime);
    }

}

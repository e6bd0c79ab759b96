/*
 * Builds a full order-detail record from two JSON objects and turns it into the display sections
 * of an order-detail screen. One object holds the single order; the other carries order-wide
 * receiver, payment and time fields. The constructor copies and derives fields, among them a
 * joined address, an invoice label and formatted times. getSectionInfos then reads those fields,
 * together with inherited ones such as the order status and totals, to build five sections in a
 * fixed order. The Parcel constructor and writeToParcel carry the same fields, after the parent's,
 * so the object can pass between Android components.
 */
package com.obvario.ecstore.order.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailInfo extends OrderInfo {
    public String consignee;// 收货人
    public String mobile;// 收货人手机号码

    public String address;// 收货地址

    public int obtainIntegral;// 获得积分

    public String invoice;// 发票信息

    public String postFee;// 运费

    public String discountFee;// 优惠金额
    public String couponeFee;// 优惠券金额

    public String paymentName;// 付款方式
    public String used_point_paymoney;//使用的积分的金额
    public String used_generalcard_paymoney;//使用的通用卡的金额
    public String paymentAmount;// 支付金额
    public ArrayList<String> customerServicePhones;// 客服电话
    public String payTime;// 付款时间
    public String modifyTime;
    public String remark;// 订单备注
    public long payTimeStamp;

    /**
     * Only the value 1 counts as self pickup, which drops the shipping-fee row from the price
     * section; any other value keeps that row.
     */
    public int is_ziti=0; //是否自提  1是
    public String ziti_code; //自提码
    public String addr; //自提地址
    public String phone;
    public String shop;
    public String shop_id;


    /**
     * @param orderInfo 单个订单信息
     * @param milkSir   包含全局信息的订单信息
     */
    public OrderDetailInfo(JSONObject orderInfo, JSONObject milkSir) {
        // The parent is built from milkSir, the order-wide object, not from orderInfo.
        super(milkSir);
        JSONObject afterResult = orderInfo.optJSONObject("afterresult");
        // afterSalesCount is inherited and is set here only when afterresult exists; otherwise it
        // keeps whatever the parent gave it.
        if (afterResult != null) {
            afterSalesCount = afterResult.optInt("aftersales_num");
        }

        // The list is created even when "phone" is missing or empty, so after this constructor it
        // is never null, only possibly empty.
        customerServicePhones = new ArrayList<String>();
        JSONArray jsonArr = milkSir.optJSONArray("phone");
        if (jsonArr != null && jsonArr.length() > 0) {
            for (int i = 0; i < jsonArr.length(); i++) {
                customerServicePhones.add(jsonArr.optString(i));
            }
        }

        // Receiver, payment and time fields are read from milkSir, while goods, trade, pickup and
        // remaining-count data come from orderInfo.
        used_point_paymoney = milkSir.optString("used_point_paymoney");
        used_generalcard_paymoney = milkSir.optString("used_generalcard_paymoney");

        consignee = milkSir.optString("receiver_name");
        mobile = milkSir.optString("receiver_mobile");

        is_ziti = orderInfo.optInt("is_ziti");

        // Pickup fields stay null unless orderInfo holds a "ziti" object; that object is looked up
        // again for each of the five fields.
        if(orderInfo.optJSONObject("ziti") != null){
            ziti_code = orderInfo.optJSONObject("ziti").optString("code");
            addr = orderInfo.optJSONObject("ziti").optString("addr");
            phone = orderInfo.optJSONObject("ziti").optString("phone");
            shop = orderInfo.optJSONObject("ziti").optString("shop");
            shop_id = orderInfo.optJSONObject("ziti").optString("shop_id");
        }

        // The address joins the province, city, district and street with no separator, skipping
        // empty parts, so state "A", city "B", an empty district and address "C" give "ABC".
        StringBuilder stringBuilder = new StringBuilder();
        String state = milkSir.optString("receiver_state");
        if (!StringUtil.isEmpty(state)) {
            stringBuilder.append(state);
        }
        String city = milkSir.optString("receiver_city");
        if (!StringUtil.isEmpty(city)) {
            stringBuilder.append(city);
        }
        String area = milkSir.optString("receiver_district");
        if (!StringUtil.isEmpty(area)) {
            stringBuilder.append(area);
        }
        String detailAddress = milkSir.optString("receiver_address");
        if (!StringUtil.isEmpty(detailAddress)) {
            stringBuilder.append(detailAddress);
        }
        address = stringBuilder.toString();

        // Unlike afterresult and tradeInfo, trade is used without a null check, so orderInfo must
        // contain it.
        JSONObject trade = orderInfo.optJSONObject("trade");
        commentEnable = trade.optBoolean("is_buyer_rate");
        commentCount = trade.optInt("buyer_rate");
        remark = trade.optString("trade_memo");

        JSONArray goodsArr = trade.optJSONArray("orders");
        // goodsInfos is replaced with a new list, built in the same order as the JSON array.
        goodsInfos = new ArrayList<OrderGoodsInfo>();
        if (goodsArr != null && goodsArr.length() > 0) {
            JSONObject goodsObj;
            for (int i = 0; i < goodsArr.length(); i++) {
                goodsObj = goodsArr.optJSONObject(i);
                OrderGoodsInfo goodsInfo = new OrderGoodsInfo(goodsObj);
                goodsInfo.imageURL = goodsObj.optString("pic_path");
                // 设置图片链接
                goodsInfos.add(goodsInfo);
            }
        }

        obtainIntegral = milkSir.optInt("obtain_point_fee");
        paymentAmount = milkSir.optString("payment");
        // The invoice text depends on invoice_name: "individual" gives the individual paper label,
        // "unit" puts invoice_main before the paper label, and any other value, including a
        // missing one, gives the no-invoice label.
        String invoiceType = milkSir.optString("invoice_name");
        if ("individual".equals(invoiceType)) {
            this.invoice = "个人（纸质）";
        } else if ("unit".equals(invoiceType)) {
            this.invoice = milkSir.optString("invoice_main") + "（纸质）";
        } else {
            this.invoice = "不开发票";
        }
        postFee = milkSir.optString("post_fee");
        discountFee = milkSir.optString("discount_fee");
        couponeFee = milkSir.optString("lastcard");
        // The raw pay time is kept beside the formatted string because getSectionInfos treats a
        // value above 0 as a sign that payment happened.
        payTimeStamp = milkSir.optLong("pay_time");
        payTime = DateUtil.formatTime(payTimeStamp, "yyyy-MM-dd HH:mm:ss");
        modifyTime = DateUtil.formatTime(milkSir.optLong("modified_time"), "yyyy-MM-dd HH:mm:ss");
        paymentName = trade.optString("pay_name");
        // An empty pay_name falls back to the online-payment label, which also becomes the row
        // title of the paid amount in the payment section.
        if (StringUtil.isEmpty(paymentName)) {
            paymentName = "线上支付";
        }

        // restCount and overdue are inherited; overdue changes only when tradeInfo is present.
        restCount = orderInfo.optInt("restnum");

        JSONObject tradeInfo = orderInfo.optJSONObject("tradeInfo");
        if (tradeInfo != null) {
            overdue = tradeInfo.optBoolean("overdue_time");
        }
    }

    /**
     * Returns a new list of five sections, always in the order goods, basic info, invoice, price
     * and payment; the invoice section has no header title. Rows inside each text section are
     * added only when their conditions hold, so a section such as payment can end up with no rows.
     */
    public ArrayList<OrderDetailSectionInfo> getSectionInfos() {
        ArrayList<OrderDetailSectionInfo> resultList = new ArrayList<OrderDetailSectionInfo>(5);

        // 商品
        OrderDetailSectionInfo orderDetailSectionGoods = new OrderDetailSectionInfo(
                OrderDetailSectionInfo.TYPE_GOODS);
        orderDetailSectionGoods.headerTitle = "商品信息";
        // The goods section holds the goodsInfos list itself, not a copy, so a change to one shows
        // in the other.
        orderDetailSectionGoods.listInfos = goodsInfos;
        resultList.add(orderDetailSectionGoods);

        // 基本信息
        OrderDetailSectionInfo orderDetailSectionBase = new OrderDetailSectionInfo(
                OrderDetailSectionInfo.TYPE_TEXT);
        orderDetailSectionBase.headerTitle = "基本信息";
        ArrayList<OrderDetailListInfo> listBase = new ArrayList<OrderDetailListInfo>(3);
        listBase.add(new OrderDetailListInfo("订单编号", orderNo));

        listBase.add(new OrderDetailListInfo("下单时间",
                DateUtil.formatTime(createTime, "yyyy-MM-dd HH:mm:ss")));
        // getOrderStatus is inherited; its value decides both the payment-method row here and the
        // payment footer below.
        String tradeStatus = getOrderStatus();
        // The payment-method row appears only for orders that are neither canceled nor awaiting
        // payment and whose paymentAmount parses above 0; on such an order, a payment of "12.50"
        // shows the row and "0" hides it.
        if (!"CANCELED".equals(tradeStatus)
                && !"WAIT_BUYER_PAY".equals(tradeStatus) && StringUtil.parseFloat(paymentAmount) > 0) {
            listBase.add(new OrderDetailListInfo("支付方式", paymentName));
        }
        listBase.add(new OrderDetailListInfo("可获得积分", obtainIntegral + "积分"));
        if (!StringUtil.isEmpty(remark)) {
            listBase.add(new OrderDetailListInfo("买家留言", remark));
        }
        orderDetailSectionBase.listInfos = listBase;
        resultList.add(orderDetailSectionBase);

        // 发票
        OrderDetailSectionInfo orderDetailSectionInvoice = new OrderDetailSectionInfo(
                OrderDetailSectionInfo.TYPE_TEXT);
        ArrayList<OrderDetailListInfo> listInvoice = new ArrayList<OrderDetailListInfo>(1);
        listInvoice.add(new OrderDetailListInfo("发票信息", invoice));
        orderDetailSectionInvoice.listInfos = listInvoice;
        resultList.add(orderDetailSectionInvoice);

        // 价格
        OrderDetailSectionInfo orderDetailSectionPrice = new OrderDetailSectionInfo(
                OrderDetailSectionInfo.TYPE_TEXT);
        orderDetailSectionPrice.headerTitle = "价格信息";
        orderDetailSectionPrice.footerTitle = "订单总额";
        // The footer shows the inherited totalAmount, while the first row shows goodsTotalAmount,
        // with the shipping and discount rows between them.
        orderDetailSectionPrice.footerSubtitle = PriceUtils.formatPrice(totalAmount).toString();
        ArrayList<OrderDetailListInfo> listPrice = new ArrayList<OrderDetailListInfo>(2);
        listPrice.add(new OrderDetailListInfo("商品总额", PriceUtils.formatPrice(goodsTotalAmount)
                .toString()));

        //如果是自提，不显示运费
        if(is_ziti!=1){
            listPrice.add(new OrderDetailListInfo("运费", "+"
                    + PriceUtils.formatPrice(postFee).toString()));
        }
        // Coupon and discount rows appear only for amounts above 0 and carry a "-" prefix, so a
        // couponeFee of "5" gives "-" followed by formatPrice("5").
        if (StringUtil.parseFloat(couponeFee) > 0) {
            listPrice.add(new OrderDetailListInfo("优惠券", "-"
                    + PriceUtils.formatPrice(couponeFee).toString()));
        }
        if (StringUtil.parseFloat(discountFee) > 0) {
            listPrice.add(new OrderDetailListInfo("优惠金额", "-"
                    + PriceUtils.formatPrice(discountFee).toString()));
        }
        orderDetailSectionPrice.listInfos = listPrice;
        resultList.add(orderDetailSectionPrice);

        // 支付信息
        OrderDetailSectionInfo orderDetailSectionPay = new OrderDetailSectionInfo(
                OrderDetailSectionInfo.TYPE_TEXT);
        orderDetailSectionPay.headerTitle = "支付信息";

        ArrayList<OrderDetailListInfo> listPay = new ArrayList<OrderDetailListInfo>(1);
        // rebate and card are inherited amounts; like the card and points rows after them, each
        // row is added only when its value parses above 0.
        if (StringUtil.parseFloat(rebate) > 0) {
            listPay.add(new OrderDetailListInfo("返利券", PriceUtils.formatPrice(rebate).toString()));
        }
        if (StringUtil.parseFloat(card) > 0) {
            listPay.add(new OrderDetailListInfo("电子购物卡", PriceUtils.formatPrice(card).toString()));
        }
        if (!TextUtils.isEmpty(used_generalcard_paymoney)) {
                if (StringUtil.parseFloat(used_generalcard_paymoney) > 0) {
                    listPay.add(new OrderDetailListInfo("通用卡", PriceUtils.formatPrice(used_generalcard_paymoney).toString()));
                }
            }

        if (!TextUtils.isEmpty(used_point_paymoney)) {
            if (StringUtil.parseFloat(used_point_paymoney) > 0) {
                listPay.add(new OrderDetailListInfo("积分", PriceUtils.formatPrice(used_point_paymoney).toString()));
            }
        }
        // An order awaiting payment gets a footer with the inherited waitePayAmount and no
        // paid-amount row. Any other status instead gets a row titled with paymentName, but only
        // when both paymentAmount and payTimeStamp are above 0.
        if ("WAIT_BUYER_PAY".equals(tradeStatus)) {
            orderDetailSectionPay.footerTitle = "待支付金额";
            orderDetailSectionPay.footerSubtitle = PriceUtils.formatPrice(waitePayAmount).toString();
        } else {
            if (StringUtil.parseFloat(paymentAmount) > 0 && payTimeStamp > 0) {
                listPay.add(new OrderDetailListInfo(paymentName, PriceUtils.formatPrice(paymentAmount).toString()));
            }
        }
        orderDetailSectionPay.listInfos = listPay;
        resultList.add(orderDetailSectionPay);
        return resultList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change must be made on both
     * sides.
     */
    protected OrderDetailInfo(Parcel in) {
        // Parent fields come first in the Parcel, so super(in) must run before any read here.
        super(in);
        consignee = in.readString();
        mobile = in.readString();

        address = in.readString();
        obtainIntegral = in.readInt();
        invoice = in.readString();
        postFee = in.readString();
        discountFee = in.readString();
        couponeFee = in.readString();
        paymentName = in.readString();
        paymentAmount = in.readString();
        // Reads back the list written by writeStringList in writeToParcel.
        customerServicePhones = in.createStringArrayList();
        payTime = in.readString();
        modifyTime = in.readString();
        remark = in.readString();
        used_point_paymoney = in.readString();
        used_generalcard_paymoney = in.readString();
        payTimeStamp = in.readLong();
        is_ziti = in.readInt();
        ziti_code = in.readString();
        addr = in.readString();
        phone = in.readString();
        shop = in.readString();
        shop_id = in.readString();
    }

    /**
     * Android's Parcel API looks up this static field to rebuild an OrderDetailInfo through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<OrderDetailInfo> CREATOR = new Parcelable.Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel in) {
            return new OrderDetailInfo(in);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            return new OrderDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(consignee);
        dest.writeString(mobile);

        dest.writeString(address);
        dest.writeInt(obtainIntegral);
        dest.writeString(invoice);
        dest.writeString(postFee);
        dest.writeString(discountFee);
        dest.writeString(couponeFee);
        dest.writeString(paymentName);
        dest.writeString(paymentAmount);
        dest.writeStringList(customerServicePhones);
        dest.writeString(payTime);
        dest.writeString(modifyTime);
        dest.writeString(remark);
        dest.writeString(used_point_paymoney);
        dest.writeString(used_generalcard_paymoney);
        dest.writeLong(payTimeStamp);
        dest.writeInt(is_ziti);
        dest.writeString(ziti_code);
        dest.writeString(addr);
        dest.writeString(phone);
        dest.writeString(shop);
        dest.writeString(shop_id);
    }
}

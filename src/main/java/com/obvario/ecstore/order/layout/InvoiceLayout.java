/*
 * Shows the invoice row on checkout and passes taps on it to an InvoiceCallBack. setInvoiceData
 * reads the first merchant's supportInvoice and operateType to decide visibility and text.
 * invoiceMode selects the visibility rule. The invoice title, if one is set, fills the text. A row
 * that does not support invoices is made unclickable, so the callback is not fired.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

public class InvoiceLayout extends LinearLayout implements View.OnClickListener {
    private TextView tvInvoiceInfo;
    private LinearLayout llInvoiceInfo;
    private ImageView ivRightArrow;
    /**
     * Optional listener. It may stay null, and taps are then ignored.
     */
    public InvoiceCallBack callBack;

    public void setCallBackListener(InvoiceCallBack callBack){
        this.callBack = callBack;
    }

    public InvoiceLayout(Context context) {
        super(context);
        initView(context);
    }

    public InvoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InvoiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_invoice_info, this);
        tvInvoiceInfo = findViewById(R.id.tv_invoice_info);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        llInvoiceInfo = findViewById(R.id.ll_invoice_info);
        llInvoiceInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_invoice_info:
                if(callBack!=null){
                    callBack.onClick();
                }
                break;
        }
    }

    public void setInvoiceData(CheckoutBean checkoutBean, int invoiceMode) {
        if (checkoutBean == null) {
            return;
        }
        // These defaults apply when the merchant list is null or empty. supportInvoice 0 and
        // operateType -1 then lead to the "merchant does not support online invoicing" text.
        int merchantSize = 0;
        int supportInvoice = 0;
        int operateType = -1;
        if (checkoutBean.getMerchantList() != null && !checkoutBean.getMerchantList().isEmpty()) {
            merchantSize = checkoutBean.getMerchantList().size();
            supportInvoice = checkoutBean.getMerchantList().get(0).getSupportInvoice();
            operateType = checkoutBean.getMerchantList().get(0).getOperateType();
        }

        // Modes 4, 0 and 5 hide the row whenever invoices are not supported. Mode 1 hides it only
        // for a single merchant with operateType 1 and no support. Any other mode always shows it.
        if (invoiceMode == 4 || invoiceMode == 0 || invoiceMode == 5) {
            if (supportInvoice == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else if (invoiceMode == 1) {

            if (operateType == 1 && merchantSize == 1 && supportInvoice == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.VISIBLE);
        }
        //根据supportInvoice来区分不支持开票的情况
        String invoiceInfo = "";
        // With no invoice support, operateType 2 shows the "cross-border goods cannot be invoiced"
        // text without an arrow. Any other type shows the "contact the merchant" text with the
        // arrow. In both cases the row stops taking taps.
        if (supportInvoice == 0) {
            if (operateType == 2) {
                invoiceInfo = "跨境商品暂不支持开发票";
                ivRightArrow.setVisibility(View.GONE);
            } else {
                invoiceInfo = "该商户不支持线上开票，如需开票请联系商户";
                ivRightArrow.setVisibility(View.VISIBLE);
            }
            tvInvoiceInfo.setText(invoiceInfo);
            llInvoiceInfo.setClickable(false);
        } else {
            ivRightArrow.setVisibility(View.VISIBLE);
            if (checkoutBean.getOrderInvoice() != null && checkoutBean.getOrderInvoice().getInvoice() != null) {
                // Title type 1 shows the title alone. Type 2 shows the title, a newline, then the
                // taxpayer code. Any other type, or a missing invoice, leaves the text empty, and
                // the row then shows "未选择" (not selected).
                if ((checkoutBean.getOrderInvoice().getInvoice().getInvoiceTitleType()) == 1) {
                    //个人
                    invoiceInfo = checkoutBean.getOrderInvoice().getInvoice().getInvoiceTitleContent();
                } else if (checkoutBean.getOrderInvoice().getInvoice().getInvoiceTitleType() == 2) {
                    //企业
                    invoiceInfo = checkoutBean.getOrderInvoice().getInvoice().getInvoiceTitleContent() + "\n" + checkoutBean.getOrderInvoice().getInvoice().getTaxpayerIdentificationCode();
                }

            }
            tvInvoiceInfo.setText(TextUtils.isEmpty(invoiceInfo)?"未选择":invoiceInfo);
            llInvoiceInfo.setClickable(true);
        }

    }

    /**
     * Implemented by the page hosting this row. onClick is called only for taps on the clickable
     * invoice row.
     */
    public interface InvoiceCallBack{

        void onClick();
    }
}

/*
 * Bottom popup that collects invoice choices: whether to issue one, personal or company, and a
 * company title. Two radio-group listeners show or hide the type and title sections as the choices
 * change. Confirm runs verifyMakeInvoiceInfo, which validates the input and writes the result into
 * one InvoiceVO held by the popup. Only when that passes is the withConfirmClick listener called
 * and the popup dismissed, so getInvoice returns the updated values inside that callback.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.order.platform.model.InvoiceVat;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

/**
 * 开发票弹框
 */
public class MakeInvoicePopup extends BasePopupWindow {

    View mTypeLy;
    View mInvoiceDetailLy;
    RadioGroup mMakeInvoiceTypeRG;
    View mInputLy;
    EditText mCompanyET;
    RadioGroup mMakeActionRG;

    /**
     * Optional, set through withConfirmClick, which returns this so it can be chained.
     */
    View.OnClickListener confirmListener;

    /**
     * One instance for the popup's lifetime. Each successful confirm overwrites its fields in
     * place, and getInvoice returns this same object every time.
     */
    InvoiceVO mInvoiceVO = new InvoiceVO();

    public MakeInvoicePopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);

        initViews();
    }

    public MakeInvoicePopup withConfirmClick(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * 获取开票信息
     */
    public InvoiceVO getInvoice() {
        return mInvoiceVO;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_make_invoice);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);

        mTypeLy = findViewById(R.id.ly_type);
        mInvoiceDetailLy = findViewById(R.id.ly_invoice_detail);
        mMakeInvoiceTypeRG = findViewById(R.id.rg_choice_invoice_type);
        mMakeInvoiceTypeRG.setOnCheckedChangeListener(checkedChangeListener);
        mInputLy = findViewById(R.id.ly_input);
        mCompanyET = findViewById(R.id.et_invoice_title);
        mMakeActionRG = findViewById(R.id.rg_choice_make_invoice);
        mMakeActionRG.setOnCheckedChangeListener(checkedChangeListener);
    }

    View.OnClickListener onClickListener = v -> {
        switch (v.getId()){
            case R.id.iv_close:
                this.dismiss();
                break;

            case R.id.btn_confirm:
                // The invoice is filled before the callback runs, and the popup closes only after
                // it. A failed check keeps the popup open.
                if (verifyMakeInvoiceInfo()){
                    if (this.confirmListener != null){
                        confirmListener.onClick(v);
                    }

                    this.dismiss();
                }
                break;
        }
    };

    // 选择类型监听器
    RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        switch (group.getId()) {
            case R.id.rg_choice_make_invoice: // 是否开发票
                // Choosing rb_make shows the type header, the detail block and the type group; any
                // other choice hides all three.
                boolean make = checkedId == R.id.rb_make;
                mTypeLy.setVisibility(make ? View.VISIBLE : View.GONE);
                mInvoiceDetailLy.setVisibility(make ? View.VISIBLE : View.GONE);
                mMakeInvoiceTypeRG.setVisibility(make ? View.VISIBLE : View.GONE);
                break;

            case R.id.rg_choice_invoice_type: // 开发票类型
                // Only rb_company shows the title input; rb_personal or any other id hides it.
                boolean toCompany = checkedId == R.id.rb_company;
                mInputLy.setVisibility(toCompany ? View.VISIBLE : View.GONE);
                break;
        }
    };

    private boolean verifyMakeInvoiceInfo() {
        // 是否开发票
        boolean make = mMakeActionRG.getCheckedRadioButtonId() != R.id.rb_make_without;
        boolean toPersonal = mMakeInvoiceTypeRG.getCheckedRadioButtonId() == R.id.rb_personal;
        String title = mCompanyET.getText().toString().trim();

        // 开票抬头不能为空
        if (make) {
            // Only a company invoice needs a title. For example, make with rb_company and a blank
            // title shows an alert and returns false without touching mInvoiceVO.
            if (!toPersonal && TextUtils.isEmpty(title)) {
                Run.alert(getContext(), "发票抬头不能为空");
                return false;
            }
        }

        InvoiceVat invoiceVat = new InvoiceVat();

        if (!make) {  // 不开发票
            // Only the type changes in this branch; invoice_content and invoice_vat are still
            // written below.
            mInvoiceVO.setInvoice_type("notuse");

        } else {
            if (toPersonal) { // 个人
                mInvoiceVO.setInvoice_title("individual");
                mInvoiceVO.setInvoice_type("normal");

                invoiceVat.setTitle("individual");

            } else { // 公司
                mInvoiceVO.setInvoice_title("unit");
                mInvoiceVO.setInvoice_type("normal");

                invoiceVat.setTitle("unit");
                invoiceVat.setContent(title);

            }
        }

        // 设置发票信息
        mInvoiceVO.setInvoice_content(title);
        // Content comes from the title field in every branch, even for personal or no invoice, and
        // a fresh InvoiceVat replaces any earlier one.
        mInvoiceVO.setInvoice_vat(invoiceVat);

        return true;
    }
}

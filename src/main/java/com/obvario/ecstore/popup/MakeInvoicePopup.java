/*
 * Shows a bottom-sheet form for choosing whether to issue an invoice and whether its title is
 * personal or a company. Radio changes show or hide the matching input areas. On confirm the form
 * is checked, the result is written into mInvoiceVO, and the popup is dismissed after the caller's
 * click listener runs. No request is sent from here; the caller reads the result through
 * getInvoice.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;
import com.obvario.ecstore.order.platform.model.InvoiceVat;
import com.obvario.ecstore.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class MakeInvoicePopup extends BasePopupWindow {
    RadioGroup mMakeInvoiceTypeRG;
    EditText mCompanyET;
    RadioGroup mMakeActionRG;
    View mTypeLy;
    View mInputLy;
    View mInvoiceDetailLy;

    /**
     * Reused on each confirm; a field that a later pass does not set keeps its value from an
     * earlier confirm.
     */
    InvoiceVO mInvoiceVO = new InvoiceVO();
    /**
     * Optional; it is called only after validation passes and receives the confirm button view.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                if (verifyMakeInvoiceInfo()) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    // The popup is dismissed whether or not a listener is set, but only after
                    // validation succeeds.
                    dismiss();
                }
                break;
        }
    };

    public MakeInvoicePopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    /**
     * Only the title is required here, and only when an invoice is asked for and the title is not
     * personal; no tax number is checked in this form.
     */
    private boolean verifyMakeInvoiceInfo() {
        int isMakeInvoice = mMakeActionRG.getCheckedRadioButtonId() != R.id.rb_make_without ? 1 : 0;
        int isPersonal = mMakeInvoiceTypeRG.getCheckedRadioButtonId() == R.id.rb_personal ? 1 : 0;
        String companyName = mCompanyET.getText().toString().trim();
        if (isMakeInvoice != 0 && isPersonal == 0 && TextUtils.isEmpty(companyName)) {
            ToastUtil.alert(getContext(), "\u53d1\u7968\u62ac\u5934\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }

        InvoiceVat invoiceVat = new InvoiceVat();
        // A choice of rb_make_without skips both title branches and changes only the type, so the
        // title from a previous confirm stays on the shared VO.
        if (isMakeInvoice == 0) {
            mInvoiceVO.setInvoice_type("notuse");
        } else if (isPersonal != 0) {
            mInvoiceVO.setInvoice_title("individual");
            mInvoiceVO.setInvoice_type("normal");
            invoiceVat.setTitle("individual");
        } else {
            mInvoiceVO.setInvoice_title("unit");
            mInvoiceVO.setInvoice_type("normal");
            invoiceVat.setTitle("unit");
            invoiceVat.setContent(companyName);
        }
        mInvoiceVO.setInvoice_content(companyName);
        mInvoiceVO.setInvoice_vat(invoiceVat);
        return true;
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

    /**
     * Visibility changes only when a radio check changes, so until the user picks a button the
     * areas stay as the layout declares them.
     */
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

    /**
     * The group id selects the case, because both groups send their changes to this one listener.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        int id = group.getId();
        boolean isShown;
        switch (id) {
            case R.id.rg_choice_invoice_type:
                // The company input area is shown only for rb_company; personal or no choice hides
                // it.
                isShown = (checkedId == R.id.rb_company);
                mInputLy.setVisibility(isShown ? View.VISIBLE : View.GONE);
                break;
            case R.id.rg_choice_make_invoice:
                isShown = (checkedId == R.id.rb_make);
                // The type area, detail area and type group are shown together only for rb_make
                // and are hidden together for any other choice.
                mTypeLy.setVisibility(isShown ? View.VISIBLE : View.GONE);
                mInvoiceDetailLy.setVisibility(isShown ? View.VISIBLE : View.GONE);
                mMakeInvoiceTypeRG.setVisibility(isShown ? View.VISIBLE : View.GONE);
                break;
        }
    };

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public MakeInvoicePopup withConfirmClick(View.OnClickListener l) {
        confirmListener = l;
        return this;
    }

    public InvoiceVO getInvoice() {
        return mInvoiceVO;
    }
}

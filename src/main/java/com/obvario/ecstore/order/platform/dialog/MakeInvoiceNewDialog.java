/*
 * Shows a bottom-anchored form where the buyer picks a personal or company invoice title, types
 * the title and, for a company, a taxpayer number, then submits it. Confirm runs
 * verifyMakeInvoiceInfo, which both checks the fields and fills the InvoiceVO returned by
 * getInvoice. saveInvoiceData then posts the widget values and, once the request emits, calls the
 * WithConfirmClick callback and closes. Tapping the company cover views opens
 * SearchInvoiceActivity, and its pick comes back as an InvoiceEvent over EventBus. For that reason
 * the dialog stays registered from construction or show until dismiss.
 */
package com.obvario.ecstore.order.platform.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.InvoiceEvent;
import com.obvario.ecstore.order.platform.activity.SearchInvoiceActivity;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.model.InvoiceVat;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 开发票dialog
 */
public class MakeInvoiceNewDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Host fragment, used to launch the search activity and as the context for the loading dialog.
     */
    private SupportFragment mFragment;
    private RadioGroup mMakeActionRG;
    private RadioGroup mMakeInvoiceTypeRG;
    private EditText mCompanyName;
    private EditText mCompanyNo;
    private TextView tvCoverCompanyName;
    private TextView tvCoverCompanyNo;
    private RelativeLayout rlCompanyNo;
    private RadioButton rbCompany;
    private RadioButton rbInvoiceType;
    private RadioButton rbInvoiceContent;

    /**
     * Optional, and only invoked after the save request emits a value.
     */
    private WithConfirmClick withConfirmClick;

    /**
     * Written by verifyMakeInvoiceInfo each time its checks pass and read by callers through
     * getInvoice; before the first confirm it is a freshly constructed instance.
     */
    private InvoiceVO mInvoiceVO = new InvoiceVO();
    /**
     * May be null, in which case initViews does no prefilling and leaves the type label as
     * inflated.
     */
    private CheckoutBean.OrderInvoice mOrderInvoice;

    public MakeInvoiceNewDialog(Context context, SupportFragment fragment, CheckoutBean.OrderInvoice orderInvoice) {
        super(context);
        mFragment = fragment;
        mOrderInvoice = orderInvoice;
        // EventBus throws if the same subscriber registers twice, so registration is guarded here
        // and again in show.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // Anchors the sheet to the bottom at full screen width, with its height following the
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Theme_dialog_loading);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View getContentView(AppBaseContainer root) {
        root.setBackgroundColor(Color.TRANSPARENT);
        // Inflated against root for layout parameters but not attached to it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_make_invoice_new, root, false);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        //发票类型
        mMakeInvoiceTypeRG = contentView.findViewById(R.id.rg_choice_invoice_type);
        // Switching title type clears both fields and swaps the hint. Company shows the tax number
        // row and both cover views, while personal hides all three. The views it touches are
        // assigned further down, but the listener only runs on a later check change, after
        // initViews has finished.
        mMakeInvoiceTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_company:
                        mCompanyName.setHint("请填写企业名称");
                        mCompanyName.setText("");
                        mCompanyNo.setText("");
                        //企业需要纳税人识别号
                        rlCompanyNo.setVisibility(View.VISIBLE);
                        tvCoverCompanyName.setVisibility(View.VISIBLE);
                        tvCoverCompanyNo.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_personal:
                        mCompanyName.setHint("请填写个人名称");
                        mCompanyName.setText("");
                        mCompanyNo.setText("");
                        rlCompanyNo.setVisibility(View.GONE);
                        tvCoverCompanyName.setVisibility(View.GONE);
                        tvCoverCompanyNo.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Taps on the two cover views go to onClick, which opens the search only for a company
        // title.
        tvCoverCompanyName = contentView.findViewById(R.id.tv_cover_company_name);
        tvCoverCompanyNo = contentView.findViewById(R.id.tv_cover_company_no);
        mCompanyName = contentView.findViewById(R.id.et_company_name);
        tvCoverCompanyName.setOnClickListener(this);
        tvCoverCompanyNo.setOnClickListener(this);
        mCompanyNo = contentView.findViewById(R.id.et_company_no);
        rlCompanyNo = contentView.findViewById(R.id.rl_company_no);
        rbCompany = contentView.findViewById(R.id.rb_company);
        rbInvoiceType = contentView.findViewById(R.id.rb_invoice_type);
        rbInvoiceContent = contentView.findViewById(R.id.rb_invoice_content);


        //发票内容
        mMakeActionRG = contentView.findViewById(R.id.rg_invoice_content);
        // Uses the same handling as the title-type group, so it acts only when the checked id is
        // rb_company or rb_personal; any other id changes nothing.
        mMakeActionRG.setOnCheckedChangeListener(checkedChangeListener);

        if (mOrderInvoice != null) {
            List<CheckoutBean.InvoiceContentBean> invoiceContentBeans = mOrderInvoice.getInvoiceContentList();
            // Each entry overwrites the fields, so with several entries the last one's name, tax
            // number and content label remain.
            for (CheckoutBean.InvoiceContentBean bean : invoiceContentBeans) {
                mCompanyName.setText(bean.getUnitName());
                mCompanyNo.setText(bean.getTaxpayerIdentificationCode());
                rbInvoiceContent.setText(bean.getInvoiceContent());
            }
            //支持普票和增票
            if (mOrderInvoice.getMerchantSupportInvoiceType() == 3) {
                rbInvoiceType.setText("普通发票和增票发票");
            } else {
                rbInvoiceType.setText("普通发票");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                //校验发票信息
                if (verifyMakeInvoiceInfo()) {
                    //保存发票
                    saveInvoiceData();
                }
                break;
            case R.id.tv_cover_company_name:
            case R.id.tv_cover_company_no:
                //跳转到搜索发票页面
                if (rbCompany.isChecked()) {
                    mFragment.startActivity(new Intent(mFragment.getActivity(), SearchInvoiceActivity.class));
                }

                break;
        }
    }


    /**
     * 保存发票
     */
    private void saveInvoiceData() {
        // The loading dialog is dismissed on both the success path and the error path.
        DialogUtil.showLoadingDialog(mFragment.getContext());

        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("invoiceMode", 2);
        // The title is sent as typed, because verifyMakeInvoiceInfo trims only its local copy; "
        // Acme " passes the check and is posted with its spaces.
        params.put("invoiceTitleContent", mCompanyName.getText().toString());
        // Title type is 2 when the company button is checked and 1 otherwise; the remaining
        // numeric and platform fields are fixed.
        params.put("invoiceTitleType", rbCompany.isChecked() ? 2 : 1);
        params.put("invoiceType", 1);
        params.put("isNeedDetails", 1);
        params.put("platformId", "3");
        params.put("taxpayerIdentificationCode", mCompanyNo.getText().toString());
        RetrofitClient.getInstance().getNewApiService().saveInvoiceInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    if (withConfirmClick != null) {
                        withConfirmClick.onCallBack();
                    }
                    dismiss();
                    DialogUtil.dismissLoadingDialog();
                }, e -> {
                    // On error the dialog stays open with the user's input kept.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    @Override
    public void dismiss() {
        // Unregistering here stops InvoiceEvent from reaching a closed dialog, and show registers
        // it again.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 切换选择
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_company:
                    mCompanyName.setHint("请填写企业名称");
                    mCompanyName.setText("");
                    mCompanyNo.setText("");
                    //企业需要纳税人识别号
                    rlCompanyNo.setVisibility(View.VISIBLE);
                    tvCoverCompanyName.setVisibility(View.VISIBLE);
                    tvCoverCompanyNo.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_personal:
                    mCompanyName.setHint("请填写个人名称");
                    mCompanyName.setText("");
                    mCompanyNo.setText("");
                    rlCompanyNo.setVisibility(View.GONE);
                    tvCoverCompanyName.setVisibility(View.GONE);
                    tvCoverCompanyNo.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * Delivered on the main thread, so it can set the EditTexts directly with the name and tax
     * number of the searched result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEvent(InvoiceEvent event) {
        if (event != null) {
            mCompanyName.setText(event.getCompanyName());
            mCompanyNo.setText(event.getCompanyNo());
        }
    }

    private boolean verifyMakeInvoiceInfo() {
        // An invoice counts as needed only when rb_invoice_content is checked; with nothing
        // checked the id is -1, which means no invoice.
        boolean isNeedInvoice = mMakeActionRG.getCheckedRadioButtonId() == R.id.rb_invoice_content;

        boolean isPersonal = mMakeInvoiceTypeRG.getCheckedRadioButtonId() == R.id.rb_personal;

        String name = mCompanyName.getText().toString().trim();

        // An empty name is rejected for either title type when an invoice is needed; a company
        // title also goes through the tax number check below.
        if (isNeedInvoice && TextUtils.isEmpty(name)) {
            ToastUtil.alert(getContext(), "发票抬头不能为空");
            return false;
        }

        //检验纳税人识别号
        String taxpayerId = mCompanyNo.getText().toString().trim();
        // This check follows the company button alone, so a company title with an empty tax number
        // is rejected even when no invoice is needed.
        if (rbCompany.isChecked() && TextUtils.isEmpty(taxpayerId)) {
            ToastUtil.alert(getContext(), "发票税号不能为空");
            return false;
        }

        // Created fresh on each call, so vat content from an earlier company title does not carry
        // over to a personal one.
        InvoiceVat invoiceVat = new InvoiceVat();
        if (!isNeedInvoice) {
            // Only the type is set on this path; the content is still set to the name below.
            mInvoiceVO.setInvoice_type("notuse");
        } else {
            //选择个人
            if (isPersonal) {
                mInvoiceVO.setInvoice_title("individual");
                mInvoiceVO.setInvoice_type("normal");
                invoiceVat.setTitle("individual");
            } else {
                mInvoiceVO.setInvoice_title("unit");
                mInvoiceVO.setInvoice_type("normal");
                invoiceVat.setTitle("unit");
                invoiceVat.setContent(name);
            }
        }
        // Set on every path, so a personal title also puts the entered name into the content.
        mInvoiceVO.setInvoice_content(name);
        mInvoiceVO.setInvoice_vat(invoiceVat);
        return true;
    }

    /**
     * 设置保存成功后的回调
     */
    public MakeInvoiceNewDialog setWithConfirmClick(WithConfirmClick dialogWithConfirmClick) {
        withConfirmClick = dialogWithConfirmClick;
        return this;
    }

    public interface WithConfirmClick {
        void onCallBack();
    }

    /**
     * Holds what the last successful verifyMakeInvoiceInfo call wrote.
     */
    public InvoiceVO getInvoice() {
        return mInvoiceVO;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }
}

/*
 * Shows a bottom-sheet form for choosing a personal or company invoice title, checks the entries,
 * and sends them to the server through RetrofitClient. The constructor fills the name, tax number
 * and labels from the order's invoice data and registers with EventBus, so an InvoiceEvent can
 * fill the name and tax number later. Confirm runs verifyMakeInvoiceInfo, which fills the shared
 * mInvoiceVO, and then saveInvoiceData. saveInvoiceData shows a loading dialog, posts the form,
 * and on success calls the WithConfirmClick callback and dismisses. dismiss unregisters from
 * EventBus and showPopupWindow registers again, so a dismissed popup that is shown again still
 * receives events.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class MakeInvoiceNewPopup extends BasePopupWindow {
    RadioGroup mMakeInvoiceTypeRG;//增值发票，是否需要发票 公司or个人
    EditText mCompanyName;
    EditText mCompanyNo;
    RadioGroup mMakeActionRG;
    RelativeLayout rlCompanyNo;
    RadioButton rbCompany;//公司
    TextView tvCoverCompanyName;
    TextView tvCoverCompanyNo;
    RadioButton rbInvoiceType;
    RadioButton rbInvoiceContent;//发票内容
    View mTypeLy;//是否需要发票

    /**
     * The same object is reused on every confirm and exposed by getInvoice; a field that a later
     * pass does not set keeps its earlier value.
     */
    InvoiceVO mInvoiceVO = new InvoiceVO();
    /**
     * Optional; it is called only after the save request succeeds, just before the popup is
     * dismissed.
     */
    private WithConfirmClick withConfirmClick;
    View.OnClickListener onClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // A false result from validation leaves the popup open with a toast shown; only a true
            // result starts the save request.
            case R.id.btn_confirm:
                if (verifyMakeInvoiceInfo()) {
                    saveInvoiceData();
                }

                break;
            case R.id.tv_cover_company_no:
            case R.id.tv_cover_company_name:
                // Both cover views open the search screen, but only while the company button is
                // checked; for a personal title checkedChangeListener also hides them.
                if (rbCompany.isChecked()) {
                    this.mFragment.startActivity(new Intent(this.mFragment.getActivity(), SearchInvoiceActivity.class));
                }
                break;

        }
    };

    private CheckoutBean.OrderInvoice mOrderInvoice;
    private SupportFragment mFragment;

    /**
     * The fragment is used to start the search activity and as the context for the loading dialog;
     * when orderInvoice is null, initViews leaves the fields and labels as the layout defines
     * them.
     */
    public MakeInvoiceNewPopup(Context context, SupportFragment mFragment, CheckoutBean.OrderInvoice orderInvoice) {
        super(context);
        this.mFragment = mFragment;
        this.mOrderInvoice = orderInvoice;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        // The check is needed because showPopupWindow also registers, and registering the same
        // subscriber twice is an EventBus error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_make_invoice_new);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Shows with a vertical translate from 1 to 0 over 400; the dismiss animation runs the
        // same translate in reverse.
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
        mMakeInvoiceTypeRG = findViewById(R.id.rg_choice_invoice_type);
        mMakeInvoiceTypeRG.setOnCheckedChangeListener(checkedChangeListener);

        tvCoverCompanyName = findViewById(R.id.tv_cover_company_name);
        tvCoverCompanyNo = findViewById(R.id.tv_cover_company_no);
        mCompanyName = findViewById(R.id.et_company_name);

        tvCoverCompanyName.setOnClickListener(onClickListener);
        tvCoverCompanyNo.setOnClickListener(onClickListener);
        mCompanyNo = findViewById(R.id.et_company_no);
        rlCompanyNo = findViewById(R.id.rl_company_no);
        rbCompany = findViewById(R.id.rb_company);
        rbInvoiceType = findViewById(R.id.rb_invoice_type);
        rbInvoiceContent = findViewById(R.id.rb_invoice_content);
        mMakeActionRG = findViewById(R.id.rg_invoice_content);
        mMakeActionRG.setOnCheckedChangeListener(checkedChangeListener);
        if (mOrderInvoice != null) {
            List<CheckoutBean.InvoiceContentBean> invoiceContentList = mOrderInvoice.getInvoiceContentList();
            // When the list holds several entries, each one overwrites the same three views, so
            // the values of the last entry stay.
            for (CheckoutBean.InvoiceContentBean content : invoiceContentList) {
                mCompanyName.setText(content.getUnitName());
                mCompanyNo.setText(content.getTaxpayerIdentificationCode());
                rbInvoiceContent.setText(content.getInvoiceContent());
            }
            // A support type of exactly 3 selects the first label; any other value selects the
            // second.
            if (mOrderInvoice.getMerchantSupportInvoiceType() == 3) {
                rbInvoiceType.setText("\u666e\u901a\u53d1\u7968\u548c\u589e\u7968\u53d1\u7968");
            } else {
                rbInvoiceType.setText("\u666e\u901a\u53d1\u7968");
            }
        }
    }

    /**
     * Builds the request from the edit texts and the company button directly, not from mInvoiceVO;
     * the loading dialog opened here is closed in both the success and the error branch.
     */
    private void saveInvoiceData() {
        DialogUtil.showLoadingDialog(mFragment.getContext());
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("areaCode", ShareInfo.getInstance().getAreaCode());
        requestMap.put("invoiceMode", 2);
        requestMap.put("invoiceTitleContent", mCompanyName.getText().toString());
        // Sends 1 when the company button is not checked, which covers a personal title or no
        // choice, and 2 when it is checked.
        requestMap.put("invoiceTitleType", !rbCompany.isChecked() ? 1 : 2);
        requestMap.put("invoiceType", 1);
        requestMap.put("isNeedDetails", 1);
        requestMap.put("platformId", "3");
        requestMap.put("taxpayerIdentificationCode", mCompanyNo.getText().toString());
        RetrofitClient.getInstance().getNewApiService().saveInvoiceInfo(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // The callback runs before dismiss, so the caller can read getInvoice while
                    // the popup is still showing.
                    if (withConfirmClick != null) {
                        withConfirmClick.onCallBack();
                    }
                    dismiss();
                    DialogUtil.dismissLoadingDialog();
                }, throwable -> {
                    // On failure the dialog is hidden and the error is logged, but the popup stays
                    // open so the user can confirm again.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    public void dismiss() {
        // Unregistering here pairs with the registration in the constructor and in
        // showPopupWindow, so a dismissed popup gets no InvoiceEvent.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Both radio groups share this listener, but it switches only on the checked button id, so
     * checks in the content group match no case and change nothing.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.rb_personal:
                    mCompanyName.setHint("\u8bf7\u586b\u5199\u4e2a\u4eba\u540d\u79f0");
                    // Changing the title type clears both fields, so a name or tax number typed
                    // for one type is not carried over to the other.
                    mCompanyName.setText("");
                    mCompanyNo.setText("");
                    rlCompanyNo.setVisibility(View.GONE);
                    tvCoverCompanyName.setVisibility(View.GONE);
                    tvCoverCompanyNo.setVisibility(View.GONE);
                    break;
                case R.id.rb_company:
                    mCompanyName.setHint("\u8bf7\u586b\u5199\u4f01\u4e1a\u540d\u79f0");
                    mCompanyName.setText("");
                    mCompanyNo.setText("");
                    rlCompanyNo.setVisibility(View.VISIBLE);
                    tvCoverCompanyName.setVisibility(View.VISIBLE);
                    tvCoverCompanyNo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEvent(InvoiceEvent event) {
        if (event != null) {
            mCompanyName.setText(event.getCompanyName());
            mCompanyNo.setText(event.getCompanyNo());
        }
    }

    private boolean verifyMakeInvoiceInfo() {
        // Any state of the content group other than rb_make_without counts as asking for an
        // invoice, including when no button there is checked.
        int isMakeInvoice = mMakeActionRG.getCheckedRadioButtonId() != R.id.rb_make_without ? 1 : 0;
        // Only rb_personal counts as personal; with no title button checked, the getter returns
        // -1, the title is treated as a unit and the name is required.
        int isPersonal = mMakeInvoiceTypeRG.getCheckedRadioButtonId() == R.id.rb_personal ? 1 : 0;
        String companyName = mCompanyName.getText().toString().trim();
        if (isMakeInvoice != 0 && isPersonal == 0 && TextUtils.isEmpty(companyName)) {
            ToastUtil.alert(getContext(), "\u53d1\u7968\u62ac\u5934\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        //增票信息判断
        String company_NO = mCompanyNo.getText().toString().trim();
        // The tax number is checked only when an invoice is requested and the company button is
        // checked.
        if (isMakeInvoice != 0 && rbCompany.isChecked() && TextUtils.isEmpty(company_NO)) {
            ToastUtil.alert(getContext(), "\u53d1\u7968\u7a0e\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }

        // The VAT object is new on each call, so title and content from an earlier confirm never
        // remain in it.
        InvoiceVat invoiceVat = new InvoiceVat();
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
        // The entered name is stored as content in every branch, including notuse.
        mInvoiceVO.setInvoice_content(companyName);
        mInvoiceVO.setInvoice_vat(invoiceVat);
        return true;
    }

    /**
     * 点击确定，调用接口保存成功后回调
     */
    public interface WithConfirmClick {
        void onCallBack();
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public MakeInvoiceNewPopup setWithConfirmClick(WithConfirmClick withConfirmClick) {
        this.withConfirmClick = withConfirmClick;
        return this;
    }

    /**
     * Returns the object that the last successful validation filled; before any confirm its fields
     * are still unset.
     */
    public InvoiceVO getInvoice() {
        return mInvoiceVO;
    }

}

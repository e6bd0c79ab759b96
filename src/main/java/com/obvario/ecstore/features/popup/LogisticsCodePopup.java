/*
 * Bottom-sliding popup where the user picks a courier from a fixed grid, enters a tracking number
 * and a contact mobile number, then confirms. The courier label and the two inputs each have a
 * text watcher that calls verifyConfirmEnable, so the confirm button is enabled only while all
 * three hold non-blank text. Picking a courier in ExpressItemAdapter writes its name into the
 * courier label, which fires that same check. Tapping the label shows or hides the grid. Confirm
 * runs verifyInputWithCommit, which checks the mobile format and then shows a loading dialog.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.bean.vo.LogisticsCompanyVO;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

/**
 * 物流单号填写弹框
 */
public class LogisticsCodePopup extends BasePopupWindow {

    /**
     * Holds the chosen courier's name. Only the adapter writes to it, and non-blank text here is
     * one of the three conditions for enabling confirm.
     */
    TextView mLogisticsTypeTV;
    EditText mLogisticsCodeET;
    EditText mContractMobileET;
    StateButton mConfirmBtn;
    /**
     * Courier grid. Its visibility is toggled by clicks on the courier label, and the label's
     * arrow icon follows that state.
     */
    RecyclerView mLogisticsCompanyRV;

    ExpressItemAdapter mExpressItemAdapter;

    public LogisticsCodePopup(Context context) {
        super(context);
        // Touches outside the popup dismiss it, and it is anchored to the bottom of the screen.
        // Views are bound once, here at construction.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);

        initViews();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_logistics_code);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use the same vertical translation with start and end swapped, so the
        // panel leaves the way it came in.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);

        mLogisticsTypeTV = findViewById(R.id.tv_logistics_type);
        mLogisticsTypeTV.setOnClickListener(onClickListener);
        // The label is filled by code, not typed into, but the adapter's setText on a pick still
        // fires this watcher, so choosing a courier can enable confirm.
        mLogisticsTypeTV.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyConfirmEnable();
            }
        });

        findViewById(R.id.iv_scan).setOnClickListener(onClickListener);

        mLogisticsCodeET = findViewById(R.id.et_logistics_code);
        mLogisticsCodeET.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyConfirmEnable();
            }
        });

        mContractMobileET = findViewById(R.id.et_contract_mobile);
        mContractMobileET.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyConfirmEnable();
            }
        });

        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(onClickListener);

        // Fixed list of ten courier entries passed straight to the adapter, which renders each one
        // as a checkable cell.
        List<LogisticsCompanyVO> companyList = new ArrayList<>();
        companyList.add(new LogisticsCompanyVO("SF","顺丰快递"));
        companyList.add(new LogisticsCompanyVO("STO","申通快递"));
        companyList.add(new LogisticsCompanyVO("YTO","圆通速递"));
        companyList.add(new LogisticsCompanyVO("ZTO","中通快递"));
        companyList.add(new LogisticsCompanyVO("YD","韵达快递"));
        companyList.add(new LogisticsCompanyVO("HHTT","天天快递"));
        companyList.add(new LogisticsCompanyVO("HTKY","百世汇通"));
        companyList.add(new LogisticsCompanyVO("EMS","EMS邮政"));
        companyList.add(new LogisticsCompanyVO("DB","德邦快递"));
        companyList.add(new LogisticsCompanyVO("JD","京东物流"));
        mExpressItemAdapter = new ExpressItemAdapter(companyList);
        mLogisticsCompanyRV = findViewById(R.id.rv_express_company);
        mLogisticsCompanyRV.setAdapter(mExpressItemAdapter);
        // Adds 12 dp gaps in both directions, including before the first and after the last cell,
        // so the outer edges get the same spacing as the inner ones.
        mLogisticsCompanyRV.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .verSize(ScreenUtil.dp2px(12)).horSize(ScreenUtil.dp2px(12))
                .showFirstDivider(true).showLastDivider(true).build());
    }

    /**
     * 验证提交确认按钮
     */
    private void verifyConfirmEnable() {
        // Checks courier, code and mobile in that order and disables confirm at the first blank
        // one. For example, a code of "  " trims to empty and returns before the mobile is read.
        // Only blankness is tested here; the mobile format is checked on confirm.
        String type = mLogisticsTypeTV.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            mConfirmBtn.setEnabled(false);
            return;
        }

        String code = mLogisticsCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mConfirmBtn.setEnabled(false);
            return;
        }

        String mobile = mContractMobileET.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mConfirmBtn.setEnabled(false);
            return;
        }

        mConfirmBtn.setEnabled(true);
    }

    /**
     * One listener shared by the close icon, the courier label and the confirm button, dispatched
     * on view id.
     */
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()){
            case R.id.iv_close:
                this.dismiss();
                break;

            case R.id.tv_logistics_type:
                // A GONE grid becomes visible with an up arrow. Any other state hides the grid and
                // shows a down arrow.
                if (mLogisticsCompanyRV.getVisibility() == View.GONE) {
                    mLogisticsTypeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    mLogisticsCompanyRV.setVisibility(View.VISIBLE);
                } else {
                    mLogisticsTypeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    mLogisticsCompanyRV.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_confirm:
                // A disabled button gets no clicks, so this runs only while all three fields are
                // non-blank.
                verifyInputWithCommit();
                break;
        }
    };

    private void verifyInputWithCommit(){
        // 验证输入格式
        String mobile = mContractMobileET.getText().toString().trim();
        // Validates the trimmed mobile number with StringUtil.isMoile. On failure an alert is
        // shown and the popup stays open with its input intact.
        if (!StringUtil.isMoile(mobile)){
            Run.alert(getContext(),"请确认手机号输入是否正确");
            return;
        }

        DialogUtil.showLoadingDialog(getContext());
    }

    class ExpressItemAdapter extends BaseQuickAdapter<LogisticsCompanyVO, BaseViewHolderExt> {

        /**
         * The current pick, null until the first tap. It is used to detect a tap on the cell that
         * is already chosen.
         */
        LogisticsCompanyVO choiceLogisticsCompanyVO;

        public ExpressItemAdapter(List<LogisticsCompanyVO> valueList) {
            super(R.layout.popup_express_type_list_item, valueList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, LogisticsCompanyVO item) {
            // The check state comes from the item's flag, so the single-choice state lives in the
            // data list, not in recycled views.
            helper.setChecked(R.id.cb_item_choice, item.isChoice())
                    .setText(R.id.cb_item_choice, item.getName())
                    .setOnCheckedChangeListener(R.id.cb_item_choice, (buttonView, isChecked) -> {
                        // isPressed filters out changes not caused by a touch, such as the
                        // setChecked above when a recycled row is rebound while it still holds an
                        // older listener.
                        if (buttonView.isPressed()) {
                            // Tapping the chosen courier again would uncheck it; re-checking it
                            // means a pick can't be cleared.
                            if (item.equals(choiceLogisticsCompanyVO)){
                                buttonView.setChecked(true);
                            } else {
                                // Clears every flag, then marks the tapped item, so at most one is
                                // chosen. For example, moving from the first entry to the third
                                // leaves only the third flagged.
                                for (LogisticsCompanyVO vo : getData()){
                                    vo.setChoice(false);
                                }
                                item.setChoice(true);
                                this.choiceLogisticsCompanyVO = item;
                            }

                            mLogisticsTypeTV.setText(item.getName());
                            // A full refresh redraws every cell from its flag, which unchecks the
                            // cell chosen before.
                            notifyDataSetChanged();
                        }
                    });
        }
    }
}

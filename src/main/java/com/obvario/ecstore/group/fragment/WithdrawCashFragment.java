/*
 * Shows a cash-withdrawal form for an available amount that arrives as a string argument.
 * onLazyInitView reads that amount, puts it in the input hint and enables the submit button only
 * while the input has text. On submit, onClick checks that the input parses as a number, is at
 * least 10 and is no more than the available amount before cashOut posts the request. The fill-all
 * view copies the available amount into the input.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 提现
 */
public class WithdrawCashFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onLazyInitView.
     */
    public static final String AMOUNT = "amount";
    /**
     * Available amount as text. It is null until onLazyInitView runs, and it must parse as a
     * double for the upper-limit check in onClick.
     */
    String amount;
    @BindView(R.id.cash_amount)
    SeaEditText cash_amount;
    @BindView(R.id.withdraw_cash_button)
    Button withdraw_cash_button;
    @BindView(R.id.cash_all_amount)
    TextView cash_all_amount;
    @BindView(R.id.can_cash_out_amount)
    TextView can_cash_out_amount;

    /**
     * The amount travels in the fragment's arguments Bundle rather than a field, so it is restored
     * when the framework recreates the fragment.
     */
    public static WithdrawCashFragment newInstance(String amount) {
        Bundle bundle = new Bundle();
        bundle.putString(AMOUNT, amount);
        WithdrawCashFragment fragment = new WithdrawCashFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Click listeners for these three ids are attached by the binding class, and this method tells
     * them apart by view id.
     */
    @OnClick({R.id.iv_goback, R.id.withdraw_cash_button, R.id.cash_all_amount})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.withdraw_cash_button:
                double cash;
                try {
                    // An empty or non-numeric trimmed input throws NumberFormatException. That
                    // case shows an alert and stops before any request is sent. Whitespace-only
                    // input is handled the same way, since trimming leaves "".
                    cash = Double.parseDouble(cash_amount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.alert(getContext(),"请输入正确的提现金额");
                    return;
                }
                // Minimum withdrawal is 10. For example, 9.99 is rejected here and 10 passes on to
                // the next check.
                if (cash < 10) {
                     ToastUtil.alert(getContext(),"申请提现失败，提现佣金不得少于10元");
                     return;
                }
                // Upper limit against the available amount. For example, input 50 with amount
                // "30.5" is rejected, while 30.5 passes.
                if (Double.parseDouble(cash_amount.getText().toString().trim()) > Double.parseDouble(amount)) {
                    ToastUtil.alert(getContext(),"提现金额大于可提现金额");
                    return;
                }
                // Reached only after the input passes all three checks.
                cashOut();
                break;

            case R.id.cash_all_amount:
                // Setting the text fires the TextWatcher, which enables the submit button whenever
                // amount is non-empty.
                cash_amount.setText(amount);

                break;

        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Status-bar styling is reapplied each time the fragment becomes visible. The title bar is
        // pushed below the status bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Expects the fragment to have been created through newInstance, because getArguments
        // returns null otherwise.
        amount = getArguments().getString(AMOUNT);
        cash_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button state follows the text on every edit: enabled when non-empty,
                // disabled when cleared.
                withdraw_cash_button.setEnabled(!TextUtils.isEmpty(editable));
            }
        });
        cash_amount.setHint("可提现佣金为￥" + amount);
    }

    private void cashOut() {
        Map<String, Object> params = new HashMap();
        params.put("cashAmount", cash_amount.getText().toString());
        params.put("openId", "OPEN_ID_PLACEHOLDER");
        params.put("companyId", "2100001");
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is bound to DESTROY_VIEW, so the callbacks do not run after the view is
        // gone.
        RetrofitClient.getInstance()
                .getNewApiService()
                .cashOut(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // Only the string code "0" counts as success. Any other code, including null,
                    // shows the failure toast.
                    if ("0".equals(bean.getCode())) {
                        ToastUtil.alert(getContext(),"提现成功");
                    } else {
                        ToastUtil.alert(getContext(), "提现失败");
                    }
                }, err -> {
                    hideLoading();
                    // Network or parse errors are only logged; no message reaches the user.
                    Timber.e(err, err.getMessage());

                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_cash_fragment;
    }
}

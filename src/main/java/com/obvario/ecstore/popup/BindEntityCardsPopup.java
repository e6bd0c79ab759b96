/*
 * Bottom popup where the user types a physical membership card number to bind it to the account
 * given by cid. The bind button is enabled only once at least six characters are entered, and
 * reaching six also hides the keyboard. Pressing it sends the request; on success it notifies the
 * OnBindListener and closes the popup. A cancel entry dismisses the popup, and a customer-service
 * entry shows a call prompt.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.bean.LoginResult;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.dialog.AlertController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * 绑定实体卡界面
 */
public class BindEntityCardsPopup extends BasePopupWindow {
    Context mContext;
    /**
     * Receives the bind result; set it through setOnBindListener before a bind can succeed,
     * because the success path calls it without a check.
     */
    OnBindListener mListener;

    Button bind_button;

    EditText number_text;
    private BaseFragment mFragment;
    /**
     * Identifier sent as cid together with the card number.
     */
    String cid;


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.bind_button:
                    bindCard();
                    break;
                case R.id.call_customer_service:
                    // Builds and shows a two-button alert carrying the service number.
                    final AlertController alert = AlertController.buildAlert(getContext(),
                            "是否拨打 400-555-0100", "取消", "拨打");
                    alert.setOnItemClickListener(new AlertController.OnItemClickListener() {
                        @Override
                        public void onItemClick(AlertController controller, int position) {
                        }
                    });
                    alert.show();
                    break;
            }
        }
    };

    public BindEntityCardsPopup(Context context, BaseFragment mFragment, String cid) {
        super(context);
        this.mContext = context;
        this.mFragment = mFragment;
        this.cid = cid;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // Turns off the popup's own adjustment to the soft keyboard.
        setAdjustInputMethod(false);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.question_tip).setOnClickListener(onClickListener);
        findViewById(R.id.cancel).setOnClickListener(onClickListener);
        findViewById(R.id.call_customer_service).setOnClickListener(onClickListener);

        number_text = (EditText) findViewById(R.id.number_text);
        bind_button = (Button) findViewById(R.id.bind_button);
        findViewById(R.id.bind_button).setOnClickListener(onClickListener);

        number_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. For example, "12345" keeps the button disabled, a sixth
                // character enables it and hides the keyboard, and deleting back to five
                // characters disables it again.
                bind_button.setEnabled(!StringUtil.isEmpty(s) && s.length() >= 6);
                // 满6位自动隐藏输入法
                if(!StringUtil.isEmpty(s) && s.length()>=6){
                    AppUtil.hideSoftInputMethod(getContext(),number_text);
                }
            }
        });
    }


    /**
     * 绑卡
     */
    public void bindCard() {

        // 接口
        Map<String, Object> request = new HashMap<>();
        request.put("cid", cid);
        // The number is sent exactly as typed, with no trimming.
        request.put("memberCardNo", number_text.getText().toString());

        RetrofitClient.getInstance().getNewApiService().memberCardBinding(request)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    // Both the success and error paths hide the fragment's loading indicator
                    // first.
                    mFragment.hideLoading();
                    if (result.getSuccess()) {
                        mFragment.showToast("绑定成功");
                        // The listener receives the full result before the popup closes.
                        mListener.onBindSuccess(result);
                        dismiss();
                    } else {
                        mFragment.showToast("绑定失败");
                    }
                }, error -> {
                    mFragment.hideLoading();
                    Timber.e(error, error.getMessage());
                    // The raw error message is shown as the toast text.
                    mFragment.showToast(error.getMessage());
                });
    }


    public void setOnBindListener(OnBindListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.bind_entity_card_content);
    }


    /**
     * Callback for a successful bind, receiving the server result.
     */
    public interface OnBindListener {
        void onBindSuccess(LoginResult result);

    }


}

/*
 * Presents a bottom sheet where the user enters an entity card number and binds it to the phone
 * number passed in. Typing at least six characters enables the bind button and hides the keyboard.
 * Tapping the button sends the phone and card number to the bind endpoint; a zero refcode shows a
 * success toast, notifies the OnBindListener and closes the sheet. The host fragment supplies the
 * toast and loading helpers, and its lifecycle ends the request when it is destroyed. The other
 * buttons open a help dialog, close the sheet, or offer a call to customer service.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.login.CardBindTipsDialog;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.dialog.AlertController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

public class BindEntityCardsPopup extends BasePopupWindow {
    EditText number_text;
    Button bind_button;
    Context mContext;
    String phone;
    private BaseFragment mFragment;
    OnBindListener mListener;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.question_tip:
                    new CardBindTipsDialog(BindEntityCardsPopup.this.getContext()).show();
                    break;
                case R.id.cancel:
                    BindEntityCardsPopup.this.dismiss();
                    break;
                case R.id.call_customer_service:
                    AlertController controller = AlertController.buildAlert(BindEntityCardsPopup.this.getContext(),
                            "是否拨打 400-000-0000", "取消", "拨打");
                    controller.setOnItemClickListener(new AlertController.OnItemClickListener() {
                        public void onItemClick(AlertController controller, int position) {
                            // Position 1 is the second label given to buildAlert, the dial button;
                            // the first, cancel, only closes the alert.
                            if (position == 1) {
                                AppUtil.makePhoneCall(BindEntityCardsPopup.this.mContext, "400-000-0000", false);
                            }
                        }
                    });
                    controller.show();
                    break;
                case R.id.bind_button:
                    BindEntityCardsPopup.this.bindCard();
                    break;
                default:
                    break;
            }
        }
    };

    public BindEntityCardsPopup(Context context, BaseFragment fragment, String phone2) {
        super(context);
        mContext = context;
        mFragment = fragment;
        phone = phone2;
        setOutSideDismiss(true);
        // 80 is Gravity.BOTTOM, so the sheet sits at the bottom of the screen.
        setPopupGravity(80);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                boolean isEnabled = false;
                Button button = BindEntityCardsPopup.this.bind_button;
                // Example: with five characters the button stays disabled and the keyboard stays
                // open; the sixth character enables the button, and the check below then hides the
                // keyboard. Deleting back below six disables the button again.
                if (!StringUtil.isEmpty(editable) && editable.length() >= 6) {
                    isEnabled = true;
                }
                button.setEnabled(isEnabled);
                if (!StringUtil.isEmpty(editable) && editable.length() >= 6) {
                    AppUtil.hideSoftInputMethod(BindEntityCardsPopup.this.getContext(), BindEntityCardsPopup.this.number_text);
                }
            }
        });
    }

    public void bindCard() {
        // Sends the stored phone and the input's current text. ResultTransformFunction unwraps the
        // reply, and bindUntilEvent stops delivery once the fragment is destroyed, so neither
        // callback runs after that.
        RetrofitClient.getInstance().getApiService().bindEntityCards(phone, number_text.getText().toString())
                .map(new ResultTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bindEntityCardBean -> {
                            mFragment.hideLoading();
                            // A null bean or any nonzero refcode counts as a failure. The failure
                            // toast appears only when refinfo is present; otherwise the sheet
                            // stays open with no message.
                            if (bindEntityCardBean == null || bindEntityCardBean.getRefcode() != 0) {
                                if (!(bindEntityCardBean == null || bindEntityCardBean.getRefinfo() == null)) {
                                    mFragment.showToast("绑定失败:" + bindEntityCardBean.getRefinfo());
                                }
                                return;
                            }
                            mFragment.showToast("绑定成功");
                            // On success the order is toast, then listener, then dismiss.
                            // mListener is invoked directly, so setOnBindListener must be called
                            // before a bind can succeed.
                            mListener.onBindSuccess();
                            dismiss();
                        },
                        throwable -> {
                            // Errors from the network call or from ResultTransformFunction land
                            // here; the throwable's message is both logged and shown as a toast.
                            mFragment.hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                            mFragment.showToast(throwable.getMessage());
                        });
    }

    /**
     * Registers the single callback that runs after a successful bind; a later call replaces the
     * earlier one.
     */
    public void setOnBindListener(OnBindListener listener) {
        mListener = listener;
    }

    public interface OnBindListener {
        void onBindSuccess();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.bind_entity_card_content);
    }
}

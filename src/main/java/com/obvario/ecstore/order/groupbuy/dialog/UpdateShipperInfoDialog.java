/*
 * Provides a bottom sheet for editing the pickup person's name and mobile number. setData
 * pre-fills the two fields, which exist only after getContentView has inflated them. The submit
 * button trims both inputs and requires each to be non-empty. It then posts them and, on any
 * emitted response, passes the trimmed values to the UpdateCallBack and closes.
 */
package com.obvario.ecstore.order.groupbuy.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class UpdateShipperInfoDialog extends BaseDialog {
    private EditText etShipperName, etShipperMobile;

    public UpdateShipperInfoDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams contentParams) {
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Theme_dialog_loading);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height wraps the form content, unlike the fixed-height pickup point list.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View getContentView(AppBaseContainer appBaseContainer) {
        appBaseContainer.setBackgroundColor(0x00000000);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_shipper_info, appBaseContainer, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> UpdateShipperInfoDialog.this.dismiss());
        // The lambda reads the EditText fields at click time, so assigning them on the following
        // lines is enough.
        view.findViewById(R.id.tv_submit).setOnClickListener(view1 -> saveChangeTakeDelivery(etShipperName.getText().toString().trim(), etShipperMobile.getText().toString().trim()));
        etShipperName = view.findViewById(R.id.et_shipper_name);
        etShipperMobile = view.findViewById(R.id.et_shipper_mobile);
        return view;
    }

    /**
     * Must run after the content view exists, since it writes to the EditText fields; null or
     * empty arguments leave the current text untouched.
     */
    public void setData(String name, String mobile) {
        if (!TextUtils.isEmpty(name)) {
            etShipperName.setText(name);
        }
        if (!TextUtils.isEmpty(mobile)) {
            etShipperMobile.setText(mobile);
        }
    }

    private void saveChangeTakeDelivery(String shipperName, String shipperMobile) {
        // The name is checked before the mobile number, so with both empty only the name prompt
        // appears. Inputs arrive trimmed, so entries of only spaces count as empty.
        if (TextUtils.isEmpty(shipperName)) {
            ToastUtil.alert(getContext(), "请输入自提人");
            return;
        } else if (TextUtils.isEmpty(shipperMobile)) {
            ToastUtil.alert(getContext(), "请输入自提人的手机号");
            return;
        }
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("receiverName", shipperName);
        params.put("receiverMobileNo", shipperMobile);
        // No result code is inspected: any value the call emits is treated as success.
        RetrofitClient.getInstance()
                .getNewApiService()
                .saveChangeTakeDelivery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    DialogUtil.dismissLoadingDialog();
                    if (callBack != null) {
                        callBack.onCallBack(shipperName, shipperMobile);
                    }
                    dismiss();
                }, throwable -> {
                    // Failures are only logged; the dialog stays open with the entered text and
                    // shows no message to the user.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private UpdateCallBack callBack;

    public void setUpdateCallBack(UpdateCallBack callBack) {
        this.callBack = callBack;
    }

    public interface UpdateCallBack {
        void onCallBack(String shipperName, String shipperMobile);
    }


    @Override
    public boolean showNavigationBar() {
        return false;
    }
}

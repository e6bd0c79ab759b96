/*
 * Loads a usage explanation for the given entry type from the network and shows it as a centered
 * dialog with a title, an HTML body and a dismiss button. The request is made from the
 * constructor, runs on an IO thread and delivers its result on the main thread. The result is
 * written into the two text views that getContentView assigns, and failures are logged and shown
 * as a toast.
 */
package com.obvario.ecstore.order.platform.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 优惠券 使用说明
 */
public class CouponUseExplainDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvDesc;
    private String mEntryType; //入口类型id  14优惠券使用说明

    public CouponUseExplainDialog(@NonNull Context context,String type) {
        super(context);

        mEntryType = type;
        // The request starts as soon as the dialog is constructed, before show is called.
        getEntryTerm();
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams attributes) {
        // Centers the dialog and sets the attribute object's width and height to MATCH_PARENT.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Theme_dialog_loading);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View getContentView(AppBaseContainer container) {

        container.setBackgroundColor(Color.TRANSPARENT);
        // Only the button dismisses from inside the content; the title and description views are
        // kept for the request callback.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_conpou_use_explain,container,false);
        contentView.findViewById(R.id.btn_known).setOnClickListener(view -> {
            dismiss();
        });
        tvDesc = contentView.findViewById(R.id.tv_desc);
        tvTitle = contentView.findViewById(R.id.tv_title);


        return contentView;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }


    /**
     * Sends the entry type together with a fixed company id and status "1" as query parameters.
     */
    private void getEntryTerm(){
        Map<String, Object> mapParameters = new HashMap<>();

        mapParameters.put("entryType",mEntryType);
        mapParameters.put("companyId", "2100001");
        mapParameters.put("status","1");


        // The response passes through ResultCodeTransformFunction before reaching the callbacks;
        // switching to the main thread lets the callbacks update views.
        RetrofitClient.getInstance().getNewApiService().getEntryTerm(mapParameters)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {

                    tvTitle.setText(content.title);
                    // The body text arrives as HTML and is parsed into styled text.
                    tvDesc.setText(Html.fromHtml(content.content));

                }, throwable -> {
                    // The same message is written to the log and shown to the user.
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }



}

/*
 * Shows a side drawer with two text fields for a minimum and a maximum, plus reset and confirm
 * buttons. Reset empties both fields, and confirm passes their raw text to the listener and closes
 * the drawer.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.DrawerPopupView;
import com.obvario.ecstore.R;

public class YouXuanDrawerPopupView extends DrawerPopupView implements View.OnClickListener {

    TextView reset, confirm;
    EditText et_min, et_max;


    OnConfirmListener onConfirmListener;

    public YouXuanDrawerPopupView(Context ctx) {
        super(ctx);
        reset = findViewById(R.id.reset);
        confirm = findViewById(R.id.confirm);
        et_min = findViewById(R.id.edit_min);
        et_max = findViewById(R.id.edit_max);

        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                resetData();
                break;
            case R.id.confirm:
                // The text goes out as typed, with no trimming, number check or min-max order
                // check; an empty field gives an empty string.
                String start = et_min.getText().toString();
                String end = et_max.getText().toString();
                if (onConfirmListener != null) {
                    onConfirmListener.confirm(start, end);
                }
                // The drawer is dismissed even when no listener is set, and the fields are not
                // cleared here.
                dismiss();
                break;
        }

    }

    private void resetData() {
        et_min.setText("");
        et_max.setText("");
    }

    @Override
    protected int getImplLayoutId() {//返回你的弹窗布局
        return R.layout.youxuan_drawer_popup;
    }

    public interface OnConfirmListener {
        void confirm(String start,String end);
    }
}

/*
 * Shows a popup that asks the user to settle either the global or the normal group of items and
 * shows an item count for each. Tapping a row checks that row's box and unchecks the other, so at
 * most one stays checked. The caller sets the counts with setSum, attaches a confirm action with
 * withConfirmClick, and reads the choice through isChoiceOverseas. The setters return the popup so
 * calls can be chained.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class SettlementPopup extends BasePopupWindow {
    CheckBox mGlobalCB;
    CheckBox mNormalCB;
    TextView mGlobalSumTV;
    TextView mNormalSumTV;
    StateButton mConfirmBtn;
    StateButton mCancelBtn;

    public SettlementPopup(Context context) {
        super(context);
        // Taps outside the popup do not close it; only cancel or a confirm set to dismiss does.
        setOutSideDismiss(false);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_settlement);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    private void initView() {
        mGlobalCB = findViewById(R.id.cb_choice_global);
        mNormalCB = findViewById(R.id.cb_choice_normal);
        mGlobalSumTV = findViewById(R.id.tv_global_sum);
        mNormalSumTV = findViewById(R.id.tv_normal_sum);
        // The click listeners go on the whole rows, not on the checkboxes, so tapping anywhere in
        // a row selects it.
        findViewById(R.id.ly_global).setOnClickListener(onClickListener);
        findViewById(R.id.ly_normal).setOnClickListener(onClickListener);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(onClickListener);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(onClickListener);
    }

    /**
     * The confirm button is registered here too, but this listener has no case for it, so
     * confirming does nothing until withConfirmClick installs its own listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_global:
                    mGlobalCB.setChecked(true);
                    mNormalCB.setChecked(false);
                    break;
                case R.id.ly_normal:
                    mGlobalCB.setChecked(false);
                    mNormalCB.setChecked(true);
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;
            }
        }
    };

    public SettlementPopup setSum(int global, int normal) {
        // Example: setSum(3, 5) fills the count template with 3 for the global row and 5 for the
        // normal row.
        mGlobalSumTV.setText(String.format("共%d件", global));
        mNormalSumTV.setText(String.format("共%d件", normal));
        return this;
    }

    /**
     * Returns true only when the global box is checked; it returns false when the normal box is
     * checked or when neither is checked.
     */
    public boolean isChoiceOverseas() {
        return mGlobalCB.isChecked();
    }

    public SettlementPopup withConfirmClick(View.OnClickListener listener, boolean dismissWhenClick) {
        // Replaces the listener set in initView. The caller's listener runs first and then the
        // popup closes if dismissWhenClick is true, so the listener can still read
        // isChoiceOverseas before the dismiss.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (dismissWhenClick) {
                    dismiss();
                }
            }
        });
        return this;
    }
}

/*
 * Binds the fragment's seven @BindView fields to their views in the given root view. Each lookup
 * fails when its view is missing or has a different type. unbind sets the same fields back to null
 * and throws if it is called a second time.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;

public class CardRechargeFragment_ViewBinding implements Unbinder {

    /**
     * Holds the bound fragment until unbind runs; null afterwards marks the bindings as cleared.
     */
    private CardRechargeFragment target;

    public CardRechargeFragment_ViewBinding(CardRechargeFragment target, View source) {
        this.target = target;
        target.mRechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'mRechargeBtn'", StateButton.class);
        target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'",SeaEditText.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'",TextView.class);
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoBack'", ImageView.class);
        target.selectContact = Utils.findRequiredViewAsType(source, R.id.select_contact, "field 'selectContact'", ImageView.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    }

    @Override
    public void unbind() {
        CardRechargeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRechargeBtn = null;
        target.userMobile = null;
        target.userInfo = null;
        target.ivGoBack = null;
        target.selectContact = null;
        target.ivQuestion = null;
        target.tv_amount = null;

    }
}

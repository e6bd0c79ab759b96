/*
 * Screen for binding by membership card number. It inflates fragment_membership_card and, on lazy
 * init, finds the card number field and routes taps on the commit and contact-service buttons to
 * onClick.
 */
package com.obvario.ecstore.features.member;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;

public class BindingMembershipCardFragment extends BaseFragment implements View.OnClickListener {
    EditText mCardNumberET;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membership_card;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // All view lookups happen here, so mCardNumberET stays null until onLazyInitView has run.
        mCardNumberET = findViewById(R.id.et_card_number);

        findViewById(R.id.btn_commit_valid).setOnClickListener(this);
        findViewById(R.id.btn_contact_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_valid:
                break;
            case R.id.btn_contact_service:
                break;
        }
    }
}

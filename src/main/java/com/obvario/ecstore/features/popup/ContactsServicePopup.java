/*
 * Shows a bottom sheet listing the phone numbers supplied by setTelList, separated by thin
 * dividers. Tapping a row opens the dialer with that number and closes the sheet; the cancel
 * button or an outside tap closes it without dialing.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class ContactsServicePopup extends BasePopupWindow {
    TelItemAdapter mAdapter;
    RecyclerView mTelsRV;
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                return;
            default:
                return;
        }
    };

    public ContactsServicePopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(80);
        initViews();
    }

    /**
     * The constructor always builds the adapter, so after construction this check passes. The
     * given list replaces whatever rows were shown before.
     */
    public void setTelList(List<String> telList) {
        if (mAdapter != null) {
            mAdapter.setNewData(telList);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_contacts_merchants);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        // The adapter is created without data; rows appear once setTelList is called.
        mAdapter = new TelItemAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onTelItemClick(adapter, view, position));
        mTelsRV = (RecyclerView) findViewById(R.id.rv_tels);
        // The divider height comes from dp_1_half and its color from color_e8e8e8.
        mTelsRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.dp_1_half).colorResId(R.color.color_e8e8e8).build());
        mTelsRV.setAdapter(mAdapter);
    }

    /**
     * An empty or null number is skipped, but the sheet is dismissed in every case, so a blank row
     * simply closes it.
     */
    private void onTelItemClick(BaseQuickAdapter adapter, View view, int position) {
        String tel = mAdapter.getItem(position);
        if (!TextUtils.isEmpty(tel)) {
            AppUtil.makeCallPhoneDial(getContext(), tel);
        }
        dismiss();
    }

    /**
     * The adapter inflates one row layout per number and writes the string into that row's
     * tv_phone text view.
     */
    class TelItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {
        public TelItemAdapter(List<String> data) {
            super(R.layout.popup_contacts_merchants_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            helper.setText(R.id.tv_phone, item);
        }
    }
}

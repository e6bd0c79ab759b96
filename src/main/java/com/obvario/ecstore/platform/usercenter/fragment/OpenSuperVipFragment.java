// The "join Plus membership" page of the user centre's service grid (missing from the first
// commit; written from its caller UserCenterFragment and the page's payment popup,
// popup.OpenVipPaymentPopup): it lists the member benefits and pays the membership fee through the
// popup; a successful payment closes the page.
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.popup.OpenVipPaymentPopup;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the Plus membership benefits and takes the fee through OpenVipPaymentPopup. A completed
 * payment pops this page.
 */
public class OpenSuperVipFragment extends BaseFragment implements View.OnClickListener {

    /** Yearly fee of the Plus membership, in yuan. */
    static final double PLUS_FEE = 99.0;

    private static final List<String> BENEFITS = Arrays.asList(
            "购物返利，每单立享返利;",
            "会员专享价商品;",
            "每月领取会员专属优惠券;",
            "专属客服优先服务。");

    @Override
    protected int getLayoutId() {
        return R.layout.open_super_vip_fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.btn_open_vip).setOnClickListener(this);
        TextView fee = findViewById(R.id.tv_vip_fee);
        fee.setText(PriceUtils.formatPrice(PLUS_FEE, true));
        RecyclerView list = findViewById(R.id.rv_vip_interests);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new BaseQuickAdapter<String, BaseViewHolderExt>(R.layout.vip_interests_item, BENEFITS) {
            @Override
            protected void convert(BaseViewHolderExt helper, String item) {
                // Layout position starts at zero, so the first benefit is numbered "1.".
                helper.setText(R.id.num, (helper.getLayoutPosition() + 1) + ".")
                        .setText(R.id.interests_text, item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_goback) {
            pop();
        } else if (v.getId() == R.id.btn_open_vip) {
            OpenVipPaymentPopup popup = new OpenVipPaymentPopup(getContext());
            popup.setPaymentAmount(PLUS_FEE);
            // The success listener pops the page, so the user is back on the previous screen once
            // the fee is paid.
            popup.setOnPaymentListener(this::pop);
            popup.showPopupWindow();
        }
    }
}

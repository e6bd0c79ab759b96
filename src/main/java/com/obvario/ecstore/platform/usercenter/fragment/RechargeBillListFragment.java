/*
 * Shows the first page of the user's recharge records in a list. onLazyInitView styles the title
 * bar, wires the back button and attaches an adapter that starts with no rows, then calls
 * selectBill. selectBill requests one page on an IO thread and, back on the main thread, hands the
 * returned list to the adapter. On failure it logs the error and shows its message as a toast. The
 * nested adapter turns each RechargeListBean into one row of four texts.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.platform.usercenter.bean.RechargeListBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 充值记录列表
 */
public class RechargeBillListFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;

    @BindView(R.id.recharge_list)
    RecyclerView mRechargeListRV;

    @BindView(R.id.iv_goback)
    ImageView iv_goback;


    /**
     * Created in onLazyInitView before selectBill runs; the success callback replaces its whole
     * contents through setNewData.
     */
    RechargeListItemAdapter mRechargeListItemAdapter;


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        iv_goback.setOnClickListener(this);
        // A null list means no rows yet, so the empty view is shown until data arrives, and again
        // if the server returns an empty list.
        mRechargeListItemAdapter = new RechargeListItemAdapter(null);
        mRechargeListItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
        mRechargeListRV.setAdapter(mRechargeListItemAdapter);
        Log.v("re22", "0000===");
        // Must come after the adapter is created and attached, because the request's success
        // callback writes straight into mRechargeListItemAdapter.
        selectBill();
    }


    /**
     * Only page 1 with pageSize 15 is requested, so a user with 20 records sees the first 15. The
     * mapped result of ResultCodeTransformFunction is the list that reaches the success callback.
     */
    public void selectBill() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 15);
        map.put("companyId", "2100001");

        RetrofitClient.getInstance().getNewApiService().getGwkPayRechargeDetail(map)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {

                    DialogUtil.dismissLoadingDialog();
                    mRechargeListItemAdapter.setNewData(list);
                }, error -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(error);
                    ToastUtil.alert(getContext(), error.getMessage());
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_list;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.iv_goback:
                pop();
                break;

        }
    }



    /**
     * Inner adapter bound to the fragment_recharge_list_item layout; convert fills one row for
     * each RechargeListBean.
     */
    public class RechargeListItemAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolderExt> {

        public RechargeListItemAdapter(@Nullable List<RechargeListBean> data) {
            super(R.layout.fragment_recharge_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, RechargeListBean item) {
            // The status text comes from the bean's own rechargeStatus mapping of its pay status.
            // The money gets a ￥ prefix, so a money value of 50 shows "￥50", and the order code is
            // shown after "单号：".
            helper.setText(R.id.status_str, item.rechargeStatus(item.getPayStatus()))
                    .setText(R.id.money, "￥"+ item.getMoney())
                    .setText(R.id.order_code,"单号："+ item.getOrderCode())
                    .setText(R.id.created_time, item.getCreateTime());
        }
    }
}

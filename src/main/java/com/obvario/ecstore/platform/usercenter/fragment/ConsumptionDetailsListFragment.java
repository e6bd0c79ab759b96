/*
 * Shows the signed-in member's account log as a scrolling list. Lazy init styles the status bar,
 * wires the back button, attaches an empty adapter with an empty view, and then calls selectBill.
 * selectBill reads the member's cid from AccountHelper, requests the first page of 15 entries, and
 * runs the result through ResultCodeTransformFunction. It then hands the log entries of the first
 * returned element to the adapter. The nested adapter renders each entry's summary, amount and log
 * date, and colors the amount by its sign.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.platform.usercenter.bean.ConsumptionDetailsBean;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ConsumptionDetailsListFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;

    @BindView(R.id.consumption_list)
    RecyclerView mRechargeListRV;
    @BindView(R.id.iv_goback)
    ImageView iv_goback;
    /**
     * Created in onLazyInitView before selectBill runs, because selectBill's success callback
     * writes the loaded entries into it.
     */
    DetailsListItemAdapter mRechargeListItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consumption_list;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        iv_goback.setOnClickListener(this);
        // Built with null data, so the list starts empty and the empty view stays visible until a
        // response fills it.
        mRechargeListItemAdapter = new DetailsListItemAdapter(null);
        mRechargeListItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
        mRechargeListRV.setAdapter(mRechargeListItemAdapter);
        selectBill();
    }

    public void selectBill() {
        showLoading();
        MemberInfoBean memberInfo = AccountHelper.getInstance().getMemberInfo();
        // Stays null when no member info or member data is cached, and null is then passed to the
        // request as the cid.
        String cid = null;
        if (memberInfo != null && memberInfo.getData() != null) {
            cid = memberInfo.getData().getCid();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cid",cid);
        params.put("pageNo", 1);
        params.put("pageSize", 15);
        params.put("groupId", "03");
        params.put("companyId", "2100001");
        // Always asks for page 1 with 15 entries. Binding to DESTROY_VIEW disposes the request
        // when the view is torn down, so neither callback touches released views.
        RetrofitClient.getInstance().getNewApiService()
                .getAccountDetail(cid,1,15,"03","2100001")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    hideLoading();
                    // Only the first element is read. An empty list makes get(0) throw, and
                    // RxJava's lambda observer routes that to the error callback below, where it
                    // is logged.
                    ConsumptionDetailsBean rechargeListBean = list.get(0);
                    List<ConsumptionDetailsBean.CustAccntLogs> custAccntLogs = rechargeListBean.getCustAccntLogs();
                    mRechargeListItemAdapter.setNewData(custAccntLogs);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it pops this fragment off the
        // fragment stack.
        switch (view.getId()){
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    public class DetailsListItemAdapter extends BaseQuickAdapter<ConsumptionDetailsBean.CustAccntLogs, BaseViewHolderExt> {

        public DetailsListItemAdapter(List<ConsumptionDetailsBean.CustAccntLogs> data) {
            super(R.layout.fragment_consumption_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ConsumptionDetailsBean.CustAccntLogs item) {
            // Amounts above zero are drawn in #333333, and zero or negative ones in #FF4050. For
            // example, 20 is dark and -20 is the second color. The text is the amount's string
            // form.
            helper.setText(R.id.status_str, item.getSummaryName())
                    .setText(R.id.money, "" + item.getAmount())
                    .setTextColor(R.id.money, Color.parseColor(item.getAmount() > 0 ? "#333333" : "#FF4050"))
                    .setText(R.id.created_time, item.getLogdate());

        }
    }
}

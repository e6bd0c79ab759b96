/*
 * Lists the user's real-name certification records and lets the user add, edit or delete them.
 * Every time the fragment becomes visible, getRealNameList fetches the list again and attaches a
 * fresh adapter, so the rows shown follow the server after returning from another screen. Add and
 * edit both open CertificationFragment, with null or the chosen record. Delete asks for
 * confirmation, calls the delete endpoint with the record's id, and removes the row only when the
 * result reports success.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.platform.usercenter.bean.CertificationBean;
import com.obvario.ecstore.widget.dialog.PrivacyPolicyDialog;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CertificationListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The list is reloaded here, not in a one-time setup, so it is fetched again on every return
     * to this screen, including after an add or edit.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        getRealNameList();
    }

    /**
     * The field is assigned on each load and read from the subscriber when the adapter is
     * attached.
     */
    RecyclerView recyclerView;

    private void getRealNameList() {
        showLoading();
        recyclerView = (RecyclerView) findViewById(R.id.rv_mall_list);
        // A new adapter is made for each load and starts with no rows; the rows are filled by
        // setNewData once the response arrives.
        CertificationListAdapter adapter = new CertificationListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        // The call fails with a timeout after 5 seconds and is disposed when the view is
        // destroyed, so the subscriber does not run against a destroyed view.
        RetrofitClient.getInstance().getNewApiService()
                .getRealNameAuthList(params)
                .map(new ResultCodeTransformFunction<>())
                .timeout(5L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(certificationBeanList -> {
                    hideLoading();
                    adapter.setNewData(certificationBeanList);
                    // The adapter is attached only after data arrives. On error the RecyclerView
                    // keeps its previous adapter, or none, and only a log line is written.
                    recyclerView.setAdapter(adapter);
                    // The clicks that arrive here are the child views registered in convert, and
                    // position selects the record from the adapter's current data.
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                            switch (view.getId()) {
                                case R.id.certification_del:
                                    doDeleteOrder(adapter, position);
                                    break;
                                case R.id.certification_edit:
                                    start(new CertificationFragment(adapter.getData().get(position)));
                                    break;
                            }
                        }
                    });
                }, throwable -> {
                    hideLoading();
                    Timber.i(throwable, throwable.getMessage());
                });
    }

    /**
     * The positive button deletes the row at position and then closes the dialog; the negative
     * button only closes it.
     */
    final void doDeleteOrder(CertificationListAdapter certificationListAdapter, int position) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(getContext(),R.layout.certification_del_dialog);
        dialog.setPositive("确定");
        dialog.setNegtive("取消");
        dialog.setOnClickBottomListener(new PrivacyPolicyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                deletedId(certificationListAdapter, position);
                dialog.dismiss();
            }
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The position captured at click time is used both to read the id and to remove the row. On
     * success adapter.remove(position) drops that row; an unsuccessful result shows the server
     * message and keeps the row. A network error is only logged.
     */
    private void deletedId(CertificationListAdapter adapter, int position) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", adapter.getData().get(position).getId());
        RetrofitClient.getInstance().getNewApiService()
                .deleteRealName(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result2>() {
                    @Override
                    public void accept(Result2 result2) throws Exception {
                        hideLoading();
                        if (result2.isSuccessful()) {
                            showToast("删除成功");
                            adapter.remove(position);
                        } else {
                            showToast(result2.getMessage());
                        }
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @OnClick({
            R.id.iv_goback,
            R.id.add_certification
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            // Passing null opens CertificationFragment with an empty form.
            case R.id.add_certification:
                start(new CertificationFragment(null));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.certification_list_fragment;
    }

    /**
     * Each row shows a record's ID number and name, and registers the delete and edit views as
     * child clicks, which are handled in getRealNameList.
     */
    class CertificationListAdapter extends BaseQuickAdapter<CertificationBean, BaseViewHolderExt> {
        public CertificationListAdapter(List<CertificationBean> data) {
            super(R.layout.certification_list_item_fragment);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, CertificationBean item) {
            holder.setText(R.id.certification_id,item.getIdentityCardNumber());
            holder.setText(R.id.certification_name,item.getRealName());
            holder.addOnClickListener(R.id.certification_del);
            holder.addOnClickListener(R.id.certification_edit);
        }
    }
}

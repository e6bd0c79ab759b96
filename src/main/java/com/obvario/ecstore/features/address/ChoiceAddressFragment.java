// FEATURES address list to pick a delivery address from (missing from the first commit; written
// from its caller CheckoutFragment, which starts newInstance(true) for a result and reads the
// picked address id under "addressId"). A row of the list returns its address; when not picking,
// a row opens the address editor instead. New and edited addresses come from
// YJGAddressEditFragment; a new one is returned at once when picking.
package com.obvario.ecstore.features.address;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.order.platform.bean.AddressVO;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Address list with two modes. When picking, tapping an address row returns that address's id to
 * the caller; otherwise, and for the edit button, the editor opens. Adding or editing reloads the
 * list, except that a new address is returned at once when picking.
 */
public class ChoiceAddressFragment extends BaseFragment {

    /**
     * Argument key for the picking flag read in onLazyInitView.
     */
    private static final String EXTRA_CHOICE = "isChoice";
    /**
     * The request codes let onFragmentResult tell a finished add from a finished edit.
     */
    private static final int REQUEST_CODE_ADD_ADDRESS = 1;
    private static final int REQUEST_CODE_EDIT_ADDRESS = 2;

    private boolean isChoice;
    private AddressItemAdapter mAdapter;

    public static ChoiceAddressFragment newInstance(boolean isChoice) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CHOICE, isChoice);
        ChoiceAddressFragment fragment = new ChoiceAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_manager;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        Bundle bundle = getArguments();
        // Missing arguments mean not picking.
        isChoice = bundle != null && bundle.getBoolean(EXTRA_CHOICE);
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        // Opens an empty editor; its result arrives in onFragmentResult with code 1.
        findViewById(R.id.btn_add_address).setOnClickListener(
                v -> startForResult(new YJGAddressEditFragment(), REQUEST_CODE_ADD_ADDRESS));
        RecyclerView addressRV = findViewById(R.id.rv_address_list);
        addressRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AddressItemAdapter();
        // Receives clicks on the row and on the edit button, both registered in convert. A row
        // click while picking returns the address; every other case opens the editor with that
        // address id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressVO item = mAdapter.getItem(position);
            if (view.getId() == R.id.ly_address_item && isChoice) {
                returnAddress(item.getAddr_id());
            } else {
                startForResult(YJGAddressEditFragment.newInstance(item.getAddr_id()), REQUEST_CODE_EDIT_ADDRESS);
            }
        });
        addressRV.setAdapter(mAdapter);
        // Initial load. The list is empty until the request returns.
        getAddressList();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a successful add while picking, with result data, returns the new id directly. Any
        // other result reloads the list: a finished edit, a cancelled add, or an add outside
        // picking mode.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == RESULT_OK && isChoice && data != null) {
            returnAddress(data.getString(YJGAddressEditFragment.EXTRA_ADDRESS_ID));
        } else {
            getAddressList();
        }
    }

    /**
     * The id goes under the editor's own key, so the caller reads a single key whether the address
     * was picked or newly added. The result is set before pop so it is delivered.
     */
    private void returnAddress(String addressId) {
        Bundle result = new Bundle();
        result.putString(YJGAddressEditFragment.EXTRA_ADDRESS_ID, addressId);
        setFragmentResult(RESULT_OK, result);
        pop();
    }

    /**
     * ResultTransformFunction unwraps the reply body. bindUntilEvent drops the subscription when
     * the view is destroyed, so the callbacks never touch dead views. The network call runs on the
     * io scheduler and the results are handled on the main thread.
     */
    private void getAddressList() {
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .getAddressList()
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressListVO -> {
                    // The loading indicator is hidden in both branches so it never stays up.
                    hideLoading();
                    // Replaces the whole list rather than appending.
                    mAdapter.setNewData(addressListVO.getList());
                }, throwable -> {
                    hideLoading();
                    // On failure the old list stays and only the error message is shown.
                    showToast(throwable.getMessage());
                });
    }

    static class AddressItemAdapter extends BaseQuickAdapter<AddressVO, BaseViewHolder> {

        AddressItemAdapter() {
            super(R.layout.fragment_address_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressVO item) {
            // Area and street are joined with no separator. The default marker shows only when
            // def_addr equals 1. The two click targets feed the child click listener in
            // onLazyInitView.
            helper.setText(R.id.tv_nickname, item.getName())
                    .setText(R.id.tv_mobile, item.getMobile())
                    .setText(R.id.tv_address, item.getArea() + item.getAddr())
                    .setVisible(R.id.is_default_address, item.getDef_addr() == 1)
                    .addOnClickListener(R.id.ly_address_item, R.id.tv_edit_address);
        }
    }
}

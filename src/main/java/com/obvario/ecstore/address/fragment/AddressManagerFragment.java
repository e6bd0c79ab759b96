/*
 * Shows the user's saved delivery addresses and lets them add, edit or delete one, or pick one
 * when opened with a receiver id. Arguments carry receiverId and storeId. Each time the fragment
 * becomes visible it reloads the list from the server, and storeId chooses which of two endpoints
 * is called. bindAddressInfo then splits the reply into an available list and an out-of-range
 * list, each shown by its own adapter. A non-empty receiverId turns on selection mode: the
 * matching row shows its marker, deletion is refused, and tapping a row records the choice on the
 * server, returns the row as the fragment result and pops.
 */
package com.obvario.ecstore.address.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressInfo;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.address.bean.AddressListBean;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.order.platform.bean.AddressVO;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 列表
 */
public class AddressManagerFragment extends BaseFragment {

    /**
     * Key used both in fragment arguments and in the Intent extras written by open.
     */
    public static final String STOREID = "storeId";

    static final int TYPE_NORMAL = 0;

    @BindView(R.id.rv_address_list)
    RecyclerView mAddressListRV;

    @BindView(R.id.rv_address_empty_list)
    RecyclerView rv_address_empty_list;

    @BindView(R.id.ll_empty_list)
    LinearLayout ll_empty_list;

    private AddressItemAdapter mAddressItemAdapter;

    private AddressEmptyItemAdapter addressEmptyItemAdapter;
    /**
     * 所有的收货地址
     */
    private List<AddressVO> mAllAddressVOList;
    //可配送
    private List<AddressListItem> inRangeAddressList = new ArrayList<>();
    //不在配送范围
    private List<AddressListItem> outOfRangeAddressList = new ArrayList<>();
    /**
     * Id of the address the caller has already chosen; null or empty means plain management mode.
     * It is re-read from arguments in both onLazyInitView and onSupportVisible, and both adapters
     * read it when rows are drawn.
     */
    private String receiverId = "";
    /**
     * When this is null or empty, getAllAddressForm3 is called instead of getAllAddressForm.
     */
    private String storeId;
    public static final String ADDRESS_RECEIVERID="com.obvario.ADDRESS_RECEIVERID";
    /**
     * Key under which saveReceiveAddressTime puts the chosen AddressListItem in the result bundle.
     */
    public static final String SELECT_ADDRESS_INFO="com.obvario.SELECT_ADDRESS_INFO";



    /**
     * Creates the fragment without a store: STOREID is never put, so reading it yields null and
     * the store-less endpoint is used.
     */
    public static AddressManagerFragment newInstance(String receiverId) {
        Bundle bundle = new Bundle();
        bundle.putString(ADDRESS_RECEIVERID,receiverId);
        AddressManagerFragment fragment = new AddressManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AddressManagerFragment newInstance(String receiverId,String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString(ADDRESS_RECEIVERID,receiverId);
        bundle.putString(STOREID,storeId);
        AddressManagerFragment fragment = new AddressManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the list in a window of its own (AppBaseActivity), as the OLD order confirmation does:
     * the chosen address (may be null) is marked and the shop's addresses are listed.
     */
    public static void open(Context context, com.obvario.ecstore.location.AddressInfo addressInfo, ShopInfo shopInfo) {
        // The ids go into Intent extras, not fragment arguments; a null addressInfo or shopInfo
        // stores a null extra for that key.
        Intent intent = AppBaseActivity.getIntentWithFragment(context, AddressManagerFragment.class);
        intent.putExtra(ADDRESS_RECEIVERID, addressInfo == null ? null : addressInfo.id);
        intent.putExtra(STOREID, shopInfo == null ? null : shopInfo.id);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_manager;
    }

    /**
     * Reached through the ButterKnife binding for the back icon and the add button; any other id
     * falls through and does nothing.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.iv_goback, R.id.btn_add_address})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_goback) {
            pop();
        } else if (id == R.id.btn_add_address) {
            doAddAddress();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_transparent)
                .init();
        // Arguments are read here as well as in onLazyInitView, and the list is fetched on every
        // visibility, so returning from the edit screen shows added or changed addresses.
        if (getArguments() != null) {
            receiverId = getArguments().getString(ADDRESS_RECEIVERID);
            storeId = getArguments().getString(STOREID);
        }
        getAddressListInfo2();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) {
            receiverId = getArguments().getString(ADDRESS_RECEIVERID);
            storeId = getArguments().getString(STOREID);
        }


        ll_empty_list.setVisibility(View.GONE);
        // Created with no data; rows arrive later through setNewData in bindAddressInfo, which
        // needs this adapter to exist before the first response lands.
        mAddressItemAdapter = new AddressItemAdapter(null);
        mAddressItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressListItem item = mAddressItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ly_address_item:
                    // Tapping a row acts only in selection mode; in management mode the tap is
                    // ignored.
                    if (!TextUtils.isEmpty(receiverId)) {
                        saveReceiveAddressTime(item);
                    }

                    break;
                case R.id.tv_edit_address:
                    doEditAddress(item);
                    break;
                case R.id.tv_delete:
                    // While choosing an address, deletion is blocked with a centered toast instead
                    // of the confirm popup.
                    if (!TextUtils.isEmpty(receiverId)) {
                        ToastUtil.alertCenter(getActivity(), "选择地址时候不支持删除");
                        return;
                    }
                    doRemoveAddress(item);
                    break;
            }

        });
        mAddressListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mAddressListRV.setAdapter(mAddressItemAdapter);
        addressEmptyItemAdapter = new AddressEmptyItemAdapter(null);
        // Out-of-range rows register clicks on the row, edit and delete views in convert, but this
        // listener acts only on tv_delete, so taps on the other two do nothing.
        addressEmptyItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressListItem item = addressEmptyItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_delete:
                    if (!TextUtils.isEmpty(receiverId)) {
                        ToastUtil.alertCenter(getActivity(), "选择地址时候不支持删除");
                        return;
                    }
                    doRemoveAddress(item);
                    break;
            }

        });
        rv_address_empty_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_address_empty_list.setAdapter(addressEmptyItemAdapter);
    }

    /**
     * Copies the row into the AddressInfo that AddressEditFragment takes; address is filled with
     * the city name, not the detail line.
     */
    private void doEditAddress(AddressListItem addressVO) {
        AddressInfo info = new AddressInfo();
        info.id = addressVO.getId();
        info.userName = addressVO.getUserName();
        info.address = addressVO.getCityName();
        info.detailAddress = addressVO.getDetailAddress();
        info.mobile = addressVO.getMobile();
        info.isDefault = addressVO.getIsDefault();
        info.latitude = addressVO.getLatitude();
        info.longitude = addressVO.getLongitude();

        info.provinceName = addressVO.getProvinceName();
        info.cityName = addressVO.getCityName();
        info.regionName = addressVO.getRegionName();

        info.provinceCode = addressVO.getProvinceCode();
        info.cityCode = addressVO.getCityCode();
        info.regionCode = addressVO.getRegionCode();

        // Sex maps to 1 only for the string "1"; "0", "2" or null all become 0.
        info.sex = "1".equals(addressVO.getSex()) ? 1 : 0;
        start(AddressEditFragment.newInstance(info));
    }


    private void doAddAddress() {
        // Unlike doEditAddress, no address is passed. Nothing is read back from the pushed screen;
        // a new address appears through the reload in onSupportVisible.
        start(AddressEditFragment.newInstance(null));
    }

    @SuppressLint("CheckResult")
    private void getAddressListInfo2() {
        // Loading is hidden on both the success path and the error path below.
        showLoading();
        Observable<AddressListBean> observable;
        // A store id selects the store-aware endpoint; the other arguments are fixed strings sent
        // as they are.
        if (!TextUtils.isEmpty(storeId)) {//带入storeId
            observable = RetrofitClient.getInstance().getNewApiService().getAllAddressForm(storeId, "1", "2100001");
        } else {//不带入storeId
            observable = RetrofitClient.getInstance().getNewApiService().getAllAddressForm3("2100001");
        }
        // bindUntilEvent ends the request when the view is destroyed, so the callbacks do not run
        // against a destroyed view. Network work runs on the io scheduler, and results come back
        // on the main thread.
        observable.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    bindAddressInfo(bean.getData());
                }, throwable -> {
                    hideLoading();
                    // On failure the previous rows stay on screen; only a log entry is written.
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    private void bindAddressInfo(List<AddressListItem> addressList) {
        // Both lists are reused across reloads, so they are cleared first to avoid duplicate rows.
        inRangeAddressList.clear();
        outOfRangeAddressList.clear();
        // New params are built on each call, so a margin set for an earlier empty reply does not
        // stay.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (addressList.size() > 0) {
            layoutParams.topMargin = 0;
            mAddressListRV.setLayoutParams(layoutParams);
        } else {
            // With no addresses, the main list shows its empty view pushed down by a top margin of
            // 400; LinearLayout.LayoutParams margins are in pixels.
            mAddressItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ADDRESS_MANAGER));
            ll_empty_list.setVisibility(View.GONE);
            layoutParams.topMargin = 400;
            mAddressListRV.setLayoutParams(layoutParams);
        }
        // Rows with isAvailable "1" or null go to the selectable list, and any other value goes to
        // the out-of-range list. For example, values "1", "0" and null give two selectable rows
        // and one out-of-range row, which makes ll_empty_list visible.
        for (AddressListItem addressVO : addressList) {
            if (addressVO.getIsAvailable() != null) {
                if ("1".equals(addressVO.getIsAvailable())) {
                    inRangeAddressList.add(addressVO);
                } else {
                    outOfRangeAddressList.add(addressVO);
                }
            } else {
                inRangeAddressList.add(addressVO);
            }
        }

        mAddressItemAdapter.setNewData(inRangeAddressList);
        // The out-of-range block is shown only when it has rows; otherwise it is hidden and its
        // adapter is not updated.
        if (outOfRangeAddressList.size() > 0) {
            ll_empty_list.setVisibility(View.VISIBLE);
            addressEmptyItemAdapter.setNewData(outOfRangeAddressList);
        } else {
            ll_empty_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only defers to the base class; no result from the edit screen is handled here.
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @SuppressLint("CheckResult")
    private void doRemoveAddress(AddressListItem addressVO) {
        // The id is captured now, so the confirm callback deletes the row that was tapped.
        String id = addressVO.getId();
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("确定删除地址？");
        promptPopup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // On success the whole list is fetched again instead of removing the row locally;
                // on error the row stays and only a log entry is written.
                RetrofitClient.getInstance().getNewApiService().deleteAddressForm(id, "3")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((string) -> {
                            hideLoading();
                            getAddressListInfo2();
                        }, throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                        });

            }
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * 保存最后一次选择收货地址时候
     */
    @SuppressLint("CheckResult")
    private void saveReceiveAddressTime(AddressListItem addressVO) {
        // A null row is ignored without any request.
        if (addressVO == null) return;
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        // platformId is a fixed string; receiverId here is the tapped row's id, not the receiverId
        // field.
        params.put("platformId", "3");
        params.put("receiverId", addressVO.getId());
        RetrofitClient.getInstance().getNewApiService().saveReceiveAddressTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    DialogUtil.dismissLoadingDialog();
                    // A non-zero code counts as failure: the dialog closes, the message is logged
                    // and the screen stays open.
                    if (result.getCode() != 0) {
                        Timber.e(result.getMessage());
                        return;
                    }
                    //选择地址成功之后，返回选中的地址
                    Bundle bundle=new Bundle();
                    // AddressListItem goes into the bundle as a Parcelable, so the caller reads it
                    // back under SELECT_ADDRESS_INFO.
                    bundle.putParcelable(SELECT_ADDRESS_INFO,addressVO);
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    class AddressItemAdapter extends BaseQuickAdapter<AddressListItem, BaseViewHolderExt> {
        public AddressItemAdapter(@Nullable List<AddressListItem> data) {
            super(R.layout.fragment_address_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, AddressListItem item) {
            // The marker shows only on the row whose id equals the caller's receiverId, and
            // is_default_address shows only when isDefault is exactly 1. The three child ids
            // registered here are the ones the item-child click listener in onLazyInitView
            // switches on.
            helper.setVisible(R.id.iv_default_address, !TextUtils.isEmpty(receiverId) && receiverId.equals(item.getId()))
                    .setText(R.id.tv_address, item.getDetailAddress())
                    .setText(R.id.tv_nickname, item.getUserName())
                    .setText(R.id.tv_mobile, item.getMobile())
                    .setVisible(R.id.is_default_address, item.getIsDefault() == 1)
                    .addOnClickListener(R.id.ly_address_item, R.id.tv_edit_address, R.id.tv_delete);
        }
    }

    class AddressEmptyItemAdapter extends BaseQuickAdapter<AddressListItem, BaseViewHolderExt> {
        public AddressEmptyItemAdapter(@Nullable List<AddressListItem> data) {
            // Same binding as AddressItemAdapter, but with the out-of-range row layout.
            super(R.layout.fragment_address_list_empty_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, AddressListItem item) {
            helper.setVisible(R.id.iv_default_address, !TextUtils.isEmpty(receiverId) && receiverId.equals(item.getId()))
                    .setText(R.id.tv_address, item.getDetailAddress())
                    .setText(R.id.tv_nickname, item.getUserName())
                    .setText(R.id.tv_mobile, item.getMobile())
                    .setVisible(R.id.is_default_address, item.getIsDefault() == 1)
                    .addOnClickListener(R.id.ly_address_item, R.id.tv_edit_address, R.id.tv_delete);
        }
    }
}

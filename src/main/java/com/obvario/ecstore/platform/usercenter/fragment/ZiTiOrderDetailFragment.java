/*
 * Shows one pickup order and lets the user confirm how many units of each item are handed over.
 * onLazyInitView reads the order code and starts getOrderData, then sets up the goods list. The
 * async result reaches setPageData, which merges each item's verifiable and refunding counts from
 * the order's verification codes, fills the views and shows the page. Plus, minus and check
 * controls edit each item's count and checked state in the adapter data, and fl_certain sends the
 * checked items through certainGetGood. A successful submit reloads the order. Tapping the phone
 * number offers a call once the CALL_PHONE permission is granted.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.bean.SoVerificationCodeBean;
import com.obvario.ecstore.platform.usercenter.adapters.ZiTiOrderGoodAdapter;
import com.obvario.ecstore.platform.usercenter.adapters.ZiTiVerificationRecordsGoodAdapter;
import com.obvario.ecstore.popup.AfterSaleGoodsPopup;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiTiOrderDetailFragment extends BaseFragment {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.ziti_tihuo_address_tv)
    TextView tv_address;
    @BindView(R.id.ziti_tihuo_time_tv)
    TextView ziti_tihuo_time_tv;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_verification_records_list)
    RecyclerView tv_verification_records_list;
    private RecyclerView mRcGoodList;
    private String mOrderCode;
    private OrderListBean.Data mOrderData;
    private ZiTiOrderGoodAdapter ziTiOrderGoodAdapter;
    private ZiTiVerificationRecordsGoodAdapter ziTiVerificationRecordsGoodAdapter;
    /**
     * Set to true in setPageData when at least one item still has a positive count left after
     * subtracting refunding units; fl_certain refuses to submit while it is false.
     */
    boolean hasCanVerifyNum = false;
    /**
     * Stores the order code under the "data" key; onLazyInitView reads it back from the arguments,
     * so the fragment must be created here to get its order.
     */
    public static ZiTiOrderDetailFragment getInstance(String data) {
        ZiTiOrderDetailFragment fragment = new ZiTiOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.button_commit)
    TextView button_commit;

    /**
     * Runs each time the fragment becomes visible, so the status bar colour and title bar offset
     * are applied again after returning from another page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true)
                .statusBarColor(R.color.color_FE5A75).init();
    }
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mOrderCode = getArguments().getString("data");
        // The request is async and its result is delivered on the main thread after this method
        // returns, so the adapter created below already exists when setPageData uses it.
        getOrderData();
        mRcGoodList = (RecyclerView) findViewById(R.id.rc_good_list);
        mRcGoodList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ziTiOrderGoodAdapter = new ZiTiOrderGoodAdapter(getContext(), R.layout.fragment_user_center_ziti_good_item, null);
        mRcGoodList.setAdapter(ziTiOrderGoodAdapter);

        List<OrderListBean.Items> list = new ArrayList<>();
        ziTiVerificationRecordsGoodAdapter = new ZiTiVerificationRecordsGoodAdapter(getContext(),list);

        // The tag holds the header "select all" state as a Boolean; it must be set before any
        // click, because onClike casts it to boolean.
        ivSelect.setTag(true);
        ziTiOrderGoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Changes go straight into the adapter's data objects, which are the same ones the
                // submit dialog later reads.
                OrderListBean.Items items = ziTiOrderGoodAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_plus: {
                        // Keeps afterSaleNum at or below canVerifyNum: with canVerifyNum 3 and
                        // afterSaleNum 3, plus does nothing; at 2 it goes to 3.
                        if(items.getAfterSaleNum() == items.getCanVerifyNum()) return;//申请提货数量
                        items.setAfterSaleNum(items.getAfterSaleNum() + 1);
                        items.getAfterSaleNum();
                        items.getProductItemNum();
                        items.getVerifyNum();
                        checkAllItemSelect();
                        break;
                    }
                    case R.id.iv_reduce: {
                        // Minus stops at 1, so a checked item never submits zero units from here.
                        if (items.getAfterSaleNum() <= 1) return;//申请数量
                        items.setAfterSaleNum(items.getAfterSaleNum() - 1);
                        checkAllItemSelect();
                        break;
                    }
                    // Here iv_select is the row's own check view. Unchecking one item clears the
                    // header's tag and icon at once, while checking one re-evaluates whether all
                    // rows are now checked.
                    case R.id.iv_select: {
                        if (items.getChecked()) {
                            ivSelect.setTag(false);
                            ivSelect.setImageResource(R.mipmap.icon_ziti_unselected);
                            items.setChecked(false);
                        } else {
                            items.setChecked(true);
                            checkAllItemSelect();
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Redraws every row after any change, because the edits change the items' fields
                // in place rather than replacing the list.
                ziTiOrderGoodAdapter.notifyDataSetChanged();
            }
        });

        // Reads the number shown on screen, so it dials whatever setPageData wrote; when the order
        // has no mobile number the view is hidden and cannot be tapped.
        tv_phone_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tv_phone_num.getText().toString();
                doContractService(phone);
            }
        });

    }

    /**
     * Sets the header tag and icon to selected only if every item is checked. With three items and
     * one unchecked, the result is unselected; an empty list counts as all checked.
     */
    private void checkAllItemSelect() {
        boolean all = true;
        for (OrderListBean.Items listData : ziTiOrderGoodAdapter.getData()) {
            if (!listData.getChecked()) {
                all = false;
            }
        }

        if (all) {
            ivSelect.setTag(true);
            ivSelect.setImageResource(R.mipmap.icon_ziti_selected);
        } else {
            ivSelect.setTag(false);
            ivSelect.setImageResource(R.mipmap.icon_ziti_unselected);
        }
    }

    /**
     * Called only from the order request's success path, with the order detail; it also keeps that
     * detail in mOrderData for certainGetGood.
     */
    private void setPageData(OrderListBean.Data data) {
        mOrderData = data;
        // The confirm bar is shown only for order status 1060 or 1050 and hidden for any other
        // value.
        if (data.getOrderStatus() == 1060 || data.getOrderStatus() == 1050) {
            findViewById(R.id.fl_certain).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_certain).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_order_state)).setText(data.getOrderStatusStr());
        ((TextView) findViewById(R.id.tv_user_name)).setText(data.getGoodReceiverName());
        tv_address.setText(data.getFullGoodReceiverAddress());
        ziti_tihuo_time_tv.setText(data.getServiceTimeStart() + " 至 " +data.getServiceTimeEnd());
        // An empty mobile number hides the phone view instead of showing blank text.
        if (TextUtils.isEmpty(data.getGoodReceiverMobile())) {
            ((TextView) findViewById(R.id.tv_phone_num)).setVisibility(View.GONE);
        } else {
            tv_phone_num.setText(data.getGoodReceiverMobile());
        }

        // Only the first sub-order is read, both for the verification codes and for the goods
        // list.
        List<SoVerificationCodeBean> soVerificationCodeList = data.getOrders().get(0).getSoVerificationCodeList();
        List<OrderListBean.Items> items = data.getOrders().get(0).getItems();
        List<OrderListBean.Items> itemss = new ArrayList<>();
        // With no verification codes the items keep the counts they arrived with; with codes, each
        // code is matched to items by id.
        if (soVerificationCodeList == null || soVerificationCodeList.isEmpty()) {
        }else if (items != null && !items.isEmpty()) {
            //已核销数量判断逻辑
            for (SoVerificationCodeBean soVerificationCodeList1 : soVerificationCodeList) {
                for (OrderListBean.Items items1 : items) {
                    // A code applies to an item when its businessId equals the item's soItemId;
                    // the same id is sent back as businessId on submit.
                    if (soVerificationCodeList1.getBusinessId() == items1.getSoItemId()) {
                        // Both the limit and the starting count become the code's verifiable count
                        // minus refunding units. For example, 5 verifiable and 2 refunding gives
                        // canVerifyNum 3 and afterSaleNum 3, so the row starts at its maximum.
                        items1.setCanVerifyNum(soVerificationCodeList1.getCanVerifyNum()
                                - soVerificationCodeList1.getRefundingNum());
                        items1.setAfterSaleNum(soVerificationCodeList1.getCanVerifyNum()

                                - soVerificationCodeList1.getRefundingNum());
                        items1.setRefundingNum(soVerificationCodeList1.getRefundingNum());
                        items1.setRefundedNum(soVerificationCodeList1.getRefundedNum());
                        // Items with units still refunding are collected so PopupRefunding can
                        // list them.
                        if (soVerificationCodeList1.getRefundingNum() > 0) {
                            itemss.add(items1);
                        }
                        // With 5 verifiable and 2 refunding, 3 remain, so this sets the flag; with
                        // 2 and 2, nothing remains and the flag is left as it was.
                        if (soVerificationCodeList1.getCanVerifyNum() - soVerificationCodeList1.getRefundingNum() > 0) {
                            hasCanVerifyNum = true;
                        }
                    }
                }
            }
            // Greys the submit button when no item has anything left to verify; the tap is still
            // caught in onClike by the same flag.
            if (!hasCanVerifyNum) {
                findViewById(R.id.button_commit).setBackground(getResources().getDrawable(R.drawable.ziti_bg_notice_all_select_999999));
            }
            PopupRefunding(itemss);
        }

        // Hands the adapter the same item objects changed above, so the merged counts appear in
        // the rows.
        ziTiOrderGoodAdapter.setNewData(data.getOrders().get(0).getItems());

        // Each load starts with every item checked.
        changeSelectState(true);
        // Each amount row is hidden when its value is 0; otherwise it shows the formatted value,
        // with a leading minus for discounts. The total discount line below adds promotion and
        // coupon, e.g. 10 + 5 shows 15.
        if (0 == data.getOrderPromotionDiscount()) {
            findViewById(R.id.fl_cuxiao_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_cuxiao_discount)).setText("-" + PriceUtils.formatPrice(data.getOrderPromotionDiscount(), true));
        }
        if (0 == data.getOrderPaidByCoupon()) {
            findViewById(R.id.fl_coupun_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_shop_discount)).setText("-" + PriceUtils.formatPrice(data.getOrderPaidByCoupon(), true));
        }
        if (0 == data.getDeductAmount()) {
            findViewById(R.id.fl_pay_way_one_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_pay_way_one_name)).setText(data.getDeductType());
            ((TextView) findViewById(R.id.tv_pay_way_one_money)).setText(PriceUtils.formatPrice(data.getDeductAmount(), true));
        }
        if (0 == data.getPaymentChannelAmount()) {
            findViewById(R.id.fl_pay_way_two_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_pay_way_two_name)).setText(data.getPaymentChannelStr());
            ((TextView) findViewById(R.id.tv_pay_way_two_money)).setText(PriceUtils.formatPrice(data.getPaymentChannelAmount(), true));
        }
        ((TextView) findViewById(R.id.tv_pay_num)).setText(PriceUtils.formatPrice(data.getPaymentAmount(), false));
        ((TextView) findViewById(R.id.tv_youhui_num)).setText(PriceUtils.formatPrice(data.getOrderPromotionDiscount() + data.getOrderPaidByCoupon(), true));

        ((TextView) findViewById(R.id.tv_order_num)).setText(data.getOrderCode());
        ((TextView) findViewById(R.id.tv_order_time)).setText(data.getOrderCreateTime());
        // Zero points hides the points row; otherwise the number is shown as plain text.
        if (data.getOrderGivePoints() == 0) {
            findViewById(R.id.ll_jifen_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_jifen_num)).setText(data.getOrderGivePoints() + "");
        }
        // Invoice and remark rows are hidden when there is no sub-order or the text is empty.
        if (data.getOrders() == null || data.getOrders().size() == 0 || TextUtils.isEmpty(data.getOrders().get(0).getInvoiceTitleContent())) {
            findViewById(R.id.ll_fapiao_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_fapiao)).setText(data.getOrders().get(0).getInvoiceTitleContent());
        }

        if (data.getOrders() == null || data.getOrders().size() == 0 || TextUtils.isEmpty(data.getOrders().get(0).getOrderRemarkUser())) {
            findViewById(R.id.ll_benzhu_holder).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_beizhu)).setText(data.getOrders().get(0).getOrderRemarkUser());
        }

        // The page content is made visible only here, so a failed request leaves it in whatever
        // state the layout gives it.
        flContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 售后订单提货申请
     */
    public void PopupRefunding(List<OrderListBean.Items> itemsss) {
        // When any item has units still refunding, lists those items in a popup, greys the submit
        // button and disables fl_certain so it no longer takes taps.
        if (itemsss != null && itemsss.size() > 0) {
            new AfterSaleGoodsPopup(getContext(),itemsss).showPopupWindow();
            findViewById(R.id.button_commit).setBackground(getResources().getDrawable(R.drawable.ziti_bg_notice_all_select_999999));
            findViewById(R.id.fl_certain).setEnabled(false);
        }
    }



    /**
     * Handles the header select-all toggle, the back button and the confirm bar.
     */
    @OnClick({R.id.iv_select, R.id.iv_goback, R.id.fl_certain})
    void onClike(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // Flips the stored Boolean and applies the new state to the icon and to every
                // item; row counts stay unchanged.
                if ((boolean) v.getTag()) {
                    v.setTag(false);
                    ivSelect.setImageResource(R.mipmap.icon_ziti_unselected);
                    changeSelectState(false);
                } else {
                    v.setTag(true);
                    ivSelect.setImageResource(R.mipmap.icon_ziti_selected);
                    changeSelectState(true);
                }
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.fl_certain:
                // Without any item that has something left to verify, shows a notice instead of
                // the confirm dialog.
                if (!hasCanVerifyNum) {
                    ToastUtil.alertCenter(getContext(), "请收货管理后提货");
                    break;
                }
                new PromptNewPopup(getContext()).setImg()
                        .setContent("是否确认核销")
                        .setLeftText("取消")
                        .setRightText("确认")
                        .withRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds the request body from the rows when the user confirms.
                                // For example, if one of two rows is checked with afterSaleNum 2,
                                // the list is [{businessId: its soItemId, verifyNum: 2}].
                                int count = ziTiOrderGoodAdapter.getData().size();
                                ArrayList<Map<String, Object>> list = new ArrayList<>();
                                for (int i = 0; i < count; i++) {
                                    OrderListBean.Items itemData = ziTiOrderGoodAdapter.getData().get(i);
                                    Map<String, Object> item = new HashMap<>();
                                    // Unchecked rows and rows whose count is 0 are left out.
                                    if (itemData.getAfterSaleNum() != 0 && itemData.getChecked()) {
                                        item.put("businessId", itemData.getSoItemId());
                                        item.put("verifyNum", itemData.getAfterSaleNum());
                                        list.add(item);
                                    }
                                }

                                // If nothing qualifies, asks the user to pick goods instead of
                                // sending an empty request.
                                if (list.isEmpty() || list.size() == 0) {
                                    ToastUtil.alertCenter(getContext(), "请选择需要提货的商品");
                                } else {
                                    certainGetGood(list);
                                }
                            }
                        }).showPopupWindow();
                break;
        }
    }

    /**
     * Sets every item's checked flag at once and redraws; the header icon is left for the caller
     * to update.
     */
    private void changeSelectState(boolean isSelect) {
        for (OrderListBean.Items listData : ziTiOrderGoodAdapter.getData()) {
            listData.setChecked(isSelect);
        }

        ziTiOrderGoodAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the order detail by mOrderCode with fixed flag, platform and company parameters,
     * showing the loading indicator until a result or an error arrives.
     */
    private void getOrderData() {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("flag","fprsckh");
        param.put("orderCode", mOrderCode);
        param.put("platformId", 3);
        param.put("companyId", 2100001);
        // Runs on an IO thread and delivers on the main thread. The stream is disposed when the
        // fragment's view is destroyed, so no callback touches views afterwards.
        RetrofitClient.getInstance().getNewApiService()
                .getOrderDetails(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    hideLoading();
                    setPageData(code.getData());
                }, throwable -> {
                    // On failure only the loading indicator is hidden; setPageData is not called
                    // and the page is not filled.
                    hideLoading();
                });
    }

    /**
     * Sends the chosen items for verification against the order code from the last loaded detail,
     * so it needs setPageData to have run first.
     */
    private void certainGetGood(ArrayList<Map<String, Object>> list) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("orderCode", mOrderData.getOrderCode());
        param.put("verificationCodeList", list);
        param.put("platformId", 3);
        param.put("companyId", 2100001);
        RetrofitClient.getInstance().getNewApiService()
                .verifyOrder(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only result code "0" counts as success. In that case loading stays on,
                    // because the reload through getOrderData hides it when the fresh detail
                    // arrives.
                    if ("0".equals(result.getCode())) {
                        showToast("确认提货成功");
                        getOrderData();
                    } else {
                        hideLoading();
                        showToast("提货失败");
                    }
                }, throwable -> {
                    // Network or parse errors show the throwable's message and hide loading; the
                    // page keeps its current data.
                    ToastUtil.alert(getContext(),throwable.getMessage());
                    hideLoading();
                });
    }

    /**
     * Asks the user to confirm a call to the pickup contact number before requesting the call
     * permission.
     */
    private void doContractService(String phone) {
        // An empty number shows a notice and no dialog opens.
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现提货人联系方式");
            return;
        }
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("是否拨打 " + phone);
        promptPopup.setConfirmText("拨打");
        promptPopup.withConfirmClick(view -> {
            // If CALL_PHONE is denied, a snackbar on the fragment's view explains this and offers
            // a button that opens the app settings.
            PermissionListener snackBarPermissionLinstener = SnackbarOnDeniedPermissionListener.Builder
                    .with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening)
                    .build();
            // The composite listener passes the permission result to both listeners: the first
            // places the call on grant, the snackbar one reacts on denial.
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            //拨打电话权限已获取
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, snackBarPermissionLinstener))
                    .check();
        }, true);
        // Nothing is dialled until the user taps the confirm text and the permission check passes.
        promptPopup.showPopupWindow();
    }
    /**
     * Gives the base fragment the layout to inflate; the bound views and every findViewById lookup
     * above depend on this layout's ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center_ziti_detail;
    }



}

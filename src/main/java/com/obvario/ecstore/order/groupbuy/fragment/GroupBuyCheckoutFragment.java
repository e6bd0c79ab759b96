/*
 * Builds the community group-buy checkout screen. It reads cart item ids and group-buy parameters
 * from its arguments, requests settlement data once the view is lazily initialised, and binds the
 * returned CheckoutBean into the pickup or address section, totals, coupons, promotion, invoice
 * and one list row per merchant. Each on-screen change (pickup point, shipper, address, coupon,
 * invoice, remark, ID verification) either posts to the server or updates a dialog, and then calls
 * the inherited refreshOrderSureInfo; refreshed beans reach refreshOrderSuccess, which binds them
 * through the same bindGoodsInfo path. mGroupType "0" selects self-pickup mode and any other value
 * selects delivery to a receiver address. mOrderType 2 turns on the import agreement and requires
 * ID-card verification before payment. The "self_position_id" preference holds a pickup point id
 * used when the server returns no station.
 */
package com.obvario.ecstore.order.groupbuy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressInfo;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.OrderCouponSelectEvent;
import com.obvario.ecstore.order.fragment.CheckoutBaseFragment;
import com.obvario.ecstore.order.groupbuy.bean.SearchSelfStationBean;
import com.obvario.ecstore.order.groupbuy.dialog.UpdateShipperInfoDialog;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.FreightFeeLayout;
import com.obvario.ecstore.order.layout.FreightFeeTotalLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.ImportPersonAgreeLayout;
import com.obvario.ecstore.order.layout.InvoiceLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;
import com.obvario.ecstore.order.layout.ReceiverAddressLayout;
import com.obvario.ecstore.order.layout.RemarkLayout;
import com.obvario.ecstore.order.platform.adapter.GoodsListAdapter;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.dialog.IdCardVerifyPopup;
import com.obvario.ecstore.order.platform.dialog.MakeInvoiceNewDialog;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TagHelper;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 社区拼团 结算页面
 */
public class GroupBuyCheckoutFragment extends CheckoutBaseFragment {


    /**
     * Bundle key for the group type read into mGroupType. The value "0" switches the whole screen
     * into self-pickup mode.
     */
    private static final String EXTRA_GROUPON_TYPE = "extra_groupon_type";
    /**
     * Bundle key for the initial order trade type. It only seeds mOrderType, which bindGoodsInfo
     * later overwrites from the first merchant.
     */
    public static final String EXTRA_ORDER_TYPE = "orderTradeType";
    /**
     * Request codes passed to startForResult and matched in onFragmentResult. Each must stay
     * distinct from the others and from the IdCardVerifyPopup codes that arrive through
     * onActivityResult.
     */
    public  static final int REQUEST_CODE_ADD_ADDRESS = 10;
    public static final int REQUEST_CODE_CHOICE_SELF_ADDRESS = 18;
    public static final int REQUEST_CODE_SELECT_ADDRESS = 20;

    /**
     * ButterKnife injects these views from group_buy_checkout_fragment, so they are usable only
     * after the view has been bound.
     */
    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @BindView(R.id.fftl_freight)
    FreightFeeTotalLayout fftlFreight;
    @BindView(R.id.pl_promotion)
    PromotionLayout plPromotion;
    @BindView(R.id.il_invoice)
    InvoiceLayout ilInvoice;
    @BindView(R.id.cl_coupon)
    CouponLayout clCoupons;
    @BindView(R.id.gtl_goods_total)
    GoodsTotalLayout gtlGoodsTotal;
    @BindView(R.id.ral_address_info)
    ReceiverAddressLayout ralAddressInfo;
    @BindView(R.id.ncl_new_comers)
    NewComersLayout nclNewComers;
    @BindView(R.id.bsl_submit)
    BottomSubmitLayout bslSubmit;

    @BindView(R.id.ipal_agree)
    ImportPersonAgreeLayout ipalAgree;

    /**
     * The shipper name and mobile TextViews do more than display. isVerifyCommit reads them as the
     * data it validates, and the update dialog is prefilled from them.
     */
    @BindView(R.id.tv_shipper_name)
    TextView tvShipperName;
    @BindView(R.id.tv_update_shipper)
    TextView tvUpdateShipper;
    @BindView(R.id.tv_shipper_moble)
    TextView tvShipperMoble;
    @BindView(R.id.tv_add_shipper)
    TextView tvAddShipper;
    /**
     * The pick point name and address texts are both required to be non-empty by isVerifyCommit in
     * self-pickup mode.
     */
    @BindView(R.id.tv_pick_point_name)
    TextView tvPickPointName;
    @BindView(R.id.tv_pick_point_address)
    TextView tvPickPointAddress;
    @BindView(R.id.tv_pick_point)
    TextView tvPickPoint;
    @BindView(R.id.tv_update_pick_point)
    TextView tvUpdatePickPoint;
    /**
     * This container is shown only in self-pickup mode; in delivery mode ralAddressInfo is shown
     * instead.
     */
    @BindView(R.id.ll_pick_info)
    LinearLayout llPickInfo;

    /**
     * llContainer and emptyView always toggle as a pair. Content shows after a successful bind,
     * and the empty view shows after a failed request or a failed bind.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Adapter with one row per merchant. It is created with null data and filled by setNewData in
     * bindGoodsInfo.
     */
    private ShopListAdapter mShopListAdapter;
    //拼团参团订单需要传递的信息
    private List<String> cartIds;
    /**
     * Compared only against "0" (self-pickup), in validation, in binding and in each merchant row.
     */
    private String mGroupType;
    /**
     * Import mode when equal to 2.
     */
    private int mOrderType;


    /**
     * The three dialogs are created lazily on first use and reused afterwards.
     */
    private UpdateShipperInfoDialog shipperInfoDialog;
    private MakeInvoiceNewDialog makeInvoicePopup;
    private IdCardVerifyPopup verifyPopup;


    /**
     * Convenience overload that passes businessType 0 and empty skus. getSettlementWithCheckStore
     * then leaves both out of the request, because it sends businessType only when it is > 0 and
     * skus only when non-empty.
     */
    public static GroupBuyCheckoutFragment newInstance(ArrayList<String> cartIds,
                                                       long communityGrouponId,
                                                       int orderTradeType,
                                                       String grouponType) {
        return newInstance(cartIds, 0, "", communityGrouponId, orderTradeType, grouponType);
    }

    /**
     * Packs every parameter into the arguments Bundle. The keys must match the ones read back in
     * onLazyInitView.
     */
    public static GroupBuyCheckoutFragment newInstance(ArrayList<String> cartIds, int businessType,
                                                       String skusValue, long communityGrouponId,
                                                       int orderTradeType,
                                                       String grouponType) {
        GroupBuyCheckoutFragment fragment = new GroupBuyCheckoutFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("communityGrouponId", communityGrouponId);
        bundle.putStringArrayList("cartIds", cartIds);
        bundle.putString("skus_value", skusValue);
        bundle.putInt("extra_business_type", businessType);
        bundle.putString(EXTRA_GROUPON_TYPE, grouponType);
        bundle.putInt(EXTRA_ORDER_TYPE, orderTradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reapplies the white status bar each time the fragment becomes visible, with the title bar
     * pushed below it.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses pan mode so the soft keyboard pans the window instead of resizing the checkout
        // layout.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Loading is deferred to lazy init. Arguments are read first because initView needs
     * mOrderType, and the adapter is created before the request so that bindGoodsInfo always has
     * an adapter to fill.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guard matters because EventBus throws if the same subscriber registers twice. The
        // registration is undone in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Replaces the process-wide RxJava error handler with a no-op, so errors that RxJava
        // cannot deliver are dropped instead of reaching the default handler.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        if (getArguments() != null) {
            cartIds = getArguments().getStringArrayList("cartIds");
            mCommunityGrouponId = getArguments().getLong("communityGrouponId");
            mSkusVlaue = getArguments().getString("skus_value");
            mBusinessType = getArguments().getInt("extra_business_type");
            mGroupType = getArguments().getString(EXTRA_GROUPON_TYPE);
            // Defaults to 0, a non-import order, when the key is absent.
            mOrderType = getArguments().getInt(EXTRA_ORDER_TYPE, 0);
        }
        initView();
        initRecyclerView();
        getSettlementWithCheckStore(cartIds);
    }

    private void initView() {
        ilInvoice.setCallBackListener(new InvoiceLayout.InvoiceCallBack() {
            @Override
            public void onClick() {
                showMakeInvoicePopup();
            }
        });
        ralAddressInfo.setCallBackListener(new ReceiverAddressLayout.AddressCallBack() {
            @Override
            public void onAddAddressClick() {
                // A null argument opens the editor for a new address. The saved address comes back
                // under REQUEST_CODE_ADD_ADDRESS.
                startForResult(AddressEditFragment.newInstance(null), REQUEST_CODE_ADD_ADDRESS);
            }

            @Override
            public void onUpdateAddressClick(CheckoutBean.Receiver receiver) {
                // Without a current receiver there is nothing to preselect, so the click is
                // ignored.
                if (receiver == null) {
                    return;
                }
                // The id is turned into a string by concatenation, e.g. receiverId 1234 becomes
                // "1234".
                String receiverId = "" + receiver.getReceiverId();
                startForResult(AddressManagerFragment.newInstance(receiverId), REQUEST_CODE_SELECT_ADDRESS);

            }
        });
        // Initial agreement state from the argument. It is set again in bindGoodsInfo once the
        // merchant's operate type is known.
        ipalAgree.setAgreeData(mOrderType == 2);
    }

    /**
     * The divider is added once here. showLastDivider also puts a gap after the final merchant
     * row.
     */
    private void initRecyclerView() {
        mShopListAdapter = new ShopListAdapter(null);
        rvShopList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvShopList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .showLastDivider()
                .build());
        rvShopList.setAdapter(mShopListAdapter);
    }


    /**
     * One handler for every clickable view in the page, dispatched by view id.
     */
    @OnClick({R.id.iv_goback, R.id.ll_choice_coupons, R.id.tv_commit, R.id.tv_update_shipper, R.id.tv_add_shipper, R.id.tv_update_pick_point})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback://返回
                confirmCancelSettlement();
                break;
            case R.id.ll_choice_coupons://选择优惠券
                showCouponsListPopup();
                break;
            case R.id.tv_add_shipper://填写提货人
                // Empty strings open the shipper dialog blank, for adding a shipper.
                showUpdateShipperInfo("", "");
                break;
            case R.id.tv_commit://下一步
                // Payment opens only when every check in isVerifyCommit passes. A failed check has
                // already shown its own toast or dialog.
                if (!isVerifyCommit()) {//填写完毕验证射否验证通过
                    break;
                }
                startPaymentPage();
                break;
            case R.id.tv_update_shipper://修改提货人
                // Prefills the dialog with the values currently on screen, trimmed.
                showUpdateShipperInfo(tvShipperName.getText().toString().trim(), tvShipperMoble.getText().toString().trim());
                break;
            case R.id.tv_update_pick_point: {//点击选择自提点或者门店


                if (mCurrentBean != null) {
                    List<CheckoutBean.MerchantList> merchantList = mCurrentBean.getMerchantList();
                    if (merchantList != null && !merchantList.isEmpty()) {
                        List<CheckoutBean.ProductList> productList = merchantList.get(0).getProductList();
                        if (productList != null && !productList.isEmpty()) {
                            productList.get(0).getMpId();
                        }
                    }
                }
                // Opens the station search scoped to the community group id. The chosen station
                // returns under REQUEST_CODE_CHOICE_SELF_ADDRESS.
                startForResult(SearchSelfStationFragment.newInstance("" + mCommunityGrouponId), REQUEST_CODE_CHOICE_SELF_ADDRESS);

            }
            break;
            default:
                break;
        }
    }

    //是否能提交提交
    private boolean isVerifyCommit() {
        // The checks run in order, and the first failure shows a toast and returns false.
        // Self-pickup requires a pickup point, a shipper name and a mobile number; delivery
        // requires a receiver address. Both modes then apply the import ID check.
        if ("0".equals(mGroupType)) { //自提

            // Both the pick point name and the pick point address text must be non-empty.
            String pickPointAddress = tvPickPointName.getText().toString().trim();
            String pickPointName = tvPickPointAddress.getText().toString().trim();
            if (TextUtils.isEmpty(pickPointAddress) || TextUtils.isEmpty(pickPointName)) {
                ToastUtil.alertCenter(getContext(), "请选择自提地址");
                return false;
            }
            if (TextUtils.isEmpty(tvShipperName.getText().toString().trim())) {
                ToastUtil.alertCenter(getContext(), "请填写提货人");
                return false;
            }
            if (TextUtils.isEmpty(tvShipperMoble.getText().toString().trim())) {
                ToastUtil.alertCenter(getContext(), "请填写手机号");
                return false;
            }
        } else {
            // If ralAddressInfo is null the address check is skipped.
            if (ralAddressInfo != null && TextUtils.isEmpty(ralAddressInfo.getReceiverAddress())) {
                ToastUtil.alertCenter(getContext(), "请选择收货地址");
                return false;
            }
        }


        // Defaults to -1 when there is no receiver or the flag is not numeric. For example, "1"
        // parses to 1 and passes, while "0" or a missing flag (giving -1) fails for import orders.
        int isIdCardAuth = -1;
        if (mCurrentBean != null && mCurrentBean.getReceiver() != null) {
            String isRealNameAuth = mCurrentBean.getReceiver().getIsRealNameAuth();
            if (!TextUtils.isEmpty(isRealNameAuth) && StringUtil.isNumber(isRealNameAuth)) {
                isIdCardAuth = Integer.parseInt(isRealNameAuth);
            }
        }
        // Returns false after opening the dialog, so payment does not start. The user must tap
        // commit again after verifying.
        if (mOrderType == 2 && isIdCardAuth <= 0) {
            //进口商品 && 实名认证状态为0或-1需要验证身份证弹出框
            showIdCardVerifyDialog();
            return false;
        }

        return true;
    }


    /**
     * 获取结算页数据
     */
    private void getSettlementWithCheckStore(List<String> cartIds) {
        // Starts from the inherited getOptions map and adds only the fields that are set:
        // businessType when > 0, skus when non-empty, communityGrouponId when > 0 and captainId
        // when non-empty.
        showLoading();
        Map<String, Object> options = getOptions();
        options.put("companyId", 2100001);
        options.put("itemIds", cartIds);
        if (mBusinessType > 0) {
            options.put("businessType", mBusinessType);
        }
        if (!TextUtils.isEmpty(mSkusVlaue)) {
            options.put("skus", mSkusVlaue);
        }
        if (mCommunityGrouponId > 0) {
            options.put("communityGrouponId", mCommunityGrouponId);
        }
        String captainId = getCaptainId();
        if (!TextUtils.isEmpty(captainId)) {
            options.put("captainId", captainId);
        }
        // On success the observer hides loading and binds the bean. On failure it swaps to the
        // empty view and passes the code and message to confirmCancelCatDialog.
        HttpObserver<CheckoutBean> checkoutBeanHttpObserver = new HttpObserver<CheckoutBean>(_mActivity) {
            @Override
            public void onSuccess(CheckoutBean checkoutBean) {
                hideLoading();
                bindGoodsInfo(checkoutBean);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                llContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                hideLoading();
                confirmCancelCatDialog(code, msg);
            }
        };
        // setToastErro(false) is applied before subscribing. Failures are surfaced through
        // confirmCancelCatDialog in onFailure.
        checkoutBeanHttpObserver.setToastErro(false);
        RetrofitClient.getInstance().getNewApiService().initOrderNew(options)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(checkoutBeanHttpObserver);
    }

    /**
     * Receives a refreshed CheckoutBean and rebinds it with the same code as the first load.
     */
    @Override
    public void refreshOrderSuccess(CheckoutBean checkoutBean) {
        bindGoodsInfo(checkoutBean);
    }

    /**
     * A null bean leaves the screen unchanged. The whole bind sits in a try block, so any
     * exception thrown by a section layout switches the page to the empty view instead of leaving
     * it half drawn.
     */
    private void bindGoodsInfo(CheckoutBean checkoutBean) {
        if (checkoutBean == null) {
            return;
        }
        try {
            llContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Stored for later use by validation, the invoice dialog, the ID dialog and the
            // pick-point click.
            mCurrentBean = checkoutBean;
            if (mCurrentBean != null) {
                List<CheckoutBean.MerchantList> merchantList = mCurrentBean.getMerchantList();
                if (merchantList != null && !merchantList.isEmpty()) {
                    CheckoutBean.MerchantList merchant = merchantList.get(0);
                    if (merchant != null) {
                        // The first merchant's operate type replaces the argument value. For
                        // example, operateType 2 makes this an import order, which enables the
                        // agreement and the ID check.
                        mOrderType = merchant.getOperateType();
                    }

                }
            }

            ipalAgree.setAgreeData(mOrderType == 2);


            // An existing receiver prefills the shipper fields and shows the "update" action.
            // Without one, the "add" action shows instead.
            CheckoutBean.Receiver receiver = checkoutBean.getReceiver();
            if (receiver != null) {
                tvAddShipper.setVisibility(View.GONE);
                tvUpdateShipper.setVisibility(View.VISIBLE);
                tvShipperName.setText(receiver.getName());
                tvShipperMoble.setText(receiver.getMobile());
            } else {
                tvAddShipper.setVisibility(View.VISIBLE);
                tvUpdateShipper.setVisibility(View.GONE);
            }

            // Mode visibility and pickup info are set only when the merchant list is non-empty.
            // With an empty list those views keep their previous state.
            if (checkoutBean.getMerchantList() != null && !checkoutBean.getMerchantList().isEmpty()) {
                CheckoutBean.MerchantList merchantList = checkoutBean.getMerchantList().get(0);
                CheckoutBean.SelfStation selfStation = merchantList.getSelfStation();
                StringBuilder address = new StringBuilder();
                if ("0".equals(mGroupType)) {
                    llPickInfo.setVisibility(View.VISIBLE);
                    ralAddressInfo.setVisibility(View.GONE);
                } else {
                    llPickInfo.setVisibility(View.GONE);
                    ralAddressInfo.setVisibility(View.VISIBLE);
                }
                // The station address is the province, city, region and detail fields appended
                // with no separators.
                if (selfStation != null) {
                    tvPickPointName.setText(selfStation.getOrgName());
                    address.append(selfStation.getProvince());
                    address.append(selfStation.getCity());
                    address.append(selfStation.getRegion());
                    address.append(selfStation.getDetailAddress());
                } else {
                    //查看本地自提点
                    String cachePickUpId = CacheUtil.loadPrefsString(App.getInstance(), "self_position_id", "");
                    if (!TextUtils.isEmpty(cachePickUpId)) {
                        savePickUpInfo(cachePickUpId, false);
                    } else {
                        getSelfStationList();
                    }

                }
                // The address line is hidden when no station address was built.
                if (!TextUtils.isEmpty(address.toString())) {
                    tvPickPointAddress.setText(address.toString());
                    tvPickPointAddress.setVisibility(View.VISIBLE);
                } else {
                    tvPickPointAddress.setVisibility(View.GONE);
                }

            }

            //收货地址
            ralAddressInfo.setReceiveAddressData(checkoutBean);
            //商品金额
            gtlGoodsTotal.setGoodsTotalData(checkoutBean);
            //运费
            fftlFreight.setFreightTotalData(checkoutBean);
            //优惠券
            clCoupons.setData(checkoutBean.getAllCoupon());
            //商品列表
            mShopListAdapter.setNewData(checkoutBean.getMerchantList());

            // mMerchantList is set only for exactly one merchant. With several merchants it keeps
            // its previous value.
            if (checkoutBean.getMerchantList() != null && checkoutBean.getMerchantList().size() == 1) {
                mMerchantList = checkoutBean.getMerchantList().get(0);
            }
            //促销
            plPromotion.setData(checkoutBean);

            //新人福利
            nclNewComers.setNewComersData(checkoutBean.getExpenseList());

            //订单发票
            ilInvoice.setInvoiceData(checkoutBean, 5);
            //底部提交
            bslSubmit.setBottomPriceData(checkoutBean);
        } catch (Exception e) {
            e.printStackTrace();
            llContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the first page of up to 11 stations for this group id, sending location only when
     * ShareInfo has one. Only the first result is used, and it is sent through savePickUpInfo with
     * isSave false.
     */
    private void getSelfStationList() {
        Map<String, Object> options = new HashMap<>();
        options.put("pageNo", 1);
        options.put("pageSize", 11);
        options.put("promotionId", "" + mCommunityGrouponId);
        LatLng loc = ShareInfo.getInstance().getLatLng();
        if (loc != null) {
            options.put("longitude", loc.longitude);
            options.put("latitude", loc.latitude);
        }


        RetrofitClient.getInstance().getNewApiService().getSearchSelfPosition(options)
                .map(new ResultCodeTransformFunction<SearchSelfStationBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchSelfStationBean -> {
                    hideLoading();
                    if (searchSelfStationBean.getSelfStationList() != null &&
                            searchSelfStationBean.getSelfStationList().size() > 0) {
                        //不缓存到本地
                        savePickUpInfo("" + searchSelfStationBean.getSelfStationList().get(0).getId(), false);

                    }
                }, throwable -> {
                    hideLoading();
                    // On error the throwable's message is shown as a toast.
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Handles coupon selection despite the method's name. It dismisses the inherited coupon list
     * dialog, marks the coupon as selected when the event carries a non-empty code, and refreshes
     * the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositBindSuccessEvent(OrderCouponSelectEvent event) {
        if (event != null) {
            if (couponListDialog != null) {
                couponListDialog.dismiss();
            }
            clCoupons.setSelectCouponStatus(!TextUtils.isEmpty(event.getCouponCode()) ? true : false);
            refreshOrderSureInfo();
        }
    }


    /**
     * 显示身份证认证弹框
     */
    private void showIdCardVerifyDialog() {
        String userName = "";
        if (mCurrentBean != null && mCurrentBean.getReceiver() != null) {
            userName = mCurrentBean.getReceiver().getName();
        }
        if (verifyPopup == null) {
            verifyPopup = new IdCardVerifyPopup(getActivity());

        }
        if (verifyPopup != null && !StringUtil.isEmpty(userName)) {
            verifyPopup.setUserName(userName);
        }

        verifyPopup.setOnSelectCallBack(new IdCardVerifyPopup.OnSelectCallBack() {
            @Override
            public void onTakePhoto(Uri uri) {
                doTakePhoto(uri);
            }

            @Override
            public void onChoicePhoto() {
                doChoicePhoto();
            }

            @Override
            public void onVerifySuccess() {
                ToastUtil.alertCenter(_mActivity, "完成实名认证成功");
                if (mCurrentBean != null && mCurrentBean.getReceiver() != null) {
                    long receiverId = mCurrentBean.getReceiver().getReceiverId();
                    saveReceiveAddress(receiverId);
                }
            }
        });
        // Shown at the bottom of llContainer only if not already showing, so repeated commits do
        // not stack popups.
        if (verifyPopup != null && !verifyPopup.isShowing()) {
            verifyPopup.showAtLocation(llContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Launches the camera only when some app can handle the capture intent and a target uri
     * exists. The photo is written to that uri, and the result goes through onActivityResult to
     * the popup.
     */
    private void doTakePhoto(Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Check if there is a camera app to deal with the intent
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            if (imageUri == null) {
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, IdCardVerifyPopup.REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * 跳转系统相册
     */
    private void doChoicePhoto() {
        // Opens the system gallery; the picked image comes back under REQUEST_CODE_CHOICE_PHOTO.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IdCardVerifyPopup.REQUEST_CODE_CHOICE_PHOTO);
    }

    /**
     * Every activity result is forwarded unfiltered to the verify popup, whenever one exists. This
     * is how the camera and gallery results reach it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (verifyPopup != null) {
            verifyPopup.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 修改提货人信息
     */
    private void showUpdateShipperInfo(String userName, String mobile) {
        if (shipperInfoDialog == null) {
            shipperInfoDialog = new UpdateShipperInfoDialog(getContext());
        }
        shipperInfoDialog.setData(userName, mobile);
        shipperInfoDialog.setUpdateCallBack(new UpdateShipperInfoDialog.UpdateCallBack() {
            @Override
            public void onCallBack(String shipperName, String shipperMobile) {
                if (!TextUtils.isEmpty(shipperName)) {
                    tvShipperName.setText(shipperName);
                }

                if (!TextUtils.isEmpty(shipperMobile)) {
                    tvShipperMoble.setText(shipperMobile);
                }
                refreshOrderSureInfo();

            }
        });
        if (shipperInfoDialog != null && !shipperInfoDialog.isShowing()) {
            shipperInfoDialog.show();
        }
    }

    /**
     * 展示开票发票 弹框
     */
    private void showMakeInvoicePopup() {
        if (makeInvoicePopup == null) {
            if (mCurrentBean == null) {
                return;
            }
            makeInvoicePopup = new MakeInvoiceNewDialog(getContext(), this, mCurrentBean.getOrderInvoice());
            makeInvoicePopup.setWithConfirmClick(new MakeInvoiceNewDialog.WithConfirmClick() {
                @Override
                public void onCallBack() {
                    refreshOrderSureInfo();
                }
            });

            //避免弹框弹出时键盘顶起页面
            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (makeInvoicePopup != null && !makeInvoicePopup.isShowing()) {
            makeInvoicePopup.show();
        }

    }


    /**
     * Returns true to consume the back press, so leaving is decided only by
     * confirmCancelSettlement.
     */
    @Override
    public boolean onBackPressedSupport() {
        confirmCancelSettlement();
        return true;
    }

    /**
     * 保存自提点
     */
    private void savePickUpInfo(String cachePickUpId, boolean isSave) {
        if (isSave) {//缓存自提点到本地
            CacheUtil.savePrefs(App.getInstance(), "self_position_id", cachePickUpId);
        }
        Map<String, Object> options = new HashMap<>();
        options.put("pickupAddressId", cachePickUpId);
        RetrofitClient.getInstance().getNewApiService().savePickUpInfo(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        refreshOrderSureInfo();
                    } else {
                        CacheUtil.removePrefs(App.getInstance(), "self_position_id");    //删除缓存自提点
                    }
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * 保存收货地址
     */
    private void saveReceiveAddress(long receiverId) {
        Map<String, Object> options = new HashMap<>();
        options.put("platformId", "3");
        options.put("receiverId", receiverId);
        RetrofitClient.getInstance().getNewApiService().saveReceiveAddressTime(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    refreshOrderSureInfo();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Results are ignored unless they are RESULT_OK.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    refreshOrderSureInfo();
                    break;
                case REQUEST_CODE_CHOICE_SELF_ADDRESS:
                    // A missing result Bundle stops handling here.
                    if (data == null) {
                        return;
                    }
                    SearchSelfStationBean.SelfStationItem selfAddress = data.getParcelable("com.obvario.EDIT_SELF_ADDRESS_INFO");
                    if (selfAddress != null) {
                        // Saved with isSave true, so this station becomes the cached fallback used
                        // by bindGoodsInfo.
                        savePickUpInfo(selfAddress.getId() + "", true);
                    }
                    break;

                case REQUEST_CODE_ADD_ADDRESS:
                    AddressInfo addAddressInfo = data.getParcelable("com.obvario.EDIT_ADDRESS_INFO");
                    if (addAddressInfo != null) {
                        // Saving the new address triggers a refresh, which then shows it.
                        saveReceiveAddress(addAddressInfo.receiverId);
                    }
                    break;
                default:
                    break;

            }

        }

    }

    /**
     * Pairs with the registration in onLazyInitView. Unregistering here stops coupon events from
     * reaching a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_buy_checkout_fragment;
    }

    /**
     * A non-static inner class, so rows can read mGroupType and call refreshOrderSureInfo on the
     * fragment.
     */
    class ShopListAdapter extends BaseQuickAdapter<CheckoutBean.MerchantList, BaseViewHolderExt> {

        public ShopListAdapter(List<CheckoutBean.MerchantList> data) {
            super(R.layout.group_buy_checkout_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, CheckoutBean.MerchantList item) {
            // The store type tag is drawn only when an icon text exists, with its background taken
            // from the merchant's colour.
            if (!TextUtils.isEmpty(item.getIconText())) {
                TextView tvStoreType = baseViewHolder.getView(R.id.tv_store_type);
                tvStoreType.setBackground(TagHelper.getDrawable(item.getBgColor()));
                baseViewHolder.setText(R.id.tv_store_type, item.getIconText());
                baseViewHolder.setGone(R.id.tv_store_type, true);
            } else {
                baseViewHolder.setGone(R.id.tv_store_type, false);
            }
            if (!TextUtils.isEmpty(item.getMerchantName())) {
                baseViewHolder.setText(R.id.tv_shop_name, item.getStoreName());
                baseViewHolder.setVisible(R.id.tv_shop_name, true);
            } else {
                baseViewHolder.setVisible(R.id.tv_shop_name, false);
            }
            // Each bind creates a fresh nested adapter for the merchant's products and sets a new
            // layout manager on the recycled RecyclerView.
            GoodsListAdapter mGoodsListAdapter = new GoodsListAdapter(GroupBuyCheckoutFragment.this.getContext(), item.getProductList());
            RecyclerView rvGoodsList = baseViewHolder.getView(R.id.rv_goods_list);
            rvGoodsList.setLayoutManager(new LinearLayoutManager(GroupBuyCheckoutFragment.this.getContext()));
            // The count check stops recycled rows from stacking one more divider on every bind.
            if (rvGoodsList.getItemDecorationCount() == 0) {
                rvGoodsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(GroupBuyCheckoutFragment.this.getContext())
                        .sizeResId(R.dimen.dp_1_half)
                        .colorResId(R.color.color_e8e8e8)
                        .build());
            }
            rvGoodsList.setAdapter(mGoodsListAdapter);

            // In self-pickup mode, freight data is still set but the freight row is hidden.
            if ("0".equals(mGroupType)) { //自提
                FreightFeeLayout view = baseViewHolder.getView(R.id.ffl_freight);
                view.setFreightData(item);
                view.setVisibility(View.GONE);

            } else {

                FreightFeeLayout feeLayout = baseViewHolder.getView(R.id.ffl_freight);

                //运费
                feeLayout.setFreightData(item);
            }

            RemarkLayout remarkLayout = baseViewHolder.getView(R.id.rl_remark);
            //订单备注
            remarkLayout.setRemarkData(item);
            // Editing a remark refreshes the order through the enclosing fragment.
            remarkLayout.setCallBackListener(new RemarkLayout.RemarkCallBack() {
                @Override
                public void onCallBack() {
                    refreshOrderSureInfo();
                }
            });
        }
    }
}

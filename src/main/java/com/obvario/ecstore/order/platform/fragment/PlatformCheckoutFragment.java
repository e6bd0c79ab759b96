/*
 * Drives the platform checkout screen: it loads a CheckoutBean from initOrderNew, binds it into
 * the address block, price layouts and a per-merchant shop list, then gates submission on address
 * and real-name checks. Edits made on the page go back to the server and then call
 * refreshOrderSureInfo, whose result returns through refreshOrderSuccess into the same
 * bindGoodsInfo path. These edits include the delivery mode, pickup point, receiver, invoice,
 * coupon and remark. The counters selectShipCount, allShipCount and allExpressCount are shared
 * between bindGoodsInfo and the adapter's radio listener, and together they decide whether the
 * address block stays visible. The isRefreshAddress flag makes the next bind refresh only the
 * receiver block.
 */
package com.obvario.ecstore.order.platform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressInfo;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.OrderCouponSelectEvent;
import com.obvario.ecstore.order.fragment.CheckoutBaseFragment;
import com.obvario.ecstore.order.groupbuy.bean.MerchantSelfBean;
import com.obvario.ecstore.order.groupbuy.dialog.SelectShipperPointDialog;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.FreightFeeLayout;
import com.obvario.ecstore.order.layout.FreightFeeTotalLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.ImportPersonAgreeLayout;
import com.obvario.ecstore.order.layout.InvoiceLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;
import com.obvario.ecstore.order.layout.RemarkLayout;
import com.obvario.ecstore.order.platform.adapter.GoodsListAdapter;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.dialog.IdCardVerifyPopup;
import com.obvario.ecstore.order.platform.dialog.MakeInvoiceNewDialog;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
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
 * Fragment holding one checkout session: mCurrentBean is the latest bound CheckoutBean, and every
 * action that needs receiver or invoice data reads it, returning early while it is still null.
 */
public class PlatformCheckoutFragment extends CheckoutBaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onLazyInitView; both sides must use the
     * same keys or the arguments come back as null or 0.
     */
    public static final String EXTRA_CART_MODE = "mode";
    public static final String EXTRA_ORDER_TYPE = "orderTradeType";
    public static final int REQUEST_CODE_ADD_ADDRESS = 10;//添加地址
    public static final int REQUEST_CODE_SELECT_ADDRESS = 12;//选择地址
    private String mMode;
    private int mOrderType;
    private List<String> cartIds;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.ly_address)
    View mAddressLy;
    @BindView(R.id.tv_delivery_name)
    TextView mDeliveryNameTV;
    @BindView(R.id.tv_delivery_address)
    TextView mDeliveryAddressTV;
    @BindView(R.id.tv_delivery_mobile)
    TextView mDeliveryMobileTV;
    @BindView(R.id.ly_no_address)
    View mNoAddressLy;

    @BindView(R.id.rv_shop_list)
    RecyclerView mShopListRV;

    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.cl_coupon)
    CouponLayout clCoupon;
    @BindView(R.id.gtl_goods_total)
    GoodsTotalLayout gtlGoodsTotal;
    @BindView(R.id.pl_promotion)
    PromotionLayout plPromotion;
    @BindView(R.id.ncl_new_comers)
    NewComersLayout nclNewComers;
    @BindView(R.id.fftl_freight)
    FreightFeeTotalLayout fftlFreight;
    @BindView(R.id.il_invoice)
    InvoiceLayout ilInvoice;
    @BindView(R.id.ipal_agree)
    ImportPersonAgreeLayout ipalAgree;
    @BindView(R.id.bsl_submit)
    BottomSubmitLayout bslSubmit;

    private MakeInvoiceNewDialog makeInvoicePopup;
    private IdCardVerifyPopup verifyPopup;

    private ShopListAdapter mShopListAdapter;
    /**
     * Only the shop-list radio listener changes this, adding 1 on a pickup choice and subtracting
     * 1 on an express choice; bindGoodsInfo does not reset it.
     */
    private int selectShipCount = 0;//团购自提选择列表
    private int allShipCount = 0;//团购可选自提列表
    private int allExpressCount = 0;//配送数总数大于自提数时显示选择地址
    private boolean isRefreshAddress = false;

    /**
     * Maps a shop-list row position to the pickup point id chosen for that row, so that reopening
     * the pickup dialog preselects it; rows are keyed by layout position, not by merchant.
     */
    private HashMap<Integer, Integer> selfPositionIdMap = new HashMap<>();

    /**
     * Shortest factory: businessType 0 and empty skus, which later leave both keys out of the
     * initOrderNew request because only positive or non-empty values are added.
     */
    public static PlatformCheckoutFragment newInstance(String mode, int orderType, ArrayList<String> cartIds) {
        return newInstance(mode, orderType, cartIds, 0, "");
    }

    public static PlatformCheckoutFragment newInstance(String mode, int orderType, ArrayList<String> cartIds, int businessType, String skusValue) {
        return newInstance(mode, orderType, cartIds, businessType, skusValue, 0);
    }

    /**
     * Packs every argument into the Bundle; communityGrouponId 0 is the default from the shorter
     * overloads and is likewise left out of the request.
     */
    public static PlatformCheckoutFragment newInstance(String mode, int orderType, ArrayList<String> cartIds, int businessType, String skusValue, long communityGrouponId) {
        PlatformCheckoutFragment fragment = new PlatformCheckoutFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CART_MODE, mode);
        bundle.putInt(EXTRA_ORDER_TYPE, orderType);
        bundle.putString("skus_value", skusValue);
        bundle.putStringArrayList("cartIds", cartIds);
        bundle.putLong("communityGrouponId", communityGrouponId);
        bundle.putInt("extra_business_type", businessType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reapplies status bar styling each time the fragment becomes visible: a white bar with
     * automatic dark icons, a top margin on the title bar, and pan mode so the keyboard does not
     * resize the layout.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_checkout;
    }

    /**
     * Arguments must be read before getSettlementWithCheckStore runs, because that request reads
     * the mode fields and cartIds set here.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) {
            mMode = getArguments().getString(EXTRA_CART_MODE);
            mOrderType = getArguments().getInt(EXTRA_ORDER_TYPE, 0);
            cartIds = getArguments().getStringArrayList("cartIds");
            mCommunityGrouponId = getArguments().getLong("communityGrouponId");
            mSkusVlaue = getArguments().getString("skus_value");
            mBusinessType = getArguments().getInt("extra_business_type");
        }
        // The isRegistered guard avoids a second EventBus registration when this runs again;
        // onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initRecyclerView();
        // Installs a process-wide RxJava error handler that swallows errors which have no
        // subscriber left to receive them, instead of letting them reach the default handler.
        RxJavaPlugins.setErrorHandler(Functions.<Throwable>emptyConsumer());
        getSettlementWithCheckStore(cartIds);
    }

    /**
     * The outer list holds one row per merchant; the 8dp dividers also appear before the first row
     * and after the last one.
     */
    private void initRecyclerView() {
        mShopListAdapter = new ShopListAdapter(null);
        mShopListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mShopListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mShopListRV.setAdapter(mShopListAdapter);
    }

    /**
     * The agree layout is told only whether the order type equals 4; the invoice layout forwards
     * its clicks to showMakeInvoicePopup.
     */
    private void initView() {
        ilInvoice.setCallBackListener(new InvoiceLayout.InvoiceCallBack() {
            @Override
            public void onClick() {
                showMakeInvoicePopup();
            }
        });
        ipalAgree.setAgreeData(mOrderType == 4);
    }

    /**
     * Back, coupon, address and commit clicks all route here; commit reaches startPaymentPage only
     * when getCommitVerify returns true.
     */
    @OnClick({R.id.iv_goback, R.id.ll_choice_coupons, R.id.ly_change_address, R.id.ly_no_address, R.id.tv_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback://返回
                confirmCancelSettlement();
                break;
            case R.id.ll_choice_coupons://选择优惠券
                showCouponsListPopup();
                break;
            case R.id.ly_change_address://更改
                // Changing the address needs a bound bean, because the current receiver id is
                // passed as a string so the manager can mark it; the result comes back as
                // REQUEST_CODE_SELECT_ADDRESS in onFragmentResult.
                if (mCurrentBean != null) {
                    startForResult(AddressManagerFragment.newInstance(
                            "" + mCurrentBean.getReceiver().getReceiverId()), REQUEST_CODE_SELECT_ADDRESS);
                }
                break;
            case R.id.ly_no_address://添加收货地址
                startForResult(AddressEditFragment.newInstance(null), REQUEST_CODE_ADD_ADDRESS);
                break;
            case R.id.tv_commit://提交
                if (!getCommitVerify()) {
                    return;
                }
                startPaymentPage();
                break;
        }
    }

    /**
     * 确认订单页获取商品数据
     */
    private void getSettlementWithCheckStore(List<String> cartIds) {
        // The loading dialog opened here is closed in both onSuccess and onFailure; optional keys
        // are added only when set, for example businessType 0, skus "" and groupon id 0 are all
        // omitted.
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> options = getOptions();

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
        //商品详情携带团长id获取
        String captainId = getCaptainId();
        if (!TextUtils.isEmpty(captainId)) {
            options.put("captainId", captainId);
        }
        // On failure the empty view is shown and confirmCancelCatDialog receives the server code
        // and message; on success the bean goes to bindGoodsInfo.
        HttpObserver<CheckoutBean> observer = new HttpObserver<CheckoutBean>(_mActivity) {
            @Override
            public void onSuccess(CheckoutBean checkoutBean) {
                DialogUtil.dismissYJGLoadingDialog();
                bindGoodsInfo(checkoutBean);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                super.onFailure(errCode, msg);
                emptyView.setVisibility(View.VISIBLE);
                DialogUtil.dismissYJGLoadingDialog();
                confirmCancelCatDialog(errCode, msg);
            }
        };
        observer.setToastErro(false);
        RetrofitClient.getInstance().getNewApiService()
                .initOrderNew(options)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Rebinds the page from a CheckoutBean delivered to this override, through the same path as
     * the first load, so the isRefreshAddress rule applies to refreshes too.
     */
    @Override
    public void refreshOrderSuccess(CheckoutBean checkoutBean) {
        bindGoodsInfo(checkoutBean);
    }

    /**
     * Binds a checkout result into every section; a null bean is ignored and keeps the old page,
     * while any exception during binding hides the content and shows the empty view.
     */
    private void bindGoodsInfo(CheckoutBean checkoutBean) {
        if (checkoutBean == null) return;
        try {
            // The bean is stored before any view work, so mCurrentBean holds this result even if a
            // later step throws and the page falls back to the empty view.
            mCurrentBean = checkoutBean;
            llContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            setDeliveryAddress(checkoutBean.getReceiver());
            // When isRefreshAddress is true, only the receiver block is rebound and the rest of
            // the page keeps its previous data; the flag is cleared so the next refresh rebinds all.
            if (isRefreshAddress) {
                isRefreshAddress = false;
                return;
            }
            gtlGoodsTotal.setGoodsTotalData(checkoutBean);
            tvTotalAmount.setText(PriceUtils.formatPrice(checkoutBean.getAmount()));
            fftlFreight.setFreightTotalData(checkoutBean);
            clCoupon.setData(checkoutBean.getAllCoupon());
            ilInvoice.setInvoiceData(checkoutBean, mOrderType);
            if (checkoutBean.getPromotionSavedAmount() > 0) {
                plPromotion.setData(checkoutBean);
                plPromotion.setVisibility(View.VISIBLE);
            } else {
                plPromotion.setVisibility(View.GONE);
            }
            //新人券,会员直减的费用列表
            nclNewComers.setNewComersData(checkoutBean.getExpenseList());
            //底部设置实付等
            bslSubmit.setBottomPriceData(checkoutBean);
            // Both counts are worked out again on every bind.
            allShipCount = 0;
            allExpressCount = 0;
            // For example, merchant A with codes "10" and "20" and merchant B with only "10" give
            // allShipCount 1 and allExpressCount 2; because 2 > 1, the radio listener always keeps
            // the address block visible.
            if (checkoutBean.getMerchantDeliveryModeList() != null
                    && !checkoutBean.getMerchantDeliveryModeList().isEmpty()) {
                for (CheckoutBean.DeliveryModeListBean modeListBean :
                        checkoutBean.getMerchantDeliveryModeList()) {
                    final List<CheckoutBean.DeliveryModeListEntity> modeList = modeListBean.getDeliveryModeList();
                    // A merchant counts toward allShipCount only when it offers a choice, that is
                    // more than one mode, which matches the rows whose delivery radio group is
                    // shown.
                    if (modeList.size() > 1) {
                        allShipCount += 1;
                    }
                    for (CheckoutBean.DeliveryModeListEntity entity : modeList) {
                        // Counts every mode entry whose code contains "10", across all merchants,
                        // so one merchant can add more than 1.
                        if (!TextUtils.isEmpty(entity.getCode()) && entity.getCode().contains("10")) {
                            allExpressCount += 1;
                        }
                    }
                }
            }

            // The delivery modes must be set before setNewData, because setNewData triggers
            // convert, which reads them to choose between the radio group and the single-mode
            // text.
            mShopListAdapter.setDeliveryModeList(checkoutBean.getMerchantDeliveryModeList());
            mShopListAdapter.setNewData(checkoutBean.getMerchantList());
            // mMerchantList is set only when there is exactly one merchant; with several it keeps
            // its previous value.
            if (checkoutBean.getMerchantList() != null && checkoutBean.getMerchantList().size() == 1) {
                mMerchantList = checkoutBean.getMerchantList().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            llContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置默认收货信息
     */
    private void setDeliveryAddress(CheckoutBean.Receiver receiver) {
        // A null receiver leaves every address view as it was, including the no-address prompt.
        if (receiver == null) return;
        mNoAddressLy.setVisibility(View.GONE);
        mDeliveryNameTV.setText(receiver.getName());
        mDeliveryAddressTV.setText(receiver.getDetailAddress());
        mDeliveryMobileTV.setText(receiver.getMobile());
    }

    /**
     * 弹窗取消选择商品
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so leaving always goes through the cancel
        // confirmation.
        confirmCancelSettlement();//返回选择购物车商品
        return true;
    }

    /**
     * 选择优惠券
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositBindSuccessEvent(OrderCouponSelectEvent event) {
        // The coupon is marked as selected when the event carries a non-empty code and as cleared
        // otherwise; in both cases the order is refreshed so the prices follow the choice.
        if (event != null) {
            if (couponListDialog != null) {
                couponListDialog.dismiss();
            }
            clCoupon.setSelectCouponStatus(!TextUtils.isEmpty((event.getCouponCode())));
            refreshOrderSureInfo(true);
        }
    }

    /**
     * 开票弹窗
     */
    private void showMakeInvoicePopup() {
        // The invoice dialog is built once, from the invoice data of the bean bound at that
        // moment; later binds reuse the same instance, and nothing opens while no bean is bound.
        if (makeInvoicePopup == null) {
            if (mCurrentBean == null) return;
            makeInvoicePopup = new MakeInvoiceNewDialog(getContext(), this,
                    mCurrentBean.getOrderInvoice());
            makeInvoicePopup.setWithConfirmClick(new MakeInvoiceNewDialog.WithConfirmClick() {
                @Override
                public void onCallBack() {
                    refreshOrderSureInfo(true);
                }
            });
        }
        // Confirming inside the dialog triggers refreshOrderSureInfo(true), so the invoice section
        // is rebound from the server result rather than from the dialog.
        if (makeInvoicePopup != null && !makeInvoicePopup.isShowing()) {
            makeInvoicePopup.show();
        }
    }

    /**
     * Pre-fills the popup with the receiver's name when one is known; the popup instance is
     * reused, but its callbacks are replaced on every call.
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
        // Camera and gallery requests start from this fragment, so their results arrive in
        // onActivityResult, which hands them back to the popup.
        verifyPopup.setOnSelectCallBack(new IdCardVerifyPopup.OnSelectCallBack() {
            @Override
            public void onTakePhoto(Uri outputUri) {
                doTakePhoto(outputUri);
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
                    // After verification the receiver is saved again through the variant that does
                    // not set isRefreshAddress, so the whole page is rebound.
                    saveReceiveAddress2(receiverId);
                }
            }
        });
        if (!verifyPopup.isShowing()) {
            verifyPopup.showAtLocation(llContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * The camera intent is sent only when some activity can handle it and the popup supplied an
     * output Uri; otherwise nothing happens.
     */
    private void doTakePhoto(Uri outputUri){
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
            if (outputUri == null) {
                return;
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(takePhotoIntent, IdCardVerifyPopup.REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * Opens the gallery picker; the chosen image comes back under REQUEST_CODE_CHOICE_PHOTO.
     */
    private void doChoicePhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IdCardVerifyPopup.REQUEST_CODE_CHOICE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded while the popup exists; the popup itself filters by
        // request code.
        if (verifyPopup != null) {
            verifyPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 提交按钮校验
     */
    private boolean getCommitVerify() {
        // The receiver check runs only while the address block is visible, which the radio
        // listener can change by hiding it once every choosable merchant has switched to pickup.
        if (mAddressLy.getVisibility() == View.VISIBLE) {//针对普通订单和秒杀进行验证
            if (mCurrentBean == null || mCurrentBean.getReceiver() == null) {
                ToastUtil.alertCenter(getContext(), "请新增收货地址");
                return false;
            } else {
                CheckoutBean.Receiver receiver = mCurrentBean.getReceiver();
                // Rejects a receiver whose city name and detail address, joined together, give
                // empty text.
                if (TextUtils.isEmpty(receiver.getCityName() + receiver.getDetailAddress())) {
                    ToastUtil.alertCenter(getContext(), "请新增收货地址");
                    return false;
                }
            }
        }
        // The flag stays -1 unless the receiver's value is numeric, for example "1" gives 1 and
        // passes, while "0", empty or a non-numeric value fail for order type 4.
        int isRealNameAuth = -1;
        if (mCurrentBean != null && mCurrentBean.getReceiver() != null) {
            String isRealNameAuthStr = mCurrentBean.getReceiver().getIsRealNameAuth();
            if (!TextUtils.isEmpty(isRealNameAuthStr) && StringUtil.isNumber(isRealNameAuthStr)) {
                isRealNameAuth = Integer.parseInt(isRealNameAuthStr);
            }
        }
        // For order type 4, submission is blocked and the verification popup opens instead;
        // verifying does not resubmit, the user has to tap commit again.
        if (mOrderType == 4 && isRealNameAuth <= 0) {
            showIdCardVerifyDialog();
            return false;
        }

        return true;
    }

    /**
     * 保存收件信息
     */
    private void saveReceiveAddress(long receiverId) {
        // Saves the newly added receiver, then refreshes with isRefreshAddress set, so only the
        // receiver block is rebound and the rest of the page keeps its data; an error is only
        // logged.
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", "3");
        params.put("receiverId", receiverId);
        RetrofitClient.getInstance()
                .getNewApiService()
                .saveReceiveAddressTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The flag must be set before the refresh starts, because bindGoodsInfo reads
                    // it when the result arrives and then clears it.
                    isRefreshAddress = true;
                    refreshOrderSureInfo(true);
                }, error -> Timber.e(error, error.getMessage()));
    }

    /**
     * 保存收件信息2
     */
    private void saveReceiveAddress2(long receiverId) {
        // Same request as saveReceiveAddress, but without the flag, so the refresh rebinds every
        // section.
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", "3");
        params.put("receiverId", receiverId);
        RetrofitClient.getInstance()
                .getNewApiService()
                .saveReceiveAddressTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    refreshOrderSureInfo(true);
                }, error -> Timber.e(error, error.getMessage()));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of the address screens, leave
        // the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ADDRESS:
                    // A new address is used only when the edit screen returns its AddressInfo
                    // under this key, and its receiverId is then saved as the order's receiver.
                    AddressInfo addressInfo = data.getParcelable("com.obvario.EDIT_ADDRESS_INFO");
                    if (addressInfo != null) {
                        saveReceiveAddress(addressInfo.receiverId);
                    }
                    break;
                case REQUEST_CODE_SELECT_ADDRESS:
                    // The selected address is already chosen, so only a refresh limited to the
                    // receiver block is needed here.
                    isRefreshAddress = true;
                    refreshOrderSureInfo(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus when the view is destroyed, balancing the registration in
        // onLazyInitView, so coupon events are not delivered to a fragment without views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //保存自提点
    private void savePickUpInfo(int orderId, int positionId) {
        // A non-positive pickup id means none was chosen, so nothing is saved. On success the
        // loading dialog shown above is dismissed.
        if (positionId <= 0) return;
        // The loading dialog is closed on both success and error; on error the message is also
        // shown as a toast.
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        // The pickup id is sent as a string, while the order id is sent as a number.
        params.put("pickupAddressId", positionId + "");
        params.put("id", orderId);
        params.put("companyId", "2100001");
        RetrofitClient.getInstance()
                .getNewApiService()
                .savePickUpInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pickUpBean -> {
                    DialogUtil.dismissLoadingDialog();
                }, error -> {
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(getContext(), error.getMessage());
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * Adapter for one row per merchant; it shares the fragment's counters and selfPositionIdMap,
     * and it triggers server saves and refreshes from inside its view callbacks.
     */
    class ShopListAdapter extends BaseQuickAdapter<CheckoutBean.MerchantList, BaseViewHolderExt> {

        //以下仅针对配送方式的更改
        private List<CheckoutBean.DeliveryModeListBean> deliveryModeList;
        private SelectShipperPointDialog shipperPointDialog;

        public ShopListAdapter(@Nullable List<CheckoutBean.MerchantList> data) {
            super(R.layout.platform_checkout_shop_item, data);
        }

        /**
         * Must be called before the data is set, because convert matches each merchant against
         * this list.
         */
        public void setDeliveryModeList(List<CheckoutBean.DeliveryModeListBean> deliveryModeList) {
            this.deliveryModeList = deliveryModeList;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CheckoutBean.MerchantList item) {
            // The layout position is taken once at bind time and captured by the listeners below;
            // it is also the key used in selfPositionIdMap.
            final int position = helper.getLayoutPosition();
            if (deliveryModeList != null) {
                for (CheckoutBean.DeliveryModeListBean bean : deliveryModeList) {
                    // Matches by merchant id: more than one mode shows the radio group, exactly
                    // one shows its name as text, and with no modes or no match neither view is
                    // touched here.
                    if (bean.getMerchantId() == item.getMerchantId()) {
                        List<CheckoutBean.DeliveryModeListEntity> deliveryModelist = bean.getDeliveryModeList();
                        if (deliveryModelist != null && deliveryModelist.size() > 1) {//多个配送方式可选
                            helper.setVisible(R.id.rg_delivery_choice, true);
                            helper.setVisible(R.id.tv_delivery, false);
                        } else if (deliveryModelist != null && deliveryModelist.size() > 0) {//只有一个配送方式
                            helper.setText(R.id.tv_delivery, deliveryModelist.get(0).getName());
                            helper.setVisible(R.id.tv_delivery, true);
                            helper.setVisible(R.id.rg_delivery_choice, false);
                        }
                    }
                }
            }
            FreightFeeLayout ffl_freight = helper.getView(R.id.ffl_freight);
            ffl_freight.setFreightData(item);

            // Each bind replaces the listener, so a recycled row only reacts for the merchant it
            // currently shows.
            RadioGroup rg_delivery_choice = helper.getView(R.id.rg_delivery_choice);
            rg_delivery_choice.setOnCheckedChangeListener((group12, checkedId) -> {
                switch (checkedId) {
                    case R.id.rb_delivery_express:
                        // Express maps to index 0 and pickup to index 1 of the merchant's mode
                        // list in saveDeliveryMode, so the radio order must follow the server's
                        // list order.
                        selectShipCount -= 1;
                        saveDeliveryMode(item.getMerchantId(), 0);
                        helper.setGone(R.id.ly_shop_address, false);
                        helper.setGone(R.id.ll_freight, true);

                        // With allShipCount 2 and allExpressCount 2, switching one row back from
                        // pickup makes selectShipCount 1, which differs from 2, so the address
                        // block is shown again.
                        if (mOrderType == 0 || mOrderType == 1) {
                            if (allExpressCount > allShipCount) {
                                mAddressLy.setVisibility(View.VISIBLE);
                            } else {
                                if (allShipCount > 0 && selectShipCount >= 0 && allShipCount != selectShipCount) {
                                    mAddressLy.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    case R.id.rb_delivery_freedom:
                        // Choosing pickup saves the mode, hides the freight row, then loads and
                        // saves the first pickup point for this store.
                        selectShipCount += 1;
                        saveDeliveryMode(item.getMerchantId(), 1);
                        helper.setGone(R.id.ly_shop_address, true);
                        helper.setGone(R.id.ll_freight, false);
                        getSettlementWithCheckStore(item.getId(), item.getStoreId(),
                                helper.getView(R.id.tv_ziti_point),
                                helper.getView(R.id.tv_ziti_shop_address),
                                position);

                        if (mOrderType == 0 || mOrderType == 1) {
                            if (allExpressCount > allShipCount) {
                                mAddressLy.setVisibility(View.VISIBLE);
                            } else {
                                // The address block is hidden only when every choosable merchant
                                // has picked pickup, for example allShipCount 2 and
                                // selectShipCount 2; this never happens when allExpressCount
                                // exceeds allShipCount.
                                if (allShipCount > 0 && selectShipCount > 0 && allShipCount == selectShipCount) {
                                    mAddressLy.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                }
            });
            if (!TextUtils.isEmpty(item.getIconText())) {
                helper.setGone(R.id.tv_shop_type, true);
                helper.setText(R.id.tv_shop_type, item.getIconText());
                helper.getView(R.id.tv_shop_type).setBackground(TagHelper.getDrawable(item.getBgColor()));
            } else {
                helper.setGone(R.id.tv_shop_type, false);
            }
            helper.setTextDrawable(R.id.tv_shop_name, item.getShopLabelImageRes(), 3);
            helper.setText(R.id.tv_shop_name, item.getStoreName());
            helper.setText(R.id.tv_shop_money_sum, "￥" + item.getAmount());

            // A new goods adapter is made on every bind, so the product list always reflects this
            // merchant's current items.
            GoodsListAdapter goodsListAdapter = new GoodsListAdapter(PlatformCheckoutFragment.this.getContext(),
                    item.getProductList());
            RecyclerView rv_goods_list = helper.getView(R.id.rv_goods_list);
            rv_goods_list.setLayoutManager(new LinearLayoutManager(PlatformCheckoutFragment.this.getContext()));
            // Recycled rows keep their decorations, so the divider is added only while none
            // exists; otherwise the dividers would pile up on each rebind.
            if (rv_goods_list.getItemDecorationCount() == 0) {
                rv_goods_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(PlatformCheckoutFragment.this.getContext())
                        .sizeResId(R.dimen.dp_1_half)
                        .colorResId(R.color.color_e8e8e8)
                        .build());
            }
            rv_goods_list.setAdapter(goodsListAdapter);

            helper.setOnClickListener(R.id.tv_ziti_point_switch, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShipperPoint(helper, item.getId(), item.getStoreId(), position);
                }
            });

            // For order type 4 the invoice tip keeps its layout visibility; for other types it is
            // hidden when supportInvoice is 0.
            if (mOrderType != 4) {
                helper.setGone(R.id.tv_support_invoice_tip, item.getSupportInvoice() == 0);
            }
            //备注信息楼层编辑
            RemarkLayout rl_remark = helper.getView(R.id.rl_remark);
            rl_remark.setRemarkData(item);
            rl_remark.setCallBackListener(new RemarkLayout.RemarkCallBack() {
                @Override
                public void onCallBack() {
                    // Remark edits refresh with false, the same flag that saveDeliveryMode uses on
                    // success.
                    refreshOrderSureInfo(false);
                }
            });
        }

        //-----以下涉及到配送方式的切换
        private void showShipperPoint(BaseViewHolderExt helper, int orderId, String storeId, int position) {
            // The dialog opens on the pickup id last stored for this row, or on 0 when the row has
            // none.
            int selfPosition = 0;
            if (selfPositionIdMap != null && selfPositionIdMap.containsKey(position)) {
                Integer savedPosition = selfPositionIdMap.get(position);
                if (savedPosition != null) {
                    selfPosition = savedPosition;
                }
            }
            // A new dialog is created on each tap, so only the callback of the latest dialog
            // updates this row.
            shipperPointDialog = new SelectShipperPointDialog(PlatformCheckoutFragment.this.getContext(), storeId, selfPosition);
            shipperPointDialog.setOrderId(orderId);
            shipperPointDialog.setUpdateCallBack(new SelectShipperPointDialog.UpdateCallBack() {
                @Override
                public void onCallBack(MerchantSelfBean merchantSelfBean) {
                    // The choice is stored under the row position, so the next showShipperPoint
                    // for this row preselects it.
                    selfPositionIdMap.put(position, merchantSelfBean.getSelfPositionId());
                    if (merchantSelfBean != null) {
                        helper.setText(R.id.tv_ziti_point, "自提点：" + merchantSelfBean.getPositionName());
                        helper.setText(R.id.tv_ziti_shop_address, "自提地址：" + merchantSelfBean.getPositionAddress());
                    }
                }
            });
            if (!shipperPointDialog.isShowing()) {
                shipperPointDialog.show();
            }
        }

        /**
         * 保存配送方式
         */
        private void saveDeliveryMode(long merchantId, int index) {
            // Empty id and code and a storeId of 0 mean that no matching merchant entry was found,
            // and these keys are then left out of the request.
            String id = "";
            String code = "";
            long storeId = 0L;
            if (deliveryModeList != null) {
                for (CheckoutBean.DeliveryModeListBean bean : deliveryModeList) {
                    // Only the first entry with this merchant id is used, because the loop breaks
                    // after it.
                    if (bean.getMerchantId() == merchantId) {
                        id = bean.getId();
                        storeId = bean.getStoreId();

                        List<CheckoutBean.DeliveryModeListEntity> deliveryModeListEntities =
                                bean.getDeliveryModeList();
                        // An index outside the list leaves the code empty, for example index 1
                        // against a single-mode list, so deliveryModeCodeChecked is not sent.
                        if (deliveryModeListEntities != null && index < deliveryModeListEntities.size()) {
                            code = deliveryModeListEntities.get(index).getCode();
                        }
                        break;
                    }
                }
            }

            // areaCode and platformId are always sent; the rest depends on the lookup above.
            Map<String, Object> params = new HashMap<>();
            params.put("areaCode", ShareInfo.getInstance().getAreaCode());
            params.put("platformId", "3");
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(code)) {
                params.put("deliveryModeCodeChecked", code);
            }
            if (storeId > 0) {
                params.put("storeId", storeId);
            }
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .saveDeliveryMode(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // On success the order is refreshed so that prices and freight reflect the
                        // new delivery mode.
                        refreshOrderSureInfo(false);
                    }, error -> {
                        // On error the loading dialog opened with showYJGLoadingDialog is closed
                        // and the message is shown as a toast.
                        DialogUtil.dismissYJGLoadingDialog();
                        Timber.e(error, error.getMessage());
                        ToastUtil.alertCenter(PlatformCheckoutFragment.this.getContext(), error.getMessage());
                    });
        }

        /**
         * 团购自提
         */
        private void getSettlementWithCheckStore(int orderId, String storeId, TextView tvZitiPoint, TextView tvZitiShopAddress, int position) {
            // Without a store id nothing is requested and the pickup texts keep their previous
            // values.
            if (TextUtils.isEmpty(storeId)) return;
            DialogUtil.showLoadingDialog(PlatformCheckoutFragment.this.getContext());
            Map<String, Object> params = new HashMap<>();
            params.put("storeId", storeId);
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .getMerchantSelfPosition(params)
                    .map(new ResultCodeTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // Only the first pickup point is used as the default. An empty result
                        // shows a toast, and errors are ignored silently. The loading dialog shown
                        // above is dismissed on every path.
                        DialogUtil.dismissLoadingDialog();
                        if (list != null && list.size() > 0) {
                            MerchantSelfBean bean = list.get(0);
                            if (bean != null) {
                                // The first point becomes this row's default in the map, so the
                                // pickup dialog will preselect it.
                                selfPositionIdMap.put(position, bean.getSelfPositionId());
                                tvZitiPoint.setText("自提点：" + bean.getPositionName());
                                tvZitiShopAddress.setText("自提地址：" + bean.getPositionAddress());
                                // The default point is saved for the order right away;
                                // savePickUpInfo does nothing for a non-positive id.
                                savePickUpInfo(orderId, bean.getSelfPositionId());
                            }
                        } else {
                            ToastUtil.alert(PlatformCheckoutFragment.this.getContext(), "查询不到当前的自提点");
                        }
                    }, error -> {
                        DialogUtil.dismissLoadingDialog();
                    });
        }
    }
}

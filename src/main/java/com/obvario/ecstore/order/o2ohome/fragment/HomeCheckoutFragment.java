/*
 * Runs the home-delivery checkout page for a set of cart items. It requests the settlement data,
 * then renders the returned CheckoutBean into the header, address, goods, fee and submit sections
 * through bindGoodsInfo. The user can switch between delivery to home and self-pickup, and can
 * pick an address, a time slot, a pickup point, a coupon, an invoice or prescription info. Most of
 * these choices are posted to the server and then trigger the inherited refreshOrderSureInfo. The
 * override refreshOrderSuccess feeds the bean it receives back through bindGoodsInfo. The shared
 * state is mCurrentBean, timeList, switchType and isResetSelectTime, and bindGoodsInfo must store
 * mCurrentBean before the header step reads it.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import android.Manifest;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressInfo;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.bundle.DataHolder;
import com.obvario.ecstore.event.OrderCouponSelectEvent;
import com.obvario.ecstore.order.fragment.CheckoutBaseFragment;
import com.obvario.ecstore.order.groupbuy.bean.MerchantSelfBean;
import com.obvario.ecstore.order.groupbuy.dialog.SelectShipperPointDialog;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.DistributeFeeLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.InvoiceLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;
import com.obvario.ecstore.order.layout.RemarkLayout;
import com.obvario.ecstore.order.o2ohome.dialog.DeliveryTimeListDialog;
import com.obvario.ecstore.order.o2ohome.model.PrescriptionInfoBean;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.dialog.MakeInvoiceNewDialog;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.TagHelper;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.utils.ToastUtil;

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

public class HomeCheckoutFragment extends CheckoutBaseFragment {

    @BindView(R.id.ll_top_info)
    LinearLayout llTopInfo;
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;
    @BindView(R.id.tv_ziti_address)
    TextView tvZiTiAddress;//自提地址
    @BindView(R.id.tv_ziti_shop_name)
    TextView tvZiTiShopName;//自提点的名称

    @BindView(R.id.ll_order_confirm_header_me)
    LinearLayout llOrderConfirmHeaderMe;//自提显示布局
    @BindView(R.id.ll_order_confirm_header)
    FrameLayout llOrderConfirmHeader;//送到家显示布局
    /**
     * The three small covers shown when the order has more than one product; handlerGoodsInfo
     * fills at most these three, in list order.
     */
    @BindViews({R.id.iv_multi_cover_1, R.id.iv_multi_cover_2, R.id.iv_multi_cover_3})
    List<RoundedImageView> ivMultiCovers;
    @BindView(R.id.rl_multi_goods_item)
    RelativeLayout rlMultiGoodsItem;
    @BindView(R.id.iv_goods_cover)
    RoundedImageView ivGoodsCover;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specs)
    TextView tvGoodsSpecs;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_market_price)
    TextView tvGoodsMarketPrice;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.rl_once_shop_info)
    RelativeLayout rlOnceShopInfo;
    @BindView(R.id.tv_qw_reach_time_title)
    TextView tvReachTimeTitle;//期望送达时间


    @BindView(R.id.tv_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_multi_count)
    TextView tvMultiCount;
    @BindView(R.id.tv_distribute_address)
    TextView tvDistributeAddress;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_goods_total_price)
    TextView tvGoodsTotalPrice;
    @BindView(R.id.tv_reach_time)
    TextView tvReachTime; //送达时间
    @BindView(R.id.tv_ziti_reach_time)
    TextView tvZiTiReachTime; //门店自提时间
    @BindView(R.id.ll_prescription)
    LinearLayout llPrescription;
    @BindView(R.id.tv_prescription_title)
    TextView tvPrescriptionTitle;
    @BindView(R.id.tv_prescription_desc)
    TextView tvPrescriptionDesc;
    @BindView(R.id.tv_add_prescription)
    TextView tvAddPrescription;
    @BindView(R.id.tv_support_reservation)
    TextView tv_support_reservation;
    @BindView(R.id.tv_contact_mobile)
    TextView tvContactMobile;
    @BindView(R.id.dfl_distribute_fee)
    DistributeFeeLayout dflDistributeFee;
    @BindView(R.id.gtl_goods_total)
    GoodsTotalLayout gtlGoodsTotal;
    @BindView(R.id.cl_coupon)
    CouponLayout couponLayout;
    @BindView(R.id.ncl_new_comers)
    NewComersLayout nclNewComers;
    @BindView(R.id.pl_layout)
    PromotionLayout promotionLayout;
    @BindView(R.id.rl_remark)
    RemarkLayout rlRemark;
    @BindView(R.id.il_invoice)
    InvoiceLayout ilInvoice;
    @BindView(R.id.fl_packer_fee)
    FrameLayout llPackerFee;
    @BindView(R.id.tv_packer_fee)
    TextView tvPackerFee;
    @BindView(R.id.bsl_submit)
    BottomSubmitLayout bslSubmit;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.rl_distribute_address_info)
    RelativeLayout rlDistributeAddressInfo; // 收货信息
    @BindView(R.id.tv_medical_type)
    TextView tvMedicalType;  // RX 符号
    @BindView(R.id.ly_show_bubble)
    LinearLayout ly_show_bubble; //多气泡

    @BindView(R.id.tv_distribute_address_bubble)
    TextView tv_distribute_address_bubble;
    @BindView(R.id.tv_consignee_phone)
    TextView tv_consignee_phone;
    @BindView(R.id.ly_bubble_bg)
    LinearLayout ly_bubble_bg;

    /**
     * Bundle key for the store id; newInstance writes it and onLazyInitView reads it back into
     * mStoreId.
     */
    public static final String EXTRA_STORE_IDS = "storeIds";

    /**
     * Cart item ids read from the arguments; they are sent as "itemIds" in the first settlement
     * request.
     */
    private List<String> cartIds;
    private String merchantId;//商家id
    private String storeContactMobile; //商家联系方式

    private final static int REQUEST_CODE_PRESCRIPTION = 12;
    /**
     * 新增收货地址
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 10;
    /**
     * 选择地址
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 13;
    private SelectShipperPointDialog shipperPointDialog;

    private DeliveryTimeListDialog timeListDialog;
    /**
     * Delivery days copied from the latest CheckoutBean; it is cleared and refilled on every bind
     * and shared with the time dialog and saveDeliveryTime.
     */
    private final List<CheckoutBean.DeliveryTime> timeList = new ArrayList<>();
    /**
     * Only "1" and "2" are ever assigned; every mode-dependent branch compares against these
     * strings.
     */
    private String switchType = "1";//送到家=1     到店自提=2


    /**
     * Set once the user picks a home-delivery slot, so that later binds skip getStoreDeliveryData
     * and keep the picked time on screen; picking a pickup slot clears it.
     */
    private boolean isResetSelectTime = false;
    /**
     * Selected date name of the first delivery day; when it is empty the out-of-hours title asks
     * the user to book a reservation time.
     */
    private String selectDate = "";
    /**
     * Prescription data sent to HomePrescriptionInfoFragment and replaced by the parcel that
     * fragment returns.
     */
    private PrescriptionInfoBean mInfoBean = new PrescriptionInfoBean();
    /**
     * Zero means no store id: the settlement request adds "storeId" only when this is above zero.
     */
    private long mStoreId = 0;
    /**
     * Flag of the first slot whose advanceFlag is 0. It is a field, so it keeps its old value when
     * no such slot is found on a later bind.
     */
    private int flag = 0;
    /**
     * Created on first use and reused afterwards, so it keeps the invoice data it was built with.
     */
    private MakeInvoiceNewDialog makeInvoicePopup;

    /**
     * A storeIds of 0 or less leaves "storeId" out of the first request, because
     * getSettlementWithCheckStore checks for a value above zero.
     */
    public static HomeCheckoutFragment newInstance(ArrayList<String> cartIds, long storeIds) {
        Bundle args = new Bundle();
        args.putStringArrayList("cartIds", cartIds);
        args.putLong(EXTRA_STORE_IDS, storeIds);
        HomeCheckoutFragment fragment = new HomeCheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_checkout_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied on each visible event so that the status bar stays white with dark icons and
        // the title bar keeps its top margin below it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens, so the bottom
        // submit bar does not jump above the keyboard.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositBindSuccessEvent(OrderCouponSelectEvent event) {
        if (event == null) return;
        if (couponListDialog != null) {
            couponListDialog.dismiss();
        }
        couponLayout.setSelectCouponStatus(!TextUtils.isEmpty(event.getCouponCode()));
        refreshOrderSureInfo();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The check prevents a second registration, which EventBus rejects; onDestroyView undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments must be read before the request below, because the request uses cartIds and
        // mStoreId.
        if (getArguments() != null) {
            cartIds = getArguments().getStringArrayList("cartIds");
            mStoreId = getArguments().getLong(EXTRA_STORE_IDS);
        }
        initListener();
        getSettlementWithCheckStore(cartIds);
        // Installs a process-wide RxJava error handler that discards errors RxJava cannot deliver
        // to a subscriber, instead of passing them to the default handler.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
    }

    /**
     * Both callbacks are wired once here. A remark change recalculates the order, and a tap on the
     * invoice row opens the invoice dialog.
     */
    private void initListener() {
        rlRemark.setCallBackListener(new RemarkLayout.RemarkCallBack() {
            @Override
            public void onCallBack() {
                refreshOrderSureInfo();
            }
        });
        ilInvoice.setCallBackListener(new InvoiceLayout.InvoiceCallBack() {
            @Override
            public void onClick() {
                showMakeInvoicePopup();
            }
        });
    }

    @OnClick({R.id.iv_goback, R.id.rl_let_me, R.id.rl_go_home, R.id.tv_add, R.id.rl_distribute_address_info
            , R.id.rl_ziti_address_info, R.id.iv_ziti_address_arrow, R.id.tv_reach_time, R.id.tv_ziti_reach_time
            , R.id.tv_contact_mobile, R.id.rl_multi_goods_item, R.id.ll_prescription, R.id.ll_choice_coupons
            , R.id.ly_show_bubble, R.id.tv_show_bubble, R.id.tv_commit, R.id.iv_dismiss_bubble})
    public void onViewClick(View v) {
        // Most cases that open another page need mCurrentBean, so they do nothing until the first
        // settlement has been bound.
        switch (v.getId()) {
            case R.id.iv_goback:
                confirmCancelSettlement();
                break;
            case R.id.iv_dismiss_bubble:
                ly_bubble_bg.setVisibility(View.GONE);
                break;
            case R.id.ly_show_bubble:
                // Tapping the bubble reveals the full receiver block: with isClickBubble set,
                // setReceiverAddressInfo takes its plain branch for the stored bubbleReceiver.
                isClickBubble = true;
                setReceiverAddressInfo(bubbleReceiver);
                break;
            case R.id.tv_show_bubble:
            case R.id.rl_distribute_address_info:
                if (mCurrentBean != null) {
                    // Opens the address list with the current receiver id and the first merchant's
                    // store id; the result comes back as REQUEST_CODE_SELECT_ADDRESS.
                    startForResult(AddressManagerFragment.newInstance("" + mCurrentBean.getReceiver().getReceiverId(), mCurrentBean.getMerchantList().get(0).getStoreId()), REQUEST_CODE_SELECT_ADDRESS);
                }
                break;
            case R.id.tv_add:
                if (mCurrentBean != null) {
                    startForResult(AddressEditFragment.newInstance(mCurrentBean.getMerchantList().get(0).getStoreId(), true), REQUEST_CODE_ADD_ADDRESS);
                }

                break;
            case R.id.iv_ziti_address_arrow:
            case R.id.rl_ziti_address_info:
                showShipperPoint();
                break;
            case R.id.tv_reach_time:
                showDeliveryTime(false);
                break;
            case R.id.tv_ziti_reach_time:
                showDeliveryTime(true);
                break;
            case R.id.tv_contact_mobile:
                doContractMerchant(storeContactMobile);
                break;
            case R.id.rl_go_home:
                // Tapping the mode that is already active returns early, so no duplicate save
                // request is sent.
                if ("1".equals(switchType)) {
                    return;
                }
                switchType = "1";
                llTopInfo.setBackgroundResource(R.mipmap.ps_to_home_right);
                llOrderConfirmHeader.setVisibility(View.VISIBLE);
                llOrderConfirmHeaderMe.setVisibility(View.GONE);
                // Index 0 selects the first entry of the merchant's delivery-mode list; the pickup
                // tab below passes index 1.
                saveDeliveryMode(0);
                break;
            case R.id.rl_let_me:
                if ("2".equals(switchType)) {
                    return;
                }
                switchType = "2";
                llTopInfo.setBackgroundResource(R.mipmap.ps_to_home_left);
                llOrderConfirmHeader.setVisibility(View.GONE);
                llOrderConfirmHeaderMe.setVisibility(View.VISIBLE);
                saveDeliveryMode(1);
                break;
            case R.id.rl_multi_goods_item:
                start(HomeSureMultiDetailFragment.newInstance());
                break;
            case R.id.ll_prescription:
                if (mCurrentBean != null) {
                    // Copies the latest prescription URLs into mInfoBean so that the prescription
                    // page opens with what the server already holds.
                    mInfoBean.presUrls = mCurrentBean.getPresUrls();
                }
                startForResult(HomePrescriptionInfoFragment.newInstance(mInfoBean), REQUEST_CODE_PRESCRIPTION);
                break;
            case R.id.ll_choice_coupons:
                showCouponsListPopup();
                break;

            case R.id.tv_commit:
                // Payment opens only after the address and time checks in isVerifyCommit pass.
                if (isVerifyCommit()) {
                    startPaymentPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the initial settlement under a loading dialog. Its delivery type is always "1", and
     * the store id is added only when one was passed in. On success the data is bound. On failure
     * the content is swapped for the empty view and the error code and message go to
     * confirmCancelCatDialog.
     */
    private void getSettlementWithCheckStore(List<String> cartId) {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> options = getOptions();
        options.put("itemIds", cartId);
        if (mStoreId > 0) {
            options.put("storeId", mStoreId);
        }
        options.put("deliveryType", "1");
        HttpObserver<CheckoutBean> result = new HttpObserver<CheckoutBean>(_mActivity) {
            @Override
            public void onSuccess(CheckoutBean info) {
                DialogUtil.dismissYJGLoadingDialog();
                bindGoodsInfo(info);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                DialogUtil.dismissYJGLoadingDialog();
                llContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                confirmCancelCatDialog(errCode, errMsg);
            }
        };
        result.setToastErro(false);
        RetrofitClient.getInstance().getNewApiService().initOrderNew(options)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(result);
    }


    @Override
    public void refreshOrderSuccess(CheckoutBean bestBean) {
        bindGoodsInfo(bestBean);
    }

    /**
     * Posts the chosen delivery mode code of the first merchant. For example, deliveryMode 1 picks
     * the second entry of its delivery-mode list. Any missing list or an index out of range
     * returns without a request. On success the order is recalculated; on failure the loading
     * dialog is closed and the error text is shown.
     */
    private void saveDeliveryMode(int deliveryMode) {
        if (mCurrentBean == null) {
            return;
        }
        List<CheckoutBean.DeliveryModeListBean> merchantList = mCurrentBean.getMerchantDeliveryModeList();
        if (merchantList == null || merchantList.isEmpty()) {
            return;
        }
        CheckoutBean.DeliveryModeListBean merchant = merchantList.get(0);
        if (merchant == null) {
            return;
        }
        if (merchant.getDeliveryModeList() == null || merchant.getDeliveryModeList().isEmpty()) {
            return;
        }
        if (deliveryMode < 0 || deliveryMode >= merchant.getDeliveryModeList().size()) {
            return;
        }
        CheckoutBean.DeliveryModeListEntity entity = merchant.getDeliveryModeList().get(deliveryMode);
        String selectCode = entity.getCode();
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("platformId", "3");
        map.put("id", merchant.getId());
        map.put("deliveryModeCodeChecked", selectCode);
        map.put("storeId", merchant.getStoreId());
        RetrofitClient.getInstance().getNewApiService().saveDeliveryMode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    refreshOrderSureInfo();
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alertCenter(getContext(), throwable.getMessage());
                });
    }

    //提交订单验证
    private boolean isVerifyCommit() {
        String tvAddress = tvDistributeAddress.getText().toString().trim();
        // In home mode the address counts as missing when its text is blank or when the "add
        // address" prompt is showing, which setReceiverAddressInfo does for a null receiver.
        if ("1".equals(switchType) && (TextUtils.isEmpty(tvAddress) || tvAdd.getVisibility() == View.VISIBLE)) {
            ToastUtil.alertCenter(getContext(), "请选择收货地址");
            return false;
        }

        String time = tvReachTime.getText().toString().trim();
        // The time checks apply only to the header that is visible for the current mode, so an
        // empty pickup time never blocks a home-delivery order.
        if ("1".equals(switchType) && llOrderConfirmHeader.getVisibility() == View.VISIBLE && TextUtils.isEmpty(time)) {
            ToastUtil.alertCenter(getContext(), "请选择配送时间");
            return false;
        }

        String zitiTime = tvZiTiReachTime.getText().toString().trim();
        if ("2".equals(switchType) && llOrderConfirmHeaderMe.getVisibility() == View.VISIBLE && TextUtils.isEmpty(zitiTime)) {
            ToastUtil.alertCenter(getContext(), "请选择自提时间");
            return false;
        }


        return true;
    }

    //获取商家配送时间
    private void getStoreDeliveryData(String storeId) {
        if (!"1".equals(switchType))
            return;
        if (isResetSelectTime)
            return;
        if (mCurrentBean != null) {
            List<CheckoutBean.DeliveryTime> deliveryTimeList = mCurrentBean.getDeliveryTimeList();
            if (deliveryTimeList != null && !deliveryTimeList.isEmpty()) {
                selectDate = deliveryTimeList.get(0).getSelectedDateName();

                List<CheckoutBean.OptionalListBean> optionalListBeans = deliveryTimeList.get(0).getOptionalList();
                if (optionalListBeans != null && !optionalListBeans.isEmpty()) {
                    List<CheckoutBean.OptionalBean> optionalBeans = optionalListBeans.get(0).getList();
                    if (optionalBeans != null && !optionalBeans.isEmpty()) {
                        for (CheckoutBean.OptionalBean optionalBean : optionalBeans) {
                            // Only the first slot with advanceFlag 0 sets flag; the loop stops at
                            // it.
                            if (optionalBean.getAdvanceFlag() == 0) {
                                flag = optionalBean.getFlag();
                                break;
                            }
                        }
                    }
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        RetrofitClient.getInstance()
                .getNewApiService().getStoreHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean == null || bean.getData() == null) {
                return;
            }
            List<ShopDetailBean.DataBean.StoreCalendarVOListBean> list = bean.getData().getStoreCalendarVOList();
            // Only the first calendar entry is used; an empty or null list leaves the header as it
            // is.
            if (list == null || list.size() <= 0 || list.get(0) == null) {
                return;
            }
            ShopDetailBean.DataBean.StoreCalendarVOListBean storeCalendarVOListBean = list.get(0);
            List<String> deliverTimes = new ArrayList<>();
            String endTimeStr = "";
            boolean inBusinessTime = false;
            boolean nextBusinessTime = false;
            List<ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean> effectiveTimeList = storeCalendarVOListBean.getEffectiveTimeList();
            // The server's current time, not the device clock, decides whether the store is open.
            long currentMills = bean.getData().getNowTime();
            if (effectiveTimeList != null && !effectiveTimeList.isEmpty()) {
                for (int i = 0; i < effectiveTimeList.size(); i++) {
                    ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean effectiveTime = effectiveTimeList.get(i);
                    String start = effectiveTime.getBeginTime();
                    String end = effectiveTime.getEndTime();
                    // Begin and end times must contain two colons, as in hour:minute:second, or
                    // these substring calls throw. For "09:30:00", the hour is "09" and the
                    // minutes are "30".
                    String startHour = start.substring(0, start.indexOf(":"));
                    String startMinutes = start.substring(start.indexOf(":") + 1, start.indexOf(":", start.indexOf(":") + 1));
                    String endHour = end.substring(0, end.indexOf(":"));
                    String endMinutes = end.substring(end.indexOf(":") + 1, end.indexOf(":", end.indexOf(":") + 1));
                    // The loop stops at the first window that contains the current time.
                    inBusinessTime = TimerHelper.getInstance().isCurrentInTimeScope(currentMills, Integer.parseInt(startHour), Integer.parseInt(startMinutes), Integer.parseInt(endHour), Integer.parseInt(endMinutes));
                    if (inBusinessTime) {
                        break;
                    }
                }
                // When the store is closed, the first window that isNextBusinessTime accepts for
                // its start supplies the text. For "14:00:00" that text is "14:00", with the
                // seconds removed at the last colon.
                if (!inBusinessTime) {
                    for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean effectiveTime : effectiveTimeList) {
                        String start = effectiveTime.getBeginTime();
                        String startHour = start.substring(0, start.indexOf(":"));
                        String startMinutes = start.substring(start.indexOf(":") + 1, start.indexOf(":", start.indexOf(":") + 1));
                        nextBusinessTime = TimerHelper.getInstance().isNextBusinessTime(currentMills, Integer.parseInt(startHour), Integer.parseInt(startMinutes));
                        if (nextBusinessTime) {
                            endTimeStr = start.substring(0, start.lastIndexOf(":"));
                            break;
                        }
                    }
                    // When no window qualifies, the first window's start is used with the prefix
                    // for "tomorrow". For example, "08:00:00" becomes that prefix followed by
                    // "08:00".
                    if (!nextBusinessTime) {
                        endTimeStr = effectiveTimeList.get(0).getBeginTime();
                        endTimeStr = "明天" + endTimeStr.substring(0, endTimeStr.lastIndexOf(":"));
                    }
                }

                if (inBusinessTime) {
                    // Inside opening hours, a positive flag clears the time so the user must
                    // choose one. Otherwise the page shows immediate dispatch with one-hour
                    // delivery and saves the first slot to the server.
                    if (flag > 0) {
                        tvReachTimeTitle.setText("期望送达时间");
                        tvReachTime.setText("");
                    } else {
                        tvReachTimeTitle.setText("立即送出");
                        tvReachTime.setText("一小时送达");
                        saveDeliveryTime();
                    }
                } else {
                    // Outside opening hours the time is cleared and a reservation note shows when
                    // delivery starts, using endTimeStr from above.
                    tvReachTimeTitle.setText(TextUtils.isEmpty(selectDate) ? "非营业时间下单，请选择预约送达时间" : "期望送达时间");
                    tvReachTime.setText("");
                    tv_support_reservation.setVisibility(View.VISIBLE);
                    tv_support_reservation.setText("接受预定，" + endTimeStr + "后开始配送");
                }
            }
        });
    }


    /**
     * Saves the first option of the first label of the first delivery day as the chosen slot. It
     * also records that day's id in merchantId. getOptionalList and getList are checked only with
     * isEmpty, so both must be non-null. Success is ignored and failures show a toast.
     */
    private void saveDeliveryTime() {
        if (timeList.isEmpty()) {
            return;
        }
        CheckoutBean.DeliveryTime timeListBean = timeList.get(0);
        if (timeListBean == null) {
            return;
        }
        merchantId = timeListBean.getId();
        List<CheckoutBean.OptionalListBean> optionalListBeans = timeListBean.getOptionalList();
        if (optionalListBeans.isEmpty()) {
            return;
        }
        CheckoutBean.OptionalListBean optionList = optionalListBeans.get(0);
        if (optionList == null) {
            return;
        }
        String labelName = optionList.getLabelName();
        List<CheckoutBean.OptionalBean> optionBeans = optionList.getList();
        if (optionBeans.isEmpty()) {
            return;
        }
        CheckoutBean.OptionalBean optionBean = optionBeans.get(0);
        if (optionBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", merchantId);
        map.put("advanceFlag", optionBean.getAdvanceFlag());
        map.put("dateStr", optionBean.getDateStr());
        map.put("timeStartStr", optionBean.getTimeStartStr());
        map.put("timeEndStr", optionBean.getTimeEndStr());
        map.put("labelName", labelName);

        RetrofitClient.getInstance().getNewApiService().saveDeliveryTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }


    /**
     * Rebuilds the whole page from one bean. Any exception during binding, such as a non-numeric
     * fee value, is caught, and the content is replaced by the empty view.
     */
    private void bindGoodsInfo(CheckoutBean checkoutBean) {
        if (checkoutBean == null) {
            return;
        }
        try {
            // Must be stored before setHeaderStatus, because getStoreDeliveryData reads delivery
            // days from mCurrentBean.
            mCurrentBean = checkoutBean;
            llContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // timeList is final and shared with the time dialog, so it is refilled in place rather
            // than replaced. getDeliveryTimeList must be non-null here, or addAll throws into the
            // catch below.
            if (timeList.size() > 0) {
                timeList.clear();
            }
            timeList.addAll(checkoutBean.getDeliveryTimeList());
            setHeaderStatus(checkoutBean);
            setReceiverAddressInfo(checkoutBean.getReceiver());
            List<CheckoutBean.MerchantList> list = checkoutBean.getMerchantList();
            if (list != null && list.size() > 0) {
                // Only the first merchant's data is shown; the store contact, pickup station,
                // counts and products all come from it.
                CheckoutBean.MerchantList merchantListBean = list.get(0);
                rlRemark.setRemarkData(merchantListBean);
                storeContactMobile = merchantListBean.getStoreContactMobile();
                CheckoutBean.SelfStation selfStation = merchantListBean.getSelfStation();
                if (selfStation != null) {
                    tvZiTiShopName.setText(selfStation.getOrgName());
                    tvZiTiAddress.setText(selfStation.getDetailAddress());
                }
                if (!TextUtils.isEmpty(merchantListBean.getIconText())) {
                    tvShopType.setText(merchantListBean.getIconText());
                    tvShopType.setVisibility(View.VISIBLE);
                    tvShopType.setBackground(TagHelper.getDrawable(merchantListBean.getBgColor()));
                } else {
                    tvShopType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(merchantListBean.getStoreName())) {
                    tvShopName.setText(merchantListBean.getStoreName());
                    tvShopName.setVisibility(View.VISIBLE);
                } else {
                    tvShopName.setVisibility(View.GONE);
                }

                // For example, a total of 3 shows the "3 items in total" label.
                tvMultiCount.setText("共" + merchantListBean.getTotalNum() + "件商品");
                tvGoodsTotalPrice.setText(PriceUtils.formatPrice(merchantListBean.getAmount()));

                List<CheckoutBean.ProductList> productList = merchantListBean.getProductList();
                addPrescriptionInfo(productList);
                handlerGoodsInfo(productList);

                mMerchantList = merchantListBean;
            }

            setExpenseInfo(checkoutBean);
            dflDistributeFee.setDistributeData(checkoutBean);
            gtlGoodsTotal.setGoodsTotalData(checkoutBean);
            couponLayout.setData(checkoutBean.getAllCoupon());
            nclNewComers.setNewComersData(checkoutBean.getExpenseList());
            promotionLayout.setData(checkoutBean);
            ilInvoice.setInvoiceData(checkoutBean, 0);
            bslSubmit.setBottomPriceData(checkoutBean);

        } catch (Exception e) {
            e.printStackTrace();
            llContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Shows the home/pickup tabs only when the first merchant offers both kinds. Each mode code is
     * cut to its first two characters. For example, "2401" becomes "24", which is in the set that
     * marks isSelf, while "10" marks isNormal. With one kind only, the tabs are hidden and the top
     * area goes white.
     */
    private void setHeaderStatus(CheckoutBean checkoutBean) {
        List<CheckoutBean.DeliveryModeListBean> list = checkoutBean.getMerchantDeliveryModeList();
        if (list != null && list.size() > 0) {
            CheckoutBean.DeliveryModeListBean bean = list.get(0);
            // Runs first on every bind, so the delivery-time header is recalculated unless the
            // user has already picked a slot.
            getStoreDeliveryData("" + bean.getStoreId());
            List<CheckoutBean.DeliveryModeListEntity> listEntities = bean.getDeliveryModeList();
            boolean isSelf = false;
            boolean isNormal = false;
            for (CheckoutBean.DeliveryModeListEntity deliveryModeListBean : listEntities) {
                String code = deliveryModeListBean.getCode();
                if (!TextUtils.isEmpty(code)) {
                    if (code.length() > 2) {
                        code = code.substring(0, 2);
                    }
                }
                if ("24".equals(code) || "20".equals(code) || "21".equals(code)) {
                    isSelf = true;
                } else if ("23".equals(code) || "22".equals(code) || "10".equals(code)) {
                    isNormal = true;
                }
            }
            if (isSelf && isNormal) {
                if ("1".equals(switchType)) {
                    llTopInfo.setBackgroundResource(R.mipmap.ps_to_home_right);
                } else {
                    llTopInfo.setBackgroundResource(R.mipmap.ps_to_home_left);
                }
                llTopTab.setVisibility(View.VISIBLE);
            } else {
                llTopInfo.setBackgroundResource(R.color.white);
                llTopTab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates only the entry labelled as packaging fee. The row is hidden only when the value is
     * non-empty and at most zero, so an empty value keeps it visible. For example, "0" hides it
     * and "1.5" shows it with the entry's operator in front.
     */
    private void setExpenseInfo(CheckoutBean checkoutBean) {
        List<CheckoutBean.ExpenseList> expenseLists = checkoutBean.getExpenseList();
        for (CheckoutBean.ExpenseList e : expenseLists) {
            String name = e.getLabel();
            if ("包装费".equals(name)) {
                if (!TextUtils.isEmpty(e.getValue()) && Double.parseDouble(e.getValue()) <= 0) {
                    llPackerFee.setVisibility(View.GONE);
                } else {
                    llPackerFee.setVisibility(View.VISIBLE);
                }
                tvPackerFee.setText(e.getOperator() + PriceUtils.formatPrice(e.getValue()));
            }
        }
    }

    CheckoutBean.Receiver bubbleReceiver;
    boolean isClickBubble; // 用户查看收货地址 是否点击气泡

    // 收货人信息
    private void setReceiverAddressInfo(CheckoutBean.Receiver receiver) {
        if (receiver != null) {
            tvAdd.setVisibility(View.GONE);
            // isClickBubble is never cleared, so after one tap every later bind shows the full
            // block.
            if (receiver.getBubble() && !isClickBubble) {
                rlDistributeAddressInfo.setVisibility(View.GONE);
                ly_show_bubble.setVisibility(View.VISIBLE);
                this.bubbleReceiver = receiver;
                setShopPopover(receiver);
            } else {
                ly_show_bubble.setVisibility(View.GONE);
                rlDistributeAddressInfo.setVisibility(View.VISIBLE);
                tvMobile.setText(receiver.getMobile());
                tvConsignee.setText(receiver.getName());
                String address = receiver.getDetailAddress();
                tvDistributeAddress.setText(address);
            }

        } else {
            tvAdd.setVisibility(View.VISIBLE);
            rlDistributeAddressInfo.setVisibility(View.GONE);
            ly_show_bubble.setVisibility(View.GONE);
        }
    }

    // 设置气泡数据
    private void setShopPopover(CheckoutBean.Receiver receiver) {
        // Fills the bubble with the address and with the name and mobile joined by a space.
        String address = receiver.getDetailAddress();
        tv_distribute_address_bubble.setText(address);
        tv_consignee_phone.setText(receiver.getName() + " " + receiver.getMobile());
    }

    /**
     * More than one product shows the multi row with up to three covers and stores the list in the
     * DataHolder singleton. The detail page opened from that row is created without arguments.
     * Exactly one product shows its cover, name, specs, price and quantity. An empty or null list
     * changes nothing.
     */
    private void handlerGoodsInfo(List<CheckoutBean.ProductList> lists) {
        if (lists != null && lists.size() > 1) {
            DataHolder.getInstance().setProductList(lists);
            rlMultiGoodsItem.setVisibility(View.VISIBLE);
            rlOnceShopInfo.setVisibility(View.GONE);
            // All covers are hidden first, so a smaller list does not leave covers from an earlier
            // bind on screen.
            for (ImageView imageView : ivMultiCovers) {
                imageView.setVisibility(View.GONE);
            }
            for (int i = 0; i < lists.size() && i < 3; i++) {
                CheckoutBean.ProductList info = lists.get(i);
                ivMultiCovers.get(i).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(info.getPicUrl()).fitCenter().into(ivMultiCovers.get(i));
            }
        } else if (lists != null && lists.size() > 0) {
            rlMultiGoodsItem.setVisibility(View.GONE);
            rlOnceShopInfo.setVisibility(View.VISIBLE);
            CheckoutBean.ProductList info = lists.get(0);
            Glide.with(getContext()).load(info.getPicUrl()).fitCenter().into(ivGoodsCover);
            tvGoodsName.setText(info.getName());
            List<CheckoutBean.PropertyTagBean> tags = info.getPropertyTags();
            StringBuilder sb = new StringBuilder();
            // Tags are joined as name:value pairs with a trailing space. For example, color red
            // and size L give "color:red size:L ". An empty tag list hides the specs line.
            for (CheckoutBean.PropertyTagBean propertyTagBean : tags) {
                sb.append(propertyTagBean.getName())
                        .append(":")
                        .append(propertyTagBean.getValue())
                        .append(" ");
            }
            if (TextUtils.isEmpty(sb.toString())) {
                tvGoodsSpecs.setVisibility(View.GONE);
            } else {
                tvGoodsSpecs.setText(sb.toString());
                tvGoodsSpecs.setVisibility(View.VISIBLE);
            }
            tvGoodsPrice.setText(PriceUtils.formatPrice(info.getPrice()));
            // The original price is shown struck through only when it exceeds the selling price.
            if (info.getOriginalPrice() > info.getPrice()) {
                tvGoodsMarketPrice.setVisibility(View.VISIBLE);
                tvGoodsMarketPrice.setText(PriceUtils.formatPrice(info.getOriginalPrice()));
                tvGoodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvGoodsMarketPrice.setVisibility(View.GONE);
                tvGoodsCount.setText("x" + info.getNum());
            }
            tvGoodsCount.setText("x" + info.getNum());
        }
    }

    /**
     * The RX marker shows only when the order holds exactly one product and it is a prescription
     * item. The prescription row shows whenever any product is one.
     */
    private void addPrescriptionInfo(List<CheckoutBean.ProductList> lists) {
        if (lists == null) {
            return;
        }
        // 是否包含处方
        boolean hasRx = false;
        for (CheckoutBean.ProductList productList : lists) {
            if (productList.getIsMedicalRx() == 1) {
                hasRx = true;
                break;
            }
        }
        // 如果只包含处方药品
        if (lists.size() == 1 && hasRx) {
            tvMedicalType.setVisibility(View.VISIBLE);
        } else {
            tvMedicalType.setVisibility(View.GONE);
        }
        llPrescription.setVisibility(hasRx ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so leaving always goes through the cancel
        // confirmation.
        confirmCancelSettlement();
        return true;
    }

    /**
     * Collects the store id, order id and pickup-station id from the first delivery-mode entry and
     * the first merchant, falling back to "" and 0. It then opens a new pickup-point dialog. A
     * confirmed choice recalculates the order with the arguments false and true.
     */
    private void showShipperPoint() {
        String storeId = "";
        int orderId = 0, orgId = 0;
        if (mCurrentBean != null) {
            List<CheckoutBean.DeliveryModeListBean> deleverList = mCurrentBean.getMerchantDeliveryModeList();
            if (deleverList != null && !deleverList.isEmpty()) {
                CheckoutBean.DeliveryModeListBean deleverBean = deleverList.get(0);
                if (deleverBean != null) {
                    storeId = "" + deleverBean.getStoreId();
                }
            }
            List<CheckoutBean.MerchantList> merchants = mCurrentBean.getMerchantList();
            if (merchants != null && !merchants.isEmpty()) {
                orderId = merchants.get(0).getId();
                CheckoutBean.SelfStation selfStation = merchants.get(0).getSelfStation();
                if (selfStation != null) {
                    orgId = (int) selfStation.getId();
                }
            }
        }
        shipperPointDialog = new SelectShipperPointDialog(getContext(), storeId, orgId);
        shipperPointDialog.setOrderId(orderId);
        shipperPointDialog.setUpdateCallBack(new SelectShipperPointDialog.UpdateCallBack() {
            @Override
            public void onCallBack(MerchantSelfBean bean) {
                refreshOrderSureInfo(false, true);
            }
        });
        if (!shipperPointDialog.isShowing()) {
            shipperPointDialog.show();
        }
    }

    /**
     * Opens a new time dialog each time, over the shared timeList. For a home-delivery pick,
     * isResetSelectTime is set so later binds keep the choice; for a pickup pick it is cleared. A
     * slot with advanceFlag 0 is shown as one-hour delivery, and any other slot as its date name
     * followed by its end time. Each pick recalculates the order.
     */
    private void showDeliveryTime(boolean isSelf) {
        timeListDialog = new DeliveryTimeListDialog(getContext());
        timeListDialog.setTimeData(timeList);
        timeListDialog.setZiTiStr(isSelf);
        timeListDialog.setUpdateTimeCallBack(new DeliveryTimeListDialog.UpdateTimeCallBack() {
            @Override
            public void onCallBack(CheckoutBean.OptionalBean data) {
                if (data == null) {
                    return;
                }
                if ("1".equals(switchType)) {
                    isResetSelectTime = true;
                    tvReachTime.setText(data.getAdvanceFlag() != 0 ? data.getDateName() + data.getTimeEndStr() : "一小时送达");
                    tvReachTimeTitle.setText("期望送达时间");
                    tv_support_reservation.setVisibility(View.GONE);
                } else if ("2".equals(switchType)) {
                    isResetSelectTime = false;
                    tvZiTiReachTime.setText(data.getAdvanceFlag() != 0 ? data.getDateName() + data.getTimeEndStr() : "一小时送达");
                }
                refreshOrderSureInfo();
            }
        });
        if (!timeListDialog.isShowing()) {
            timeListDialog.show();
        }
    }

    /**
     * Does nothing for an empty number. Otherwise it asks for confirmation and then checks the
     * CALL_PHONE permission. The composite listener places the call when the permission is granted
     * and shows a snackbar with a settings button when it is denied.
     */
    protected void doContractMerchant(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + mobile);
        popup.setConfirmText("确定");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackbarOnDeniedPermissionListener snackbarPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening)
                        .build();
                BasePermissionListener listener = new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        AppUtil.makeSafePhoneCall(getContext(), mobile);
                    }
                };
                CompositePermissionListener compositePermissionListener = new CompositePermissionListener(listener, snackbarPermissionListener);
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(compositePermissionListener).check();
            }
        }, true);
        popup.showPopupWindow();
    }

    private void showMakeInvoicePopup() {
        // The dialog is built only once, and only after a settlement exists, from that bean's
        // invoice data. Its confirm callback recalculates the order.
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
            // Keeps the keyboard hidden when the dialog opens and pans rather than resizes while
            // it is up.
            _mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (makeInvoicePopup != null && !makeInvoicePopup.isShowing()) {
            makeInvoicePopup.show();

        }
    }

    /**
     * Saves the newly added address as the receiver with platform "3", then recalculates the
     * order. Failures are only logged.
     */
    private void saveReceiveAddress(long receiverId) {
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", "3");
        map.put("receiverId", receiverId);
        RetrofitClient.getInstance().getNewApiService().saveReceiveAddressTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    refreshOrderSureInfo();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A null data bundle on an OK result throws
        // inside the try and is only printed.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ADDRESS:
                    // A new address is saved as the receiver only in home-delivery mode; in pickup
                    // mode the result is dropped.
                    if ("1".equals(switchType)) {
                        AddressInfo addressInfo = data.getParcelable("com.obvario.EDIT_ADDRESS_INFO");
                        if (addressInfo != null) {
                            saveReceiveAddress(addressInfo.receiverId);
                        }
                    }
                    break;
                case REQUEST_CODE_PRESCRIPTION:
                    // A returned parcel replaces mInfoBean, but the row switches to its submitted
                    // state even when the parcel is missing.
                    PrescriptionInfoBean infoBean = data.getParcelable("com.obvario.EDIT_PRESCRIPTION_INFO");
                    if (infoBean != null) {
                        mInfoBean = infoBean;
                    }
                    tvPrescriptionTitle.setText("已提交处方信息");
                    tvPrescriptionDesc.setText("医生会根据您的问诊信息，开具相应电子处方");
                    tvAddPrescription.setText("查看");
                    refreshOrderSureInfo();
                    break;
                case REQUEST_CODE_SELECT_ADDRESS:
                    refreshOrderSureInfo();
                    break;
                default:
                    // Any other request code throws here and is caught and printed just below, so
                    // it never escapes this method.
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onLazyInitView, so no coupon events reach this fragment
        // after its view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}

/*
 * Runs a checkout screen. It reads a cart mode, an order type and cart ids from its arguments,
 * checks stock for those entries, then loads the settlement and shows one card per shop with its
 * goods, delivery choice, coupons and remark. Once the settlement arrives it fetches delivery
 * options for each shop, verifies real-name certification when the settlement is flagged oversea,
 * and requests the order sum, which it maps back onto the shop cards. Changing the address,
 * delivery type or coupon re-requests the sum, and changing a quantity reloads everything. The
 * fields holding the settlement, chosen address, order sum, needAddress, isAuth and remarks are
 * written by these callbacks and read when the order is submitted, so submitting only proceeds
 * after both the settlement and the sum have arrived.
 */
package com.obvario.ecstore.features.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaoliu.spanlite.SpanBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.address.ChoiceAddressFragment;
import com.obvario.ecstore.features.address.YJGAddressEditFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.ShopcartGoodsBean;
import com.obvario.ecstore.order.platform.model.Shipping;
import com.obvario.ecstore.order.platform.model.Trade;
import com.obvario.ecstore.order.platform.model.TradeSettlement;
import com.obvario.ecstore.order.platform.bean.AddressVO;
import com.obvario.ecstore.features.bean.vo.CertificationVO;
import com.obvario.ecstore.features.bean.vo.CouponListVO;
import com.obvario.ecstore.features.bean.vo.CouponsVO;
import com.obvario.ecstore.order.platform.bean.DeliveryVO;
import com.obvario.ecstore.order.platform.bean.DiscountCouponVO;
import com.obvario.ecstore.features.bean.vo.GoodsVO;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;
import com.obvario.ecstore.features.bean.vo.OrderSumVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.features.bean.vo.SettlementVO;
import com.obvario.ecstore.features.bean.vo.ShopCartVO;
import com.obvario.ecstore.features.bean.vo.TotalCartVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.CertificationPopup;
import com.obvario.ecstore.features.popup.CouponsUsePopup;
import com.obvario.ecstore.popup.MakeInvoicePopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CheckoutFragment extends BaseFragment {

    /**
     * Bundle keys read back in onLazyInitView; when the mode key is absent the mode falls back to
     * "cart".
     */
    public static final String EXTRA_CART_MODE = "mode";
    public static final String EXTRA_ORDER_TYPE = "orderTradeType";
    public static final String EXTRA_CART_IDS = "cartIds";

    /**
     * The only place the arguments are set, so onLazyInitView relies on this factory having been
     * used; cartIds may be null, which turns the stock check body into a serialized empty list.
     */
    public static CheckoutFragment newInstance(String mode, int orderType, ArrayList<String> cartIds) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CART_MODE, mode);
        args.putInt(EXTRA_ORDER_TYPE, orderType);
        args.putStringArrayList(EXTRA_CART_IDS, cartIds);
        CheckoutFragment fragment = new CheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binary literals for 10 and 11; onFragmentResult treats both results identically, reading
     * "addressId" from the returned bundle.
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 0b1010;
    public static final int REQUEST_CODE_CHOICE_ADDRESS = 0b1011;

    @BindView(R.id.ly_container)
    View mContainerLy;
    @BindView(R.id.ly_address)
    View mAddressLy;
    @BindView(R.id.ly_no_address)
    View mNoAddressLy;
    @BindView(R.id.tv_delivery_name)
    TextView mDeliveryNameTV;
    @BindView(R.id.tv_delivery_mobile)
    TextView mDeliveryMobileTV;
    @BindView(R.id.tv_delivery_address)
    TextView mDeliveryAddressTV;
    @BindView(R.id.tv_goods_sum)
    TextView mGoodsSumTV;
    @BindView(R.id.tv_amount_money)
    TextView mAmountMoneyTV;
    @BindView(R.id.ly_freight)
    View mFreightLy;
    @BindView(R.id.tv_freight_sum)
    TextView mFreightSumTV;
    @BindView(R.id.ly_discount)
    View mDiscountLy;
    @BindView(R.id.tv_discount_sum)
    TextView mDiscountSumTV;
    @BindView(R.id.tv_settlement_nav_amount)
    TextView mSettlementNavAmountTV;
    @BindView(R.id.rv_shop_list)
    RecyclerView mShopListRV;
    @BindView(R.id.tv_make_invoice)
    TextView mMakeInvoice;

    /**
     * Each popup is created on first use and then reused, so state the user entered, such as the
     * invoice choice, survives between openings.
     */
    MakeInvoicePopup makeInvoicePopup;
    CertificationPopup certificationPopup;
    CouponsUsePopup couponsUsePopup;
    //结算
    SettlementVO mSettlementVO;
    //地址
    AddressVO mChoiceAddress;
    //总价
    OrderSumVO mOrderSumVO;

    //店铺列表
    ShopListAdapter mShopListAdapter;

    //设置
    String mode;
    /**
     * Passed through unchanged into the Trade built on submit.
     */
    int orderType;
    /**
     * Kept so a quantity change can rerun the whole stock check and settlement load with the same
     * cart entries.
     */
    List<String> cartIds;
    /**
     * Starts true, so submitting demands an address until verifyNeedAddress has run with delivery
     * data and found no shop using express.
     */
    boolean needAddress = true;
    /**
     * Set by a successful certification lookup or by the certification popup's success callback;
     * checked on submit only for oversea settlements.
     */
    boolean isAuth;
    /**
     * Id returned by the certification lookup and copied into the Trade; stays null when
     * certification was never looked up.
     */
    String authCardId;

    /**
     * Remark text per shop id, written by the remark watchers in ShopListAdapter and read on
     * submit; a shop whose remark was never typed yields a null remark.
     */
    Map<String, String> mOrderRemarkMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkout;
    }

    /**
     * ButterKnife routes the five clickable views here by id.
     */
    @OnClick({R.id.iv_goback, R.id.ly_change_address, R.id.ly_no_address, R.id.tv_make_invoice, R.id.tv_commit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // Back asks for confirmation instead of popping straight away.
                confirmCancelSettlement();
                break;
            case R.id.ly_change_address:
                // Both address screens return their result through onFragmentResult.
                startForResult(ChoiceAddressFragment.newInstance(true), REQUEST_CODE_CHOICE_ADDRESS);
                break;
            case R.id.ly_no_address:
                startForResult(new YJGAddressEditFragment(), REQUEST_CODE_ADD_ADDRESS);
                break;
            case R.id.tv_make_invoice:
                showMakeInvoicePopup();
                break;
            case R.id.tv_commit:
                startPaymentPage();
                break;
        }
    }

    /**
     * Reapplied every time the fragment becomes visible; SOFT_INPUT_ADJUST_PAN pans the window so
     * a focused remark field stays above the keyboard.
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

    /**
     * Runs once when the view is first shown; the adapter starts empty and is filled by setNewData
     * after the settlement loads.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mode = getArguments().getString(EXTRA_CART_MODE, "cart");
        orderType = getArguments().getInt(EXTRA_ORDER_TYPE);
        cartIds = getArguments().getStringArrayList(EXTRA_CART_IDS);

        mShopListAdapter = new ShopListAdapter(null);
        // Child clicks are registered per card by addOnClickListener inside convert.
        mShopListAdapter.setOnItemChildClickListener(getOnItemChildClickLitener());

        mShopListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mShopListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mShopListRV.setAdapter(mShopListAdapter);

        // Starts the load chain: stock check, settlement, then delivery, certification and sum
        // requests.
        getSettlementWithCheckStore(cartIds);
    }

    /**
     * The position comes from the adapter, so the ShopCartVO changed here is the same object later
     * read on submit.
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickLitener() {
        return (adapter, view, position) -> {
            ShopCartVO item = mShopListAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_shop_contract:
                    contractMerchant(item.getMobile());
                    break;
                case R.id.tv_expanded:
                    // Flipping the flag and rebinding makes convert pass either all goods or only
                    // the first one to the inner list.
                    item.setExpands(!item.isExpands());
                    mShopListAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_choice_coupons:
                    showCouponsListPopup(item.getShop_id());
                    break;
            }
        };
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

    }

    /**
     * Only RESULT_OK is handled, and the result bundle is then assumed present; a cancelled
     * address screen leaves the current address untouched.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ADDRESS:
                case REQUEST_CODE_CHOICE_ADDRESS:
                    String addressId = data.getString("addressId");
                    // The returned id is resolved into a full address by a separate request.
                    getAddressInfo(addressId);
                    break;
            }
        }
    }

    /**
     * Activity results are forwarded only when the certification popup exists; the popup was built
     * with this fragment as its host.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (certificationPopup != null) {
            certificationPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    //获取地址详情
    private void getAddressInfo(String addressId) {
        // bindUntilEvent disposes the request when the view is destroyed, so none of these
        // callbacks touch views that no longer exist.
        RetrofitClient.getInstance().getApiService().getAddressById(addressId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(vo -> {
                    AddressVO addressVO = new AddressVO();
                    addressVO.setAddr_id(vo.getAddrInfo().getAddr_id());
                    addressVO.setUser_id(vo.getAddrInfo().getUser_id());
                    addressVO.setAreaid(vo.getAddrInfo().getRegion_id());
                    addressVO.setName(vo.getAddrInfo().getName());
                    addressVO.setMobile(vo.getAddrInfo().getMobile());
                    addressVO.setArea(TextUtils.join(" ", vo.getAddrInfo().getArea()));
                    addressVO.setAddr(vo.getAddrInfo().getAddr());
                    setDeliveryAddress(addressVO);

                    // False because no loading indicator was shown for this request; the sum
                    // callback hides it in any case.
                    getTotalAmountInfo(false);

                    verifyCertificationInfo();
                }, e -> {
                    // The error path also hides loading, which may still be showing from an
                    // earlier request.
                    hideLoading();
                    showToast(e.getMessage());
                });
    }

    //结算页面
    private void getSettlementWithCheckStore(List<String> cartIdList) {
        StringBuilder cartKeys = new StringBuilder();
        List<ShopcartGoodsBean> bodyCartIds = new ArrayList<>();
        if (cartIdList != null && !cartIdList.isEmpty()) {
            for (String id : cartIdList) {
                cartKeys.append(",");
                cartKeys.append(id);

                ShopcartGoodsBean bean = new ShopcartGoodsBean();
                bean.setCart_id(id);
                bean.setChecked(true);
                bodyCartIds.add(bean);
            }
        }
        cartKeys.toString().substring(TextUtils.isEmpty(cartKeys.toString()) ? 0 : 1);
        String cartKey = JsonHelper.parseObj2Json(bodyCartIds);
        // On success this indicator is hidden by the order sum callback started at the end of the
        // chain, not by this method.
        showLoading();

        // The first observeOn puts the filter on the main thread because it shows a toast and a
        // popup; the chain switches back to io before flatMap calls checkout with the same mode.
        RetrofitClient.getInstance().getApiService().checkStore(mode, cartKey)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> {
                    boolean flag = result.isSuccessful();
                    if (!flag) {
                        showToast(result.getMsg());
                        showInvalidStorePopup();
                    }
                    return flag;
                })
                .map(new ResultTransformFunction<>())
                .observeOn(Schedulers.io())
                .flatMap(result -> RetrofitClient.getInstance().getApiService().checkout(mode, null, null)
                        .map(new ResultTransformFunction<>()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    // The settlement is stored before bindGoodsInfo, which also stores the default
                    // address, so the certification, delivery and sum steps that follow can read
                    // both; they run in that order, and only the sum request shows a loading
                    // indicator.
                    mSettlementVO = vo;
                    //更新UI
                    bindGoodsInfo(vo);

                    //验证认证信息
                    verifyCertificationInfo();

                    //验证配送信息
                    verifyDeliveryInfo();

                    //获取价格
                    getTotalAmountInfo(true);
                }, e -> {
                    hideLoading();
                    showToast(e.getMessage());
                });
    }

    //获取价格信息
    private void getTotalAmountInfo(boolean loading) {
        String addrId = mChoiceAddress != null ? mChoiceAddress.getAddr_id() : null;
        // Callers that rebind silently, such as the coupon and address callbacks, pass false.
        if (loading) showLoading();

        RetrofitClient.getInstance().getApiService().getOrderSum(mode, addrId, getShippingParams(),
                0, 0, 0, 0, 0,
                0, "", "", 0)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    // Loading is hidden even when this call did not show it, which also closes the
                    // indicator left by the settlement load.
                    hideLoading();
                    // startPaymentPage takes the payable total from this object.
                    mOrderSumVO = vo;
                    //赋值数据
                    transformData(vo);

                    //验证地址
                    verifyNeedAddress();
                }, e -> {
                    hideLoading();
                    showToast(e.getMessage());
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * An address is needed only when at least one shop's chosen delivery is express. For example,
     * shops on pickup and express give true; shops all on pickup give false and hide the address
     * section. A shop with no chosen delivery does not count, so before any delivery response
     * arrives the result is false.
     */
    private void verifyNeedAddress() {
        boolean need = false;
        List<ShopCartVO> items = mShopListAdapter.getData();
        for (ShopCartVO item : items) {
            if (item.getChoiceDelivery()!=null && "express".equals(item.getChoiceDelivery().getLogistics_type())) {
                need = true;
            }
        }
        needAddress = need;
        mAddressLy.setVisibility(needAddress ? View.VISIBLE : View.GONE);
    }

    //展示使用
    private void transformData(OrderSumVO vo) {
        // Total discount is coupon plus voucher plus discount fee; for example 5 + 2 + 3 gives 10,
        // shown with a minus sign. Freight and discount rows are hidden when their value is zero
        // or less.
        TotalCartVO totalCartVO = vo.getTotal();
        double discount = totalCartVO.getTotalCoupon() + totalCartVO.getTotalVoucher() + totalCartVO.getTotal_discount_fee();
        mFreightSumTV.setText(PriceUtils.formatPriceWithSymbol(totalCartVO.getAllPostfee(), "+"));
        mFreightLy.setVisibility(totalCartVO.getAllPostfee() > 0 ? View.VISIBLE : View.GONE);
        mDiscountSumTV.setText(PriceUtils.formatPriceWithSymbol(discount, "-"));
        mDiscountLy.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        mSettlementNavAmountTV.setText(PriceUtils.formatPrice(totalCartVO.getAllPayment()));

        //赋值优惠
        List<ShopCartVO> items = mSettlementVO.getCartInfo().getResultCartData();
        // Each shop card is matched to its entry in the sum's shop list by shop id; a shop with no
        // matching entry keeps the count it already had.
        if (items != null && !items.isEmpty()) {
            for (ShopCartVO item : items) {
                List<TotalCartVO> goublist = totalCartVO.getShop();
                if (goublist != null && !goublist.isEmpty()) {
                    for (TotalCartVO cart : goublist) {
                        if (cart.getShop_id().equals(item.getShop_id())) {
                            item.setCartCount(cart);
                            break;
                        }
                    }
                }
            }
        }

        // The same list object from the settlement is passed back, so the new counts reach convert
        // on rebind.
        mShopListAdapter.setNewData(mSettlementVO.getCartInfo().getResultCartData());
    }

    //获取配送类型
    private String getShippingParams() {
        List<Shipping> shippingList = new ArrayList<>();
        List<ShopCartVO> items = mSettlementVO.getCartInfo().getResultCartData();
        if (items != null && !items.isEmpty()) {
            for (ShopCartVO item : items) {
                String shop_id = item.getShop_id();
                String shipping_type = null;
                if (!TextUtils.isEmpty(item.getShipping_type())) {
                    shipping_type = item.getShipping_type();
                } else {
                    DeliveryVO delivery = item.getChoiceDelivery();
                    shipping_type = delivery == null ? "express" : delivery.getLogistics_type();
                }
                shippingList.add(new Shipping(shop_id, shipping_type));
            }
        }
        return JsonHelper.parseObj2Json(shippingList);
    }

    //验证配送信息
    private void verifyDeliveryInfo() {
        if (mSettlementVO == null) return;

        List<ShopCartVO> items = mSettlementVO.getCartInfo().getResultCartData();
        for (ShopCartVO item : items) {
            String shopId = item.getShop_id();
            String addressId = mChoiceAddress == null ? null : mChoiceAddress.getAreaid();
            getDeliveryInfo(item, addressId);
        }
    }

    /**
     * Sorts the returned deliveries into the express and pickup slots, where a later entry of the
     * same type replaces an earlier one, and makes the first entry the choice whatever its type;
     * for example [pickup, express] selects pickup. An empty or null list leaves the shop
     * unchanged, and errors are only logged. This callback does not request a new order sum.
     */
    private void getDeliveryInfo(ShopCartVO vo, String areaId) {
        String shopId = vo.getShop_id();
        RetrofitClient.getInstance().getApiService().getDeliveryInfoByShopId(shopId, areaId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    if (items != null && !items.isEmpty()) {
                        for (DeliveryVO item : items) {
                            if ("express".equals(item.getLogistics_type())) {
                                vo.setExpressDelivery(item);
                            } else if ("pickup".equals(item.getLogistics_type())) {
                                vo.setPickupDelivery(item);
                            }
                        }
                        vo.setChoiceDelivery(items.get(0));
                    }

                    // Rebinding shows the delivery radio buttons, and the need-address check is
                    // redone because the chosen delivery may now be express.
                    mShopListAdapter.notifyDataSetChanged();
                    verifyNeedAddress();
                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }

    //验证认证信息
    private void verifyCertificationInfo() {
        if (mSettlementVO == null || !mSettlementVO.isOversea()) return;
        if (mChoiceAddress == null) return;

        RetrofitClient.getInstance().getApiService()
                .verifyCertification(mChoiceAddress.getName(), mChoiceAddress.getUser_id())
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verificationVO -> {
                    CertificationVO.DataRowBean bean = verificationVO.getDataRow();
                    if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                        isAuth = true;
                        authCardId = bean.getId();
                    } else {
                        showCertificationPopup(mChoiceAddress.getUser_id(), mChoiceAddress.getName());
                    }
                }, e -> {
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * The popup and its success listener are created once, but the user info is refreshed on every
     * call, so a changed address is certified under its new name.
     */
    private void showCertificationPopup(String userId, String userName) {
        if (certificationPopup == null) {
            certificationPopup = new CertificationPopup(getContext(), this);
            certificationPopup.setOnAuthSuccessListener(() -> {
                isAuth = true;
            });
        }
        certificationPopup.setUserInfo(userId, userName);
        certificationPopup.showPopupWindow();
    }

    //绑定商品
    private void bindGoodsInfo(SettlementVO vo) {
        if (vo == null) return;
        mContainerLy.setVisibility(View.VISIBLE);
        // setDeliveryAddress ignores null, so a settlement without a default keeps the current
        // address; one with a default replaces any address picked earlier, which also happens on a
        // reload after a quantity change.
        setDeliveryAddress(vo.getDefault_address());

        TotalCartVO cartVO = vo.getTotalCart();
        mGoodsSumTV.setText(String.format("共计%d件商品", cartVO.getNumber()));
        mAmountMoneyTV.setText(PriceUtils.formatPrice(cartVO.getTotalPrice()));

        //优惠券
        Map<String, List<DiscountCouponVO>> goublist = new HashMap<>();
        CouponListVO couponListvo = vo.getCouponlist();
        if (couponListvo != null) {
            CouponsVO couponsVO = couponListvo.getCoupons();
            if (couponsVO != null) {
                List<DiscountCouponVO> diyong = couponsVO.getDiyong();
                if (diyong != null && !diyong.isEmpty()) {
                    for (DiscountCouponVO item : diyong) {
                        String shopId = item.getShop_id();
                        // Creates the shop's list on first sight so coupons from both lists append
                        // into one list per shop.
                        if (goublist.get(shopId) == null) {
                            goublist.put(shopId, new ArrayList<>());
                        }
                        goublist.get(shopId).add(item);
                    }
                }

                List<DiscountCouponVO> youhui = couponsVO.getYouhui();
                if (youhui != null && !youhui.isEmpty()) {
                    for (DiscountCouponVO item : youhui) {
                        String shopId = item.getShop_id();
                        if (goublist.get(shopId) == null) {
                            goublist.put(shopId, new ArrayList<>());
                        }
                        goublist.get(shopId).add(item);
                    }
                }
            }
        }

        List<ShopCartVO> items = vo.getCartInfo().getResultCartData();
        // Assumes the settlement always has a non-null cart list.
        for (ShopCartVO item : items) {
            item.setShopCoupons(goublist.get(item.getShop_id()));
        }

        mShopListAdapter.setNewData(vo.getCartInfo().getResultCartData());
    }

    //联系商家
    private void contractMerchant(String mobile) {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打" + mobile);
        popup.setConfirmText("拨打");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackbarOnDeniedPermissionListener deniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                        .with(getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening)
                        .build();
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                //尝试拨打电话
                                AppUtil.makeSafePhoneCall(getContext(), mobile);
                            }
                        }, deniedPermissionListener))
                        .check();
            }
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Only the confirm button leaves the screen; cancelling keeps the checkout as it is.
     */
    private void confirmCancelSettlement() {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("介么多的折扣，您确定要错过吗？");
        popup.setConfirmText("忍痛拒绝");
        popup.setCancelText("我在瞅瞅");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        }, true);
        popup.showPopupWindow();
    }

    //优惠券弹框 | 更新页面优惠
    private void showCouponsListPopup(String id) {
        if (couponsUsePopup == null) {
            couponsUsePopup = new CouponsUsePopup(getContext(), this);
        }
        couponsUsePopup.setShopId(mode, id, 0, value -> {
            getTotalAmountInfo(false);
        });
        couponsUsePopup.showPopupWindow();
    }

    //展示开发票
    private void showMakeInvoicePopup() {
        if (makeInvoicePopup == null) {
            makeInvoicePopup = new MakeInvoicePopup(getContext());
            makeInvoicePopup.withConfirmClick(v -> {
                InvoiceVO invoiceVO = makeInvoicePopup.getInvoice();
                String invoiceType = invoiceVO.getInvoice_type();
                if ("notuse".equals(invoiceType)) {
                    mMakeInvoice.setText("不开发票");
                } else if ("normal".equals(invoiceType)) {
                    if ("individual".equals(invoiceVO.getInvoice_title())) {
                        mMakeInvoice.setText("明细（纸质）个人");
                    } else {
                        mMakeInvoice.setText(String.format("明细（纸质）%s", invoiceVO.getInvoice_content()));
                    }
                }

            });
        }
        makeInvoicePopup.showPopupWindow();
    }

    //地址
    private void setDeliveryAddress(AddressVO item) {
        if (item == null) return;
        mChoiceAddress = item;

        mNoAddressLy.setVisibility(View.GONE);
        mDeliveryNameTV.setText(item.getName());
        mDeliveryAddressTV.setText(String.format("%s %s", item.getArea(), item.getAddr()));
        mDeliveryMobileTV.setText(item.getMobile());
    }

    /**
     * The only button pops the fragment, because checkout cannot continue with invalid items.
     */
    private void showInvalidStorePopup() {
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("订单中存在库存不足，已下架或超出限购数量的商品，请返回查看");
        promptPopup.withKnownClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        promptPopup.showPopupWindow();
    }

    /**
     * Guards run in order: a needed address must be chosen, an oversea settlement must be
     * certified (and the popup reopens when there is an address), and both the settlement and the
     * sum must be loaded. Only then is one TradeSettlement built per shop and the Trade passed to
     * the payment fragment.
     */
    private void startPaymentPage() {
        if (mChoiceAddress == null && needAddress) {
            showToast("请选择收货地址");
            return;
        }
        if (mSettlementVO != null && mSettlementVO.isOversea() && !isAuth) {
            showToast("请完善实名认证信息");
            if (mChoiceAddress != null) {
                showCertificationPopup(mChoiceAddress.getUser_id(), mChoiceAddress.getName());
            }
            return;
        }
        if (mSettlementVO == null || mOrderSumVO == null) return;

        List<TradeSettlement> tradeSettlementList = new ArrayList<>();
        List<ShopCartVO> itemList = mSettlementVO.getCartInfo().getResultCartData();
        for (ShopCartVO shopCartVO : itemList) {
            TradeSettlement tradeSettlement = new TradeSettlement();
            tradeSettlement.setShopId(shopCartVO.getShop_id());
            tradeSettlement.setShopName(shopCartVO.getShop_name());
            // A shop whose shipping type was never set by the user is submitted with its chosen
            // delivery's logistics type, or express when no delivery is known.
            DeliveryVO choiceDelivery = shopCartVO.getChoiceDelivery();
            tradeSettlement.setShippingType(!TextUtils.isEmpty(shopCartVO.getShipping_type()) ? shopCartVO.getShipping_type()
                    : choiceDelivery == null ? "express" : choiceDelivery.getLogistics_type());
            // A shop whose remark was never typed gets null.
            tradeSettlement.setRemark(mOrderRemarkMap.get(shopCartVO.getShop_id()));
            tradeSettlementList.add(tradeSettlement);
        }

        Trade trade = new Trade();
        trade.setMode(mode);
        trade.setType(orderType);
        if (needAddress) {
            // Reached only when the first guard passed, so an address is present whenever it is
            // needed.
            trade.setAddressId(mChoiceAddress.getAddr_id());
        }
        // Minutes to milliseconds; for example 30 * 60 * 1000 = 1,800,000.
        trade.setTimeout(mSettlementVO.getCancel_time() * 60 * 1000);
        trade.setTradeSettlementList(tradeSettlementList);
        // The payable total comes from the latest order sum, not from the settlement's total.
        trade.setTotalAmount(mOrderSumVO.getTotal().getAllPayment());
        trade.setPaymentType(mSettlementVO.getPayType().getPay_type());
        trade.setMd5_cart_info(mSettlementVO.getMd5_cart_info());
        trade.setCardId(authCardId);
        InvoiceVO makeInvoiceInfo = getMakeInvoiceInfo();
        trade.setMakeInvoiceType(makeInvoiceInfo.getInvoice_type());
        trade.setInvoice(makeInvoiceInfo.getInvoice_vat());
        start(YJGPaymentFragment.newInstance(trade));
    }

    /**
     * Until the invoice popup has been opened, the settlement's own invoice is used; after that
     * the popup's current selection is used, even if it was never confirmed.
     */
    private InvoiceVO getMakeInvoiceInfo() {
        if (makeInvoicePopup == null) {
            return mSettlementVO.getInvoice();
        } else {
            return makeInvoicePopup.getInvoice();
        }
    }

    /**
     * Binds one card per shop; the inner goods list, the delivery radios and the remark field are
     * rebuilt on each bind.
     */
    class ShopListAdapter extends BaseQuickAdapter<ShopCartVO, BaseViewHolderExt> {

        public ShopListAdapter(List<ShopCartVO> data) {
            super(R.layout.fragment_checkout_shop_item, data);
        }

        /**
         * The checked-change listener is set before group.check, so the check in this same bind
         * fires it and sets the label and address visibility. isPressed is true only for a user
         * tap, so a programmatic check never re-requests the sum. The choice is compared by
         * identity: with no express delivery and no choice (null == null) express is checked,
         * while a null choice next to a real express delivery checks the pickup radio.
         */
        @Override
        protected void convert(BaseViewHolderExt helper, ShopCartVO item) {
            RadioGroup group = helper.getView(R.id.rg_delivery_choice);
            group.setOnCheckedChangeListener((g, index) -> {
                RadioButton button = helper.getView(index);
                switch (index) {
                    case R.id.rb_delivery_express:
                        if (button.isPressed()) {
                            choiceDeliveryType(item, item.getExpressDelivery());
                        }
                        // setGone shows the view when the flag is true, so express hides the
                        // pickup address block and pickup shows it.
                        helper.setGone(R.id.ly_shop_address, false);
                        break;
                    case R.id.rb_delivery_freedom:
                        if (button.isPressed()) {
                            choiceDeliveryType(item, item.getPickupDelivery());
                        }
                        helper.setGone(R.id.ly_shop_address, true);
                        break;
                }
                // The express label mirrors whichever radio is now checked.
                helper.setText(R.id.tv_express, button.getText());
            });
            group.check(item.getChoiceDelivery() == item.getExpressDelivery() ? R.id.rb_delivery_express : R.id.rb_delivery_freedom);

            TotalCartVO totalCartVO = item.getCartCount();
            // Assumes each shop has at least one item and that a count has already been set by
            // transformData.
            PreSaleVO vo = item.getItems().get(0).getPreshellDetail();

            int drawable = item.isExpands() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
            String discountText = null;
            // A positive saved amount takes priority; otherwise the card shows the coupon count,
            // for example "2张可用" for two coupons, or "无可用" when the shop has no coupon list.
            if (totalCartVO.getDiscountSum() > 0) {
                discountText = String.format("已优惠 %s 元", PriceUtils.formatPrice(totalCartVO.getDiscountSum(), false));
            } else {
                discountText = item.getShopCoupons() != null ? String.format("%d张可用", item.getShopCoupons().size()) : "无可用";
            }

            helper.setTextDrawable(R.id.tv_shop_name, item.getShopLabelImageRes(), 3)
                    .setTextDrawable(R.id.tv_expanded, item.getItems().size() == 1 ? 0 : drawable, 1)
                    .setText(R.id.tv_shop_name, item.getShop_name())
                    .setGone(R.id.rb_delivery_express, item.getExpressDelivery() != null)
                    .setGone(R.id.rb_delivery_freedom, item.getPickupDelivery() != null)
                    .setText(R.id.tv_expanded, getGoodsCountInfoWithLabel(item))
                    .setText(R.id.tv_choice_coupons, discountText)
                    .setText(R.id.tv_discount, PriceUtils.formatPriceWithSymbol(totalCartVO.getDiscount_fee(), "-"))
                    .setGone(R.id.ly_discount, StringUtil.parseFloat(String.valueOf(totalCartVO.getDiscount_fee())) > 0)
                    .setText(R.id.tv_shop_express_sum, String.format("（含运费%s）", PriceUtils.formatPrice(totalCartVO.getPost_fee())))
                    .setGone(R.id.tv_shop_express_sum, StringUtil.parseFloat(String.valueOf(totalCartVO.getPost_fee())) > 0)
                    .setText(R.id.tv_shop_money_sum, PriceUtils.formatPrice(totalCartVO.getPayment()))
                    .setText(R.id.tv_pre_seal_delivery_time, vo == null ?
                            "" : String.format("预计发货时间：%s-%s", vo.getDelivery_start_date(), vo.getDelivery_end_date()))
                    .setGone(R.id.tv_pre_seal_delivery_time, vo != null)
                    .addOnClickListener(R.id.tv_expanded, R.id.tv_choice_coupons, R.id.tv_shop_contract);

            // Pickup details are filled only when the shop has a pickup delivery.
            DeliveryVO pickupDelivery = item.getPickupDelivery();
            if (pickupDelivery != null) {
                helper.setText(R.id.tv_shop_address, pickupDelivery.getPickup_address())
                        .setText(R.id.tv_business_hours, String.format("营业时间：%s-%s", pickupDelivery.getPickup_start_time(), pickupDelivery.getPickup_end_time()))
                        .setText(R.id.tv_shop_contract, pickupDelivery.getPickup_phone())
                        .setOnClickListener(R.id.tv_shop_contract, v -> {
                            if (pickupDelivery != null) {
                                AppUtil.makeCallPhoneDial(getContext(), pickupDelivery.getPickup_phone());
                            }
                        });
            }

            // The current watcher is stored as a tag under the field's own id so the next bind of
            // this recycled view can find it and detach it.
            EditText etRemark = helper.getView(R.id.et_remark);
            Object oldWatcher = etRemark.getTag(R.id.et_remark);
            if (oldWatcher instanceof TextWatcher) {
                etRemark.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // setText with null clears the field for a shop that has no remark yet.
            etRemark.setText(mOrderRemarkMap.get(item.getShop_id()));
            // The watcher from an earlier bind is removed before setText, so only the current
            // shop's watcher stores the remark.
            TextWatcher remarkWatcher = new OnSimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // Remarks are stored trimmed, for example "  gift  " becomes "gift"; clearing
                    // the field stores an empty string rather than removing the entry.
                    mOrderRemarkMap.put(item.getShop_id(), s.toString().trim());
                }
            };
            etRemark.addTextChangedListener(remarkWatcher);
            etRemark.setTag(R.id.et_remark, remarkWatcher);

            // Collapsed cards show a one-item view of the shop's goods list.
            List<GoodsVO> data = item.isExpands() ? item.getItems() : item.getItems().subList(0, 1);
            GoodsListAdapter adapter = new GoodsListAdapter(data);
            RecyclerView rvGoodsList = helper.getView(R.id.rv_goods_list);
            rvGoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
            // Recycled RecyclerViews keep their decorations, so the divider is added only once to
            // avoid stacking.
            if (rvGoodsList.getItemDecorationCount() == 0) {
                rvGoodsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_1_half)
                        .colorResId(R.color.color_e8e8e8)
                        .build());
            }
            rvGoodsList.setAdapter(adapter);

        }

        /**
         * Records the user's pick as the explicit shipping type, which then takes priority in
         * getShippingParams and on submit, and requests a new sum with loading shown. It is only
         * reached from a radio that is visible, and a radio is visible only when its delivery
         * exists.
         */
        private boolean choiceDeliveryType(ShopCartVO item, DeliveryVO delivery) {
            item.setShipping_type(delivery.getLogistics_type());
            item.setChoiceDelivery(delivery);
            getTotalAmountInfo(true);
            return false;
        }

        /**
         * Builds the label from a prefix, the item count in red, and a suffix. For example, three
         * items collapsed give "查看所有" + "3" + "件商品", and one item gives "共计1件商品".
         */
        private CharSequence getGoodsCountInfoWithLabel(ShopCartVO item) {
            int goodsCount = item.getItems().size();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String count = String.valueOf(goodsCount);
            ssb.append(goodsCount == 1 ? "共计" : item.isExpands() ? "收起所有" : "查看所有")
                    .append(SpanBuilder.Builder(count).drawTextColor(getResources().getColor(R.color.color_ff101b)).build())
                    .append("件商品");
            return ssb;
        }
    }

    /**
     * Binds one goods row; promotion labels show only when non-empty, and the limit label shows
     * only for limits from 1 to 99. Items without presale details show a fixed quantity, while
     * presale items show the buy widget.
     */
    class GoodsListAdapter extends BaseQuickAdapter<GoodsVO, BaseViewHolderExt> {

        public GoodsListAdapter(List<GoodsVO> data) {
            super(R.layout.fragment_checkout_goods_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsVO item) {
            String promotions_special = item.getPromotionSpecial();
            String promotions_offer = item.getPromotionOffer();
            String promotions_integral = item.getPromotionIntegral();
            String promotions_preference = item.getPromotionPreference();

            helper.loadImage(R.id.iv_goods_picture, getContext(), item.getImage_default_id())
                    .setTextFormatPrice(R.id.tv_price, item.getPrice().getPrice())
                    .setTextFormatPriceStrickout(R.id.tv_price2, item.getPrice().getMkt_price())
                    .setVisible(R.id.tv_price2, item.isActiveGoods())
                    .setText(R.id.tv_goods_title, item.getTitle())
                    .setText(R.id.tv_standards, item.getSpec_info())
                    .setGone(R.id.tv_promotions_special, !TextUtils.isEmpty(promotions_special))
                    .setText(R.id.tv_promotions_special, promotions_special)
                    .setGone(R.id.tv_promotions_offer, !TextUtils.isEmpty(promotions_offer))
                    .setText(R.id.tv_promotions_offer, promotions_offer)
                    .setGone(R.id.tv_promotions_integral, !TextUtils.isEmpty(promotions_integral))
                    .setText(R.id.tv_promotions_integral, promotions_integral)
                    .setGone(R.id.tv_promotions_preference, !TextUtils.isEmpty(promotions_preference))
                    .setText(R.id.tv_promotions_preference, promotions_preference)
                    .setText(R.id.tv_count, String.format("x%d", item.getQuantity()))
                    .setText(R.id.tv_limit, String.format("限购%d件", item.getLimitCount()))
                    .setVisible(R.id.tv_limit, item.getLimitCount() > 0 && item.getLimitCount() <= 99)
                    .setGone(R.id.tv_count, item.getPreshellDetail() == null)
                    .setGone(R.id.ly_buy_widget, item.getPreshellDetail() != null)
            ;
            BuyWidget buyWidget = helper.getView(R.id.ly_buy_widget);
            // The listener is cleared before the limits and current number are set and reattached
            // afterwards, so those set calls run with no listener attached.
            buyWidget.setOnChangeValueListener(null);
            // The inventory is the purchase limit when positive, otherwise the stock, and the
            // maximum is always the stock. For example, limit 5 and stock 20 give inventory 5 and
            // maximum 20, and the two warnings report which bound was hit.
            buyWidget.setInventory(item.getLimitCount() > 0 ? item.getLimitCount() : item.getStore());
            buyWidget.setBuyMax(item.getStore());
            buyWidget.setCurrentNumber(item.getQuantity());
            buyWidget.setOnChangeValueListener((view, newValue) -> {
                updateGoodsCount(item, newValue);
            });
            buyWidget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
                @Override
                public void onWarningForInventory(int count) {
                    super.onWarningForInventory(count);
                    showToast("不能购买更多了");
                }

                @Override
                public void onWarningForBuyMax(int count) {
                    super.onWarningForBuyMax(count);
                    showToast("此商品库存不足");
                }
            });
        }

        /*
       | 修改数量
       | 重新请求页面
        */
        private void updateGoodsCount(GoodsVO vo, int newValue) {
            CheckoutFragment.this.showLoading();
            List<ShopcartGoodsBean> params = new ArrayList<>();
            params.add(new ShopcartGoodsBean(vo.getCart_id(), true, newValue));
            String json = JsonHelper.parseObj2Json(params);
            Timber.d("Params: %s", json);
            RetrofitClient.getInstance().getApiService().updateCartGoods("fastbuy", json)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(s -> {
                        hideLoading();
                        vo.setQuantity(newValue);
                        getSettlementWithCheckStore(cartIds);
                    }, throwable -> {
                        hideLoading();
                        Run.alert(getContext(), throwable.getMessage());
                        mShopListAdapter.notifyDataSetChanged();
                    });
        }
    }
}

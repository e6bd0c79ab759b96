/*
 * Controls the bottom purchase bar of a goods-detail screen: home, shop service, cart, add-to-cart
 * and buy-now controls, plus a presale countdown banner and a sold-out overlay. The host must call
 * `setFragment` and `setGoodsDetail` before any click, because the click handlers dereference
 * both. `setGoodsDetail` drives `updateState`, which sets visibility from the goods type and
 * stock. `setActiveInfo` then overrides those settings for presale goods and calls itself again
 * when each countdown finishes. One shared click listener routes every button to its action;
 * actions that add to the cart or buy first pass through the account helper's login check.
 */
package com.obvario.ecstore.widget.business;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.timber.TimerWidget;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 商品详情界面底部购买框
 *
 */
public class BuyNavView extends FrameLayout {
    /**
     * Host screen used for login checks, popping back to home fragments and the call-permission
     * request with its snackbar.
     */
    BaseFragment mFragment;
    BadgeValueTextView mCartBadgeTV;
    StateButton mAddCartBtn;
    StateButton mBuyNowBtn;

    View mActiveLy;
    TextView mActiveStateTV;
    TimerWidget mActiveTimerLy;
    View mShopCartLy;
    View mServiceLy;
    View mSoldOutLy;

    /**
     * Detail of the displayed goods. It must be non-null before `updateState` or any click handler
     * runs.
     */
    GoodsDetail mGoodsDetail;

    OnUpdateStandards mUpdateStandards;
    ImageView mHomeIV;


    public BuyNavView(Context context) {
        this(context, null);
    }

    public BuyNavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_buying, this);

        // `onClickListener` is a field initializer, so it is already assigned when this
        // constructor body runs.
        findViewById(R.id.ly_home).setOnClickListener(onClickListener);
        mSoldOutLy = findViewById(R.id.btn_sold_out);
        mServiceLy = findViewById(R.id.ly_service);
        mServiceLy.setOnClickListener(onClickListener);

        mShopCartLy = findViewById(R.id.ly_cart);
        mShopCartLy.setOnClickListener(onClickListener);
        mCartBadgeTV = findViewById(R.id.tv_cart_badge);

        mAddCartBtn = findViewById(R.id.btn_add_cart);
        mAddCartBtn.setOnClickListener(onClickListener);
        mBuyNowBtn = findViewById(R.id.btn_buying_now);
        mBuyNowBtn.setOnClickListener(onClickListener);

        mActiveLy = findViewById(R.id.ly_active);
        mActiveStateTV = findViewById(R.id.tv_active_state);
        mActiveTimerLy = findViewById(R.id.ly_active_timer);

        // The cart badge shows the cart count only as it stands when the view is constructed.
        mCartBadgeTV.setText(String.valueOf(AccountHelper.getInstance().getShopcart().getCount()));

        mHomeIV = findViewById(R.id.iv_home);
    }

    /**
     * 隶属的界面
     */
    public void setFragment(BaseFragment baseFragment) {
        mFragment = baseFragment;
    }

    /**
     * 当前的商品详情
     */
    public void setGoodsDetail(GoodsDetail goodsDetail) {
        mGoodsDetail = goodsDetail;
        // Each new detail reapplies all visibility rules from scratch.
        updateState();
    }

    /**
     * 规格更新回调
     */
    public void setUpdateStandards(OnUpdateStandards update) {
        mUpdateStandards = update;
    }
    /**
     * 更新UI
     */
    private void updateState() {
        // A service item hides both cart controls; a rush item replaces buy-now with the activity
        // banner. With a null detail, `getGoodsType` falls back to the normal type, but the stock
        // check below still dereferences `mGoodsDetail`.
        final int goodsType = getGoodsType();

        mShopCartLy.setVisibility(GoodsDetail.ItemBean.TYPE_SERVICE == goodsType ? GONE : VISIBLE);
        mAddCartBtn.setVisibility(GoodsDetail.ItemBean.TYPE_SERVICE == goodsType ? GONE : VISIBLE);

        mBuyNowBtn.setVisibility(GoodsDetail.ItemBean.TYPE_RUSH == goodsType ? GONE : VISIBLE);
        mActiveLy.setVisibility(GoodsDetail.ItemBean.TYPE_RUSH == goodsType ? VISIBLE : GONE);
        // Presale data, when present, overrides the visibilities just set.
        setActiveInfo(mGoodsDetail);

        // Only a real stock of exactly 0 shows the sold-out overlay.
        final boolean soldOutState = mGoodsDetail.getItem().getRealStore() == 0;
        mSoldOutLy.setVisibility(soldOutState ? VISIBLE : GONE);
    }

    private void setActiveInfo(GoodsDetail goodsDetail) {
        final PreSaleVO preSaleVO = goodsDetail.getPreshellDetail();
        // Without presale data, nothing here changes, and the type-based visibilities stay as set.
        if (preSaleVO != null) {
            // Presale start and end times are in seconds and become milliseconds; the getters
            // return long, so large second counts do not overflow int.
            final long startTime = preSaleVO.getStart_time() * 1000;
            final long endTime = preSaleVO.getEnd_time() * 1000;
            final long currentTimeMillis = System.currentTimeMillis();

            // Three phases follow from the current time. Before the start time, the banner counts
            // down to the start. Within the window, buy-now is shown and the banner is hidden.
            // After the end time, the banner shows a greyed ended state. The end time itself still
            // counts as active, because `isEnd` uses a strict comparison.
            boolean isStart = (currentTimeMillis >= startTime);
            boolean isEnd = (currentTimeMillis > endTime);


            //秒杀
            mShopCartLy.setVisibility(GONE);
            mAddCartBtn.setVisibility(GONE);
            mBuyNowBtn.setVisibility(isStart && !isEnd ? VISIBLE : GONE);
            mActiveLy.setVisibility(isStart && !isEnd ? GONE : VISIBLE);
            if (isEnd) {
                //结束了
                mActiveStateTV.setText("活动已结束");
                mActiveLy.setBackgroundResource(R.color.color_b1b1b1);
                mActiveTimerLy.setVisibility(GONE);
            } else if (isStart) {
                // The remaining time decides whether a day field is shown. For example, 90,000,000
                // ms exceeds 86,400,000 ms (one day), so days are displayed; 3,600,000 ms shows
                // only hours, minutes and seconds.
                final long time = endTime - currentTimeMillis;
                //正在进行中
                mActiveStateTV.setText("距结束还有");
                mActiveTimerLy.start(time);
                mActiveTimerLy.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(time > 24 * 60 * 60 * 1000)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                // When the countdown to the end finishes, rerunning this method with the current
                // time moves the bar into the ended state.
                mActiveTimerLy.setOnCountdownEndListener(timerWidget -> {
                    Timber.i("活动结束了");
                    setActiveInfo(mGoodsDetail);
                });
            } else {
                final long time = startTime - currentTimeMillis;
                //距开始还有
                mActiveStateTV.setText("距开始还有");
                mActiveTimerLy.start(time);
                mActiveTimerLy.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(time > 24 * 60 * 60 * 1000)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());

                // When the countdown to the start finishes, rerunning this method switches the bar
                // into the in-progress phase and starts the countdown to the end.
                mActiveTimerLy.setOnCountdownEndListener(timerWidget -> {
                    Timber.i("活动开始了");
                    setActiveInfo(mGoodsDetail);
                });

            }
        }
    }

    /**
     * 当前商品的类型
     */
    private int getGoodsType() {
        int result = GoodsDetail.ItemBean.TYPE_NORMAL;
        // With no detail set, the type defaults to normal.
        if (mGoodsDetail != null) {
            result = mGoodsDetail.getItem().getGoodsType();
        }
        return result;
    }


    /**
     * 拨打店铺电话
     */
    private void doCallService() {
        // Requires both `mGoodsDetail` and its shop. Only a non-empty phone number leads to the
        // confirmation popup.
        final String phone = mGoodsDetail.getShop().getMobile();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.alert(getContext(), "");
        } else {
            PromptPopup promptPopup = new PromptPopup(getContext());
            promptPopup.setContent("是否拨打" + phone);
            promptPopup.setConfirmText("拨打");
            promptPopup.withConfirmClick(view -> {
                // The snackbar is anchored to the host fragment's view and offers a button that
                // opens the app settings when the permission is denied.
                SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                        .with(mFragment.getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening)
                        .build();
                // The phone call is placed only after the user confirms the popup and the
                // permission listener reports `CALL_PHONE` as granted.
                Dexter.withActivity(mFragment.getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), phone);
                            }
                        }, snackbarOnDeniedPermissionListener))
                        .check();
            }, true);
            promptPopup.showPopupWindow();
        }
    }

    private void doGoCart() {

    }

    private void doGoHome() {
        // Supermarket goods return to the supermarket home tab; all other goods return to the main
        // mall home tab. In each case the fragment stack is popped first, and then a tab-change
        // event selecting that page's home index is posted on the default EventBus.
        if (getGoodsType() == GoodsDetail.ItemBean.TYPE_MARKETS) {
            //返回超市主页
            mFragment.popTo(CmsFormatFragment.class, false);
            EventBus.getDefault().post(new TabBarEvent()
                    .setPageType(TabBarEvent.PAGE_MARKETS)
                    .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                    .setIndex(CmsFormatFragment.TAB_INDEX_HOME));
        } else {
            //返回商城主页
            mFragment.popTo(MainFragment.class, false);
            EventBus.getDefault().post(new TabBarEvent()
                    .setPageType(TabBarEvent.PAGE_HOME)
                    .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                    .setIndex(MainFragment.TAB_INDEX_HOME));
        }
    }

    /**
     * 添加商品到购物车
     */
    private void addGoodsToCart(boolean buyNow) {
       // The callback is handed to `AccountHelper.doLoginIfNeed` with the host fragment, and that
       // helper decides when it runs. Goods with standards go through the standards popup; other
       // goods use the default SKU with a quantity of 1. `buyNow` is carried through unchanged in
       // both cases.
       AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {
           if (mGoodsDetail.getItem().hasStandardsInfo()) {//有选择规格
               showStandardPopup(buyNow, true);
           } else {//没有
               doAddGoodsToCart(buyNow, mGoodsDetail.getItem().getDefault_sku_id(), 1);
           }
       });
    }

    public void showStandardPopup(boolean buyNow, boolean fullScreen) {
        //TODO 處理規格選框
    }

    /**
     * 真正添加到购物车
     */
    private void doAddGoodsToCart(boolean buyNow, String skuId, int number) {

    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Add-to-cart and buy-now share one path and differ only in the `buyNow` flag. A view
            // id not listed here is ignored.
            switch (v.getId()) {
                case R.id.btn_add_cart:
                    addGoodsToCart(false);
                    break;
                case R.id.btn_buying_now:
                    addGoodsToCart(true);
                    break;
                case R.id.ly_service:
                    doCallService();
                    break;
                case R.id.ly_cart:
                    doGoCart();
                    break;
                case R.id.ly_home:
                    doGoHome();
                    break;
            }
        }
    };

    /**
     * Callback stored by `setUpdateStandards`; it receives a hint text for the standards
     * selection.
     */
    public interface OnUpdateStandards {
        void onUpdateStandards(String hint);
    }
}

/*
 * Bottom popup for an arrival-shop screen with three entries: message center, customer-service
 * contact and store qualifications. Construction wires one shared click listener and immediately
 * starts two requests. One fills the unread-message badge. The other collects the shop's phone
 * numbers and service group id into connectBeans, which the contact entry reads later. Every click
 * runs its action and then dismisses the popup, but the request-driven actions keep running
 * because their subscriptions are bound to the host fragment, not to the popup; calling a number
 * goes through a confirm prompt and a CALL_PHONE permission check.
 */
package com.obvario.ecstore.popup;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.bean.MsgCountBean;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.platform.goods.bean.ConnectBean;
import com.obvario.ecstore.platform.goods.view.ConnectPop;
import com.obvario.ecstore.service.shopdetails.bean.ServiceShopInfoBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.fragment.ServiceShopQualificationsFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class ArrivalShopNavPopup extends BasePopupWindow {

    /**
     * Host fragment used for navigation, for binding requests to its lifecycle, and as the
     * Activity and view source for the permission check.
     */
    BaseFragment mFragment;
    /**
     * Store id sent to both the store-home request and the qualification request.
     */
    String mShopId;
    View mMessageLy;
    View mCustomerServiceLy;
    View mStoreQualification;
    BadgeValueTextView mMessageBadgeTV;

    /**
     * First shop phone, kept apart from the list because the contact entry dials it directly when
     * it is the only contact entry.
     */
    private String telPhone1;

    public ArrivalShopNavPopup(Context context, BaseFragment fragment, String shopId) {
        super(context);
        // Tapping outside closes the popup; the transparent background leaves the screen behind it
        // undimmed.
        setOutSideDismiss(true);
        setOutSideTouchable(true);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM);

        mFragment = fragment;
        mShopId = shopId;

        // initView must run after mFragment and mShopId are set, since the requests it starts read
        // both; mListener is already built because field initializers run before the constructor
        // body.
        initView();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_arrival_shop_nav);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales from zero to full size on both axes; the pivot type 1 is relative to the popup
        // itself, at 0.8 of its width and at its top edge, so it grows out of a point near the top
        // right.
        return SimpleAnimationUtils.getScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.8F, 1, 0.0F);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverse of the show animation, shrinking back toward the same pivot.
        return SimpleAnimationUtils.getScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.8F, 1, 0.0F);
    }

    private void initView() {
        mMessageLy = findViewById(R.id.ly_message);
        // All three entries share mListener, which picks the action by view id.
        mMessageLy.setOnClickListener(mListener);
        mCustomerServiceLy = findViewById(R.id.ly_customer_service);
        mCustomerServiceLy.setOnClickListener(mListener);
        mStoreQualification = findViewById(R.id.ly_store_qualification);
        mStoreQualification.setOnClickListener(mListener);

        mMessageBadgeTV = (BadgeValueTextView) findViewById(R.id.tv_message_badge);

        // Both requests are asynchronous, so the badge and the contact list fill in only after
        // their responses arrive.
        getMsgCount();
        getShopInfo();
    }

    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_message:
                    doGoMessageCenter();
                    break;
                case R.id.ly_customer_service:
                    doContactCustomerService();
                    break;
                case R.id.ly_store_qualification:
                    doStoreQualification();
                    break;
            }
            // Runs after any tapped entry, so the popup closes whichever action was chosen,
            // including ones that continue in the background.
            dismiss();
        }
    };

    /**
     * 获取消息中心总数
     */
    private void getMsgCount() {

        Map<String, Object> map = new HashMap<>();
        map.put("modeType", 1);
        RetrofitClient.getInstance().getNewApiService().getMsgSummary(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new Consumer<MsgCountBean>() {
                    @Override
                    public void accept(MsgCountBean bean) throws Exception {
                        // A count of zero or less leaves the badge text untouched; a positive
                        // count is written as digits and then overwritten with "99+" above 99, so
                        // 42 shows "42" and 150 shows "99+".
                        if (bean.getUnReadMsgCount() > 0) {
                            mMessageBadgeTV.setText(bean.getUnReadMsgCount() + "");
                            if (bean.getUnReadMsgCount() > 99) {
                                mMessageBadgeTV.setText("99+");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the shared loading dialog is closed and the error logged; the
                        // badge keeps its previous text.
                        DialogUtil.dismissYJGLoadingDialog();
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    /**
     * 获取联系电话
     */
    private List<ConnectBean> connectBeans = new ArrayList<>();

    /**
     * Fills connectBeans from the store-home response in a fixed order: phone 1, phone 2 and phone
     * 3, each as a number with an empty group id, then the service group id with an empty number.
     * Empty values are skipped, so the list ends with zero to four entries.
     */
    private void getShopInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);

        // The subscription is disposed when the host fragment's view is destroyed, so a late
        // response does not touch connectBeans.
        RetrofitClient.getInstance().getNewApiService().getStoreHome(params)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShopDetailBean>() {
                    @Override
                    public void accept(ShopDetailBean bean) throws Exception {
                        if (bean.getData() != null) {
                            // telPhone1 is stored even when empty, so doContactCustomerService can
                            // tell whether a lone list entry is this number.
                            telPhone1 = bean.getData().getTelPhone1();
                            if (!TextUtils.isEmpty(telPhone1)) {
                                connectBeans.add(new ConnectBean(telPhone1, ""));
                            }
                            String telPhone2 = bean.getData().getTelPhone2();
                            if (!TextUtils.isEmpty(telPhone2)) {
                                connectBeans.add(new ConnectBean(telPhone2, ""));
                            }
                            String telPhone3 = bean.getData().getTelPhone3();
                            if (!TextUtils.isEmpty(telPhone3)) {
                                connectBeans.add(new ConnectBean(telPhone3, ""));
                            }
                            String csTekGroupId = bean.getData().getCsTekGroupId();
                            if (!TextUtils.isEmpty(csTekGroupId)) {
                                connectBeans.add(new ConnectBean("", csTekGroupId));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, which leaves connectBeans empty so the contact entry
                    // shows nothing.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * 消息中心
     */
    private void doGoMessageCenter() {
        // Requires login first; the message center is pushed onto the host fragment only when
        // doLoginIfNeed invokes the callback.
        AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> mFragment.start(new MessageCenterFragment()));
    }


    /**
     * 联系客服
     */
    private void doContactCustomerService() {
        // 电话
        if (connectBeans.size() == 1 && !TextUtils.isEmpty(telPhone1)) {
            // Exactly one entry, and it is phone 1: dial it directly. More than one entry: open
            // the ConnectPop chooser. Zero entries (response not yet arrived or failed), or a lone
            // entry that is phone 2, phone 3 or only the group id, match neither branch, so
            // nothing is shown.
            doContractMerchant(telPhone1);
        } else if (connectBeans.size() > 1) {
            // The chooser receives the same list instance that the store-home request filled.
            ConnectPop popup = new ConnectPop(mFragment);
            popup.setData(connectBeans);
            popup.showPopupWindow();
        }
    }

    /**
     * 门店资质
     */
    private void doStoreQualification() {
        // The store id is sent as a raw text/plain request body rather than as a map of fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), mShopId);
        RetrofitClient.getInstance().getNewApiService().getShopInfo(body)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServiceShopInfoBean>() {
                    @Override
                    public void accept(ServiceShopInfoBean bean) throws Exception {
                        // images holds the file URLs in the order the response lists them.
                        final ArrayList<String> images = new ArrayList<>();
                        // Any exception while reading the response, such as a null data object, is
                        // caught. images then stays empty or partly filled, and the qualifications
                        // page still opens with whatever was collected.
                        try {
                            if (bean.getData().getListObj() != null && !bean.getData().getListObj().isEmpty()) {
                                for (ServiceShopInfoBean.DataBean.Item item : bean.getData().getListObj()) {
                                    images.add(item.getFileUrl());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opens even when no images were found, in which case the page receives an
                        // empty list.
                        mFragment.start(ServiceShopQualificationsFragment.getInstance(images));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure nothing is opened; the error is only logged.
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    /**
     * 电话联系
     */
    protected void doContractMerchant(final String mobile) {
        // An empty or null number returns before any prompt appears.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }

        PromptPopup popup = new PromptPopup(getContext());
        // The prompt shows the number so the user confirms exactly what will be dialed.
        popup.setContent("是否拨打" + mobile);
        popup.setConfirmText("确定");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A denial shows a snackbar on the host fragment's view, with a button that opens
                // the app settings.
                final SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder //
                        .with(mFragment.getView(), "权限被拒绝，请授权后使用") //
                        .withOpenSettingsButton(R.string.str_opening) //
                        .build();
                // Dexter checks CALL_PHONE against the fragment's Activity. The composite listener
                // passes the result to both listeners: a grant dials through
                // AppUtil.makeSafePhoneCall, and a denial triggers the snackbar.
                Dexter.withActivity(mFragment.getActivity()) //
                        .withPermission(Manifest.permission.CALL_PHONE) //
                        .withListener(new CompositePermissionListener( //
                                new BasePermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        super.onPermissionGranted(response);
                                        AppUtil.makeSafePhoneCall(getContext(), mobile);
                                    }
                                }, snackbarOnDeniedPermissionListener //
                        )).check();
            }
        }, true);

        popup.showPopupWindow();
    }

}

/*
 * Runs the screen for topping up a member card: the user picks an amount, picks a payment channel
 * and enters or picks a phone number, then pays through PaymentHelper. On lazy init it wires the
 * views and starts the requests for the signed-in user's member info, the amount list and the
 * payment channels. Member lookups set the shared isVip flag, and each amount or channel tap sets
 * one of the two selection fields. verifyRechargeEnable combines these three into the recharge
 * button's enabled state. EventBus PayEvent callbacks report the payment result and refresh the
 * balance.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.order.platform.bean2.PayGatewayListBean;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.bean.RechargeAmountBean;
import com.obvario.ecstore.pay.model.PayGatewayInfo;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import timber.log.Timber;

public class CardRechargeFragment extends BaseFragment implements View.OnClickListener {

    RecyclerView mRechargeAmountRV;
    RecyclerView mRechargeChannelRV;

    RechargeAmountItemAdapter mRechargeAmountItemAdapter;
    RechargeChannelItemAdapter mRechargeChannelItemAdapter;
    @BindView(R.id.recharge_btn)
    StateButton mRechargeBtn;
    @BindView(R.id.user_mobile)
    SeaEditText userMobile;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.iv_goback)
    ImageView ivGoBack;
    @BindView(R.id.select_contact)
    ImageView selectContact;

    List<PayGatewayListBean.CommonPayGatewayList> paymentChannelVOList;
    /**
     * Set only by a tap on the channel list and stays null until then; replacing the channel list
     * does not clear it.
     */
    PaymentChannelVO choicePaymentChannelVO;
    RechargeAmountBean choiceRechargeAmount;
    /**
     * True only after a member lookup returns data; every edit of the mobile field and every
     * lookup without data set it back to false.
     */
    boolean isVip;

    /**
     * Request code handed to EasyPermissions when asking for the contacts permission.
     */
    private static final int CONTACT_PERMISSION=10011;

    /**
     * Matched in onActivityResult so that only the contact picker's result is handled.
     */
    private static final int PICK_CONTACT_REQUEST_CODE=10012;

    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white).init();
        // EventBus throws if the same subscriber registers twice, so the check protects a second
        // lazy init.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRechargeBtn.setOnClickListener(this);
        ivGoBack.setOnClickListener(this);
        selectContact.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);
        findViewById(R.id.tv_withdrawal_details).setOnClickListener(this);
        findViewById(R.id.tv_recharge_bill).setOnClickListener(this);
        mRechargeAmountItemAdapter = new RechargeAmountItemAdapter(null);
        // Keeps a single selection: every flag is cleared before the tapped item is set, and the
        // list is redrawn only when the choice changed; a tap on the chosen item still reassigns
        // it and rechecks the button.
        mRechargeAmountItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                RechargeAmountBean rechargeAmountBean = mRechargeAmountItemAdapter.getItem(position);
                if (!rechargeAmountBean.isChoice()) {
                    for (RechargeAmountBean amountBean : mRechargeAmountItemAdapter.getData()) {
                        amountBean.setChoice(false);
                    }
                    rechargeAmountBean.setChoice(true);
                    mRechargeAmountItemAdapter.notifyDataSetChanged();
                }
                choiceRechargeAmount = rechargeAmountBean;
                verifyRechargeEnable();
            }
        });
        mRechargeAmountRV = (RecyclerView) findViewById(R.id.rv_recharge_amount_list);
        mRechargeAmountRV.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .horSize(ScreenUtil.dp2px(12))
                .showLastDivider(true)
                .build());
        mRechargeAmountRV.setAdapter(mRechargeAmountItemAdapter);

        mRechargeChannelItemAdapter = new RechargeChannelItemAdapter(null);
        mRechargeChannelItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                // Turning focusability off takes focus away from the mobile field; turning
                // touch-mode focus back on makes the field focusable again for the next tap.
                userMobile.setFocusable(false);
                userMobile.setFocusableInTouchMode(true);
                PaymentChannelVO paymentChannelVO = mRechargeChannelItemAdapter.getItem(position);
                if (!paymentChannelVO.isChoice()) {
                    for (PaymentChannelVO vo : mRechargeChannelItemAdapter.getData()) {
                        vo.setChoice(false);
                    }
                    paymentChannelVO.setChoice(true);
                    mRechargeChannelItemAdapter.notifyDataSetChanged();
                }
                choicePaymentChannelVO = paymentChannelVO;
                verifyRechargeEnable();
            }
        });
        mRechargeChannelRV = (RecyclerView) findViewById(R.id.rv_channel_list);
        mRechargeChannelRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_transparent)
                .sizeResId(R.dimen.dp_16)
                .showLastDivider()
                .build());
        mRechargeChannelRV.setAdapter(mRechargeChannelItemAdapter);

        userMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup runs only when exactly 11 characters are entered. Any edit clears isVip
                // until a lookup confirms the number. Any other length also clears the name and
                // card line, but the balance keeps its last value.
                isVip = false;
                // Runs before any lookup starts, so the button stays disabled until a reply
                // confirms the new number.
                verifyRechargeEnable();
                if (!TextUtils.isEmpty(s) && s.length() == 11) {
                    getAmount(false, s.toString());
                } else {
                    userInfo.setText("姓名:    卡号: ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The four requests are independent and run at the same time; nothing here depends on the
        // order in which they complete.
        getMyInfo();
        getRechargeAmount();
        getPayGateway();
        syncCid();

    }

    /**
     * Sends the cached mobile of the signed-in user; the reply and any error are ignored, and the
     * call is dropped when the view is destroyed.
     */
    private void syncCid() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("idKeyWord", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", ""));
        RetrofitClient.getInstance()
                .getNewApiService()
                .syncCid(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {

                }, throwable -> {

                });
    }

    /**
     * The button is enabled only when an amount is chosen, a channel is chosen and the entered
     * number is a confirmed member; missing any one of them disables it.
     */
    private void verifyRechargeEnable() {
        if (choiceRechargeAmount != null && choicePaymentChannelVO != null && isVip) {
            mRechargeBtn.setEnabled(true);
        } else {
            mRechargeBtn.setEnabled(false);
        }
    }

    /**
     * The button state already requires both selections, and this check repeats that guard with a
     * toast in case the method is reached some other way.
     */
    private void doRecharge() {
        if (choiceRechargeAmount == null || choicePaymentChannelVO == null) {
            ToastUtil.alert(getContext(), "请选择充值金额和支付方式");
            return;
        }
        DialogUtil.showLoadingDialog(getContext());
        // The amount, config id and app id are read now, so the payment uses the selection made at
        // the time of the tap even if it changes while the request is in flight.
        String amount = choiceRechargeAmount.getValue();
        long paymentConfigId = choicePaymentChannelVO.getPaymentConfigId();
        String appId = choicePaymentChannelVO.getApp_id();

        Map<String, Object> params = new HashMap<>();
        params.put("payOrderType", "4");
        params.put("paymentConfigId", paymentConfigId);
        params.put("needOrder", "0");
        params.put("platformId", 0);
        params.put("lang", "zh_CN");
        params.put("payAmount", amount);
        // The mobile field is sent only when it is non-empty; otherwise the request carries no
        // number.
        if (!StringUtil.isEmpty(userMobile.getText())){
            params.put("mobile", userMobile.getText().toString());
        }

        RetrofitClient.getInstance()
                .getNewApiService()
                .createPay(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(payInfo -> {
                    DialogUtil.dismissLoadingDialog();
                    // On success the loading dialog closes and the server's pay info goes to
                    // PaymentHelper together with the chosen channel's app id.
                    PaymentHelper.getInstance().paymentByChannel(appId, payInfo, getActivity(), false);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    /**
     * 获取充值面额信息
     */
    private void getRechargeAmount() {
        // The reply passes through ResultCodeTransformFunction before the list reaches the
        // adapter, and any error it raises is shown as a toast.
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance()
                .getNewApiService()
                .userCommissionAccount()
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rechargeAmountBeans -> {
                    DialogUtil.dismissLoadingDialog();
                    // Replaces the whole list; choiceRechargeAmount is not cleared, so a choice
                    // made earlier stays set.
                    mRechargeAmountItemAdapter.setNewData(rechargeAmountBeans);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable);
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    /**
     * 获取支付渠道列表
     */
    private void getPayGateway() {
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>(3);
        params.put("flag", "fpsc");
        params.put("orderCode", "");
        params.put("platformId", 0);

        RetrofitClient.getInstance()
                .getNewApiService()
                .getPayGateway(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonPayGatewayLists -> {
                    DialogUtil.dismissLoadingDialog();
                    // Converts the gateway list to channel items through PayGatewayInfo before
                    // they reach the adapter.
                    List<PaymentChannelVO> list = PayGatewayInfo.getInstance().getPayGatewayList(commonPayGatewayLists, true);
                    setPaymentChannelVOList(list);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable);
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    /**
     * A null list is ignored and the current channels stay on screen.
     */
    public void setPaymentChannelVOList(List<PaymentChannelVO> paymentChannelVOList) {
        if (null == paymentChannelVOList) {
            return;
        }
        mRechargeChannelItemAdapter.setNewData(paymentChannelVOList);
    }

    /**
     * Does nothing when no mobile is cached; otherwise it looks that number up with isLoadMyInfo
     * true, so the mobile field can be filled from the reply.
     */
    private void getMyInfo() {
        String userMobile = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        if (!TextUtils.isEmpty(userMobile)) {
            getAmount(true, userMobile);
        }
    }

    /**
     * isSelfView is fixed when the call is made, by comparing the number with the cached mobile.
     * For example, with cached 13800138000, a lookup of 13800138000 is a self view and one of
     * 13900139000 is not; an empty cache never counts as self.
     */
    private void getAmount(boolean isLoadMyInfo, String mobile) {
        DialogUtil.showLoadingDialog(getContext());
        String selfMobile = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        boolean isSelfView = !TextUtils.isEmpty(selfMobile) && TextUtils.equals(selfMobile, mobile);
        Map<String, String> params = new HashMap<>(3);
        params.put("idKeyWord", mobile);
        params.put("companyId", "2100001");
        params.put("idType", "2");
        RetrofitClient.getInstance()
                .getNewApiService()
                .queryMemberInfo(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(memberInfoBean -> {
                    DialogUtil.dismissLoadingDialog();
                    if (memberInfoBean.getData() != null) {
                        // Only a lookup of the user's own number updates the stored member info
                        // and the balance; other numbers never change the shown balance.
                        if (isSelfView && memberInfoBean.getData().getAccntInfoResponseData() != null) {
                            AccountHelper.getInstance().setMemberInfo(memberInfoBean);
                            tv_amount.setText("¥" + memberInfoBean.getData().getAccntInfoResponseData().getYe());
                        }
                        if (isLoadMyInfo && !TextUtils.isEmpty(memberInfoBean.getData().getAuthKeyword())){
                            // setText fires the TextWatcher at once, which clears isVip and, for
                            // an 11-character value, starts a second lookup with isLoadMyInfo
                            // false. isVip is then set back to true further down in this same
                            // callback.
                            userMobile.setText(memberInfoBean.getData().getAuthKeyword());
                        }
                        StringBuffer info = new StringBuffer();
                        info.append("姓名: ");
                        if (!TextUtils.isEmpty(memberInfoBean.getData().getName())) {
                            String name = memberInfoBean.getData().getName();
                            // Masks every character after the first, so "Alice" becomes "A****"; a
                            // one-character name is shown unchanged.
                            if (name.length() > 1) {
                                info.append(name.substring(0,1));
                                String hideName = name.substring(1, name.length());
                                for (int i = 0;i<hideName.length();i++){
                                    info.append("*");
                                }
                            } else {
                                info.append(name);
                            }
                        }
                        info.append("   卡号: ");
                        if (!TextUtils.isEmpty(memberInfoBean.getData().getCid())) {
                            // Masks the middle four digits of each 13-digit run, so
                            // "1234567890123" becomes "12345****0123"; a card number with fewer
                            // than 13 digits in a row is shown unchanged.
                            info.append(memberInfoBean.getData().getCid().replaceAll("(\\d{5})\\d{4}(\\d{4})", "$1****$2"));
                        }
                        userInfo.setText(info.toString());
                        isVip = true;
                        verifyRechargeEnable();
                        // A successful lookup of someone else's number asks the user to confirm
                        // before they pay for that account.
                        if (!isSelfView) {
                            confirmCancelSettlement();
                        }
                    } else {
                        // With no member data the screen is reset, the balance shows zero and the
                        // number is reported as not a member.
                        userInfo.setText("姓名:    卡号: ");
                        tv_amount.setText("¥0");
                        isVip = false;
                        verifyRechargeEnable();
                        showToast("该账号非星源会员，无法进行充值");
                    }
                }, throwable -> {
                    // A failed request only closes the dialog and logs; isVip keeps its value,
                    // which the preceding edit has already set to false.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * The right-hand button empties the mobile field, and through the TextWatcher this also clears
     * isVip and the name and card line.
     */
    protected void confirmCancelSettlement() {
        new PromptNewPopup(getContext())
                .setImg()
                .setRightBg()
                .setContent(userMobile.getText() + "并非您的手机号，确认为此账号充值？")
                .setLeftText("确定").setRightText("取消")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userMobile.setText("");
                    }
                })
                .showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_btn:
                doRecharge();
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.select_contact:
                pickContactsSafe();
                break;
            case R.id.iv_question:
                // Shows the intro popup; the close view is registered with no listener and the
                // flag that dismisses the popup on click.
                QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.popup_recharge_intro)
                        .config(QuickPopupConfig.generateDefault()
                                .withClick(R.id.iv_close,null,true))
                        .show();
                break;
            case R.id.tv_withdrawal_details:
                start(new ConsumptionDetailsListFragment());
                break;
            case R.id.tv_recharge_bill:
                start(new RechargeBillListFragment());
                break;
        }
    }

    /**
     * Opens the picker when READ_CONTACTS is already granted; otherwise it only requests the
     * permission with a rationale, and the picker does not open from this call.
     */
    private void pickContactsSafe(){
        String[] perms = needPermissions();
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            pickContacts();
        } else {
            String rationale = getContext().getString(R.string.app_name) + "需要获取您的联系人";
            EasyPermissions.requestPermissions(this, rationale,
                    CONTACT_PERMISSION, perms);
        }
    }
    private String[] needPermissions() {
        return new String[]{
                Manifest.permission.READ_CONTACTS
        };
    }

    /**
     * Uses the phone content type, so the user picks a phone entry and the result URI points to a
     * phone row.
     */
    private void pickContacts() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results such as a cancelled pick, fall through with no change.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_CONTACT_REQUEST_CODE) {
            String mobile = null;
            ContentResolver reContentResolverol = getContext().getContentResolver();
            Uri contactData = data.getData();
            // Reads only the first row of the picked entry to get its id and number.
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null , null);
            if (cursor != null && cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                cursor.close();

                // If that row has no number, the phone rows whose CONTACT_ID equals the id just
                // read are scanned, and the first non-empty number is used.
                if (StringUtil.isEmpty(mobile)) {
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null, null);
                    if (phone != null) {
                        while (phone.moveToNext()) {
                            mobile = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!StringUtil.isEmpty(mobile)) {
                                break;
                            }
                        }
                        phone.close();
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
            if (!StringUtil.isEmpty(mobile)){
                // Strips dashes, whitespace and every "+86", so "+86 138-0013-8000" becomes
                // "13800138000". The lookup below runs for any length, unlike the watcher, which
                // only looks up 11-character input.
                mobile = mobile.replaceAll("[-\\s]","");
                mobile = mobile.replaceAll("\\+86","");
                userMobile.setText(mobile);
                getAmount(false, mobile);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event){
        // Every event is skipped while PaymentHelper reports isRecharge() as true.
        if (PaymentHelper.getInstance().isRecharge()){
            return;
        }
        switch (event.getType()) {
            // After a success the user's own balance is reloaded from the cached mobile; types
            // other than 0, 1 and 2 are ignored.
            case 0:
                showToast("支付成功");

                String userMobile = CacheUtil.loadPrefsString(App.getInstance(),
                        "com.obvario.user.mobile", "");
                if (!TextUtils.isEmpty(userMobile)){
                    getAmount(false , userMobile);
                }
                break;
            case 1:
                showToast("支付失败");
                break;
            case 2:
                showToast("支付取消");
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in onLazyInitView; the check skips the call when lazy init
        // never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Draws one amount tile: the selected state comes from isChoice and swaps the two text
     * colours, with the description and name shown as its texts.
     */
    public class RechargeAmountItemAdapter extends BaseQuickAdapter<RechargeAmountBean, BaseViewHolderExt> {

        public RechargeAmountItemAdapter(@Nullable List<RechargeAmountBean> data) {
            super(R.layout.popup_recharge_money_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolderExt helper, RechargeAmountBean item) {
            helper.setSelected(R.id.ly_item,item.isChoice())
                    .setTextColorRes(R.id.tv_obtain_amount, item.isChoice()?R.color.color_white:R.color.color_757575)
                    .setTextColorRes(R.id.tv_amount,!item.isChoice()? R.color.card_red_color:R.color.color_white)
                    .setText(R.id.tv_obtain_amount,item.getDesc())
                    .setText(R.id.tv_amount,item.getName());
        }
    }

    /**
     * Draws one payment channel row with its selected state, its logo loaded from the item's image
     * and its display name.
     */
    public class RechargeChannelItemAdapter extends BaseQuickAdapter<PaymentChannelVO, BaseViewHolderExt> {

        public RechargeChannelItemAdapter(@Nullable List<PaymentChannelVO> data) {
            super(R.layout.popup_recharge_channel_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolderExt helper, PaymentChannelVO item) {
            helper.setSelected(R.id.ly_item,item.isChoice())
                    .loadImage(R.id.iv_logo,CardRechargeFragment.this.getContext(),item.getImg())
                    .setText(R.id.tv_channel_name,item.getApp_display_name());
        }
    }
}

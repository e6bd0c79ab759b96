/*
 * Renders the user's account page: profile, balances, order-status badges, a horizontal row of
 * recommendation images, and a set of entries that each open another screen. Once the view is
 * lazily created, each clickable area is routed to onClick, and the account section is drawn from
 * whatever AccountHelper already holds. Each time the fragment becomes visible it refetches the
 * account and the "member" widgets, then redraws on the main thread from the new AccountHelper
 * state or the new adapter data. Most entries run through AccountHelper.doLoginIfNeed and push
 * their target screen onto the parent SupportFragment.
 */
package com.obvario.ecstore.features.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.depositcard.fragment.DepositCardPageFragment;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.address.YJGAddressManagerFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.features.bean.Widgets;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.order.YJGConsumeOrderFragment;
import com.obvario.ecstore.features.order.YJGOrderFragment;
import com.obvario.ecstore.features.order.YJGOrderRefundFragment;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.messagecenter.acitivity.MessageCenterActivity;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Implements View.OnClickListener itself, so the single switch in onClick handles every view
 * registered in onLazyInitView.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_login_or_register)
    TextView mLoginWithRegisterTV;

    @BindView(R.id.tv_message_badge)
    BadgeValueTextView mMessageBadgeTV;

    @BindView(R.id.tv_pre_payment_badge)
    BadgeValueTextView mPrePaymentBadgeTV;

    @BindView(R.id.tv_pre_distribution_badge)
    BadgeValueTextView mPreDistributionBadgeTV;

    @BindView(R.id.tv_distribution_badge)
    BadgeValueTextView mDistributionBadgeTV;

    @BindView(R.id.tv_consumed_order_badge)
    BadgeValueTextView mConsumedOrderBadgeTV;

    @BindView(R.id.tv_refund_after_sales_badge)
    BadgeValueTextView mRefundAfterSalesBadgeTV;

    @BindView(R.id.ly_account_info)
    View mAccountInfoLy;

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIV;

    @BindView(R.id.tv_username)
    TextView mUsernameTV;

    @BindView(R.id.tv_vip)
    TextView mVipLevelTV;

    @BindView(R.id.tv_gift_card_label)
    TextView mGiftCardLabelTV;

    /**
     * Shows the user info's r_voucher after PriceUtils.formatPrice, or a formatted "0" while
     * logged out.
     */
    @BindView(R.id.tv_rebate_vouchers_amount)
    TextView mRebateVouchersTV;

    /**
     * Shows the formatted change_balance; its label mGiftCardLabelTV is shown only while logged
     * in.
     */
    @BindView(R.id.tv_gift_card_amount)
    TextView mGiftCardAmountTV;

    /**
     * bindAccountInfo fills this with the general card's P_total, or 暂无 when the card is absent or
     * its P_count is "0", and with "0" while logged out.
     */
    @BindView(R.id.tv_integral_amount)
    TextView mIntegralAmountTV;

    /**
     * Currency sign shown before mIntegralAmountTV; set to ￥ only when a P_count other than "0" is
     * present, otherwise emptied.
     */
    @BindView(R.id.symbol)
    TextView mCardSymbolTV;

    /**
     * Shows the user info's point value as text; reset to "0" when logged out.
     */
    @BindView(R.id.point_amount)
    TextView mPointAmountTV;

    @BindView(R.id.rv_recommendation)
    RecyclerView mRecommendationRV;

    /**
     * Created in initRecommend, which runs in onLazyInitView; bindWidgetsInfo and the item click
     * listener both read it.
     */
    RecommendationItemAdapter mAdapter;

    /**
     * Entries that need an account pass their navigation as a callback to
     * AccountHelper.doLoginIfNeed; those pushed with start cast getParentFragment() to
     * SupportFragment, so this fragment must be hosted inside one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message: {
                startMessageIfLogin();
                break;
            }
            case R.id.iv_settings: {
                startWebPageIfLogin(Constant.web.URL_SETTING);
                break;
            }
            case R.id.tv_login_or_register: {
                // Passing null gives doLoginIfNeed no follow-up action to run.
                AccountHelper.getInstance().doLoginIfNeed(null);
                break;
            }
            case R.id.ly_rebate_vouchers_amount: {
                //红包
                break;
            }
            case R.id.ly_gift_card_amount: {
                //礼品卡
                startWebPageIfLogin(Constant.web.URL_GIFT_CARD);
                break;
            }

            case R.id.rl_point_amount: {
                //积分
                new IntegralDialog(getContext()).show();
                break;
            }
            case R.id.ly_integral_amount: {
                //预存款
                AccountHelper.getInstance().doLoginIfNeed(fragment -> {
                    // Opens the deposit card page in a new activity through AppBaseActivity's
                    // fragment-hosting intent, instead of pushing it onto the parent's stack.
                    getContext().startActivity(AppBaseActivity.getIntentWithFragment(getContext(), DepositCardPageFragment.class));
                });
                break;
            }
            case R.id.ly_coupons_amount: {
                //优惠卷
                startWebPageIfLogin(Constant.COUPON_LIST_URL);
                break;
            }
            case R.id.tv_check_orders: {
                startOrdersIfLogin(YJGOrderFragment.TYPE_ALL);
                break;
            }
            case R.id.ly_pre_payment: {
                startOrdersIfLogin(YJGOrderFragment.TYPE_WAITE_PAY);
                break;
            }
            case R.id.ly_pre_distribution: {
                startOrdersIfLogin(YJGOrderFragment.TYPE_WAITE_SHIP);
                break;
            }
            case R.id.ly_distribution: {
                startOrdersIfLogin(YJGOrderFragment.TYPE_WAITE_RECEIVE);
                break;
            }
            case R.id.ly_consumed_order: {
                //已完成有评论待晒单
                AccountHelper.getInstance().doLoginIfNeed(fragment -> {
                    ((SupportFragment) getParentFragment()).start(YJGConsumeOrderFragment.newInstance(YJGConsumeOrderFragment.TYPE_ALL));
                });
                break;
            }
            case R.id.ly_refund_after_sales: {
                //退换货
                AccountHelper.getInstance().doLoginIfNeed(fragment -> {
                    ((SupportFragment) getParentFragment()).start(new YJGOrderRefundFragment());
                });
                break;
            }
            case R.id.ly_coupon_redemption: {
                //卡券兑换
                startWebPageIfLogin(Constant.GET_COUPON_URL);
                break;
            }
            case R.id.ly_address_manage: {
                //地址管理
                AccountHelper.getInstance().doLoginIfNeed(fragment -> {
                    ((SupportFragment) getParentFragment()).start(new YJGAddressManagerFragment());
                });
                break;
            }
            case R.id.ly_join_member: {
                //加入会员
                startWebPageIfLogin(Constant.PLUS_URL);
                break;
            }
            case R.id.ly_cooperation_purchase: {
                //企业合作采购
                startWebPageIfLogin(Constant.COOPERATION_URL);
                break;
            }
            case R.id.ly_change_password: {
                //修改密码
                startWebPageIfLogin(Constant.MODIFY_PASSWORD_URL);
                break;
            }
            case R.id.ly_contact_service: {
                //联系客服
                doCallService();
                break;
            }
            case R.id.ly_help_center: {
                //帮助中心
                startWebPageIfLogin(Constant.HELP_CENTER_URL);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Registers every clickable id with onClick, then draws the account section and sets up the
     * recommendation list.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.iv_settings).setOnClickListener(this);
        mLoginWithRegisterTV.setOnClickListener(this);
        findViewById(R.id.ly_rebate_vouchers_amount).setOnClickListener(this);
        findViewById(R.id.ly_gift_card_amount).setOnClickListener(this);
        findViewById(R.id.rl_point_amount).setOnClickListener(this);
        findViewById(R.id.ly_integral_amount).setOnClickListener(this);
        findViewById(R.id.ly_coupons_amount).setOnClickListener(this);

        findViewById(R.id.tv_check_orders).setOnClickListener(this);
        findViewById(R.id.ly_pre_payment).setOnClickListener(this);
        findViewById(R.id.ly_pre_distribution).setOnClickListener(this);
        findViewById(R.id.ly_distribution).setOnClickListener(this);
        findViewById(R.id.ly_consumed_order).setOnClickListener(this);
        findViewById(R.id.ly_refund_after_sales).setOnClickListener(this);

        findViewById(R.id.ly_coupon_redemption).setOnClickListener(this);
        findViewById(R.id.ly_address_manage).setOnClickListener(this);
        findViewById(R.id.ly_join_member).setOnClickListener(this);
        findViewById(R.id.ly_cooperation_purchase).setOnClickListener(this);

        findViewById(R.id.ly_change_password).setOnClickListener(this);
        findViewById(R.id.ly_contact_service).setOnClickListener(this);
        findViewById(R.id.ly_help_center).setOnClickListener(this);
        // Draws from AccountHelper's cached account, so the page has content before any network
        // reply arrives.
        bindAccountInfo();
        initRecommend();
    }

    /**
     * Starts the adapter with no data and lays items out horizontally; tapping an item opens its
     * PicBean linktarget through BaseLoginIfNeed, passing false and the parent SupportFragment.
     */
    private void initRecommend() {
        mAdapter = new RecommendationItemAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseLoginIfNeed.getInstance().startWebPageIfLogin(mAdapter.getItem(position).getPicBean().getLinktarget(),
                        false, (SupportFragment) getParentFragment());
            }
        });
        mRecommendationRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Transparent 6dp gaps between items, plus 12dp before the first item and after the last.
        mRecommendationRV.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dp_6)
                .showFirstDivider(R.dimen.dp_12)
                .showLastDivider(R.dimen.dp_12)
                .build());
        mRecommendationRV.setAdapter(mAdapter);
    }

    /**
     * Runs on each return to this page, so the ImmersionBar setup against ly_title_bar is
     * reapplied and the account and widgets are refetched every time it is shown.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();
        getAccountInfo();
        getWidgetsInfo();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * When logged in, requests the account on an io thread and, on the main thread, stores it in
     * AccountHelper and redraws. The request is bound to FragmentEvent.STOP, so it is disposed
     * once the fragment stops. Errors are only logged.
     */
    private void getAccountInfo() {
        if (AccountHelper.getInstance().isLogin()) {
            RetrofitClient.getInstance().getApiService()
                    .getAccountInfo()
                    .compose(bindUntilEvent(FragmentEvent.STOP))
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(account -> {
                        AccountHelper.getInstance().setAccount(account);
                        bindAccountInfo();
                    }, throwable -> {
                        Timber.e(throwable.getMessage());
                    });
        }
        // Runs before any reply arrives, and also when logged out, so the page shows cached or
        // logged-out values at once.
        bindAccountInfo();
    }

    /**
     * Fetches the widget list named "member" whether or not the user is logged in; errors are only
     * logged and bindWidgetsInfo is not called, so the list keeps its previous state.
     */
    private void getWidgetsInfo() {
        RetrofitClient.getInstance().getApiService()
                .getWidgetsInfoByName("member")
                .compose(bindUntilEvent(FragmentEvent.STOP))
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    bindWidgetsInfo(list);
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                });

    }

    /**
     * The logged-in branch fills every account view from AccountHelper's account. The logged-out
     * branch resets them to zero or blank and swaps the account block for the login button.
     */
    private void bindAccountInfo() {
        AccountHelper accountHelper = AccountHelper.getInstance();
        if (AccountHelper.getInstance().isLogin()) {
            Account account = accountHelper.getAccount();
            // A logged-in user whose account or user info is not loaded yet leaves every view as
            // it was, including a logged-out layout, until a later call has data.
            if (account == null || account.getUserInfo() == null) {
                return;
            }
            mMessageBadgeTV.setText(accountHelper.getAccount().getNuread());

            String avatar = account.getUserInfo().getAvatar();
            // An empty or null avatar URL shows the default action icon; otherwise Glide loads the
            // URL with that icon as placeholder.
            if (TextUtils.isEmpty(avatar)) {
                mAvatarIV.setImageResource(R.drawable.ic_avatar_action);
            } else {
                Glide.with(getContext())
                        .load(avatar)
                        .placeholder(R.drawable.ic_avatar_action)
                        .into(mAvatarIV);
            }

            // Hides the login prompt and shows the account block; the logged-out branch does the
            // reverse.
            mLoginWithRegisterTV.setVisibility(View.GONE);
            mAccountInfoLy.setVisibility(View.VISIBLE);
            mUsernameTV.setText(account.getUserInfo().getHideMobile());
            mVipLevelTV.setText(account.getUserInfo().getGrade_name());
            // Logged out, the same formatPrice call is made on "0", so both states share one
            // number format.
            CharSequence r = PriceUtils.formatPrice(account.getUserInfo().getR_voucher(), false);
            mRebateVouchersTV.setText(r);
            mGiftCardLabelTV.setVisibility(View.VISIBLE);
            CharSequence gc = PriceUtils.formatPrice(account.getUserInfo().getChange_balance(), false);
            mGiftCardAmountTV.setText(gc);
            // A missing general card or P_count is treated like P_count "0": empty sign and 暂无.
            // For example, P_count "2" with P_total "150.00" shows ￥ and 150.00.
            if (account.getGeneralCard() == null || account.getGeneralCard().getP_count() == null) {
                //无预存款则显示暂无
                mCardSymbolTV.setText("");
                mIntegralAmountTV.setText("暂无");
            } else {
                //有预存款则显示余额
                mCardSymbolTV.setText(account.getGeneralCard().getP_count().equals("0") ? "" : "￥");
                mIntegralAmountTV.setText(account.getGeneralCard().getP_count().equals("0") ? "暂无" : account.getGeneralCard().getP_total());
            }
            mPointAmountTV.setText(account.getUserInfo().getPoint() + "");
            mPrePaymentBadgeTV.setText(account.getNupay());
            mPreDistributionBadgeTV.setText(account.getNudelivery());
            mDistributionBadgeTV.setText(account.getNuconfirm());
            mConsumedOrderBadgeTV.setText(account.getUnrate());
            // The refund badge takes the user info's SUCCESS value, not an account-level counter
            // like the badges above.
            mRefundAfterSalesBadgeTV.setText(account.getUserInfo().getSUCCESS());
        } else {
            // Logged out: message badge "0", default avatar, order badges cleared, amounts reset
            // and the gift card label hidden.
            mMessageBadgeTV.setText("0");
            mAvatarIV.setImageResource(R.drawable.ic_avatar_normal);
            mLoginWithRegisterTV.setVisibility(View.VISIBLE);
            mAccountInfoLy.setVisibility(View.GONE);
            mRebateVouchersTV.setText(PriceUtils.formatPrice("0", false));
            mGiftCardAmountTV.setText(PriceUtils.formatPrice("0", false));
            mGiftCardLabelTV.setVisibility(View.GONE);
            mIntegralAmountTV.setText("0");
            mPointAmountTV.setText("0");
            mPrePaymentBadgeTV.setText("");
            mPreDistributionBadgeTV.setText("");
            mDistributionBadgeTV.setText("");
            mConsumedOrderBadgeTV.setText("");
            mRefundAfterSalesBadgeTV.setText("");
        }
    }

    /**
     * Hides the list first, so every early return leaves it hidden; only the first widget's pic
     * list is used.
     */
    private void bindWidgetsInfo(List<Widgets> data) {
        mRecommendationRV.setVisibility(View.GONE);
        if (data == null || data.isEmpty() || data.get(0).getParams() == null || data.get(0).getParams().getPic() == null || data.get(0).getParams().getPic().isEmpty()) {
            return;
        }

        List<RecommendMultiItem> itemList = new ArrayList<>();
        List<Widgets.ParamsBean.PicBean> pic = data.get(0).getParams().getPic();
        // One picture gets the TYPE_SINGLE layout; two or more each get TYPE_PART. For example,
        // three pictures give three TYPE_PART items in the same order.
        if (pic.size() == 1) {
            itemList = Arrays.asList(new RecommendMultiItem(RecommendMultiItem.TYPE_SINGLE, pic.get(0)));
        } else {
            for (Widgets.ParamsBean.PicBean item : pic) {
                itemList.add(new RecommendMultiItem(RecommendMultiItem.TYPE_PART, item));
            }
        }

        mRecommendationRV.setVisibility(View.VISIBLE);
        mAdapter.setNewData(itemList);
    }

    /**
     * Asks for confirmation in a popup, and only on confirm does Dexter request CALL_PHONE. A
     * grant starts the call through AppUtil.makeSafePhoneCall; a denial shows a snackbar on this
     * fragment's view with a button that opens settings.
     */
    private void doCallService() {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打400-000-0000");
        popup.setConfirmText("拨打");
        popup.withConfirmClick(view -> {
            SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener
                    = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening).build();
            // CompositePermissionListener forwards each result to both listeners, so the grant
            // handler and the denial snackbar each respond to their own outcome.
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), "400-000-0000");
                        }
                    }, snackbarOnDeniedPermissionListener)).check();
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Opens MessageCenterActivity as a new activity from the doLoginIfNeed callback.
     */
    private void startMessageIfLogin() {
        //跳转个人消息
        AccountHelper.getInstance().doLoginIfNeed(fragment -> getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class)));
    }

    /**
     * Pushes a YJGWebFragment for url onto the parent SupportFragment behind the login check; most
     * of the web entries in onClick use it.
     */
    private void startWebPageIfLogin(String url) {
        AccountHelper.getInstance().doLoginIfNeed(fragment -> ((SupportFragment) getParentFragment()).start(new YJGWebFragment.Builder()
                .setUrl(url)
                .build()));
    }

    /**
     * status is one of YJGOrderFragment's TYPE_ constants; false is passed through to newInstance
     * unchanged.
     */
    private void startOrdersIfLogin(int status) {
        AccountHelper.getInstance().doLoginIfNeed(fragment -> ((SupportFragment) getParentFragment()).start(YJGOrderFragment.newInstance(status, false)));
    }

    /**
     * Wraps one PicBean with the view type that chooses its layout in RecommendationItemAdapter;
     * TYPE_SINGLE and TYPE_PART must match the addItemType calls there.
     */
    class RecommendMultiItem implements MultiItemEntity {
        public static final int TYPE_SINGLE = 0;
        public static final int TYPE_PART = 1;
        private int itemType;
        private Widgets.ParamsBean.PicBean picBean;

        public RecommendMultiItem(int itemType, Widgets.ParamsBean.PicBean picBean) {
            this.itemType = itemType;
            this.picBean = picBean;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public Widgets.ParamsBean.PicBean getPicBean() {
            return picBean;
        }

        public void setPicBean(Widgets.ParamsBean.PicBean picBean) {
            this.picBean = picBean;
        }
    }

    /**
     * Maps each view type to its own layout; each layout must contain the ImageView id that
     * convert looks up for that type.
     */
    final class RecommendationItemAdapter extends BaseMultiItemQuickAdapter<RecommendMultiItem, BaseViewHolderExt> {
        public RecommendationItemAdapter(List<RecommendMultiItem> data) {
            super(data);
            addItemType(RecommendMultiItem.TYPE_SINGLE, R.layout.fragment_user_center_recommendation_item);
            addItemType(RecommendMultiItem.TYPE_PART, R.layout.fragment_user_center_recommendation_part_item);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, RecommendMultiItem item) {
            ImageView imageView = null;
            switch (helper.getItemViewType()) {
                case RecommendMultiItem.TYPE_SINGLE:
                    imageView = helper.getView(R.id.iv_recommend);
                    break;
                case RecommendMultiItem.TYPE_PART:
                    imageView = helper.getView(R.id.iv_recommend_part);
                    break;
            }

            // Loads the PicBean's link as the image, scaled with fitCenter; its linktarget is used
            // only by the click listener set in initRecommend.
            Glide.with(UserCenterFragment.this.getContext())
                    .load(item.getPicBean().getLink())
                    .fitCenter()
                    .into(imageView);
        }

    }
}

/*
 * Drives the account screen: it loads the banner ads and prepares the team-tools grid once, on the
 * first lazy init, and refreshes the whole account state every time the screen becomes visible. A
 * refresh first fetches the profile, then the member record looked up by the profile's mobile. On
 * success it fans out through needLoginRequest into separate requests for the group-leader check,
 * the favourite and coupon counts, the order-status badges and the gift-card count. Each of these
 * writes straight into a bound view on the main thread. The leader check decides which leader
 * cards show and which grid entries are built, and the kept tab index makes later refreshes query
 * the same period. Taps that open another screen start it on the parent SupportFragment, and most
 * of them first pass through AccountHelper.doLoginIfNeed.
 */
package com.obvario.ecstore.platform.usercenter;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.coupon.fragment.GetCouponFragment;
import com.obvario.ecstore.coupon.fragment.MyCouponFragment;
import com.obvario.ecstore.depositcard.fragment.DepositCardPageFragment;
import com.obvario.ecstore.group.bean.GroupAchievementBean;
import com.obvario.ecstore.group.fragment.CommissionManagementFragment;
import com.obvario.ecstore.group.fragment.GroupReceivingManagementFragment;
import com.obvario.ecstore.group.fragment.GroupSaleOrderFragment;
import com.obvario.ecstore.group.fragment.GroupShareFragment;
import com.obvario.ecstore.group.fragment.MyCustomerFragment;
import com.obvario.ecstore.group.fragment.ZiTiManagementFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.order.aftersales.fragment.AfterSalesListFragment;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.platform.membercode.fragment.MemberCodeFragment;
import com.obvario.ecstore.platform.usercenter.adapters.RecommendationItemAdapter;
import com.obvario.ecstore.platform.usercenter.adapters.UserCeneterServiceNavItemAdapter;
import com.obvario.ecstore.platform.usercenter.adapters.UserCenterTeamToolsNavItemAdapter;
import com.obvario.ecstore.platform.usercenter.bean.OrderStatusNumBean;
import com.obvario.ecstore.platform.usercenter.bean.UserCenterHomePageAdPager;
import com.obvario.ecstore.platform.usercenter.fragment.CardRechargeFragment;
import com.obvario.ecstore.platform.usercenter.fragment.CommentCenterFragment;
import com.obvario.ecstore.platform.usercenter.fragment.HelpCenterFragment;
import com.obvario.ecstore.platform.usercenter.fragment.MyCollectionFragment;
import com.obvario.ecstore.platform.usercenter.fragment.OpenSuperVipFragment;
import com.obvario.ecstore.platform.usercenter.fragment.SettingFragment;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetJumpHelper;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.features.home.IntegralDialog;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Every navigation casts getParentFragment() to SupportFragment, so this fragment must sit inside
 * a SupportFragment parent or any such tap throws ClassCastException.
 */
public class UserCenterFragment extends BaseFragment {

    /**
     * Captures the first three and the last four digits of an eleven-digit run. With
     * REPLACE_PHONE, 13812345678 becomes 138****5678, and replaceAll masks every such run in the
     * string.
     */
    private static final String REG_PHONE = "(\\d{3})\\d{4}(\\d{4})";
    private static final String REPLACE_PHONE = "$1****$2";
    /**
     * bindAccountInfo shows this header and hides mLoginWithRegisterTV together, and does the
     * reverse when logged out, so normally only one of the two is visible.
     */
    @BindView(R.id.ly_account_info)
    View mAccountInfoLy;
    @BindView(R.id.tv_vip)
    TextView mVipLevelTV;
    @BindView(R.id.tv_validity)
    TextView mTvValidity;
    @BindView(R.id.collection_good_num)
    TextView collection_good_num;
    @BindView(R.id.collection_shop_num)
    TextView collection_shop_num;
    @BindView(R.id.coupon_num)
    TextView coupon_num;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIV;
    @BindView(R.id.tv_username)
    TextView mUsernameTV;
    @BindView(R.id.tv_login_or_register)
    TextView mLoginWithRegisterTV;
    /**
     * Gift-card count badge filled by mzkList, which hides it entirely for a zero count instead of
     * showing 0.
     */
    @BindView(R.id.card_count)
    BadgeValueTextView card_count;

    /**
     * Holds the member account's ye balance to two decimals; its text colour, like the other
     * balance views, is repainted by setVipUIState.
     */
    @BindView(R.id.tv_gift_card_amount)
    TextView mTvGiftCardAmount;
    @BindView(R.id.tv_gift_card_amount_text)
    TextView mTvGiftCardAmountText;
    @BindView(R.id.tv_gift_card_amount_unit)
    TextView mTvGiftCardAmountUnit;

    @BindView(R.id.tv_integral_amount_text)
    TextView mTvIntegralAmountText;
    @BindView(R.id.tv_integral_amount)
    TextView mTvIntegralAmount;

    /**
     * Holds the member account's flq balance, formatted to two decimals by formatPrice2Point.
     */
    @BindView(R.id.tv_rebate_vouchers_amount)
    TextView mTvRebateVouchersAmount;
    @BindView(R.id.tv_rebate_vouchers_amount_text)
    TextView mTvRebateVouchersAmountText;
    @BindView(R.id.tv_rebate_vouchers_amount_unit)
    TextView mTvRebateVouchersAmountUnit;

    /**
     * Points come from the member account's jf value, truncated to a whole number in
     * bindAccountInfo.
     */
    @BindView(R.id.point_amount)
    TextView mPointAmount;
    @BindView(R.id.point_amount_label)
    TextView mPointAmountLabel;
    @BindView(R.id.point_amount_text)
    TextView mPointAmountText;

    /**
     * Holds four period tabs from getTabEntities; the selected index is passed unchanged as the
     * period argument of getCaptainResult.
     */
    @BindView(R.id.ly_tab_bar)
    CommonTabLayout mInnerTabLy;
    /**
     * This card and ly_captain_performance are shown only for group leaders, and isCaptainUI
     * toggles both at once.
     */
    @BindView(R.id.ly_captain_tool)
    CardView ly_captain_tool;
    @BindView(R.id.ly_captain_performance)
    CardView ly_captain_performance;
    @BindView(R.id.sale_amount)
    TextView sale_amount;
    @BindView(R.id.deal_amount)
    TextView deal_amount;
    @BindView(R.id.expected_commission)
    TextView expected_commission;

    /**
     * Order-status badges, filled with counts by getOrderStatusNum and blanked to empty text when
     * logged out.
     */
    @BindView(R.id.tv_refund_after_sales_badge)
    BadgeValueTextView mRefundAfterSalesBadgeTV;
    @BindView(R.id.tv_distribution_badge)
    BadgeValueTextView mDistributionBadgeTV;
    @BindView(R.id.tv_pre_receive_badge)
    BadgeValueTextView mPreReceiveBadgeTV;
    @BindView(R.id.tv_pre_payment_badge)
    BadgeValueTextView mPrePaymentBadgeTV;
    @BindView(R.id.tv_pre_comment_badge)
    BadgeValueTextView mCommentOrderBadgeTV;
    @BindView(R.id.tv_message_badge)
    BadgeValueTextView mMessageBadgeTV;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.ll_top_bg)
    LinearLayout mLlTopBg;
    @BindView(R.id.tv_gift_card_label)
    TextView mGiftCardLabelTV;
    @BindView(R.id.service_navigation_rv)
    RecyclerView service_navigation_rv;
    @BindView(R.id.team_leader_tools_rv)
    RecyclerView team_leader_tools_rv;
    /**
     * Kept hidden until bindWidgetsInfo receives at least one banner ad.
     */
    @BindView(R.id.fl_recommendation)
    FrameLayout mFlRVHolder;
    @BindView(R.id.ly_banner)
    Banner lyBanner;
    @BindView(R.id.symbol)
    TextView mCardSymbolTV;
    /**
     * Both adapters are created anew on each rebuild of their grid rather than updated in place.
     */
    UserCeneterServiceNavItemAdapter serviceNavItemAdapter;
    UserCenterTeamToolsNavItemAdapter teamToolsNavItemAdapter;
    /**
     * Backs the service grid; initServiceNav clears and refills it on every leader-status change,
     * so the grid always reflects the latest check.
     */
    List<ServiceNavItem> serviceNavList = new ArrayList<>();
    /**
     * Backs the team-tools grid; initTeamTools clears and refills it on each successful leader
     * check.
     */
    List<ServiceNavItem> TeamToolsNavList = new ArrayList<>();
    /**
     * Set by getCheckCaptain: true only when the returned leader id is non-empty, and false on an
     * empty id or any request error.
     */
    boolean isCaptain;
    /**
     * Leader name from the last check that found a leader, handed to the promotion QR screen; it
     * stays null until such a check succeeds.
     */
    String captainName;
    /**
     * Last selected performance tab, starting at 0 for the first tab. It survives refreshes, so
     * getCheckCaptain reloads the period the user last picked.
     */
    private int mCaptainSelectPos = 0;


    /**
     * One handler covers every header and order-section view. Most cases hand doLoginIfNeed a
     * callback that opens the target once a session exists, while the bonus link and the
     * member-points dialog open without any login check.
     */
    @OnClick({R.id.ly_integral_amount, R.id.tv_check_orders, R.id.ly_gift_card_amount, R.id.ly_pre_payment, R.id.ly_pre_distribution, R.id.ly_distribution, R.id.ly_refund_after_sales,
            R.id.collection_ly, R.id.tv_login_or_register, R.id.store_attention_ly, R.id.coupon_ly, R.id.tv_section_more, R.id.iv_message, R.id.iv_settings,
            R.id.rl_point_amount, R.id.ly_consumed_order, R.id.membership_code_ly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_settings:
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new SettingFragment()));
                break;
            case R.id.iv_message:
                startMessageIfLogin();
                break;
            case R.id.store_attention_ly: //我的关注
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
                    ((SupportFragment) getParentFragment()).start(MyCollectionFragment.newInstance(1));
                });
                break;
            case R.id.collection_ly: //我的收藏
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(MyCollectionFragment.newInstance(0)));
                break;
            case R.id.coupon_ly: //优惠券
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new MyCouponFragment()));
                break;
            case R.id.tv_section_more: // 全部奖金
                ((SupportFragment) getParentFragment()).start(new CommissionManagementFragment());
                break;
            case R.id.ly_integral_amount: // 积分
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new DepositCardPageFragment()));
                break;
            case R.id.rl_point_amount:  //会员积分
                new IntegralDialog(getContext()).show();
                break;
            case R.id.ly_gift_card_amount: // 礼品卡充值
                startWebPageIfLogin(Constant.web.URL_GIFT_CARD);
                break;
            // The int is the OrderFragment status index: 0 opens all orders, and the next three
            // cases pass 1, 2 and 3.
            case R.id.tv_check_orders: // 查看全部订单
                startOrdersIfLogin(0);
                break;
            case R.id.ly_pre_payment: // 待付款
                startOrdersIfLogin(1);
                break;
            case R.id.ly_pre_distribution://待收货
                startOrdersIfLogin(2);
                break;
            case R.id.ly_distribution: // 待使用
                startOrdersIfLogin(3);
                break;
            // Although grouped with the order statuses, this case opens the comment centre, not an
            // order tab.
            case R.id.ly_consumed_order: // 待评价
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new CommentCenterFragment()));
                break;
            case R.id.ly_refund_after_sales: // 售后
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new AfterSalesListFragment()));
                break;
            case R.id.membership_code_ly: // 会员码
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new MemberCodeFragment()));
                break;
            // No follow-up action is passed, so only the login step is requested.
            case R.id.tv_login_or_register:
                AccountHelper.getInstance().doLoginIfNeed(this, null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Runs every time the screen comes back to the front, so the full profile and member chain in
     * getUserInfo reloads on each visit rather than once.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();

        getUserInfo();
    }

    /**
     * Runs once, when the view is first shown. The team-tools grid gets its four-column layout and
     * 12dp horizontal spacing here, but its adapter is attached later by initTeamTools after a
     * leader check.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        team_leader_tools_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        team_leader_tools_rv.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .horSize(ScreenUtil.dp2px(12f))
                .showLastDivider(true)
                .build());

        // The banner request is made only here, so banner ads are not reloaded on later visits.
        getWidgetsInfo();
    }

    /**
     * Called only after the profile and member lookups succeed. Tab data and the tab listener are
     * set again on each call. The leader check fires first and loads performance from its own
     * callback, while the count requests run only when a user id is present.
     */
    private void needLoginRequest() {
        getCheckCaptain();
        initChiefAchievement();
        mInnerTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCaptainSelectPos = position;
                getCaptainResult(position);
            }
        });
        // Each link of the chain is checked because any of them may be null. The favourite-count
        // methods below read the user id with no checks of their own and rely on this guard.
        if (AccountHelper.getInstance().getUserInfo() != null && AccountHelper.getInstance().getUserInfo().getData() != null && AccountHelper.getInstance().getUserInfo().getData().getUserInfo() != null && AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId() != null) {
            AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
            getCollectionGoodsNum();
            getCollectionShopsNum();
            getCouponNum();
            getOrderStatusNum();
            bindAccountInfo();

            // The gift-card count needs the member cid, so it is requested only when member data
            // exists.
            MemberInfoBean memberInfo = AccountHelper.getInstance().getMemberInfo();
            if (memberInfo != null && memberInfo.getData() != null) { //查询礼品卡数量
                mzkList(memberInfo.getData().getCid());
            }
        }
    }

    //礼品卡数量
    private void mzkList(String cid) {
        // Requests the gift-card list with the member cid and the fixed arguments Y, 1, 1 and uses
        // only countNum. A zero count hides the badge, any other count is shown as text, for
        // example 3 shows "3", and errors are ignored so the badge keeps its old state.
        RetrofitClient.getInstance().getNewApiService().mzkList(cid, "Y", "1", "1")//礼品卡数量
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {

                    if(bean.getCountNum()==0)
                    {
                        card_count.setVisibility(View.GONE);
                    }
                    else
                        {card_count.setVisibility(View.VISIBLE);
                        card_count.setText(""+bean.getCountNum());
                        }

                }, throwable -> {
                });
    }

    /**
     * Sends blank status, type and source values with platformId 3, then writes the five returned
     * counts into the badges as plain text; for example an unPay of 2 shows "2".
     */
    private void getOrderStatusNum() { //查询下单状态数量
        Map<String, Object> map = new HashMap<>();
        map.put("orderStatus", "");
        map.put("orderType", "");
        map.put("sysSource", "");
        map.put("platformId", "3");
        RetrofitClient.getInstance().getNewApiService().getOrderStatusNum(map)
                .map(new ResultCodeTransformFunction<OrderStatusNumBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((data) -> {
                    // hideLoading runs on both the success and the error path, so a loading state
                    // never outlives the request.
                    hideLoading();
                    mPrePaymentBadgeTV.setText(data.getUnPay() + "");       //待付款
                    mPreReceiveBadgeTV.setText(data.getUnReceive() + "");   //待收货
                    mDistributionBadgeTV.setText(data.getUnUse() + "");     //待使用
                    mCommentOrderBadgeTV.setText(data.getUnEvaluate() + "");  //待评价
                    mRefundAfterSalesBadgeTV.setText(data.getIsAfter() + "");  //退款中，售后申请数量
                }, throwable -> {
                    hideLoading();
                });
    }

    //优惠卷数量
    private void getCouponNum() {
        // Counts coupons with couponStatus 1 and writes the total into coupon_num. Errors are only
        // logged, leaving the previous count on screen.
        Map<String, Object> map = new HashMap<>();
        map.put("couponStatus", "1");
        RetrofitClient.getInstance()
                .getNewApiService()
                .myCouponCount(map)//优惠卷数量
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((code) -> {
                            // getData() is read as GetCouponNumBean without checking the result
                            // code, unlike the favourite counts below.
                            coupon_num.setText("" + code.getData().getTotalCount());
                        }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    //关注店铺数量
    private void getCollectionShopsNum() {
        // Reads the user id with no null checks, so it must only be called behind the guard in
        // needLoginRequest.
        String userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        // Type "3" here and "1" in getCollectionGoodsNum choose which favourites are counted. The
        // count is written only when the response code is "0"; otherwise the old value stays.
        RetrofitClient
                .getInstance()
                .getNewApiService()
                .countFavorite("3", userId)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                            if ("0".equals(bean.getCode())) {
                                collection_shop_num.setText("" + bean.getData());
                            }
                        }
                        , throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    //我收藏的商品数量
    private void getCollectionGoodsNum() {
        // Same guard requirement and "0"-code rule as getCollectionShopsNum, with favourite type
        // "1" counting goods.
        String userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        RetrofitClient
                .getInstance()
                .getNewApiService()
                .countFavorite("1", userId)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                            if ("0".equals(bean.getCode())) {
                                collection_good_num.setText("" + bean.getData());
                            }
                        }
                        , throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    // 查询团长身份
    private void getCheckCaptain() {
        // Caches the leader id, leader name and pickup-station id under fixed keys, then branches
        // on the id. A non-empty id marks a leader: the leader cards are shown, performance
        // reloads for the kept tab, and the team tools are rebuilt. An empty id or any error hides
        // the leader cards and rebuilds the service grid with the application entry.
        RetrofitClient.getInstance().getNewApiService().checkCaptain()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean) -> {
                    hideLoading();
                    // All three values are saved before the branch, so a non-leader response also
                    // overwrites whatever leader data was cached earlier.
                    CacheUtil.saveObject(getContext(), "tuanzhang_id", bean.getData().getId());
                    CacheUtil.saveObject(getContext(), "tuanzhang_name", bean.getData().getCaptainName());
                    CacheUtil.saveObject(getContext(), "ziti_id", bean.getData().getSelfStationId());
                    if (!TextUtils.isEmpty(bean.getData().getId())) {
                        isCaptain = true;
                        isCaptainUI(true);
                        getCaptainResult(mCaptainSelectPos);
                        captainName = bean.getData().getCaptainName();
                        // The pickup-station id decides whether the three station tools are added
                        // to the grid.
                        initTeamTools(bean.getData().getSelfStationId());
                    } else {

                        isCaptain = false;
                        isCaptainUI(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        // A failed check is treated exactly like a non-leader answer.
                        isCaptain = false;
                        isCaptainUI(false);
                        Timber.e(throwable, throwable.getMessage());
                    }
                });

    }

    // 业绩结果
    private void getCaptainResult(int mCaptainSelectPos) {
        // The parameter shadows the field, so the index the caller passes is sent as the period,
        // together with the same 2100001 value that getUserInfo sends as companyId. The loaded
        // figures go to initGroupAchievement, and errors are only logged.
        RetrofitClient.getInstance().getNewApiService().getCaptainResult(mCaptainSelectPos, "2100001")
                .map(new ResultCodeTransformFunction<GroupAchievementBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    initGroupAchievement(bean);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Amount and estimated commission go through PriceUtils.formatPrice with false, while the
     * order count is shown as plain text.
     */
    public void initGroupAchievement(GroupAchievementBean bean) {
        sale_amount.setText(PriceUtils.formatPrice(bean.getAmount(), false));
        deal_amount.setText("" + bean.getNum());
        expected_commission.setText(PriceUtils.formatPrice(bean.getEstimateCommission(), false));
    }

    /**
     * Besides toggling the two leader cards, this rebuilds the service grid, because the grid's
     * first entry depends on the same flag.
     */
    public void isCaptainUI(boolean isCaptain) {
        ly_captain_performance.setVisibility(isCaptain ? View.VISIBLE : View.GONE);
        ly_captain_tool.setVisibility(isCaptain ? View.VISIBLE : View.GONE);
        initServiceNav(isCaptain);


    }

    /**
     * Chains two requests: the profile, then the member record found by the profile's mobile with
     * idType 2. The profile is stored in AccountHelper and its mobile and id saved to prefs before
     * the second request, so they persist even if the member lookup fails. On any failure,
     * including the logout code, only the leader check runs and the header is rebound, which shows
     * the logged-out look when no session remains.
     */
    public void getUserInfo() {
        // 个人信息，再按手机号查询会员信息
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        RetrofitClient
                .getInstance()
                .getNewApiService().getUserInfo(map).flatMap((Function<UserInfoBean, ObservableSource<MemberInfoBean>>) bean -> {
                    // A "770012" code logs the user out and ends the chain with an error, so the
                    // error path resets the header to the logged-out look on the main thread.
                    if ("770012".equals(bean.getCode())) {
                        AccountHelper.getInstance().logout();
                        return Observable.error(new IllegalStateException("770012"));
                    }
                    AccountHelper.getInstance().setUserInfo(bean);
                    CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.mobile", bean.getData().getUserInfo().getMobile());
                    CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.id", bean.getData().getUserInfo().getUserId());

                    // The member lookup uses the mobile that was just stored as its idKeyWord.
                    Map<String, String> param = new HashMap<>();
                    param.put("idKeyWord", bean.getData().getUserInfo().getMobile());
                    param.put("companyId", "2100001");
                    param.put("idType", "2");
                    return RetrofitClient.getInstance().getNewApiService().queryMemberInfo(param);
                }).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean) -> {
                    // The loading dialog is dismissed on both paths before anything else runs.
                    DialogUtil.dismissLoadingDialog();
                    AccountHelper.getInstance().setMemberInfo(bean);

                    // Runs only after the member record is stored, because bindAccountInfo and the
                    // gift-card count both read it from AccountHelper.
                    needLoginRequest();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DialogUtil.dismissLoadingDialog();
                        Log.v("accc", "333==" + throwable.getMessage());
                        // Without a profile only the leader check and a header rebind are
                        // attempted, and the count requests are skipped.
                        getCheckCaptain();
                        bindAccountInfo();
                    }
                });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Asks for the PERSIONAL_HOME_PAGE banner group with platform value 3 and hands the result to
     * bindWidgetsInfo. Errors are only logged.
     */
    private void getWidgetsInfo() { //个人中心banner广告
        RetrofitClient.getInstance().getNewApiService()
                .homeGetGroupBannerList("PERSIONAL_HOME_PAGE", "PERSIONAL_HOME_PAGE", "3")
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pager) -> {
                    bindWidgetsInfo(pager);
                }, (throwable) -> {
                    Timber.e(throwable.getMessage());
                });
    }

    /**
     * Renders the header from AccountHelper state. When logged in but the member account data is
     * missing, it returns early and leaves the header as it was; otherwise it fills the avatar,
     * name, level, validity and balances. When logged out, it resets each count and balance and
     * applies the level-11 styling.
     */
    private void bindAccountInfo() {
        AccountHelper hp = AccountHelper.getInstance();
        if (AccountHelper.getInstance().isLogin()) {
            MemberInfoBean memberInfo = hp.getMemberInfo();
            UserInfoBean userInfo = hp.getUserInfo();

            if (memberInfo == null || memberInfo.getData() == null || memberInfo.getData().getAccntInfoResponseData() == null) {
                return;
            }

            // An empty head-picture URL sets the default avatar directly; otherwise Glide loads
            // the URL and shows the default avatar as the placeholder while loading.
            String url = userInfo.getData().getUserInfo().getHeadPicUrl();
            if (TextUtils.isEmpty(url)) {
                mAvatarIV.setImageResource(R.mipmap.default_avatar_icon);
            } else {
                Glide.with(getContext()).load(url).placeholder(R.mipmap.default_avatar_icon).into(mAvatarIV);
            }
            mLoginWithRegisterTV.setVisibility(View.GONE);
            mAccountInfoLy.setVisibility(View.VISIBLE);
            // A non-empty nickname is shown as is. Without one, the masked mobile is shown, for
            // example 13912345678 appears as 139****5678.
            if (!TextUtils.isEmpty(userInfo.getData().getUserInfo().getNickname())) {
                mUsernameTV.setText(userInfo.getData().getUserInfo().getNickname());
            } else {
                // 隐藏手机号码中间四位数字
                String phoneNo = userInfo.getData().getUserInfo().getMobile().replaceAll(REG_PHONE, REPLACE_PHONE);
                mUsernameTV.setText(phoneNo);
            }
            // custType is parsed as an int level that sets both the icon and the header style; a
            // non-numeric value throws NumberFormatException at this point.
            setVipState(Integer.parseInt(memberInfo.getData().getCustType()));

            String maxDate = memberInfo.getData().getCustMemberInfoResponseData().getCmMaxDate();

            // The maximum membership date is reformatted to yyyy-MM-dd and placed after the
            // validity label.
            String date = DateUtil.formatTime(maxDate, "yyyy-MM-dd");
            mTvValidity.setText("有效期至" + date);
            mTvRebateVouchersAmount.setText(formatPrice2Point(memberInfo.getData().getAccntInfoResponseData().getFlq()));
            mTvGiftCardAmount.setText(formatPrice2Point(memberInfo.getData().getAccntInfoResponseData().getYe()));
            String jf = memberInfo.getData().getAccntInfoResponseData().getJf();
            // Points are parsed as a float and cast to int, which truncates toward zero; for
            // example "123.9" shows 123, and an empty value shows 0.
            mPointAmount.setText(TextUtils.isEmpty(jf) ? "0" : ((int) Float.parseFloat(jf)) + "");
        } else {
            mMessageBadgeTV.setText("0");
            mAvatarIV.setImageResource(R.mipmap.default_avatar_icon);
            mLoginWithRegisterTV.setVisibility(View.VISIBLE);
            mAccountInfoLy.setVisibility(View.GONE);

            // formatPrice keeps one decimal, so logged-out balances read 0.0 in a dot-decimal
            // locale, while logged-in balances use two decimals.
            mTvRebateVouchersAmount.setText(formatPrice("0"));
            mTvGiftCardAmount.setText(formatPrice("0"));
            mTvIntegralAmount.setText("0");
            mPointAmount.setText("0");
            collection_good_num.setText("0");
            collection_shop_num.setText("0");
            coupon_num.setText("0");
            // Order badges are blanked to empty text rather than set to 0.
            mPrePaymentBadgeTV.setText("");
            mPreReceiveBadgeTV.setText("");
            mDistributionBadgeTV.setText("");
            mCommentOrderBadgeTV.setText("");
            mRefundAfterSalesBadgeTV.setText("");
            // Level 11 styling is also the default look for logged-out users.
            setVipUIState(11);
        }
    }

    /**
     * Applies the colours first, then picks an icon for levels 11 to 15; any other level keeps
     * whatever icon was set before.
     */
    private void setVipState(int vipLevel) {
        setVipUIState(vipLevel);
        switch (vipLevel) {
            case 11:
                mIvVip.setImageResource(R.mipmap.icon_vip1);
                break;
            case 12:
                mIvVip.setImageResource(R.mipmap.icon_vip2);
                break;
            case 13:
                mIvVip.setImageResource(R.mipmap.icon_vip3);
                break;
            case 14:
                mIvVip.setImageResource(R.mipmap.icon_vip4);
                break;
            case 15:
                mIvVip.setImageResource(R.mipmap.icon_vip5);
                break;
            default:
                break;
        }
    }

    /**
     * Only level 11 gets the light background with brown text; every other value, unknown levels
     * included, gets the dark background with cream text. Both branches repaint the same ten
     * views, so switching levels never leaves one view in the old colour.
     */
    private void setVipUIState(int vipLevel) {
        if (vipLevel == 11) {
            mLlTopBg.setBackgroundResource(R.mipmap.img_usercenter_top_bg);
            mTvRebateVouchersAmountUnit.setTextColor(getResources().getColor(R.color.color_ff733900));
            mTvRebateVouchersAmount.setTextColor(getResources().getColor(R.color.color_ff733900));
            mTvRebateVouchersAmountText.setTextColor(getResources().getColor(R.color.color_ff733900));

            mTvGiftCardAmountUnit.setTextColor(getResources().getColor(R.color.color_ff733900));
            mTvGiftCardAmount.setTextColor(getResources().getColor(R.color.color_ff733900));
            mTvGiftCardAmountText.setTextColor(getResources().getColor(R.color.color_ff733900));

            mPointAmount.setTextColor(getResources().getColor(R.color.color_ff733900));
            mPointAmountText.setTextColor(getResources().getColor(R.color.color_ff733900));

            mTvIntegralAmountText.setTextColor(getResources().getColor(R.color.color_ff733900));

            ivCard.setColorFilter(Color.parseColor("#733900"));

        } else {
            mLlTopBg.setBackgroundResource(R.mipmap.img_usercenter_top_black_bg);
            mTvRebateVouchersAmountUnit.setTextColor(getResources().getColor(R.color.color_fffff1e1));
            mTvRebateVouchersAmount.setTextColor(getResources().getColor(R.color.color_fffff1e1));
            mTvRebateVouchersAmountText.setTextColor(getResources().getColor(R.color.color_fffff1e1));

            mTvGiftCardAmountUnit.setTextColor(getResources().getColor(R.color.color_fffff1e1));
            mTvGiftCardAmount.setTextColor(getResources().getColor(R.color.color_fffff1e1));
            mTvGiftCardAmountText.setTextColor(getResources().getColor(R.color.color_fffff1e1));

            mPointAmount.setTextColor(getResources().getColor(R.color.color_fffff1e1));
            mPointAmountText.setTextColor(getResources().getColor(R.color.color_fffff1e1));

            mTvIntegralAmountText.setTextColor(getResources().getColor(R.color.color_fffff1e1));

            ivCard.setColorFilter(Color.parseColor("#FFF1E1"));
        }
    }

    /**
     * Returns an empty sequence for blank input; otherwise formats to one decimal in the device
     * locale, so "12.345" becomes 12.3, or 12,3 in a comma-decimal locale.
     */
    public static CharSequence formatPrice(String price) {
        if (StringUtil.isEmpty(price)) {
            return "";
        }
        String priceStr = String.format(Locale.getDefault(), "%.1f", StringUtil.parseFloat(price));
        return new SpannableStringBuilder(priceStr);
    }

    /**
     * Same as formatPrice but with two decimals, so "7.5" becomes 7.50.
     */
    public static CharSequence formatPrice2Point(String price) {
        if (StringUtil.isEmpty(price)) {
            return "";
        }
        String priceStr = String.format(Locale.getDefault(), "%.2f", StringUtil.parseFloat(price));
        return new SpannableStringBuilder(priceStr);
    }

    /**
     * Hides the holder first and shows it only when the ad list has entries, so a null or empty
     * response leaves no blank banner area.
     */
    private void bindWidgetsInfo(UserCenterHomePageAdPager pager) { // banner广告
        mFlRVHolder.setVisibility(View.GONE);
        if (pager == null || pager.getData() == null || pager.getData().getPERSIONAL_HOME_PAGE() == null || pager.getData().getPERSIONAL_HOME_PAGE().size() == 0) {

        } else {
            mFlRVHolder.setVisibility(View.VISIBLE);
            RecommendationItemAdapter adapter = new RecommendationItemAdapter(this, pager.getData().getPERSIONAL_HOME_PAGE(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each banner item carries its ad bean as the view tag. Items without a tag or
                    // without a link are ignored, and the rest are resolved by WidgetJumpHelper.
                    UserCenterHomePageAdPager.DataBean.PERSIONALHOMEPAGEBean bean = (UserCenterHomePageAdPager.DataBean.PERSIONALHOMEPAGEBean) v.getTag();
                    if (bean != null && bean.getLinkUrl() != null) {
                        new WidgetJumpHelper(UserCenterFragment.this).linkJump(bean.getLinkUrl());
                    }
                }
            });
            lyBanner.setIndicator(new CircleIndicator(getContext()));
            lyBanner.setAdapter(adapter);
        }
    }

    /**
     * Asks for confirmation first, then requests CALL_PHONE through Dexter. A grant places the
     * call, and a denial shows a snackbar with a button that opens settings.
     */
    private void doCallService() {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打400-000-0000");
        popup.setConfirmText("拨打");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Combined with the grant listener below, so a single permission check handles
                // both outcomes.
                SnackbarOnDeniedPermissionListener listener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening)
                        .build();
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new CompositePermissionListener(new BasePermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                super.onPermissionGranted(response);
                                AppUtil.makeSafePhoneCall(getContext(), "400-000-0000");
                            }
                        }, listener))
                        .check();

            }
        }, true);
        popup.showPopupWindow();
    }

    private void startMessageIfLogin() {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new MessageCenterFragment()));
    }

    private void startWebPageIfLogin(String url) {
        //礼品卡充值
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(new CardRechargeFragment()));
    }

    /**
     * status selects the OrderFragment tab, and every call here passes false as the second
     * argument.
     */
    private void startOrdersIfLogin(int status) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> ((SupportFragment) getParentFragment()).start(OrderFragment.newInstance(status, false)));
    }

    //领券中心 、申请团长、加入Plus会员
    private void initServiceNav(boolean isCaptain) {

        // Rebuilt from scratch on each call. The application entry comes first and only for
        // non-leaders, so positions shift by one between states, which is why clicks match on
        // title instead of index.
        if (serviceNavList != null && serviceNavList.size() > 0) {
            serviceNavList.clear();
        }

        if (!isCaptain) {
            serviceNavList.add(new ServiceNavItem("申请团长", R.mipmap.apply_chief_icon));
        }
        serviceNavList.add(new ServiceNavItem("领券中心", R.mipmap.receive_coupon_icon));
        serviceNavList.add(new ServiceNavItem("加入Plus会员", "立享购物返利", R.mipmap.into_plus_icon));
        serviceNavList.add(new ServiceNavItem("平台客服", R.mipmap.customer_service_icon));
        serviceNavList.add(new ServiceNavItem("评价中心", R.mipmap.ic_message_center));
        serviceNavList.add(new ServiceNavItem("关于我们", R.mipmap.ic_help_center));
        // A new adapter is created on each rebuild and attached to the grid below.
        serviceNavItemAdapter = new UserCeneterServiceNavItemAdapter(serviceNavList);
        serviceNavItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            ServiceNavItem item = serviceNavItemAdapter.getItem(position);

            // Every service entry, including customer service, goes through the login check before
            // its action runs.
            AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
                if ("加入Plus会员".equals(item.getTitle())) {
                    ((SupportFragment) getParentFragment()).start(new OpenSuperVipFragment());
                }
                if ("领券中心".equals(item.getTitle())) {
                    ((SupportFragment) getParentFragment()).start(new GetCouponFragment());
                }
                if ("评价中心".equals(item.getTitle())) {
                    ((SupportFragment) getParentFragment()).start(new CommentCenterFragment());
                }
                if ("申请团长".equals(item.getTitle())) {
                    // Opens a mini-program page instead of a fragment.
                    checkoutCmbWXPay();//打开申请团长小程序
                }
                if ("平台客服".equals(item.getTitle())) {
                    startActivity(CustomerServiceActivity.newInstance(getActivity()));
                }
                if ("关于我们".equals(item.getTitle())) {
                    ((SupportFragment) getParentFragment()).start(HelpCenterFragment.newInstance());
                }
            });

        });
        // The four-column layout manager is also replaced on each rebuild.
        service_navigation_rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        service_navigation_rv.setAdapter(serviceNavItemAdapter);

    }

    /**
     * Opens a page of the release build of a WeChat mini program. When isEMUI is true on Android
     * 10 or later, the WeChat app is brought up before the request is sent.
     */
    private void checkoutCmbWXPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";// 拉起小程序的username

        req.path = "pages/main/pages/regimental/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        if (UserCenterFragment.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //华为设备上先拉起微信
            api.openWXApp();
            api.openWXApp();
        }
        api.sendReq(req);
    }


    //团长业绩
    private void initChiefAchievement() {


        // Resets the four period tabs; it runs on every successful refresh.
        mInnerTabLy.setTabData(getTabEntities());

    }

    /**
     * The order of entries fixes the index sent to getCaptainResult, from 0 for the first tab to 3
     * for the last.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new TabEntity("今日"));
        mTabEntities.add(new TabEntity("昨日"));
        mTabEntities.add(new TabEntity("本月"));
        mTabEntities.add(new TabEntity("累计"));

        return mTabEntities;
    }

    /**
     * Four tools are always added, and the three station tools only with a non-empty
     * pickup-station id. Clicks match on titles, so renaming a label also means changing its check
     * in the listener.
     */
    private void initTeamTools(String selfStationId) {
        // 团长工具
        TeamToolsNavList.clear();
        TeamToolsNavList.add(new ServiceNavItem("佣金管理", R.mipmap.commission_management_icon));
        TeamToolsNavList.add(new ServiceNavItem("分销订单", R.mipmap.distribution_order_icon));
        TeamToolsNavList.add(new ServiceNavItem("我的客户", R.mipmap.my_clients_icon));
        TeamToolsNavList.add(new ServiceNavItem("推广二维码", R.mipmap.promotion_of_code));
        if (!TextUtils.isEmpty(selfStationId)) {
            TeamToolsNavList.add(new ServiceNavItem("收货管理", R.mipmap.receiving_management));
            TeamToolsNavList.add(new ServiceNavItem("自提管理", R.mipmap.self_management_icon));
            TeamToolsNavList.add(new ServiceNavItem("扫码核销", R.mipmap.code_scanning_verification_icon));
        }

        // A new adapter is created each time and attached to the grid set up in onLazyInitView.
        teamToolsNavItemAdapter = new UserCenterTeamToolsNavItemAdapter(TeamToolsNavList);
        teamToolsNavItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ServiceNavItem item = teamToolsNavItemAdapter.getItem(position);
            if ("佣金管理".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(new CommissionManagementFragment());
            }
            if ("分销订单".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(new GroupSaleOrderFragment());
            }
            if ("我的客户".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(new MyCustomerFragment());
            }
            if ("推广二维码".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(GroupShareFragment.newInstance(captainName));
            }
            if ("收货管理".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(new GroupReceivingManagementFragment());
            }
            if ("自提管理".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(new ZiTiManagementFragment());
            }
            // The scan result is only shown as a toast. The listener's Parcelable methods write
            // nothing, so it carries no state when parcelled.
            if ("扫码核销".equals(item.getTitle())) {
                ((SupportFragment) getParentFragment()).start(QRCodeScanFragment.newInstance(QRCodeScanFragment.TYPE_OTHER, new QRCodeScanFragment.OnScanResultListener() {
                    @Override
                    public void onScanResult(int paymentType, String result) {
                        showToast(result);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                }));
            }

        });
        team_leader_tools_rv.setAdapter(teamToolsNavItemAdapter);


    }

    /**
     * True only when Build.MANUFACTURER equals HUAWEI, ignoring case, so it checks the device
     * maker, not the installed system software.
     */
    public static boolean isEMUI() {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }
}

/*
 * Shows the signed-in member's code screen. Each time the fragment becomes visible it reads the
 * cached mobile number and queries the member profile, which is stored in AccountHelper. It then
 * chains a stored-value card list request, and only after that succeeds does it fill the labels,
 * avatar and colour theme. Filling the UI starts three follow-up requests: the member QR code, the
 * coupon count and the ad banner. mInfo is the state these share; it stays null until the first
 * full load, and loadQrcode does nothing before then.
 */
package com.obvario.ecstore.platform.membercode.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.coupon.fragment.MyCouponFragment;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean;
import com.obvario.ecstore.depositcard.fragment.DepositCardPageFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.pay.model.PayGatewayInfo;
import com.obvario.ecstore.platform.membercode.bean.MemberBannerBean;
import com.obvario.ecstore.popup.RechargePopup;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.RatioImageView;
import com.obvario.ecstore.features.home.IntegralDialog;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class MemberCodeFragment extends BaseFragment {

    @BindView(R.id.container)
    ScrollView mContainer;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.mobile)
    TextView mMobile;
    @BindView(R.id.scan)
    TextView mScan;
    @BindView(R.id.qrcode)
    ImageView mQrCodeIV;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.iv_vip)
    ImageView mVip;
    @BindView(R.id.consume_per_year)
    TextView mConsumePerYear;
    @BindView(R.id.valid_time)
    TextView mValidTime;
    @BindView(R.id.rebate)
    TextView mRebate;
    @BindView(R.id.card_number)
    TextView mCardNumber;
    @BindView(R.id.card)
    TextView mCard;
    @BindView(R.id.integral)
    TextView mIntegral;
    @BindView(R.id.coupones)
    TextView mCoupones;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.rebate_container)
    LinearLayout mRebateContainer;
    @BindView(R.id.card_container)
    LinearLayout mCardContainer;
    @BindView(R.id.integral_container)
    LinearLayout mIntegralContainer;
    @BindView(R.id.deposit_card_container)
    LinearLayout mDepositCardContainer;
    @BindView(R.id.coupones_count)
    BadgeValueTextView mCouponesCount;
    @BindView(R.id.tv_deposit_card_amount)
    TextView mTvDepositCardAmount;
    @BindView(R.id.tv_text_deposit_card)
    TextView mTvTextDepositCard;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_member_info_bg)
    LinearLayout mLlMemberInfoBg;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_member_growth_value)
    TextView mTvMemberGrowthValue;
    @BindView(R.id.ll_year_monetary)
    LinearLayout mLlYearMonetary;
    @BindView(R.id.tv_year_monetary)
    TextView mTvYearMonetary;
    @BindView(R.id.ll_member_growth_value)
    LinearLayout mLlMemberGrowthValue;
    @BindView(R.id.tv_text_rebate)
    TextView mTvTextRebate;
    @BindView(R.id.ll_member_info_top_bg)
    LinearLayout mLlMemberInfoTopBg;
    @BindView(R.id.tv_text_card)
    TextView mTvTextCard;
    @BindView(R.id.tv_text_integral)
    TextView mTvTextIntegral;
    @BindView(R.id.ly_top)
    FrameLayout mLyTop;
    @BindView(R.id.ly_title_bar)
    LinearLayout mLyTitleBar;
    @BindView(R.id.ll_card_info)
    LinearLayout mLlCardInfo;

    /**
     * Set only by onLoadMemberInfo from AccountHelper, so it stays null until a profile query and
     * its chained card list request have both succeeded; loadQrcode returns early while it is
     * null.
     */
    private MemberInfoBean mInfo;
    /**
     * Assigned in onLazyInitView from the same container id that mContainer is bound to, so both
     * refer to the one ScrollView.
     */
    private ScrollView mScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_code;
    }

    /**
     * Runs every time this fragment comes back into view, for example after popping back from the
     * coupon or deposit card screens, so the profile, balances and card count are re-queried on
     * each return rather than once.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_transparent).init();
        loadMemberInfo();
    }

    /**
     * One handler serves all seven bound ids. Tapping the QR image runs loadQrcode again, which
     * fetches a new code rather than reusing the current bitmap. Any other id falls to the empty
     * default.
     */
    @OnClick({R.id.close, R.id.qrcode, R.id.scan, R.id.coupones, R.id.card_container, R.id.integral_container, R.id.deposit_card_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                pop();
                break;
            case R.id.qrcode:
                loadQrcode();
                break;
            case R.id.scan:
                start(QRCodeScanFragment.newInstance(QRCodeScanFragment.TYPE_UNKNOWN));
                break;
            case R.id.coupones:
                start(new MyCouponFragment());
                break;
            case R.id.card_container:
                showRechargePopup();
                break;
            case R.id.integral_container:
                new IntegralDialog(getContext()).show();
                break;
            case R.id.deposit_card_container:
                start(new DepositCardPageFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Lazy init runs on first display, unlike onSupportVisible, so syncCid is sent once per
     * fragment instance while the profile reload repeats.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mScrollView = findViewById(R.id.container);
        syncCid();
    }

    /**
     * 同步
     */

    private void syncCid() {
        Map<String, Object> map = new HashMap<>();
        map.put("idKeyWord", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", ""));
        RetrofitClient.getInstance().getNewApiService().syncCid(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                }, throwable -> {
                });
    }


    /**
     * The request map is filled before the mobile check. With no cached number the method only
     * shows a toast and returns, before any loading dialog is opened, so no dismiss is needed on
     * that path.
     */
    private void loadMemberInfo() {

        Map<String, String> map = new HashMap<>();
        String mobile = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        map.put("idKeyWord", mobile);//传递手机号
        map.put("companyId", "2100001");
        map.put("idType", "2"); //1：证件号, 2：手机号
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.alert(getContext(), "未获取到缓存手机号");
            return;
        }
        // The dialog opened here is closed in both branches of the subscription below, so a
        // failure in either chained request still removes it.
        DialogUtil.showYJGLoadingDialog(getContext());
        RetrofitClient
                .getInstance()
                .getNewApiService()
                .queryMemberInfo(map)
                .flatMap(s -> {
                    String cid = s.getData().getCid();
                    AccountHelper.getInstance().setMemberInfo(s);
                    // ResultCodeTransformFunction unwraps the card list response, which is why the
                    // success callback below receives a DepositCardItemBean directly.
                    return RetrofitClient.getInstance().getNewApiService().mzkList(cid, "Y", "1", "500").map(new ResultCodeTransformFunction<>());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // onLoadMemberInfo reads back the profile saved in flatMap. If the card list
                    // request fails, this line is never reached, so the screen keeps its old
                    // values even though AccountHelper already holds the new profile.
                    onLoadMemberInfo();
                    DepositCardItemBean depositCardItemBean = s;
                    List<DepositCardItemBean.TykList> tykList = depositCardItemBean.getTykList();
                    // A null list counts as zero, so the label reads "0张"; a list of three entries
                    // reads "3张".
                    mTvDepositCardAmount.setText((tykList == null ? 0 : tykList.size()) + "张");
                    DialogUtil.dismissYJGLoadingDialog();
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }

    /**
     * Uses the cid of the last loaded profile, so the code always belongs to the member shown on
     * screen.
     */
    private void loadQrcode() {
        // member info not loaded yet
        if (mInfo == null) {
            return;
        }
        String cid = mInfo.getData().getCid();
        RetrofitClient
                .getInstance()
                .getNewApiService()
                .getFjUserQrcode(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qrCodeBean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    String message = qrCodeBean.getMessage();
                    // The response message is handed to GetBitmapUtil.stringToBitmap, and its
                    // result is shown as the QR image.
                    Bitmap bitmap = GetBitmapUtil.stringToBitmap(message);
                    mQrCodeIV.setImageBitmap(bitmap);
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }


    /**
     * Runs on the main thread after both requests succeed. It takes the profile from
     * AccountHelper, not from the response, and caches it in mInfo before calling loadQrcode at
     * the end, because loadQrcode needs mInfo set.
     */
    private void onLoadMemberInfo() {
        MemberInfoBean memberInfo = AccountHelper.getInstance().getMemberInfo();
        mInfo = memberInfo;

        // custType goes through Integer.parseInt, so a non-numeric value throws here, before any
        // label is filled; "12", for example, becomes level 12.
        setMemberInfoUi(Integer.parseInt(memberInfo.getData().getCustType()));
        mMobile.setText(memberInfo.getData().getMobile());
        mTvMemberGrowthValue.setText("会员成长值" + memberInfo.getData().getAccntInfoResponseData().getCzz());
        // Annual spend goes through this class's formatPrice, giving one decimal: "1234.56" shows
        // as "1234.6".
        mConsumePerYear.setText(formatPrice(memberInfo.getData().getAccntInfoResponseData().getDqxf()));
        String cmMaxDate = memberInfo.getData().getCustMemberInfoResponseData().getCmMaxDate();
        mValidTime.setText("会员有效期至" + DateUtil.formatTime(cmMaxDate, "yyyy-MM-dd"));
        // The rebate and card balance go through PriceUtils.formatPrice, not the local formatPrice
        // used for annual spend.
        mRebate.setText(PriceUtils.formatPrice(memberInfo.getData().getAccntInfoResponseData().getFlq()));
        mCard.setText(PriceUtils.formatPrice(memberInfo.getData().getAccntInfoResponseData().getYe()));
        // Points are parsed as a double and truncated by intValue, so "128.9" shows as "128".
        mIntegral.setText(Double.valueOf(memberInfo.getData().getAccntInfoResponseData().getJf()).intValue() + "");
        // The avatar comes from the user info in AccountHelper, not from the member profile; the
        // placeholder shows while Glide loads, and an empty URL shows the default icon directly.
        String headPicUrl = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getHeadPicUrl();
        if (!TextUtils.isEmpty(headPicUrl)) {
            Glide.with(getContext())
                    .load(headPicUrl)
                    .placeholder(R.mipmap.default_avatar_icon)
                    .into(mAvatar);
        } else {
            mAvatar.setImageResource(R.mipmap.default_avatar_icon);
        }


        if (TextUtils.isEmpty(memberInfo.getData().getCardNo())) {
            // INVISIBLE, not GONE, keeps the card number's space in the layout, so the views
            // around it do not shift when a member has no card number.
            mCardNumber.setVisibility(View.INVISIBLE);
        } else {
            mCardNumber.setVisibility(View.VISIBLE);
            mCardNumber.setText("Card No:" + memberInfo.getData().getCardNo());
        }
        // These three requests start only after the profile is on screen. loadQrcode depends on
        // mInfo; the coupon and banner requests do not use the profile.
        loadQrcode();
        getCouponNum();
        getAdsBannerInfo();
    }

    //等级 11:v1等等等等
    private void setMemberInfoUi(int level) {

        setVipState(level);

        if (level == 11) {
            mLyTitleBar.setBackgroundResource(R.mipmap.new_partner_code_bg_top);
            mClose.setImageResource(R.mipmap.ic_goback_light);
            mTvTitleName.setTextColor(getResources().getColor(R.color.white));
            mMobile.setTextColor(getResources().getColor(R.color.color_333333));
            mLlMemberInfoTopBg.setBackgroundResource(R.mipmap.new_partner_code_bg_down);
            mLlMemberInfoBg.setBackgroundResource(R.mipmap.partner_code_card_bg);
            mValidTime.setTextColor(getResources().getColor(R.color.color_333333));

            mTvMemberGrowthValue.setBackgroundResource(R.mipmap.coupon_pendant_quan_icon);
            mLlYearMonetary.setBackgroundResource(R.mipmap.coupon_pendant_quan_icon);
            mRebate.setTextColor(getResources().getColor(R.color.color_333333));
            mTvTextRebate.setTextColor(getResources().getColor(R.color.color_333333));
            mCard.setTextColor(getResources().getColor(R.color.color_333333));
            mTvTextCard.setTextColor(getResources().getColor(R.color.color_333333));
            mTvDepositCardAmount.setTextColor(getResources().getColor(R.color.color_333333));
            mTvTextDepositCard.setTextColor(getResources().getColor(R.color.color_333333));
            mIntegral.setTextColor(getResources().getColor(R.color.color_333333));
            mTvTextIntegral.setTextColor(getResources().getColor(R.color.color_333333));

        } else {
            //黄色背景
            mLyTitleBar.setBackgroundResource(R.mipmap.new_partner_code_bg_top_yellow);
            mClose.setImageResource(R.mipmap.ic_goback);
            mTvTitleName.setTextColor(getResources().getColor(R.color.color_333333));
            mMobile.setTextColor(getResources().getColor(R.color.white));
            mLlMemberInfoTopBg.setBackgroundResource(R.mipmap.new_partner_code_bg2);
            mLlMemberInfoBg.setBackgroundResource(R.mipmap.partner_code_card_black_bg);
            mValidTime.setTextColor(getResources().getColor(R.color.white));

            mTvMemberGrowthValue.setBackgroundResource(R.mipmap.icon_coupon_pendant_quan2);
            mLlYearMonetary.setBackgroundResource(R.mipmap.icon_coupon_pendant_quan2);
            mRebate.setTextColor(getResources().getColor(R.color.white));
            mTvTextRebate.setTextColor(getResources().getColor(R.color.white));
            mCard.setTextColor(getResources().getColor(R.color.white));
            mTvTextCard.setTextColor(getResources().getColor(R.color.white));
            mTvDepositCardAmount.setTextColor(getResources().getColor(R.color.white));
            mTvTextDepositCard.setTextColor(getResources().getColor(R.color.white));
            mIntegral.setTextColor(getResources().getColor(R.color.white));
            mTvTextIntegral.setTextColor(getResources().getColor(R.color.white));
        }


    }

    /**
     * Only 11 to 15 have icons. Any other level leaves mVip unchanged, so it keeps whatever image
     * it showed before.
     */
    private void setVipState(int level) {
        switch (level) {
            case 11:
                mVip.setImageResource(R.mipmap.icon_vip1);
                break;
            case 12:
                mVip.setImageResource(R.mipmap.icon_vip2);
                break;
            case 13:
                mVip.setImageResource(R.mipmap.icon_vip3);
                break;
            case 14:
                mVip.setImageResource(R.mipmap.icon_vip4);
                break;
            case 15:
                mVip.setImageResource(R.mipmap.icon_vip5);
                break;
        }
    }

    /**
     * Bound until DESTROY_VIEW, so a count that arrives after the view is torn down is not
     * delivered to a destroyed badge.
     */
    private void getCouponNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("couponStatus", "1");
        RetrofitClient.getInstance().getNewApiService()
                .myCouponCount(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultPageBean -> {
                    // This looks up the same coupones_count view that mCouponesCount is bound to,
                    // and writes the total count as plain text.
                    BadgeValueTextView badge = findViewById(R.id.coupones_count);
                    badge.setText(resultPageBean.getTotalCount() + "");
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Each tap opens a loading dialog and fetches the payment gateways again, with an empty order
     * code and platform 0. A new popup is built from the converted gateway list every time, and it
     * closes itself through the recharge listener. On failure the dialog is closed and the error
     * message is shown as a toast.
     */
    private void showRechargePopup() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "fpsc");
        map.put("orderCode", "");
        map.put("platformId", 0);

        RetrofitClient
                .getInstance()
                .getNewApiService()
                .getPayGateway(map)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gatewayListBean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    RechargePopup rechargePopup = new RechargePopup(getContext());
                    // PayGatewayInfo converts the raw gateway response into the channel list the
                    // popup shows; the true flag is passed through as it stands.
                    rechargePopup.setPaymentChannelVOList(PayGatewayInfo.getInstance().getPayGatewayList(gatewayListBean, true));
                    rechargePopup.setOnRechargeListener(() -> {
                        if (rechargePopup != null && rechargePopup.isShowing()) {
                            rechargePopup.dismiss();
                        }
                    });
                    rechargePopup.showPopupWindow();
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(throwable);
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });


    }

    /**
     * Requests at most the fixed count of member channel banners. Each successful reload sets a
     * new indicator and a new adapter, replacing the previous ones. The request is bound until
     * DESTROY_VIEW, so results are not applied to a destroyed view.
     */
    private void getAdsBannerInfo() {
        /*会员界面banner*/
        RetrofitClient.getInstance().getNewApiService()
                .getMemberCodeBannerList("MEMBER_CHANNEL", "member_channel", "5")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerList -> {
                    mBanner.setIndicator(new CircleIndicator(getContext()));
                    mBanner.setAdapter(new BannerAdapter<MemberBannerBean.MemberChannelBean, BaseViewHolderExt>(bannerList.getMember_channel()) {
                        @Override
                        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
                            View view = View.inflate(getContext(), R.layout.fragment_new_home_image_item, null);
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            return new BaseViewHolderExt(view);
                        }

                        @Override
                        public void onBindView(BaseViewHolderExt holder, MemberBannerBean.MemberChannelBean data, int position, int size) {
                            ((RatioImageView) holder.getView(R.id.iv_banner_picture)).setRatio(0.452f);
                            holder.loadImage(R.id.iv_banner_picture, getContext(), data.getImageUrl()).setOnClickListener(R.id.iv_banner_picture, v -> {
                            });
                        }
                    });
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * An empty price returns "". Otherwise the value is parsed by StringUtil.parseFloat and
     * formatted to one decimal in the device locale, so "1234.56" becomes "1234.6", or "1234,6" in
     * locales that use a decimal comma.
     */
    public static CharSequence formatPrice(String price) {
        if (StringUtil.isEmpty(price)) {
            return "";
        }
        String format = String.format(Locale.getDefault(), "%.1f", StringUtil.parseFloat(price));
        return new SpannableStringBuilder(format);
    }
}

/*
 * Shows the member card screen with the account, yearly spend, level, validity, rebate, card
 * balance, points, card number, QR code and coupon count, plus a banner of member-card ads.
 * initialize wires the click handlers, registers with EventBus, and starts both the card request
 * and the ad request. Each card reply goes through onLoadCode, which fills the views. The card
 * info is fetched again on a QR tap, after a deposit card event refreshes the account, after the
 * cid update, and after a recharge. A failed card load shows the error page only while no card
 * info has been shown yet.
 */
package com.obvario.ecstore.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.depositcard.fragment.DepositCardPageFragment;
import com.obvario.ecstore.event.DepositCardEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.popup.RechargePopup;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.home.widget.BannerView;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.me.api.AdTask;
import com.obvario.ecstore.me.api.PartnerCodeTask;
import com.obvario.ecstore.me.model.PartnerCodeInfo;
import com.obvario.ecstore.pay.dialog.RechargeDialog;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PartnerCodeFragment extends AppBaseFragment implements View.OnClickListener {

    private PartnerCodeTask mPartnerCodeTask;
    /**
     * The last card info shown, which stays null until the first success, and onFail checks it to
     * choose between the error page and keeping the old values.
     */
    private PartnerCodeInfo mInfo;
    private ScrollView mScrollView;
    private RechargeDialog mRechargeDialog;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Makes the custom top view act as the title bar over a transparent status bar, with
        // status bar text switching automatically for light or dark content.
        ImmersionBar.with(this)
                .titleBar(getTopView())
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_transparent)
                .init();
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.partner_code_fragment);
        setTopView(R.layout.partner_code_fragment_top_view);
        getContainer().setBackgroundResource(R.drawable.parnter_code_red_bg);
        mScrollView = findViewById(R.id.container);
        findViewById(R.id.card_container).setOnClickListener(this);
        findViewById(R.id.deposit_card_container).setOnClickListener(this);
        findViewById(R.id.coupones).setOnClickListener(this);
        findViewById(R.id.scan).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.qrcode).setOnClickListener(this);
        // The check avoids registering twice, and onDestroyView unregisters, so a recreated view
        // can register again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onReloadPage();
        loadAd();
    }

    @Override
    protected void onReloadPage() {
        // The loading state is cleared in onLoadCode on success, or replaced by the failure page
        // in onFail when nothing has been shown yet.
        setPageLoading(true);
        loadCodeInfo();
    }

    private void loadCodeInfo() {
        // Each call builds a fresh task and replaces the field without stopping an earlier one, so
        // the views show whichever reply arrives last.
        mPartnerCodeTask = new PartnerCodeTask(mContext) {
            @Override
            public void onComplete(PartnerCodeInfo partnerCodeInfo) {
                onLoadCode(partnerCodeInfo);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // Once data has been shown, a failed refresh leaves the previous values on screen
                // instead of swapping to the error page.
                if (mInfo == null) {
                    setPageLoadFail(true);
                }
            }

        };
        mPartnerCodeTask.start();
    }

    private void loadAd() {
        AdTask adTask = new AdTask(mContext) {
            public void onComplete(ArrayList<AdInfo> adInfos) {
                // The banner is set up only when the ads arrive, using a 66:25 width-to-height
                // ratio, and an empty list is passed on unchanged.
                BannerView bannerView = findViewById(R.id.banner);
                bannerView.setFragment(PartnerCodeFragment.this);
                bannerView.setAspectRatio("66:25");
                bannerView.setAdInfos(adInfos);
            }
        };
        adTask.setType(AdTask.TYPE_PARTNER_CDOE);
        adTask.start();
    }

    private void onLoadCode(PartnerCodeInfo info) {
        setShouldActivityResult(true);
        mInfo = info;
        setPageLoading(false);
        // The deposit card amount comes from the cached account, not from the card reply, so it
        // changes only after AccountHelper's account is replaced, as onDepositCardEvent does.
        Account.DepositCardInfo generalCard = AccountHelper.getInstance().getAccount().getGeneralCard();
        TextView tvGeneralCard = ((TextView) findViewById(R.id.tv_deposit_card_amount));
        if (generalCard == null){
            tvGeneralCard.setText("暂无");
        }else {
            // A count of "0" shows "暂无" even if a total exists, and any other count shows the
            // total string as it is.
            tvGeneralCard.setText(generalCard.getP_count().equals("0") ? "暂无" : generalCard.getP_total());
        }

        ((TextView) findViewById(R.id.mobile)).setText(info.account);
        ((TextView) findViewById(R.id.consume_per_year)).setText(PriceUtils.formatPrice(info.consumePerYear));
        ((TextView) findViewById(R.id.vip)).setText(info.levelName);
        ((TextView) findViewById(R.id.valid_time)).setText("会员有效期至" + info.validTime);
        ((TextView) findViewById(R.id.rebate)).setText(PriceUtils.formatPrice(info.rebateAmount, false));
        TextView card = (TextView) findViewById(R.id.card);
        // Truncates to two decimals instead of rounding: "12.3456" becomes 1234.56, then the int
        // 1234, then 12.34, not 12.35.
        float cardFloat = (int) (StringUtil.parseFloat(info.card) * 100) / 100.0f;
        // Formats with the device locale, so the decimal separator follows the user's settings.
        card.setText(String.format(Locale.getDefault(), "%.2f", cardFloat));
        ((TextView) findViewById(R.id.integral)).setText(info.integral + "");
        ((TextView) findViewById(R.id.card_number)).setText("Card No:" + info.cardNumber);
        ImageView qrcodeView = (ImageView) findViewById(R.id.qrcode);
        // Adjusts the shared builder: no delay, no scaling, and a plain displayer without a fade,
        // while resetViewBeforeLoading(false) keeps the old QR image visible during a refresh.
        DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(info.qrcodeURL);
        builder.delayBeforeLoading(0);
        builder.resetViewBeforeLoading(false);
        builder.imageScaleType(ImageScaleType.NONE);
        SimpleBitmapDisplayer bitmapDisplayer = new SimpleBitmapDisplayer();
        builder.displayer(bitmapDisplayer);
        ImageLoaderUtil.displayImage(qrcodeView, info.qrcodeURL, builder.build());
        ((BadgeValueTextView) findViewById(R.id.coupones_count)).setText(info.couponCount + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositCardEvent(DepositCardEvent event) {
        // Only a logged-in user triggers the refresh, with the request run on an IO thread and its
        // result delivered on the main thread.
        if (AccountHelper.getInstance().isLogin()){
            RetrofitClient.getInstance().getApiService()
                    .getAccountInfo()
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(account -> {
                        // The account is replaced before loadCodeInfo, so the following onLoadCode
                        // reads the updated general card.
                        AccountHelper.getInstance().setAccount(account);
                        loadCodeInfo();
                    }, throwable -> {
                        // A failure is only logged, and the card screen keeps its current values.
                        Timber.e(throwable.getMessage());
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRechargeDialog != null) {
            mRechargeDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_container:
                updateOnlineCid();
                break;
            case R.id.deposit_card_container:
                getContext().startActivity(AppBaseActivity.getIntentWithFragment(getContext(), DepositCardPageFragment.class));
                break;
            case R.id.coupones:
                start(
                        new YJGWebFragment.Builder()
                                .setUrl(Constant.COUPON_LIST_URL)
                                .build());
                break;
            case R.id.scan:
                start(QRCodeScanFragment.newInstance(0));
                break;
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.qrcode:
                // Tapping the QR code reloads the whole card info, which also reloads the QR
                // image.
                loadCodeInfo();
                break;
        }
    }


    private void updateOnlineCid() {
        // When logged in, the user id is parsed from the stored preference, and when logged out it
        // is 0.
        int userId = AccountHelper.getInstance().isLogin() ? StringUtil.parseInt(CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "")) : 0;
        String url;
        if (Constant.getHost().startsWith("https://www")) {
            url = "https://ids.shop.example/yjg/user/updateOnlineCid?userId=" + userId;
        } else {
            url = "http://203.0.113.10:8020/user/updateOnlineCid?userId=" + userId;
        }
        // Success and failure run the same two steps, so the recharge popup opens whether or not
        // the cid update worked.
        RetrofitClient.getInstance().getApiService()
                .updateOnlineCid(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loadCodeInfo();
                    showRechargePopup();
                }, throwable -> {
                    loadCodeInfo();
                    showRechargePopup();
                });
    }

    private void showRechargePopup() {
        // The loading dialog shown here is dismissed in both the success branch and the error
        // branch.
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance().getApiService()
                .getPaymentList()
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentChannelInfoList -> {
                    DialogUtil.dismissLoadingDialog();
                    RechargePopup rechargePopup = new RechargePopup(getContext());
                    rechargePopup.setPaymentChannelVOList(paymentChannelInfoList);
                    // Finishing a recharge from the popup reloads the card info, so the balance
                    // shown is updated.
                    rechargePopup.setOnRechargeListener(this::loadCodeInfo);
                    rechargePopup.showPopupWindow();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable);
                    Run.alert(getContext(), throwable.getMessage());
                });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initialize, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Uses the same present and dismiss animations that getEnterAnim and getExitAnim return.
        return new FragmentAnimator(R.anim.present_anim, R.anim.dismiss_anim);
    }

    @Override
    public int getEnterAnim() {
        return R.anim.present_anim;
    }

    @Override
    public int getExitAnim() {
        return R.anim.dismiss_anim;
    }

}

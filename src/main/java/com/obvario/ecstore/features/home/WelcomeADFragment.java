/*
 * Shows the launch ad image full screen with a skip button that counts down from three, then
 * replaces itself with MainFragment. The ad data comes from the shared ShareInfo.welcomeAdInfo,
 * which must already be set when the fragment first shows; startMainPage clears it. A countdown
 * starts each time the fragment becomes visible and stops on pause, resuming from the stored tick.
 * Tapping the image routes on the ad's type to a web page, a category page, a goods list or a
 * goods detail page opened in place of this fragment, or to a coupon dialog shown over it.
 */
package com.obvario.ecstore.features.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.cate.fragment.CateFragment;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.coupon.dialog.HomeGetCouponDialog;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.goods.fragment.GoodsListFragment;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import timber.log.Timber;

/**
 * APP开屏广告页
 */
public class WelcomeADFragment extends BaseFragment {

    @BindView(R.id.iv_ad_picture)
    ImageView mADPictureIV;
    /**
     * Skip button whose text shows the seconds left; tapping it goes straight to the main page.
     */
    @BindView(R.id.btn_jump)
    StateButton mJumpBtn;

    /**
     * Countdown length in seconds: ticks run 0 to 3, so the button reads 3, 2, 1, 0 and the main
     * page opens on the tick equal to this value.
     */
    static final Long COUNT_DOWN = 3L;

    /**
     * Last tick received, kept so a countdown stopped by pause restarts from that tick instead of
     * from zero.
     */
    private Long countDownTime = 0L;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Hides the system bars for a full-screen ad.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // The shared ad info must be present here, since its imageURL is read directly.
        Glide.with(getContext()).load(ShareInfo.getInstance().welcomeAdInfo.imageURL).into(mADPictureIV);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome_ad_fragment;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        // Only the exit and pop-exit positions carry the scale-fade animation, so it plays as the
        // ad leaves.
        return new FragmentAnimator(-1, R.anim.anim_scale_fade_out_ad, -1, R.anim.anim_scale_fade_out_ad);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Emits one tick per second from countDownTime up to COUNT_DOWN, the first at once: first
        // show gives start 0, count 4 (ticks 0 to 3); after a pause at tick 1 it gives start 1,
        // count 3 (ticks 1 to 3). The subscription is disposed on pause, so a paused fragment does
        // not navigate.
        Observable.intervalRange(countDownTime, COUNT_DOWN + 1 - countDownTime, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.PAUSE)).subscribe(
                countDownTime -> {
                    // The lambda parameter shadows the field, so this. is needed to store the
                    // tick.
                    this.countDownTime = countDownTime;
                    // Shows the remaining seconds, e.g. tick 1 gives 3 - 1 = 2.
                    mJumpBtn.setText(String.format(getString(R.string.str_jump), COUNT_DOWN - countDownTime));
                    Timber.e("结束");
                    if (this.countDownTime == COUNT_DOWN) // 最后一次是废的~
                        startMainPage();
                },
                throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    @OnClick({R.id.iv_ad_picture, R.id.btn_jump})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_picture:
                String type = ShareInfo.getInstance().welcomeAdInfo.type;
                // 类型为空时按默认处理
                switch (type == null ? "" : type) {
                    case "custom": // 自定义页面
                    case "activity": // 活动页面
                    case "get_coupons": // 优惠券
                    case "article": // 文章
                        // Hands typeId to BaseLoginIfNeed, which decides how the page is opened.
                        BaseLoginIfNeed.getInstance().startWithPopWebPageIfLogin(ShareInfo.getInstance().welcomeAdInfo.typeId, false, this);
                        break;
                    case "gallery": // 专题列表
                    case "goods_cat": // 商品分类
                        // typeId is a link whose query string holds the ids, e.g. "x?cat_id=5&n=7"
                        // gives shopCatId 5 and catId 7.
                        String target = ShareInfo.getInstance().welcomeAdInfo.typeId;
                        if (!StringUtil.isEmpty(target)) {
                            int index = target.indexOf("?");
                            // A link with no query string has nothing to route on, so the ad falls
                            // back to the main page.
                            if (index == -1) {
                                startMainPage();
                                return;
                            }
                            target = target.substring(index + 1);
                            String[] params = target.split("&");
                            String shopCatId = null, catId = null;
                            if (params.length > 0) {
                                for (String param : params) {
                                    // Pairs that do not split into exactly two parts are skipped,
                                    // e.g. "flag", "a=" or "a=b=c"; a repeated key keeps its last
                                    // value.
                                    String[] keyValue = param.split("=");
                                    if (keyValue.length == 2) {
                                        switch (keyValue[0]) {
                                            // Both cat_id and shop_cat_id fill shopCatId.
                                            case "cat_id":
                                            case "shop_cat_id":
                                                shopCatId = keyValue[1];
                                                break;
                                            case "n":
                                                catId = keyValue[1];
                                                break;
                                        }
                                    }
                                }
                            }
                            // With only shopCatId the category page opens; with catId a goods list
                            // opens, carrying shopCatId in a CateInfo. If neither id was found,
                            // nothing opens and the ad stays.
                            if (!StringUtil.isEmpty(shopCatId) || !StringUtil.isEmpty(catId))
                                if (StringUtil.isEmpty(catId)) {
                                    startWithPop(CateFragment.newInstance(shopCatId, true));
                                } else {
                                    CateInfo cateInfo = new CateInfo();
                                    cateInfo.id = shopCatId;
                                    startWithPop(GoodsListFragment.newInstance(catId, cateInfo, null, true, null));
                                }
                        }
                        break;
                    case "item": // 商品详情
                        if (!StringUtil.isEmpty(ShareInfo.getInstance().welcomeAdInfo.typeId)) {
                            // Strips the "#/goods/" prefix, e.g. "#/goods/123" becomes "123"; a
                            // typeId equal to the prefix leaves an empty id and nothing opens.
                            String id = ShareInfo.getInstance().welcomeAdInfo.typeId.replace("#/goods/", "");
                            if (!StringUtil.isEmpty(id)) {
                                // is_sup == 1 selects the container detail page, any other value
                                // the wrapped one.
                                if (ShareInfo.getInstance().welcomeAdInfo.is_sup == 1) {
                                    startWithPop(GoodsDetailContainerFragment.newInstance(id, null));
                                } else {
                                    startWithPop(GoodsDetailWrapFragment.newInstance(id));
                                }
                            }
                        }
                        break;
                    case "coupons_center": // 领取优惠券
                        // The dialog shows over the ad; this fragment stays in place.
                        HomeGetCouponDialog getCouponDialog = new HomeGetCouponDialog(getContext());
                        getCouponDialog.setFragment(this);
                        getCouponDialog.show();
                        break;
                    default:
                        // Unknown or empty types go to the main page; this path leaves
                        // welcomeAdInfo as it is, unlike startMainPage.
                        startWithPop(new MainFragment());
                        break;
                }
                break;
            case R.id.btn_jump:
                startMainPage();
                break;
        }
    }

    /**
     * Clears the shared ad info, then starts MainFragment in place of this one; reached from the
     * countdown end, the skip button and links with no query string.
     */
    private void startMainPage() {
        ShareInfo.getInstance().welcomeAdInfo = null;
        startWithPop(new MainFragment());
    }
}

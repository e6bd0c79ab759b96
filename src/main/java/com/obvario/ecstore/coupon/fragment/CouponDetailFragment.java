/*
 * Shows the detail page for one coupon: the coupon and its type code arrive as fragment arguments,
 * a card layout is inflated into the root list and filled from the coupon, and a bottom button
 * shows whether it can still be claimed. The type code picks between an offline card layout and
 * the regular one, and also sets the claim button's colour. Tapping the button sends a claim
 * request, then re-reads the coupon's theme info and writes the returned receive status back into
 * the same coupon object before redrawing the button. So mCouponBean is the state shared between
 * the network callbacks and the UI.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.coupon.bean.CouponDetailBean;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.utils.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券详情
 */
public class CouponDetailFragment extends BaseFragment {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.ly_title_bar)
    RelativeLayout lyTitleBar;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.card_use_shop)
    CardView cardUseShop;
    @BindView(R.id.tv_coupons_rule)
    TextView tvCouponsRule;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_coupons_use)
    TextView tvCouponsUse;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    /**
     * Coupon being shown. The claim flow changes its receive status in place, so later redraws
     * read the updated value.
     */
    private CouponItemBean mCouponBean;
    /**
     * Type code from the arguments. "3" selects the offline layout and the blue claim button.
     */
    private String mCouponType;

    /**
     * Stores the coupon and type under the keys "data" and "type". onLazyInitView reads the same
     * keys, so both sides must change together.
     */
    public static CouponDetailFragment getInstance(CouponItemBean couponBean, String couponType) {
        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", couponBean);
        bundle.putString("type", couponType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible: white status bar, dark status icons
        // chosen automatically, and a top margin added to the title bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The coupon is first read here, and every set* method called below depends on it being
        // non-null.
        mCouponBean = getArguments().getParcelable("data");
        mCouponType = getArguments().getString("type");

        // "3" 为线下券
        if (mCouponType.equals("3")) {
            setOfflineCouponsData();
        } else {
            setCouponsData();
        }
        // Runs after the card is built. The button state is set last, from the coupon's receive
        // status.
        setOtherInfo();
        setGetCouponsState();
    }

    /**
     * Fills the usage-scope and rule texts that sit outside the inflated card.
     */
    private void setOtherInfo() {
        tvCouponsUse.setText(mCouponBean.getStoreNames());
        tvCouponsRule.setText(mCouponBean.getThemeDesc());

    }

    /**
     * Builds the regular coupon card: inflates the list-item layout, inserts it as llRoot's second
     * child, and fills it field by field from the coupon. Every lookup searches llRoot, which now
     * holds the inflated item. The item's more-info and get-coupon views are hidden at the end,
     * since claiming uses this page's own button.
     */
    private void setCouponsData() {
        // Dates are formatted as yyyy.MM.dd and are used only when the coupon has no effDays.
        String startTime = DateUtil.formatTime(mCouponBean.getStartTime(), "yyyy.MM.dd");
        String endTime = DateUtil.formatTime(mCouponBean.getEndTime(), "yyyy.MM.dd");


        LayoutInflater lf = LayoutInflater.from(getContext());
        View view = lf.inflate(R.layout.get_coupons_list_item, llRoot, false);
        llRoot.addView(view, 1);

        ((TextView) llRoot.findViewById(R.id.tv_coupons_type)).setVisibility(View.VISIBLE);
        // themeType 0 is labelled 平台券, and any other value gets 通用券.
        if (mCouponBean.getThemeType() == 0) {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_type)).setText("平台券");
        } else {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_type)).setText("通用券");
        }
        if (TextUtils.isEmpty(mCouponBean.getStoreNames())) {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_bounds)).setVisibility(View.GONE);
        } else {
            String storeNames = mCouponBean.getStoreNames();
            // Names are joined by 、. A single name such as "A" is shown as is, while "A、B" splits
            // into two parts and shows the generic 限部分店铺可用 text instead.
            if (storeNames != null && storeNames.split("、").length == 1) {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_bounds)).setText(storeNames);
            } else {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_bounds)).setText("限部分店铺可用");
            }
        }
        ((TextView) llRoot.findViewById(R.id.tv_coupons_name)).setText("            " + mCouponBean.getThemeTitle());
        // The balance line appears only when hasLast is 1, and it reuses the coupon value that the
        // amount shows.
        if (mCouponBean.getHasLast() == 1) {
            ((TextView) llRoot.findViewById(R.id.tv_yue_num)).setVisibility(View.VISIBLE);
            ((TextView) llRoot.findViewById(R.id.tv_yue_num)).setText("余额:" + doubleTrans(mCouponBean.getCouponValue()));
        }
        // A non-empty effDays takes priority over the date range, e.g. "7" shows 7天内有效. Otherwise
        // the dates are shown as "start - end".
        if (TextUtils.isEmpty(mCouponBean.getEffDays())) {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_validity)).setText(String.format("%s - %s", startTime, endTime));
        } else {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_validity)).setText(mCouponBean.getEffDays() + "天内有效");
        }

        //显示卡券金额
        if (mCouponBean.getHasRandom() == 1) {
            // hasRandom 1 hides both amount views. For other coupons, discount types 0 and 99 show
            // the value with the coupon's own unit. Any other type is a rate, multiplied by ten
            // through BigDecimal: 0.85 becomes 8.50, which is then shown as 8.5 with 折.
            llRoot.findViewById(R.id.deduct_money_unit).setVisibility(View.GONE);
            llRoot.findViewById(R.id.deduct_money).setVisibility(View.GONE);
        } else if (mCouponBean.getCouponDiscountType() == 0 || mCouponBean.getCouponDiscountType() == 99) {
            ((TextView) llRoot.findViewById(R.id.deduct_money)).setText(doubleTrans(mCouponBean.getCouponValue()));
            ((TextView) llRoot.findViewById(R.id.deduct_money_unit)).setText(mCouponBean.getCouponUnit());
        } else {
            ((TextView) llRoot.findViewById(R.id.deduct_money)).setText("" + doubleTrans(BigDecimal.valueOf(mCouponBean.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
            ((TextView) llRoot.findViewById(R.id.deduct_money_unit)).setText("折");
        }
        // An empty threshold hides the line.
        if (TextUtils.isEmpty(mCouponBean.getCouponThreshold())) {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setVisibility(View.GONE);
        } else {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setVisibility(View.VISIBLE);
            // Only the exact text 满0.00元可用 is replaced by 无门槛. Any other threshold text is shown
            // unchanged.
            if ("满0.00元可用".equals(mCouponBean.getCouponThreshold())) {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setText("无门槛");
            } else {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setText(mCouponBean.getCouponThreshold());
            }
        }
        ((TextView) llRoot.findViewById(R.id.tv_more_info)).setVisibility(View.GONE);
        ((TextView) llRoot.findViewById(R.id.get_coupon)).setVisibility(View.GONE);
    }

    /**
     * Offline counterpart of setCouponsData using the offline item layout. It sets no type badge
     * or store line, and a fixed amount gets 元 appended to the number instead of using the unit
     * view.
     */
    private void setOfflineCouponsData() {
        String startTime = DateUtil.formatTime(mCouponBean.getStartTime(), "yyyy.MM.dd");
        String endTime = DateUtil.formatTime(mCouponBean.getEndTime(), "yyyy.MM.dd");
        LayoutInflater lf = LayoutInflater.from(getContext());
        View view = lf.inflate(R.layout.my_coupons_list_offline_item, llRoot, false);
        llRoot.addView(view, 1);

        ((TextView) llRoot.findViewById(R.id.tv_coupons_name)).setText("            " + mCouponBean.getThemeTitle());
        if (TextUtils.isEmpty(mCouponBean.getEffDays())) {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_validity)).setText(String.format("%s - %s", startTime, endTime));
        } else {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_validity)).setText(mCouponBean.getEffDays() + "天内有效");
        }
        ((TextView) llRoot.findViewById(R.id.tv_more_info)).setVisibility(View.GONE);

        // Same amount rules as the regular card, except the unit view is hidden for fixed amounts
        // and explicitly made visible with 折 for rates.
        if (mCouponBean.getHasRandom() == 1) {
            llRoot.findViewById(R.id.deduct_money_unit).setVisibility(View.GONE);
            llRoot.findViewById(R.id.deduct_money).setVisibility(View.GONE);
        } else if (mCouponBean.getCouponDiscountType() == 0 || mCouponBean.getCouponDiscountType() == 99) {
            ((TextView) llRoot.findViewById(R.id.deduct_money_unit)).setVisibility(View.GONE);
            ((TextView) llRoot.findViewById(R.id.deduct_money)).setText(doubleTrans(mCouponBean.getCouponValue()) + "元");
        } else {
            ((TextView) llRoot.findViewById(R.id.deduct_money_unit)).setVisibility(View.VISIBLE);
            ((TextView) llRoot.findViewById(R.id.deduct_money_unit)).setText("折");
            ((TextView) llRoot.findViewById(R.id.deduct_money)).setText("" + doubleTrans(BigDecimal.valueOf(mCouponBean.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
        }

        if (TextUtils.isEmpty(mCouponBean.getCouponThreshold())) {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setVisibility(View.GONE);
        } else {
            ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setVisibility(View.VISIBLE);
            if ("满0.00元可用".equals(mCouponBean.getCouponThreshold())) {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setText("无门槛");
            } else {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setText(mCouponBean.getCouponThreshold());
            }
        }
        ((TextView) llRoot.findViewById(R.id.get_coupon)).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons_detail;
    }

    /**
     * Only the back arrow is routed here, and it calls pop().
     */
    @OnClick({R.id.iv_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    /**
     * Status 1 enables the button with 立即领取, blue for type "3" and red otherwise. Status 3 shows
     * 已领取, and any other value shows 已领完. Both of those are grey and not clickable.
     */
    private void setGetCouponsState() {
        if (mCouponBean.getReceiveStatus() == 1) {
            tvGetCoupon.setClickable(true);
            tvGetCoupon.setText("立即领取");
            if ("3".equals(mCouponType)) {
                tvGetCoupon.setBackgroundResource(R.drawable.bg_4cb7ff_r20);
            } else {
                tvGetCoupon.setBackgroundResource(R.drawable.shape_r20_red_ff4050_null);
            }
        } else {
            tvGetCoupon.setClickable(false);
            if (mCouponBean.getReceiveStatus() == 3) {
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText("已领完");
            }
            tvGetCoupon.setBackgroundResource(R.drawable.shape_r20_gray_ccc_null);
        }

    }

    /**
     * Handler for the claim button. It takes no parameter, which is what separates it from the
     * back-arrow overload in the binding class.
     */
    @OnClick(R.id.tv_get_coupon)
    public void onViewClicked() {
        getConpous(mCouponBean);
    }

    /**
     * Sends the coupon's eventId and couponThemeId as the claim request.
     */
    private void getConpous(CouponItemBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventId", item.getEventId());
        params.put("couponThemeId", item.getCouponThemeId());

        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can update views directly.
        RetrofitClient.getInstance().getNewApiService()
                .receiveCoupon(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Result2>() {
                    @Override
                    public void accept(Result2 msg) throws Exception {

                        hideLoading();
                        if (msg.isSuccessful()) {
                            // Coupons with hasRandom 1 get a message sending the user to the
                            // coupon wallet for the amount.
                            if (item.getHasRandom() == 1) {
                                showToast("已领取成功，具体金额请至券包查看");
                            } else {
                                showToast("领取成功");
                            }
                        } else {
                            showToast(msg.getErrorMessage());
                        }
                        // Refreshes the status after a success or a server-reported failure alike.
                        // A thrown error only hides the loading state and leaves the button
                        // unchanged.
                        getCouponsDetail(item);
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                    }
                });
    }

    /**
     * Re-reads the coupon theme with fixed companyId, eventId and limitFlag values. It then copies
     * the returned receive status into item, which is mCouponBean when called from the claim flow,
     * and redraws the button.
     */
    private void getCouponsDetail(CouponItemBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", "2100001");
        params.put("eventId", "");
        params.put("limitFlag", 0);
        params.put("couponThemeId", item.getCouponThemeId());

        RetrofitClient.getInstance().getNewApiService()
                .couponThemeInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CouponDetailBean>() {
                    @Override
                    public void accept(CouponDetailBean msg) throws Exception {
                        hideLoading();
                        item.setReceiveStatus(msg.getData().getReceiveStatus());
                        setGetCouponsState();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                    }
                });
    }

    //防止出现0.0类型的金额
    public String doubleTrans(double num) {
        // Whole numbers print without a fraction: 10.0 gives "10", while 8.5 fails the test and
        // prints "8.5".
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }
}

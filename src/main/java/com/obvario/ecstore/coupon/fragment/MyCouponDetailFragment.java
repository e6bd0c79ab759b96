/*
 * Shows one of the user's coupons in detail, built from the CouponItemBean and type passed to
 * getInstance. On lazy init, type "3" inflates an offline coupon card and any other type a normal
 * card; setOtherInfo then fills store names and rules and, for every type except "1", fetches a
 * detail record whose QR code is drawn on the page. Platform coupons with a balance also load
 * their order history into a usage list. Network callbacks run on the main thread and stop with
 * the view, and views are written in place, so the order of steps decides which text is shown.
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
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.bean.CouponUseRecordBean;
import com.obvario.ecstore.coupon.bean.MyCouponDetailBean;
import com.obvario.ecstore.platform.search.fragment.classify.CouponGoodsFragment;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.ScreenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 我的优惠券
 */

public class MyCouponDetailFragment extends BaseFragment {

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.ly_title_bar)
    RelativeLayout lyTitleBar;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_coupons_use)
    TextView tvCouponsUse;
    @BindView(R.id.iv_qrcode_image)
    ImageView ivQrcodeImage;
    @BindView(R.id.tv_qrcode_title)
    TextView tvQrcodeTitle;
    @BindView(R.id.tv_qrcode_des)
    TextView tvQrcodeDes;
    @BindView(R.id.coupon_qrcode_holder)
    CardView couponQrcodeHolder;
    @BindView(R.id.card_use_detail_holder)
    CardView cardUseDetailHolder;
    @BindView(R.id.ll_use_detail_holder)
    LinearLayout llUseDetailHolder;
    @BindView(R.id.tv_coupons_rule)
    TextView tvCouponsRule;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.card_use_shop)
    CardView cardUseShop;


    /**
     * Set from the arguments in onLazyInitView; every later step reads both and assumes they are
     * set.
     */
    private CouponItemBean mCouponBean;
    private String mCouponType;

    /**
     * Stores the coupon as a Parcelable under "data" and the type under "type"; onLazyInitView
     * reads back these same keys.
     */
    public static MyCouponDetailFragment getInstance(CouponItemBean bean, String couponsType) {
        MyCouponDetailFragment fragment = new MyCouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        bundle.putString("type", couponsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupons_detail;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Arguments must be present, so the fragment has to be created through getInstance.
        mCouponBean = getArguments().getParcelable("data");
        mCouponType = getArguments().getString("type");
        if (mCouponType.equals("3")) {
            setOfflineCouponsData();
        } else {
            setCouponsData();
        }
        // Runs for both card kinds; store names and rule text go to the fragment's bound fields,
        // not to the inflated card.
        setOtherInfo();
    }

    private void setOtherInfo() {
        if (!TextUtils.isEmpty(mCouponBean.getStoreNames())) {
            tvCouponsUse.setText(mCouponBean.getStoreNames());
        }
        if (!TextUtils.isEmpty(mCouponBean.getCouponThreshold())) {
            tvCouponsRule.setText(mCouponBean.getCouponThreshold());
        }

        // Only types other than "1" reach setMyCouponExtraInfo, which reveals the QR code card.
        if (!mCouponType.equals("1")) {
            getMyCouponsDetail();
        }
    }

    private void getMyCouponsDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("myCouponType", mCouponType);
        param.put("couponCode", mCouponBean.getCouponCode());
        // The response bean is handed over as delivered; on failure only the loading indicator is
        // hidden and the page keeps what the bean supplied.
        RetrofitClient.getInstance().getNewApiService().myCouponDetail(param).
                compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(myCouponDetailBean -> {
                    setMyCouponExtraInfo(myCouponDetailBean);
                }, throwable -> {
                    hideLoading();
                });

    }

    private void setMyCouponExtraInfo(MyCouponDetailBean bean) {

        couponQrcodeHolder.setVisibility(View.VISIBLE);
        tvQrcodeTitle.setText("Card No:" + bean.getData().getQrCode());
        tvQrcodeDes.setText("使用时请向收银员出示此二维码");
        // The QR image is a 148 dp square, converted to pixels for the screen density, and encodes
        // the same code string shown in the title above it.
        ivQrcodeImage.setImageBitmap(GetBitmapUtil.createQrCode(bean.getData().getQrCode(), ScreenUtil.dp2px(148), ScreenUtil.dp2px(148)));
        // For type "2" the server's description and start and end times replace the bean's values;
        // tv_coupons_validity is looked up because it lives in the inflated card, not among the
        // bound fields.
        if (mCouponType.equals("2")) {
            tvCouponsRule.setText(bean.getData().getThemeDesc());
            String validityStart = DateUtil.formatTime(bean.getData().getStartTime(), "yyyy.MM.dd");
            String validityEnd = DateUtil.formatTime(bean.getData().getEndTime(), "yyyy.MM.dd");
            TextView txtValidity = findViewById(R.id.tv_coupons_validity);
            txtValidity.setText(String.format("%s - %s", validityStart, validityEnd));
        }

    }

    private void setCouponsData() {
        String validityStart = DateUtil.formatTime(mCouponBean.getStartTime(), "yyyy.MM.dd");
        String validityEnd = DateUtil.formatTime(mCouponBean.getEndTime(), "yyyy.MM.dd");

        // Inflated without attaching so addView can put the card at index 0, above the rest of the
        // page; the findViewById lookups below find its views only after it has been added.
        View couponsView = LayoutInflater.from(getContext()).inflate(R.layout.my_coupons_list_item, llRoot, false);
        llRoot.addView(couponsView, 0);
        findViewById(R.id.ll_normal_coupons_holder).setVisibility(View.VISIBLE); // 普通优惠券的文字部分
        findViewById(R.id.ll_freight_holder).setVisibility(View.GONE);// 运费券的文字部分
        findViewById(R.id.ll_freight_holder).setVisibility(View.GONE);
        findViewById(R.id.tv_more_info).setVisibility(View.GONE); // 更多信息
        TextView title = findViewById(R.id.tv_coupons_name);
        title.setText("             " + mCouponBean.getThemeTitle());
        TextView txtValidity = findViewById(R.id.tv_coupons_validity);
        txtValidity.setText(String.format("%s - %s", validityStart, validityEnd));

        findViewById(R.id.tv_yue_num).setVisibility(View.GONE);
        findViewById(R.id.tv_coupons_type).setVisibility(View.VISIBLE);

        // The type label comes from successive overwrites: themeType 0 gives the platform label,
        // payForVirtual 1 replaces it with the pay-bill label and hides the use button, other
        // themeTypes get the store label, and type "2" finally overrides all of these with the
        // universal label.
        if (mCouponBean.getThemeType() == 0) { // 平台券
            findViewById(R.id.tv_coupons_type).setBackgroundResource(R.drawable.bg_ff4050_r20);
            ((TextView) findViewById(R.id.tv_coupons_type)).setText("平台券");
            if (mCouponBean.getPayForVirtual() == 1) {
                ((TextView) findViewById(R.id.tv_coupons_type)).setText("买单券");
                findViewById(R.id.tv_coupons_type).setBackgroundResource(R.drawable.bg_ae5da1_r20);
                findViewById(R.id.get_coupon).setVisibility(View.GONE);
            }

            // The balance line is shown only for platform coupons with hasLast 1, and only then
            // are usage records fetched.
            if (mCouponBean.getHasLast() == 1) {
                findViewById(R.id.tv_yue_num).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_yue_num)).setText("余额:" + mCouponBean.getCouponValueNow() + "元");

                getYueUseDetail();
            }

        } else { // 店铺券
            findViewById(R.id.tv_coupons_type).setBackgroundResource(R.drawable.bg_29baae_r20);
            ((TextView) findViewById(R.id.tv_coupons_type)).setText("店铺券");
        }

        if (mCouponType.equals("2")) { // 通用券
            findViewById(R.id.tv_coupons_type).setBackgroundResource(R.drawable.bg_ff4050_r20);
            ((TextView) findViewById(R.id.tv_coupons_type)).setText("通用券");
        }
        // 优惠券使用范围
        String storeNames = mCouponBean.getStoreNames();
        // Names are separated by "、": a null or empty value, or more than one name (for example
        // "A、B" splits into 2), gives the generic limited-stores text; exactly one name is shown
        // as it is.
        if (TextUtils.isEmpty(storeNames) || storeNames.split("、").length != 1) {
            ((TextView) findViewById(R.id.tv_coupons_bounds)).setText("限部分店铺可用");
        } else {
            ((TextView) findViewById(R.id.tv_coupons_bounds)).setText(storeNames);
        }
        // Discount types 0 and 99 show a cash amount in yuan; any other type is a rate shown as 折,
        // so a value of 0.85 becomes 8.5. BigDecimal.valueOf goes through the double's decimal
        // string, which avoids the binary rounding a plain double multiply can add.
        if (mCouponBean.getCouponDiscountType() == 0 || mCouponBean.getCouponDiscountType() == 99) {
            ((TextView) findViewById(R.id.deduct_money)).setText(doubleTrans(mCouponBean.getCouponValue()) + "");
            ((TextView) findViewById(R.id.deduct_money_unit)).setText("元");
        } else {
            ((TextView) findViewById(R.id.deduct_money)).setText(doubleTrans(BigDecimal.valueOf(mCouponBean.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()) + "");
            ((TextView) findViewById(R.id.deduct_money_unit)).setText("折");
        }
        // An empty threshold hides the line; the exact text "满0.00元可用" (spend 0.00 yuan) is
        // replaced by the no-threshold label.
        if (TextUtils.isEmpty(mCouponBean.getCouponThreshold())) {
            findViewById(R.id.tv_coupons_num_des).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_coupons_num_des).setVisibility(View.VISIBLE);
            if ("满0.00元可用".equals(mCouponBean.getCouponThreshold())) {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setText("无门槛");
            } else {
                ((TextView) llRoot.findViewById(R.id.tv_coupons_num_des)).setText(mCouponBean.getCouponThreshold());
            }
        }

        // 一天内到期时显示即将过期标记
        if (mCouponBean.getEndTime() - System.currentTimeMillis() <= 86400000L) {
            // 86400000 ms is 24 hours, so a coupon ending within a day, or already past its end,
            // shows the expiring mark; for example an end 3 hours away gives 10,800,000, which is
            // within the limit.
            findViewById(R.id.iv_will_expire).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_will_expire).setVisibility(View.GONE);
        }
        // Opens the goods list for this coupon, passing themeId and couponId as strings.
        findViewById(R.id.get_coupon).setOnClickListener(v -> {
            start(CouponGoodsFragment.newInstance(mCouponBean.getThemeId() + "", mCouponBean.getCouponId() + ""));
        });


    }


    @OnClick({R.id.iv_goback})
    public void onViewClicked(View view) {
        int resId = view.getId();
        if (resId == R.id.iv_goback) {
            pop();
        }
    }


    private void getYueUseDetail() {

        // Fetches the orders that spent this coupon's balance, with a fixed second argument passed
        // through unchanged. Results arrive on the main thread and stop with the view; errors only
        // hide the loading indicator.
        RetrofitClient.getInstance().getNewApiService().getOrderByCouponCode(mCouponBean.getCouponCode(), "2100001").
                compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(couponUseRecordBean -> {
            setCouponsUseRecord(couponUseRecordBean.getData());
        }, throwable -> {
            hideLoading();
        });

    }

    private void setCouponsUseRecord(List<CouponUseRecordBean.DataBean> data) {
        // Null or empty data leaves the usage card as it was, so a coupon with no orders shows no
        // history section.
        if (data == null || data.size() == 0) {
            return;
        }
        cardUseDetailHolder.setVisibility(View.VISIBLE);
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        llUseDetailHolder.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            // Each record gets its own row, inflated against the holder but attached by addView
            // below, showing order code, order time and amount spent.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_use_record, llUseDetailHolder, false);
            ((TextView) itemView.findViewById(R.id.tv_use_order_code)).setText("订单号:" + (data.get(i).getOrderCode()));
            ((TextView) itemView.findViewById(R.id.tv_use_time)).setText("消费时间:" + (data.get(i).getOrderCreateTimeStr()));
            ((TextView) itemView.findViewById(R.id.tv_num)).setText(data.get(i).getCouponAmount() + "");
            llUseDetailHolder.addView(itemView);
        }

    }

    /**
     * Builds the offline card like setCouponsData but without type labels, balance, bounds or
     * expiry mark; it is inserted at index 1, so llRoot must already hold at least one child.
     */
    private void setOfflineCouponsData() {
        String validityStart = DateUtil.formatTime(mCouponBean.getStartTime(), "yyyy.MM.dd");
        String validityEnd = DateUtil.formatTime(mCouponBean.getEndTime(), "yyyy.MM.dd");

        View couponsView = LayoutInflater.from(getContext()).inflate(R.layout.my_coupons_list_offline_item, llRoot, false);
        llRoot.addView(couponsView, 1);

        // Lookups go through llRoot, which now contains the inserted card.
        TextView title = llRoot.findViewById(R.id.tv_coupons_name);
        title.setText("             " + mCouponBean.getThemeTitle());

        TextView moreInfo = llRoot.findViewById(R.id.tv_more_info);
        moreInfo.setVisibility(View.GONE);
        TextView txtValidity = llRoot.findViewById(R.id.tv_coupons_validity);
        txtValidity.setText(String.format("%s - %s", validityStart, validityEnd));


        if (mCouponBean.getCouponDiscountType() == 0 || mCouponBean.getCouponDiscountType() == 99) {
            ((TextView) findViewById(R.id.deduct_money)).setText(doubleTrans(mCouponBean.getCouponValue()) + "");
            ((TextView) findViewById(R.id.deduct_money_unit)).setText("元");
        } else {
            ((TextView) findViewById(R.id.deduct_money)).setText(doubleTrans(BigDecimal.valueOf(mCouponBean.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()) + "");
            ((TextView) findViewById(R.id.deduct_money_unit)).setText("折");
        }
        if (TextUtils.isEmpty(mCouponBean.getCouponThreshold())) {
            findViewById(R.id.tv_coupons_num_des).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_coupons_num_des).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_coupons_num_des)).setText(mCouponBean.getCouponThreshold());
        }

        // Offline coupons have no use button, so get_coupon is hidden and no listener is set.
        llRoot.findViewById(R.id.get_coupon).setVisibility(View.GONE);
    }

    /**
     * Drops a zero fraction: 5.0 is whole because rounding changes nothing, so the long cast gives
     * "5", while 8.5 keeps "8.5".
     */
    public String doubleTrans(double d) {
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }
}

/*
 * Bottom popup that lists coupons, each with a claim button. The inner adapter picks a freight
 * layout or a normal layout for each coupon, and both wire their claim buttons to getConpous. A
 * claim posts to the coupon service and shows a toast. getCouponsDetail then refetches that
 * coupon's receive status and redraws the list, so the row follows the server after each tap.
 * Tapping outside, the space view or the close icon dismisses the popup, and the detail link opens
 * CouponDetailFragment from the hosting fragment before dismissing.
 */
package com.obvario.ecstore.platform.goods.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.fragment.CouponDetailFragment;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.SpannableStringUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

public class CouponPop extends BasePopupWindow implements View.OnClickListener {
    private RecyclerView mRcPlatformDiscountList;
    private String mPhoneNum;
    /**
     * 用于跳转优惠券详情
     */
    private SupportFragment mFragment;
    /**
     * 店铺id
     */
    private String mShopId;
    /**
     * Kept as a field so getCouponsDetail can redraw the list after a claim.
     */
    private PlatformCouponsItemAdapter mPlatformAdapter;

    /**
     * Backing data for the adapter. Rows read these CouponBean objects and update them in place,
     * for example when getCouponsDetail sets receiveStatus.
     */
    private List<CouponBean> list;

    /**
     * The whole view is built here, so list must be ready before construction. The popup sits at
     * the screen bottom and closes on an outside touch.
     */
    public CouponPop(SupportFragment fragment, String shopId, String phoneNum, List<CouponBean> list) {
        super(fragment);
        mFragment = fragment;
        mPhoneNum = phoneNum;
        this.list = list;
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(true);
        mShopId = shopId;
        initView();
    }

    /**
     * Called from the constructor, this relies on the content from onCreateContentView already
     * being in place for findViewById.
     */
    private void initView() {
        findViewById(R.id.space).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        mRcPlatformDiscountList = (RecyclerView) findViewById(R.id.rc_platform_list);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRcPlatformDiscountList.setLayoutManager(linearLayoutManager1);
        mRcPlatformDiscountList.setHasFixedSize(true);
        mPlatformAdapter = new PlatformCouponsItemAdapter(list);
        mRcPlatformDiscountList.setAdapter(mPlatformAdapter);
        // Transparent dp_8 dividers, also drawn before the first and after the last row, give
        // vertical spacing between coupon cards.
        mRcPlatformDiscountList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_8)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.coupon_pop);
    }

    /**
     * The close icon and the space area both dismiss the popup; other clicks are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.space:
                dismiss();
                break;
        }
    }


    /**
     * Inner, non-static class, so rows can reach the popup's getConpous, dismiss and mFragment.
     */
    class PlatformCouponsItemAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolderExt> {

        public PlatformCouponsItemAdapter(List<CouponBean> data) {
            super(R.layout.my_coupons_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CouponBean item) {
            // The dates are shown only when the coupon has no effDays value.
            String startTime = DateUtil.formatTime(item.getStartTime(), "yyyy-MM-dd");
            String endTime = DateUtil.formatTime(item.getEndTime(), "yyyy-MM-dd");
            // Deduction type 1 uses the freight holder and every other value uses the normal
            // holder. Each branch toggles both holders because rows are recycled.
            if (item.getCouponDeductionType() == 1) {
                setFreightData(helper, item, startTime, endTime);
            } else {
                setNormalCouponsData(helper, item, startTime, endTime);
            }
        }
    }

    /**
     * Fills the normal coupon card. Every visibility is set on each bind, because a recycled
     * holder keeps whatever an earlier coupon set.
     */
    private void setNormalCouponsData(BaseViewHolderExt helper, CouponBean item, String startTime, String endTime) {
        helper.setVisible(R.id.ll_normal_coupons_holder, true);
        helper.setVisible(R.id.ll_freight_holder, false);
        helper.setVisible(R.id.tv_more_info, false);
        helper.setText(R.id.get_coupon, item.getCouponGetState());
        // The title is set from a posted Runnable, so it runs after this bind returns, on the UI
        // thread. The span util is passed 40dp converted to pixels.
        helper.getView(R.id.get_coupon).post(new Runnable() {
            @Override
            public void run() {
                SpannableString spannableString = SpannableStringUtil.getSpannableString(DensityUtils.dip2px(getContext(), 40), item.getThemeTitle());
                helper.setText(R.id.tv_coupons_name, spannableString);
            }
        });
        // A non-empty effDays takes precedence and shows as a day count; otherwise the
        // start-to-end date range is shown.
        if (TextUtils.isEmpty(item.getEffDays())) {
            helper.setText(R.id.tv_coupons_validity, String.format("%s - %s", startTime, endTime));
        } else {
            helper.setText(R.id.tv_coupons_validity, item.getEffDays() + "天内有效");
        }
        helper.setVisible(R.id.tv_yue_num, false);
        helper.setVisible(R.id.tv_coupons_type, true);

        // setGone with true shows the view. The claim button and the bounds text are reset to
        // shown here, so the pay-order branch below hides them for this row only.
        helper.setGone(R.id.get_coupon, true);
        StateButton view = helper.getView(R.id.get_coupon);
        // Claimable coupons get a clickable button in the active color, and the rest a
        // non-clickable one in a fixed color. The normal and pressed colors match, so pressing
        // shows no change.
        if (item.getIsGetCoupon()) {
            view.setClickable(true);
            view.setNormalBackgroundColor(Color.parseColor("#ff3a49"));
            view.setPressedBackgroundColor(Color.parseColor("#ff3a49"));
        } else {
            view.setClickable(false);
            view.setNormalBackgroundColor(Color.parseColor("#BABABA"));
            view.setPressedBackgroundColor(Color.parseColor("#BABABA"));
        }
        helper.setGone(R.id.tv_coupons_bounds, true);


        // Theme type 0 gets the 平台券 label unless payForVirtual is 1. That case relabels the
        // coupon, swaps its badge and hides both the claim button and the bounds text. Every other
        // theme type gets the 店铺券 label.
        if (item.getThemeType() == 0) {
            helper.setBackgroundRes(R.id.tv_coupons_type, R.drawable.bg_ff4050_r20);
            helper.setText(R.id.tv_coupons_type, "平台券");
            if (item.getPayForVirtual() == 1) {
                helper.setText(R.id.tv_coupons_type, "买单券");
                helper.setBackgroundRes(R.id.tv_coupons_type, R.drawable.bg_ae5da1_r20);
                helper.setGone(R.id.get_coupon, false);//买单券  不可领取
                helper.setGone(R.id.tv_coupons_bounds, false);
            }
        } else {
            helper.setBackgroundRes(R.id.tv_coupons_type, R.drawable.bg_29baae_r20);
            helper.setText(R.id.tv_coupons_type, "店铺券");
        }

        // 适用范围
        String shopNames = item.getStoreNames();
        // Store names are joined by 、. A single name is shown as it is, while empty text or
        // several names show the generic limited-stores text; for example, A、B splits into two
        // parts.
        if (TextUtils.isEmpty(shopNames)) {
            helper.setText(R.id.tv_coupons_bounds, "限部分店铺可用");
        } else {
            String[] split = shopNames.split("、");
            if (split.length == 1) {
                helper.setText(R.id.tv_coupons_bounds, shopNames);
            } else {
                helper.setText(R.id.tv_coupons_bounds, "限部分店铺可用");
            }
        }


        // Discount types 0 and 99 show couponValue as an amount in 元. Any other type shows
        // couponValue times ten with 折; for example, 0.8 becomes 8.0, which doubleTrans turns into
        // 8 before getPrice2 formats it.
        if (item.getCouponDiscountType() == 0 || item.getCouponDiscountType() == 99) {
            helper.setText(R.id.deduct_money, "" + StringUtil.getPrice2(doubleTrans(item.getCouponValue())));
            helper.setText(R.id.deduct_money_unit, "元");
            // The unit is hidden when doubleTrans returns empty, which happens only for a null
            // couponValue.
            helper.setVisible(R.id.deduct_money_unit, !TextUtils.isEmpty(doubleTrans(item.getCouponValue())));
        } else {
            helper.setText(R.id.deduct_money, "" + StringUtil.getPrice2(doubleTrans(item.getCouponValue() * 10)));
            helper.setText(R.id.deduct_money_unit, "折");
            helper.setVisible(R.id.deduct_money_unit, !TextUtils.isEmpty(doubleTrans(item.getCouponValue() * 10)));
        }

        if (TextUtils.isEmpty(item.getCouponThreshold())) {
            helper.setVisible(R.id.tv_coupons_num_des, false);
        } else {
            helper.setVisible(R.id.tv_coupons_num_des, true);
            // A threshold text of exactly 满0.00元可用 is replaced with the no-threshold label; any
            // other text goes through getPrice2.
            if ("满0.00元可用".equals(item.getCouponThreshold())) {
                helper.setText(R.id.tv_coupons_num_des, "无门槛");
            } else {
                helper.setText(R.id.tv_coupons_num_des, StringUtil.getPrice2(item.getCouponThreshold()));
            }
        }
        // 快要过期的优惠券检测
        long delayTime = item.getEndTime() - System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms, one day. The badge shows only when endTime lies between
        // now and one day ahead, so expired coupons get none; for example, 3 hours left shows it,
        // but 2 days left does not.
        if (delayTime >= 0 && delayTime <= (24 * 60 * 60 * 1000)) {
            helper.setVisible(R.id.iv_will_expire, true);
        } else {
            helper.setVisible(R.id.iv_will_expire, false);
        }

        // Wraps the coupon in a CouponItemBean for the detail screen, starts that screen from the
        // hosting fragment, then closes the popup.
        helper.setOnClickListener(R.id.tv_more_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponItemBean data = new CouponItemBean();
                data.init(item);
                mFragment.start(CouponDetailFragment.getInstance(data,"2"), 0);
                dismiss();
            }
        });
        // getConpous checks receiveStatus itself, so a tap can do nothing even on a visible
        // button.
        helper.setOnClickListener(R.id.get_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConpous(item);
            }
        });

    }


    /**
     * Fills the freight card with the same store-name, validity and expiry-badge rules as the
     * normal card, but with its own view ids and button color. The amount is always in 元, with no
     * discount branch.
     */
    private void setFreightData(BaseViewHolderExt helper, CouponBean item, String startTime, String endTime) {
        helper.setVisible(R.id.ll_normal_coupons_holder, false);
        helper.setVisible(R.id.ll_freight_holder, true);
        helper.setText(R.id.tv_freight_name, item.getThemeTitle());

        // 适用范围
        String shopNames = item.getStoreNames();
        if (TextUtils.isEmpty(shopNames)) {
            helper.setText(R.id.tv_freight_use_shop, "限部分店铺可用");
        } else {
            String[] split = shopNames.split("、");
            if (split.length == 1) {
                helper.setText(R.id.tv_freight_use_shop, shopNames);
            } else {
                helper.setText(R.id.tv_freight_use_shop, "限部分店铺可用");
            }
        }

        if (TextUtils.isEmpty(item.getEffDays())) {
            helper.setText(R.id.tv_freight_expair, String.format("%s - %s", startTime, endTime));
        } else {
            helper.setText(R.id.tv_freight_expair, item.getEffDays() + "天内有效");
        }
        // A null couponValue shows an empty amount.
        helper.setText(R.id.tv_freight_num, doubleTrans(item.getCouponValue()) + "");
        helper.setText(R.id.tv_freight_unit, "元");

        StateButton view = helper.getView(R.id.get_coupon_yufei);
        if (item.getIsGetCoupon()) {
            view.setClickable(true);
            view.setNormalBackgroundColor(Color.parseColor("#FF5F15"));
            view.setPressedBackgroundColor(Color.parseColor("#FF5F15"));
        } else {
            view.setClickable(false);
            view.setNormalBackgroundColor(Color.parseColor("#BABABA"));
            view.setPressedBackgroundColor(Color.parseColor("#BABABA"));
        }
        // 快要过期的优惠券检测
        long delayTime = item.getEndTime() - System.currentTimeMillis();
        if (delayTime >= 0 && delayTime <= (24 * 60 * 60 * 1000)) {
            helper.setVisible(R.id.iv_will_expire_feight, true);
        } else {
            helper.setVisible(R.id.iv_will_expire_feight, false);
        }

        // setText returns the holder, so the click listener is chained onto the same button.
        helper.setText(R.id.get_coupon_yufei, item.getCouponGetState()).setOnClickListener(R.id.get_coupon_yufei, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConpous(item);
            }
        });
    }

    //整数值去掉小数部分，避免科学计数法
    public String doubleTrans(Double num) {
        if (num == null) {
            return "";
        }

        // Whole values print without a fraction. For example, 12.0 rounds to 12 with zero
        // difference and prints 12, while 12.5 differs from its rounding and prints 12.5.
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num.doubleValue());
        }
        return String.valueOf(num.doubleValue());
    }

    /**
     * 领取优惠券
     *
     * @param item
     */
    private void getConpous(CouponBean item) {
        // Only a receiveStatus of 1 sends a request; any other value returns at once with no
        // toast.
        if (item.getReceiveStatus() != 1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", item.getEventId());
        map.put("couponThemeId", item.getCouponThemeId());

        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // toasts and the refresh run on the UI thread. On failure the empty error handler shows no
        // message and triggers no refresh.
        RetrofitClient.getInstance()
                .getNewApiService()
                .receiveCoupon(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        // hasRandom 1 gets a different message, pointing to the coupon wallet for
                        // the amount.
                        if (item.getHasRandom() == 1) {
                            ToastUtil.alertCenter(getContext(), "已领取成功，具体金额请至券包查看");
                        } else {
                            ToastUtil.alertCenter(getContext(), "领取成功");
                        }
                    } else {
                        ToastUtil.alertCenter(getContext(), result.getErrorMessage());
                    }
                    // Runs after both success and failure replies, so the row's receive status is
                    // refetched either way.
                    getCouponsDetail(item);
                }, error -> {
                });
    }

    /**
     * Refetches one coupon theme, copies only its receiveStatus onto the bean and redraws the
     * whole list so the claim button can change state.
     */
    private void getCouponsDetail(CouponBean item) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        map.put("eventId", "");
        map.put("limitFlag", 0);
        map.put("couponThemeId", item.getCouponThemeId());

        RetrofitClient.getInstance()
                .getNewApiService()
                .couponThemeInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // result.getData() must be non-null here.
                    item.setReceiveStatus(result.getData().getReceiveStatus());
                    mPlatformAdapter.notifyDataSetChanged();
                }, error -> {
                });
    }

}

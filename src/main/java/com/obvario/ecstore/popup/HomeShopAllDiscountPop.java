/*
 * Shows a bottom popup that lists a shop's discounts in two vertical lists: platform coupons from
 * mPlatformData and shop promotion tags from mShopCouponsData, both passed in ready-made by the
 * host fragment. Each list has its own inner adapter bound in initView. Tapping a coupon's button
 * either claims it or opens its detail page. A claim posts a receive request and then fetches the
 * coupon's theme info again, which refreshes the row's receive status. Tapping the close icon or
 * the space view dismisses the popup.
 */
package com.obvario.ecstore.popup;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailCouponsFragment;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.service.shopdetails.bean.StorePayCouponBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

public class HomeShopAllDiscountPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * The host fragment. It is used for the login check before a claim and for starting the coupon
     * detail fragment.
     */
    private BaseFragment mFragment;
    private String mShopId;
    private RecyclerView mRcPlatformDiscountList;
    private RecyclerView mRcShopDiscountList;
    private PlatformCouponsItemAdapter mPlatformAdapter;
    private ShopCouponsItemAdapter mShopAdapter;
    /**
     * Platform coupon data. Its getListObj() feeds the platform list, so it must be non-null when
     * the constructor runs.
     */
    private StorePayCouponBean.DataBean mPlatformData;
    private ArrayList<HomeShopCouponsTagsBean.DataBean> mShopCouponsData;
    private TextView mTvTitle;
    private int mPlatformSize, mShopCouponsSize;
    private String mPhoneNum;

    /**
     * Both data arguments are read at once (size(), getTotal()), so passing null for either throws
     * here. initView is called last because it builds the adapters from the fields assigned above
     * it.
     */
    public HomeShopAllDiscountPop(BaseFragment fragment, String shopId,
                                  String phoneNum,
                                  ArrayList<HomeShopCouponsTagsBean.DataBean> mShopCouponsData,
                                  StorePayCouponBean.DataBean mPlatformData) {
        super(fragment);
        mFragment = fragment;
        mPhoneNum = phoneNum;
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(true);
        mShopId = shopId;
        this.mPlatformData = mPlatformData;
        this.mShopCouponsData = mShopCouponsData;
        mShopCouponsSize = mShopCouponsData.size();
        mPlatformSize = mPlatformData.getTotal();
        initView();
    }

    /**
     * Sets up both lists with the same vertical layout. The platform list gets 8dp transparent
     * dividers and the shop list gets 16dp ones. showFirstDivider and showLastDivider also add
     * that gap above the first row and below the last one.
     */
    private void initView() {
        findViewById(R.id.space).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mRcPlatformDiscountList = findViewById(R.id.rc_platform_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        mRcPlatformDiscountList.setLayoutManager(layoutManager);
        mRcPlatformDiscountList.setHasFixedSize(true);
        mPlatformAdapter = new PlatformCouponsItemAdapter(mPlatformData.getListObj());
        mRcPlatformDiscountList.setAdapter(mPlatformAdapter);
        mRcPlatformDiscountList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_8)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());

        mTvTitle = findViewById(R.id.tv_title);
        mRcShopDiscountList = findViewById(R.id.rc_shop_coupons_list);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        mRcShopDiscountList.setLayoutManager(layoutManager);
        mRcShopDiscountList.setHasFixedSize(true);
        mShopAdapter = new ShopCouponsItemAdapter(mShopCouponsData);
        mRcShopDiscountList.setAdapter(mShopAdapter);
        mRcShopDiscountList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_16)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_home_show_all_discount);
    }

    /**
     * Only the close icon and the space view are wired to this listener. Both dismiss the popup,
     * and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.space:
                dismiss();
                break;
        }
    }

    /**
     * Binds one platform or shop coupon per row. Rows are recycled, so convert sets every piece of
     * visibility, colour and text it changes on each bind rather than relying on defaults.
     */
    class PlatformCouponsItemAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> {
        public PlatformCouponsItemAdapter(List<CouponItemBean> data) {
            super(R.layout.get_coupons_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, final CouponItemBean activityBO) {
            String startTimeStr = DateUtil.formatTime(activityBO.getStartTime(), "yyyy.MM.dd");
            String endTimeStr = DateUtil.formatTime(activityBO.getEndTime(), "yyyy.MM.dd");
            helper.setVisible(R.id.tv_coupons_type, true);
            // A pay-bill coupon below hides the claim button, so it is shown again for every cell.
            helper.setGone(R.id.get_coupon, true);
            // Prefixing with "" compares the value as text, so this works whatever type the getter
            // returns. Deduction type 1 gets the orange style and no type tag; any other type gets
            // the plain style back.
            if("1".equals("" + activityBO.getCouponDeductionType())) {
                helper.setBackgroundRes(R.id.ll_normal_coupons_holder, R.mipmap.icon_bg_freight_coupons);
                helper.setTextColor(R.id.tv_coupons_bounds, Color.parseColor("#FF5F15"));
                helper.setTextColor(R.id.tv_coupons_validity, Color.parseColor("#FF5F15"));
                helper.setVisible(R.id.tv_coupons_type, false);
                helper.setTextColor(R.id.tv_coupons_name, Color.parseColor("#FF5F15"));
                helper.setTextColor(R.id.deduct_money, Color.parseColor("#FF5F15"));
                helper.setTextColor(R.id.deduct_money_unit, Color.parseColor("#FF5F15"));
            } else {
                helper.setBackgroundRes(R.id.ll_normal_coupons_holder, 0);
                helper.setTextColor(R.id.tv_coupons_bounds, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_coupons_validity, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_coupons_name, Color.parseColor("#333333"));
                helper.setTextColor(R.id.deduct_money, Color.parseColor("#FF4050"));
                helper.setTextColor(R.id.deduct_money_unit, Color.parseColor("#FF4050"));
            }
            // Theme type 0 is tagged as a platform coupon (平台券). If it is also a pay-bill coupon
            // (getPayForVirtual() == 1), the tag changes to 买单券 with its own background, and the
            // claim button and store bounds are hidden. Any other theme type is tagged as a shop
            // coupon (店铺券).
            if (activityBO.getThemeType() == 0) { //平台券
                helper.setBackgroundRes(R.id.tv_coupons_type, R.drawable.bg_ff4050_r20);
                helper.setText(R.id.tv_coupons_type, "平台券");
                if (activityBO.getPayForVirtual() == 1) {
                    helper.setText(R.id.tv_coupons_type, "买单券");
                    helper.setBackgroundRes(R.id.tv_coupons_type, R.drawable.bg_ae5da1_r20);
                    helper.setGone(R.id.get_coupon, false);
                    helper.setGone(R.id.tv_coupons_bounds, false);
                }
            } else { //店铺券
                helper.setBackgroundRes(R.id.tv_coupons_type, R.drawable.bg_29baae_r20);
                helper.setText(R.id.tv_coupons_type, "店铺券");
            }

            // The amount and its unit are shown first and then hidden for random-value coupons,
            // because their value is not known until they are claimed.
            helper.setGone(R.id.deduct_money, true);
            helper.setGone(R.id.deduct_money_unit, true);

            if(activityBO.getHasRandom() == 1) {
                helper.setGone(R.id.deduct_money, false);
                helper.setGone(R.id.deduct_money_unit, false);
            } else {
                // Discount types 0 and 99 show the value as an amount in yuan (元). Other types
                // show value times ten as a 折 rate. BigDecimal.valueOf keeps this exact: 0.7
                // becomes 7.0, and doubleTrans prints "7", whereas a plain double 0.7 * 10 gives
                // 7.000000000000001.
                if(activityBO.getCouponDiscountType() == 0 || activityBO.getCouponDiscountType() == 99) {
                    helper.setText(R.id.deduct_money, "" + doubleTrans(activityBO.getCouponValue()));
                    helper.setText(R.id.deduct_money_unit, "元");
                } else {
                    helper.setText(R.id.deduct_money, "" + doubleTrans(BigDecimal.valueOf(activityBO.getCouponValue()).multiply(BigDecimal.TEN).doubleValue()));
                    helper.setText(R.id.deduct_money_unit, "折");
                }
            }

            // An empty threshold hides the threshold line. The threshold text 满0.00元可用 (spend 0.00
            // yuan) is replaced by 无门槛 (no threshold), and any other threshold text is shown as it
            // is.
            if (TextUtils.isEmpty(activityBO.getCouponThreshold())) {
                helper.setVisible(R.id.tv_coupons_num_des, false);
            } else {
                helper.setVisible(R.id.tv_coupons_num_des, true);
                if ("满0.00元可用".equals(activityBO.getCouponThreshold())) {
                    helper.setText(R.id.tv_coupons_num_des, "无门槛");
                } else {
                    helper.setText(R.id.tv_coupons_num_des, activityBO.getCouponThreshold());
                }
            }

            StateButton getCoupons = (StateButton) helper.getView(R.id.get_coupon);
            // Deduction type 1 gives the claim button the orange colour and hides the threshold
            // line, overriding the visibility set a few lines above. Other types use the colour
            // supplied by the coupon.
            if("1".equals("" + activityBO.getCouponDeductionType()))  {
                getCoupons.setNormalBackgroundColor(Color.parseColor("#FF5F15"));
                helper.setVisible(R.id.tv_coupons_num_des, false);
            } else {
                getCoupons.setNormalBackgroundColor(activityBO.getCouponColor());
            }

            // The name is read after the type tag's visibility is final. When the tag is visible,
            // leading spaces are added so the title text starts past the tag.
            helper.setText(R.id.tv_coupons_name, helper.getView(R.id.tv_coupons_type).getVisibility() == View.VISIBLE ? "             " + activityBO.getThemeTitle() : activityBO.getThemeTitle());

            // With no valid-days value the row shows the fixed date range, for example 2024.01.01
            // - 2024.01.31. Otherwise it shows the count followed by 天内有效 (valid within that many
            // days).
            if (TextUtils.isEmpty(activityBO.getEffDays())) {
                helper.setText(R.id.tv_coupons_validity, String.format("%s - %s", startTimeStr, endTimeStr));
            } else {
                helper.setText(R.id.tv_coupons_validity, activityBO.getEffDays() + "天内有效");
            }

            // A coupon with getHasLast() == 1 shows 余额: with getCouponValue() as the remaining
            // balance, formatted by doubleTrans.
            if (activityBO.getHasLast() == 1) {
                helper.setVisible(R.id.tv_yue_num, true);
                helper.setText(R.id.tv_yue_num, "余额:" + doubleTrans(activityBO.getCouponValue()));
            } else {
                helper.setVisible(R.id.tv_yue_num, false);
            }


            // Store names are split on 、. A single name is shown as it is, and two or more
            // collapse into 限部分店铺可用 (limited to some shops).
            if (activityBO.getStoreNames() == null || TextUtils.isEmpty(activityBO.getStoreNames())) {
                helper.setVisible(R.id.tv_coupons_bounds, false);
            } else {
                helper.setVisible(R.id.tv_coupons_bounds, true);
                if (activityBO.getStoreNames().split("、").length == 1) {
                    helper.setText(R.id.tv_coupons_bounds, activityBO.getStoreNames());
                } else {
                    helper.setText(R.id.tv_coupons_bounds, "限部分店铺可用");
                }
            }

            // The button label comes straight from the coupon data, and the click action is chosen
            // by getReceiveStatus(). Status 1 claims the coupon, status 3 opens its detail page,
            // and any other status does nothing.
            helper.setText(R.id.get_coupon, activityBO.getCouponGetState());
            helper.setOnClickListener(R.id.get_coupon, v -> {
                if (activityBO.getReceiveStatus() == 1) {
                    // The claim runs inside doLoginIfNeed, which takes the host fragment, so the
                    // request is sent from that callback.
                    AccountHelper.getInstance().doLoginIfNeed(mFragment, (SupportFragment f) -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("eventId", activityBO.getEventId());
                        params.put("couponThemeId", activityBO.getCouponThemeId());

                        // The request runs on the io scheduler and its results are handled on the
                        // main thread, where the toasts and adapter updates happen.
                        RetrofitClient.getInstance().getNewApiService().receiveCoupon(params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(result2 -> {
                                    if (result2.isSuccessful()) {

                                        if(activityBO.getHasRandom() == 1) {
                                            ToastUtil.alert(HomeShopAllDiscountPop.this.getContext(), "已领取成功，具体金额请至券包查看");
                                        } else {
                                            ToastUtil.alert(HomeShopAllDiscountPop.this.getContext(), "领取成功");
                                        }

                                    } else {
                                        ToastUtil.alert(HomeShopAllDiscountPop.this.getContext(), result2.getErrorMessage());
                                    }

                                    // The theme info is fetched again whether the claim succeeded
                                    // or failed. The row then reflects the receive status the
                                    // server returns, not a status guessed locally.
                                    Map<String, Object> maps = new HashMap<>();
                                    maps.put("companyId", "2100001");
                                    maps.put("eventId", "");
                                    maps.put("limitFlag", 0);
                                    maps.put("couponThemeId", activityBO.getCouponThemeId());
                                    RetrofitClient.getInstance().getNewApiService().couponThemeInfo(maps)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(result -> {
                                                // The new status is written into the bound item, and
                                                // notifyDataSetChanged rebinds every row, which
                                                // updates the button behaviour for the next tap.
                                                activityBO.setReceiveStatus(result.getData().getReceiveStatus());
                                                notifyDataSetChanged();
                                            }, e -> {
                                            });
                                }, e -> {
                                    // A network or parse failure on the claim shows the
                                    // throwable's message. In that case the status refresh above
                                    // does not run.
                                    ToastUtil.alert(HomeShopAllDiscountPop.this.getContext(), e.getMessage());
                                });
                    });
                } else if(activityBO.getReceiveStatus() == 3){
                    // The detail fragment is built from the shop id, phone number and this coupon,
                    // and is started from the host fragment. The popup is then dismissed so it
                    // does not stay above the new page.
                    HomeShopDetailCouponsFragment mHomeShopDetailCouponsFragment =
                            HomeShopDetailCouponsFragment.getInstance(mShopId, mPhoneNum, activityBO);
                    mFragment.start(mHomeShopDetailCouponsFragment);
                    dismiss();
                }
            });
        }
    }

    /**
     * Binds one shop promotion per row: a CouponView holding the icon text, promotion type and
     * description, plus an optional rule description line.
     */
    class ShopCouponsItemAdapter extends BaseQuickAdapter<HomeShopCouponsTagsBean.DataBean, BaseViewHolderExt> {
        public ShopCouponsItemAdapter(ArrayList<HomeShopCouponsTagsBean.DataBean> data) {
            super(R.layout.home_shop_coupons_shop_pop_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, final HomeShopCouponsTagsBean.DataBean activityBO) {
            CouponView couponView1 = helper.getView(R.id.couponview1);
            couponView1.setLeftText(activityBO.getIconText())
                    .setPromotionType(activityBO.getPromotionType())
                    .setRigthText(activityBO.getDescription());
            // This hides the description line when it is empty and shows it otherwise.
            if(StringUtil.isEmpty(activityBO.getRuleDesc())) {
                helper.setGone(R.id.tv_des, false);
            } else {
                helper.setGone(R.id.tv_des, true);
                helper.setText(R.id.tv_des, activityBO.getRuleDesc());
            }
        }
    }

    /**
     * Prints whole values with no decimal part and keeps other values as Double.toString gives
     * them. For example, 20.0 gives "20" and 12.5 gives "12.5".
     */
    public String doubleTrans(double num){
        // 整数值不显示小数部分
        if(Math.round(num)-num==0){
            return String.valueOf((long)num);
        }
        return String.valueOf(num);
    }

}

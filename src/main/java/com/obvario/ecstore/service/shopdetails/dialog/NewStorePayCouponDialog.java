/*
 * Shows a bottom-sheet dialog where the user picks coupons for an in-store payment from a "usable"
 * tab and an "unusable" tab, both seeded from an order bean passed to the constructor. Each tab
 * pages in more coupons from the server as the list scrolls, and the two tabs share one adapter
 * and one page counter, which is swapped when the tab changes. Clicking a coupon toggles it in one
 * of three selection slots: platform, store, or "other". The confirm button hands those three
 * slots, any of which may be null, to the OnConpouSelect callback and closes the dialog.
 */
package com.obvario.ecstore.service.shopdetails.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.service.shopdetails.bean.OfflineInitOrderBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * The views are assigned in getContentView, and the constructor uses mListView, mInnerTabLy and
 * mFlNoCouponHolder, so they must already be non-null when its body runs.
 */
public class NewStorePayCouponDialog extends BaseDialog implements View.OnClickListener {

    RecyclerView mListView;
    StateButton mActiveBtn;
    EditText mCouponCodeET;
    FrameLayout mFlNoCouponHolder;
    List<CouponItemBean> mCanUseCouponList = new ArrayList<>();
    List<CouponItemBean> mCanNotUseCouponList = new ArrayList<>();
    SupportFragment mFragment;
    public OnConpouSelect onConpouSelect;
    private OfflineInitOrderBean.DataBean allCouponData;
    private CommonTabLayout mInnerTabLy;
    /**
     * Index of the active tab: 0 for usable coupons and 1 for unusable ones; it is also sent as
     * modeType when paging.
     */
    private int mType;
    private double mOriginPayMoney = 0;
    /**
     * Page count of the active tab, while mOtherPageNum holds the inactive tab's count; both start
     * at 1 because the constructor's data counts as page one.
     */
    private int mCurPageNum = 1;
    private int mOtherPageNum = 1;
    private int mPageSize = 15;
    String shopId;
    private int canUserNum;
    private int noCanUserNum;
    private QRCodeScanFragment.OnScanResultListener listener;
    /**
     * Current picks. A coupon lands in the platform or store slot by theme type, and it may also
     * sit in the "other" slot at the same time.
     */
    private CouponItemBean mPlatformCoupons;
    private CouponItemBean mStoreCoupons;
    private CouponItemBean mOtherCoupons;
    private CouponItemBean mTempStoreCoupons;
    private CouponItemBean mTempPlatformCoupons;
    private CouponItemBean mTempOtherCoupons;

    private CouponsItemAdapter adapter;

    public NewStorePayCouponDialog(Context context, OfflineInitOrderBean.DataBean allCouponData, SupportFragment fragment,
                                   QRCodeScanFragment.OnScanResultListener listener, OnConpouSelect onConpouSelect, double originPayMoney, String shopId) {
        super(context);
        mContext = context;
        mFragment = fragment;
        this.onConpouSelect = onConpouSelect;
        mOriginPayMoney = originPayMoney;
        this.allCouponData = allCouponData;
        this.shopId = shopId;

        // The flags set here decide which tab a seeded coupon belongs to; a null section or null
        // list just leaves that tab empty.
        if (allCouponData.getAvailable() != null)
            if (allCouponData.getAvailable().getOrderCoupons() != null) {
                for (CouponItemBean couponItemBean : allCouponData.getAvailable().getOrderCoupons()) {
                    couponItemBean.setCanSelect(true);
                    mCanUseCouponList.add(couponItemBean);
                }
            }
        if (allCouponData.getNoavailable() != null)
            if (allCouponData.getNoavailable().getOrderCoupons() != null) {
                for (CouponItemBean couponItemBean : allCouponData.getNoavailable().getOrderCoupons()) {
                    couponItemBean.setCanSelect(false);
                    mCanNotUseCouponList.add(couponItemBean);
                }
            }

        // These totals drive paging and the tab titles. A null section counts as zero.
        canUserNum = allCouponData.getAvailable() != null ? allCouponData.getAvailable().getNumber() : 0;
        noCanUserNum = allCouponData.getNoavailable() != null ? allCouponData.getNoavailable().getNumber() : 0;
        this.listener = listener;
        //查询选择的优惠券
        for (CouponItemBean couponItemBean : mCanUseCouponList) {
            if (couponItemBean.getSelected() == 1) {
                if (couponItemBean.getThemeType() == 0) {
                    mPlatformCoupons = couponItemBean;
                } else {
                    mStoreCoupons = couponItemBean;
                }

                if (couponItemBean.getPayForVirtual() == 1) {
                    mOtherCoupons = couponItemBean;
                }

                if (couponItemBean.getCouponDeductionType() == 1) {
                    mOtherCoupons = couponItemBean;
                }
            }
        }
        adapter = new CouponsItemAdapter(null);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more always fetches for whichever tab is active, using mType and mCurPageNum at the
        // time of the call.
        adapter.setOnLoadMoreListener(() -> {
            getOfflineCouponList();
        });
        mListView.setAdapter(adapter);
        mInnerTabLy.setTabData(getTabEntities());
        mInnerTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps each tab's paging separate. For example, with usable on page 3 and
                // unusable on page 1, switching to unusable makes the current count 1 and stores 3
                // until the user switches back; reselecting the same tab swaps nothing.
                if (position != mType) {
                    int pageNum = mCurPageNum;
                    mCurPageNum = mOtherPageNum;
                    mOtherPageNum = pageNum;
                }
                if (position == 0) {
                    mType = 0;
                    adapter.setNewData(mCanUseCouponList);
                    checkNoMoreData(canUserNum);
                    if (mCanUseCouponList.size() == 0) {
                        mFlNoCouponHolder.setVisibility(View.VISIBLE);
                    } else {
                        mFlNoCouponHolder.setVisibility(View.GONE);
                    }
                } else {
                    mType = 1;
                    adapter.setNewData(mCanNotUseCouponList);
                    checkNoMoreData(noCanUserNum);
                    if (mCanNotUseCouponList.size() == 0) {
                        mFlNoCouponHolder.setVisibility(View.VISIBLE);
                    } else {
                        mFlNoCouponHolder.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Starts on the usable tab. The empty placeholder is only shown here, never hidden,
        // because its initial state comes from the layout.
        adapter.setNewData(mCanUseCouponList);
        checkNoMoreData(canUserNum);
        if (mCanUseCouponList.size() == 0) {
            mFlNoCouponHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The page number is bumped before the request and belongs to the active tab. Switching tabs
     * swaps in the other tab's count, so each tab continues from its own count. A failed request
     * is only logged, and the page number stays advanced.
     */
    private void getOfflineCouponList() {
        mCurPageNum += 1;
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("modeType", mType);
        // mCurPageNum was already incremented, so the first load-more asks for page 2.
        hashMap.put("pageNo", mCurPageNum);
        hashMap.put("pageSize", mPageSize);
        hashMap.put("companyId", "2100001");
        hashMap.put("merchantId", "2107110000017220");
        hashMap.put("productTotalAmount", mOriginPayMoney);
        hashMap.put("storeId", shopId);
        // The session id is read from preferences and defaults to an empty string when absent.
        hashMap.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        RetrofitClient.getInstance().getNewApiService().offlineCouponList(hashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    setPageData(bean);
                }, thr -> {
                  Timber.e(thr, thr.getMessage());
                });
    }

    /**
     * Appends only the section for the active tab. The total passed to checkNoMoreData is the
     * count taken from the constructor's bean, not from this response.
     */
    private void setPageData(OfflineInitOrderBean bean) {
        List<CouponItemBean> list = new ArrayList();
        if (mType == 0) {
            list = bean.getData().getAvailable().getOrderCoupons();
            checkNoMoreData(canUserNum);
        } else if (mType == 1) {
            list = bean.getData().getNoavailable().getOrderCoupons();
            checkNoMoreData(noCanUserNum);
        }
        adapter.addData(list);
    }

    /**
     * Ends the adapter's loading state and turns paging off once the pages fetched cover the
     * total. For example, with size 15 and a total of 20, page 1 gives 15 < 20 so paging stays on,
     * and page 2 gives 30 >= 20 so it turns off. A total of 0 turns it off at once.
     */
    private void checkNoMoreData(int number) {
        adapter.loadMoreComplete();
        if (mCurPageNum * mPageSize >= number) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams layoutParams) {
        window.setWindowAnimations(R.style.action_sheet_animate);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = SizeUtil.pxFormDip(500, mContext);
        window.setAttributes(lp);
    }

    /**
     * Fills the code field from a scan and enables the activate button even when the message is
     * empty; the text watcher would enable it anyway for non-empty text.
     */
    public void setScanResult(String message) {
        mCouponCodeET.setText(message);
        mActiveBtn.setEnabled(true);
    }

    /**
     * Formats a Double or String amount and drops a zero fraction. If the formatted text is 12.00,
     * the fraction 00 parses to 0 and 12 is returned, while 12.50 is kept. Any exception is
     * printed and the last assigned text is returned, which at first is o.toString().
     */
    private String getPrice(Object o) {
        String price = o.toString();
        try {
            if (o instanceof Double){
                price = PriceUtils.formatPrice((double) o, false).toString();
            }else {
                price = PriceUtils.formatPrice((String) o, false).toString();
            }
            if (price.contains(".")) {
                String substring = price.substring(price.indexOf(".") + 1, price.length());
                if (!TextUtils.isEmpty(substring)) {
                    if (Integer.parseInt(substring) <= 0) {
                        price = price.substring(0, price.indexOf("."));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;

    }


    /**
     * Holds at most one "other" coupon. Clicking the same coupon again clears it, and clicking a
     * different one deselects the old coupon and also removes it from the store or platform slot
     * if it was held there.
     */
    private void setSelectItem(CouponItemBean item) {
        if (mOtherCoupons == null) {
            mOtherCoupons = item;
        } else {
            if (mOtherCoupons == item) {
                item.setSelected(0);
                mOtherCoupons = null;
            } else {
                mOtherCoupons.setSelected(0);
                if (mStoreCoupons == mOtherCoupons) {
                    mStoreCoupons = null;
                }
                if (mPlatformCoupons == mOtherCoupons) {
                    mPlatformCoupons = null;
                }
                mOtherCoupons = item;
            }
        }
    }

    /**
     * Drops a zero fraction. For 5.0, Math.round gives 5 and 5 - 5.0 is 0, so "5" is returned; for
     * 5.5, round gives 6, the difference is not zero, and "5.5" is returned.
     */
    public String doubleTrans(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    @Override
    public View getContentView(AppBaseContainer parent) {
        parent.setBackgroundColor(Color.TRANSPARENT);

        View view = LayoutInflater.from(mContext).inflate(R.layout.service_shop_pay_coupon_dialog, parent, false);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);

        mListView = view.findViewById(R.id.rv_container);

        mCouponCodeET = view.findViewById(R.id.et_coupon_code);
        mCouponCodeET.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The activate button is enabled only while the code field has text.
                mActiveBtn.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        mActiveBtn = view.findViewById(R.id.btn_active);
        mActiveBtn.setOnClickListener(this);

        view.findViewById(R.id.tv_certain).setOnClickListener(this);

        mInnerTabLy = view.findViewById(R.id.ly_tab);
        mFlNoCouponHolder= view.findViewById(R.id.fl_no_coupon_holder);

        return view;
    }

    /**
     * The tab titles embed the totals, so the counts shown come from the constructor's bean and
     * are not updated by paging.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("可用优惠券(" + canUserNum + ")"));
        tabEntities.add(new TabEntity("不可用优惠券(" + noCanUserNum + ")"));
        return tabEntities;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Passes the current slots in platform, store, "other" order; each may be null if
            // nothing was picked.
            case R.id.tv_certain:
                if (onConpouSelect != null) {
                    onConpouSelect.onConpouSelected(mPlatformCoupons, mStoreCoupons, mOtherCoupons);
                }
                dismiss();
                break;

        }
    }

    public OnConpouSelect getOnConpouSelect() {
        return onConpouSelect;
    }

    public void setOnConpouSelect(OnConpouSelect onConpouSelect) {
        this.onConpouSelect = onConpouSelect;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    /**
     * The third argument receives the "other" slot.
     */
    public interface OnConpouSelect {
        void onConpouSelected(CouponItemBean platformCoupon, CouponItemBean storeCoupon, CouponItemBean payOrderCoupon);
    }

    class CouponsItemAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> {

        public CouponsItemAdapter(@Nullable List<CouponItemBean> data) {
            super(R.layout.service_shop_payment_coupons_new_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CouponItemBean item) {
            String startTime = DateUtil.getTime(item.getStartTime(), 1);
            String endTime = DateUtil.getTime(item.getEndTime(), 1);
            TagTextView title = helper.getView(R.id.tv_coupons_name);
            title.getPaint().setFakeBoldText(true);
            // Theme type 0 gets the platform tag and 11 the store tag; any other type shows the
            // plain title. Selection, however, treats every non-zero type as a store coupon.
            if (item.getThemeType() == 0) {
                title.setContentAndTag(item.getThemeTitle(), "平台券", R.drawable.bg_ff4050_r10);
            } else if (item.getThemeType() == 11) {
                title.setContentAndTag(item.getThemeTitle(), "店铺券", R.drawable.bg_ff4050_r10);
            } else {
                title.setText(item.getThemeTitle());
            }

            // Milliseconds until expiry; this is negative for a coupon that has already expired.
            long time = item.getEndTime() - System.currentTimeMillis();

            LinearLayout llBg = helper.getView(R.id.ll_coupons_container);

            TextView tvRule = helper.getView(R.id.tv_surplus_rule);
            TextView tvHolder = helper.getView(R.id.tv_holder);
            TextView tvMerchant = helper.getView(R.id.tv_shop_name);
            TextView tvInvalidTime = helper.getView(R.id.tv_coupons_validity);
            llBg.setBackgroundResource(R.mipmap.img_coupon_bg_enable);
            tvRule.setVisibility(View.VISIBLE);
            tvRule.setText("满" + getPrice(item.getUseLimit()) + "减" + getPrice(item.getCouponValue()));
            tvHolder.setVisibility(View.VISIBLE);
            tvMerchant.setVisibility(View.GONE);
            tvMerchant.setText(item.getMerchantName());
            tvMerchant.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvInvalidTime.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvInvalidTime.setText(String.format("%s - %s", startTime, endTime));


            TextView tvCouponSum = helper.getView(R.id.tv_coupons_sum);
            // Discount type 1 shows the value times ten with the discount unit. A stored 0.8 is
            // passed on as 8.0, which getPrice shortens to 8 when the formatted fraction is zero.
            if (item.getCouponDiscountType() == 1) {
                double couponValue = TextUtils.isEmpty(doubleTrans(item.getCouponValue())) ? 0 : item.getCouponValue();
                tvCouponSum.setText(getPrice(couponValue * 10));
                tvHolder.setText("折");
            } else {
                tvCouponSum.setText(getPrice(item.getCouponValue()));
                tvHolder.setText("元");
            }

            ImageView ivExpire = helper.getView(R.id.iv_about_expire);
            // The threshold is 86,400,000 ms, one day, and it fits in an int. Expired coupons also
            // get the icon because their time is negative.
            if (time < 24 * 60 * 60 * 1000) {
                ivExpire.setVisibility(View.VISIBLE);
            } else {
                ivExpire.setVisibility(View.GONE);
            }

            CheckBox cbItemChoice = helper.getView(R.id.cb_item_choice);
            cbItemChoice.setChecked(item.getSelected() == 1);
            cbItemChoice.setEnabled(item.isCouponsEnable());
            // The checkbox is hidden, not removed, so unavailable rows keep the same layout.
            cbItemChoice.setVisibility(item.getIsAvailable() == 1 ? View.VISIBLE : View.INVISIBLE);
            TextView tvCouponStatus = helper.getView(R.id.tv_coupon_status);
            // The status label appears on unselected rows only when a coupon of the same group,
            // platform or store, is already picked.
            if (item.getThemeType() == 0) {
                if (mPlatformCoupons != null) {
                    if (item.getSelected() == 0) {
                        tvCouponStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvCouponStatus.setVisibility(View.GONE);
                    }
                } else {
                    tvCouponStatus.setVisibility(View.GONE);
                }
            } else {
                if (mStoreCoupons != null) {
                    if (item.getSelected() == 0) {
                        tvCouponStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvCouponStatus.setVisibility(View.GONE);
                    }
                } else {
                    tvCouponStatus.setVisibility(View.GONE);
                }
            }

            helper.getView(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled coupons ignore clicks. Otherwise the item is first marked selected
                    // and then reset to 0 if the click turns out to be deselecting the coupon
                    // already held in its group.
                    if (item.isCouponsEnable()) {
                        item.setSelected(1);
                        //平台券
                        if (item.getThemeType() == 0) {
                            if (mPlatformCoupons == null) {
                                mPlatformCoupons = item;
                            } else {
                                if (mPlatformCoupons == item) {
                                    item.setSelected(0);
                                    mPlatformCoupons = null;
                                } else {
                                    mPlatformCoupons.setSelected(0);
                                    mPlatformCoupons = item;
                                }
                            }
                        } else {
                            if (mStoreCoupons == null) {
                                mStoreCoupons = item;
                            } else {
                                if (mStoreCoupons == item) {
                                    item.setSelected(0);
                                    mStoreCoupons = null;
                                } else {
                                    mStoreCoupons.setSelected(0);
                                    mStoreCoupons = item;
                                }
                            }
                        }
                        // This runs after the group toggle, so one click can both clear the group
                        // pick and set the "other" pick, or the reverse. A coupon matching either
                        // or both conditions calls setSelectItem once.
                        if (item.getPayForVirtual() == 1 || item.getCouponDeductionType() == 1) {
                            setSelectItem(item);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }

}

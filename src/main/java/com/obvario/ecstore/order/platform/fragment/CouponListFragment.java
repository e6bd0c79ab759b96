/*
 * Shows a paged list of checkout coupons in one of two modes: 0 lists available coupons the user
 * can select, and 1 lists unavailable ones read-only. onLazyInitView reads the mode, builds the
 * adapter and requests page one. setPageData then fills or appends rows, updates the load-more
 * state and advances mCurPageNum, which every request reads. Selection lives on the coupon beans
 * themselves, and couponTypeList records which themeType values currently hold a selected coupon.
 * Confirming joins the selected codes with commas and saves them to the server; on success it
 * posts an OrderCouponSelectEvent carrying that code string.
 */
package com.obvario.ecstore.order.platform.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.OrderCouponSelectEvent;
import com.obvario.ecstore.order.platform.bean.AllCouponPagingBean;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.dialog.CouponListDialog;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CouponListFragment extends BaseFragment {
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Mode read from the "type" argument. 0 shows the confirm button, allows selection and reads
     * the available section; 1 ignores item clicks and reads the noavailable section.
     */
    private int mType;
    /**
     * List handed in through setCouponListVOS. It is shown in onLazyInitView until page one from
     * the network replaces it.
     */
    private List<CheckoutBean.CouponListBean> couponListVOS;
    private CouponsItemAdapter itemAdapter;
    /**
     * Receives the selected beans on each confirm click in onViewClicked.
     */
    public List<CheckoutBean.CouponListBean> tempSelectCoupons = new ArrayList<>();
    /**
     * One-based page to request next. It only advances after a successful page in setPageData, so
     * a failed load-more asks for the same page again.
     */
    private int mCurPageNum = 1;
    /**
     * Stores the mode in the arguments under "type" so that onLazyInitView can read it back after
     * the fragment is recreated.
     */
    public static CouponListFragment newInstance(int type) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if(getArguments() != null){
            mType = getArguments().getInt("type");
        }
        initRecyclerView();
        // Shows the list passed through setCouponListVOS right away. A null list leaves the empty
        // view showing until page one arrives.
        itemAdapter.setNewData(couponListVOS);

        if (mType == 0){
            mTvConfirm.setVisibility(View.VISIBLE);
        } else {
            mTvConfirm.setVisibility(View.GONE);
        }

        // isFirst shows the loading indicator. isLoadMore is false so that a failure here does not
        // put the adapter into its load-more-failed state.
        getCouponListByType(true,false);

    }

    /**
     * Requests one page of 10 coupons for the current mode; isLoadMore marks a failed load-more
     * on error, and the page number comes from mCurPageNum.
     */
    private void getCouponListByType(boolean isFirst,boolean isLoadMore) {
        if (isFirst){
            showLoading();
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("modeType", mType);
        paramMap.put("pageNo", mCurPageNum);
        paramMap.put("pageSize", 10);
        // Longitude and latitude are sent only when ShareInfo has a location; otherwise both keys
        // are left out.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            paramMap.put("longitude", latLng.longitude);
            paramMap.put("latitude", latLng.latitude);
        }
        paramMap.put("companyId","2100001");
        paramMap.put("platformId",3);
        // Session id comes from shared preferences and defaults to an empty string when none is
        // stored.
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        paramMap.put("sessionId", sessionId);
        // The result-code mapping runs before the lifecycle binding, and the subscription ends
        // when the fragment's view is destroyed, so callbacks never touch released views; the
        // request runs on the io scheduler and results arrive on the main thread.
        RetrofitClient.getInstance().getNewApiService().checkoutCouponList(paramMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.<AllCouponPagingBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    hideLoading();
                    setPageData(bean);

                 },error->{
                    // Errors only hide the loading indicator and, for load-more calls, mark the
                    // load as failed; mCurPageNum stays unchanged.
                    hideLoading();
                    if (isLoadMore) {
                        itemAdapter.loadMoreFail();
                    }
                });
    }


    //填充数据显示到列表
    private void setPageData(AllCouponPagingBean bean) {
        // The section is chosen by mode. Its getNumber() is the total coupon count that
        // checkNoMoreData compares against.
        List<CheckoutBean.CouponListBean> datas = new ArrayList<>();
        int totalSize = 0;

        if (mType == 0){
            datas = bean.getAvailable().getOrderCoupons();
            totalSize = bean.getAvailable().getNumber();
            if (datas == null || datas.isEmpty()){
                // An empty available page hides the confirm button because nothing can be
                // selected; setPageData never shows it again.
                mTvConfirm.setVisibility(View.GONE);
            }
            if (mCurPageNum == 1){
                // Only page one updates the counts in the parent dialog's title, and only when the
                // parent is a CouponListDialog.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof CouponListDialog) {
                    ((CouponListDialog) parentFragment).setTitleNum(bean);
                }
            }
        } else if (mType == 1) {
            datas = bean.getNoavailable().getOrderCoupons();
            totalSize = bean.getNoavailable().getNumber();
        }

        // Page one replaces the adapter data, including the list from setCouponListVOS; later
        // pages are appended.
        if (mCurPageNum == 1){
            itemAdapter.setNewData(datas);
        } else{
            itemAdapter.addData(datas);
        }
        //处理没有更多分页
        checkNoMoreData(totalSize);
        //页数递增
        mCurPageNum += 1;

    }

    /**
     * Compares the rows requested so far, mCurPageNum * 10 taken before the increment, with the
     * total. With 23 coupons, page 2 gives 20 < 23, so load-more stays on; page 3 gives 30 >= 23,
     * so it turns off. A total of 0 turns it off on page 1.
     */
    private void checkNoMoreData(int totalSize) {
        itemAdapter.loadMoreComplete();
        int nowCount = (mCurPageNum) * 10; //注意：这里如果没有加载更多成功，不用+
        if (nowCount >= totalSize) {
            itemAdapter.setEnableLoadMore(false);
        } else {
            itemAdapter.setEnableLoadMore(true);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Only rows already loaded into the adapter are scanned. Picking B and D produces "B,D,"
        // before the trim.
        List<CheckoutBean.CouponListBean> data = itemAdapter.getData();
        StringBuilder stringBuilder = new StringBuilder();
        for (CheckoutBean.CouponListBean bean : data) {
            if (bean.selected == 1) {
                tempSelectCoupons.add(bean);
                stringBuilder.append(bean.getCouponCode());
                stringBuilder.append(",");
            }
        }
        String s = stringBuilder.toString();
        // Drops the trailing comma, so "B,D," becomes "B,D". With no selection the empty string
        // passes through and is still sent to saveCoupon.
        String strCode = (!TextUtils.isEmpty(s) && s.length()>0) ? s.substring(0,s.length()-1) : s;

        saveCoupon(strCode);

    }

    private void initRecyclerView() {
        itemAdapter = new CouponsItemAdapter(null);
        itemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ADDRESS_LIST));
        // Load-more requests the next page without the loading indicator; mCurPageNum decides
        // which page that is.
        itemAdapter.setOnLoadMoreListener(() -> getCouponListByType(false, true));
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .showFirstDivider().showLastDivider()
                .build();
        rvContainer.addItemDecoration(itemDecoration);

        rvContainer.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In the unavailable mode taps do nothing.
            if (mType == 1){
                return;
            }

            CheckoutBean.CouponListBean bean = itemAdapter.getData().get(position);
            // Tapping a selected coupon clears it and removes its themeType from couponTypeList.
            if (bean.getSelected() == 1){
                remove(couponTypeList,bean.getThemeType());
                bean.setSelected(0);
            }else{
                //同类型本地券互斥选中
                for (CheckoutBean.CouponListBean lb:itemAdapter.getData()){
                    //当前条目为本地券
                    if ("1".equals(bean.getNative_coupon_status())){
                        // A native coupon (status "1") clears every other selected native coupon,
                        // whatever its themeType.
                        if ("1".equals(lb.getNative_coupon_status()) && lb.getSelected() == 1){
                            lb.setSelected(0);
                        }

                    }else {
                        //平台券处理
                        if (bean.getThemeType() == 0){
                            // A platform coupon (themeType 0) clears the other selected platform
                            // coupons.
                            if (lb.getThemeType() == 0 && lb.getSelected() == 1){
                                lb.setSelected(0);
                            }
                        }
                        //店铺券处理相同商家id才处理，否则都能选中
                        else if(bean.getThemeType() == 11){
                            // A shop coupon (themeType 11) clears only selected shop coupons from
                            // the same merchant, so coupons from different shops can be selected
                            // together.
                            if (lb.getThemeType() == 11 && lb.getSelected() == 1 && lb.getMerchantId() == bean.getMerchantId()){
                                lb.setSelected(0);
                            }
                        }
                    }
                    // The tapped bean was unselected before the loop, so the clearing above never
                    // touches it, and it ends up selected after the loop.
                    bean.setSelected(1);
                }
                // Records the type once; add ignores duplicates.
                add(couponTypeList,bean.getThemeType());
            }
            // A full refresh is needed because other rows may have been cleared as well.
            itemAdapter.notifyDataSetChanged();
        });
    }
    /**
     * Must be called before onLazyInitView for the list to show before page one arrives. It also
     * rebuilds couponTypeList from the given beans.
     */
    public void setCouponListVOS(List<CheckoutBean.CouponListBean> couponListVOS) {
        this.couponListVOS = couponListVOS;
        getSelectCode(couponListVOS);

    }

    /**
     * Distinct themeType values that have a selected coupon. In mode 0, convert shows
     * tv_coupon_status on unselected rows whose type appears here.
     */
    private List<Integer> couponTypeList = new ArrayList<>();

    private void getSelectCode(List<CheckoutBean.CouponListBean> couponListVOS) {
        // Cleared first so repeated calls do not pile up old types. Null or empty input leaves it
        // empty.
        couponTypeList.clear();
        if (couponListVOS == null || couponListVOS.isEmpty()) {
            return;
        }
        for (CheckoutBean.CouponListBean item : couponListVOS) {
            // Only coupons that are both available and selected count.
            if (item.isAvailable == 1 && item.selected == 1) {
                add(couponTypeList, item.getThemeType());
            }
        }

    }
    public void add(List<Integer> list,int item) {
        // Keeps the list free of duplicates; the int is boxed for contains.
        if (!list.contains(item)) {
            list.add(item);
        }
    }
    public void remove(List<Integer> list,int item) {
        // 倒叙删除，PS：如果有重复的对象，倒叙循环删除不受remove后元素移动的影响
        for (int i = list.size() - 1; i >= 0; i--) {
            Integer value = list.get(i);
            // 判断是否符合条件需要删除

            if (item==value.intValue()) {
                // Passing the Integer object calls List.remove(Object), which removes the first
                // equal element rather than the element at that index.
                list.remove(value);
            }
        }
    }

    /**
     * Sends the comma-joined codes together with the area code. Only success posts the event with
     * the same string; failures fall to HttpObserver's default handling.
     */
    private void saveCoupon(String strCode) {

        Map<String, Object> param = new HashMap<>();
        param.put("platformId","3");
        param.put("areaCode", ShareInfo.getInstance().getAreaCode());
        param.put("couponCodes", strCode);
        param.put("companyId","2100001");
        RetrofitClient.getInstance().getNewApiService().saveCouponInfo(param)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<Result2>(_mActivity) {
                    @Override
                    public void onSuccess(Result2 result) {
                        EventBus.getDefault().post(new OrderCouponSelectEvent(strCode));
                    }


                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_coupons_fragment;
    }

    /**
     * Binds one coupon bean per row. Every visual property is set on each bind because row views
     * are reused.
     */
    class CouponsItemAdapter extends BaseQuickAdapter<CheckoutBean.CouponListBean, BaseViewHolderExt> {
        public CouponsItemAdapter(List<CheckoutBean.CouponListBean> datas) {
            super(R.layout.popup_order_coupons_list_item, datas);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CheckoutBean.CouponListBean item) {
            String startTime = DateUtil.getTime(item.getStartTime(), 1);
            String endTime = DateUtil.getTime(item.getEndTime(), 1);

            TagTextView tvCouponsName = helper.getView(R.id.tv_coupons_name);
            tvCouponsName.getPaint().setFakeBoldText(true); //文字加粗
            // A tag label is set only for themeType 0 (platform) and 11 (shop).
            if (item.getThemeType() == 0) {
                tvCouponsName.setContentAndTag(item.getThemeTitle(), "平台券", R.drawable.bg_ff4050_r10);
            } else if (item.getThemeType() == 11) {
                tvCouponsName.setContentAndTag(item.getThemeTitle(), "店铺券", R.drawable.bg_ff4050_r10);
            }

            // Native coupons hide the spending rule, show the merchant name and use orange text.
            // Other coupons show the rule and dark text.
            if("1".equals(item.getNative_coupon_status())){
                //本地券
                helper.setBackgroundRes(R.id.ll_coupons_container, R.mipmap.img_coupon_bg_enable_1);
                helper.setVisible(R.id.tv_surplus_rule, false);
                helper.setVisible(R.id.tv_holder, true);
                helper.setGone(R.id.tv_shop_name, true);
                helper.setText(R.id.tv_shop_name, item.getMerchantName());
                helper.setTextColorRes(R.id.tv_coupons_name, R.color.color_ff5f15);
                helper.setTextColorRes(R.id.tv_shop_name, R.color.color_ff5f15);
                helper.setTextColorRes(R.id.tv_coupons_validity, R.color.color_ff5f15);

            }else{
                //平台券
                helper.setBackgroundRes(R.id.ll_coupons_container, R.mipmap.img_coupon_bg_enable);
                helper.setVisible(R.id.tv_surplus_rule, true);
                helper.setVisible(R.id.tv_holder, true);
                helper.setGone(R.id.tv_shop_name, false);

                if (!TextUtils.isEmpty(item.getUseLimit()) && !TextUtils.isEmpty(item.getCouponValue())) {
                    // The rule is shown only when both the limit and the value are present.
                    // getPrice drops an all-zero fraction, so a formatted 100.00 appears as 100.
                    helper.setText(R.id.tv_surplus_rule, "满" + getPrice(item.getUseLimit()) + "减" + getPrice(item.getCouponValue()));
                }
                helper.setTextColorRes(R.id.tv_coupons_name, R.color.color_333333);
                helper.setTextColorRes(R.id.tv_shop_name, R.color.color_333333);
                helper.setTextColorRes(R.id.tv_coupons_validity, R.color.color_333333);

            }

            helper.setText(R.id.tv_coupons_validity, String.format("%s - %s", startTime, endTime));
            // Discount type 1 stores a fraction. "0.85" becomes 8.5 and is shown with 折; a missing
            // value shows 0. Other types show the amount with 元.
            if (item.getCouponDiscountType() == 1) {
                double value = 0;
                if(!TextUtils.isEmpty(item.getCouponValue())){
                    value = Double.parseDouble(item.getCouponValue());
                }

                helper.setText(R.id.tv_coupons_sum, getPrice(value * 10));
                helper.setText(R.id.tv_holder, "折");
            } else {
                helper.setText(R.id.tv_coupons_sum, item.getCouponValue() == null ? "" : getPrice(item.getCouponValue()));
                helper.setText(R.id.tv_holder, "元");
            }
            // The expiry badge shows when the end time is less than 24 hours (86,400,000 ms) away,
            // including coupons already past their end time.
            helper.setVisible(R.id.iv_about_expire, (item.getEndTime() - System.currentTimeMillis()) < 24 * 60 * 60 * 1000);
            //		    是否可用(0:不可用 1:可用)
            helper.setVisible(R.id.checkbox, item.getIsAvailable() == 1);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // Resetting the checkbox on every bind stops a reused row from keeping another
            // coupon's state.
            checkBox.setChecked(item.selected == 1);
            if (item.selected == 1) {
                helper.setVisible(R.id.tv_coupon_status, false);
            } else {
                // The status marker appears only in mode 0, on an unselected row whose themeType
                // already has a selected coupon.
                if (couponTypeList.contains(item.getThemeType()) && mType == 0) {
                    helper.setVisible(R.id.tv_coupon_status, true);
                } else {
                    helper.setVisible(R.id.tv_coupon_status, false);
                }
            }
        }

        /**
         * Accepts a Double or a String. Any other type throws inside the try and falls back to
         * toString(). A fraction that parses to zero or less is dropped, so "12.00" becomes "12"
         * while "12.50" stays; a fraction that cannot be parsed returns the formatted text as it
         * is.
         */
        private String getPrice(Object price) {
            String formatPrice = price.toString();
            try {
                if (price instanceof Double) {
                    formatPrice = PriceUtils.formatPrice(((Double) price).doubleValue(), false).toString();
                } else {
                    formatPrice = PriceUtils.formatPrice((String) price, false).toString();
                }
                if (formatPrice.contains(".")) {
                    String substring = formatPrice.substring(formatPrice.indexOf(".") + 1, formatPrice.length());

                    if (!TextUtils.isEmpty(substring) && Integer.parseInt(substring)<=0) {
                        return formatPrice.substring(0,formatPrice.indexOf("."));
                    }else{
                        return formatPrice;
                    }
                }else{
                    return formatPrice;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return formatPrice;
        }
    }



}

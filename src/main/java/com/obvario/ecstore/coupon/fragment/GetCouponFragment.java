/*
 * Shows three coupon sections, requested separately by coupon type "1", "2" and "3", and hides the
 * card of any section whose response holds no coupons. Once three list responses have arrived, the
 * screen shows either the empty view or the end-of-list footer. Tapping a coupon's get button
 * claims it through receiveCoupon, then re-reads its receive status through couponThemeInfo and
 * redraws that section's adapter. The user's own coupon count is fetched on its own and shown in
 * my_coupons_num. The three list callbacks share the requestsNum counter and the three card
 * visibilities, which together decide the final empty state.
 */
package com.obvario.ecstore.coupon.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.adapters.CouponsItemNewAdapter;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.bean.GetCouponListBean;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class GetCouponFragment extends BaseFragment {
    //线上优惠券
    @BindView(R.id.rl_online_coupons)
    RecyclerView rl_online_coupons;
    //通用优惠券
    @BindView(R.id.rl_currency_coupons)
    RecyclerView rl_currency_coupons;
    //线下优惠券
    @BindView(R.id.rl_offline_coupons)
    RecyclerView rl_offline_coupons;
    /**
     * The list handler sets a card to GONE when its type returns no coupons, and the empty-state
     * check reads all three card visibilities.
     */
    @BindView(R.id.cv_coupons_online)
    CardView cv_coupons_online;
    @BindView(R.id.cv_coupons_currency)
    CardView cv_coupons_currency;
    @BindView(R.id.cv_coupons_offline)
    CardView cv_coupons_offline;
    /**
     * getCouponNum fills this with a label that holds the count returned by myCouponCount.
     */
    @BindView(R.id.my_coupons_num)
    TextView my_coupons_num;
    /**
     * Shown after the third list response when at least one card is still visible.
     */
    @BindView(R.id.load_end_view)
    RelativeLayout load_end_view;
    /**
     * Shown only when all three cards are GONE after the third list response.
     */
    @BindView(R.id.ly_empty_view)
    LinearLayout ly_empty_view;
    /**
     * Any section that loads coupons makes this visible, and it is hidden again when every section
     * is empty.
     */
    @BindView(R.id.image)
    ImageView image;
    /**
     * Counts list responses handled by the success callback since the last reset. Reaching 3
     * triggers the empty-state decision and resets it to 0. The error callback leaves it
     * unchanged.
     */
    int requestsNum = 0;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so returning from another screen restores
        // the white status bar. titleBarMarginTop keeps ly_title_bar below the status bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_coupons;
    }

    /**
     * The back arrow pops this fragment, and the bottom bar opens MyCouponFragment on top of it.
     */
    @OnClick({R.id.iv_goback, R.id.ll_bottom_holder})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;

            case R.id.ll_bottom_holder: {
                start(new MyCouponFragment());
            }
            break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The three requests run at once and can finish in any order. Each handler therefore
        // checks its own type, and the counter waits for all three.
        getCouponListByType("1");
        getCouponListByType("2");
        getCouponListByType("3");
        // The count request does not depend on the lists and is not counted in requestsNum.
        getCouponNum();
    }

    /**
     * Fetches one page of coupons of the given type and routes the result to the matching section
     * by comparing couponType.
     */
    private void getCouponListByType(String couponType) {
        // bindUntilEvent(DESTROY_VIEW) disposes the request when the view is destroyed, so the
        // callbacks never touch unbound views. Work runs on the io scheduler, and results arrive
        // on the main thread.
        RetrofitClient.getInstance().getNewApiService().couponThemeList(1, 99, "2100001", "3", "", "0", couponType, "0")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                            hideLoading();
                                requestsNum ++;
                                if ("1".equals(couponType)) {
                                    // A null data object, a null list or an empty list all count
                                    // as "no coupons" and hide the online card instead of filling
                                    // it.
                                    if(bean.getData() != null && bean.getData().getListObj() != null && !bean.getData().getListObj().isEmpty())
                                    {
                                        setOnlinePageData(bean.getData(), couponType);
                                        image.setVisibility(View.VISIBLE);
                                    }else{
                                        cv_coupons_online.setVisibility(View.GONE);
                                    }
                            }
                                if ("2".equals(couponType)) {
                                    if(bean.getData() != null && bean.getData().getListObj() != null && !bean.getData().getListObj().isEmpty())
                                    {
                                        setCurrencyPageData(bean.getData(), couponType);
                                        image.setVisibility(View.VISIBLE);
                                    }else{
                                        cv_coupons_currency.setVisibility(View.GONE);
                                    }

                                }
                                if ("3".equals(couponType)) {
                                    if(bean.getData() != null && bean.getData().getListObj() != null && !bean.getData().getListObj().isEmpty())
                                    {
                                        setOfflinePageData(bean.getData(), couponType);
                                        image.setVisibility(View.VISIBLE);
                                    }else{
                                        cv_coupons_offline.setVisibility(View.GONE);
                                    }
                                }
                                // Example: type 1 and type 3 return empty lists and type 2 returns
                                // four coupons. The online and offline cards are GONE but the
                                // currency card is visible, so the else branch shows
                                // load_end_view.
                                if (requestsNum == 3){
                                    requestsNum = 0;
                                    if(cv_coupons_online.getVisibility() == View.GONE && cv_coupons_currency.getVisibility() == View.GONE && cv_coupons_offline.getVisibility() == View.GONE){
                                        ly_empty_view.setVisibility(View.VISIBLE);
                                        load_end_view.setVisibility(View.GONE);
                                        image.setVisibility(View.GONE);
                                    }else {
                                        ly_empty_view.setVisibility(View.GONE);
                                        load_end_view.setVisibility(View.VISIBLE);
                                    }
                                }
                        },
                        throwable -> {
                            // Failures only hide the loading state. The section keeps its layout
                            // visibility and requestsNum is not incremented.
                            hideLoading();
                        });
    }

    /**
     * Builds a new adapter over this response's list and adds transparent dp_6 spacing, including
     * before the first and after the last item. Get-button taps go to getConpous along with this
     * adapter, so the claimed item can be redrawn.
     */
    private void setOnlinePageData(GetCouponListBean.Data data, String mCouponType) {
        CouponsItemNewAdapter couponsItemAdapter = new CouponsItemNewAdapter(data.getListObj(), mCouponType);
        rl_online_coupons.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.dp_6).colorResId(R.color.color_transparent).showFirstDivider().showLastDivider().build());
        rl_online_coupons.setAdapter(couponsItemAdapter);
        couponsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.get_coupon:
                        getConpous(couponsItemAdapter.getItem(i),couponsItemAdapter,mCouponType);
                        break;
                }
            }
        });
    }
    /**
     * Same wiring as the online section, applied to the currency section's RecyclerView.
     */
    private void setCurrencyPageData(GetCouponListBean.Data data, String mCouponType) {
        CouponsItemNewAdapter couponsItemAdapter = new CouponsItemNewAdapter(data.getListObj(), mCouponType);
        rl_currency_coupons.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.dp_6).colorResId(R.color.color_transparent).showFirstDivider().showLastDivider().build());
        rl_currency_coupons.setAdapter(couponsItemAdapter);
        couponsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.get_coupon:
                        getConpous(couponsItemAdapter.getItem(i),couponsItemAdapter,mCouponType);
                        break;
                }
            }
        });
    }
    /**
     * Same wiring as the online section, applied to the offline section's RecyclerView.
     */
    private void setOfflinePageData(GetCouponListBean.Data data, String mCouponType) {
        CouponsItemNewAdapter couponsItemAdapter = new CouponsItemNewAdapter(data.getListObj(), mCouponType);
        rl_offline_coupons.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).sizeResId(R.dimen.dp_6).colorResId(R.color.color_transparent).showFirstDivider().showLastDivider().build());
        rl_offline_coupons.setAdapter(couponsItemAdapter);
        couponsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.get_coupon:
                        getConpous(couponsItemAdapter.getItem(i),couponsItemAdapter,mCouponType);
                        break;
                }
            }
        });
    }
    /**
     * Claims one coupon. Nothing is sent unless the item's receive status is 1, so taps in any
     * other state are ignored.
     */
    private void getConpous(CouponItemBean bean, CouponsItemNewAdapter couponsItemAdapter, String mCouponType) {
        if (bean.getReceiveStatus() != 1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Type "2" coupons are claimed by couponThemeId alone, and the other types also send the
        // item's eventId.
        if(!"2".equals(mCouponType))
        {
            map.put("eventId", bean.getEventId());
        }
        map.put("couponThemeId", bean.getCouponThemeId());
        RetrofitClient.getInstance().getNewApiService().receiveCoupon(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        // When hasRandom is 1, the toast points the user to their coupons for the
                        // amount; otherwise it is a plain success message.
                        if (bean.getHasRandom() == 1) {
                            showToast("已领取成功，具体金额请至我的优惠券查看");
                        } else {
                            showToast("领取成功");
                        }
                        // The coupon count is refreshed only after a successful claim.
                        getCouponNum();
                    } else {
                        showToast(result.getMessage());
                    }
                    // The status is re-read after both success and failure, so the item's button
                    // matches what the server reports.
                    getCouponsDetail(bean,couponsItemAdapter);
                }, throwable -> {
                    hideLoading();
                });
    }

    /**
     * Fetches theme info for the claimed coupon and copies its receiveStatus onto the same bean.
     * The bean is the adapter's own item, so notifyDataSetChanged redraws that row with the new
     * state.
     */
    private void getCouponsDetail(CouponItemBean bean, CouponsItemNewAdapter couponsItemAdapter) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        map.put("eventId", "");
        map.put("limitFlag", 0);
        map.put("couponThemeId", bean.getCouponThemeId());
        RetrofitClient.getInstance().getNewApiService().couponThemeInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(infoBean -> {
                    hideLoading();
                    bean.setReceiveStatus(infoBean.getData().getReceiveStatus());
                    couponsItemAdapter.notifyDataSetChanged();
                }, throwable -> {
                    hideLoading();
                });
    }


    /**
     * Requests the count with couponStatus "1" and writes it into the label. For example, a
     * totalCount of 5 ends the text with "(5)". Errors are only logged, and the label keeps its
     * previous text.
     */
    private void getCouponNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("couponStatus", "1");
        RetrofitClient.getInstance().getNewApiService().myCouponCount(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Data is read as GetCouponNumBean, so a response carrying another data type
                    // fails here with a ClassCastException, which the error handler only logs.
                    my_coupons_num.setText("我的优惠券 (" + response.getData().getTotalCount() + ")");
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }
}

/*
 * Bottom popup that lists shops and lets the user pick one. The constructor stores the list and
 * requests each shop's open state. The list views are built only after that request succeeds or
 * fails, so nothing is bound before then. On success, open states are copied onto shops with
 * matching store ids; on failure, every shop is marked open. Tapping a row records its position,
 * passes the shop to mCallBack and dismisses. The adapter marks the selected row, dims closed
 * shops and formats business hours.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.search.bean.BusinessTime;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

public class ShopListPopup extends BasePopupWindow {

    private View bg_view;

    private RecyclerView recyclerView;

    /**
     * The constructor replaces this list with the caller's, so the adapter shows the same list
     * that the open-state request changes.
     */
    private List<ShopBean> shopList = new ArrayList<>();
    Context mContext;
    BaseFragment mFragment;
    /**
     * Position of the selected row; a value matching no position shows no check mark.
     */
    private int checkItemNum;


    public ShopListPopup(Context context, BaseFragment fragment, List<ShopBean> mShopList, int checkItemNum) {
        super(context);
        mContext = context;
        mFragment = fragment;
        shopList = mShopList;
        this.checkItemNum = checkItemNum;
        setOutSideDismiss(true);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM);
        // Runs last because its request binds to mFragment's lifecycle, and mFragment must be set
        // first.
        checkStoreTime(mShopList);
    }

    public void checkStoreTime(List<ShopBean> shopBeans) {
        List<String> shopIds = new ArrayList<>();

        for (ShopBean shopBean : shopBeans) {
            shopIds.add(String.valueOf(shopBean.getStoreId()));
        }
        Map<String, Object> request = new HashMap<>();
        request.put("storeIds", shopIds);
        // Sends {"storeIds": [...]} with ids as strings; bindUntilEvent ends the subscription at
        // DESTROY_VIEW, so neither callback builds views for a destroyed fragment view.
        RetrofitClient.getInstance().getNewApiService().checkStoreTime(request)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    for (ShopBean mStoreInfoBean : shopBeans) {
                        for (ShopStateBean shopStateListBean : result) {
                            // Shops with no matching entry in the result keep their current open
                            // flag.
                            if (mStoreInfoBean.getStoreId() == shopStateListBean.getStoreId()) {
                                mStoreInfoBean.setIsOpe(shopStateListBean.getStoreState());
                            }
                        }
                    }
                    initViews();
                }, e -> {
                    // Hides the fragment's loading indicator and treats every shop as open, so the
                    // list can still be used after the error.
                    mFragment.hideLoading();
                    for (int i = 0; i < shopBeans.size(); i++) {
                        shopBeans.get(i).setIsOpe(true);
                    }
                    initViews();
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Each row is counted as 74 dp and the height is capped at 370 dp (five rows), with scrolling
     * beyond that; e.g. 3 shops give 222 dp and 8 give 370 dp, while an empty list gives 0.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.phone_recy);
        bg_view = findViewById(R.id.bg_view);
        ShopItemAdapter mAdapter = new ShopItemAdapter(shopList);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (shopList.size() > 5) {
            params.height = DensityUtil.dip2px(mContext, 370);
        } else {
            params.height = DensityUtil.dip2px(mContext, shopList.size() * 74);
        }
        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(mAdapter);
        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // checkItemNum changes before notifyDataSetChanged, so the rebind moves the check
                // mark; mCallBack must be set before any row is tapped.
                checkItemNum = position;
                ShopBean shopBean = shopList.get(position);
                mCallBack.callBack(shopBean);
                dismiss();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_shop_list);
    }

    public CallBack mCallBack;

    public interface CallBack {
        void callBack(ShopBean shopBean);
    }


    /**
     * 多个店铺adapter
     */
    class ShopItemAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolderExt> {

        public ShopItemAdapter(List<ShopBean> data) {
            super(R.layout.popup_shop_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, ShopBean item) {
            // The check mark shows only on the row whose adapter position equals checkItemNum.
            if (checkItemNum == holder.getAdapterPosition()) {
                holder.setVisible(R.id.iv_shop_check, true);
            } else {
                holder.setVisible(R.id.iv_shop_check, false);
            }
            ImageView imageView = holder.getView(R.id.iv_shop_icon);
            holder.loadImage(R.id.iv_shop_icon, ShopListPopup.this.getContext(), item.getLogo());
            // Closed shops get their logo at half opacity, and the setGone flag on the
            // failure-state label follows the open state.
            if (item.getIsOpen()) {
                imageView.setAlpha(1.0f);
                holder.setGone(R.id.tv_failure_state, false);
            } else {
                imageView.setAlpha(0.5f);
                holder.setGone(R.id.tv_failure_state, true);
            }
            holder.setText(R.id.shop_name, item.getMerchantShopName())
                    .setText(R.id.tv_distance, "距离 " + item.getAwayFrom())
                    .setText(R.id.tv_month_sales, "月售 " + item.getMonthSalesOrderNum());

            List<BusinessTime> effectiveTime = item.getEffectiveTime();
            // With no business hours the text view is cleared, because holders are
            // recycled and could still show another shop's hours.
            if (effectiveTime == null || effectiveTime.isEmpty()) {
                holder.setText(R.id.tv_business_time, "");
                return;
            }
            StringBuilder builder = new StringBuilder();

            // Each range becomes one line with the seconds cut off at the last colon, e.g.
            // "09:00:00" to "21:30:00" gives "营业时间 09:00-21:30"; lines are joined by newlines with
            // none after the last.
            for (int i = 0; i < effectiveTime.size(); i++) {
                BusinessTime businessTime = effectiveTime.get(i);
                String beginTime = businessTime.getBeginTime();
                String endTime = businessTime.getEndTime();
                String businessTimeText = "营业时间 " + beginTime.substring(0, beginTime.lastIndexOf(":")) + "-" + endTime.substring(0, endTime.lastIndexOf(":"));

                builder.append(businessTimeText);
                if (i != effectiveTime.size() - 1) {
                    builder.append("\n");
                }
            }
            holder.setText(R.id.tv_business_time, builder);

        }
    }

}

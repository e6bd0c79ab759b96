/*
 * Lists the user's after-sales records in a paged pull-to-refresh list. A tapped record is sent to
 * the customer-service chat as an order card. The first lazy init builds the list and loads page 1
 * with a loading indicator. Refresh and load-more change the shared `page` and reload without that
 * indicator. Page 1 replaces the adapter data, and later pages are appended. A click converts the
 * record's first returned product, its type and its create time into an `OrderCardContentModel`.
 * It then asks the optional `orderListener` to dismiss.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.OrderCardContentModel;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.messagecenter.adapter.MyAfterSalesAdapter;
import com.obvario.ecstore.messagecenter.listener.ServiceGoodsOrderListener;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyAfterSalesFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout lyPullRefresh;

    private MyAfterSalesAdapter mAdapter;
    /**
     * One-based page number; refresh sets it to 1 and load-more adds 1 before requesting.
     */
    private int page = 1;
    /**
     * Optional callback, set from outside; it is only called after an order card has been sent,
     * and is skipped when null.
     */
    private ServiceGoodsOrderListener orderListener;

    public static MyAfterSalesFragment newInstance() {
        return new MyAfterSalesFragment();
    }

    public void setOrderListener(ServiceGoodsOrderListener listener) {
        orderListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_my_after_sales;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecyclerView();
        // Only this first load passes true, so only it shows the loading indicator; refresh and
        // load-more rely on the pull layout's own animation.
        getMyAfterSalesData(true);
    }

    private void initRecyclerView() {
        // The adapter starts with no data list; the first successful response fills it through
        // `setNewData`.
        mAdapter = new MyAfterSalesAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_eeeeee)
                .sizeResId(R.dimen.dp_1)
                .margin(25, 25)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mRecyclerView.setAdapter(mAdapter);
        lyPullRefresh.setOnRefreshListener(this);
        lyPullRefresh.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AfterSalesBean.Data item = (AfterSalesBean.Data) adapter.getData().get(position);
                if (item == null) {
                    return;
                }

                String price = "";
                String productName = "";
                String image = "";
                // Only the first returned product feeds the card; with no products, price, name
                // and image stay empty strings.
                if (item.getReturnProduct() != null && !item.getReturnProduct().isEmpty()) {
                    AfterSalesBean.ReturnProduct returnProduct = item.getReturnProduct().get(0);
                    price = returnProduct.getProductPriceSale();
                    productName = returnProduct.getProductCname();
                    image = returnProduct.getProductPicPath();
                }

                List<OrderCardContentModel.Goods> goodsList = new ArrayList<>();
                goodsList.add(new OrderCardContentModel.Goods(productName, image));


                OrderCardContentModel model = new OrderCardContentModel();
                model.setOrderCode(item.getOrderCode());
                // Status 1 is the default for any type not listed below. For example, type 1050
                // gives status 2, while an unlisted type such as 1020 keeps status 1.
                model.setOrderStatus(1);
                // Map the after-sales type to the order card status
                switch (item.getType()) {
                    case 1010:
                        model.setOrderStatus(1);
                        break;
                    case 1050:
                        model.setOrderStatus(2);
                        break;
                    case 1060:
                        model.setOrderStatus(3);
                        break;
                    case 1070:
                        model.setOrderStatus(6);
                        break;
                    case 1999:
                        model.setOrderStatus(5);
                        break;
                    case 9000:
                        model.setOrderStatus(7);
                        break;
                }
                if (!TextUtils.isEmpty(price)) {
                    // The price string is parsed and truncated to an int, so "12.99" becomes 12. A
                    // non-numeric string makes `parseDouble` throw `NumberFormatException` here.
                    model.setTotalFee((int) Double.parseDouble(price));
                }
                model.setGoodsCount(String.valueOf(item.getTotalReturnProductNum()));
                // The order code is placed into the order-detail URL template, using the device's
                // default locale for formatting.
                model.setOrderUrl(String.format(Locale.getDefault(), Constant.ORDER_DETAIL_URL, item.getOrderCode()));
                // The create time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into a
                // timestamp, which the card carries as a string.
                model.setCreateTime("" + DateUtil.timestampFromTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                model.setGoods(goodsList);
                // The card goes to the chat before the listener is told to dismiss.
                ZCSobotApi.sendOrderGoodsInfo(getContext(), model);
                if (orderListener != null) {
                    orderListener.dismiss();
                }
            }
        });
    }

    /**
     * Requests after-sales page `page` with 10 rows and a fixed platform id. Network work runs on
     * the IO scheduler, and results arrive on the main thread.
     */
    private void getMyAfterSalesData(boolean visible) {
        if (visible)
            showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("page", page);
        params.put("platformId", "3");
        RetrofitClient.getInstance().getNewApiService()
                .soReturnList(params)
                .compose(this.<AfterSalesBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    hideLoading();
                    lyPullRefresh.finishRefresh();
                    lyPullRefresh.finishLoadMore();
                    // A null response only stops the loading and refresh animations.
                    if (data != null) {
                        List<AfterSalesBean.Data> climaxBean = data.getData();
                        // Page 1 replaces the whole list; later pages are appended.
                        if (page == 1) {
                            // On page 1 the list is replaced even when the returned list is null;
                            // later pages append only non-null lists.
                            mAdapter.setNewData(climaxBean);
                        } else if (climaxBean != null) {
                            mAdapter.addData(climaxBean);
                        }
                    }
                }, throwable -> {
                    hideLoading();
                    lyPullRefresh.finishRefresh();
                    lyPullRefresh.finishLoadMore();
                    // Errors show the throwable's message as a toast; `page` is not changed here.
                    showToast(throwable.getMessage());
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments the page and fetches without the full-screen loading indicator.
        page = page + 1;
        getMyAfterSalesData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 so the reply replaces the whole list.
        page = 1;
        getMyAfterSalesData(false);
    }
}

/*
 * Shows the user's orders in a pull-to-refresh list fetched ten per page, and when an order is
 * tapped, sends it to the customer service chat as an order card. onLazyInitView builds the list
 * and loads page 1, onRefresh and onLoadMore change the shared page counter before fetching again,
 * and bindData uses that same counter to replace rows or append them. A tap reads the tapped row
 * and builds an OrderCardContentModel from it. It then passes the card to ZCSobotApi and calls the
 * listener's dismiss if a listener was set.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.obvario.ecstore.messagecenter.adapter.MyOrderListAdapter;
import com.obvario.ecstore.messagecenter.listener.ServiceGoodsOrderListener;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyOrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * No arguments are passed, so the dismiss listener must be supplied afterwards through
     * setOrderListener.
     */
    public static MyOrderFragment newInstance() {
        return new MyOrderFragment();
    }

    /**
     * These view fields are filled by MyOrderFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout lyPullRefresh;
    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;

    private MyOrderListAdapter mAdapter;
    /**
     * One-based page number sent as currentPage; onRefresh resets it to 1 and onLoadMore adds 1,
     * so two load-mores after a refresh request page 3, and bindData appends rows only when it is
     * above 1.
     */
    private int page = 1;

    /**
     * May stay null, in which case a tap still sends the card but nothing is dismissed.
     */
    private ServiceGoodsOrderListener orderListener;

    public void setOrderListener(ServiceGoodsOrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The list must be set up before the fetch, because bindData calls mAdapter and would
        // otherwise hit a null adapter.
        initRecyclerView();
        getMyOrderData(true);
    }

    private void initRecyclerView() {
        // The adapter starts with no data; rows arrive later through setNewData or addData in
        // bindData.
        mAdapter = new MyOrderListAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_eeeeee)
                .sizeResId(R.dimen.dp_1)
                .margin(25, 25)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mRecyclerView.setAdapter(mAdapter);
        // This fragment implements both listener interfaces, so pulling down calls onRefresh and
        // pulling up calls onLoadMore.
        lyPullRefresh.setOnRefreshListener(this);
        lyPullRefresh.setOnLoadMoreListener(this);
        //点击订单后以订单卡片发送给客服
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean.Data order = (OrderListBean.Data) adapter.getData().get(position);
                if (order == null) {
                    return;
                }
                // Only the first item of the first sub-order supplies the card's product name and
                // picture; if either list is null or empty, both values stay empty strings.
                List<OrderListBean.Orders> orders = order.getOrders();
                String productName = "";
                String picUrl = "";
                if (orders != null && !orders.isEmpty()) {
                    OrderListBean.Orders firstOrder = orders.get(0);
                    if (firstOrder != null && firstOrder.getItems() != null && !firstOrder.getItems().isEmpty()) {
                        OrderListBean.Items items = firstOrder.getItems().get(0);
                        productName = items.getProductCname();
                        picUrl = items.getProductPicPath();
                    }
                }
                List<OrderCardContentModel.Goods> goodsList = new ArrayList();
                goodsList.add(new OrderCardContentModel.Goods(productName, picUrl));
                OrderCardContentModel orderCardContentModel = new OrderCardContentModel();
                //订单号
                orderCardContentModel.setOrderCode(order.getOrderCode());
                //订单状态
                switch (order.getOrderStatus()) {
                    case 1010:
                        orderCardContentModel.setOrderStatus(1);
                        break;
                    case 1050:
                        orderCardContentModel.setOrderStatus(2);
                        break;
                    case 1060:
                        orderCardContentModel.setOrderStatus(3);
                        break;
                    case 1070:
                        orderCardContentModel.setOrderStatus(6);
                        break;
                    case 1999:
                        orderCardContentModel.setOrderStatus(5);
                        break;
                    case 9000:
                        orderCardContentModel.setOrderStatus(7);
                        break;
                }
                //金额
                orderCardContentModel.setTotalFee((int) order.getPaymentAmount());
                //商品数量
                int goodsCount = 0;
                // Unlike the name and picture, the count sums totalProductNum over every non-null
                // sub-order; sub-orders with 2 and 3 products give "5".
                if (orders != null) {
                    for (OrderListBean.Orders o : orders) {
                        if (o != null) {
                            goodsCount += o.getTotalProductNum();
                        }
                    }
                }
                orderCardContentModel.setGoodsCount(String.valueOf(goodsCount));
                //订单链接
                orderCardContentModel.setOrderUrl(String.format(Locale.getDefault(), Constant.ORDER_DETAIL_URL, order.getOrderCode()));
                //订单时间
                orderCardContentModel.setCreateTime("" + DateUtil.timestampFromTime(order.getOrderCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                //商品图片和title
                orderCardContentModel.setGoods(goodsList);
                // The card is sent before dismiss is called, so the chat receives it even if the
                // host closes right away.
                ZCSobotApi.sendOrderGoodsInfo(getContext(), orderCardContentModel);
                if (orderListener != null) {
                    orderListener.dismiss();
                }

            }
        });
    }

    private void getMyOrderData(boolean showLoading) {
        // Only the first load shows the loading indicator; refresh and load-more pass false while
        // the refresh layout's own header or footer is showing.
        if (showLoading) {
            showLoading();
        }
        // The query uses the shared page counter with a fixed page size of 10; the other values
        // are sent exactly as written.
        Map<String, Object> m = new HashMap<>();
        m.put("currentPage", page);
        m.put("deleteStatus", 0);
        m.put("flag", "fprsck");
        m.put("allChannel", "1");
        m.put("itemsPerPage", 10);
        m.put("platformId", 3);
        RetrofitClient.getInstance().getNewApiService()
                .getOrderList(m)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderListBean -> {
                    hideLoading();
                    bindData(orderListBean);
                }, throwable -> {
                    hideLoading();
                    bindData(null);
                });
    }

    private void bindData(OrderListBean data) {
        // Both are finished on every reply, whichever gesture started the request, so neither
        // indicator keeps spinning.
        lyPullRefresh.finishRefresh();
        lyPullRefresh.finishLoadMore();
        if (data == null) {
            // On failure, rows already shown are kept; the empty view is added only when page 1
            // failed and the list has no rows.
            if (page == 1 && mAdapter.getItemCount() <= 0) {
                mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));

            }
        } else {
            // Page 1 replaces all rows; an empty page 1 adds the empty view only if no rows are
            // showing, so a refresh that returns nothing keeps the old rows.
            if (page == 1) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    mAdapter.setNewData(data.getData());
                } else {
                    if (mAdapter.getItemCount() <= 0) {
                        mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                    }
                }
            } else {
                // Later pages are appended; an empty or missing page appends nothing.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    mAdapter.addData(data.getData());
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getMyOrderData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getMyOrderData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_my_order;
    }
}

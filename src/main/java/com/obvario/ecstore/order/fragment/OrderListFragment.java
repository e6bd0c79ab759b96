/*
 * Shows one tab of orders as a sectioned list, with one section per order that has a header, one
 * goods row and a footer, filled page by page from OrderListTask. mType selects which orders the
 * task asks for, and mCurPage tracks the page; it is stepped back whenever a load-more is
 * abandoned or fails. loadOrderList is the one path to the server: initial load, reload,
 * pull-to-refresh and load-more all go through it, and its callbacks either replace or append to
 * mOrderInfos. Order events from EventBus and a static pay flag checked in onResume trigger
 * refreshes when an order changes elsewhere.
 */
package com.obvario.ecstore.order.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.api.OrderListTask;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.order.widget.OrderButtonContainer;
import com.obvario.ecstore.order.widget.OrderListGoodsItem;
import com.obvario.ecstore.order.widget.OrderListSectionFooter;
import com.obvario.ecstore.order.widget.OrderListSectionHeader;
import com.obvario.ecstore.order.widget.OrderMultiGoodsItem;
import com.obvario.ecstore.utils.PayHelper;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends ListViewFragment {

    /**
     * Created lazily on the first successful load, so it is null until then and every caller
     * checks for that.
     */
    private OrderListAdapter mAdapter;
    /**
     * At most one request is kept; starting a new one cancels the previous one.
     */
    private OrderListTask mOrderListTask;
    /**
     * Shared by the adapter and the task callbacks; null before the first load, then replaced on
     * refresh and appended to on load-more.
     */
    private ArrayList<OrderInfo> mOrderInfos;

    /**
     * One of OrderPageFragment's TYPE_ constants; it must be set before initialize, because
     * initialize starts the first load with it.
     */
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        getContainer().setBackgroundColor(getColor(R.color.color_f7f7f7));
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));
        mListView.setDividerHeight(0);
        // Stays registered from here until onDestroy, so order events reach this tab for that
        // whole span.
        EventBus.getDefault().register(this);
        getBackToTopButton().setBackToTopPosition(10);
        // The first load goes through onReloadPage, so the page shows its loading state until the
        // task completes.
        onReloadPage();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag is set elsewhere after a payment and cleared right after the reload, so
        // later resumes do not reload again; any OrderButtonContainer dialog still showing is
        // closed first.
        if (PayHelper.CCB_FLAG) {
            if (OrderButtonContainer.dialog != null && OrderButtonContainer.dialog.isShowing()) {
                OrderButtonContainer.dialog.dismiss();
            }
            onReloadPage();
            PayHelper.CCB_FLAG = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        boolean shouldRefresh = false;
        switch (event.getType()) {
            case OrderEvent.TYPE_UPDATE_DATA:
                // refresh only the tabs whose content the operation affects
                switch (event.getOperation()) {
                    case OrderButtonContainer.PAY:
                        // Example: paying moves an order out of waiting-to-pay and into
                        // waiting-to-ship, so those two tabs and the all tab refresh, while the
                        // shipping and comment tabs keep their data.
                        shouldRefresh = mType == OrderPageFragment.TYPE_ALL || mType == OrderPageFragment.TYPE_WAITE_PAY || mType == OrderPageFragment.TYPE_WAITE_SHIP;
                        break;
                    case OrderButtonContainer.CANCEL:
                        shouldRefresh = mType == OrderPageFragment.TYPE_ALL || mType == OrderPageFragment.TYPE_WAITE_PAY;
                        break;
                    case OrderButtonContainer.CONFIRM:
                    case OrderButtonContainer.APPLY_AFTER_SALES:
                        shouldRefresh = mType == OrderPageFragment.TYPE_ALL || mType == OrderPageFragment.TYPE_SHIPPING || mType == OrderPageFragment.TYPE_WAITE_COMMENT;
                        break;
                    case OrderButtonContainer.COMMENT:
                    case OrderButtonContainer.ADDITIONAL_COMMENT:
                        shouldRefresh = mType == OrderPageFragment.TYPE_ALL || mType == OrderPageFragment.TYPE_WAITE_COMMENT;
                        break;
                    case OrderButtonContainer.APPLY_REFUND:
                        shouldRefresh = mType == OrderPageFragment.TYPE_ALL || mType == OrderPageFragment.TYPE_WAITE_SHIP;
                        break;
                    // Deleting can affect any tab, so every tab refreshes.
                    case OrderButtonContainer.DELETE:
                        shouldRefresh = true;
                        break;
                }

                // Skipped while a refresh is already running, before the first load has created
                // the adapter, or while the page is in its load-failure state.
                if (shouldRefresh && mAdapter != null && !isRefreshing() && !isPageLoadFail()) {
                    // Scroll to the top first, but only when there are rows to scroll.
                    if (mOrderInfos != null && mOrderInfos.size() > 0) {
                        mListView.smoothScrollToPositionFromTop(0, 0, 0);
                    }
                    autoRefresh();
                }
                break;
            // No new request is made here; the list is only redrawn from the current mOrderInfos.
            case OrderEvent.TYPE_SYSTEM_CANCELED:
                if (mType == OrderPageFragment.TYPE_ALL || mType == OrderPageFragment.TYPE_WAITE_PAY) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    @Override
    protected void onReloadPage() {
        // A running pull-to-refresh is handed to onRefresh, which starts its own request; the
        // loadOrderList call below then cancels that task and starts another.
        if (isRefreshing()) {
            onRefresh();
        }
        // An unfinished load-more is ended and marked as having no more data.
        if (mAdapter != null && mAdapter.isLoadingMore()) mAdapter.loadMoreComplete(false);
        // Clearing keeps the same list instance the adapter reads. Because mOrderInfos is then
        // non-null, the next onComplete appends the first page to it.
        if (mAdapter != null && mOrderInfos != null) {
            mOrderInfos.clear();
            mAdapter.notifyDataSetChanged();
        }
        mCurPage = App.HttpFirstPage;
        setPageLoading(true);
        loadOrderList();
    }

    @Override
    public void onRefresh() {
        if (mAdapter != null && mAdapter.isLoadingMore()) {
            // Undo the increment made by onLoadMore, because the refresh reloads from the first
            // page; loadMoreComplete(true) leaves load-more available.
            mCurPage--;
            mAdapter.loadMoreComplete(true);
        }
        loadOrderList();
    }

    /**
     * Maps each order to one section with exactly one row, always with a header and a footer built
     * from the same OrderInfo. Views are reused through convertView, so each layout needs its own
     * view type.
     */
    private class OrderListAdapter extends AbsListViewAdapter {

        public OrderListAdapter(Context context) {
            super(context);
            getLoadMoreControl().setShouldDisplayWhileNoMoreData(true);
            getEmptyImageView().setImageResource(R.drawable.order_empty);
            TextView emptyTextView = getEmptyTextView();
            emptyTextView.setText("您还没有相关订单");
            emptyTextView.setTextSize(18);
            emptyTextView.setTextColor(Color.parseColor("#717171"));
        }

        @Override
        public int numberOfSection() {
            return mOrderInfos == null ? 0 : mOrderInfos.size();
        }

        @Override
        public int numberOfItemInSection(int section) {
            return 1;
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            OrderInfo orderInfo = mOrderInfos.get(row);
            // Orders with more than one goods entry use the multi-goods layout, and all others use
            // the single-goods layout. The casts on convertView rely on
            // getItemViewTypeForIndexPath giving these two layouts different types.
            if (orderInfo.goodsInfos.size() > 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_multi_goods_item, parent, false);
                    ((OrderMultiGoodsItem) convertView).setBackground(getDrawable(R.drawable.list_view_gray_selector));
                }
                ((OrderMultiGoodsItem) convertView).setOrderInfo(orderInfo);

            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_goods_item, parent, false);
                }
                ((OrderListGoodsItem) convertView).setOrderInfo(orderInfo);
            }
            return convertView;
        }

        @Override
        public void onLoadMore() {
            // Advanced before the request; onFail and onRefresh step it back if that page never
            // arrives.
            mCurPage++;
            loadOrderList();
        }

        @Override
        public int numberOfItemViewTypes() {
            // Must cover every value returned by getItemViewTypeForIndexPath, which uses 0 to 3.
            return 4;
        }

        @Override
        public int getItemViewTypeForIndexPath(int section, int row, int viewType) {
            // Example: viewType 0 returns 2 for an order holding three goods and 1 for an order
            // holding one; viewType 1 returns 0 and viewType 2 returns 3, so all four results stay
            // distinct.
            switch (viewType) {
                case 0:

                    if (mOrderInfos.get(row).goodsInfos.size() > 1) {
                        return 2;
                    }
                    return 1;
                case 1:
                    return 0;
                case 2:
                    return 3;
            }
            return 0;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public boolean shouldExistSectionFooterForSection(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            OrderInfo orderInfo = mOrderInfos.get(section);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_section_header, parent, false);
            }
            ((OrderListSectionHeader) convertView).setOrderInfo(orderInfo);
            return convertView;
        }

        @Override
        public View getSectionFooterForSection(int section, View convertView, ViewGroup parent) {
            OrderInfo orderInfo = mOrderInfos.get(section);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_section_footer, parent, false);
            }
            ((OrderListSectionFooter) convertView).setOrderInfo(orderInfo);
            return convertView;
        }

        @Override
        public void onItemClick(int section, int row, View view) {
            OrderInfo orderInfo = mOrderInfos.get(row);
            // Orders with type 0 open the native detail screen. Any other value opens a web page
            // whose URL is ORDER_DETAIL_URL formatted with the order number.
            if (orderInfo.type == 0) {
                OrderDetailFragment.open(mContext, orderInfo.orderNo);
            } else {
                AppWebFragment.open(mContext, String.format(Locale.getDefault(), Constant.ORDER_DETAIL_URL, orderInfo.orderNo), true);
            }
        }
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public boolean hasRefresh() {
        return true;
    }

    /**
     * Cancelling any task in flight keeps a late response from an older request from landing after
     * a newer one. The page sent is the first page while refreshing and mCurPage otherwise.
     */
    private void loadOrderList() {
        if (mOrderListTask != null) {
            mOrderListTask.cancel();
        }
        mOrderListTask = new OrderListTask(mContext) {
            @Override
            public void onComplete(OrderListTask task, ArrayList<OrderInfo> orderInfos) {
                // Append on load-more, or after onReloadPage has cleared the list; replace on a
                // refresh or the very first load. Example: page one holds 10 orders and load-more
                // returns 10 more, so the list becomes 20; a refresh that returns 10 replaces it
                // back to 10.
                if (mOrderInfos != null && !isRefreshing()) {
                    mOrderInfos.addAll(orderInfos);
                } else {
                    mOrderInfos = orderInfos;
                }

                if (mAdapter != null) {
                    // Load-more is offered only when at least one order is listed; hasMore decides
                    // whether another page may follow.
                    mAdapter.setLoadMoreEnable(mOrderInfos.size() > 0);
                    mAdapter.loadMoreComplete(task.hasMore());
                    if (isRefreshing()) {
                        // A refresh always loads the first page, so the counter is reset to match.
                        mCurPage = App.HttpFirstPage;
                        stopRefresh();
                    }
                } else {
                    // First successful response: the adapter is created and attached only now,
                    // after mOrderInfos has been set.
                    mAdapter = new OrderListAdapter(mContext);
                    mAdapter.setLoadMoreEnable(mOrderInfos.size() > 0);
                    mAdapter.loadMoreComplete(task.hasMore());
                    mListView.setAdapter(mAdapter);
                }
                setPageLoading(false);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // There are three failure cases. A refresh just stops. A load-more steps back the
                // page it advanced and reports a load-more failure. Anything else, such as the
                // initial load or a reload, switches the page to its failure state.
                if (isRefreshing()) {
                    stopRefresh();
                } else if (mAdapter != null && mAdapter.isLoadingMore()) {
                    mCurPage--;
                    mAdapter.loadMoreFail();
                } else {
                    setPageLoadFail(true);
                }
            }
        };
        // mType is copied into each request here, so it must be set before any load.
        mOrderListTask.setType(mType);
        mOrderListTask.setPage(isRefreshing() ? App.HttpFirstPage : mCurPage);
        mOrderListTask.start();
    }

}

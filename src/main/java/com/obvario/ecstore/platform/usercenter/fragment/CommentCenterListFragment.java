/*
 * Shows one page of orders in the comment centre: orders that are still to be commented on, or
 * orders already commented on, chosen by the COMMENT_TYPE argument. onLazyInitView sets up the
 * adapter and loads page 1. loadCardList asks for 10 orders per page, and a load-more callback
 * calls it again; the shared page and status fields drive both the request and how rows are drawn.
 * Tapping a row or its buttons opens comment, order-detail or shop screens, chosen by the item's
 * operateType and started on the parent fragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.comment.fragment.AddToCommentFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.comment.fragment.PlatformCommentFragment;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.paybill.fragment.PayBillOrderDetailFragment;
import com.obvario.ecstore.order.platform.fragment.PlatformOrderDetailFragment;
import com.obvario.ecstore.order.service.fragment.ServiceOrderDetailFragment;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 待评价
 * 已评价
 */
public class CommentCenterListFragment extends BaseFragment {

    @BindView(R.id.rv_comment_list)
    RecyclerView rv_comment_list;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mLyPullRefresh;

    private CommentItemAdapter commentItemAdapter;
    /**
     * The next page to request, starting at 1; it goes up by one only after a successful response,
     * so a failed load retries the same page.
     */
    private int page = 1;
    /**
     * Sent as orderStatus and read again in convert to decide which buttons each row shows;
     * loadCardList sets it to "10000" for the commented type before the first request.
     */
    private String status = "1070";
    private int mType;
    public static final String COMMENT_TYPE = "commentType";

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        final Bundle arguments = getArguments();
        // The arguments must contain COMMENT_TYPE; if the key is missing, getInt returns 0, which
        // gives the to-be-commented type.
        mType = arguments.getInt(COMMENT_TYPE);
        mLyPullRefresh.setEnableRefresh(true);
        commentItemAdapter = new CommentItemAdapter(null);
        commentItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Load-more stays off until checkNoMoreData finds more rows than the first page has
        // loaded.
        commentItemAdapter.setEnableLoadMore(false);
        commentItemAdapter.setOnLoadMoreListener(()->{
            loadCardList();
        });
        if (mType == CommentCenterFragment.TYPE_TO_BE_COMMENT){
            commentItemAdapter.setEmptyView(new YJGEmptyView(getContext(),YJGEmptyView.TYPE_COMMENT_NO_EVALUATE));
        }else {
            commentItemAdapter.setEmptyView(new YJGEmptyView(getContext(),YJGEmptyView.TYPE_COMMENT_EVALUATED));
        }

        rv_comment_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The check stops a second divider being added if this set-up runs again on the same
        // RecyclerView.
        if (rv_comment_list.getItemDecorationCount() == 0){
            rv_comment_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .showFirstDivider()
                    .showLastDivider()
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_f8f8f8)
                    .build());
        }
        commentItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        commentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                gotoOrderDetail(commentItemAdapter.getItem(position));
            }
        });
        rv_comment_list.setAdapter(commentItemAdapter);
        loadCardList();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_center_list_fragment;
    }

    /**
     * Sends the page request on an io thread and handles the result on the main thread;
     * bindUntilEvent drops the response once the view is destroyed. The itemsPerPage of 10 must
     * match the multiplier in checkNoMoreData.
     */
    private void loadCardList() {
        if (mType == CommentCenterFragment.TYPE_COMMENTED){
            status = "10000";
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("currentPage", page);
        requestMap.put("deleteStatus", 0);
        requestMap.put("flag", "fprsck");
        requestMap.put("itemsPerPage", 10);
        requestMap.put("platformId", 3);
        requestMap.put("orderStatus", status);
        requestMap.put("allChannel", 1);
        RetrofitClient.getInstance().getNewApiService().getOrderList(requestMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(listBean -> {
                    hideLoading();
                    final List<OrderListBean.Data> data1 = listBean.getData();
                    // An empty or null result on page 1 clears the list, so the adapter's empty
                    // view appears; on later pages the list is left as it is.
                    if (data1 == null || data1.isEmpty()){
                        if (page == 1){
                            commentItemAdapter.setNewData(data1);
                        }
                    }else {
                        if (page == 1){
                            commentItemAdapter.setNewData(data1);
                        }else {
                            commentItemAdapter.loadMoreComplete();
                            commentItemAdapter.addData(data1);
                        }
                    }
                    // The tab count comes from the rows loaded so far, not from the server total;
                    // for example, after two pages of 10 it reads 20.
                    if (mType == CommentCenterFragment.TYPE_TO_BE_COMMENT){
                        final CommentCenterFragment parentFragment = (CommentCenterFragment) getParentFragment();
                        final List<OrderListBean.Data> data = commentItemAdapter.getData();
                        parentFragment.setTabText(mType,data.size());
                    }
                    checkNoMoreData(listBean);
                    page++;
                }, (throwable) -> {
                    hideLoading();
                    if (page > 1){
                        commentItemAdapter.loadMoreFail();
                    }
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Compares the number of rows requested so far with the server total before page is
     * incremented. For total 25: page 1 gives 10, so load-more is enabled; page 3 gives 30, which
     * is at least 25, so loadMoreEnd is called.
     */
    private void checkNoMoreData(OrderListBean listBean) {
        int i = page*10;
        if (i>=listBean.getTotal()){
            commentItemAdapter.loadMoreEnd();
        }else {
            commentItemAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Draws one row per order, using only the first order in data.getOrders(); it shows the store
     * name, the first item's name, the total item count and up to three item images.
     */
    class CommentItemAdapter extends BaseQuickAdapter<OrderListBean.Data, BaseViewHolderExt> {

        public CommentItemAdapter(List<OrderListBean.Data> data) {
            super(R.layout.comment_center_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderListBean.Data data) {
            final OrderListBean.Orders orders = data.getOrders().get(0);
            List<OrderListBean.Items> items = orders.getItems();
            // A row whose first order has no items is left unfilled, and this return comes before
            // any view is set.
            if (items == null || items.isEmpty()) {
                return;
            }
            final OrderListBean.Items items1 = items.get(0);
            int size = items.size();
            // At most three images are shown: for example, 5 items give subList(0, 3) for the
            // nested image list.
            final List<OrderListBean.Items> list = items.subList(0, Math.min(3, items.size()));
            final String orderDeliveryMethod = orders.getOrderDeliveryMethod();
            final boolean isfastExpress = "快递物流".equals(orderDeliveryMethod);
            RecyclerView rv_goods_list = helper.getView(R.id.rv_goods_list);
            // Rows are recycled, so without this check every rebind would add another spacing
            // decoration to the same nested list.
            if (rv_goods_list.getItemDecorationCount() == 0){
                rv_goods_list.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.transparent)
                        .sizeResId(R.dimen.dp_10)
                        .build());
            }
            rv_goods_list.setAdapter(new GoodsImgItemAdapter(list));
            final OrderListBean.ProductOperateType productOperateType = data.getProductOperateType();
            if (productOperateType != null) {
                final TextView tv_shop_name = helper.getView(R.id.tv_shop_name);
                // When an operate type is present, SpanUtils draws its icon text together with the
                // store name.
                SpanUtils.setGoodsName(getContext(), tv_shop_name, data.getProductOperateType().getIconText(), data.getStoreName());
            }else {
                helper.setText(R.id.tv_shop_name, data.getStoreName());
            }

            // The ly_description visibility depends on whether the order has exactly one item, and
            // the immediate-comment button depends on status being "1070". The listed ids are the
            // ones that reach the child-click listener.
            helper.setText(R.id.tv_order_desc, items1.getProductCname())

                    .setText(R.id.tv_count, String.format("共%d件", orders.getTotalProductNum()))
                    .setGone(R.id.ly_description,size == 1)
                    .setVisible(R.id.tv_immediately_comment,"1070".equals(status))
                    .addOnClickListener(R.id.tv_immediately_comment,R.id.tv_add_comment,R.id.tv_shop_name,R.id.tv_count);
            // The add-comment button depends on the first order's extField2 equalling "10", but
            // only in the "10000" status; an empty extField2 or any other status gets the same
            // setting as a mismatch.
            if ("10000".equals(status)){
                if (!TextUtils.isEmpty(data.getOrders().get(0).getExtField2())){
                    helper.setGone(R.id.tv_add_comment,data.getOrders().get(0).getExtField2().equals("10"));
                }else {
                    helper.setGone(R.id.tv_add_comment,false);
                }
            }else {
                helper.setGone(R.id.tv_add_comment,false);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolderExt holder) {
            super.onViewAttachedToWindow(holder);
        }

        /**
         * If the row layout holds a TimerWidget, it is stopped when the row leaves the window.
         */
        @Override
        public void onViewDetachedFromWindow(BaseViewHolderExt holder) {
            super.onViewDetachedFromWindow(holder);
            TimerWidget timerWidget = holder.getView(R.id.ly_payment_timeout);
            if (timerWidget != null) {
                timerWidget.stop();
            }
        }

    }
    /**
     * Sends each child click by view id. Items without an operate type only show a toast. New
     * screens are started from the parent fragment, because this page lives inside its pager.
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {

        return (adapter, view, position) -> {
            final OrderListBean.Data itemData = commentItemAdapter.getItem(position);
            if (itemData == null || itemData.getProductOperateType() == null){
                ToastUtil.alertCenter(getContext(),"后台未提供判断参数");
                return;
            }
            int operateType = itemData.getProductOperateType().getOperateType();
            switch (view.getId()) {
                case R.id.tv_immediately_comment:
                    // Operate type 0 opens the standard comment screen with the first order's
                    // delivery method id, and types 1 to 4 open the platform comment screen; any
                    // other type does nothing.
                    if (operateType == 0) {
                        final SupportFragment parentFragment = (SupportFragment) getParentFragment();
                        parentFragment.start(CommentFragment.newInstance(itemData.getOrderCode(), itemData.getStoreId(),
                                itemData.getOrders().get(0).getOrderDeliveryMethodId()));
                    } else if (operateType == 1 || operateType == 2 || operateType == 3 || operateType == 4) {
                        final SupportFragment parentFragment = (SupportFragment) getParentFragment();
                        parentFragment.start(PlatformCommentFragment.newInstance(itemData.getOrderCode(), itemData.getStoreId(), operateType));
                    }
                    break;
                case R.id.tv_add_comment://10000 追评
                    final SupportFragment parentFragment = (SupportFragment) getParentFragment();
                    parentFragment.start(AddToCommentFragment.newInstance(itemData.getOrderCode()));
                    break;
                case R.id.tv_shop_name:
                    goToShopDetail(operateType, itemData);
                    break;
                case R.id.tv_count:
                    gotoOrderDetail(itemData);
                    break;
            }

        };

    }

    /**
     * Picks the order detail screen from operateType. Types 0, 1, 2 and 4 open the platform order
     * detail, with the package codes of the first order when it reports operation 7 as enabled.
     * Type 3 chooses between the pay-bill detail and the service detail by the icon text. Any
     * other type does nothing.
     */
    private void gotoOrderDetail(OrderListBean.Data item) {
        if (item == null || item.getProductOperateType() == null){
            ToastUtil.alertCenter(getContext(),"后台未提供判断参数");
            return;
        }
        int operateType = item.getProductOperateType().getOperateType();
        if (operateType ==0 || operateType ==1 || operateType ==2){
            final OrderListBean.Orders orders = item.getOrders().get(0);
            if (orders.isOperationEnable(7)){
                final List<OrderListBean.PackageList> packageList = orders.getPackageList();
                ArrayList<String> packageCodes = new ArrayList<>();
                // Collects one code for each package, in list order, and passes them to the detail
                // screen.
                for (OrderListBean.PackageList packageList1 : packageList) {
                    packageCodes.add(packageList1.getPackageCode());
                }
                ((SupportFragment) getParentFragment()).start(PlatformOrderDetailFragment.newInstance(item.getOrderCode(),packageCodes));
            } else {
                ((SupportFragment) getParentFragment()).start(PlatformOrderDetailFragment.newInstance(item.getOrderCode()));
            }
        }else  if (operateType == 3){
            if ("买单".equals(item.getProductOperateType().getIconText())){
                ((SupportFragment) getParentFragment()).start(PayBillOrderDetailFragment.newInstance(item.getOrderCode()));
            }else {
                ((SupportFragment) getParentFragment()).start(ServiceOrderDetailFragment.newInstance(item.getOrderCode()));
            }
        }else  if (operateType == 4){
            final OrderListBean.Orders orders = item.getOrders().get(0);
            if (orders.isOperationEnable(7)){
                final List<OrderListBean.PackageList> packageList = orders.getPackageList();
                ArrayList<String> packageCodes = new ArrayList<>();
                for (OrderListBean.PackageList packageList1 : packageList) {
                    packageCodes.add(packageList1.getPackageCode());
                }
                ((SupportFragment) getParentFragment()).start(PlatformOrderDetailFragment.newInstance(item.getOrderCode(),packageCodes));
            } else {
                ((SupportFragment) getParentFragment()).start(PlatformOrderDetailFragment.newInstance(item.getOrderCode()));
            }
        }
    }

    /**
     * 去店铺详情
     */
    private void goToShopDetail(int operateType, OrderListBean.Data item) {
        // Store id and in-store flag choose the shop screen; only a flag of exactly 1 counts as
        // in-store.
        long storeId = item.getStoreId();
        boolean isInStore = item.getInStoreFlag() == 1;
        if (operateType == 0) {
            if (isInStore) {
                // An in-store shop needs the merchant id from the first order, so nothing opens
                // when the item has no orders.
                if (item.getOrders() != null && !item.getOrders().isEmpty()) {
                    final ArrivalShopCmsFragment instance = ArrivalShopCmsFragment
                            .getInstance(item.getOrders().get(0).getMerchantId(), storeId);
                    ((SupportFragment) getParentFragment()).start(instance);
                }
            } else {
                final HomeShopDetailsFragment instance = HomeShopDetailsFragment.getInstance(String.valueOf(storeId));
                ((SupportFragment) getParentFragment()).start(instance);
            }
        } else if (operateType == 1 || operateType == 2) {
            ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
        } else if (operateType == 3) {
            ((SupportFragment) getParentFragment()).start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));

        } else if (operateType == 4) {
            ((SupportFragment) getParentFragment()).start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
        } else if (operateType == 5) {
            // Operate type 5 opens a GroupFragment with no store id; types outside 0 to 5 do
            // nothing.
            final GroupFragment instance = new GroupFragment();
            ((SupportFragment) getParentFragment()).start(instance);
        }
    }

    /**
     * Nested adapter used by each order row; it only loads each item's picture into iv_picture.
     */
    class GoodsImgItemAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {

        public GoodsImgItemAdapter(List<OrderListBean.Items> data) {
            super(R.layout.fragment_order_list_img_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderListBean.Items item) {
            helper.loadImage(R.id.iv_picture, getContext(), item.getProductPicPath());
        }

    }
}

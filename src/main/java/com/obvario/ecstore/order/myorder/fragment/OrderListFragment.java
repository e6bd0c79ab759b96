/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list, where the tab is chosen by
 * the trade-type string passed in the arguments. getOrderListByType sends every request; the outer
 * OrderItemAdapter draws one card per order, and the nested OrderListItemAdapter draws its
 * sub-orders with goods images and tags. Each card's buttons go through one child-click listener
 * to payment, cancel, delete, confirm, after-sales, rating or tracking, and most of these reload
 * the list when they finish. The static TipsClass.position is shared state: it is set to the
 * tapped row before navigating, used to scroll back after a full reload, and reset to 0 on
 * destroy. Every request is bound to the view lifecycle, runs on the IO scheduler and delivers on
 * the main thread.
 */
package com.obvario.ecstore.order.myorder.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaoliu.spanlite.SpanBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyAfterSaleFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyRefundFragment;
import com.obvario.ecstore.order.aftersales.fragment.OrderRelationAfterSalesListFragment;
import com.obvario.ecstore.order.aftersales.fragment.RefundDetailFragment;
import com.obvario.ecstore.order.comment.fragment.AddToCommentFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.comment.fragment.PlatformCommentFragment;
import com.obvario.ecstore.order.map.DistributionFragment;
import com.obvario.ecstore.order.myorder.TipsClass;
import com.obvario.ecstore.order.myorder.bean.ExtFieldBean;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.paybill.fragment.PayBillOrderDetailFragment;
import com.obvario.ecstore.order.platform.fragment.PlatformOrderDetailFragment;
import com.obvario.ecstore.order.service.fragment.ServiceOrderDetailFragment;
import com.obvario.ecstore.pay.bean.OrderVO;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.LogisticsTracePopup;
import com.obvario.ecstore.popup.PaymentPopup;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * Fragment for one order-status tab; it must be created with EXTRA_TRADE_TYPE in its arguments,
 * because onLazyInitViewExt reads that key to build every request.
 */
public class OrderListFragment extends BaseFragment {

    /**
     * Argument key holding the order-status value that is sent as "orderStatus" on every list
     * request.
     */
    public static final String EXTRA_TRADE_TYPE = "orderTradeType";
    /**
     * Rows per page, sent as "itemsPerPage"; a page that comes back empty ends paging.
     */
    static final int PAGE_SIZE = 10;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.rv_order_list)
    RecyclerView mOrderListRV;
    /**
     * Outer adapter, created in onLazyInitViewExt and filled or replaced only from the
     * getOrderListByType success callback.
     */
    OrderItemAdapter mOrderItemAdapter;
    /**
     * Next page to request. It is reset to 1 for a full reload and moved forward only after a
     * non-empty response, so a failed load-more asks for the same page again.
     */
    int page = 1;
    /**
     * Status value for this tab; it selects what the server returns and changes the amount label
     * in OrderListItemAdapter.
     */
    String orderTradeType;
    /**
     * Kept so the popup built in showPaymentPopup stays referenced while it is open; each payment
     * tap replaces it.
     */
    PaymentPopup mPaymentPopup;
    /**
     * Runs on the main thread because it touches the adapter; posting OrderEvent.TYPE_UPDATE_DATA
     * from any screen, this one included, makes every registered instance reload with the loading
     * dialog.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        if (event.getType() == OrderEvent.TYPE_UPDATE_DATA) {
            getOrderListByType(true, false);
        }
    }
    /**
     * Runs each time the fragment becomes visible, so the status bar is reset to white over the
     * title bar after returning from a pushed page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar immersionBar =ImmersionBar.with(this) .titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white);
        immersionBar.init();
    }

    /**
     * Clears the shared scroll position so the next list that loads starts at the top rather than
     * at a row tapped in this one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TipsClass.position = 0;
    }

    /**
     * Lazy setup that the base class runs when the fragment is first shown.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);

        // Guarded because registering twice with the same EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        orderTradeType = getArguments().getString(EXTRA_TRADE_TYPE);
        // The first request starts before the adapter is built below. This is fine because
        // observeOn(mainThread) posts the result to a later main-thread message, after this method
        // has already assigned mOrderItemAdapter.
        getOrderListByType(true, false);
        mRefreshLy.setEnableRefresh(true);
        // A pull gives isFirst=false, so only the refresh header shows progress and no loading
        // dialog appears.
        mRefreshLy.setOnRefreshListener(refreshLayout -> getOrderListByType(false, false));

        // Starts with no data; the empty view shows until the first response calls setNewData.
        mOrderItemAdapter = new OrderItemAdapter(null);
        mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
        mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Load-more stays off until a response returns at least one row, so an empty first page
        // never asks for page 2.
        mOrderItemAdapter.setEnableLoadMore(false);
        mOrderItemAdapter.setOnLoadMoreListener(() -> getOrderListByType(false, true));
        mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        // Transparent 6dp dividers, including before the first card and after the last, act as
        // spacing between cards.
        mOrderListRV.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());
        mOrderListRV.setAdapter(mOrderItemAdapter);
    }

    /**
     * Builds the single handler for every child button that convert registers with
     * addOnClickListener, and dispatches on the view id.
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return (adapter, view, position) -> {
            // The row's order, taken at click time by adapter position.
            OrderListBean.Data data = mOrderItemAdapter.getItem(position);
            // Pages are started from the host fragment. When the grandparent is a
            // CmsFormatFragment the page is pushed from there, otherwise from the direct parent;
            // the same choice is repeated everywhere this class navigates.
            SupportFragment fragment;
            if(getParentFragment().getParentFragment()==null||!(getParentFragment().getParentFragment() instanceof CmsFormatFragment)){
                fragment = (SupportFragment) getParentFragment();
            }else {
                fragment = (SupportFragment) getParentFragment().getParentFragment();
            }

            switch (view.getId()){
                case R.id.btn_immediately_payment: // 立即支付
                    // The popup is given the total still owed by the whole order, not the amount
                    // of a sub-order.
                    showPaymentPopup(data.getOrderCode(), data.getNeedPaymentAmount());
                    break;
                case R.id.btn_cancel_order:
                    // Passing true asks the user to confirm before the cancel request is sent.
                    cancelOrder(data.getOrderCode(), true);
                    break;
                case R.id.btn_delete_order:
                    // The position is captured now and used to remove the row after the server
                    // confirms.
                    doDeleteOrder(position, data.getOrderCode());
                    break;
                case R.id.btn_contract_service:
                    // With no phone list, nothing happens at all.
                    if(data.getTelPhones()!=null){

                        // Exactly one phone and no group id calls that number directly after a
                        // prompt. A group id, or more than one phone, opens the contact chooser.
                        // No group id and an empty list does nothing.
                        if (TextUtils.isEmpty(data.getCsTekGroupId()) && data.getTelPhones().size() == 1) {
                            doContractService(data.getTelPhones().get(0));
                        } else if (!TextUtils.isEmpty(data.getCsTekGroupId())) {
                            new ContactPopup(getContext(),this,data.getCsTekGroupId(),data.getTelPhones()).showPopupWindow();
                        }else if(data.getTelPhones().size()>1){
                            new ContactPopup(getContext(),this,data.getCsTekGroupId(),data.getTelPhones()).showPopupWindow();
                        }
                    }

                    break;
                // Each navigation below records the tapped row in TipsClass.position so that a
                // later full reload scrolls back to it.
                case R.id.btn_add_rate://追加评价
                    fragment.start(AddToCommentFragment.newInstance(data.getOrderCode()));
                    TipsClass.position=position;
                    break;
                // Looks up this order's return records first, because where it leads depends on
                // how many there are.
                case R.id.btn_refund_detail://退款详情
                    checkRefundNum(data.getOrderCode());
                    TipsClass.position=position;
                    break;
                case R.id.btn_apply_refund:
                    fragment.start(ApplyRefundFragment.newInstance(data.getOrderCode()));
                    TipsClass.position=position;
                    break;
                case R.id.btn_apply_after_sales:
                    // Picks the after-sales entry type passed to ApplyAfterSaleFragment: type 3 or
                    // 1 directly, or a popup offering 3 or 2.
                    if(data.getOrderType()==104){
                        fragment.start(ApplyAfterSaleFragment.newInstance(data.getOrderCode(), 3));
                    }else if(data.getProductOperateType().getOperateType() != 0){
                        if(data.getOrderSource()==17 && "24".equals(data.getOrders().get(0).getOrderDeliveryMethodId())){
                            // Set when any item of the first sub-order has a verifyNum above zero.
                            // For example, items with verifyNum 0 and 2 lead to the popup, while
                            // all zeros go straight to type 1.
                            boolean aaa=false;
                            List<OrderListBean.Items> item=data.getOrders().get(0).getItems();
                            if(item!=null&&!item.isEmpty()){
                                for (OrderListBean.Items items : item) {
                                    if(items.getVerifyNum()>0){
                                        aaa=true;
                                    }
                                }
                            }
                            if(aaa){
                                showApplyAfterSalesPopup(data.getOrderCode());
                            }else {
                                fragment.start(ApplyAfterSaleFragment.newInstance(data.getOrderCode(), 1));
                            }
                        }else {
                            // For any other non-zero operate type the user chooses between the two
                            // entry types in the bottom popup.
                            showApplyAfterSalesPopup(data.getOrderCode());
                        }
                    }else {
                        fragment.start(ApplyAfterSaleFragment.newInstance(data.getOrderCode(), 1));
                    }
                    TipsClass.position=position;
                    break;

                case R.id.btn_immediately_rate: // 立即评价
                    // Operate type 0 opens the plain comment page, which also needs the first
                    // sub-order's delivery method id; types 1 to 4 open the platform comment page
                    // with the type passed on. Any other value only records the position.
                    int operateType = data.getProductOperateType().getOperateType();
                    switch (operateType) {
                        case 0:
                            fragment.start(CommentFragment.newInstance(data.getOrderCode(), data.getStoreId(),
                                    data.getOrders().get(0).getOrderDeliveryMethodId()));
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            fragment.start(PlatformCommentFragment.newInstance(data.getOrderCode(), data.getStoreId(), operateType));
                            break;
                    }
                    TipsClass.position=position;
                    break;

                case R.id.btn_confirm_order: // 确认收货
                    // Confirming goes through a prompt first; see doConfirmOrder.
                    doConfirmOrder(position, data.getOrderCode());
                    break;
                case R.id.btn_delivery_check: // 配送信息
                    fragment.start(DistributionFragment.newInstance(data.getOrderCode()));
                    TipsClass.position=position;
                    break;
                // No position is recorded, because tracking opens a popup over this list instead
                // of pushing a page.
                case R.id.btn_logistics_track: // 物流追踪
                    showLogisticsTrackPopup(data);
                    break;
            }
        };
    }

    /**
     * Opens the shop page that matches the sub-order's operate type. Type 0 opens the arrival-shop
     * page when inStoreFlag is 1 and the home shop page otherwise; types 1, 2 and 4 share the
     * global shop page; type 3 opens the service shop; type 5 opens GroupFragment without the shop
     * id. Any other type does nothing.
     */
    private void goToShopDetail(OrderListBean.Orders item, int inStoreFlag) {
        int operateType = item.getProductOperateType().getOperateType();
        long mShopId = item.getStoreId();
        // Only the exact value 1 counts as arrival-shop; 0, 2 or any other flag uses the home shop
        // page.
        boolean isArrivalShop = (inStoreFlag == 1);
        SupportFragment fragment;
        if (getParentFragment().getParentFragment() == null
                || !(getParentFragment().getParentFragment() instanceof CmsFormatFragment)) {
            fragment = (SupportFragment) getParentFragment();
        } else {
            fragment = (SupportFragment) getParentFragment().getParentFragment();
        }
        switch (operateType) {
            case 0:
                if (isArrivalShop) {
                    fragment.start(ArrivalShopCmsFragment.getInstance(item.getMerchantId(), mShopId));
                } else {
                    fragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(mShopId)));
                }
                break;
            case 1:
            case 2:
            case 4:
                fragment.start(GlobalShopFragment.newInstance(String.valueOf(mShopId)));
                break;
            case 3:
                fragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(mShopId)));
                break;
            case 5:
                fragment.start(new GroupFragment());
                break;
        }
    }
    /**
     * Asks for at most 99 return records of one order. Exactly one record opens its refund detail
     * by returnCode, more than one opens the order's after-sales list, and zero does nothing.
     */
    private void checkRefundNum(String orderCode){
        Map<String,Object> filters=new HashMap<>();
        filters.put("orderCode",orderCode);
        Map<String,Object> param=new HashMap<>();
        // "limit" is sent as a string while "page" is an integer, matching what soReturnList is
        // given.
        param.put("limit","99");
        param.put("page",1);
        param.put("filters",filters);
        param.put("platformId","3");
        RetrofitClient.getInstance()
                .getNewApiService()
                .soReturnList(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    SupportFragment fragment;
                    if(getParentFragment().getParentFragment()==null||!(getParentFragment().getParentFragment() instanceof CmsFormatFragment)){
                        fragment = (SupportFragment) getParentFragment();
                    }else {
                        fragment = (SupportFragment) getParentFragment().getParentFragment();
                    }
                    // The host fragment is chosen again inside the callback because the response
                    // comes back later on the main thread.
                    if(bean.getData().size()==1){
                        fragment.start(RefundDetailFragment.newInstance(bean.getData().get(0).getReturnCode()));
                    }else if(bean.getData().size()>1){
                        fragment.start(OrderRelationAfterSalesListFragment.newInstance(orderCode));
                    }
                }, e -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    showToast(e.getMessage());
                });
    }
    /**
     * Bottom sheet that slides in from below over 400ms. Its close icon only dismisses it, while
     * the two rows start ApplyAfterSaleFragment with type 3 or type 2; each click also dismisses
     * the sheet because the third withClick argument is true.
     */
    private void showApplyAfterSalesPopup(final String orderCode) {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_after_sales)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutSideTouch(true)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 400))
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.ly_return, v -> {
                            SupportFragment fragment;
                            if(getParentFragment().getParentFragment()==null||!(getParentFragment().getParentFragment() instanceof CmsFormatFragment)){
                                fragment = (SupportFragment) getParentFragment();
                            }else {
                                fragment = (SupportFragment) getParentFragment().getParentFragment();
                            }
                            fragment.start(ApplyAfterSaleFragment.newInstance(orderCode, 3));
                        }, true)
                        .withClick(R.id.ly_refund, v -> {
                            SupportFragment fragment;
                            if(getParentFragment().getParentFragment()==null||!(getParentFragment().getParentFragment() instanceof CmsFormatFragment)){
                                fragment = (SupportFragment) getParentFragment();
                            }else {
                                fragment = (SupportFragment) getParentFragment().getParentFragment();
                            }
                            fragment.start(ApplyAfterSaleFragment.newInstance(orderCode, 2));
                        }, true)
                ).show();
    }

    /**
     * Sent as "orderTypeList" only when this tab's status is "1050".
     */
    String[] toBeUsed = {"105"};

    /**
     * Loads one page into the outer adapter. isFirst shows the blocking loading dialog; isLoadMore
     * appends and keeps the page counter, while otherwise the counter goes back to 1 and the list
     * is replaced.
     */
    @SuppressLint("CheckResult")
    private void getOrderListByType(boolean isFirst, boolean isLoadMore) {
        if (isFirst) {
            DialogUtil.showYJGLoadingDialog(getContext());
        }
        if (!isLoadMore) {
            page = 1;
        }

        // Request body: page number, page size, only rows with deleteStatus 0, platform 3 and this
        // tab's orderStatus, plus fixed flag and channel values.
        Map<String, Object> param = new HashMap<>();
        param.put("currentPage", page);
        param.put("deleteStatus", 0);
        param.put("flag", "fprsck");
        param.put("allChannel","1");
        param.put("itemsPerPage", PAGE_SIZE);
        param.put("platformId", 3);
        param.put("orderStatus", orderTradeType);
        if("1050".equals(orderTradeType)){
            param.put("orderTypeList", toBeUsed);
        }
        RetrofitClient.getInstance()
                .getNewApiService().getOrderList(param)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // The dialog is dismissed even when it was never shown, for example on a pull
                    // refresh or a load-more.
                    DialogUtil.dismissYJGLoadingDialog();
                    if (mRefreshLy != null) {
                        mRefreshLy.finishRefresh();
                    }
                    // Ends the load-more spinner before adding rows, so the footer can show its
                    // next state.
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreComplete();
                    }
                    List<OrderListBean.Data> dataList = bean.getData();
                    if (isLoadMore) {
                        mOrderItemAdapter.addData(dataList);
                    } else {
                        mOrderItemAdapter.setNewData(dataList);
                    }
                    // Worked example: the first load requests page 1 and a non-empty result sets
                    // page to 2; load-more then requests 2, and on success page becomes 3. An
                    // empty or null list instead marks load-more as finished.
                    if (dataList != null && dataList.size() > 0) {
                        page = isLoadMore ? page + 1 : 2;
                        mOrderItemAdapter.setEnableLoadMore(true);
                    } else {
                        mOrderItemAdapter.loadMoreEnd();
                    }
                    // Only full reloads jump to the row saved in TipsClass.position; appending
                    // leaves the scroll where it is.
                    if(!isLoadMore){
                        mOrderListRV.scrollToPosition(TipsClass.position);
                    }
                }, throwable -> {
                    // On failure the page counter is left alone, and loadMoreFail lets the footer
                    // retry the same page.
                    DialogUtil.dismissYJGLoadingDialog();
                    if (mRefreshLy != null) {
                        mRefreshLy.finishRefresh();
                    }
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreFail();
                    }
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Tracking uses only the first sub-order: its code and the codes of each of its packages are
     * handed to the trace popup.
     */
    private void showLogisticsTrackPopup(final OrderListBean.Data data){
        List<OrderListBean.Orders> listBeans = data.getOrders();
        OrderListBean.Orders orders = listBeans.get(0);
        final String orderCode = orders.getOrderCode();
        List<OrderListBean.PackageList> packageLists = orders.getPackageList();
        ArrayList<String> packageCodes = new ArrayList<>();
        for (OrderListBean.PackageList list : packageLists) {
            packageCodes.add(list.getPackageCode());
        }
        new LogisticsTracePopup(getContext(), this, orderCode, packageCodes).showPopupWindow();
    }

    /**
     * A successful payment resets paging and reloads with the dialog, so the paid order moves to
     * its new state.
     */
    private void showPaymentPopup(String orderNo, double price) {
        mPaymentPopup = new PaymentPopup(getContext());
        mPaymentPopup.setOnPaymentListener(() -> {
            page = 1;
            getOrderListByType(true, false);
        });
        mPaymentPopup.setOrderNoWithPaymentAmount(orderNo, price);
        mPaymentPopup.showPopupWindow();
    }

    /**
     * An empty number only shows a toast. Otherwise the user confirms the call in a prompt, and
     * only then is the CALL_PHONE permission asked for.
     */
    private void doContractService(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现商家联系方式");
            return;
        }
        PromptPopup promptDialog = new PromptPopup(getContext());
        promptDialog.setContent("是否拨打 " + phone);
        promptDialog.setConfirmText("拨打");
        promptDialog.withConfirmClick(v -> {
            // If the permission is denied, a snackbar with a button to open settings is shown over
            // this fragment's view.
            SnackbarOnDeniedPermissionListener sbPermissionListener =
                    SnackbarOnDeniedPermissionListener.Builder.
                            with(getView(), "权限被拒绝，请授权后使用")
                            .withOpenSettingsButton(R.string.str_opening)
                            .build();
            // Both listeners are combined, so the call is placed only from onPermissionGranted and
            // the snackbar handles denial.
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, sbPermissionListener)).check();
        }, true);
        promptDialog.showPopupWindow();
    }

    /**
     * Deletes after a confirm prompt and removes the row locally instead of reloading.
     */
    private void doDeleteOrder(int position, String orderNo) {
        PromptNewPopup promptDialog = new PromptNewPopup(getContext());
        promptDialog.setImg().setContent("确定删除订单吗？").setLeftText("取消").setRightText("确定");
        promptDialog.withRightClick(v -> {
            DialogUtil.showYJGLoadingDialog(getContext());
            RetrofitClient.getInstance()
                    .getNewApiService().OrderDelete(orderNo,"3")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        DialogUtil.dismissYJGLoadingDialog();
                        // A result code of 0 counts as success; any other code closes the dialog
                        // without a message and leaves the row in place.
                        if (result.getCode() == 0) {
                            // Removes the row at the position captured when the button was tapped.
                            mOrderItemAdapter.remove(position);
                            showToast("删除订单成功");
                        }
                    }, e -> {
                        DialogUtil.dismissYJGLoadingDialog();
                        showToast(e.getMessage());
                        Timber.e(e, e.getMessage());
                    });
        });
        promptDialog.showPopupWindow();
    }

    /**
     * When showToast is true, a confirm prompt comes first and a success toast follows; when false
     * the cancel is sent at once and silently, which is how an expired payment countdown cancels
     * its order.
     */
    private void cancelOrder(String orderNo, boolean showToast) {
        if (showToast) {
            PromptNewPopup promptDialog = new PromptNewPopup(getContext());
            promptDialog.setImg().setContent("确定取消订单吗？").setLeftText("取消").setRightText("确定");
            promptDialog.withRightClick(v -> {
                DialogUtil.showYJGLoadingDialog(getContext());
                Map<String, Object> param = new HashMap<>();
                // Both branches send the same fixed operate type and reason id, an empty reason
                // text, platform 3 and the order code.
                param.put("orderCanceOperateType", "0");
                param.put("orderCancelReasonId", "4");
                param.put("orderCsCancelReason", "");
                param.put("platformId", 3);
                param.put("orderCode", orderNo);
                RetrofitClient.getInstance()
                        .getNewApiService().cancelOrder(param)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            if (showToast) {
                                showToast("订单已取消");
                            }
                            // After cancelling, the whole list is reloaded with the dialog rather
                            // than updating the one row.
                            getOrderListByType(true, false);
                            mOrderItemAdapter.notifyDataSetChanged();
                        }, throwable -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            Timber.e(throwable, throwable.getMessage());
                        });
            });
            promptDialog.showPopupWindow();
        } else {
            // Branch without a prompt, used when the countdown ends.
            DialogUtil.showYJGLoadingDialog(getContext());
            Map<String, Object> param = new HashMap<>();
            param.put("orderCanceOperateType", "0");
            param.put("orderCancelReasonId", "4");
            param.put("orderCsCancelReason", "");
            param.put("platformId", 3);
            param.put("orderCode", orderNo);
            RetrofitClient.getInstance()
                    .getNewApiService().cancelOrder(param)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        DialogUtil.dismissYJGLoadingDialog();
                        if (showToast) {
                            showToast("订单已取消");
                        }
                        getOrderListByType(true, false);
                        mOrderItemAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        DialogUtil.dismissYJGLoadingDialog();
                        Timber.e(throwable, throwable.getMessage());
                    });
        }
    }

    /**
     * Confirms receipt after a prompt, then reloads this list and tells every other order list to
     * reload.
     */
    private void doConfirmOrder(int position, String orderNo) {
        PromptNewPopup promptDialog = new PromptNewPopup(getContext());
        promptDialog.setImg().setContent("确定是否已收到货？").setLeftText("取消").setRightText("确定");
        promptDialog.withRightClick(v -> {
            DialogUtil.showYJGLoadingDialog(getContext());
            RetrofitClient.getInstance()
                    .getNewApiService()
                    .confirmReceived(orderNo,"3")
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(bean -> {
                        DialogUtil.dismissYJGLoadingDialog();
                        // This reload plus the event below means this instance also reloads a
                        // second time, because it is subscribed to the same event.
                        getOrderListByType(true, false);
                        mOrderItemAdapter.notifyDataSetChanged();
                        // In this lambda `this` is the fragment, which becomes the event source;
                        // the order code is sent so receivers can tell which order changed.
                        EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, orderNo));
                    }, throwable -> {
                        DialogUtil.dismissYJGLoadingDialog();
                        Timber.e(throwable, throwable.getMessage());
                    });
        });
        promptDialog.showPopupWindow();
    }

    /**
     * Outer adapter with one card per order. Its convert nests an OrderListItemAdapter for the
     * sub-orders, drives the buttons from the first sub-order's operation flags, and runs a
     * payment countdown per card.
     */
    class OrderItemAdapter extends BaseQuickAdapter<OrderListBean.Data, BaseViewHolderExt> {

        private String tips;

        public OrderItemAdapter(List<OrderListBean.Data> data) {
            super(R.layout.fragment_order_list_item_new, data);
        }

        private CharSequence getAmount(OrderVO order) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            CharSequence capAmount;
            String title;
            if ("WAIT_BUYER_PAY".equals(order.getStatus())) {
                capAmount = PriceUtils.formatPrice(order.getPayment());
                title = "待支付金额：";
            } else {
                capAmount = PriceUtils.formatPrice(order.getPayment() + order.getU_voucher() + order.getSmalldeposit()
                        + order.getUsed_generalcard_paymoney() + order.getUsed_point_paymoney());
                title = "支付金额：";
            }
            builder.append(title);
            builder.append(SpanBuilder.Builder(capAmount.toString())
                    .drawTextColor(Color.parseColor("#ff101b"))
                    .build());
            return builder;
        }

        /**
         * Binds one order card. Each bind creates a new inner adapter and click listener, and
         * restarts the countdown.
         */
        @Override
        protected void convert(BaseViewHolderExt helper, OrderListBean.Data data) {
            String time = data.getCountDownEndTimeStr();
            List<OrderListBean.Orders> listBeans = data.getOrders();
            // Stored in TipsClass.position when a sub-order is tapped, instead of the inner list's
            // own position.
            int parentPosition = getParentPosition(data);
            // Needs at least one sub-order; buttons, packages and the footer all come from this
            // first one.
            OrderListBean.Orders orders = listBeans.get(0); //只取第一条
            RecyclerView rvOrderList = helper.getView(R.id.rv_order_list_item);
            // Order-level amounts, payment status and the in-store flag are passed into the inner
            // adapter because its rows show them.
            OrderListItemAdapter orderItemAdapter = new OrderListItemAdapter(data.getOrders(), data.getFirstPaymentAmount(),
                    data.getNeedPaymentAmount(), data.getOrderPaymentStatus(), data.getInStoreFlag());
            rvOrderList.setAdapter(orderItemAdapter);
            orderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderListBean.Orders order = orderItemAdapter.getItem(position);
                    // Same host choice as the outer click handler.
                    SupportFragment fragment;
                    if (getParentFragment().getParentFragment() == null
                            || !(getParentFragment().getParentFragment() instanceof CmsFormatFragment)) {
                        fragment = (SupportFragment) getParentFragment();
                    } else {
                        fragment = (SupportFragment) getParentFragment().getParentFragment();
                    }
                    OrderListBean.ProductOperateType productOperateType = order.getProductOperateType();
                    // A sub-order without an operate type cannot be opened, so only a toast is
                    // shown.
                    if(productOperateType==null){
                        ToastUtil.alert(getContext(),"当前订单不可用");
                    }else{
                        // Types 0, 1, 2, 4 and 5 open the platform detail page, type 3 opens the
                        // pay-bill page or the service detail page, and any other type opens
                        // nothing but still records the position.
                        switch (productOperateType.getOperateType()) {
                            case 0:
                            case 1:
                            case 2:
                            case 4:
                            case 5:
                                // When operation flag 7 (tracking) is on, the package codes are
                                // passed as well. They are read from the first sub-order, even
                                // when another sub-order was tapped.
                                if(order.isOperationEnable(7)){
                                    List<OrderListBean.PackageList> packageLists = orders.getPackageList();
                                    ArrayList<String> packageCodes = new ArrayList<>();
                                    for (OrderListBean.PackageList list : packageLists) {
                                        packageCodes.add(list.getPackageCode());
                                    }
                                    fragment.start(PlatformOrderDetailFragment.newInstance(order.getOrderCode(), packageCodes));
                                }else{
                                    fragment.start(PlatformOrderDetailFragment.newInstance(order.getOrderCode()));
                                }
                                break;
                            case 3:
                                // Tells pay-bill orders from other service orders only by the tag
                                // text.
                                if("买单".equals(productOperateType.getIconText())){
                                    fragment.start(PayBillOrderDetailFragment.newInstance(order.getOrderCode()));
                                    TipsClass.position=parentPosition;
                                }else{
                                    fragment.start(ServiceOrderDetailFragment.newInstance(order.getOrderCode()));
                                    TipsClass.position=parentPosition;
                                }
                                break;
                        }

                    }
                    TipsClass.position=parentPosition;
                }
            });
            // BaseQuickAdapter's setGone shows a view when the flag is true and hides it when
            // false. Each button follows the first sub-order's isOperationEnable for its own
            // index, and index 0 controls the payment text, the countdown and the pay button
            // together.
            helper.setGone(R.id.tv_payment_desc, orders.isOperationEnable(0))
                    .setGone(R.id.ly_payment_timeout, orders.isOperationEnable(0))
                    .setGone(R.id.btn_cancel_order, orders.isOperationEnable(1))
                    .setGone(R.id.btn_immediately_payment, orders.isOperationEnable(0))
                    .setGone(R.id.btn_delete_order, orders.isOperationEnable(11))
                    .setGone(R.id.btn_contract_service, orders.isOperationEnable(12))
                    .setGone(R.id.btn_apply_refund, orders.isOperationEnable(8))
                    .setGone(R.id.btn_apply_after_sales, orders.isOperationEnable(9))
                    .setGone(R.id.btn_refund_detail, orders.isOperationEnable(5))
                    .setGone(R.id.btn_immediately_rate, orders.isOperationEnable(3)) //立即评价
                    .setGone(R.id.btn_add_rate, orders.isOperationEnable(4)) //追加评价
                    .setGone(R.id.btn_delivery_check, orders.isOperationEnable(6)) //配送信息
                    .setGone(R.id.btn_logistics_track, orders.isOperationEnable(7)) //物流跟踪
                    .setGone(R.id.btn_confirm_order, orders.isOperationEnable(2))

                    .addOnClickListener(R.id.btn_cancel_order)
                    .addOnClickListener(R.id.btn_delete_order)
                    .addOnClickListener(R.id.btn_contract_service)
                    .addOnClickListener(R.id.btn_apply_refund)
                    .addOnClickListener(R.id.btn_refund_detail)
                    .addOnClickListener(R.id.btn_apply_after_sales)
                    .addOnClickListener(R.id.btn_immediately_rate)
                    .addOnClickListener(R.id.btn_delivery_check)
                    .addOnClickListener(R.id.btn_logistics_track)
                    .addOnClickListener(R.id.btn_confirm_order)
                    .addOnClickListener(R.id.btn_add_rate)
                    .addOnClickListener(R.id.btn_immediately_payment);
            // The bottom area is shown only when the first sub-order has extField1.
            helper.setGone(R.id.order_item_bottom, orders.getExtField1() != null);
            TimerWidget mTimerWidget = helper.getView(R.id.ly_payment_timeout);
            if (!TextUtils.isEmpty(time)) {
                // The end time string is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a
                // timestamp and given to startNew; without one the timer is started with 0.
                long minutesToMillis = DateUtil.timestampFromTime(time, "yyyy-MM-dd HH:mm:ss");
                mTimerWidget.startNew(minutesToMillis);
            }
            else{
                mTimerWidget.start(0L);
            }
            // When a countdown ends, the order is cancelled without a prompt two seconds later on
            // the main looper, and that cancel then reloads the whole list.
            mTimerWidget.setOnCountdownEndListener(timerWidget -> new Handler().postDelayed(() -> cancelOrder(data.getOrderCode(), false), 2000L));
        }
        /**
         * Each time a card scrolls back on screen, the countdown restarts from the time left, so
         * time spent off screen is counted.
         */
        @Override
        public void onViewAttachedToWindow(BaseViewHolderExt holder) {
            super.onViewAttachedToWindow(holder);
            // Any exception here, such as from looking up a position that is no longer in mData,
            // is only printed, so the card shows whatever its timer last had.
            try {
                TimerWidget timerWidget = holder.getView(R.id.ly_payment_timeout);
                if (mData.size() > 0) {
                    OrderListBean.Data data = mData.get(holder.getAdapterPosition());
                    String time = data.getCountDownEndTimeStr();
                    if (!TextUtils.isEmpty(time)) {
                        long minutesToMillis = DateUtil.timestampFromTime(time, "yyyy-MM-dd HH:mm:ss");
                        // Time left is the end timestamp minus now; for example, an end 90,000 ms
                        // from now gives start(90000).
                        timerWidget.start(minutesToMillis - System.currentTimeMillis());
                    } else {
                        // Without an end time the timer is stopped and shows all zeros.
                        timerWidget.stop();
                        timerWidget.allShowZero();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stops the countdown of a card leaving the screen; the attach handler starts it again
         * from the real time left.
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
     * Goods thumbnails for one sub-order, each loaded with 20 as the last argument of loadImage;
     * it receives at most three items from OrderListItemAdapter.
     */
    class GoodsImgItemAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {

        public GoodsImgItemAdapter(List<OrderListBean.Items> data) {
            super(R.layout.fragment_order_list_img_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderListBean.Items items) {
            helper.loadImage(R.id.iv_picture, getContext(), items.getProductPicPath(),20   );
        }
    }


    /**
     * Promise tags of a service sub-order, showing each title next to an icon loaded from its url.
     */
    class TipsItemAdapter extends BaseQuickAdapter<ExtFieldBean, BaseViewHolderExt> {

        public TipsItemAdapter(List<ExtFieldBean> data) {
            super(R.layout.service_order_detail_goods_promise_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ExtFieldBean item) {
            helper.setText(R.id.tv_promise_desc, item.title);
            helper.loadImage(R.id.iv_promise_logo, getContext(), item.url);
        }
    }

    /**
     * Draws the sub-orders of one order. Order-level amounts and flags come in through the
     * constructor, because the Orders rows alone do not carry them.
     */
    class OrderListItemAdapter extends BaseQuickAdapter<OrderListBean.Orders, BaseViewHolderExt> {

        /**
         * Order-level first payment, shown as the consumption amount on single-item pay-bill rows.
         */
        double firstPaymentAmount;
        double needPaymentAmount;
        /**
         * Used only for cancelled sub-orders: 0 chooses the to-pay label and any other value the
         * paid label.
         */
        int orderPaymentStatus;
        int inStoreFlag;

        public OrderListItemAdapter(List<OrderListBean.Orders> data, double firstPaymentAmount,
                                    double needPaymentAmount, int orderPaymentStatus, int inStoreFlag) {
            super(R.layout.item_order_list_new, data);
            this.firstPaymentAmount = firstPaymentAmount;
            this.needPaymentAmount = needPaymentAmount;
            this.orderPaymentStatus = orderPaymentStatus;
            this.inStoreFlag = inStoreFlag;
        }

        /**
         * Replaced on every bind from the first item's extField2, so it always holds the tags of
         * the row bound last.
         */
        List<ExtFieldBean> tipsList=new ArrayList<>();
        @SuppressLint("WrongConstant")
        @Override
        protected void convert(BaseViewHolderExt helper, OrderListBean.Orders item) {
            // Sub-orders with no items are left unbound, so a recycled view keeps what it showed
            // before.
            List<OrderListBean.Items> list = item.getItems();
            if (list != null && !list.isEmpty()) {

                OrderListBean.Items itemss=list.get(0);

                // At most three thumbnails are shown; for example, five items give subList(0, 3).
                int end=Math.min(3, list.size()); // 最多展示3个 商品图片

                List<OrderListBean.Items> items = list.subList(0, end);
                RecyclerView rvGoodsImgList = helper.getView(R.id.rv_goods_list);
                RecyclerView rvConsumePromiseList=helper.getView(R.id.rv_consume_promise_list);


                // extField2 is parsed as a JSON list of tag objects; if parsing throws, an empty
                // list is used instead.
                try{
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ExtFieldBean>>(){}.getType();
                    tipsList=gson.fromJson(itemss.getExtField2(), type);
                }catch (Exception e){
                    tipsList=new ArrayList<>();
                }


                // Checked because the holder is recycled, and adding a divider on every bind would
                // widen the gaps each time.
                if (rvGoodsImgList.getItemDecorationCount() == 0) {
                    rvGoodsImgList.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                            .colorResId(R.color.transparent)
                            .sizeResId(R.dimen.dp_10)
                            .build());
                }
                rvGoodsImgList.setAdapter(new GoodsImgItemAdapter(items));
                rvConsumePromiseList.setAdapter(new TipsItemAdapter(tipsList));
                // Set here but not read later in this method.
                boolean express = "快递物流".equals(item.getOrderDeliveryMethod());

                StateButton shopType = helper.getView(R.id.shop_type);
                // The tag colours come from the operate type and accept values with or without a
                // leading '#'; "f0f0f0" becomes "#f0f0f0". "#f7f7f7" is given to hex2Int as the
                // second argument.
                if(item.getProductOperateType() !=null){
                    if(item.getProductOperateType().getBgColor()!=null&&!item.getProductOperateType().getBgColor().isEmpty()){
                        if(item.getProductOperateType().getBgColor().contains("#")){
                            shopType.setNormalBackgroundColor(ColorUtil.hex2Int(item.getProductOperateType().getBgColor(), Color.parseColor("#f7f7f7")));
                        }else {
                            shopType.setNormalBackgroundColor(ColorUtil.hex2Int("#"+item.getProductOperateType().getBgColor(), Color.parseColor("#f7f7f7")));
                        }
                    }
                    if(item.getProductOperateType().getFontColor()!=null&&!item.getProductOperateType().getFontColor().isEmpty()){
                        if(item.getProductOperateType().getFontColor().contains("#")){
                            shopType.setNormalTextColor(ColorUtil.hex2Int(item.getProductOperateType().getFontColor(), Color.parseColor("#f7f7f7")));
                        }else {
                            shopType.setNormalTextColor(ColorUtil.hex2Int("#"+item.getProductOperateType().getFontColor(), Color.parseColor("#f7f7f7")));
                        }
                    }

                    shopType.setText(item.getProductOperateType().getIconText());

                    // Pay-bill tags always get a fixed background, which replaces any colour set
                    // just above.
                    if("买单".equals(item.getProductOperateType().getIconText())){ //订单类型为买单时，强制改成该颜色
                        shopType.setNormalBackgroundColor(ColorUtil.hex2Int("#AE5DA1", Color.parseColor("#f7f7f7")));
                    }
                }
                // Picks the amount label. On the "1010" tab it is always to-pay; otherwise a
                // pending-payment status gives to-pay, a cancelled status gives to-pay when
                // orderPaymentStatus is 0 and paid otherwise, and every other status gives paid.
                // An empty status leaves the label unchanged.
                if(item.getOrderStatusStr()!=null && !item.getOrderStatusStr().isEmpty()){
                    if (orderTradeType.equals("1010")) {
                        helper.setText(R.id.tv_zfje_tips, "待支付金额：");

                    } else if (item.getOrderStatusStr().contains("待付款")){ // 订单状态为待支付的情况
                        helper.setText(R.id.tv_zfje_tips, "待支付金额：");

                    } else if(item.getOrderStatusStr().contains("已取消")){
                        if (orderPaymentStatus== 0) {
                            helper.setText(R.id.tv_zfje_tips, "待支付金额：");

                        } else {
                            helper.setText(R.id.tv_zfje_tips, "实付金额：");

                        }
                    } else {
                        helper.setText(R.id.tv_zfje_tips, "实付金额：");

                    }
                }

                // The name, status, first item's title and spec, and the product count fill the
                // row; the single-item description area shows only when there is exactly one item.
                helper.setText(R.id.tv_shop_name,item.getStoreName()+" " )
                        .setText(R.id.tv_order_state, item.getOrderStatusStr())
                        .setText(R.id.tv_order_desc, itemss.getProductCname())
                        .setText(R.id.tv_standards_desc,itemss.getStandard())
                        .setText(R.id.tv_count,String.format("共%d件", item.getTotalProductNum()))
                        .setGone(R.id.ly_description, list.size() == 1);

                // 隐藏多个商品图片排列的总价、共几件
                //买单单独检查一下
                    if(item.getProductOperateType()!=null){
                        // Pay-bill rows hide the count. With one item they show the order code and
                        // the consumption amount instead, for example firstPaymentAmount 8.5 shows
                        // "￥8.50"; with several items that area is hidden too.
                        if("买单".equals(item.getProductOperateType().getIconText())){
                            if(list.size()>1){
                                helper.setGone(R.id.ll_bh_jg,false);
                                helper.setGone(R.id.tv_count,false);
                            }else {
                                helper.setGone(R.id.ll_bh_jg,true);
                                helper.setGone(R.id.tv_count,false);
                                helper.setText(R.id.tv_bh,"订单编号："+item.getOrderCode()
                                ).setText(R.id.tv_je,"消费金额：￥"+String.format("%.2f",firstPaymentAmount));
                            }
                        }else{
                            // For other types, operate type 3 shows the promise tags in place of
                            // the spec line, and every other type does the reverse.
                            helper.setGone(R.id.ll_bh_jg,false);
                            helper.setGone(R.id.tv_count,true);
                            if(item.getProductOperateType().getOperateType()==3){
                                rvConsumePromiseList.setVisibility(View.VISIBLE);
                                helper.setGone(R.id.tv_standards_desc,false);
                            }else{
                                rvConsumePromiseList.setVisibility(View.GONE);
                                helper.setGone(R.id.tv_standards_desc,true);
                            }
                        }
                    }

                // Both amounts are formatted to two decimals with a smaller ¥ sign, for example
                // 12.5 becomes "￥12.50". If that throws, plain unformatted strings are used
                // instead.
                SpannableString originalAmount;
                SpannableString payAmount;
                try {
                    originalAmount = StringUtil.changTVsize("￥" +
                            String.format("%.2f", item.getPaymentAmount()), 0.7f);
                    payAmount = StringUtil.changTVsize("￥" +
                            String.format("%.2f", item.getNeedPaymentAmount()), 0.7f);
                } catch (Exception e) {
                    originalAmount = new SpannableString("￥" + item.getPaymentAmount());
                    payAmount = new SpannableString("￥" + item.getNeedPaymentAmount());
                    e.printStackTrace();
                }
                // The amount is chosen by reading back the label set above: to-pay shows
                // needPaymentAmount and paid shows paymentAmount. Any other label text leaves the
                // amount as it was.
                TextView tvZfjeTips = helper.getView(R.id.tv_zfje_tips);
                if ("待支付金额：".equals(tvZfjeTips.getText())) {
                    helper.setText(R.id.tv_amount, payAmount);
                }
                if ("实付金额：".equals(tvZfjeTips.getText())) {
                    helper.setText(R.id.tv_amount, originalAmount);
                }

                // The tag is hidden when its text is empty; with no operate type its visibility is
                // not touched.
                if(item.getProductOperateType() !=null){
                    helper.setGone(R.id.shop_type,!TextUtils.isEmpty(item.getProductOperateType().getIconText()));
                }

                // Tapping the shop name opens the shop page for this sub-order using the
                // order-level in-store flag.
                helper.setOnClickListener(R.id.tv_shop_name, v -> goToShopDetail(item, inStoreFlag));

            }

        }
    }

    /**
     * Layout holding the refresh layout and the order RecyclerView bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }
}

/*
 * Shows every refund and after-sales record tied to one order code and lets the user act on each
 * record. newInstance stores the order code in the arguments; onLazyInitView reads it, sets up the
 * list and pull-to-refresh, and fetches the records once behind a loading dialog. Each fetch
 * replaces the adapter data and the header count. Row buttons report through one item-child click
 * listener that cancels a request, offers contact options, opens detail pages or starts logistics
 * screens; a successful cancel calls autoRefresh, which leads back into the same fetch.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.popup.AfterSalesLogisticsTracePopup;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.LogisticsFillPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRelationAfterSalesListFragment extends BaseFragment {
  /**
   * Argument key shared by newInstance, which writes it, and onLazyInitView, which reads it back.
   */
  public static final String EXTRA_ORDER_CODE = "orderCode";
  @BindView(R.id.ly_pull_refresh)
  SmartRefreshLayout mRefreshLy;
  @BindView(R.id.rv_order_list)
  RecyclerView mOrderListRV;

  @BindView(R.id.ly_order_relation_sales)
  RelativeLayout ly_order_relation_sales;

  @BindView(R.id.tv_order_relation_sales)
  TextView tv_order_relation_sales;


  /**
   * Holds the fetched records; each fetch replaces its data wholesale instead of appending.
   */
  OrderItemAdapter mOrderItemAdapter;

  /**
   * Read from the arguments in onLazyInitView and sent as the only filter of every list request.
   */
  String orderCode;

  public static OrderRelationAfterSalesListFragment newInstance(String orderCode) {
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_ORDER_CODE, orderCode);
    OrderRelationAfterSalesListFragment fragment = new OrderRelationAfterSalesListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @OnClick(R.id.iv_goback)
  void onClick(View v) {
    if (v.getId() == R.id.iv_goback) {
      pop();
    }
  }

  /**
   * Scrolls to the top before refreshing so the reloaded list is seen from its start; autoRefresh
   * on the layout fires the refresh listener set in onLazyInitView, which refetches with loading
   * false.
   */
  public void autoRefresh() {
    mOrderListRV.scrollToPosition(0);
    if (mRefreshLy != null)
      mRefreshLy.autoRefresh();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.order_after_sales;
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Re-applies the status bar each time the fragment becomes visible, moving the title bar below
    // the status bar over a white background.
    ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
        .autoDarkModeEnable(true)
        .statusBarColor(R.color.color_white)
        .init();
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    orderCode = getArguments().getString(EXTRA_ORDER_CODE);
    ly_order_relation_sales.setVisibility(View.VISIBLE);
    mRefreshLy.setEnableRefresh(true);
    // Pull-to-refresh refetches with loading false, so only the refresh header shows progress.
    mRefreshLy.setOnRefreshListener(refreshLayout -> {
      getOrderRefundListByType(false, false);
    });

    // The adapter starts with no data, so the empty view shows until the first fetch fills it.
    mOrderItemAdapter = new OrderItemAdapter(null);
    YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER);
    mOrderItemAdapter.setEmptyView(emptyView);
    mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
    // Load-more stays off because the request asks for page 1 with a limit of 99, so all rows
    // arrive in one response.
    mOrderItemAdapter.setEnableLoadMore(false);
    mOrderItemAdapter.setPreLoadNumber(3);
    mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
    // Transparent 6dp dividers above the first row, between rows and below the last serve only as
    // spacing.
    mOrderListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
        .sizeResId(R.dimen.dp_6)
        .colorResId(R.color.color_transparent)
        .showFirstDivider()
        .showLastDivider()
        .build());
    mOrderListRV.setAdapter(mOrderItemAdapter);
    getOrderRefundListByType(true, false);
  }

  /**
   * double 转换为 String
   */
  public String zHuan(double num) {
    // The pattern #.00 keeps exactly two decimals, e.g. 3.456 becomes 3.46; values below one get
    // no leading zero, so 0.5 becomes .50.
    String st = "";
    DecimalFormat df = new DecimalFormat("#.00");
    st = df.format(num);
    return st;
  }

  public String zHuan(String value) {
    // Parsing through BigDecimal keeps the decimal string from being rounded as a double first;
    // e.g. "12.5" becomes "12.50". Empty or null input yields an empty string, while non-numeric
    // text makes BigDecimal throw NumberFormatException.
    String s = "";
    if (!TextUtils.isEmpty(value)) {
      DecimalFormat df = new DecimalFormat("0.00");
      s = df.format(new BigDecimal(value));
    }
    return s;
  }

  /**
   * 退款/售后列表（按订单号）
   */
  private void getOrderRefundListByType(boolean loading, boolean isLoadMore) {
    // Only the first load shows the blocking loading dialog; refreshes pass false.
    if (loading) {
      showLoading();
    }
    Map<String, Object> params = new HashMap<>();
    // The order code goes inside a nested filters map, while paging and platform values sit at the
    // top level of the request body.
    Map<String, Object> filters = new HashMap<>();
    filters.put("orderCode", orderCode);
    params.put("limit", "99");
    params.put("page", 1);
    params.put("filters", filters);
    params.put("platformId", "3");
    // bindUntilEvent ends the subscription when the view is destroyed, so late responses never
    // reach views the binder has cleared; the call runs on the io scheduler and results come back
    // on the main thread.
    RetrofitClient.getInstance().getNewApiService().soReturnList(params)
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              // Both outcomes hide the dialog and stop the refresh header, whichever of the two
              // started the fetch.
              hideLoading();
              mRefreshLy.finishRefresh();
              if (result != null && result.getData() != null && result.getData() != null) {
                List<AfterSalesBean.Data> list = result.getData();
                // setNewData replaces all rows; a null result or null data leaves the old rows and
                // header text as they were, though the spinners still stop.
                mOrderItemAdapter.setNewData(list);
                tv_order_relation_sales.setText("订单号：" + orderCode + "  共有" + list.size() + "笔退款/售后记录");
              }
            }
            ,
            e -> {
              hideLoading();
              mRefreshLy.finishRefresh();
              showToast(e.getMessage());
            }
        );
  }

  private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
    // Looks up the row's record by adapter position, then dispatches on the clicked child id; ids
    // registered in convert that have no case here, such as ly_order_item and tv_shop_name, do
    // nothing.
    return (adapter, view, position) -> {
      AfterSalesBean.Data bean = mOrderItemAdapter.getItem(position);
      switch (view.getId()) {
        case R.id.btn_apply_cancel:// 取消申请
          showCancelPrompt(position, bean);
          break;
        case R.id.btn_to_complain: // 投诉
        case R.id.btn_contract_service://联系客服
          if (bean.getTelPhones() != null) {
            // With no group id and exactly one phone, that number is dialled after a prompt; with
            // a group id, or with more than one phone, a ContactPopup offers the choices; with no
            // group id and an empty phone list nothing happens.
            if (TextUtils.isEmpty(bean.getCsTekGroupId()) && bean.getTelPhones().size() == 1) {
              // 直接联系商家
              doContractService(bean.getTelPhones().get(0));
            } else if (!TextUtils.isEmpty(bean.getCsTekGroupId())) {
              new ContactPopup(getContext(), this, bean.getCsTekGroupId(), bean.getTelPhones()).showPopupWindow();
            } else if (bean.getTelPhones().size() > 1) {
              new ContactPopup(getContext(), this, bean.getCsTekGroupId(), bean.getTelPhones()).showPopupWindow();
            }

          }

          break;
        case R.id.ly_item:
          // The record type picks the detail page: types 1 and 5 open RefundDetailFragment, all
          // others AfterSalesDetailFragment, both keyed by return code.
          if (bean.getType() == 1 || bean.getType() == 5) {
            start(RefundDetailFragment.newInstance(bean.getReturnCode()));
          } else {
            start(AfterSalesDetailFragment.newInstance(bean.getReturnCode()));
          }
          break;
        case R.id.btn_delivery:
          // The logistics-fill screen is started as an activity and receives the merchant id and
          // return code as extras.
          Intent fillLogisticsIntent = new Intent(getActivity(), LogisticsFillPopup.class);
          fillLogisticsIntent.putExtra("merchantId", bean.getMerchantId());
          fillLogisticsIntent.putExtra("returnCode", bean.getReturnCode());
          startActivity(fillLogisticsIntent);
          break;
        case R.id.btn_logistics_track://物流跟踪
          // The trace popup shows the first returned product's picture, so this needs a non-empty
          // product list.
          new AfterSalesLogisticsTracePopup(getContext(), this, bean.getReturnCode(),
              bean.getLogisticsCompany(), bean.getLogisticsCompanyId(), bean.getReturnProduct().get(0).getProductPicPath(),
              bean.getSendBackStatusStr()).showPopupWindow();
          break;
      }
    };
  }


  /**
   * 显示确认取消申请退货弹框
   */
  private void showCancelPrompt(int position, AfterSalesBean.Data bean) {
    PromptPopup promptPopup = new PromptPopup(getContext());
    promptPopup.setContent("确定要取消申请吗？");
    // After confirmation the cancel request runs; on success autoRefresh reloads the list from the
    // server, while a failure only toasts the error message.
    promptPopup.withConfirmClick(view -> {
      showLoading();
      RetrofitClient.getInstance().getNewApiService().cancelReturn(bean.getId(), "0")
          .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              result -> {
                hideLoading();
                if (result.isSuccessful()) {
                  autoRefresh();
                }
              }, e -> {
                hideLoading();
                showToast(e.getMessage());
              }
          );
    }, true);
    promptPopup.showPopupWindow();
  }

  /**
   * 联系客服
   */
  private void doContractService(String phone) {
    // An empty number stops here with a toast, before any prompt or permission request.
    if (TextUtils.isEmpty(phone)) {
      showToast("未发现商家联系方式");
      return;
    }
    PromptPopup promptPopup = new PromptPopup(getContext());
    promptPopup.setContent("是否拨打 " + phone);
    promptPopup.setConfirmText("拨打");
    promptPopup.withConfirmClick(view -> {
      // After the user confirms, Dexter checks CALL_PHONE; the composite listener dials through
      // AppUtil when the permission is granted and shows a snackbar with an open-settings button
      // when it is denied.
      SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
          .withOpenSettingsButton(R.string.str_opening)
          .build();
      Dexter.withActivity(getActivity())
          .withPermission(Manifest.permission.CALL_PHONE)
          .withListener(new CompositePermissionListener(new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
              super.onPermissionGranted(response);
              AppUtil.makeSafePhoneCall(getContext(), phone);
            }
          }, snackbarOnDeniedPermissionListener))
          .check();

    }, true);
    promptPopup.showPopupWindow();
  }

  /**
   * Renders one record per row and registers the child views whose clicks reach
   * getOnItemChildClickListener.
   */
  public class OrderItemAdapter extends BaseQuickAdapter<AfterSalesBean.Data, BaseViewHolderExt> {

    public OrderItemAdapter(@Nullable List<AfterSalesBean.Data> data) {
      super(R.layout.fragment_order_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderExt helper, AfterSalesBean.Data item) {
      List<AfterSalesBean.ReturnProduct> returnProducts = item.getReturnProduct();
      // The row title comes from the first returned product, so every record must carry at least
      // one product.
      AfterSalesBean.ReturnProduct first = returnProducts.get(0);
      // At most three product images are shown: five products give subList(0, 3). The sub-list is
      // a view backed by the record's list.
      List<AfterSalesBean.ReturnProduct> subList = returnProducts.subList(0, Math.min(3, returnProducts.size()));
      boolean isSelfDelivery = "0".equals(item.getIsPickUp());
      RecyclerView itemRV = helper.getView(R.id.rv_goods_list);
      // Rows are recycled, so the divider is added only on a row's first bind; adding it on every
      // bind would stack extra spacing on reused views.
      if (itemRV.getItemDecorationCount() == 0) {
        itemRV.addItemDecoration(new VerticalDividerItemDecoration.Builder(OrderRelationAfterSalesListFragment.this.getContext())
            .colorResId(R.color.transparent)
            .sizeResId(R.dimen.dp_10)
            .showLastDivider()
            .build());
      }
      // A fresh image adapter on each bind replaces whatever product images a recycled row showed
      // before.
      itemRV.setAdapter(new GoodsImgItemAdapter(subList));

      helper.setGone(R.id.shop_type, false);
      helper.setGone(R.id.iv_next_icon, false)
          .setGone(R.id.ly_description, subList.size() <= 1);

      helper.setText(R.id.tv_shop_name, "退款单号:" + item.getReturnCode())
          .setText(R.id.tv_order_state, item.getReturnStatusStr())
          .setText(R.id.tv_order_desc, first.getProductCname())
          .setText(R.id.tv_amount, "￥" + zHuan(item.getReturnTotalAmount()))
          .setText(R.id.tv_count, String.format("共%d件", item.getTotalReturnProductNum()))
          .setText(R.id.tv_zfje_tips, "退款金额:")
          .setGone(R.id.btn_contract_service, item.isOperationEnable(2))
          .setGone(R.id.btn_apply_cancel, item.isOperationEnable(1))
          .setGone(R.id.btn_logistics_track, item.isOperationEnable(5))
          .setGone(R.id.btn_delivery, item.isOperationEnable(4))
          .setGone(R.id.btn_to_complain, item.isOperationEnable(3))
          .addOnClickListener(R.id.ly_order_item, R.id.tv_shop_name, R.id.btn_contract_service, R.id.btn_apply_cancel
              , R.id.btn_logistics_track, R.id.btn_to_complain, R.id.btn_delivery, R.id.ly_item);
      // The whole bottom button area is toggled by whether strButton equals "0".
      helper.setGone(R.id.order_item_bottom, !"0".equals(item.getStrButton()));

    }
  }

  /**
   * Inner adapter for a row's thumbnail strip; it reaches the outer fragment for the context that
   * image loading needs.
   */
  class GoodsImgItemAdapter extends BaseQuickAdapter<AfterSalesBean.ReturnProduct, BaseViewHolderExt> {

    public GoodsImgItemAdapter(@Nullable List<AfterSalesBean.ReturnProduct> data) {
      super(R.layout.fragment_order_list_img_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderExt helper, AfterSalesBean.ReturnProduct item) {
      helper.loadImage(R.id.iv_picture, OrderRelationAfterSalesListFragment.this.getContext(), item.getProductPicPath(), 20);
    }
  }

}

/*
 * Shows a paged list of after-sales (return) records fetched with soReturnList, with
 * pull-to-refresh, load-more and actions on each row. onLazyInitView registers for OrderEvent,
 * wires the refresh layout and OrderItemAdapter, then loads the first page with a loading dialog.
 * The page field is shared by refresh, which resets it to 1, and load-more, which uses it as is;
 * it advances only when a full page arrives. OrderEvent and a successful cancellation both call
 * autoRefresh, which scrolls to the top and triggers the refresh listener. Row child clicks go to
 * getOnItemChildClickListener, which opens popups, an Activity or other fragments.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.order.myorder.bean.ExtFieldBean;
import com.obvario.ecstore.popup.AfterSalesLogisticsTracePopup;
import com.obvario.ecstore.popup.ContactPopup;
import com.obvario.ecstore.popup.LogisticsFillPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：售后列表
 */
public class AfterSalesListFragment extends BaseFragment {


  @BindView(R.id.rv_order_list)
  RecyclerView mOrderListRV;
  @BindView(R.id.ly_pull_refresh)
  SmartRefreshLayout mRefreshLy;

  OrderItemAdapter mOrderItemAdapter;
  /**
   * Next page number to request; starts at 1 and is reset to 1 by every refresh.
   */
  int page = 1;

  /**
   * A response with exactly this many rows is taken to mean another page may follow.
   */
  static final int PAGE_SIZE = 10;

  @Override
  protected int getLayoutId() {
    return R.layout.order_after_sales;
  }

  /**
   * Bound only to iv_goback; it leaves this screen with pop().
   */
  @OnClick(R.id.iv_goback)
  void onClick(View view) {
    if (view.getId() == R.id.iv_goback) {
      pop();
    }
  }

  /**
   * Runs on the main thread and is ignored until onLazyInitView has created the adapter, so an
   * event before the list is set up causes no reload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onOrderEvent(OrderEvent e) {
    if (mOrderItemAdapter != null) {
      autoRefresh();
    }
  }

  /**
   * mRefreshLy.autoRefresh fires the refresh listener set in onLazyInitView, so the list reloads
   * from page 1 with the header animation instead of the loading dialog.
   */
  public void autoRefresh(){
    mOrderListRV.scrollToPosition(0);
    if (mRefreshLy != null){
      mRefreshLy.autoRefresh();
    }
  }


  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Status bar styling is reapplied each time this fragment becomes visible, since other screens
    // may have changed it.
    ImmersionBar.with(this)
      .titleBarMarginTop(R.id.ly_title_bar)
      .autoDarkModeEnable(true)
      .statusBarColor(R.color.color_white)
      .init();
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // The check keeps the fragment from registering twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    mRefreshLy.setEnableRefresh(true);//是否启用下拉刷新功能
    // Resetting page before the request makes the reloaded data replace the list starting from the
    // first page.
    mRefreshLy.setOnRefreshListener(refreshLayout -> {
      page = 1;
      getOrderRefundListByType(false, false);
    });


    // Starts with no data; load-more stays off until a full first page has arrived.
    mOrderItemAdapter = new OrderItemAdapter(null);
    mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
    mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
    mOrderItemAdapter.setEnableLoadMore(false);
    // Load-more starts when the list is scrolled within three rows of its end.
    mOrderItemAdapter.setPreLoadNumber(3);
    // Load-more keeps the current page value, so the response is appended after the rows already
    // shown.
    mOrderItemAdapter.setOnLoadMoreListener(() -> {
      getOrderRefundListByType(false, true);
    });

    mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
    // Adds transparent 6dp gaps above the first row, between rows and below the last row.
    HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
      .sizeResId(R.dimen.dp_6)
      .colorResId(R.color.color_transparent)
      .showFirstDivider()
      .showLastDivider()
      .build();
    mOrderListRV.addItemDecoration(decoration);
    mOrderListRV.setAdapter(mOrderItemAdapter);

    getOrderRefundListByType(true, false);
  }

  /**
   * Loads one page and either appends it or replaces the list. Example: page 1 returns 10 rows, so
   * setNewData runs, page becomes 2 and load-more is enabled; a load-more then returns 4 rows,
   * which are appended, loadMoreEnd runs and page stays at 2.
   */
  private void getOrderRefundListByType(boolean isShowLoading, boolean isLoadMore) {
    if (isShowLoading) {
      DialogUtil.showYJGLoadingDialog(getContext());
    }
    Map<String, Object> params = new HashMap<>();
    params.put("limit", String.valueOf(PAGE_SIZE));
    params.put("page", page);
    params.put("platformId", "3");
    // bindUntilEvent disposes the request when the fragment's view is destroyed, so neither
    // callback touches released views.
    RetrofitClient.getInstance().getNewApiService().soReturnList(params)
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(result -> {
        DialogUtil.dismissYJGLoadingDialog();
        // Both outcomes close the dialog and the refresh header, so neither stays spinning
        // whichever way the load was started.
        mRefreshLy.finishRefresh();
        if (isLoadMore) {
          mOrderItemAdapter.loadMoreComplete();
        }
        // A null result or null data leaves the rows and the page number unchanged.
        if (result != null && result.getData() != null) {
          List<AfterSalesBean.Data> list = result.getData();
          if (isLoadMore) {
            mOrderItemAdapter.addData(list);

          } else {
            mOrderItemAdapter.setNewData(list);
          }

          // A short page, including an empty one, ends load-more and leaves page where it was.
          if (list.size() == PAGE_SIZE) {
            page++;
            mOrderItemAdapter.setEnableLoadMore(true);
          } else {
            mOrderItemAdapter.loadMoreEnd();
          }
        }
      }, e -> {
        // On failure page is not advanced, so the next attempt asks for the same page again.
        DialogUtil.dismissYJGLoadingDialog();
        mRefreshLy.finishRefresh();

        if (isLoadMore) {
          mOrderItemAdapter.loadMoreFail();
        }
        showToast(e.getMessage());
      });
  }


  private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
    return (baseQuickAdapter, view, position) -> {
      // Reads the row by adapter position; the product list is read at index 0 in several branches,
      // and the detail branch throws when it is empty.
      AfterSalesBean.Data order = mOrderItemAdapter.getItem(position);
      switch (view.getId()) {
        // Passes the first product's picture, or an empty string when the record has no products.
        case R.id.btn_logistics_track:
          new AfterSalesLogisticsTracePopup(getContext(),this, order.getCourierNumber(),
            order.getLogisticsCompany(),
            order.getLogisticsCompanyId(),
            order.getReturnProduct().isEmpty() ? "" : order.getReturnProduct().get(0).getProductPicPath(),order.getSendBackStatusStr()).showPopupWindow();
          break;
        case R.id.btn_delivery:
          // LogisticsFillPopup is started as an Activity through an Intent, keyed by merchant id
          // and return code.
          Intent intent = new Intent(getActivity(), LogisticsFillPopup.class);
          intent.putExtra("merchantId",order.getMerchantId());
          intent.putExtra("returnCode",order.getReturnCode());
          startActivity(intent);
          break;
        case R.id.btn_apply_cancel:

          showCancelPrompt(position, order);
          break;

        case R.id.tv_shop_name:
          goToShopDetail(order);
          break;

        // Types 1 and 5 open RefundDetailFragment; every other type opens
        // AfterSalesDetailFragment, which also gets the in-store flag. Any exception while
        // building either screen becomes a toast instead of a crash.
        case R.id.ly_item:
        try {
          if (order.getType() == 1 || order.getType() == 5) {
            start(RefundDetailFragment.newInstance(order.getReturnCode(), order.getCourierNumber(),
              order.getLogisticsCompany(),
              order.getLogisticsCompanyId(),
              order.getReturnProduct().get(0).getProductPicPath(),order.getSendBackStatusStr()));
          }else {
            start(AfterSalesDetailFragment.newInstance(order.getReturnCode(), order.getCourierNumber(),
              order.getLogisticsCompany(),
              order.getLogisticsCompanyId(),
              order.getReturnProduct().get(0).getProductPicPath(),order.getSendBackStatusStr(),order.getInStoreFlag()));
          }
        }catch (Exception e){
          ToastUtil.alert(getContext(),"\u8be5\u8ba2\u5355\u5f02\u5e38\uff01");
        }
          break;
        case R.id.btn_contract_service:
        case R.id.btn_to_complain:

          // With no group id and exactly one phone, the number is dialed after a prompt; with a
          // group id, or with several phones, ContactPopup lets the user choose. No group id with
          // no phones, or a null phone list, does nothing.
          if (order.getTelPhones() != null) {
            if (TextUtils.isEmpty(order.getCsTekGroupId()) && order.getTelPhones().size() == 1) {
              doContractService(order.getTelPhones().get(0));

            } else  if (!TextUtils.isEmpty(order.getCsTekGroupId())) {
              new ContactPopup(getContext(), this, order.getCsTekGroupId(), order.getTelPhones()).showPopupWindow();
            } else if (order.getTelPhones().size() > 1) {
              new ContactPopup(getContext(), this, order.getCsTekGroupId(), order.getTelPhones()).showPopupWindow();
            }
          }
          break;
      }
    };

  }
  private void goToShopDetail(AfterSalesBean.Data order) {
    // An order without an operate type, or with a type outside 0 to 5, opens no screen.
    if (order.getProductOperateType() == null) {
      return;
    }
    // Maps the operate type to a shop screen. Example: storeId 42, type 0 and in-store flag 1 open
    // ArrivalShopCmsFragment with the merchant id and 42; flag 0 opens HomeShopDetailsFragment
    // with "42". Types 1, 2 and 4 open GlobalShopFragment, type 3 opens
    // NewServiceShopDetailFragment, and type 5 opens GroupFragment without a store.
    int operatType = order.getProductOperateType().getOperateType();
    long storeId = order.getStoreId();
    boolean isMergeOrder = order.getInStoreFlag() == 1;
    switch (operatType) {
      case 0:
        if (isMergeOrder) {
          start(ArrivalShopCmsFragment.getInstance(order.getMerchantId(), storeId));
        } else {
          start(HomeShopDetailsFragment.getInstance(String.valueOf(storeId)));
        }
        break;
      case 1:
      case 2:
      case 4:
        start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
        break;
      case 3:
        start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
        break;
      case 5:
        start(new GroupFragment());
    }
  }

  /**
   * Asks for confirmation before cancelling the request identified by the record id.
   */
  private void showCancelPrompt(int position, AfterSalesBean.Data order) {
    PromptPopup promptPopup = new PromptPopup(getContext());
    promptPopup.setContent("\u786e\u5b9a\u8981\u53d6\u6d88\u7533\u8bf7\u5417\uff1f");
    promptPopup.withConfirmClick(view -> {
      showLoading();
      RetrofitClient.getInstance().getNewApiService().cancelReturn(order.getId(), "0")
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          hideLoading();
          // Only a successful response reloads the list; an unsuccessful one closes the loading
          // view and shows nothing.
          if (result.isSuccessful()) {
            autoRefresh();
          }
        }, e -> {
          hideLoading();
          showToast(e.getMessage());
        });
    },  true);
    promptPopup.showPopupWindow();
  }

  /**
   * A null or empty number shows a toast and opens no dialog.
   */
  private void doContractService(String telephone) {

    if (TextUtils.isEmpty(telephone)) {
      showToast("\u672a\u53d1\u73b0\u5546\u5bb6\u8054\u7cfb\u65b9\u5f0f");
      return;
    }


    PromptPopup promptPopup = new PromptPopup(getContext());
    promptPopup.setContent("\u662f\u5426\u62e8\u6253 " + telephone);
    promptPopup.setConfirmText("\u62e8\u6253");
    promptPopup.withConfirmClick(view -> {

      // On confirm, CALL_PHONE is checked: if granted the number is dialed, and if denied a
      // snackbar on this fragment's view offers a button to open settings.
      SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener =
        SnackbarOnDeniedPermissionListener.Builder.with(getView(), "\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u8bf7\u6388\u6743\u540e\u4f7f\u7528")
          .withOpenSettingsButton(R.string.str_opening)
          .build();
      Dexter.withActivity(getActivity())
        .withPermission(Manifest.permission.CALL_PHONE)
        .withListener(new CompositePermissionListener(new BasePermissionListener() {
          @Override
          public void onPermissionGranted(PermissionGrantedResponse response) {
            super.onPermissionGranted(response);
            AppUtil.makeSafePhoneCall(getContext(), telephone);
          }
        }, snackbarOnDeniedPermissionListener))
        .check();
    }, true);
    promptPopup.showPopupWindow();
  }


  public class OrderItemAdapter extends BaseQuickAdapter<AfterSalesBean.Data,
    BaseViewHolderExt> {
    private float sumAll;
    /**
     * Reassigned on every convert call, so it holds only the tips of the row bound last; each
     * row's TipsItemAdapter keeps the list it got at bind time.
     */
    List<ExtFieldBean> tipsList = new ArrayList<>();

    public OrderItemAdapter(List<AfterSalesBean.Data> data) {
      super(R.layout.fragment_order_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, AfterSalesBean.Data order) {
      try {
        List<AfterSalesBean.ReturnProduct> goodsList = order.getReturnProduct();
        List<AfterSalesBean.ReturnProduct> mData = new ArrayList<>();
        AfterSalesBean.ReturnProduct orderGoods = null;
        // An empty product list leaves orderGoods null and mData empty, so the description text
        // becomes an empty string.
        if (goodsList.size() != 0) {
          orderGoods = goodsList.get(0);
          // Caps the images at three: a record with 5 products shows the first 3.
          mData = goodsList.subList(0, Math.min(3, goodsList.size()));
        }

        boolean isPickUp = "0".equals(order.getIsPickUp());
        RecyclerView goodsRV = helper.getView(R.id.rv_goods_list);

        RecyclerView tipsRV = helper.getView(R.id.rv_consume_promise_list);
        // The first product's extField2 is parsed as a JSON list of ExtFieldBean; any failure,
        // including an empty product list or malformed JSON, falls back to an empty list.
        try {
          String goodsPormise = order.getReturnProduct().get(0).getExtField2();
          tipsList = new Gson().fromJson(goodsPormise, new TypeToken<List<ExtFieldBean>>() {
          }.getType());
        } catch (Exception e) {
          tipsList = new ArrayList<>();
        }
        // Rows are recycled and convert runs on every bind, so the divider is added only once;
        // without the check, dividers would pile up on reused views.
        if (goodsRV.getItemDecorationCount() == 0) {
          VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(getContext())
            .colorResId(R.color.transparent)
            .sizeResId(R.dimen.dp_10)
            .showLastDivider()
            .build();
          goodsRV.addItemDecoration(divider);
        }

        GoodsImgItemAdapter imgAdapter = new GoodsImgItemAdapter(mData);
        goodsRV.setAdapter(imgAdapter);

        TipsItemAdapter orderTipsItemAdapter = new TipsItemAdapter(tipsList);
        tipsRV.setAdapter(orderTipsItemAdapter);


        // ly_description's visibility is tied to whether exactly one product image is shown.
        helper.setGone(R.id.ly_description, mData.size() == 1);
        helper.setText(R.id.tv_shop_name, order.getStoreName())
          .setText(R.id.tv_order_state, order.getReturnStatusStr())
          .setText(R.id.tv_order_desc, orderGoods == null ? "" : orderGoods.getProductCname())
          .setText(R.id.tv_count, String.format("\u5171%d\u4ef6", order.getTotalReturnProductNum()))
          .setText(R.id.tv_zfje_tips, "\u9000\u6b3e\u91d1\u989d:")
          .setGone(R.id.btn_contract_service, order.isOperationEnable(2))
          .setGone(R.id.btn_apply_cancel, order.isOperationEnable(1))
          .setGone(R.id.btn_logistics_track, order.isOperationEnable(5))
          .setGone(R.id.btn_delivery, order.isOperationEnable(4))
          .setGone(R.id.btn_to_complain,  order.isOperationEnable(3))
          .addOnClickListener(R.id.ly_order_item, R.id.tv_shop_name, R.id.btn_contract_service,
            R.id.btn_apply_cancel, R.id.btn_logistics_track, R.id.btn_to_complain, R.id.btn_delivery,R.id.ly_item);

        helper.setGone(R.id.order_item_bottom, order.getStrButton() != null);
       StateButton shopTypeTv= (StateButton) helper.getView(R.id.shop_type) ;
       if (order.getProductOperateType()!=null){
          // A color string without '#' gets one prepended before conversion, e.g. "FF6600" becomes
          // "#FF6600"; the same rule applies to the font color below.
          if (order.getProductOperateType().getBgColor().contains("#")){
            shopTypeTv.setNormalBackgroundColor(ColorUtil.hex2Int(order.getProductOperateType().getBgColor(),getContext().getResources().getColor(R.color.color_f7f7f7)));
          }else {
            shopTypeTv.setNormalBackgroundColor(ColorUtil.hex2Int("#"+order.getProductOperateType().getBgColor(),getContext().getResources().getColor(R.color.color_f7f7f7)));
          }

          if (order.getProductOperateType().getFontColor().contains("#")){
            shopTypeTv.setNormalTextColor(ColorUtil.hex2Int(order.getProductOperateType().getFontColor(),getContext().getResources().getColor(R.color.color_f7f7f7)));
          }else {
            shopTypeTv.setNormalTextColor(ColorUtil.hex2Int("#"+order.getProductOperateType().getFontColor(),getContext().getResources().getColor(R.color.color_f7f7f7)));
          }

          // The badge is hidden when its text is null or empty, and shown with that text
          // otherwise.
          if (order.getProductOperateType().getIconText()==null||order.getProductOperateType().getIconText().isEmpty()){
            shopTypeTv.setVisibility(View.GONE);
          }else {
            shopTypeTv.setVisibility(View.VISIBLE);
            shopTypeTv.setText(order.getProductOperateType().getIconText());
          }

          // This override must stay after the general background color above, so that this one
          // badge text ends up with the fixed color.
          if ("\u4e70\u5355".equals(order.getProductOperateType().getIconText())){
            shopTypeTv.setNormalBackgroundColor(ColorUtil.hex2Int("#AE5DA1", Color.parseColor("#f7f7f7")));

          }
        }
        // The promise tips list is shown only for operate type 3, the type that goToShopDetail
        // sends to the service shop screen.
        if (order.getProductOperateType().getOperateType() != 3) {
          tipsRV.setVisibility(View.GONE);
        }else {
          tipsRV.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_amount, PriceUtils.formatPrice(order.getReturnTotalAmount(),true));
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

  }

  class GoodsImgItemAdapter extends BaseQuickAdapter<AfterSalesBean.ReturnProduct,
    BaseViewHolderExt> {

    public GoodsImgItemAdapter(List<AfterSalesBean.ReturnProduct> data) {
      super(R.layout.fragment_order_list_img_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, AfterSalesBean.ReturnProduct img) {
      // Each image shows the product's picture.
      helper.loadImage(R.id.iv_picture, getContext(), img.getProductPicPath(), 20);
    }
  }
  class TipsItemAdapter extends BaseQuickAdapter<ExtFieldBean, BaseViewHolderExt> {

    public TipsItemAdapter(List<ExtFieldBean> data) {
      super(R.layout.service_order_detail_goods_promise_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ExtFieldBean tips) {
      // Each tip shows its title and its logo image.
      helper.setText(R.id.tv_promise_desc, tips.getTitle());
      helper.loadImage(R.id.iv_promise_logo, getContext(), tips
        .getUrl());
    }
  }
}

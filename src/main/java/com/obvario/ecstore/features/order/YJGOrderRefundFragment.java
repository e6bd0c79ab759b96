/*
 * Shows the user's refund and after-sales records as a paged, pull-to-refresh list and reacts to
 * taps on each row. onLazyInitView wires the refresh layout, the load-more listener and the row
 * click handler, then loads the first page. Refresh, load-more and event-driven reloads all go
 * through getOrderRefundListByType and share the `page` counter: refresh and event reloads reset
 * it to 1, load-more does not, and it only advances when a full page arrives. Row taps open web
 * pages or the native store home, cancel an application and patch that row in place, or offer to
 * call the merchant after a CALL_PHONE permission check. OrderItemAdapter chooses one of two row
 * layouts per item and nests small adapters for product pictures and promise tags.
 */
package com.obvario.ecstore.features.order;

import android.Manifest;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaoliu.spanlite.SpanBuilder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.features.bean.vo.OrderRefundVO;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.ContactsServicePopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.store.StoreHomeFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YJGOrderRefundFragment extends BaseFragment{

    /**
     * Sent to the server as the page size; a response holding exactly this many items is the only
     * signal that another page may exist.
     */
    static final int PAGE_SIZE = 10;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.rv_order_list)
    RecyclerView mOrderListRV;

    OrderItemAdapter mOrderItemAdapter;

    /**
     * 1-based number of the next page to request. Example: the first load returns 10 items, so
     * page becomes 2 and load-more asks for page 2; if that returns 4, load-more ends and page
     * stays 2.
     */
    int page = 1;

    @OnClick({R.id.iv_goback})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    /**
     * Runs on the main thread because it reloads adapter data. Only an event whose order number
     * equals a loaded row's tid triggers a reload, and the break limits it to one request per
     * event however many rows match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        if (mOrderItemAdapter != null) {
            for (OrderRefundVO data : mOrderItemAdapter.getData()) {
                if(event.getOrderNo().equals(data.getTid())){
                    // Reset first so the reload replaces the list from the first page instead of
                    // appending.
                    page = 1;
                    getOrderRefundListByType(true, false);
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_refund;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, so the status bar stays white with
        // dark icons and the title bar sits below it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRefreshLy.setEnableRefresh(true);
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            // A pull restarts at page 1 without the loading dialog, since the refresh header
            // already shows progress.
            page = 1;
            getOrderRefundListByType(false, false);
        });

        // Starts with no data, so the empty view is shown until the first response is applied.
        mOrderItemAdapter = new OrderItemAdapter(null);
        mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_ORDER));
        mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        // Kept off until a full page arrives, so a first page shorter than PAGE_SIZE never
        // triggers a load-more request.
        mOrderItemAdapter.setEnableLoadMore(false);
        // Load-more fires when the list is scrolled to within three items of the end.
        mOrderItemAdapter.setPreLoadNumber(3);
        // Uses the current page as is; it already points past the last full page loaded.
        mOrderItemAdapter.setOnLoadMoreListener(() -> {
            getOrderRefundListByType(false, true);
        });
        mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        mOrderListRV.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_6)
                        .colorResId(R.color.color_transparent)
                        .showFirstDivider()
                        .showLastDivider()
                        .build());
        mOrderListRV.setAdapter(mOrderItemAdapter);
        getOrderRefundListByType(true, false);
    }

    /**
     * Fetches the page held in `page`. showLoading decides whether the loading dialog is shown;
     * isLoadMore decides whether results are appended or replace the list, and whether the
     * load-more footer is completed or failed. The subscription is bound to DESTROY_VIEW, so
     * neither callback runs once the view is destroyed.
     */
    private void getOrderRefundListByType(boolean showLoading, boolean isLoadMore){
        if(showLoading) {
            showLoading();
        }
        RetrofitClient.getInstance().getApiService()
                .getOrderRefundList(page, PAGE_SIZE)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(orderRefundVOList -> {
                    hideLoading();
                    // Called on every outcome, so the refresh header stops even when the request
                    // did not come from a pull.
                    mRefreshLy.finishRefresh();
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreComplete();
                    }
                    // If the result or its list is null, the adapter keeps its old data and its
                    // load-more state is left unchanged.
                    if (orderRefundVOList != null && orderRefundVOList.getAfterData() != null) {
                        List<OrderRefundVO> list = orderRefundVOList.getAfterData();
                        if (isLoadMore) {
                            mOrderItemAdapter.addData(list);
                        } else {
                            mOrderItemAdapter.setNewData(list);
                        }
                        // Example: 10 items with PAGE_SIZE 10 advances page and keeps load-more
                        // on; 7 items ends it.
                        if (list.size() == PAGE_SIZE) {
                            page++;
                            mOrderItemAdapter.setEnableLoadMore(true);
                        } else {
                            // Ends load-more, so no further page is requested until the next
                            // refresh or reload resets page.
                            mOrderItemAdapter.loadMoreEnd(true);
                        }
                    }
                }, throwable -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    // page was not advanced, so retrying the failed footer requests the same page
                    // again.
                    if (isLoadMore) {
                        mOrderItemAdapter.loadMoreFail();
                    }
                    showToast(throwable.getMessage());
                });
    }

    /**
     * The item is looked up by adapter position, and the view id picks the action. Only ids
     * registered through addOnClickListener in the bind methods reach this listener.
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener(){
        return (adapter, view, position) -> {
            OrderRefundVO item = mOrderItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ly_order_item:
                    // The row body opens the refund detail page, formatted with the after-sales
                    // number.
                    start(new YJGWebFragment.Builder()
                                    .setUrl(String.format(Constant.web.URL_REFUND_DETAIL, item.getAftersales_bn()))
                                    .build());
                    break;
                case R.id.tv_shop_name:
                    // The shop name only navigates when is_shopping is 1: shop type "ser" opens
                    // the native store home, and any other type opens the web shop page with the
                    // shop id appended.
                    if (item.getIs_shopping() == 1) {
                        if("ser".equals(item.getShop_type())){
                            start(StoreHomeFragment.newInstance(item.getShop_id()));
                        } else {
                            start(new YJGWebFragment.Builder()
                                    .setUrl(Constant.web.URL_SHOP_HOME + item.getShop_id())
                                    .build());
                        }
                    }
                    break;
                case R.id.btn_apply_cancel://取消申请
                    showCancelPrompt(position, item);
                    break;
                case R.id.btn_contract_service://联系商家
                    doContractService(item.getPhone());
                    break;
                case R.id.btn_logistics_track://物流追踪
                    start(new YJGWebFragment.Builder()
                            .setUrl(String.format(Constant.web.URL_LOGISTICS, item.getTid()))
                            .build());
                    break;
                case R.id.btn_delivery: //发货
                    start(new YJGWebFragment.Builder()
                            .setUrl(String.format(Constant.web.URL_WRITE_LOGISTICS, item.getAftersales_bn()))
                            .build());
                    break;
            }
        };
    }

    /**
     * Asks for confirmation, then cancels the application on the server by its after-sales number.
     * On success it does not reload the list: it changes the status on the row object and rebinds
     * only that position. The bind methods decide the cancel button's visibility from
     * "applyed-status", so the new status changes that button on rebind.
     */
    private void showCancelPrompt(int position, OrderRefundVO item) {
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("确定要取消申请吗？");
        popup.withConfirmClick(view -> {
            showLoading();
            RetrofitClient.getInstance()
                    .getApiService().cancelApplyRefund(item.getAftersales_bn())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        hideLoading();
                        item.setApplyed_status("cancel-status");
                        // Uses the position captured when the button was tapped.
                        mOrderItemAdapter.refreshNotifyItemChanged(position);
                    }, throwable -> {
                        hideLoading();
                        showToast(throwable.getMessage());
                    });
        }, true);
        popup.showPopupWindow();
    }

    /**
     * An empty phone shows a toast and stops. A value starting with "[" is parsed as a JSON array
     * of numbers and shown in a contacts popup. If parsing throws, the stack trace is printed and
     * the raw string falls through to the single-number prompt below.
     */
    private void doContractService(String phone) {
        if(TextUtils.isEmpty(phone)){
            showToast("未发现商家联系方式");
            return;
        }
        if(phone.startsWith("[")) {
            try {
                List<String> list = JsonHelper.parseJson2List(phone, String.class);
                ContactsServicePopup popup = new ContactsServicePopup(getContext());
                popup.setTelList(list);
                popup.showPopupWindow();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for plain numbers and for array strings that failed to parse.
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打 " + phone);
        popup.setConfirmText("拨打");
        popup.withConfirmClick(view -> {
            // Built at confirm time from the current root view; on denial it shows a snackbar with
            // a button that opens the app settings.
            SnackbarOnDeniedPermissionListener sbodpl = SnackbarOnDeniedPermissionListener.Builder
                    .with(getView(), "权限被拒绝，请授权后使用")
                    .withOpenSettingsButton(R.string.str_opening)
                    .build();
            // CompositePermissionListener passes the result to both listeners, so a grant places
            // the call and a denial shows the snackbar.
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, sbodpl))
                    .check();
        }, true);
        popup.showPopupWindow();
    }

    /**
     * Binds each promise entry's logo image and text into a promise item view.
     */
    class PromiseItemAdapter extends BaseQuickAdapter<PromiseVO, BaseViewHolderExt>{
        public PromiseItemAdapter(@Nullable List<PromiseVO> data) {
            super(R.layout.fragment_consume_order_promise_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromiseVO item) {
            helper.loadImage(R.id.iv_promise_logo, getContext(), item.getLogo())
                    .setText(R.id.tv_promise_desc, item.getContent());
        }
    }

    /**
     * Binds one product picture per item; bindNormalOrder passes at most three.
     */
    class GoodsImgItemAdapter extends BaseQuickAdapter<OrderRefundVO.PicBean, BaseViewHolderExt>{

        public GoodsImgItemAdapter(@Nullable List<OrderRefundVO.PicBean> data) {
            super(R.layout.fragment_order_list_img_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderRefundVO.PicBean item) {
            helper.loadImage(R.id.iv_picture, getContext(), item.getPic_path());
        }
    }

    /**
     * Multi-type adapter: each OrderRefundVO supplies its item type, which picks the layout
     * registered in the constructor and the bind method used in convert.
     */
    public class OrderItemAdapter extends BaseMultiItemQuickAdapter<OrderRefundVO, BaseViewHolderExt> {

        public static final int ITEM_NORMAL = 0;
        public static final int ITEM_CONSUME = 1;

        public OrderItemAdapter(List<OrderRefundVO> data) {
            super(data);
            addItemType(ITEM_NORMAL, R.layout.fragment_order_list_item); //普通
            addItemType(ITEM_CONSUME, R.layout.fragment_consume_order_list_item);//消费卡订单
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderRefundVO item) {
            // A view type other than the two registered here is not bound by this switch.
            switch (helper.getItemViewType()) {
                case ITEM_NORMAL:
                    bindNormalOrder(helper, item);
                    break;
                case ITEM_CONSUME:
                    bindConsumeOrder(helper, item);
                    break;
            }
        }

        /**
         * Expects at least one picture, because pic.get(0) supplies the title and spec text.
         * Example: with 5 pictures, 3 thumbnails are shown and the count text reports 5.
         */
        private void bindNormalOrder(BaseViewHolderExt helper, OrderRefundVO item) {
            List<OrderRefundVO.PicBean> pic = item.getPic();
            OrderRefundVO.PicBean first_pic = pic.get(0);
            List<OrderRefundVO.PicBean> sublist = pic.subList(0, Math.min(3, pic.size()));//最多只显示三张商品图片
            boolean isPickup = "pickup".equals(item.getShipping_type());//自提
            RecyclerView rv_goods_list = helper.getView(R.id.rv_goods_list);
            // Rows are recycled, so the divider is added only when none exists; without this check
            // every rebind would stack another divider.
            if(rv_goods_list.getItemDecorationCount() == 0) {
                rv_goods_list.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.transparent)
                        .sizeResId(R.dimen.dp_10)
                        .showLastDivider()
                        .build());
            }
            // A new image adapter is set on every bind, so a recycled row never keeps the previous
            // item's pictures.
            rv_goods_list.setAdapter(new GoodsImgItemAdapter(sublist));
            // The shop name gets a trailing space after its label drawables. The contact button is
            // always passed true, while the cancel, logistics and delivery buttons are each tied
            // to one applyed_status value: "applyed-status", "wait-receive-status" and
            // "please-status".
            helper.setTextDrawable(R.id.tv_shop_name, item.getShopShippingLabel(), 1)
                    .setTextDrawable(R.id.tv_shop_name, item.getShopLabelImageRes(), 3)
                    .setGone(R.id.tv_label_pickup, isPickup)
                    .setText(R.id.tv_shop_name, String.format("%s ", item.getShop_name()))

                    .setText(R.id.tv_order_state, item.getOrderRefundStateDesc())

                    .setText(R.id.tv_order_desc, first_pic.getTitle())

                    .setText(R.id.tv_standards_desc, first_pic.getSpec_nature_info())
                    .setText(R.id.tv_count, String.format("共%d件商品", item.getPic().size()))

                    .setText(R.id.tv_order_no, String.format("订单号：%s", item.getTid()))
                    .setText(R.id.tv_amount, getRefundAmount(item))

                    .setGone(R.id.ly_description, item.getPic().size() == 1)

                    .setGone(R.id.btn_contract_service, true)
                    .setGone(R.id.btn_apply_cancel, "applyed-status".equals(item.getApplyed_status()))
                    .setGone(R.id.btn_logistics_track, "wait-receive-status".equals(item.getApplyed_status()))
                    .setGone(R.id.btn_delivery, "please-status".equals(item.getApplyed_status()))

                    .addOnClickListener(R.id.ly_order_item,
                            R.id.tv_shop_name,
                            R.id.btn_contract_service,
                            R.id.btn_apply_cancel,
                            R.id.btn_logistics_track,
                            R.id.btn_delivery)
            ;
        }

        /**
         * The card layout shows a single picture with an "x" count instead of a thumbnail list. It
         * only toggles the contact and cancel buttons and registers click ids for those two and
         * the shop name and row body.
         */
        private void bindConsumeOrder(BaseViewHolderExt helper, OrderRefundVO item) {
            OrderRefundVO.PicBean first_pic = item.getPic().get(0);

            helper.loadImageWithPlaceHolder(R.id.iv_goods_picture, getContext(), first_pic.getPic_path())

                    .setTextDrawable(R.id.tv_shop_name, item.getShopShippingLabel(), 1)
                    .setTextDrawable(R.id.tv_shop_name, item.getShopLabelImageRes(), 3)
                    .setText(R.id.tv_shop_name, String.format("%s ", item.getShop_name()))

                    .setText(R.id.tv_order_state, item.getOrderRefundStateDesc())
                    .setText(R.id.tv_order_desc, first_pic.getTitle())
                    .setText(R.id.tv_count, String.format("x%d", item.getPic().size()))

                    .setText(R.id.tv_order_no, String.format("订单号：%s", item.getTid()))
                    .setText(R.id.tv_amount, getRefundAmount(item))

                    .setGone(R.id.btn_contract_service, true)
                    .setGone(R.id.btn_apply_cancel, "applyed-status".equals(item.getApplyed_status()))

                    .addOnClickListener(R.id.ly_order_item,
                            R.id.tv_shop_name,
                            R.id.btn_contract_service,
                            R.id.btn_apply_cancel);

            RecyclerView rv_promise_list = helper.getView(R.id.rv_promise_list);
            // Promise tags run left to right and wrap onto new lines. The layout manager and an
            // empty adapter are set again on every bind.
            rv_promise_list.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
            rv_promise_list.setAdapter(new PromiseItemAdapter(null));
        }

        /**
         * Formats apply_amount with PriceUtils and puts a fixed label in front. Only the amount
         * span is colored with color_ff101b; the label keeps the view's default color.
         */
        private CharSequence getRefundAmount(OrderRefundVO item){
            CharSequence amount = PriceUtils.formatPrice(item.getApply_amount());
            return new SpannableStringBuilder()
                    .append("退款金额：")
                    .append(SpanBuilder.Builder(amount.toString())
                            .drawTextColor(getResources().getColor(R.color.color_ff101b))
                            .build());
        }
    }
}

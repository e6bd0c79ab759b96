/*
 * Shows one paged tab of sales orders; the argument bundle picks the order type and the tab index,
 * and these choose the request parameters, the empty view and which row actions respond.
 * onLazyInitView wires the list, then getListData builds a query map from the type, tab, search
 * key and filter. setData stores each page in the adapter and advances mPageNum, and the adapter's
 * load-more callback feeds that back into getListData. In the pickup type, row checkboxes and a
 * select-all toggle share isAllSelect and the rows' selected flags, and setBottomNoticeState turns
 * the current selection into an enabled batch-notify button. Rows also open detail screens in the
 * parent fragment, send a delivery notice, or fetch the receiver's phone and offer to call it
 * after a CALL_PHONE permission check.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.group.bean.FilterParamBean;
import com.obvario.ecstore.order.service.fragment.ServiceOrderDetailFragment;
import com.obvario.ecstore.platform.usercenter.adapters.GroupOrderItemAdapter;
import com.obvario.ecstore.platform.usercenter.bean.GroupOrderBean;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 销售订单单个NUM标签页
 */

public class OrderChildFragment extends BaseFragment {


    /**
     * Bundle keys read in onLazyInitView; a missing key reads as 0, which matches no order type
     * constant and selects the first tab.
     */
    public static final String ZITI_TYPE = "type";
    public static final String ZITI_POS = "pos";

    //订单类型分为自提和团购
    public static final int TYPE_ZITI = 1;
    //团购
    public static final int TYPE_GROUP_SALE_ORDER = 2;
    // 销量管理
    public static final int TYPE_COMMISSION_MANAGER = 3;
    @BindView(R.id.rc_order_list)
    RecyclerView mRcOrderList;
    @BindView(R.id.tv_notice_all)
    TextView mTvNoticeAll;
    @BindView(R.id.fl_notice_all_holder)
    LinearLayout mFlNoticeAllHolder;
    @BindView(R.id.image_select_all)
    ImageView mTvSelectAll;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in onLazyInitView, and the other methods read it, so they rely on that method having
     * run first.
     */
    private GroupOrderItemAdapter mOrderItemAdapter;
    private int mOrderType;
    private int mOrderPos;
    /**
     * Mirrors the select-all icon; while it is true, setData also marks newly loaded rows as
     * selected, so a select-all carries over to later pages.
     */
    boolean isAllSelect = false;
    private String searchKey;
    /**
     * Set by reLoadData and read only for the group-sale type, each time getListData builds a
     * request.
     */
    private FilterParamBean filterParams;
    /**
     * Stays false until the first request, so a reLoadData call before then only stores the filter
     * and the lazy first load picks it up. mPageNum below is the next page to request: 1 replaces
     * the list, higher values append.
     */
    private boolean mLoadData = false;

    //分页请求
    private int mPageNum = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center_ziti_child;
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with a bundle.
        mOrderType = getArguments().getInt(ZITI_TYPE);
        mOrderPos = getArguments().getInt(ZITI_POS);
        //非自提隐藏底部布局
        if (mOrderType != TYPE_ZITI) {
            // Only the pickup type's tab 0 keeps the batch-notify bar; there the button starts
            // disabled until setBottomNoticeState sees a selection.
            mFlNoticeAllHolder.setVisibility(View.GONE);
        } else if (mOrderPos != 0) {//自提页面 底部
            mFlNoticeAllHolder.setVisibility(View.GONE);
        } else {//自提页面 全部标签
            mTvNoticeAll.setEnabled(false);
            mFlNoticeAllHolder.setVisibility(View.VISIBLE);
        }

        //滑动加载支持
        mRefreshLayout.setEnableRefresh(false);
        // Pull-to-refresh and the layout's own load-more stay off; paging runs through the
        // adapter's load-more instead, which setData turns on only while more rows remain.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData();
            }
        });


        // The adapter starts with null data and is filled by setData.
        mOrderItemAdapter = new GroupOrderItemAdapter(mOrderType, mOrderPos, null);
        mOrderItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        mOrderItemAdapter.setEnableLoadMore(false);
        // Each load-more requests mPageNum, which setData has already advanced past the last page
        // shown.
        mOrderItemAdapter.setOnLoadMoreListener(() -> {
            getListData();
        });
        //多个子条目点击回调
        mOrderItemAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        // 全选
        mTvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If all rows are selected, clear every row (-2); otherwise select every row (-1).
                // Both branches then recompute the bottom bar from the adapter's selection.
                if (isAllSelect) {
                    mTvSelectAll.setImageResource(R.mipmap.icon_ziti_unselected);
                    multipleChoose(-2);
                    isAllSelect = false;
                    //设置底部样式
                    setBottomNoticeState(mOrderItemAdapter.getSelectData());
                } else {
                    isAllSelect = true;
                    mTvSelectAll.setImageResource(R.mipmap.icon_ziti_selected);
                    multipleChoose(-1);
                    //设置底部样式
                    setBottomNoticeState(mOrderItemAdapter.getSelectData());
                }
            }
        });
        //添加分割线
        HorizontalDividerItemDecoration dec = new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_8)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build();
        mRcOrderList.addItemDecoration(dec);
        mRcOrderList.setAdapter(mOrderItemAdapter);
        // First request for page 1; it also sets mLoadData, so later filter changes reload the
        // list.
        getListData();
    }

    /**
     * 刷新 多选item 的CB
     *
     * @param i (-1代表全选，-2代表全不选)
     */
    public void multipleChoose(int i) {
        // -1 and -2 touch every loaded row. Any other value is a row index and must lie within the
        // adapter data, or get throws. For example, multipleChoose(3) flips only the fourth row's
        // flag.
        if (i == -1) {
            for (GroupOrderBean.DataBean bean :
                    mOrderItemAdapter.getData()) {
                bean.setSlect(true);
            }
        } else if (i == -2) {
            for (GroupOrderBean.DataBean bean :
                    mOrderItemAdapter.getData()) {
                bean.setSlect(false);
            }

        } else {
            GroupOrderBean.DataBean bean = mOrderItemAdapter.getData().get(i);
            if (bean.isSlect()) {
                bean.setSlect(false);
            } else {
                bean.setSlect(true);
            }
        }
        // Redraws every row, since a bulk change can alter any checkbox.
        mOrderItemAdapter.notifyDataSetChanged();
    }

    /**
     * 请求列表
     */
    @SuppressLint("CheckResult")
    private void getListData() {
        // Marked before the request, so reLoadData knows a first load has begun.
        mLoadData = true;
        if (mPageNum == 1) {
            // The spinner appears only for the first page; later pages rely on the adapter's
            // footer.
            showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", mPageNum);
        // Must stay equal to the 10 that setData uses to decide whether more pages exist.
        map.put("pageSize", 10);
        map.put("companyId", "2100001");
        switch (mOrderType) {
            case TYPE_ZITI:
                //搜索请求参数
                map.put("mixParam", searchKey);
                map.put("exReturn", "");
                map.put("flag", "1");
                //自提id
                map.put("selfStationId", CacheUtil.getObject(getContext(), "ziti_id"));
                // Tabs outside 0–2 add no orderStatus or groupType.
                switch (mOrderPos) {
                    //全部
                    case 0:
                        map.put("orderStatus", 2000);
                        map.put("groupType", 0);
                        break;
                    case 1:
                        map.put("orderStatus", 9000);
                        map.put("groupType", 0);
                        break;
                    case 2:
                        map.put("orderStatus", "");
                        map.put("groupType", 0);
                        break;
                }
                break;
            case TYPE_GROUP_SALE_ORDER:
                // For the group-sale type, the filter's order kind sets groupType. The tab switch
                // below fills in an empty groupType only when no filter set one; tab 2 always
                // sends its own.
                if (filterParams != null) {
                    // A filter start date D becomes a one-day window from D 00:00:00 to D
                    // 23:59:00.
                    if (!TextUtils.isEmpty(filterParams.getStartTime())) {
                        map.put("startTime", filterParams.getStartTime() + " 00:00:00");
                        map.put("endTime", filterParams.getStartTime() + " 23:59:00");
                    }
                    // Order kinds outside 0–3 add no groupType, leaving the tab defaults below in
                    // effect.
                    switch (filterParams.getOrderKind()) {
                        case 0:
                            map.put("groupType", "");
                            break;
                        case 1:
                            map.put("groupType", "0");
                            break;
                        case 2:
                            map.put("groupType", "1");
                            break;
                        case 3:
                            map.put("groupType", "2");
                            break;
                    }
                    // The name goes into mixParam and the order number into orderCode; empty
                    // values are skipped.
                    if (!TextUtils.isEmpty(filterParams.getOrderName())) {
                        map.put("mixParam", filterParams.getOrderName());
                    }
                    if (!TextUtils.isEmpty(filterParams.getOrderNum())) {
                        map.put("orderCode", filterParams.getOrderNum());
                    }
                }
                switch (mOrderPos) {
                    //全部
                    case 0:
                        map.put("orderStatus", "");
                        if (!map.containsKey("groupType")) map.put("groupType", "");
                        break;
                    case 1:
                        map.put("orderStatus", 2000);
                        if (!map.containsKey("groupType")) map.put("groupType", "");
                        break;
                    case 2:
                        map.put("orderStatus", 1050);
                        map.put("groupType", 2);
                        break;
                    case 3:
                        map.put("orderStatus", 1999);
                        if (!map.containsKey("groupType")) map.put("groupType", "");
                        break;
                    case 4:
                        map.put("orderStatus", 9000);
                        if (!map.containsKey("groupType")) map.put("groupType", "");
                        break;

                }
                break;
            case TYPE_COMMISSION_MANAGER:
                // The current date string is padded into the same one-day window format used by
                // the filter.
                String times = DateUtil.getCurrentTime("yyyy-MM-dd");
                map.put("startTime", times + " 00:00:00");
                map.put("endTime", times + " 23:59:00");
                switch (mOrderPos) {
                    //全部
                    case 0:
                        map.put("orderStatus", "");
                        map.put("groupType", "");
                        break;
                    case 1:
                        map.put("orderStatus", 2000);
                        map.put("groupType", "");
                        break;
                    case 2:
                        map.put("orderStatus", 1050);
                        map.put("groupType", 2);
                        break;
                    case 3:
                        map.put("orderStatus", 1999);
                        map.put("groupType", "");
                        break;
                    case 4:
                        map.put("orderStatus", 9000);
                        map.put("groupType", "");
                        break;

                }
                break;
        }
        // The subscription is disposed when the view is destroyed, so callbacks never touch views
        // after unbinding. On error the spinner is hidden and load-more is marked failed; the page
        // number stays put, so the next load retries the same page.
        RetrofitClient.getInstance().getNewApiService().getZiTiList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // The page rows and the server's total go to setData, which decides whether
                    // paging continues.
                    setData(bean.getData(), bean.getTotal());
                }, throwable -> {
                    hideLoading();
                    mOrderItemAdapter.loadMoreFail();
                });
    }

    /**
     * 设置数据到view中
     *
     * @param data
     * @param total
     */
    private void setData(List<GroupOrderBean.DataBean> data, int total) {
        //全选状态下新加载的条目也设为选中
        for (int i = 0; i < data.size(); i++) {
            // Rows loaded while select-all is on arrive already selected.
            GroupOrderBean.DataBean bean = data.get(i);
            if (isAllSelect) {
                bean.setSlect(true);
            }
            // Writes back the same object, so only the flag changes, not the list contents.
            data.set(i, bean);
        }
        if (mPageNum == 1) {
            // Page 1 replaces the adapter's list, whether it comes from the first load, a filter
            // or a search; later pages append.
            mOrderItemAdapter.setNewData(data);
        } else {
            mOrderItemAdapter.addData(data);
        }
        switch (mOrderType) {
            case TYPE_ZITI:
            case TYPE_GROUP_SALE_ORDER:
                // The pickup and group-sale types share the same empty view as the commission type
                // below.
                mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_GROUP_SALE_ORDER));
                break;
            case TYPE_COMMISSION_MANAGER:
                // 销量管理 空view
                mOrderItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_GROUP_SALE_ORDER));
                break;
        }
        // Ends the footer's loading state before deciding whether another page exists.
        mOrderItemAdapter.loadMoreComplete();
        // With a total of 25: after page 1, 10 < 25 turns load-more on; after page 2, 20 < 25
        // keeps it on; after page 3, 30 >= 25 turns it off. A total of 0 turns it off at once.
        if (mPageNum * 10 >= total) {
            mOrderItemAdapter.setEnableLoadMore(false);
        } else {
            mOrderItemAdapter.setEnableLoadMore(true);
        }
        // Advanced only on success, so the next request fetches the following page.
        mPageNum++;
    }

    /**
     * item 中包含的控件的点击事件
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        // position indexes the adapter data, and each branch reads the row at that position.
        return (adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.card_root:
                    switch (mOrderType) {
                        case TYPE_ZITI://自提订单详情
                            // Opening a detail casts the parent to SupportFragment and starts the
                            // screen there, so this fragment must be hosted in one.
                            GroupOrderBean.DataBean bean = mOrderItemAdapter.getData().get(position);
                            ((SupportFragment) getParentFragment()).start(ZiTiOrderDetailFragment.getInstance(bean.getOrderCode()));
                            break;
                        default:
                            GroupOrderBean.DataBean orderBean = mOrderItemAdapter.getData().get(position);
                            GroupOrderBean.DataBean dataBean = orderBean;
                            // Other types route by the row's own groupType; values outside 0–2
                            // open nothing.
                            switch (dataBean.getGroupType()) {
                                case 0: //自提
                                    ((SupportFragment) getParentFragment()).start(ZiTiOrderDetailFragment.getInstance(dataBean.getOrderCode()));
                                    break;
                                case 1: //挂卖
                                    ((SupportFragment) getParentFragment()).start(NormalOrderDetailFragment.getInstance(dataBean.getOrderCode()));
                                    break;
                                case 2: //异常
                                    ((SupportFragment) getParentFragment()).start(ServiceOrderDetailFragment.newInstance(dataBean.getOrderCode()));
                                    break;
                            }

                            break;
                    }
                    break;
                case R.id.iv_select:
                    // The checkbox, SMS and contact buttons act only in the pickup type.
                    if (mOrderType != TYPE_ZITI) {
                        break;
                    }
                    //点击现有item 的多选框，去掉全选框
                    mTvSelectAll.setImageResource(R.mipmap.icon_ziti_unselected);
                    // Cleared first; setBottomNoticeState sets it again if the toggle leaves every
                    // row selected. For example, with 3 rows and 2 selected, tapping the third
                    // gives 3 >= 3, so select-all is restored.
                    isAllSelect = false;
                    multipleChoose(position);
                    //设置底部样式
                    setBottomNoticeState(mOrderItemAdapter.getSelectData());
                    break;
                case R.id.ziti_sms_notification:
                    if (mOrderType != TYPE_ZITI) {
                        break;
                    }
                    // A single-row notice reuses the batch call with a one-element list.
                    GroupOrderBean.DataBean noticeBean = mOrderItemAdapter.getData().get(position);
                    ArrayList<GroupOrderBean.DataBean> singleList = new ArrayList<>();
                    singleList.add(noticeBean);
                    noticeDelivery(singleList);
                    break;
                case R.id.ziti_contact_user:
                    if (mOrderType != TYPE_ZITI) {
                        break;
                    }
                    GroupOrderBean.DataBean contactBean = mOrderItemAdapter.getData().get(position);
                    // Fetches the order detail to get the receiver's phone before offering a call.
                    getOrderData(contactBean.getOrderCode());
                    break;
            }
        };
    }


    /**
     * 设置底部状态
     *
     * @param selectData 选中的订单
     */
    private void setBottomNoticeState(ArrayList<GroupOrderBean.DataBean> selectData) {
        // An empty selection disables the button and clears select-all.
        if (selectData.size() == 0) {
            mTvNoticeAll.setEnabled(false);
            isAllSelect = false;
            mTvSelectAll.setImageResource(R.mipmap.icon_ziti_unselected);
            mTvNoticeAll.setBackgroundResource(R.drawable.ziti_bg_notice_all_none_select);
        } else {
            // The select-all icon turns on once the selection count reaches the loaded row count.
            // With fewer rows selected the icon is left as the caller set it.
            if (selectData.size() >= mOrderItemAdapter.getData().size()) {
                isAllSelect = true;
                mTvSelectAll.setImageResource(R.mipmap.icon_ziti_selected);
            }
            mTvNoticeAll.setBackgroundResource(R.drawable.ziti_bg_notice_all_select);
            mTvNoticeAll.setEnabled(true);
            // The listener is replaced on every call and captures this selectData list, so the
            // button sends the selection from the latest update.
            mTvNoticeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDelivery(selectData);
                }
            });
        }
    }

    /**
     * 通知配送
     *
     * @param list
     */
    @SuppressLint("CheckResult")
    private void noticeDelivery(ArrayList<GroupOrderBean.DataBean> list) {
        // The request carries only companyId and the order codes, taken in the list's order.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        ArrayList orderCodes = new ArrayList();
        for (GroupOrderBean.DataBean bean :
                list) {
            orderCodes.add(bean.getOrderCode());
        }
        map.put("orderCodes", orderCodes);
        RetrofitClient.getInstance().getNewApiService().noticeDelivery(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // Only a successful response shows the toast; an unsuccessful one shows
                    // nothing, and an error only calls hideLoading.
                    if (code.isSuccessful()) {
                        ToastUtil.alert(getContext(), "批量发送成功");
                    }
                }, throwable -> {
                    hideLoading();
                });
    }

    /**
     * 主Fragment筛选，调用此方法刷新数据
     */
    public void reLoadData(FilterParamBean filterParams) {
        // The filter is stored even when no reload happens.
        this.filterParams = filterParams;
        // Before the first load, the lazy initial request picks up the stored filter instead.
        if (mLoadData) {
            mPageNum = 1;
            getListData();
        }
    }

    /**
     * 刷新搜索数据
     */
    public void setSearchParams(String searchId) {
        this.searchKey = searchId;
        // Unlike reLoadData, this reloads at once without checking mLoadData, restarting from page
        // 1.
        mPageNum = 1;
        getListData();
    }

    /**
     * 获取订单详情
     * 联系客户
     *
     * @param code 订单号
     */
    @SuppressLint("CheckResult")
    private void getOrderData(String code) {
        // The spinner covers the detail request, and both callbacks hide it.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "fprsckh");
        params.put("orderCode", code);
        params.put("platformId", 3);
        params.put("companyId", 2100001);
        RetrofitClient.getInstance().getNewApiService().getOrderDetails(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // The detail payload is read as OrderListBean.Data. A different payload type
                    // throws ClassCastException inside the subscriber.
                    if (TextUtils.isEmpty(result.getData().getGoodReceiverMobile())) {
                        ToastUtil.alertCenter(getContext(), "提货人手机号为空");
                    } else {
                        // doContractService repeats the empty check, so it guards any caller that
                        // passes an empty number.
                        doContractService(result.getData().getGoodReceiverMobile());
                    }
                }, throwable -> hideLoading());
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    private void doContractService(final String tel) {
        if (TextUtils.isEmpty(tel)) {
            showToast("未发现提货人联系方式");
            return;
        }
        // The popup asks for confirmation, and the permission check runs only after the user
        // confirms.
        PromptPopup mPhonePopup = new PromptPopup(getContext());
        mPhonePopup.setContent("是否拨打 " + tel);
        mPhonePopup.setConfirmText("拨打");
        mPhonePopup.withConfirmClick(view -> {
            // On denial, a snackbar on this fragment's view offers to open the app settings.
            SnackbarOnDeniedPermissionListener snackbarPermissionListener =
                    SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                            .withOpenSettingsButton(R.string.str_opening)
                            .build();
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            //权限允许，做相关逻辑
                            AppUtil.makeSafePhoneCall(getContext(), tel);
                        }
                    }, snackbarPermissionListener))
                    .check();
        }, true);
        mPhonePopup.showPopupWindow();
    }
}

/*
 * Shows the user's shopping cart as a sectioned list, splitting shops into those that serve the
 * current address and those that don't. loadInfo runs a ShopcartTask and keeps the raw result in
 * mNoProcessingInfos. onLoadFinish then calls adjustShopcart, which rebuilds mInfos in this order:
 * in-range shops (TYPE_NORMAL), a TYPE_EMPTY placeholder when there are none, and a TYPE_EXPAND
 * header followed by out-of-range shops (TYPE_OUTSIDE). ShopcartAdapter reads mInfos, mInsideCount
 * and mExpand to decide which sections exist, keeping outside shops collapsed until the expand
 * header is tapped. Location callbacks, EventBus events and item deletion all feed back into
 * loadInfo or adjustShopcart.
 */
package com.obvario.ecstore.shopcart.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.api.ShopcartTask;
import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.widget.ShopcartEmptyView;
import com.obvario.ecstore.shopcart.widget.ShopcartGoodsListItem;
import com.obvario.ecstore.shopcart.widget.ShopcartHeader;
import com.obvario.ecstore.shopcart.widget.ShopcartOutsideHeader;
import com.obvario.ecstore.shopcart.widget.ShopcartSectionFooter;
import com.obvario.ecstore.shopcart.widget.ShopcartSectionHeader;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as a LocationManager handler and as an EventBus subscriber in initialize, and
 * removes both in onDestroy.
 */
public class ShopcartFragment extends ListViewFragment implements View.OnClickListener, LocationManager.LocationHandler {

    /**
     * Callback to the host; it is only invoked when the header's tip container is clicked.
     */
    public interface ShopcartFragmentHandler{
        void shouldShowNormalShopcart();
    }

    /**
     * Null until the host sets it, so onClick checks it before calling.
     */
    private ShopcartFragmentHandler mShopcartFragmentHandler;

    public void setShopcartFragmentHandler(ShopcartFragmentHandler shopcartFragmentHandler) {
        this.mShopcartFragmentHandler = shopcartFragmentHandler;
    }

    /**
     * Created lazily by reloadData the first time there is data, so several paths check it for
     * null before notifying it.
     */
    private ShopcartAdapter mAdapter;
    private ShopcartHeader mHeader;
    /**
     * The entries the adapter renders, one section per entry, in the order built by adjustShopcart
     * or by the location-error path.
     */
    private ArrayList<ShopcartInfo> mInfos = new ArrayList<>();
    /**
     * Raw shop list from the last successful load, before the inside/outside split; deleteGoods
     * also removes emptied shops from it.
     */
    private ArrayList<ShopcartInfo> mNoProcessingInfos;
    /**
     * The latest load; a new loadInfo cancels it if it is still executing, so only the newest
     * response updates the list.
     */
    private ShopcartTask mShopcartTask;
    /**
     * The delete confirmation currently on screen; onStop dismisses it.
     */
    private AlertController mAlertController;
    /**
     * Section and row of the item whose delete button was pressed, recorded before the alert is
     * shown and read by deleteGoods after confirmation.
     */
    private int mSection;
    private int mIndex;
    private int mExpandHeaderSection;
    /**
     * Number of in-range shops at the front of mInfos; the adapter uses it to collapse the outside
     * shops and to place dividers.
     */
    private int mInsideCount;
    private boolean mLocating;
    /**
     * Whether the outside shops are shown; onHeaderClick toggles it and numberOfSection reads it.
     */
    private boolean mExpand;
    /**
     * A 5dp transparent list footer; the empty view subtracts its height so a lone placeholder
     * fills the rest of the list.
     */
    private View mFooter;

    @Override
    public void onSupportVisible() {
        // loadInfo cancels any earlier running task, so overlapping calls from this method and
        // onResume end up applying a single result.
        super.onSupportVisible();
        //页面显示时刷新购物车数据
        loadInfo(true);
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        setTitle(getString(R.string.str_markets_cart_bag));
        //设置原生ListView分隔条
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));
        getContainer().setBackgroundColor(getColor(R.color.color_f7f7f7));
        // The header must exist before locate() runs at the end of this method, because locate
        // writes the address into it.
        setTopView(R.layout.shopcart_header);
        mHeader = (ShopcartHeader) getTopView();
        mHeader.getTipContainer().setOnClickListener(this);
        mFooter = new View(mContext);
        mFooter.setBackgroundColor(Color.TRANSPARENT);
        mFooter.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxFromDip(5)));
        mListView.addFooterView(mFooter);
        // Registered before locate() so that an address change arriving later reaches
        // onLocationManagerAddressChange.
        LocationManager.getInstance().addLocationHandler(this);
        EventBus.getDefault().register(this);
        locate();
    }

    @Override
    public void onDestroy() {
        // Balances the registrations made in initialize.
        LocationManager.getInstance().removeHandler(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .titleBarMarginTop(getContainer())
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();

        // A non-null adapter means data has been shown at least once; the reload is skipped while
        // the failure page is up or a pull-to-refresh is already running.
        if(mAdapter !=null) {
            if (!isPageLoadFail() && !isRefreshing()) {
                loadInfo(true);
            }
        }
    }

    @Override
    public void onStop() {
        // Keeps the delete confirmation from outliving the visible page; the field itself is only
        // cleared by the alert's click listener.
        if (mAlertController != null) {
            mAlertController.dismiss();
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        // Only goods-count updates cause a reload; every other event type is ignored here.
        if (event.getType() == ShopcartEvent.TYPE_SHOPCART_UPDATE_GOODS_COUNT) {
            loadInfo(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent event){
        // Updates the status in place on the first shop with a matching id and redraws the list,
        // without a network reload.
        if(event.getType() == ShopEvent.TYPE_SHOP_STATUS_CHANGE){
            String shopId= event.getShopId();
            if(this.mInfos !=null && this.mInfos.size() >0){
                for (ShopcartInfo info: this.mInfos){
                    if(info.shopInfo != null && TextUtils.equals(shopId, info.shopInfo.id)){
                        info.shopInfo.status=event.getShopStatus();
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Login does a full reload with the page-loading state, while logout clears both lists
        // locally and redraws with no request.
        switch (event.getType()){
            case UserEvent.TYPE_LOGIN:
                onReloadPage();
                break;
            case UserEvent.TYPE_LOGOUT:
                if(mInfos!=null){
                    if (mNoProcessingInfos != null) {
                        mNoProcessingInfos.clear();
                    }
                    mInfos.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the header tip container is handled; its click asks the host to show the normal
        // cart.
        switch (id) {
            case R.id.tip_container:
                if(mShopcartFragmentHandler != null){
                    mShopcartFragmentHandler.shouldShowNormalShopcart();
                }
                break;
        }
    }

    /**
     * With a saved address, or when no location request is running, the address is shown at once;
     * otherwise "locating" is shown and the result arrives through onLocationManagerAddressChange.
     */
    private void locate() {
        if (ShareInfo.getInstance().hasAddress()) {
            onLocateFinish();
        } else if (LocationManager.getInstance().isLocating()) {
            mHeader.getAddressTextView().setText("定位中...");
            mLocating = true;
        } else {
            onLocateFinish();
        }
    }


    private void onLocateFinish() {
        ShareInfo shareInfo = ShareInfo.getInstance();
        // A location error of 0 is treated as success. If mInfos already holds entries, they are
        // re-split against the new coordinates without a request; otherwise the page reloads.
        if (shareInfo.getLocationError() == 0) {
            mHeader.getAddressTextView().setText(shareInfo.getAddress());
            if (mInfos.size() > 0) {
                adjustShopcart();
            } else {
                onReloadPage();
            }
            mRefreshLayout.setEnabled(true);
        } else {
            // On a location error the list is replaced by a single TYPE_EMPTY entry, which the
            // adapter renders with the re-select address text, and pull-to-refresh is disabled
            // until a location succeeds.
            mInsideCount = 0;
            mInfos.clear();
            mHeader.getAddressTextView().setText("定位失败，请重新选择地址");
            mInfos.add(new ShopcartInfo(ShopcartInfo.TYPE_EMPTY));
            reloadData();
            mRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onLocationManagerFinish() {

    }

    @Override
    public void onLocationManagerAddressChange() {
        mLocating = false;
        onLocateFinish();
    }

    @Override
    public void onLocationManagerStart() {
        // Acts only when LocationManager reports that an address-change callback will follow; the
        // list is emptied so shops for the old address vanish (numberOfSection becomes 0) while
        // the adapter is kept.
        if (LocationManager.getInstance().shouldCallAddressChange()) {
            mHeader.getAddressTextView().setText("定位中...");
            mLocating = true;
            if (mAdapter != null) {
                mInsideCount = 0;
                mInfos.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to EasyPermissions, with LocationManager receiving the
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocationManager.getInstance());
    }

    @Override
    protected void onReloadPage() {
        // Resets the inside count so no stale section split from the previous data survives while
        // the page shows its loading state.
        mInsideCount = 0;
        setPageLoading(true);
        loadInfo(true);
    }

    @Override
    public boolean hasRefresh() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false so no loading dialog appears; the spinner is stopped in the
        // task's onComplete(HttpJsonAsyncTask).
        loadInfo(false);
    }

    /**
     * loading controls only the modal dialog; every call replaces mShopcartTask, and a success
     * hands the raw list to onLoadFinish for splitting.
     */
    private void loadInfo(boolean loading) {
        if(loading){
            DialogUtil.showLoadingDialog(getContext());
        }
        if (mShopcartTask != null && mShopcartTask.isExecuting()) {
            mShopcartTask.cancel();
        }
        mShopcartTask = new ShopcartTask() {
            @Override
            public void onComplete(ArrayList<ShopcartInfo> infos) {
                DialogUtil.dismissLoadingDialog();
                setPageLoading(false);
                mNoProcessingInfos = infos;
                onLoadFinish();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                DialogUtil.dismissLoadingDialog();
                // Outside a pull-to-refresh, the failure page appears when there is nothing shown
                // yet or the server returned an API error. For example, a network failure with
                // shops already listed keeps the list and only clears the loading state. During a
                // refresh, only an API error switches to the failure page.
                if (!isRefreshing()) {
                    if (mInfos.size() == 0 || mApiError) {
                        setPageLoadFail(true);
                    } else {
                        setPageLoading(false);
                    }
                } else {
                    if (mApiError) {
                        setPageLoadFail(true);
                    }
                }
                // When the failure page is shown, both lists are cleared so no stale cart remains
                // behind it, and the text shows the server message for an API error or a generic
                // retry prompt otherwise.
                if (isPageLoadFail()) {
                    if (mAdapter != null) {

                        if (mNoProcessingInfos != null) {
                            mNoProcessingInfos.clear();
                        }
                        if (mInfos != null) {
                            mInfos.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    View view = getPageLoadFailView();
                    TextView title = (TextView) view.findViewById(R.id.title);
                    if (title != null) {
                        title.setText(mApiError ? getMessage() : "加载失败");
                    }
                    TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
                    if (subtitle != null) {
                        subtitle.setText(mApiError ? "" : "轻触屏幕重新加载");
                    }
                }
            }

            @Override
            public void onComplete(HttpJsonAsyncTask task) {
                super.onComplete(task);
                // Stops the pull-to-refresh spinner started by onRefresh.
                if (isRefreshing()) {
                    stopRefresh();
                }
            }
        };
        mShopcartTask.start();
    }


    /**
     * Splits the raw list by whether each shop covers the current coordinates. For example, raw [A
     * in, B out, C out] becomes [A NORMAL, EXPAND, B OUTSIDE, C OUTSIDE] with mInsideCount 1, and
     * raw [B out] becomes [EMPTY, EXPAND, B] with mInsideCount 0. The type is set on the raw
     * objects themselves, so mNoProcessingInfos and mInfos share the same entries.
     */
    private void adjustShopcart() {
        mInfos.clear();
        if (mNoProcessingInfos != null && mNoProcessingInfos.size() > 0) {
            ArrayList<ShopcartInfo> inside = new ArrayList<>();
            ArrayList<ShopcartInfo> outside = new ArrayList<>();
            LatLng latLng = ShareInfo.getInstance().getLatLng();
            for (ShopcartInfo info : mNoProcessingInfos) {
                if (info.shopInfo.isInside(latLng)) {
                    inside.add(info);
                    info.type = ShopcartInfo.TYPE_NORMAL;
                } else {
                    outside.add(info);
                    info.type = ShopcartInfo.TYPE_OUTSIDE;
                }
            }
            mInsideCount = inside.size();
            mInfos.addAll(inside);
            if (inside.size() == 0) {
                mInfos.add(new ShopcartInfo(ShopcartInfo.TYPE_EMPTY));
            }
            if (outside.size() > 0) {
                mInfos.add(new ShopcartInfo(ShopcartInfo.TYPE_EXPAND));
                mInfos.addAll(outside);
            }
        } else {
            mInsideCount = 0;
            mInfos.add(new ShopcartInfo(ShopcartInfo.TYPE_EMPTY));
        }
        reloadData();
    }

    /**
     * The load event is posted before the list is rebuilt.
     */
    private void onLoadFinish() {
        EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_LOAD,null));
        adjustShopcart();
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls only redraw.
     */
    private void reloadData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new ShopcartAdapter(mContext);
            mListView.setAdapter(mAdapter);
        }
    }

    private void deleteGoods() {
        // Reads mInfos at the recorded section and row when the delete is confirmed; the request
        // sets this sku's count to zero.
        final ShopcartInfo info = mInfos.get(mSection);
        final ShopcartGoodsInfo goodsInfo = info.goodsInfos.get(mIndex);
        ShopcartUpdateTask shopcartUpdateTask = new ShopcartUpdateTask(mContext) {
            @Override
            public void onComplete(ShopcartUpdateTask updateTask) {
                // On completion, mInfos may have been rebuilt since the tap, so the shop is looked
                // up again by id and the goods by goodsId rather than by position.
                boolean shouldAlertItemEmpty = false;
                ShopcartInfo current = null;
                for (ShopcartInfo shopcartInfo: mInfos){
                    if(shopcartInfo.shopInfo!=null && shopcartInfo.shopInfo.id.equals(info.shopInfo.id)){
                        current =shopcartInfo;
                        break;
                    }
                }
                if(current != null){
                    for (int i = 0; i < current.goodsInfos.size(); i++) {
                        ShopcartGoodsInfo shopcartGoodsInfo = current.goodsInfos.get(i);
                        if (shopcartGoodsInfo.goodsId.equals(goodsInfo.goodsId)) {
                            current.goodsInfos.remove(shopcartGoodsInfo);
                            break;
                        }
                    }
                    if (current.goodsInfos.size() == 0) {
                        // The found shop is removed rather than the stored mSection, so a
                        // rebuilt list does not shift which section goes.
                        mInfos.remove(current);
                        mNoProcessingInfos.remove(current);
                        // Only removing an in-range shop lowers mInsideCount; when it reaches zero
                        // a placeholder is inserted below. For example, [A with one item, EXPAND,
                        // B] becomes [EMPTY, EXPAND, B].
                        if (current.type == ShopcartInfo.TYPE_NORMAL) {
                            mInsideCount--;
                            if (mInsideCount == 0) {
                                shouldAlertItemEmpty = true;
                            }
                        }
                    }
                    // Drops the expand header once no outside shops remain, so a header with
                    // nothing under it is never shown.
                    boolean existOutside = false;
                    ShopcartInfo header = null;
                    for (ShopcartInfo shopcartInfo : mInfos) {
                        if (shopcartInfo.type == ShopcartInfo.TYPE_OUTSIDE) {
                            existOutside = true;
                        } else if (shopcartInfo.type == ShopcartInfo.TYPE_EXPAND) {
                            header = shopcartInfo;
                        }
                    }
                    if (!existOutside && header != null) {
                        mInfos.remove(header);
                    }
                    if (mInfos.size() == 0 || shouldAlertItemEmpty) {
                        mInfos.add(0, new ShopcartInfo(ShopcartInfo.TYPE_EMPTY));
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // The local edit gives immediate feedback; the following loadInfo replaces it with
                // server data.
                EventBus.getDefault().post(new ShopcartEvent(ShopcartFragment.this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, info.shopInfo.id));
                loadInfo(true);
            }
        };
        shopcartUpdateTask.setSkuId(goodsInfo.skuId);
        shopcartUpdateTask.setGoodsCount(0);
        shopcartUpdateTask.setGoodsId(goodsInfo.goodsId);
        shopcartUpdateTask.setShopId(info.shopInfo.id);
        shopcartUpdateTask.setGoodsPosition(3);
        shopcartUpdateTask.setShouldAlertErrorMsg(true);
        shopcartUpdateTask.start();
    }

    /**
     * Renders mInfos as sections. Every section has a header, only TYPE_NORMAL shops have a
     * footer, and goods rows come from each entry's goodsInfos.
     */
    private class ShopcartAdapter extends AbsListViewAdapter {

        public ShopcartAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewForIndexPath(int index, int section, View convertView, ViewGroup parent) {
            View contentView;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_goods_list_item, parent, false);
                ShopcartGoodsListItem item = (ShopcartGoodsListItem) convertView;
                item.setShopcartGoodsListItemHandler(new ShopcartGoodsListItem.ShopcartGoodsListItemHandler() {
                    @Override
                    public void onDelete(ShopcartGoodsListItem shopcartGoodsListItem) {
                        mSection = shopcartGoodsListItem.getSection();
                        mIndex = shopcartGoodsListItem.getIndex();
                        final AlertController alertController = AlertController.buildAlert(mContext, "确定删除商品？", "取消", "删除");
                        alertController.setDestructivePosition(1);
                        alertController.setOnItemClickListener(new AlertController.OnItemClickListener() {
                            @Override
                            public void onItemClick(AlertController dialog, int position) {
                                // Position 1 is the button marked destructive above; any button
                                // clears the stored alert reference.
                                if (position == 1) {
                                    deleteGoods();
                                }
                                mAlertController = null;
                            }
                        });
                        alertController.show();
                        mAlertController = alertController;
                    }
                });
            }
            contentView = convertView;
            ShopcartInfo shopcartInfo = mInfos.get(section);
            ShopcartGoodsListItem shopcartGoodsListItem = (ShopcartGoodsListItem) contentView;
            //获得当前Fragment的父Fragment
            shopcartGoodsListItem.setFragment((SupportFragment) getParentFragment());
            shopcartGoodsListItem.setShopcartInfo(shopcartInfo);
            shopcartGoodsListItem.setGoodsInfo(shopcartInfo.goodsInfos.get(index));
            shopcartGoodsListItem.setSection(section);
            shopcartGoodsListItem.setIndex(index);
            // Marks the shop's final goods row so the item can draw itself as the end of its
            // section.
            shopcartGoodsListItem.setLast((index == shopcartInfo.goodsInfos.size() - 1));
            shopcartGoodsListItem.quickClose();
            return convertView;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            View contentView;
            ShopcartInfo shopcartInfo = mInfos.get(section);
            switch (shopcartInfo.type) {
                case ShopcartInfo.TYPE_EMPTY:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_empty_view, parent, false);
                    }
                    contentView = convertView;
                    ShopcartEmptyView shopcartEmptyView = (ShopcartEmptyView) contentView;
                    if (ShareInfo.getInstance().getLocationError() != 0) {
                        shopcartEmptyView.getTextView().setText("定位失败，请重新选择地址！");
                        shopcartEmptyView.getChangeTextView().setText("切换地址");
                    } else {
                                // With no location error, other sections after the empty entry mean
                                // shops exist but none is in range for the current address.
                                if (mInfos.size() <= 1) {
                                    shopcartEmptyView.getTextView().setText("您的购物车内还没有任何商品");
                                    shopcartEmptyView.getChangeTextView().setText("去逛逛");
                                } else {
                                    shopcartEmptyView.getTextView().setText("抱歉，您当前地址附近暂无可服务的门店！");
                                    shopcartEmptyView.getChangeTextView().setText("切换地址");
                                }
                    }
                    // Alone, the placeholder fills the list height minus the footer spacer; with
                    // other sections below it, it is fixed at 270dp so they stay visible.
                    int height = (mListView.getHeight() - mFooter.getHeight());
                    if (mInfos.size() > 1) {//存在其它UI
                        height = SizeUtil.pxFormDip(270, mContext);
                    }
                    ((AbsListView.LayoutParams) shopcartEmptyView.getLayoutParams()).height = height;
                    break;
                case ShopcartInfo.TYPE_EXPAND:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_outside_header, parent, false);
                    }
                    contentView = convertView;
                    ShopcartOutsideHeader shopcartOutsideHeader = (ShopcartOutsideHeader) contentView;
                    // Syncs the arrow state with mExpand on every bind, because onHeaderClick only
                    // toggles the flag and redraws.
                    shopcartOutsideHeader.setExpand(mExpand);
                    break;
                default:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_section_header, parent, false);
                    }
                    contentView = convertView;
                    ShopcartSectionHeader shopcartSectionHeader = (ShopcartSectionHeader) contentView;
                    shopcartSectionHeader.setShopcartInfo(shopcartInfo);
                    // With inside shops at sections 0 to mInsideCount-1 and the expand header at
                    // mInsideCount, this hides the divider on the section right after the header.
                    // For example, with mInsideCount 2 that is section 3.
                    shopcartSectionHeader.setShowDivider(section != mInsideCount + 1);
                    break;
            }
            return convertView;
        }

        @Override
        public View getSectionFooterForSection(int section, View convertView, ViewGroup parent) {
            View contentView;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_section_footer, parent, false);
                ((ShopcartSectionFooter) convertView).setShopcartSectionFooterHandler(new ShopcartSectionFooter.ShopcartSectionFooterHandler() {
                    @Override
                    public void onShopStatusChange() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void shouldRefreshShopcart() {
                        loadInfo(true);
                    }
                });
            }
            contentView = convertView;
            ShopcartSectionFooter shopcartSectionFooter = (ShopcartSectionFooter) contentView;
            //获得当前Fragment的父Fragment
            shopcartSectionFooter.setFragment((SupportFragment) getParentFragment());
            shopcartSectionFooter.setShopcartInfo(mInfos.get(section));

            return convertView;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public boolean shouldExistSectionFooterForSection(int section) {
            return mInfos.get(section).type == ShopcartInfo.TYPE_NORMAL;
        }

        @Override
        public int numberOfItemInSection(int section) {
            ShopcartInfo shopcartInfo = mInfos.get(section);
            // Placeholder entries such as TYPE_EMPTY and TYPE_EXPAND can have no goods list, so
            // they yield zero rows.
            return shopcartInfo.goodsInfos == null ? 0 : shopcartInfo.goodsInfos.size();
        }

        @Override
        public int numberOfSection() {
            if (mInfos == null || mInfos.size() <= 0) {
                return 0;
            } else if (mExpand) {
                return mInfos.size();
            } else {
                if (mInfos.get(0).type == ShopcartInfo.TYPE_EMPTY) {
                    return mInfos.size() > 1 ? 2 : mInfos.size();
                } else {
                    return mInfos.size() > mInsideCount ? mInsideCount + 1 : mInfos.size();
                }
            }
        }

        @Override
        public int numberOfItemViewTypes() {
            return 5;
        }

        @Override
        public int getItemViewTypeForIndexPath(int indexPath, int section, int type) {
            // Kind 0 maps to 3 and kind 2 maps to 4. Kind 1 is split by entry type so a recycled
            // view always has the layout its section expects.
            int itemType = 0;
            switch (type) {
                case 0:
                    itemType = 3;
                    break;
                case 1:
                    ShopcartInfo shopcartInfo = mInfos.get(section);
                    switch (shopcartInfo.type) {
                        case ShopcartInfo.TYPE_EMPTY:
                            itemType = 0;
                            break;
                        case ShopcartInfo.TYPE_EXPAND:
                            itemType = 1;
                            break;
                        default:
                            itemType = 2;
                            break;
                    }
                    break;
                case 2:
                    itemType = 4;
                    break;
            }
            return itemType;
        }

        @Override
        public void onHeaderClick(int position) {
            // The position is used as an index into mInfos. Only the expand header toggles
            // mExpand, and numberOfSection then shows or hides the outside shops.
            if (mInfos.get(position).type == ShopcartInfo.TYPE_EXPAND) {
                mExpand = !mExpand;
                notifyDataSetChanged();
            }
        }
    }
}

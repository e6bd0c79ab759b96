/*
 * Shows a shop's home page as a vertical list of CMS modules, with a floating cart button that
 * carries an item-count badge and a back-to-top button. On first lazy initialisation it registers
 * with EventBus, reads the shop id from its arguments, wires the RecyclerView, scroll listener and
 * adapter, then requests the page and the cart count. transformDataForProvider turns the page
 * response into typed list items. The same pass records in lastCmsTypeNum which paginated kind, if
 * any, ends the page, and the scroll listener passes that number to the adapter's load call when
 * the list reaches its bottom. The parent set through setParentFragment is handed to the adapter
 * and used to open the cart.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.ResultCode;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class GlobalShopHomeWidgetFragment extends BaseFragment {
    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;

    @BindView(R.id.iv_cart)
    ImageView iv_cart;

    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;

    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;

    @BindView(R.id.ic_cart)
    RelativeLayout ic_cart;


    CmsHomeAdapter mCmsHomeAdapter;
    String lastCmsType;//最后一个组件类型
    /**
     * Holds 20, 21, 23, 24, 27, 28 or 31 when the final module is one of the paginated kinds,
     * otherwise 0. An empty module list skips the reset, so the previous page's value stays in
     * place.
     */
    int lastCmsTypeNum;//最后一个组件对应的类型数字

    /**
     * Must be set through setParentFragment before onLazyInitView, because the adapter is built
     * with it, and before the cart icon is tapped, because onClick calls start on it.
     */
    private BaseFragment mParentFragment;

    /**
     * Returns this so the call can be chained directly on getInstance.
     */
    public GlobalShopHomeWidgetFragment setParentFragment(BaseFragment basefragment) {
        mParentFragment = basefragment;
        return this;
    }

    /**
     * Filled from the "data" argument in onLazyInitView and sent with every page request.
     */
    private String mShopId;
    /**
     * The shop id travels in the arguments bundle under the "data" key rather than through a
     * constructor, so Android restores it when it re-creates the fragment.
     */
    public static GlobalShopHomeWidgetFragment getInstance(String shopId) {

        GlobalShopHomeWidgetFragment mHomeWidgetFragment = new GlobalShopHomeWidgetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shopId);
        mHomeWidgetFragment.setArguments(bundle);
        return mHomeWidgetFragment;
    }

    /**
     * Receives the clicks that the view binding forwards from both icons. The cart screen opens
     * through the parent fragment, not through this one.
     */
    @OnClick({R.id.iv_cart, R.id.iv_return_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_top:
                rollBackTop();//回滚置顶
                break;
            case R.id.iv_cart:
                mParentFragment.start(CartFragment.newInstance(true));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.global_home_shop_widgets;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        mShopId = getArguments().getString("data");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mContainerRV.setLayoutManager(layoutManager);
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());
        mCmsHomeAdapter = new CmsHomeAdapter(mParentFragment);
        mContainerRV.setAdapter(mCmsHomeAdapter);
        getWidgetsInfo();
        // Only the icon is made visible here. Its container ic_cart is shown and hidden by the
        // scroll listener.
        iv_cart.setVisibility(View.VISIBLE);
        getCartCount();
    }

    /**
     * Requests the shop's release page and unwraps it with ResultCodeTransformFunction. On the
     * main thread it then replaces the adapter's data with the transformed items and ends the
     * built-in load-more. The subscription is bound to DESTROY_VIEW, so a response that arrives
     * after the view is gone is dropped. A failure dismisses the loading dialog and logs the
     * error.
     */
    private void getWidgetsInfo() {
        Observable<ResultCode<ReleasePageBean>> resultCodeObservable = RetrofitClient.getInstance()
                .getNewApiService().getHomeDetailsReleasePage("zh_CN","1","0","11", mShopId, "3");
        resultCodeObservable.map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(releasePageBean -> {
                    List<PlatformPageMultiItem> platformPageMultiItems = transformDataForProvider(releasePageBean);
                    // Set together with the data, so a page that yields no renderable modules
                    // shows YJGEmptyView instead of a blank list.
                    mCmsHomeAdapter.setEmptyView(new YJGEmptyView(getContext()));
                    mCmsHomeAdapter.setNewData(platformPageMultiItems);
                    // Further loading after this first page comes only from the scroll listener
                    // calling load(lastCmsTypeNum).
                    mCmsHomeAdapter.loadMoreEnd();
                }, e -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * 将数据进行转换，交给adapter处理
     */
    private List<PlatformPageMultiItem> transformDataForProvider(ReleasePageBean releasePageBean) {
        String pageBgColor = releasePageBean.getBgColor();
        List<PlatformPageMultiItem> platformPageMultiItems = new ArrayList<>();
        if (releasePageBean != null && releasePageBean.getModuleList().size() != 0) {
            // Reset so that the ending kind of a previous page cannot carry over into this one.
            lastCmsTypeNum = 0;
            lastCmsType = releasePageBean.getModuleList().get(releasePageBean.getModuleList().size() - 1).getTemplateCode();
            // A module counts as last when its id equals this id, not by its position in the loop.
            // An earlier module that shares the last module's id would therefore also be treated
            // as last.
            long lastCodeId = releasePageBean.getModuleList().get(releasePageBean.getModuleList().size() - 1).getId();//最后一组件的ID
            int type = 0;
            for (ReleasePageBean.ModuleListBean moduleListBean : releasePageBean.getModuleList()) {
                if (!StringUtil.isEmpty(pageBgColor)) moduleListBean.setPageBgColor(pageBgColor);
                String widgets_type = moduleListBean.getTemplateCode();
                Log.v("accv2", "widgets_type==" + widgets_type);
                if ("slider".equals(widgets_type)) {//滚播图
                    // A slider is kept only when it has a non-empty picture list whose first src
                    // passes this check. Any other slider is dropped from the list.
                    if (moduleListBean.getTemplateVariable().getPictureList() != null
                            && moduleListBean.getTemplateVariable().getPictureList().size() != 0
                            && !"".equals(moduleListBean.getTemplateVariable().getPictureList().get(0).getSrc())) {
                        type = 1;
                        platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                    }
                } else if ("channel".equals(widgets_type)) {//快捷入口
                    type = 2;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("bulletin".equals(widgets_type)) {//公告栏
                    type = 3;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("title".equals(widgets_type)) {//标题
                    type = 4;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("video".equals(widgets_type)) {//视频
                    type = 5;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("h5-multipic".equals(widgets_type)) {//轮播组件
                    type = 6;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("cube".equals(widgets_type)) {//类型由布局样式决定
                    int cube_type = moduleListBean.getTemplateVariable().getLayout();
                    Log.v("acc22", "type==" + cube_type);
                    // The cube type is offset from 7 by the layout value. For example, layout 0
                    // gives 7 and layout 3 gives 10, and the value is used as it stands.
                    type = 7 + cube_type;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("slide-show".equals(widgets_type)) {//滚播组件
                    type = 18;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));

                } else if ("img-map".equals(widgets_type)) {//地图组件
                    type = 19;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));

                } else if ("goods-r1c3".equals(widgets_type)) {//推荐商品 （商品组件 1行 3列）
                    PlatformPageMultiItem platformPageMultiItem = null;
                    if (lastCodeId == moduleListBean.getId()) {
                        type = 20;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    } else {
                        type = 42;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(false);
                    }
                    platformPageMultiItems.add(platformPageMultiItem);

                } else if ("tabs".equals(widgets_type)) {//楼层组件
                    type = 21;
                    PlatformPageMultiItem platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                    // Tabs keep type 21 whether they are last or not. Only the last flag and
                    // lastCmsTypeNum depend on the check.
                    if (lastCodeId == moduleListBean.getId()) {
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    }
                    platformPageMultiItems.add(platformPageMultiItem);
                } else if ("shop-r1cn".equals(widgets_type)) {//推荐店铺 （门店组件 1行 n列）
                    type = 22;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("shop-r1c2".equals(widgets_type)) {//推荐店铺 （门店组件 1行 2列）
                    PlatformPageMultiItem platformPageMultiItem = null;
                    if (lastCodeId == moduleListBean.getId()) {
                        type = 23;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    } else { // 单个item
                        type = 45;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(false);
                    }
                    platformPageMultiItems.add(platformPageMultiItem);
                } else if ("shop-r1c1s".equals(widgets_type)) {//推荐店铺 （门店组件 1行 1列）
                    PlatformPageMultiItem platformPageMultiItem = null;
                    if (lastCodeId == moduleListBean.getId()) {
                        type = 24;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    } else { // 单个item
                        type = 46;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(false);
                    }
                    platformPageMultiItems.add(platformPageMultiItem);

                } else if ("count-down".equals(widgets_type)) {//限时抢购组件
                    type = 25;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("goods-r1cn".equals(widgets_type)) {//推荐商品 （商品组件 1行 N列）
                    type = 26;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("goods-r1c1b".equals(widgets_type)) { //推荐商品 （商品组件 1行 1列 大图）
                    PlatformPageMultiItem platformPageMultiItem = null;
                    if (lastCodeId == moduleListBean.getId()) {
                        type = 27;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    } else {
                        type = 43;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(false);
                    }
                    platformPageMultiItems.add(platformPageMultiItem);

                } else if ("goods-r1c1s".equals(widgets_type)) { //推荐商品 （商品组件 1行 1列 小图）
                    PlatformPageMultiItem platformPageMultiItem = null;
                    if (lastCodeId == moduleListBean.getId()) {
                        type = 28;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    } else {
                        type = 44;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(false);
                    }
                    platformPageMultiItems.add(platformPageMultiItem);

                } else if ("multi-coupons".equals(widgets_type)) { //优惠券
                    type = 29;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("groupon".equals(widgets_type)) { //拼团
                    type = 30;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("goods".equals(widgets_type)) { //商品组件
                    type = 31;
                    PlatformPageMultiItem platformPageMultiItem = null;
                    // Unlike the other goods kinds, type is set to 31 before the check and then
                    // overwritten with 41 for a module that is not final.
                    if (lastCodeId == moduleListBean.getId()) {
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(true);
                        lastCmsTypeNum = type;
                    } else {
                        type = 41;
                        platformPageMultiItem = new PlatformPageMultiItem(type, moduleListBean);
                        platformPageMultiItem.setIsLastWidgets(false);
                    }
                    platformPageMultiItems.add(platformPageMultiItem);
                } else if ("seckill".equals(widgets_type)) { //秒杀
                    type = 32;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("shop-single-carousel".equals(widgets_type)) { //单图滚动
                    type = 35;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                } else if ("spacing".equals(widgets_type)) { //间距
                    type = 36;
                    platformPageMultiItems.add(new PlatformPageMultiItem(type, moduleListBean));
                }
            }
            // lastCmsTypeNum is assigned only inside the branches above. If the last module has
            // another kind, it stays 0 from the reset above. The listed types
            // paginate through load(lastCmsTypeNum). Every other type gets a load-more view with a
            // listener that does nothing.
            switch (lastCmsTypeNum) {
                case 20://推荐商品 （商品组件 1行 3列）
                case 21://楼层组件
                case 23://推荐店铺 （门店组件 1行 2列）
                case 24://推荐店铺 （门店组件 1行 1列）
                case 27://推荐商品 （商品组件 1行 1列 大图）
                case 28://推荐商品 （商品组件 1行 1列 小图）
                case 31://商品组件
                    break;
                default:
                    // Nothing in this class removes this view or listener afterwards. A later
                    // refresh whose page does end with a paginated kind therefore keeps them.
                    mCmsHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
                    mCmsHomeAdapter.setOnLoadMoreListener(() -> {
                    });
                    break;
            }
        }
        // Returns an empty list when the page has no modules, which lets the empty view show.
        return platformPageMultiItems;
    }

    /**
     * Sums the vertical scroll to toggle the return-top and cart controls. It triggers paging when
     * the last laid-out child's bottom lines up exactly with the list's padded bottom.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        return new RecyclerView.OnScrollListener() {
            // An estimate built from summed deltas and clamped at 0. For example, at 20, a delta
            // of -50 leaves 0 rather than -30.
            private int totalDy = 0;
            final int bannerHeight = ScreenUtil.dp2px(240);
            final int screenHeight = ScreenUtil.getDisplayHeight();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                totalDy = Math.max(0, totalDy);

                if (ivReturnTop != null) {
                    // Both controls appear once the summed scroll exceeds one display height, for
                    // example 2000 px on a 1920 px display. The null check on ivReturnTop stands
                    // in for whether the views are still bound.
                    ivReturnTop.setVisibility(totalDy > screenHeight ? View.VISIBLE : View.INVISIBLE);
                    ic_cart.setVisibility(totalDy > screenHeight ? View.VISIBLE : View.INVISIBLE);
                }
                //最后一个子条目的底部
                View lastVisibleChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int mListViewBottom = lastVisibleChild.getBottom();
                //RecyclerView的底部 - RecyclerView的PaddingBottom
                int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                //最后一个可见子条目对应的Position
                int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastVisibleChild);
                // Both the exact bottom match and the final adapter position are required. Each
                // onScrolled call that meets them invokes load, so it can run more than once while
                // the list sits at the bottom, and it passes 0 when the page has no paginated
                // ending.
                if (mListViewBottom == recyclerViewBottom && lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    //recyclerview滑动到底部
                    mCmsHomeAdapter.load(lastCmsTypeNum);
                }
            }
        };
    }

    //刷新渠道数据
    public void refreshWidgetsData() {
        // Repeats the full request, so the adapter's data is replaced rather than appended and
        // lastCmsTypeNum is recomputed. The cart badge is not refreshed here.
        getWidgetsInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCmsHomeAdapter != null) mCmsHomeAdapter.stopVideo();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCmsHomeAdapter != null) mCmsHomeAdapter.stopVideo();
    }

    /**
     * Lets callers stop playback outside lifecycle events. The null check covers calls made before
     * onLazyInitView.
     */
    public void stopVideo() {
        if (mCmsHomeAdapter != null) mCmsHomeAdapter.stopVideo();
    }

    /**
     * Only a logged-in user gets a request; otherwise the badge is left as it is. A null or
     * non-positive count hides the badge, 1 to 99 shows the number and anything larger shows
     * "99+", so 150 shows 99+. Errors are only logged and leave the badge unchanged.
     */
    private void getCartCount() {
        AccountHelper accountHelper = AccountHelper.getInstance();
        if (!accountHelper.isLogin()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("companyId", "2100001");
        RetrofitClient.getInstance()
                .getNewApiService().getCartCount(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                    if (resultCode != null && resultCode.getData() > 0) {
                        tvCartCount.setVisibility(View.VISIBLE);
                        if (resultCode.getData() > 99) {
                            tvCartCount.setText("99+");
                        } else {
                            tvCartCount.setText(resultCode.getData() + "");
                        }
                    } else {
                        tvCartCount.setVisibility(View.GONE);
                    }
                }, e -> {
                    Timber.i(e, e.getMessage());
                });
    }

    /**
     * Other screens post RefreshCartInfo to update this badge. Under the default posting thread
     * mode this runs on the sender's thread, and getCartCount moves the request to io and the
     * badge update to the main thread.
     */
    @Subscribe
    public void refreshCart(RefreshCartInfo refreshCartInfo) {
        getCartCount();
    }

    /**
     * 回滚至顶部
     */
    public void rollBackTop() {
        // mContainerRV is null before binding and after unbind, so calls made then do nothing.
        if (mContainerRV != null) mContainerRV.smoothScrollToPosition(0);
    }

}

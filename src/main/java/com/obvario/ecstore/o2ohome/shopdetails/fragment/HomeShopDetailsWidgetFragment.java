/*
 * Shows a shop's decorated page. On lazy init it reads the shop id from its arguments, sets up a
 * vertical list with a CMS adapter, and requests the shop's published page. Each recognised module
 * in the response becomes a typed list item by mapping its template code to a numeric view type,
 * and the adapter's data is replaced with these items. The type of the final module, stored in
 * lastCmsTypeNum, decides whether a load-more footer is installed. It is also the value the scroll
 * listener passes to the adapter when the last row sits fully at the bottom. Video playback in the
 * adapter is stopped on pause, on destroy, or on request.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomeShopDetailsWidgetFragment extends BaseFragment {
    /**
     * Filled by HomeShopDetailsWidgetFragment_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    CmsHomeAdapter mCmsHomeAdapter;

    private String mShopId;
    /**
     * View type of the last module when it is one of the paged list types (20, 21, 23, 24, 27, 28
     * or 31), otherwise 0; reset on every transform.
     */
    int lastCmsTypeNum;
    /**
     * Template code of the last module in the most recent response.
     */
    String lastCmsType;

    /**
     * The shop id is stored under "data" and read back in onLazyInitView, so a fragment created
     * without this factory has no arguments to read.
     */
    public static HomeShopDetailsWidgetFragment getInstance(String data) {
        HomeShopDetailsWidgetFragment fragment = new HomeShopDetailsWidgetFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_shop_details_widgets;
    }

    @Override
    public void onLazyInitView(Bundle saveInstanceState) {
        super.onLazyInitView(saveInstanceState);
        mShopId = getArguments().getString("data");//店铺Id
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mContainerRV.setLayoutManager(layoutManager);
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());
        // Requires a parent fragment that is a BaseFragment; otherwise the cast throws
        // ClassCastException when the view is first initialised.
        mCmsHomeAdapter = new CmsHomeAdapter((BaseFragment) getParentFragment());
        mContainerRV.setAdapter(mCmsHomeAdapter);

        // Called after the adapter is set, so the success callback always has an adapter to fill.
        getWidgetsInfo();
    }

    /**
     * 自营店铺装修信息
     */
    private void getWidgetsInfo() {
        // The request runs on an io thread and its result is delivered on the main thread.
        // bindUntilEvent disposes the subscription when the fragment's view is destroyed, so a
        // late response does not touch a torn-down list.
        RetrofitClient.getInstance().getNewApiService().getHomeDetailsReleasePage("zh_CN", "1", "0", "11", mShopId, "3")
                .map(new ResultCodeTransformFunction<ReleasePageBean>())
                .compose(this.<ReleasePageBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(releasePageBean -> {
                    List<PlatformPageMultiItem> data = transformDataForProvider(releasePageBean);
                    // The empty view is installed before the data, so a result with no usable
                    // modules shows it instead of a blank list; loadMoreEnd then marks the list as
                    // having no further pages.
                    mCmsHomeAdapter.setEmptyView(new YJGEmptyView(getContext()));
                    mCmsHomeAdapter.setNewData(data);
                    mCmsHomeAdapter.loadMoreEnd();
                }, throwable -> {
                    // On failure the adapter keeps its previous items; the error is only logged.
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 把装修模块按模板类型转换为列表数据
     */
    private List<PlatformPageMultiItem> transformDataForProvider(ReleasePageBean pageBean) {
        // A module's own page background is overwritten only when the page colour is non-empty.
        String pageBground = pageBean.getBgColor();
        List<PlatformPageMultiItem> result = new ArrayList<>();
        // Reset before the empty check, so an empty response leaves 0 rather than the previous
        // page's value.
        lastCmsTypeNum = 0;
        if (pageBean == null || pageBean.getModuleList().size() == 0) {
            return result;//如果是空数据，则直接返回
        }
        // Both values come from the last module; lastType is its id and is used below to recognise
        // that module. An earlier module with the same id would also be treated as last.
        lastCmsType = pageBean.getModuleList().get(pageBean.getModuleList().size() - 1).getTemplateCode();//最后一个模块的类型
        long lastType = pageBean.getModuleList().get(pageBean.getModuleList().size() - 1).getId();//最后一个模块的ID
        for (ReleasePageBean.ModuleListBean bean : pageBean.getModuleList()) {
            if (!StringUtil.isEmpty(pageBground)) {
                bean.setPageBgColor(pageBground);
            }
            String type = bean.getTemplateCode();
            Log.v("accv2", "widgets_type==" + type);
            // Template codes not matched by any branch are dropped. For example, a page of slider
            // (with pictures), goods and tabs, with tabs last, yields types 1, 41 and 21. Only the
            // tabs item is flagged as last, and lastCmsTypeNum becomes 21.
            if ("slider".equals(type)) {//轮播广告
                // A slider is added only when its picture list is non-null and non-empty and the
                // first picture's src is not the empty string; otherwise the module is skipped.
                if (bean.getTemplateVariable().getPictureList() == null) {
                    //no do
                } else {
                    if (bean.getTemplateVariable().getPictureList().size() == 0) {
                        //no do
                    } else {
                        if (!"".equals(bean.getTemplateVariable().getPictureList().get(0).getSrc())) {
                            PlatformPageMultiItem item = new PlatformPageMultiItem(1, bean);
                            result.add(item);
                        }
                    }
                }
            } else if ("channel".equals(type)) {//频道入口
                PlatformPageMultiItem item = new PlatformPageMultiItem(2, bean);
                result.add(item);
            } else if ("bulletin".equals(type)) {//店铺公告
                PlatformPageMultiItem item = new PlatformPageMultiItem(3, bean);
                result.add(item);
            } else if ("title".equals(type)) {//文本
                PlatformPageMultiItem item = new PlatformPageMultiItem(4, bean);
                result.add(item);
            } else if ("video".equals(type)) {//视频
                PlatformPageMultiItem item = new PlatformPageMultiItem(5, bean);
                result.add(item);
            } else if ("h5-multipic".equals(type)) {//多图广告
                PlatformPageMultiItem item = new PlatformPageMultiItem(6, bean);
                result.add(item);
            } else if ("cube".equals(type)) {//魔方
                int typeNumber = bean.getTemplateVariable().getLayout();
                Log.v("acc22", "type==" + typeNumber);
                // Cube view types are offset by the layout number; for example, layout 3 becomes
                // type 10.
                PlatformPageMultiItem item = new PlatformPageMultiItem(7 + typeNumber, bean);
                result.add(item);
            } else if ("slide-show".equals(type)) {//页面切换
                PlatformPageMultiItem item = new PlatformPageMultiItem(18, bean);
                result.add(item);
            } else if ("img-map".equals(type)) {//图片热区
                PlatformPageMultiItem item = new PlatformPageMultiItem(19, bean);
                result.add(item);
            } else if ("goods-r1c3".equals(type)) {//商品1行3列
                PlatformPageMultiItem item;
                // The last module of this kind gets type 20 and is flagged as last; elsewhere on
                // the page the same template maps to 42 with the flag off, so the adapter can
                // render the two differently.
                if (lastType == bean.getId()) { //最后一条 带边距
                    item = new PlatformPageMultiItem(20, bean);
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 20;
                } else {                         //不是最后一条 不带边距
                    item = new PlatformPageMultiItem(42, bean);
                    item.setIsLastWidgets(false);
                }
                result.add(item);
            } else if ("tabs".equals(type)) {//分类导航
                // Tabs keeps type 21 in every position; only the last-widget flag and
                // lastCmsTypeNum depend on being last.
                PlatformPageMultiItem item = new PlatformPageMultiItem(21, bean);
                if (lastType == bean.getId()) {
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 21;
                }
                result.add(item);
            } else if ("shop-r1cn".equals(type)) {//店铺1行N列
                PlatformPageMultiItem item = new PlatformPageMultiItem(22, bean);
                result.add(item);
            } else if ("shop-r1c2".equals(type)) {//店铺1行2列
                PlatformPageMultiItem item;
                if (lastType == bean.getId()) {
                    item = new PlatformPageMultiItem(23, bean);
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 23;
                } else {
                    item = new PlatformPageMultiItem(45, bean);
                    item.setIsLastWidgets(false);
                }
                result.add(item);
            } else if ("shop-r1c1s".equals(type)) {//店铺一行1列小图
                PlatformPageMultiItem item;
                if (lastType == bean.getId()) {
                    item = new PlatformPageMultiItem(24, bean);
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 24;
                } else {
                    item = new PlatformPageMultiItem(46, bean);
                    item.setIsLastWidgets(false);
                }
                result.add(item);
            } else if ("count-down".equals(type)) {//倒计时
                PlatformPageMultiItem item = new PlatformPageMultiItem(25, bean);
                result.add(item);
            } else if ("goods-r1cn".equals(type)) {//商品1行N列
                PlatformPageMultiItem item = new PlatformPageMultiItem(26, bean);
                result.add(item);
            } else if ("goods-r1c1b".equals(type)) {//一行单列商品
                PlatformPageMultiItem item;
                if (lastType == bean.getId()) {
                    item = new PlatformPageMultiItem(27, bean);
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 27;
                } else {
                    item = new PlatformPageMultiItem(43, bean);
                    item.setIsLastWidgets(false);
                }
                result.add(item);
            } else if ("goods-r1c1s".equals(type)) {//一行一列小图商品
                PlatformPageMultiItem item;
                if (lastType == bean.getId()) {
                    item = new PlatformPageMultiItem(28, bean);
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 28;
                } else {
                    item = new PlatformPageMultiItem(44, bean);
                    item.setIsLastWidgets(false);
                }
                result.add(item);
            } else if ("multi-coupons".equals(type)) {//优惠券
                PlatformPageMultiItem item = new PlatformPageMultiItem(29, bean);
                result.add(item);
            } else if ("groupon".equals(type)) {//拼购
                PlatformPageMultiItem item = new PlatformPageMultiItem(30, bean);
                result.add(item);
            } else if ("goods".equals(type)) {//商品
                PlatformPageMultiItem item;
                if (lastType == bean.getId()) {
                    item = new PlatformPageMultiItem(31, bean);
                    item.setIsLastWidgets(true);
                    lastCmsTypeNum = 31;
                } else {
                    item = new PlatformPageMultiItem(41, bean);
                    item.setIsLastWidgets(false);
                }
                result.add(item);
            } else if ("seckill".equals(type)) {//秒杀
                PlatformPageMultiItem item = new PlatformPageMultiItem(32, bean);
                result.add(item);
            } else if ("shop-single-carousel".equals(type)) {//图片轮播
                PlatformPageMultiItem item = new PlatformPageMultiItem(35, bean);
                result.add(item);
            } else if ("spacing".equals(type)) {//间隔
                PlatformPageMultiItem item = new PlatformPageMultiItem(36, bean);
                result.add(item);
            }
        }
        // lastCmsTypeNum only ever holds 0 or one of these seven values, so this branch runs
        // exactly when the last module is not a paged list type, and installs the custom load-more
        // footer.
        if (lastCmsTypeNum != 20 && lastCmsTypeNum != 21 && lastCmsTypeNum != 23 && lastCmsTypeNum != 24 &&
                lastCmsTypeNum != 27 && lastCmsTypeNum != 28 && lastCmsTypeNum != 31) {
            mCmsHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
            mCmsHomeAdapter.setOnLoadMoreListener(() -> {
                // 加载更多由滚动监听触发
            });
        }
        return result;
    }

    /**
     * 滚动到底部时加载最后一个模块的更多数据
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        return new RecyclerView.OnScrollListener() {
            // Both measurements are taken once, when the listener is created.
            final int bannerHeight = ScreenUtil.dp2px(240); // banner的高度
            final int screenHeight = ScreenUtil.getDisplayHeight();
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Running vertical offset, clamped so upward scrolling past the top never makes it
                // negative; for example, 0 plus a dy of -30 stays 0.
                totalDy = Math.max(0, totalDy + dy);

                // A scroll event with no children returns here, because getChildAt(-1) returns
                // null.
                View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastView == null) {
                    return;
                }
                int lastBottom = lastView.getBottom();
                int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastView);
                // Both conditions must hold: the last child's bottom edge sits exactly on the
                // list's bottom inside the padding, and that child is the final adapter position.
                // A short list whose last item ends above the bottom edge never triggers. Any
                // scroll event that meets the check asks the adapter to load with lastCmsTypeNum,
                // which is 0 when the last module is not a paged type.
                if (lastBottom == recyclerViewBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    //最后一项已完整显示到底部
                    mCmsHomeAdapter.load(lastCmsTypeNum);
                }
            }
        };
    }

    /**
     * Fetches the page again and replaces the adapter data.
     */
    public void refreshWidgetsData() {
        // Reuses the same request; on success setNewData replaces the existing items and
        // lastCmsTypeNum is recomputed.
        getWidgetsInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onLazyInitView has created the adapter.
        if (mCmsHomeAdapter != null) {
            mCmsHomeAdapter.stopVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCmsHomeAdapter != null) {
            mCmsHomeAdapter.stopVideo();
        }
    }

    /**
     * 停止视频播放
     */
    public void stopVideo() {
        // Lets a host stop playback directly; does nothing before onLazyInitView has created the
        // adapter.
        if (mCmsHomeAdapter != null) {
            mCmsHomeAdapter.stopVideo();
        }
    }
}

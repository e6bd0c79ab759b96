/*
 * Shows a shopping mall's home page as one scrolling list whose content is driven by the server's
 * widget definitions. Once the view is first created, the fragment works out which mall to show
 * from the stored mall id, the stored mall object or the device position. It then fetches that
 * mall's widget list and turns each widget into a typed section item, which MallGoodsAdapter binds
 * with a layout for that type; carousel and popup-ad widgets fill the list header and the ad popup
 * instead. Nested adapters render goods rows, countdown cards and paged navigation grids inside
 * those sections. A MallEvent reloads the page after the mall changes, visibility callbacks start
 * and stop the carousel, and scrolling fades the title bar in and posts a TabBarEvent.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.study.xuan.library.widget.EasyTextView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.bean.MallEvent;
import com.obvario.ecstore.platform.home.bean.NewWidgets;
import com.obvario.ecstore.features.bean.model.ActiveGoodsMultiItem;
import com.obvario.ecstore.platform.home.bean.GoodsSectionMultiItem;
import com.obvario.ecstore.platform.home.bean.ActivityVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.features.bean.vo.MallVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.MallListPopup;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.RatioImageView;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;
import com.obvario.ecstore.widget.viewpager.banner.BannerViewPager;
import com.obvario.ecstore.widget.viewpager.banner.anim.CardDepTransformer;
import com.obvario.ecstore.widget.viewpager.banner.callback.PageHelperListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

/**
 * @desc: 商场导购
 */
public class MallHomeFragment extends BaseFragment {

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    /**
     * Title bar that the pull listener hides while the user drags down and that the scroll
     * listener fades from transparent to white.
     */
    @BindView(R.id.ly_title_bar)
    View mNavBarLy;
    @BindView(R.id.iv_logo)
    ImageView mMallLogoIV;
    @BindView(R.id.tv_mall_title)
    TextView mMallNameTV;
    /**
     * Small ad icon. showADPopup shows it after passing its guards and hides it when the ad params
     * are null, and a mall change hides it too. Tapping it forces the ad popup open again.
     */
    @BindView(R.id.iv_active_small_picture)
    ImageView mActiveSmallIV;

    /*Header View*/
    View mHeaderLy;
    /**
     * Created lazily by showMallListPopup and then reused. While it is showing, showADPopup
     * returns at once, and its dismiss listener replays the stored ad.
     */
    MallListPopup mMallListPopup;
    /**
     * Carousel inside the list header. It stays null until a slide widget with pictures reaches
     * bindBanner, so the visibility callbacks check it before use.
     */
    BannerViewPager mBannerLy;
    /**
     * Set once the ad popup has really been displayed, so later widget loads do not show it again.
     * A tap on the small icon bypasses it, and a mall change clears it.
     */
    boolean isShowedADPrompt;
    boolean isShowedCouponPrompt;//防止不可见状态重复显示
    /**
     * Set when the mall changes while the fragment is hidden, so that onSupportVisible nudges the
     * carousel once the fragment is shown again.
     */
    boolean isResetBanner;//是否重置背景图

    /**
     * Last popup-ad params seen by transformData. They are kept so the ad can be shown again after
     * the mall list closes or when the small icon is tapped; a mall change clears them.
     */
    NewWidgets.ParamsBean adParams;
    NewWidgets.ParamsBean couponParams;

    /**
     * Main list adapter. Its header holds the carousel, and its rows are the section items built
     * by transformData.
     */
    MallGoodsAdapter mMallHomeAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_mall_home;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Sets up the list on the first lazy init: it wires the refresh and scroll listeners,
        // attaches the header and the adapter, and then starts the first load with the loading
        // indicator enabled.
        super.onLazyInitView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration for MallEvent
        // happens only when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLy.setEnableRefresh(true);
        mRefreshLy.setOnMultiListener(getRefreshListener());

        // The header is inflated once and kept. bindBanner later finds the carousel views inside
        // this same view on every reload.
        mHeaderLy = View.inflate(getContext(), R.layout.fragment_shopping_mall_home_header, null);
        mContainerRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());

        mMallHomeAdapter = new MallGoodsAdapter();
        mMallHomeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mMallHomeAdapter.addHeaderView(mHeaderLy);
        mMallHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
        mMallHomeAdapter.setOnLoadMoreListener(() -> {

        });
        mMallHomeAdapter.setEnableLoadMore(true);
        // Lets the header stay visible together with the empty view; the footer is not shown with
        // it.
        mMallHomeAdapter.setHeaderFooterEmpty(true, false);

        mContainerRV.setAdapter(mMallHomeAdapter);

        // True here lets getMallHomeInfo show the loading indicator. Reloads from the pull
        // listener pass false.
        getMallInfoByLastMall(true);
    }

    private void getMallInfoByLastMall(boolean isShowLoading) {
        // Resolves which mall to show and passes it to getMallHomeInfo. With no stored mall id, it
        // uses the stored mall object, or else asks the server for malls near the current position
        // and takes the first one. With a stored id, it queries malls near the position and picks
        // the one whose plaza id equals the stored id, ignoring case.
        String plazaId = AccountHelper.getInstance().getMallId();
        if (TextUtils.isEmpty(plazaId)) {
            MallVO mallVO = AccountHelper.getInstance().getMall();
            if (mallVO == null) {
                // With no stored mall and no known position, the mall list popup opens so a mall
                // can be picked by hand. The request still goes out, using coordinates 0,0.
                LatLng latLng = LocationManager.getInstance().getLatLng();
                if (latLng == null) {
                    showMallListPopup();
                    latLng = new LatLng(0, 0);
                }
                // This branch shows the loading indicator whatever isShowLoading says.
                showLoading();
                // bindUntilEvent(DESTROY_VIEW) ends the stream once the view is destroyed, so the
                // callbacks stop touching views after that point. The request runs on the io
                // scheduler and its result arrives on the main thread.
                RetrofitClient.getInstance().getApiService().getMallListByPosition(latLng.latitude, latLng.longitude)
                        .map(new ResultTransformFunction<>())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // The server's first mall becomes the current mall and is stored, so
                            // the next load with no stored id reads it back and skips the position
                            // query.
                            MallVO curr = result.get(0);
                            AccountHelper.getInstance().setMall(curr);
                            getMallHomeInfo(isShowLoading, curr);
                        }, throwable -> {
                            // On failure, the loading indicator closes and the pull refresh ends,
                            // so the refresh header does not stay open.
                            hideLoading();
                            mRefreshLy.finishRefresh();
                        });
            } else {
                getMallHomeInfo(isShowLoading, mallVO);
            }
        } else {
            // A missing position falls back to 0,0 so the query still runs.
            LatLng latLng = LocationManager.getInstance().getLatLng();
            if (latLng == null) {
                latLng = new LatLng(0, 0);
            }
            RetrofitClient.getInstance().getApiService().getMallListByPosition(latLng.latitude, latLng.longitude)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // An empty result, or no mall matching the stored id, stops here after
                        // hiding loading and ending the refresh.
                        if (result == null || result.isEmpty()) {
                            hideLoading();
                            mRefreshLy.finishRefresh();
                            return;
                        }
                        // Linear scan for the stored id. For example, a stored id "p1" matches a
                        // mall whose plaza id is "P1", because the comparison ignores case.
                        MallVO curr = null;
                        for (MallVO mall : result) {
                            if (plazaId.equalsIgnoreCase(mall.getPlaza_id())) {
                                curr = mall;
                                break;
                            }
                        }
                        if (curr != null) {
                            // The matched mall is stored against the id. The search and phone
                            // actions read it back through getMallIdBindMallVO.
                            AccountHelper.getInstance().setMallIdBindMallVO(curr);
                            getMallHomeInfo(isShowLoading, curr);
                        } else {
                            // No mall matches the stored id, so nothing loads; loading and the
                            // refresh end here.
                            hideLoading();
                            mRefreshLy.finishRefresh();
                        }
                    }, throwable -> {
                        hideLoading();
                        mRefreshLy.finishRefresh();
                    });
        }
    }

    private void getMallHomeInfo(boolean isShowLoading, MallVO mallVO) {
        // Shows the mall's name and logo at once, then fetches the widget list for the "plaza"
        // page using the mall's template id. A null mall returns before any UI change or request.
        if (mallVO == null) {
            return;
        }
        if (isShowLoading) {
            showLoading();
        }

        mMallNameTV.setText(mallVO.getPlaza_name());
        Glide.with(getContext())
                .load(mallVO.getPlaza_logo())
                .into(mMallLogoIV);
        String tmplId = mallVO.getTmpl_id();
        RetrofitClient.getInstance().getApiService().getWidgetsInfoByNameWithNewWidgets("plaza", tmplId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both the success and the error outcome close the loading indicator and end
                    // the pull refresh.
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    // Conversion can open the ad popup and rebuild the header carousel as side
                    // effects, besides producing the rows.
                    List<GoodsSectionMultiItem> dataList = transformData(result);
                    if (dataList != null && !dataList.isEmpty()) {
                        mMallHomeAdapter.setEmptyView(new YJGEmptyView(getContext()));
                    }
                    // setNewData replaces all earlier sections, so a reload after a mall change
                    // shows only the new mall's widgets. loadMoreEnd then marks the list as
                    // complete.
                    mMallHomeAdapter.setNewData(dataList);
                    mMallHomeAdapter.loadMoreEnd();
                }, throwable -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private SimpleMultiListener getRefreshListener() {
        // Pull listener. onRefresh repeats the full mall resolution without the loading dialog.
        // The state callback hides the title bar while the user pulls down and shows it again when
        // the refresh finishes or the pull is cancelled.
        return new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getMallInfoByLastMall(false);
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                switch (newState) {
                    case PullDownToRefresh:
                        mNavBarLy.setVisibility(View.GONE);
                        break;
                    case RefreshFinish:
                    case PullDownCanceled:
                        mNavBarLy.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 数据转换
     */
    private List<GoodsSectionMultiItem> transformData(List<NewWidgets> dataList) {
        // Converts widgets, in server order, into section items whose type numbers must match
        // those registered in MallGoodsAdapter: 2 picture ad, 3 navigation, 4 group title, 5
        // recommend, 10 to 17 group card styles, 30 active goods and 7 chosen goods. Slide and
        // popup widgets produce no row; instead they update the header carousel and the ad popup.
        // Coupon widgets and unknown types are dropped.
        List<GoodsSectionMultiItem> resultList = new ArrayList<>();
        // Null or empty input yields an empty list, which clears the page when getMallHomeInfo
        // passes it to setNewData.
        if (dataList == null || dataList.size() == 0) {
            return resultList;
        }

        for (NewWidgets data : dataList) {
            NewWidgets.ParamsBean params = data.getParams();
            String type = data.getWidgets_type();
            if ("wap_quyi_slide".equals(type)) {
                //轮播广告
                bindBanner(params);
            } else if ("wap_quyi_pic".equals(type)) {
                //图文广告
                if (params.getPic() != null && params.getPic().size() != 0) {
                    // Type 2 needs at least one picture, because bindSingleAD reads the first one
                    // without checking.
                    resultList.add(new GoodsSectionMultiItem(2, params));
                }
            } else if ("wap_quyi_indexnav".equals(type)) {
                //功能导航
                if (params.getText() != null && params.getText().size() != 0) {
                    // Type 3 needs navigation entries, which bindFuncBanner splits into pages.
                    resultList.add(new GoodsSectionMultiItem(3, params));
                }
            } else if ("wap_quyi_goods_index".equals(type)) {
                //模板推荐
                resultList.add(new GoodsSectionMultiItem(5, params));
            } else if ("wap_quyi_group".equals(type)) {
                //分组标题商品分类
                if (!TextUtils.isEmpty(params.getTitle()) || !TextUtils.isEmpty(params.getBackground())) {
                    // A group title row is added only when the group has a title or a background.
                    resultList.add(new GoodsSectionMultiItem(4, params));
                }
                if (!TextUtils.isEmpty(params.getSelected())) {
                    // selected is the card style index sent by the server, and parseInt throws on
                    // non-numeric text. For example, style "3" becomes type 13, which
                    // MallGoodsAdapter maps to the card_3 layout and binds with
                    // bindSectionCategoryCardType.
                    int selected = Integer.parseInt(params.getSelected());
                    //分组样式类型从10开始
                    int stateValue = selected + 10;
                    resultList.add(new GoodsSectionMultiItem(stateValue, params));
                }
            } else if ("wap_quyi_goods_preshell".equals(type)) {
                //预售商品
                if (params.getItem() != null && params.getItem().size() != 0) {
                    // Type 30 rows carry a nested list of active goods, built later by
                    // getActiveGoodsItems.
                    resultList.add(new GoodsSectionMultiItem(30, params));
                }
            } else if ("wap_quyi_items".equals(type)) {
                //临时挑选商品
                if (params.getItem() != null && params.getItem().size() != 0) {
                    // Type 7 needs at least one goods item for the chosen-goods grid.
                    resultList.add(new GoodsSectionMultiItem(7, params));
                }
            } else if ("wap_quyi_coupon".equals(type)) {
                //优惠券：不处理
            } else if ("wap_quyi_popup".equals(type)) {
                //广告图
                adParams = params;
                // isFocus is false here, so the popup is skipped if it was already shown for the
                // current mall.
                showADPopup(params, false);
            }
        }
        return resultList;
    }


    private void showCouponPopup(NewWidgets.ParamsBean params) {
        if (!isSupportVisible()
                || isShowedCouponPrompt
                || params == null
                || params.getPic() == null
                || params.getPic().size() == 0) {
            return;
        }
        NewWidgets.ParamsBean.PicBean pic = params.getPic().get(0);

        QuickPopup mFadeQuickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.layout_active)
                .config(new QuickPopupConfig()
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.iv_active_picture, child -> {
                            startWebPage(Constant.web.URL_COUPON);
                        }, true)
                        .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                        .dismissOnOutSideTouch(false)
                ).build();

        Glide.with(getContext()).asBitmap()
                .load(pic.getL_img())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (isSupportVisible()) {
                            mFadeQuickPopup.showPopupWindow();
                            Glide.with(getContext()).load(pic.getL_img())
                                    .into((ImageView) mFadeQuickPopup.findViewById(R.id.iv_active_picture));
                            isShowedCouponPrompt = true;
                        }
                    }
                });
    }

    private void showADPopup(NewWidgets.ParamsBean params, boolean isFocus) {
        // Shows the popup ad built from the first picture of the params. While the mall list is
        // open it does nothing; the list's dismiss listener calls back here later. Without
        // isFocus, the popup shows at most once until isShowedADPrompt is reset.
        if (mMallListPopup != null && mMallListPopup.isShowing()) {
            return;
        }
        // Null params mean the mall has no ad, so the small entry icon is hidden. The guard below
        // then returns.
        if (params == null) {
            mActiveSmallIV.setVisibility(View.GONE);
        }
        if (!isSupportVisible()
                || (isShowedADPrompt && !isFocus)
                || params == null
                || params.getPic() == null
                || params.getPic().size() == 0) {
            return;
        }
        NewWidgets.ParamsBean.PicBean pic = params.getPic().get(0);
        QuickPopup mFadeQuickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.layout_active)
                .config(new QuickPopupConfig()
                        .withClick(R.id.iv_close, null, true)
                        .withClick(R.id.iv_active_picture, child -> {
                            // Tapping the ad image opens the widget's link through startWebPage
                            // and dismisses the popup; the close button only dismisses it.
                            startWebPage(params.getLink());
                        }, true)
                        .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                        .dismissOnOutSideTouch(false)
                ).build();
        // The image is first loaded as a bitmap, and the popup opens only when that load finishes
        // and the fragment is still visible. The popup's image view is then loaded from the same
        // URL.
        Glide.with(getContext())
                .asBitmap()
                .load(pic.getL_img())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (isSupportVisible()) {
                            mFadeQuickPopup.showPopupWindow();
                            Glide.with(getContext()).load(pic.getL_img())
                                    .into((ImageView) mFadeQuickPopup.findViewById(R.id.iv_active_picture));
                            // Set only after the popup is really shown. A load that finishes while
                            // the fragment is hidden leaves the ad pending for the next call.
                            isShowedADPrompt = true;
                        }
                    }
                });

        // The small icon shows the ad's small image and becomes visible as the way to reopen the
        // ad, even before the large image finishes loading.
        Glide.with(getContext())
                .load(pic.getS_img())
                .into(mActiveSmallIV);
        mActiveSmallIV.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each section item by its item type. The numbers registered here are the ones
     * transformData produces, and each type gets its own layout and bind method. Nested lists get
     * a fresh adapter on every bind, so recycled holders show the goods of the section now bound.
     */
    public class MallGoodsAdapter extends BaseMultiItemQuickAdapter<GoodsSectionMultiItem, BaseViewHolderExt> {


        public MallGoodsAdapter() {
            // Starts with no data; getMallHomeInfo fills it through setNewData.
            super(null);
            addItemType(2, R.layout.fragment_new_home_image_item);//图文广告
            addItemType(3, R.layout.fragment_new_home_function);//功能导航
            addItemType(4, R.layout.fragment_new_home_goods_section);//分组标题
            addItemType(9, R.layout.fragment_new_home_goods_category_card);
            // Types 10 to 17 are group card styles 0 to 7, that is, the server's selected value
            // plus 10.
            addItemType(10, R.layout.fragment_new_home_goods_category_card_0);//分组样式0-7
            addItemType(11, R.layout.fragment_new_home_goods_category_card_1);
            addItemType(12, R.layout.fragment_new_home_goods_category_card_2);
            addItemType(13, R.layout.fragment_new_home_goods_category_card_3);
            addItemType(14, R.layout.fragment_new_home_goods_category_card_4);
            addItemType(15, R.layout.fragment_new_home_goods_category_card_5);
            addItemType(16, R.layout.fragment_new_home_goods_category_card_6);
            addItemType(17, R.layout.fragment_new_home_goods_category_card_7);
            addItemType(5, R.layout.fragment_new_home_goods_recommend);//模板推荐
            addItemType(30, R.layout.fragment_new_home_goods_snap_up);//预售商品
            addItemType(7, R.layout.fragment_new_home_goods_choice);//临时挑选商品
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Dispatches on item type. A type with no branch here leaves the holder unbound.
            int itemType = item.getItemType();
            if (2 == itemType) {
                bindSingleAD(helper, item);
            } else if (3 == itemType) {
                bindFuncBanner(helper, item);
            } else if (4 == itemType) {
                bindSection(helper, item);
            } else if (9 == itemType) {
                bindSectionCategoryCard(helper, item);
            } else if (10 == itemType
                    || 11 == itemType
                    || 12 == itemType
                    || 13 == itemType
                    || 14 == itemType
                    || 15 == itemType
                    || 16 == itemType
                    || 17 == itemType) {
                bindSectionCategoryCardType(helper, item);
            } else if (5 == itemType) {
                bindSingleGoodsRecommend(helper, item);
            } else if (30 == itemType) {
                bindPreSaleGoods(helper, item);
            } else if (7 == itemType) {
                bindChoiceGoods(helper, item);
            }
        }

        private void bindPreSaleGoods(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Binds a type 30 section: a header with background, icons, title and a more link,
            // then a nested list of active goods whose row kind comes from getActiveGoodsItems.
            // The title and more-text colors come from the widget's hex strings, with a dark grey
            // resource passed as the fallback.
            NewWidgets.ParamsBean data = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = data.getItem();

            int titleColor = ColorUtil.hex2Int(data.getTitlecolor(), getContext().getResources().getColor(R.color.color_333333));
            int moreUrltextColor = ColorUtil.hex2Int(data.getMoreurlcolor(), getContext().getResources().getColor(R.color.color_333333));
            helper.loadImage(R.id.iv_section_bg, getContext(), data.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), data.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), data.getMoreurlicon())
                    .setText(R.id.tv_section_name, data.getTitle())
                    .setTextColor(R.id.tv_section_name, titleColor)
                    .setText(R.id.tv_section_more, data.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreUrltextColor)
                    .setOnClickListener(R.id.tv_section_more, v -> {
                        // The more text opens the widget's more_url through startWebPage, so goods
                        // links go to goods detail.
                        startWebPage(item.getParamsBean().getMore_url());
                    });

            RecyclerView recyclerView = helper.getView(R.id.rv_snap_up_list);

            // The divider is added only when none exists yet, because holders are reused and each
            // bind would otherwise stack another 8 dp gap.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .showLastDivider()
                        .build()
                );
            }
            // A new ActiveGoodsAdapter is created on every bind, so the nested list holds exactly
            // this section's goods.
            ActiveGoodsAdapter adapter = new ActiveGoodsAdapter(getActiveGoodsItems(goodsList));
            recyclerView.setAdapter(adapter);
            // The list background comes from the widget's bgcolor, with color_f6a2fc as the
            // fallback.
            recyclerView.setBackgroundColor(ColorUtil.hex2Int(data.getBgcolor(), getContext().getResources().getColor(R.color.color_f6a2fc)));
        }

        private List<ActiveGoodsMultiItem> getActiveGoodsItems(List<NewWidgets.ParamsBean.ItemBean> data) {
            // Picks one row kind for each goods item, based on the first detail present, checked
            // in the order pre-sale, batch price, snap-up; goods with none become normal rows. A
            // goods item with both pre-sale and snap-up details is shown as pre-sale. The input
            // must not be null, which transformData ensures by emitting type 30 only for non-empty
            // item lists.
            List<ActiveGoodsMultiItem> resultList = new ArrayList<>();
            for (NewWidgets.ParamsBean.ItemBean bean : data) {
                if (bean.getPreshellDetail() != null) {
                    //预售
                    resultList.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_PRE_SALE, bean));
                } else if (bean.getBatchpriceDetail() != null) {
                    //批价
                    resultList.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_BATCH_PRICE, bean));
                } else if (bean.getActivityDetail() != null) {
                    //抢购
                    resultList.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_SNAP_UP, bean));
                } else {
                    //普通
                    resultList.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_NORMAL, bean));
                }
            }
            return resultList;
        }


        private void bindSnapUpGoods(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            NewWidgets.ParamsBean data = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = data.getItem();

            int titleColor = ColorUtil.hex2Int(data.getTitlecolor(), getContext().getResources().getColor(R.color.color_333333));
            int moreUrltextColor = ColorUtil.hex2Int(data.getMoreurlcolor(), getContext().getResources().getColor(R.color.color_333333));
            helper.loadImage(R.id.iv_section_bg, getContext(), data.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), data.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), data.getMoreurlicon())
                    .setText(R.id.tv_section_name, data.getTitle())
                    .setTextColor(R.id.tv_section_name, titleColor)
                    .setText(R.id.tv_section_more, data.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreUrltextColor)
                    .setOnClickListener(R.id.tv_section_more, v -> {
                        startWebPage(item.getParamsBean().getMore_url());
                    });

            RecyclerView recyclerView = helper.getView(R.id.rv_snap_up_list);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .showLastDivider()
                        .build()
                );
            }

            recyclerView.setAdapter(new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_active_snap_up_item, goodsList) {
                @Override
                protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean bean) {
                    /* 预售 */
                    PreSaleVO preSaleVO = bean.getPreshellDetail();
                    long startTime = preSaleVO.getStart_time();
                    long endTime = preSaleVO.getEnd_time();
                    long currTime = System.currentTimeMillis() / 1000;
                    boolean isStart = currTime >= startTime;//是否已开始
                    boolean isEnd = currTime > endTime;//是否已经结束
                    //标题文案
                    String tvRushPurchase = null;
                    //计时器倒计时时间(秒)
                    long timeLeft = 0;
                    int backgroundColor = 0;
                    if (bean.getRealStore() > 0) {
                        if (!isStart) {//未开始
                            backgroundColor = R.color.color_00a121;
                            tvRushPurchase = "剧开始";
                            timeLeft = startTime - currTime;
                        } else {
                            if (!isEnd) {//进行中
                                tvRushPurchase = "距结束";
                                timeLeft = endTime - startTime;
                                backgroundColor = R.color.color_ff5563;
                            }
                        }
                    }

                    boolean isSoldOut = bean.getSold_num() <= 0;

                    TimerWidget timer = helper.getView(R.id.ly_active_timer);
                    timer.start(timeLeft);
                    timer.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                            .setBackgroundInfo(new TimerWidget.DynamicConfig.BackgroundInfo()
                                    .setColor(getResources().getColor(backgroundColor)))
                            .build());
                    timer.setOnCountdownEndListener(notThing -> notifyDataSetChanged());

                    helper.loadImage(R.id.iv_goods_picture, getContext(), bean.getImage_default_id())
                            .setTextFormatPrice(R.id.tv_price, bean.getPrice())
                            .setTextFormatPriceStrickout(R.id.tv_price2, bean.getMkt_price())
                            .setText(R.id.tv_sold, String.format("已售 %s", bean.getSold_num()))
                            .setVisible(R.id.iv_goods_state, isSoldOut)
                            .setVisible(R.id.tv_sold, !isSoldOut)
                            .setText(R.id.tv_goods_description, bean.getTitle())
                            .setVisible(R.id.tv_discount, false)
                            .setText(R.id.tv_limit, String.format("限购%d件", preSaleVO.getMax_buy()))
                            .setGone(R.id.tv_limit, preSaleVO.getMax_buy() > 0 && preSaleVO.getMax_buy() <= 99)
                            .setText(R.id.tv_surplus, String.format("剩余%d件", bean.getRealStore()))
                            .setText(R.id.tv_rush_purchase, isSoldOut ? "已售罄" : tvRushPurchase)
                            .setBackgroundRes(R.id.tv_rush_purchase, isSoldOut ? R.color.color_999999 : backgroundColor)
                            .setGone(R.id.ly_time, !isSoldOut)
                            .setOnClickListener(R.id.ly_item, v -> {
                                GoodsDetailWrapFragment fragment = GoodsDetailWrapFragment.newInstance(bean.getItem_id());
                                ((SupportFragment) getParentFragment()).start(fragment);
                            });
                }
            });
        }

        /**
         * 商品分类
         */
        private void bindSectionCategoryCardType(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Fills the fixed image slots of a group card layout. The style index sets how many
            // slots the layout has: 1 for style 0 up to 5 for style 4, 6 for styles 5 and 6, and 3
            // for style 7. Slot i shows picture i and opens that picture's link target on tap, so
            // the widget must carry at least as many pictures as there are slots; a shorter list
            // throws IndexOutOfBoundsException.
            NewWidgets.ParamsBean data = item.getParamsBean();
            int selected = Integer.parseInt(data.getSelected());

            List<NewWidgets.ParamsBean.PicBean> picList = data.getPic();
            int picCount = 0;
            if (selected == 0) {
                picCount = 1;
            } else if (selected == 1) {
                picCount = 2;
            } else if (selected == 2) {
                picCount = 3;
            } else if (selected == 3) {
                picCount = 4;
            } else if (selected == 4) {
                picCount = 5;
            } else if (selected == 5 || selected == 6) {
                picCount = 6;
            } else if (selected == 7) {
                picCount = 3;
            }
            // Example: style 2 gives picCount 3, which fills iv_0, iv_1 and iv_2 from pictures 0,
            // 1 and 2.
            for (int i1 = 0; i1 < picCount; i1++) {
                ImageView ivTemp = null;
                if (i1 == 0) {
                    ivTemp = helper.getView(R.id.iv_0);
                } else if (i1 == 1) {
                    ivTemp = helper.getView(R.id.iv_1);
                } else if (i1 == 2) {
                    ivTemp = helper.getView(R.id.iv_2);
                } else if (i1 == 3) {
                    ivTemp = helper.getView(R.id.iv_3);
                } else if (i1 == 4) {
                    ivTemp = helper.getView(R.id.iv_4);
                } else if (i1 == 5) {
                    ivTemp = helper.getView(R.id.iv_5);
                } else if (i1 == 6) {
                    ivTemp = helper.getView(R.id.iv_5);
                }
                NewWidgets.ParamsBean.PicBean pic = picList.get(i1);
                ivTemp.setOnClickListener(v -> {
                    startWebPage(pic.getLinktarget());
                });
                // In these pictures the link field holds the image URL, while linktarget is the
                // destination opened on tap.
                Glide.with(getContext()).load(pic.getLink()).into(ivTemp);
            }
        }

        /**
         * @deprecated
         */
        @Deprecated
        private void bindSectionCategoryCard(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Card binding kept under @Deprecated. It shows the first selected + 1 pictures and
            // gives each one a width from the style group at index selected. Style 2 uses a
            // horizontal grid with two rows whose first item spans both rows; other styles use a
            // wrapping flex row where each width percentage becomes the flex basis.
            NewWidgets.ParamsBean data = item.getParamsBean();
            int selected = Integer.parseInt(data.getSelected());
            List<NewWidgets.ParamsBean.StyleGroupBean> styleGroup = data.getStyleGroup().get(selected);
            List<NewWidgets.ParamsBean.PicBean> depAdList = data.getPic().subList(0, selected + 1);
            RecyclerView.LayoutManager layoutManager = null;
            BaseQuickAdapter adapter = new BaseQuickAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolder>(R.layout.fragment_new_home_goods_category_card_item, depAdList) {
                @Override
                protected void convert(BaseViewHolder helper, NewWidgets.ParamsBean.PicBean item) {
                    int dataPosition = helper.getLayoutPosition();
                    NewWidgets.ParamsBean.StyleGroupBean styleGroupBean = styleGroup.get(dataPosition);
                    // A width string such as "50%" becomes a basis of 0.5; a value that is not a
                    // number after removing the percent sign makes parseInt throw.
                    float per = Integer.parseInt(styleGroupBean.getWidth().replace("%", "")) / 100f;

                    ImageView ivBannerPicture = helper.getView(R.id.iv_banner_picture);
                    ViewGroup.LayoutParams lp = ivBannerPicture.getLayoutParams();
                    if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                        ((FlexboxLayoutManager.LayoutParams) lp).setFlexBasisPercent(per);
                    } else if (lp instanceof GridLayoutManager.LayoutParams) {
                        // Grid cells take half the screen width instead of a percentage.
                        lp.width = ScreenUtil.getDisplayWidth() / 2;
                    }
                    Glide.with(getContext())
                            .load(item.getLink())
                            .into(ivBannerPicture);
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewWidgets.ParamsBean.PicBean adBean = (NewWidgets.ParamsBean.PicBean) adapter.getItem(position);
                    showToast(adBean.getLinktarget());
                }
            });

            if (selected == 2) {
                layoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                        // Position 0 spans both rows of the horizontal grid; every other position
                        // takes one row.
                        return i == 0 ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            } else {
                layoutManager = new FlexboxLayoutManager(getContext());
                ((FlexboxLayoutManager) layoutManager).setFlexDirection(FlexDirection.ROW);
                ((FlexboxLayoutManager) layoutManager).setFlexWrap(FlexWrap.WRAP);
                adapter.setSpanSizeLookup(null);
            }

            RecyclerView recyclerView = helper.getView(R.id.rv_category_card);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }


        /**
         * 商品推荐
         */
        private void bindSingleGoodsRecommend(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Binds the recommend section: a header, a banner image that opens logotarget, and a
            // nested list of goods. Each flag passed to setGone is true when the related data is
            // present. The header row's flag is true when any of title icon, background, title or
            // title color is set, and the goods list's flag is true when the list has entries.
            NewWidgets.ParamsBean data = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = item.getParamsBean().getItem();
            int titleColor = ColorUtil.hex2Int(data.getTitlecolor(), getContext().getResources().getColor(R.color.color_333333));
            int moreUrltextColor = ColorUtil.hex2Int(data.getMoreurlcolor(), getContext().getResources().getColor(R.color.color_333333));
            helper.loadImage(R.id.iv_section_bg, getContext(), data.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), data.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), data.getMoreurlicon())
                    .loadImage(R.id.iv_recommendation_banner, getContext(), data.getLogo())
                    .setGone(R.id.iv_section_ahead, !TextUtils.isEmpty(data.getTitleicon()))
                    .setGone(R.id.iv_section_more_ahead, !TextUtils.isEmpty(data.getMoreurlicon()))
                    .setText(R.id.tv_section_name, data.getTitle())
                    .setTextColor(R.id.tv_section_name, titleColor)
                    .setText(R.id.tv_section_more, data.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreUrltextColor)
                    .setGone(R.id.ly_item, !TextUtils.isEmpty(data.getTitleicon()) || !TextUtils.isEmpty(data.getBackground()) || !TextUtils.isEmpty(data.getTitle()) || !TextUtils.isEmpty(data.getTitlecolor()))
                    .setGone(R.id.rv_recommendation_goods, goodsList != null && !goodsList.isEmpty())
                    .setOnClickListener(R.id.tv_section_more, v -> {
                        startWebPage(item.getParamsBean().getMore_url());
                    })
                    .setOnClickListener(R.id.iv_recommendation_banner, v -> {
                        startWebPage(data.getLogotarget());
                    });

            BaseQuickAdapter adapter = new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_recommend_item, goodsList) {
                @Override
                protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean item) {
                    // Goods with a real stock of zero or less show the state badge. The strikeout
                    // source price is visible only for active goods.
                    boolean isStore = item.getRealStore() > 0;
                    helper.loadImage(R.id.iv_recommend_goods_picture, getContext(), item.getImage_default_id())
                            .setTextFormatPrice(R.id.tv_recommend_goods_price, item.getCurrentPrice())
                            .setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, item.getSourcePrice())
                            .setImageResource(R.id.iv_recommend_hot_label, item.getGoodsLabel())
                            .setVisible(R.id.tv_recommend_goods_price_2, item.isActiveGoods())
                            .setText(R.id.tv_recommend_goods_description, item.getTitle())
                            .setVisible(R.id.iv_recommend_goods_state, !isStore)
                            .setVisible(R.id.tv_active_discount, !TextUtils.isEmpty(item.getGoodsActiveDescLabel()))
                            .setText(R.id.tv_active_discount, item.getGoodsActiveDescLabel())
                            .setOnClickListener(R.id.ly_item, v -> {
                                ((SupportFragment) getParentFragment())
                                        .start(GoodsDetailWrapFragment.newInstance(item.getItem_id()));
                            });

                }
            };
            RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
            // Same guard as the other nested lists: the spacing decoration is added only once per
            // reused RecyclerView, with gaps at both ends.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                        .showFirstDivider()
                        .showLastDivider()
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .build());
            }
            recyclerView.setAdapter(adapter);
            // The list background falls back to color_f7f7f7 when bgcolor is not usable.
            recyclerView.setBackgroundColor(ColorUtil.hex2Int(data.getBgcolor(), getContext().getResources().getColor(R.color.color_f7f7f7)));
        }

        /**
         * 特选商品
         */
        private void bindChoiceGoods(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Binds the chosen-goods section: an optional header and a goods list in which a tap
            // opens goods detail through the parent fragment. The strikeout price is visible only
            // for active goods, and the discount label only when its text is non-empty.
            NewWidgets.ParamsBean data = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = item.getParamsBean().getItem();
            int titleColor = ColorUtil.hex2Int(data.getTitlecolor(), getContext().getResources().getColor(R.color.color_333333));
            helper.loadImage(R.id.iv_choice_header_bg, getContext(), data.getBackground())
                    .loadImage(R.id.iv_choice_header_icon, getContext(), data.getTitleicon())
                    .setText(R.id.tv_choice_header_title, data.getTitle())
                    .setTextColor(R.id.tv_choice_header_title, titleColor)
                    .setGone(R.id.iv_choice_header_icon, !TextUtils.isEmpty(data.getTitleicon()))
                    .setGone(R.id.ly_item, !TextUtils.isEmpty(data.getTitleicon()) || !TextUtils.isEmpty(data.getBackground()) || !TextUtils.isEmpty(data.getTitle()) || !TextUtils.isEmpty(data.getTitlecolor()));

            RecyclerView recyclerView = helper.getView(R.id.rv_choice_goods);
            BaseQuickAdapter adapter = new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_choice_item, goodsList) {
                @Override
                protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean item) {
                    boolean isStore = item.getRealStore() > 0;
                    helper.loadImage(R.id.iv_goods_picture, getContext(), item.getImage_default_id())
                            .setTextFormatPrice(R.id.tv_price, item.getCurrentPrice())
                            .setTextFormatPriceStrickout(R.id.tv_price_2, item.getSourcePrice())
                            .setImageResource(R.id.iv_goods_label, item.getGoodsLabel())
                            .setText(R.id.tv_goods_description, item.getTitle())
                            .setVisible(R.id.tv_price_2, item.isActiveGoods())
                            .setVisible(R.id.iv_goods_state, !isStore)
                            .setText(R.id.tv_active_discount, item.getGoodsActiveDescLabel())
                            .setVisible(R.id.tv_active_discount, !TextUtils.isEmpty(item.getGoodsActiveDescLabel()));
                }
            };
            // The click reads the item through the outer adapter variable, which is the same
            // object as the adapter1 argument.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                NewWidgets.ParamsBean.ItemBean itemBeanTemp = (NewWidgets.ParamsBean.ItemBean) adapter.getItem(position);
                String itemId = itemBeanTemp.getItem_id();
                ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(itemId));
            });
            recyclerView.setAdapter(adapter);
            // The list background falls back to color_d1d3ff.
            recyclerView.setBackgroundColor(ColorUtil.hex2Int(data.getBgcolor(), getContext().getResources().getColor(R.color.color_d1d3ff)));
        }

        /**
         * 单广告
         */
        private void bindSingleAD(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Uses only the first picture's logo; transformData makes sure the picture list is
            // non-empty for type 2. The tap goes to the widget's link, not to the picture's own
            // fields.
            NewWidgets.ParamsBean.PicBean adBeanTemp = item.getParamsBean().getPic().get(0);
            helper.loadImage(R.id.iv_banner_picture, getContext(), adBeanTemp.getLogo())
                    .setOnClickListener(R.id.iv_banner_picture, v -> {
                        startWebPage(item.getParamsBean().getLink());
                    });
        }

        /**
         * 功能导航
         */
        private void bindFuncBanner(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Splits the navigation entries into pages of ten for a paged banner with a circle
            // indicator; the background image comes from bgimg.
            String src = item.getParamsBean().getBgimg();
            List<NewWidgets.ParamsBean.PicBean> funcbannerList = item.getParamsBean().getText();

            helper.loadImage(R.id.iv_navigation_bg, getContext(), src);
            int totalPage = 0;
            if (funcbannerList != null) {
                int total = funcbannerList.size();
                // Ceiling division: 23 entries give 23 / 10 = 2, plus 1 for the remainder of 3, so
                // 3 pages. 20 entries give exactly 2.
                totalPage = total / 10 + (total % 10 == 0 ? 0 : 1);
            }
            List<List<NewWidgets.ParamsBean.PicBean>> totalPageList = new ArrayList<>();
            for (int page = 0; page < totalPage; page++) {
                // Pages are subList views over the widget's list. For 23 entries they cover 0 to
                // 10, 10 to 20 and 20 to 23.
                List<NewWidgets.ParamsBean.PicBean> onePageList = funcbannerList.subList(page * 10, Math.min((page + 1) * 10, funcbannerList.size()));
                totalPageList.add(onePageList);
            }
            Banner mBanner = helper.getView(R.id.ly_navigator_function);
            mBanner.setIndicator(new CircleIndicator(getContext()));
            BannerAdapter pagerAdapter = mBanner.getAdapter();
            // The banner's adapter is created on the first bind. Later binds reuse it and swap in
            // the new pages.
            if (pagerAdapter == null) {
                mBanner.setAdapter(new NavigationPagerAdapter(totalPageList, totalPage > 1));
            } else {
                pagerAdapter.setDatas(totalPageList);
                pagerAdapter.notifyDataSetChanged();
            }
        }

        /**
         * 区域标题
         */
        private void bindSection(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Binds a group title row. Colors fall back to dark grey, the flag for the row is true
            // when a title or background is set, and the more text opens more_url.
            NewWidgets.ParamsBean data = item.getParamsBean();

            int titleColor = ColorUtil.hex2Int(data.getTitlecolor(), getContext().getResources().getColor(R.color.color_333333));
            int moreUrltextColor = ColorUtil.hex2Int(data.getMoreurlcolor(), getContext().getResources().getColor(R.color.color_333333));
            helper.loadImage(R.id.iv_section_bg, getContext(), data.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), data.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), data.getMoreurlicon())
                    .setText(R.id.tv_section_name, data.getTitle())
                    .setTextColor(R.id.tv_section_name, titleColor)
                    .setText(R.id.tv_section_more, data.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreUrltextColor)
                    .setGone(R.id.ly_item, !TextUtils.isEmpty(data.getTitle()) || !TextUtils.isEmpty(data.getBackground()))
                    .setGone(R.id.iv_section_ahead, !TextUtils.isEmpty(data.getTitleicon()))
                    .setOnClickListener(R.id.tv_section_more, v -> {
                        startWebPage(item.getParamsBean().getMore_url());
                    });
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolderExt holder) {
            // When an active-goods section scrolls back into view, its nested list is redrawn, so
            // countdowns and the started or ended state are computed again against the current
            // time.
            super.onViewAttachedToWindow(holder);
            int itemViewType = holder.getItemViewType();
            if (itemViewType == 30) {
                RecyclerView recyclerView = holder.getView(R.id.rv_snap_up_list);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            Timber.d("onViewAttachedToWindow");
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolderExt holder) {
            super.onViewDetachedFromWindow(holder);
            Timber.d("onViewDetachedFromWindow");
        }
    }

    /**
     * Binds one active goods row. The fields shared by all kinds are bound first; then the method
     * for the row's kind rebinds the price, limit and timer views. Row kinds are the ITEM_*
     * constants chosen by getActiveGoodsItems, and each kind has its own layout.
     */
    class ActiveGoodsAdapter extends BaseMultiItemQuickAdapter<ActiveGoodsMultiItem, BaseViewHolderExt> {

        public static final int ITEM_NORMAL = 0;
        public static final int ITEM_PRE_SALE = 1;//预售
        public static final int ITEM_BATCH_PRICE = 2;//批价
        public static final int ITEM_SNAP_UP = 3;//抢购

        public ActiveGoodsAdapter(List<ActiveGoodsMultiItem> data) {
            super(data);
            addItemType(ITEM_NORMAL, R.layout.fragment_new_home_goods_active_noraml_item);
            addItemType(ITEM_PRE_SALE, R.layout.fragment_new_home_goods_active_pre_sale_item);
            addItemType(ITEM_SNAP_UP, R.layout.fragment_new_home_goods_active_snap_up_item);
            addItemType(ITEM_BATCH_PRICE, R.layout.fragment_new_home_goods_active_batch_price_item);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ActiveGoodsMultiItem item) {
            // Shared part: image, current price, strikeout source price shown only for active
            // goods, sold count, a sold-out badge when real stock is zero or less, discount label,
            // remaining count, and the buy button's text and color. A tap on the row opens goods
            // detail.
            NewWidgets.ParamsBean.ItemBean bean = item.getItemBean();

            boolean isSoldOut = bean.getRealStore() <= 0;
            helper.loadImage(R.id.iv_goods_picture, getContext(), bean.getImage_default_id())
                    .setTextFormatPriceStrickout(R.id.tv_price2, bean.getSourcePrice())
                    .setText(R.id.tv_price, PriceUtils.formatPrice(bean.getCurrentPrice(), false))
                    .setVisible(R.id.tv_price2, bean.isActiveGoods())
                    .setText(R.id.tv_sold, String.format("已售 %s", bean.getSold_num()))
                    .setVisible(R.id.iv_goods_state, isSoldOut)
                    .setText(R.id.tv_goods_description, bean.getTitle())
                    .setText(R.id.tv_discount, bean.getDiscount())
                    .setVisible(R.id.tv_discount, !TextUtils.isEmpty(bean.getDiscount()))
                    .setText(R.id.tv_surplus, String.format("剩余%d件", bean.getRealStore()))
                    .setText(R.id.tv_rush_purchase, isSoldOut ? "已售罄" : "立即抢购")
                    .setBackgroundRes(R.id.tv_rush_purchase, isSoldOut ? R.color.color_b1b1b1 : R.color.color_ff101b)
                    .setOnClickListener(R.id.ly_item, v -> {
                        GoodsDetailWrapFragment fragment = GoodsDetailWrapFragment.newInstance(bean.getItem_id());
                        ((SupportFragment) getParentFragment()).start(fragment);
                    });

            // The per-kind binders run after the shared fields, so their price calls on tv_price
            // and tv_price2 replace the shared values. Normal rows keep the shared values.
            int itemType = item.getItemType();
            switch (itemType) {
                case ITEM_PRE_SALE:
                    bindPreSaleInfo(helper, bean);//预售
                    break;
                case ITEM_SNAP_UP:
                    bindSnapUpInfo(helper, bean);//抢购
                    break;
                case ITEM_BATCH_PRICE:
                    bindBatchPriceInfo(helper, bean);//批价
                    break;
                default:
                    //Ingore
                    break;
            }
        }


        /**
         * 设置预售商品信息
         */
        private void bindPreSaleInfo(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean bean) {
            // Works in milliseconds: the server's start and end times are seconds and are
            // multiplied by 1000. With stock and before the start, colors turn green, the button
            // shows the waiting label and the timer counts down to the start. With stock and while
            // running, the timer counts down to the end. Sold-out or ended rows keep timeLeft at
            // 0.
            boolean isSoldOut = bean.getRealStore() <= 0;//库存<=0
            /* 预售 */
            PreSaleVO preSaleVO = bean.getPreshellDetail();
            PreSaleVO.ItemListBean data = preSaleVO.getItemList().get(0);
            helper.setVisible(R.id.ly_pre_sale_info, preSaleVO != null);
            if (preSaleVO != null) {
                // Example: a start_time of 100 s becomes 100000 ms. At a current time of 40000 ms
                // the sale has not started, so timeLeft is 60000 ms.
                long startTime = preSaleVO.getStart_time() * 1000L;
                long endTime = preSaleVO.getEnd_time() * 1000L;
                long currTime = System.currentTimeMillis();
                boolean isStart = currTime >= startTime;//是否已开始
                boolean isEnd = currTime > endTime;//是否已经结束
                //标题文案
                String tvRushPurchase = "立即抢购";
                //活动标题
                String tvActiveTitle = "";
                //计时器倒计时时间(毫秒)
                long timeLeft = 0;
                int backgroundColor = R.color.color_ff5563;
                int tvRushPurchaseColor = R.color.color_ff101b;
                if (bean.getRealStore() > 0) {
                    if (!isStart) {//未开始
                        backgroundColor = R.color.color_00a121;
                        tvRushPurchaseColor = R.color.color_00a121;
                        tvActiveTitle = "距预售开始";
                        tvRushPurchase = "敬请期待";
                        timeLeft = startTime - currTime;
                    } else {
                        if (!isEnd) {//进行中
                            tvActiveTitle = "距预售结束";
                            timeLeft = endTime - currTime;
                            backgroundColor = R.color.color_ff5563;
                        }
                    }
                }
                TimerWidget timer = helper.getView(R.id.ly_active_timer);
                timer.start(timeLeft);
                // Days are shown only when more than 86400000 ms, that is 24 hours, remain:
                // 90000000 ms shows days and 60000 ms does not.
                timer.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setTimeTextColor(getResources().getColor(backgroundColor))
                        .setShowDay(timeLeft > 24 * 60 * 60 * 1000)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .build());
                // When the countdown ends, the whole adapter rebinds, which moves every row on to
                // its next state using fresh times.
                timer.setOnCountdownEndListener(notThing -> notifyDataSetChanged());

                // The first pre-sale entry's price is the current price and the goods price is the
                // strikeout price. ly_time gets a flag twice in this chain, and the last call,
                // true only while not ended and in stock, is the one that holds. The limit flag is
                // true only for a max buy of 1 to 99.
                helper.setTextFormatPrice(R.id.tv_price, data.getPreshell_price(), false)
                        .setTextFormatPriceStrickout(R.id.tv_price2, bean.getPrice())
                        .setGone(R.id.ly_time, !isSoldOut)
                        .setText(R.id.tv_limit, String.format("限购%d件", preSaleVO.getMax_buy()))
                        .setGone(R.id.tv_limit, preSaleVO.getMax_buy() > 0 && preSaleVO.getMax_buy() <= 99)
                        .setText(R.id.tv_pre_sale_time, String.format("预售时间:%s-%s",
                                DateUtil.formatTime(startTime, "MM月dd日"), DateUtil.formatTime(endTime, "MM月dd日")))
                        .setText(R.id.tv_delivery_time, String.format("提货时间:%s-%s",
                                DateUtil.formatTime(preSaleVO.getDelivery_start(), "MM月dd日"), DateUtil.formatTime(preSaleVO.getDelivery_end(), "MM月dd日")))
                        .setBackgroundRes(R.id.ly_pre_sale_info, isSoldOut ? R.color.color_b1b1b1 : backgroundColor)
                        .setText(R.id.tv_active_state, tvActiveTitle)
                        .setText(R.id.tv_rush_purchase, isSoldOut ? "已售罄" : tvRushPurchase)
                        .setGone(R.id.ly_time, !isEnd && !isSoldOut);

                EasyTextView tvRushPurchaseText = helper.getView(R.id.tv_rush_purchase);
                // The button's solid fill is grey when sold out, green before the start, and red
                // otherwise.
                tvRushPurchaseText.setSolid(getResources().getColor(isSoldOut ? R.color.color_b1b1b1 : tvRushPurchaseColor));
            }
        }


        /**
         * 设置限时批价商品
         */
        private void bindBatchPriceInfo(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean bean) {
            // Batch-price rows show the goods price against the base price. The limit label's flag
            // is true only for a max buy from 1 to 99, so 0 or 100 leaves it false.
            BatchpriceVO batchpriceVO = bean.getBatchpriceDetail();

            helper.setTextFormatPrice(R.id.tv_price, bean.getPrice(), false)
                    .setTextFormatPriceStrickout(R.id.tv_price2, bean.getBasePrice())
                    .setText(R.id.tv_limit, String.format("限购%d件", batchpriceVO.getMax_buy()))
                    .setGone(R.id.tv_limit, batchpriceVO.getMax_buy() > 0 && batchpriceVO.getMax_buy() <= 99);
        }

        /**
         * 设置限时抢购商品
         */
        private void bindSnapUpInfo(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean bean) {
            // Same state logic as bindPreSaleInfo, but driven by the activity detail: activity
            // price against the original price, activity quantity as the limit, and red while
            // running. The timer's day text, background and suffix all take the state color.
            boolean isSoldOut = bean.getRealStore() <= 0;//库存<=0

            ActivityVO activityDetail = bean.getActivityDetail();
            helper.setVisible(R.id.ly_time, activityDetail != null);
            /* 抢购 */
            if (activityDetail != null) {
                // Seconds from the server are turned into milliseconds, to compare with
                // System.currentTimeMillis and to feed the timer.
                long startTime = activityDetail.getStart_time() * 1000L;
                long endTime = activityDetail.getEnd_time() * 1000L;
                long currTime = System.currentTimeMillis();
                boolean isStart = currTime >= startTime;//是否已开始
                boolean isEnd = currTime > endTime;//是否已经结束
                //标题文案
                String tvRushPurchase = "立即抢购";
                //活动标题
                String tvActiveTitle = "";
                //计时器倒计时时间(毫秒)
                long timeLeft = 0;
                int backgroundColor = R.color.color_ff101b;
                int tvRushPurchaseColor = R.color.color_ff101b;
                if (bean.getRealStore() > 0) {
                    if (!isStart) {//未开始
                        backgroundColor = R.color.color_00a121;
                        tvRushPurchaseColor = R.color.color_00a121;
                        tvActiveTitle = "距开始";
                        tvRushPurchase = "敬请期待";
                        timeLeft = startTime - currTime;
                    } else {
                        if (!isEnd) {//进行中
                            tvActiveTitle = "距结束";
                            timeLeft = endTime - currTime;
                            backgroundColor = R.color.color_ff101b;
                        }
                    }
                }

                TimerWidget timer = helper.getView(R.id.ly_active_timer);
                timer.start(timeLeft);
                timer.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setDayTextColor(getResources().getColor(backgroundColor))
                        .setBackgroundInfo(new TimerWidget.DynamicConfig.BackgroundInfo()
                                .setColor(getResources().getColor(backgroundColor)))
                        .setSuffixTextColor(getResources().getColor(backgroundColor))
                        .setShowDay(timeLeft > 24 * 60 * 60 * 1000)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .build());
                // The end of the countdown rebinds every row, so a not-started snap-up turns into
                // a running one.
                timer.setOnCountdownEndListener(notThing -> notifyDataSetChanged());

                // ly_time is again set twice; the final flag is true only while the sale has not
                // ended and stock remains.
                helper.setTextFormatPrice(R.id.tv_price, activityDetail.getActivity_price(), false)
                        .setTextFormatPriceStrickout(R.id.tv_price2, activityDetail.getPrice())
                        .setGone(R.id.ly_time, !isSoldOut)
                        .setText(R.id.tv_limit, String.format("限购%d件", activityDetail.getActivity_quantity()))
                        .setGone(R.id.tv_limit, activityDetail.getActivity_quantity() > 0 && activityDetail.getActivity_quantity() <= 99)
                        .setText(R.id.tv_active_state, tvActiveTitle)
                        .setText(R.id.tv_rush_purchase, isSoldOut ? "已售罄" : tvRushPurchase)
                        .setGone(R.id.ly_time, !isEnd && !isSoldOut);

                EasyTextView tvRushPurchaseText = helper.getView(R.id.tv_rush_purchase);
                tvRushPurchaseText.setSolid(getResources().getColor(isSoldOut ? R.color.color_b1b1b1 : tvRushPurchaseColor));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallEvent(MallEvent event) {
        // Runs on the main thread and acts only on mall-change events. It clears the ad state so
        // the new mall's ad can show, then reloads the home page from the stored mall object. If
        // the fragment is hidden, the carousel nudge waits for onSupportVisible.
        if (event.getType() == MallEvent.TYPE_MALL_CHANGED) {
            // 商场切换 需要重置以下状态
            isShowedADPrompt = false;
            adParams = null;
            mActiveSmallIV.setVisibility(View.GONE);
            MallVO mallVO = AccountHelper.getInstance().getMall();
            // A null stored mall makes getMallHomeInfo return without loading anything.
            getMallHomeInfo(true, mallVO);
            if (!isSupportVisible()) {
                isResetBanner = true;
            }
        }
    }

    private void showMallListPopup() {
        // Creates the mall list popup once and shows it. On dismissal, it replays the stored ad
        // through showADPopup, which showADPopup itself skips while the list is still open.
        if (mMallListPopup == null) {
            mMallListPopup = new MallListPopup(getContext());
            mMallListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showADPopup(adParams, false);
                }
            });
            mMallListPopup.setOnChangedMallListener(vo -> {
            });
        }
        mMallListPopup.showPopupWindow();
    }

    @OnClick({R.id.iv_goback, R.id.iv_search, R.id.tv_mall_title, R.id.iv_contract_service, R.id.iv_active_small_picture})
    void onClick(View view) {
        // Handles taps on the title bar and the ad icon. Back pops the parent fragment, and search
        // and phone need a resolved mall.
        switch (view.getId()) {
            case R.id.iv_goback:
                //返回
                ((BaseFragment) getParentFragment()).pop();
                break;
            case R.id.iv_search:
                //搜索
                MallVO mall;
                // The mall comes from the id-bound record when a mall id is stored, and from the
                // stored mall object otherwise. With neither, search does nothing.
                if (!TextUtils.isEmpty(AccountHelper.getInstance().getMallId())) {
                    mall = AccountHelper.getInstance().getMallIdBindMallVO();
                } else {
                    mall = AccountHelper.getInstance().getMall();
                }
                if (mall != null) {
                    // The search URL template takes the plaza id and then the template id, and the
                    // page opens through startWebPageIfLogin on the parent fragment.
                    BaseLoginIfNeed.getInstance().startWebPageIfLogin(String.format(Constant.web.URL_MALL_SEARCH, mall.getPlaza_id(), mall.getTmpl_id()), false, ((BaseFragment) getParentFragment()));
                }
                break;
            case R.id.tv_mall_title:
                //商场列表
                showMallListPopup();
                break;
            case R.id.iv_contract_service:
                //电话联系
                showCallPhonePrompt();
                break;
            // The icon passes isFocus true, which reopens the ad even if it was already shown.
            case R.id.iv_active_small_picture:
                //小广告
                showADPopup(adParams, true);
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        // Runs each time the fragment becomes visible. It applies the immersive status bar with
        // dark text, using the title bar as the offset view, nudges the carousel if the mall
        // changed while hidden, restarts the carousel animation and refreshes an open mall list.
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .statusBarDarkFont(true)
                .init();
        if (mBannerLy != null) {
            if (isResetBanner) {
                isResetBanner = false;
                // A simulated 10 px drag makes the pager scroll, so its page transformer is
                // applied to the rebuilt pages.
                mBannerLy.beginFakeDrag();
                mBannerLy.fakeDragBy(10);
                mBannerLy.endFakeDrag();
            }
            mBannerLy.startAnim();
        }
        updateMallListState();
    }

    @Override
    public void onSupportInvisible() {
        // Stops the carousel animation while the fragment is hidden; onSupportVisible restarts it.
        super.onSupportInvisible();
        if (mBannerLy != null) {
            mBannerLy.stopAnim();
        }
    }

    /**
     * Updates the mall list only while it is on screen.
     */
    private void updateMallListState() {
        if (mMallListPopup != null && mMallListPopup.isShowing()) {
            mMallListPopup.updateState();
        }
    }

    /**
     * 回到顶部
     */
    public void rollBackTop() {
        // Public entry point for scrolling back to the top. It does nothing while the list view is
        // null.
        if (mContainerRV != null) {
            mContainerRV.smoothScrollToPosition(0);
        }
    }

    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        // Tracks total vertical scroll. It fades the title bar from transparent to white over the
        // first 160 dp, and reports to the tab bar through TabBarEvent whether the list has
        // scrolled past one screen height.
        return new RecyclerView.OnScrollListener() {
            /**
             * 当前滑动的总距离。
             */
            int totalDy = 0;
            /**
             * 广告视图的高度
             */
            final int bannerHeight = ScreenUtil.dp2px(160);
            /**
             * 滑动到导航处的拦截高度
             */
            final int screenHeight = ScreenUtil.getDisplayHeight();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each dy is added to the total, which is clamped at 0 so it cannot drop below the
                // top.
                totalDy = Math.max(0, totalDy + dy);
                // Example: if dp2px(160) yields 480 px, 240 px of scroll gives a fraction of 0.5
                // and a half-blended bar, and 480 px or more gives solid white.
                float fraction = Math.max(0, Math.min(1, (float) totalDy / bannerHeight));
                if (mNavBarLy != null) {
                    int from = Color.TRANSPARENT;
                    int to = ContextCompat.getColor(getContext(), R.color.color_white);
                    int interpolatedColor = ColorUtils.blendARGB(from, to, fraction);
                    mNavBarLy.setBackgroundColor(interpolatedColor);
                }
                Timber.i("Curr Height: %d - %d", totalDy, screenHeight);
                // Posted on every scroll callback, not only when the state changes. The holder
                // status is true once the total scroll exceeds screenHeight.
                EventBus.getDefault().post(new TabBarEvent()
                        .setPageType(TabBarEvent.PAGE_MALL)
                        .setEventType(TabBarEvent.EVENT_TYPE_HOLDER)
                        .setHolderStatus(totalDy > screenHeight));

            }
        };
    }

    /**
     * 轮播广告（头部视图）
     */
    private void bindBanner(NewWidgets.ParamsBean params) {
        // Rebuilds the header carousel from a slide widget. Each picture's link is its page image
        // and its linktarget is its tap destination, and the background image and the current page
        // number follow the selected page. It runs on each home load that includes a slide widget
        // and reuses the same header view.
        BaseViewHolderExt helper = new BaseViewHolderExt(mHeaderLy);

        List<NewWidgets.ParamsBean.PicBean> pics = params.getPic();
        // With no pictures it returns before touching the pager, so the previous carousel stays as
        // it was.
        if (pics == null || pics.size() == 0) {
            return;
        }
        List<String> bannerImgList = new ArrayList<>();
        for (NewWidgets.ParamsBean.PicBean picTemp : pics) {
            bannerImgList.add(picTemp.getLink());
        }

        TextView tvAmountBanner = helper.getView(R.id.tv_amount_banner_item);
        TextView tvCurrentBanner = helper.getView(R.id.tv_current_banner_item);
        ImageView ivAmountBanner = helper.getView(R.id.iv_banner_picture_bg);
        // The total shown is the picture count; the current number is updated on page selection.
        tvAmountBanner.setText(String.valueOf(bannerImgList.size()));
        mBannerLy = helper.getView(R.id.ly_banner);
        mBannerLy.removeAllViews();
        mBannerLy.setCurrentPosition(0);
        // Keeps 5 pages on each side of the current one attached.
        mBannerLy.setOffscreenPageLimit(5);

        // A single picture gets no card transformer.
        if (bannerImgList.size() != 1) {
            mBannerLy.setPageTransformer(true, new CardDepTransformer(bannerImgList.size()));
        }
        mBannerLy.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Timber.e(mBannerLy.getCurrentItem() + " ====== ");
                // The background index is clamped to the last picture: with 3 pictures, a real
                // index of 4 reads picture 2.
                Glide.with(getContext())
                        .load(pics.get(Math.min(mBannerLy.getRealCurrentItem(), pics.size() - 1)).getLinkback())
                        .into(ivAmountBanner);
                // Shows a page number that counts from 1, so real index 0 shows 1.
                tvCurrentBanner.setText(mBannerLy.getRealCurrentItem() + 1 + "");
            }
        });
        mBannerLy.setPageListener(R.layout.fragment_shopping_mall_home_banner_item, bannerImgList, new PageHelperListener<String>() {
            @Override
            public void bindView(View itemView, String data, int realPosition) {
                /*点击连接*/
                itemView.setOnClickListener(v -> {
                    // realPosition indexes pics directly because bannerImgList was built from pics
                    // in the same order.
                    startWebPage(pics.get(realPosition).getLinktarget());
                });
                ImageView ivTemp = itemView.findViewById(R.id.iv_banner_picture);
                Glide.with(getContext())
                        .load(data)
                        .fitCenter()
                        .into(ivTemp);
            }
        });
        // Sets the background for the starting page, since no page-selected callback fires for it.
        Glide.with(getContext())
                .load(pics.get(Math.min(mBannerLy.getRealCurrentItem(), pics.size() - 1)).getLinkback())
                .into(ivAmountBanner);
        // Deferred with post until the pager has been laid out, then nudged with a 10 px drag only
        // if the fragment is visible. When the mall changed while hidden, onSupportVisible does
        // the nudge through isResetBanner.
        mBannerLy.post(() -> {
            if (isSupportVisible()) {
                mBannerLy.beginFakeDrag();
                mBannerLy.fakeDragBy(10);
                mBannerLy.endFakeDrag();
            }
        });
    }

    /**
     * 电话联系
     */
    private void showCallPhonePrompt() {
        // Resolves the mall the same way as search, then asks for confirmation before dialing its
        // plaza phone. An empty number shows a toast instead, and no resolved mall does nothing.
        MallVO mall;
        if (!TextUtils.isEmpty(AccountHelper.getInstance().getMallId())) {
            mall = AccountHelper.getInstance().getMallIdBindMallVO();
        } else {
            mall = AccountHelper.getInstance().getMall();
        }
        if (mall == null) {
            return;
        }
        String phone = mall.getPlaza_phone();
        if (TextUtils.isEmpty(phone)) {
            showToast("联系方式为空");
            return;
        }
        PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent(String.format("是否拨打%s", phone));
        promptPopup.withConfirmClick(v -> {
            callPhoneIfPermission(phone);
        }, true);
        promptPopup.showPopupWindow();
    }

    private void callPhoneIfPermission(String phone) {
        // Requests CALL_PHONE through Dexter. The composite listener places the call when the
        // permission is granted, and shows a snackbar with a settings button on ly_content when it
        // is denied.
        SnackbarOnDeniedPermissionListener deniedListener = SnackbarOnDeniedPermissionListener.Builder
                .with(findViewById(R.id.ly_content), "权限被拒绝，请授权后使用")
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
                }, deniedListener))
                .check();
    }

    /**
     * 商品链接打开商品详情，其余打开网页
     */
    private void startWebPage(String url) {
        // Routes a link. Empty links are logged and ignored, goods links of the form #/goods/
        // followed by an id open goods detail in the parent fragment, and anything else goes to
        // startWebPageIfLogin.
        if (TextUtils.isEmpty(url)) {
            Timber.e("连接为空");
            return;
        }
        if (url.startsWith("#/goods/")) {
            // Takes the text after the last slash: "#/goods/123" gives "123".
            String goodsId = url.substring(url.lastIndexOf("/") + 1);
            Timber.e("Goods ID:" + goodsId);
            ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(goodsId));
            return;
        }
        BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, (SupportFragment) getParentFragment());
    }

    /**
     * Pager adapter for the navigation banner. Each page is a list of up to ten entries, shown in
     * a nested RecyclerView.
     */
    class NavigationPagerAdapter extends BannerAdapter<List<NewWidgets.ParamsBean.PicBean>, BaseViewHolderExt> {

        /**
         * Set when the adapter is created, from the page count at that time; it decides the bottom
         * padding.
         */
        private boolean hasMultiPage;

        public NavigationPagerAdapter(List<List<NewWidgets.ParamsBean.PicBean>> datas, boolean hasMultiPage) {
            super(datas);
            this.hasMultiPage = hasMultiPage;
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.fragment_new_home_navigation_function, null);
            // Each page fills the banner in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, List<NewWidgets.ParamsBean.PicBean> data, int position, int size) {
            // Each entry shows its link as the icon, linkext as a label image, and linktext in
            // linktextcolor, which falls back to dark grey. A tap opens linktarget through
            // startWebPage.
            BaseQuickAdapter mFuncAdapter = new BaseQuickAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolderExt>(R.layout.fragment_new_home_navigation_function_item, data) {
                @Override
                protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.PicBean item) {
                    int linkTextColor = ColorUtil.hex2Int(item.getLinktextcolor(), getContext().getResources().getColor(R.color.color_333333));
                    helper.loadImage(R.id.iv_func_icon, getContext(), item.getLink())
                            .loadImage(R.id.iv_func_label, getContext(), item.getLinkext())
                            .setText(R.id.tv_func_name, item.getLinktext())
                            .setTextColor(R.id.tv_func_name, linkTextColor);
                }
            };
            mFuncAdapter.setOnItemClickListener((adapter, view, i) -> {
                NewWidgets.ParamsBean.PicBean bannerBean = (NewWidgets.ParamsBean.PicBean) mFuncAdapter.getItem(i);
                startWebPage(bannerBean.getLinktarget());
            });

            RecyclerView recyclerView = holder.getView(R.id.rv_functions);
            recyclerView.setAdapter(mFuncAdapter);
            // Bottom padding is 20 dp when there are several pages and 8 dp for a single page; the
            // sides get 12 dp.
            recyclerView.setPadding(ScreenUtil.dp2px(12), 0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(hasMultiPage ? 20 : 8));
        }
    }

    class BannerItemAdapter extends BannerAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolderExt> {

        public BannerItemAdapter(List<NewWidgets.ParamsBean.PicBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.fragment_new_home_image_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, NewWidgets.ParamsBean.PicBean data, int position, int size) {

            RatioImageView ivTemp = holder.getView(R.id.iv_banner_picture);
            ivTemp.setRatio(0.633f);
            holder.loadImage(R.id.iv_banner_picture, getContext(), data.getLink());
        }
    }

}

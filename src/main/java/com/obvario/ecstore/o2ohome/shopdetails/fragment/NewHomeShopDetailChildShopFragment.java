/*
 * Builds a shop's product browser: a left column of categories, a right product list that keeps
 * loading category after category as the user scrolls, a horizontal sub-category strip, a sort bar
 * and a poster banner. Loading runs as a chain. queryStorePromotionTags adds promotion entries,
 * getRootCategoryWithNologin and get2subCategory/get3subCategory add store categories,
 * setLeftCategoryData shows them, and getShopDataList fetches pages that end in setShopListData.
 * The entry list mAllCategoryBean and the position fields mCurParentCatePos, mCurChildCatePos and
 * mLeftTagSelectPos are shared by every step. setMpId, setKeyWord and setNavCategoryIds only take
 * effect when the chain next starts from queryStorePromotionTags.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.AllHotWorkRecommendAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.CategoryAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.HomeShopPosterAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.HotWorkRecommendAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.ShopAllCateDataAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PosterListBean;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.CenterLinearLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Gets mShopId, showLoading/hideLoading, showToast and getShopPrice from HomeShopBaseFragment. It
 * overrides setShopListData and getShopPriceFail, the hooks through which priced product batches
 * or a pricing failure arrive.
 */
public class NewHomeShopDetailChildShopFragment extends HomeShopBaseFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rc_left)
    RecyclerView rcLeft;
    @BindView(R.id.rc_right)
    RecyclerView rcRight;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.fl_kind_holder)
    FrameLayout flKindHolder;
    @BindView(R.id.ly_banner)
    Banner lyBanner;
    @BindView(R.id.fl_poster_holder)
    FrameLayout flPosterHolder;

    /**
     * Page size used to decide whether a category has more pages; it matches the pageSize of 10
     * sent in getShopDataList and getSearchList.
     */
    private int mPageNum = 10;

    /**
     * Index into mAllCategoryBean of the entry whose products are being streamed into the right
     * list. While the user scrolls back up it can be ahead of mLeftTagSelectPos.
     */
    private int mCurParentCatePos;  //当前选中的父分类位置
    /**
     * Index into the current entry's child list of the sub-category being streamed, or -1 when the
     * entry is loaded without sub-categories.
     */
    private int mCurChildCatePos;   //当前选中的子分类位置
    /**
     * Index of the highlighted left entry. Left clicks, pull-to-refresh and checkCurCategory,
     * which follows the product at the top of the list, all change it.
     */
    private int mLeftTagSelectPos;  //左侧大分类选中位置
    private CenterLinearLayoutManager mCenterLayoutManager;
    private LinearLayoutManager mShopListLayoutManager;//店铺所有
    private CategoryAdapter mLeftCategoryAdapter;
    /**
     * Total item count from the most recent product request. It is capped at 40 for keyword search
     * and set to 1 for the single recommended product.
     */
    private int mCurCateTotalCount;
    /**
     * Set true when checkAutoLoadMoreData starts a request and cleared when a batch arrives or a
     * load fails, so scroll events do not start a second page request.
     */
    private boolean mAutoLoadingMoreData;     //如果自动加载更多数据中，则不加载
    /**
     * Ordered left-column entries: the "推荐" and "搜索" entries, then the promotion groups, then the
     * store's categories.
     */
    private ChildCategoryBean mAllCategoryBean = new ChildCategoryBean();   //所有分类数据
    /**
     * Queue of store categories whose sub-categories are not fetched yet; get3subCategory and
     * loadOtherCategory consume it with remove(0) and set it to null when it is empty.
     */
    private ArrayList<ChildCategoryBean.DataBean> mChildCategoryBean;  //接口获取的其它分类数据
    /**
     * Entry whose page was last requested; setShopListData advances its page counter or marks it
     * finished.
     */
    private ChildCategoryBean.DataBean mCurCateDataBean;
    private List<CartListBean.ProductList> cartListBean;    //购物车
    private HomeShopDetailsFragment mParentFragment;    //页面按钮点击需要
    /**
     * Guards against a second lazy sub-category chain. It is reset only when
     * queryStorePromotionTags reloads everything.
     */
    private boolean mLoadOtherCategory = false;  //是否在加载其它分类中
    /**
     * Raw promotion response, held only between its arrival and addCuXiaoCategory.
     */
    private HomeShopCouponsTagsBean mCuXiaoData;  //获取促销数据
    private String keyWord;     //搜索
    private String mpId;      //推荐商品id
    /**
     * Id string of a store category to open first; get2subCategory compares it with each category
     * id turned into text.
     */
    private String navCategoryIds;    //需要锚定的分类

    private HotWorkRecommendAdapter mHotWorkRecommendAdapter;     //热门
    private AllHotWorkRecommendAdapter mAllHotWrokRecomendAdater;
    private ShopAllCateDataAdapter shopDataAdapter;

    @BindView(R.id.fl_all_kind_holder)//热门词汇
    FrameLayout flAllKindHolder;
    @BindView(R.id.rc_all_kind)
    RecyclerView rcAllKind;

    @BindView(R.id.tv_kind_name)//当前分类名称
            TextView tvCurCateName;

    @BindView(R.id.tv_sort_all)//综合
            TextView tvSortAll;
    @BindView(R.id.tv_sort_price)//价格
            TextView tvSortPrice;
    @BindView(R.id.iv_sort_price)//价格从低->高，高->低
            ImageView ivSortPrice;
    @BindView(R.id.tv_sort_sold)//销量
            TextView tvSortSold;
    @BindView(R.id.ll_sort_holder)//产品排序
            LinearLayout llSortHolder;
    @BindView(R.id.top_cate)
    FrameLayout top_cate;
    @BindView(R.id.ly_sort)
    LinearLayout ly_sort;
    @BindView(R.id.tv_youhui_msg)
    TextView tvYouhuiMsg;
    /**
     * Shop status string read from CacheUtil under "shop_state" plus the shop id; the value "2"
     * blocks adding items to the cart.
     */
    private String shopOpenState;

    /**
     * 店铺id通过 data 参数传入
     */
    public static NewHomeShopDetailChildShopFragment getInstance(String shopId) {
        // The shop id travels in the arguments under "data", so onLazyInitView can read it again
        // after the fragment is recreated.
        NewHomeShopDetailChildShopFragment fragment = new NewHomeShopDetailChildShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Needed for cart actions: the plus, spec and minus buttons in the product list do nothing
     * while this is null.
     */
    public void setParentFragment(HomeShopDetailsFragment fragment) {
        this.mParentFragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_shop_detail_child_shop;
    }

    /**
     * Runs once, when the fragment first becomes visible, not when it is created; it reads the
     * shop id, wires pull-to-refresh and starts the first load.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

        super.onLazyInitView(savedInstanceState);
        mShopId = getArguments().getString("data");

        //读取缓存的店铺营业状态
        if (mShopId != null) {
            // A first cached copy; the add-to-cart handler reads the cache again on every click so
            // that a status change made elsewhere is seen.
            shopOpenState = (String) CacheUtil.getObject(App.getInstance(), "shop_state" + mShopId);
        }

        // The layout's own load-more is switched off because paging is driven by the list's scroll
        // listener through checkAutoLoadMoreData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh does not reload while a later left entry is selected: it steps
                // the selection back one entry and scrolls to it, for example from entry 3 to
                // entry 2. Only at entry 0 does it reload the whole page.
                if (mLeftTagSelectPos > 0) {
                    mLeftTagSelectPos--;
                    ChildCategoryBean.DataBean dataBean = mLeftCategoryAdapter.getItem(mLeftTagSelectPos);
                    rightAllShopListScrollToPos(dataBean);
                    mLeftCategoryAdapter.setLeftTagSelectPos(mLeftTagSelectPos);
                    //顶部分类信息按内容更新
                    setShopTopTitle();
                } else queryStorePromotionTags();
            }
        });
        // First load; later full reloads come from refresh at entry 0 or from setNavCategoryIds.
        queryStorePromotionTags();
    }

    /**
     * 获取店铺促销标签
     */
    public void queryStorePromotionTags() {
        // The loading indicator is cleared by hideLoading in setShopListData or in one of the
        // error handlers further down the chain.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The same fixed companyId is also sent by the category and product requests.
        params.put("storeId", mShopId);
        params.put("companyId", "2100001");
        // bindUntilEvent(DESTROY_VIEW) drops the callback once the view is destroyed, and
        // observeOn hands the result to the main thread, so the handlers can touch views.
        RetrofitClient.getInstance().getNewApiService().queryStorePromotionGroup(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    mCuXiaoData = bean;
                    // A fresh entry list replaces the old one. The old left adapter still holds
                    // the old list until setLeftCategoryData builds a new adapter.
                    mAllCategoryBean = new ChildCategoryBean();
                    mAllCategoryBean.setData(new ArrayList<>());
                    mCurParentCatePos = 0;
                    mLeftTagSelectPos = 0;
                    // -1 means "no sub-category" until getCurRightDataId or the nav-category path
                    // picks one.
                    mCurChildCatePos = -1;
                    mLoadOtherCategory = false;
                    // The right list is emptied but its adapter is kept, so setShopListData
                    // appends to it and does not rebuild it.
                    if (shopDataAdapter != null) {
                        shopDataAdapter.setNewData(null);
                    }
                    //如果有进入即为搜索或者查看其它数据  左侧列表加入该项
                    if (mpId != null) {
                        // Marked as a promotion item whose promotion ids equal mpId;
                        // getShopDataList recognises that match and sends this entry to
                        // getMerchant instead of the product search.
                        mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("推荐", true, "推荐", mpId));
                    }
                    if (keyWord != null) {
                        // Likewise keyed by the keyword, which makes getShopDataList send this
                        // entry to getSearchList. It comes after the "推荐" entry when both are set.
                        mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), new ChildCategoryBean.DataBean("搜索", true, "搜索", keyWord));
                    }

                    //融合挂牌促销与互联网促销-------------------------
                    addCuXiaoCategory();

                    //获取店铺分类
                    getRootCategoryWithNologin();
                }, e -> {
                    hideLoading();
                    showToast(e.getMessage());
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                });
    }

    /**
     * 将促销数据按类型归入左侧分类
     */
    private void addCuXiaoCategory() {
        //促销是否有数据
        boolean shopHasCuxiaoData = (mCuXiaoData != null && mCuXiaoData.getData() != null && mCuXiaoData.getData().size() > 0);
        // With no promotions the entry list keeps only the optional "推荐"/"搜索" entries.
        if (!shopHasCuxiaoData) return;

        //多种促销类型
        ArrayList<ChildCategoryBean.DataBean> dataBeanSpecialPrice = new ArrayList<>();
        // Four buckets, each of which becomes at most one left entry; a promotion that fits none
        // of the type pairs below is dropped.
        ArrayList<ChildCategoryBean.DataBean> zhijiandata = new ArrayList<>();
        ArrayList<ChildCategoryBean.DataBean> DZKdata = new ArrayList<>(); //打折扣
        ArrayList<ChildCategoryBean.DataBean> moenyFund = new ArrayList<>();

        // Each promotion is sorted by its (promType, promotionType) pair: (1,1), (1,8) and (1,7)
        // each have their own bucket, while (3,1004) and (2,1002) share the moenyFund bucket.
        for (HomeShopCouponsTagsBean.DataBean dataBean : mCuXiaoData.getData()) {
            // The label is the description, or the icon text when the description is empty; the
            // rule description and promotion ids go along for the list request.
            if (dataBean.getPromType() == 1 && dataBean.getPromotionType() == 1) {//特价
                dataBeanSpecialPrice.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean.getDescription()) ? dataBean.getIconText() : dataBean.getDescription(), true, dataBean.getRuleDesc(), dataBean.getPromotionIds()));
            }
            if (dataBean.getPromType() == 1 && dataBean.getPromotionType() == 8) {//直接减
                zhijiandata.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean.getDescription()) ? dataBean.getIconText() : dataBean.getDescription(), true, dataBean.getRuleDesc(), dataBean.getPromotionIds()));
            }
            if (dataBean.getPromType() == 1 && dataBean.getPromotionType() == 7) {//打折扣
                DZKdata.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean.getDescription()) ? dataBean.getIconText() : dataBean.getDescription(), true, dataBean.getRuleDesc(), dataBean.getPromotionIds()));
            }
            if (dataBean.getPromType() == 3 && dataBean.getPromotionType() == 1004) {//满钱返券
                // When the promotion carries a secondary list, each secondary promotion becomes
                // its own item and the parent is skipped.
                ArrayList<HomeShopCouponsTagsBean.DataBean> promotionInfoSecExtList = dataBean.getPromotionInfoSecExtList();
                if (promotionInfoSecExtList != null && !promotionInfoSecExtList.isEmpty()) {
                    for (HomeShopCouponsTagsBean.DataBean dataBean1 : promotionInfoSecExtList) {
                        moenyFund.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean1.getDescription()) ? dataBean1.getIconText() : dataBean1.getDescription(), true, dataBean1.getRuleDesc(), dataBean1.getPromotionIds()));
                    }
                } else {
                    // Without a secondary list the parent is used, keyed by its single numeric
                    // promotionId turned into a string, not by getPromotionIds.
                    moenyFund.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean.getDescription()) ? dataBean.getIconText() : dataBean.getDescription(), true, dataBean.getRuleDesc(), dataBean.getPromotionId() + ""));
                }
            }
            if (dataBean.getPromType() == 2 && dataBean.getPromotionType() == 1002) {//满减
                ArrayList<HomeShopCouponsTagsBean.DataBean> promotionInfoSecExtList = dataBean.getPromotionInfoSecExtList();
                if (promotionInfoSecExtList != null && !promotionInfoSecExtList.isEmpty()) {
                    for (HomeShopCouponsTagsBean.DataBean dataBean1 : promotionInfoSecExtList) {
                        moenyFund.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean1.getDescription()) ? dataBean1.getIconText() : dataBean1.getDescription(), true, dataBean1.getRuleDesc(), dataBean1.getPromotionIds()));

                    }
                } else {
                    moenyFund.add(new ChildCategoryBean.DataBean(TextUtils.isEmpty(dataBean.getDescription()) ? dataBean.getIconText() : dataBean.getDescription(), true, dataBean.getRuleDesc(), dataBean.getPromotionId() + ""));

                }
            }
        }

        //判空
        if (!dataBeanSpecialPrice.isEmpty()) {
            // A bucket with one promotion becomes a single left entry renamed to the bucket title.
            // A bucket with several becomes a parent entry that holds them as children, which then
            // show in the sub-category strip, keyed by the first child's promotion ids.
            if (dataBeanSpecialPrice.size() == 1) {
                ChildCategoryBean.DataBean dataBean = dataBeanSpecialPrice.get(0);
                dataBean.setName("特价");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                ChildCategoryBean.DataBean dataBean = new ChildCategoryBean.DataBean("特价", true, dataBeanSpecialPrice.get(0).getPromotionIds(), dataBeanSpecialPrice);
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            }
        }
        // Buckets are appended in a fixed order, 特价, 直降, 折扣, 满减, after the "推荐"/"搜索" entries.
        if (!zhijiandata.isEmpty()) {
            if (zhijiandata.size() == 1) {
                ChildCategoryBean.DataBean dataBean = zhijiandata.get(0);
                dataBean.setName("直降");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                ChildCategoryBean.DataBean dataBean = new ChildCategoryBean.DataBean("直降", true, zhijiandata.get(0).getPromotionIds(), zhijiandata);
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);

            }
        }
        if (!DZKdata.isEmpty()) {
            if (DZKdata.size() == 1) {
                ChildCategoryBean.DataBean dataBean = DZKdata.get(0);
                dataBean.setName("折扣");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                ChildCategoryBean.DataBean dataBean = new ChildCategoryBean.DataBean("折扣", true, DZKdata.get(0).getPromotionIds(), DZKdata);
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);

            }
        }
        if (!moenyFund.isEmpty()) {
            if (moenyFund.size() == 1) {
                ChildCategoryBean.DataBean dataBean = moenyFund.get(0);
                dataBean.setName("满减");
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            } else {
                ChildCategoryBean.DataBean dataBean = new ChildCategoryBean.DataBean("满减", true, moenyFund.get(0).getPromotionIds(), moenyFund);
                mAllCategoryBean.getData().add(mAllCategoryBean.getData().size(), dataBean);
            }
        }

        //用过，回收
        mCuXiaoData = null;
    }

    /**
     * 获取店铺所有分类
     */
    public void getRootCategoryWithNologin() {
        // Fetches the store's root category; its id is the parent for the second-level list
        // requested by get2subCategory.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storeId", mShopId);
        paramsMap.put("platformId", "3");
        paramsMap.put("modeType", "1"); //标识第一级
        RetrofitClient.getInstance().getNewApiService().getRootCategoryWithNologin(paramsMap)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    //已有分类时，按选中项更新顶部标题
                    if ((mAllCategoryBean.getData() != null && !mAllCategoryBean.getData().isEmpty())) {
                        // mLeftTagSelectPos is 0 here after the reset in queryStorePromotionTags,
                        // so the header shows the first entry: the "推荐" entry hides the category
                        // bar, and the "搜索" entry shows the keyword title and hides the sort
                        // controls.
                        tvCurCateName.setText(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName());
                        if ("推荐".equals(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName())) {
                            top_cate.setVisibility(View.GONE);
                        } else {
                            top_cate.setVisibility(View.VISIBLE);

                        }
                        if ("搜索".equals(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName())) {
                            tvCurCateName.setText("搜索 " + keyWord + " 的内容");
                            tvSortAll.setVisibility(View.GONE);
                            ly_sort.setVisibility(View.GONE);

                        } else {
                            tvSortAll.setVisibility(View.VISIBLE);
                            ly_sort.setVisibility(View.VISIBLE);

                        }
                    }
                    // With no root category only the promotion entries are shown; otherwise the
                    // store categories are fetched and appended behind them.
                    if (bean.getData() == null) {
                        //没有根分类，直接显示左侧分类
                        setLeftCategoryData();
                    } else {
                        //有分类，锁定需要优先加载的分类
                        get2subCategory(bean.getData().getId());
                    }
                }, e -> {
                    hideLoading();
                    showToast(e.getMessage());
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                });
    }

    /**
     * insertPos is the number of entries added before the store categories, i.e. the
     * "推荐"/"搜索"/promotion entries. It fixes where each store category lands in mAllCategoryBean.
     */
    private void get2subCategory(long categoryId) {//第一级的分类
        //记录插入前已有的分类数量
        int insertPos = mAllCategoryBean.getData().size();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("parentId", categoryId);
        paramsMap.put("platformId", "3");
        paramsMap.put("treeHigh", "1");
        paramsMap.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(paramsMap)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // The full category list is kept as a queue; categories added to the left list
                    // without their children stay in it so loadOtherCategory can fetch those
                    // children later.
                    mChildCategoryBean = bean.getData();

                    //找到需要优先加载的分类
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // The nav target's index becomes its position in the combined list; for
                        // example, with 2 leading entries and a match at i=1, mCurParentCatePos
                        // becomes 3 and setLeftCategoryData starts from it.
                        if ((bean.getData().get(i).getId() + "").equals(navCategoryIds)) {
                            mCurParentCatePos = i + insertPos;
                        }
                    }
                    // With three or more leading entries, every store category is appended at once
                    // with no sub-categories fetched; their children come later through
                    // loadOtherCategory.
                    if (insertPos >= 3) {
                        if (mChildCategoryBean != null) {
                            //有分类，联动left
                            for (ChildCategoryBean.DataBean bean1 : mChildCategoryBean) {
                                mAllCategoryBean.getData().add(bean1);
                            }
                        }
                        setLeftCategoryData();
                    } else {
                        // With fewer leading entries, categories are moved one by one from the
                        // queue and have their children fetched until the list holds three
                        // entries. For example, with 1 leading entry and categories A–D, A and B
                        // are fetched eagerly, and C and D are appended bare and left in the
                        // queue.
                        if (mChildCategoryBean != null && mChildCategoryBean.size() > 0) {
                            ChildCategoryBean.DataBean dataBean = mChildCategoryBean.remove(0);
                            mAllCategoryBean.getData().add(dataBean);
                            get3subCategory(dataBean.getId(), true);
                        } else {
                            setLeftCategoryData();
                        }
                    }
                }, e -> {
                    hideLoading();
                });
    }

    /**
     * Serves two chains. With is3CateBottom true it is the eager fill that stops at three entries.
     * With false it is the lazy pass started by loadOtherCategory, which attaches children to
     * categories already in the list.
     */
    private void get3subCategory(long categoryId, boolean is3CateBottom) {//第二级的分类
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("parentId", categoryId);
        paramsMap.put("platformId", "3");
        paramsMap.put("treeHigh", "1");
        paramsMap.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(paramsMap)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // Eager fill still below three entries: attach the children to the entry just
                    // added, then pull the next category, or finish and show the list when the
                    // queue is empty.
                    if (mAllCategoryBean.getData().size() < 3) {
                        mAllCategoryBean.getData().get(mAllCategoryBean.getData().size() - 1).setChildCategoryData(bean.getData());
                        if (mChildCategoryBean.size() > 0) {
                            ChildCategoryBean.DataBean dataBean = mChildCategoryBean.remove(0);
                            mAllCategoryBean.getData().add(dataBean);
                            get3subCategory(dataBean.getId(), true);
                        } else {
                            // Every category now has its children, so the queue is cleared; null
                            // later lets checkAutoLoadMoreData stream past index 2.
                            mChildCategoryBean = null;
                            setLeftCategoryData();
                        }
                    } else {
                        // Lazy pass: the category is found by id in the left list, because it was
                        // appended without children earlier.
                        if (!is3CateBottom) {
                            for (ChildCategoryBean.DataBean dataBean : mAllCategoryBean.getData()) {
                                if (dataBean.getId() == categoryId) {
                                    dataBean.setChildCategoryData(bean.getData());
                                    if (mChildCategoryBean.size() > 0) {
                                        // The next queued category is fetched only after this one
                                        // arrives, so the lazy pass runs one request at a time.
                                        get3subCategory(mChildCategoryBean.remove(0).getId(), false);
                                    } else {
                                        mChildCategoryBean = null;
                                        // When the lazy pass ends and no auto-load is running,
                                        // streaming restarts; the index-2 stop in
                                        // checkAutoLoadMoreData no longer applies now that the
                                        // queue is null.
                                        if (!mAutoLoadingMoreData)
                                            checkAutoLoadMoreData();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Eager fill reached three entries: the last entry added gets its
                            // children, and the rest of the queue is appended bare. Those
                            // categories stay in mChildCategoryBean for the lazy pass.
                            mAllCategoryBean.getData().get(mAllCategoryBean.getData().size() - 1).setChildCategoryData(bean.getData());
                            for (ChildCategoryBean.DataBean bean1 : mChildCategoryBean) {
                                mAllCategoryBean.getData().add(bean1);
                            }
                            setLeftCategoryData();
                        }
                    }
                }, e -> {
                    hideLoading();
                });
    }

    /**
     * 三级分类数据
     */
    private void set3CategoryData(boolean isCuXiaoItem, ArrayList<ChildCategoryBean.DataBean> childCategoryData) {
        //收缩到初始状态
        flAllKindHolder.setVisibility(View.GONE);

        // An entry with no sub-categories hides the strip, and the old adapter keeps its old data
        // until a later entry has children.
        if (childCategoryData == null || childCategoryData.size() == 0) {
            //如有三级库没有数据，或接口没给数据
            flKindHolder.setVisibility(View.GONE);
            return;
        }
        flKindHolder.setVisibility(View.VISIBLE);
        // The strip's adapter, layout manager and click listener are created only once; later
        // entries only swap the data through resetData.
        if (mHotWorkRecommendAdapter == null) {
            mHotWorkRecommendAdapter = new HotWorkRecommendAdapter(isCuXiaoItem, childCategoryData);
            mCenterLayoutManager = new CenterLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            rcKind.setLayoutManager(mCenterLayoutManager);
            rcKind.setAdapter(mHotWorkRecommendAdapter);

            mHotWorkRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.tv_name) {
                        // Tapping the already chosen sub-category does nothing; a new choice
                        // scrolls or reloads the right list at that sub-category and hides the
                        // coupon message.
                        if (mHotWorkRecommendAdapter.getKeyWorkPos() == position) return;
                        mHotWorkRecommendAdapter.setKeyWorkPos(position);
                        mHotWorkRecommendAdapter.notifyDataSetChanged();
                        //安排左侧bottom到底匹配类的位置
                        setBottomShopDataToCur2CatePos(position);
                        //隐藏优惠券
                        tvYouhuiMsg.setVisibility(View.GONE);
                    }
                }
            });
        } else mHotWorkRecommendAdapter.resetData(isCuXiaoItem, childCategoryData);

        // Each time the strip is filled, its highlight goes back to the first sub-category.
        mHotWorkRecommendAdapter.setSelectPos(0);

        //超过两个时显示展开按钮
        if (mHotWorkRecommendAdapter.getData().size() > 2) {
            // The expand arrow, which opens the two-column grid in showAllKindView, appears only
            // when there are more than two sub-categories.
            ivOpen.setVisibility(View.VISIBLE);
        } else ivOpen.setVisibility(View.GONE);
    }

    /**
     * Requests one page for an entry or sub-category. Its page number and sort type live on the
     * bean, so each category pages on its own. The result goes to getShopPrice.
     */
    private void getShopDataList(ChildCategoryBean.DataBean dataBean) {
        this.mCurCateDataBean = dataBean;
        //根据需要切换促销和分类数据源
        if (dataBean.getIsCuXiaoItem() && !StringUtil.isEmpty(dataBean.getPromotionIds()) && dataBean.getPromotionIds().equals(mpId)) {
            // The "推荐" entry is served by getMerchant and the "搜索" entry by getSearchList, because
            // their promotion ids equal mpId or keyWord.
            getMerchant(mpId);
            return;
        }
        if (dataBean.getIsCuXiaoItem() && !StringUtil.isEmpty(dataBean.getPromotionIds()) && dataBean.getPromotionIds().equals(keyWord)) {
            getSearchList(dataBean);
            return;
        }
        // Promotion entries are queried by promotionIds and store categories by mCategoryIds.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("companyId", "2100001");
        params.put("coverProvinceIds", "");
        params.put("priceRange", "");
        // The bean's own page counter, which setShopListData moves forward after each batch.
        params.put("pageNo", dataBean.getmCurPage());
        params.put("pageSize", 10);
        params.put("platformId", "3");
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("isAllChannel", 1);

        if (dataBean.getIsCuXiaoItem()) {
            params.put("promotionIds", StringUtil.isEmpty(dataBean.getPromotionIds()) ? "" : dataBean.getPromotionIds());
        } else {
            params.put("mCategoryIds", dataBean.getId() + "");
        }

        // The local sort type is turned into the request's sortType code: 0 is the default order,
        // 1 is sales, 2 is price ascending and 3 is price descending, as setSortView shows them.
        // Any other value sends no sortType.
        switch (dataBean.getSortType()) {
            case 0:
                params.put("sortType", "10");
                break;
            case 1:
                params.put("sortType", "15");
                break;
            case 2:
                params.put("sortType", "13");
                break;
            case 3:
                params.put("sortType", "14");
                break;
        }

        RetrofitClient.getInstance().getNewApiService().getSearchList(params).
                map(new ResultCodeTransformFunction<>()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {//请求商家列表数据
                    // The reported total is kept so setShopListData can tell whether this bean has
                    // more pages.
                    mCurCateTotalCount = bean.getTotalCount();
                    getShopPrice(bean.getProductList());
                }, e -> {
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                    mAutoLoadingMoreData = false;
                    hideLoading();
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                });
    }


    /**
     * Keyword search for the "搜索" entry, always in the default sortType, so the sort bar is hidden
     * for it.
     */
    private void getSearchList(ChildCategoryBean.DataBean dataBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("companyId", "2100001");
        params.put("coverProvinceIds", "");
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("priceRange", "");
        params.put("platformId", 3);
        params.put("isAllChannel", 1);
        params.put("pageNo", dataBean.getmCurPage());
        params.put("pageSize", 10);
        params.put("keyword", keyWord);
        params.put("sortType", "10");
        RetrofitClient.getInstance().getNewApiService().getSearchList(params).
                map(new ResultCodeTransformFunction<>()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {//请求搜索列表
                    // Search results are capped at 40 items; for example, a total of 57 becomes
                    // 40, so the entry counts as finished after its fourth page of 10.
                    int maxSearchNum = 40;
                    mCurCateTotalCount = (bean.getTotalCount() <= maxSearchNum ? bean.getTotalCount() : maxSearchNum);
                    getShopPrice(bean.getProductList());
                }, e -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * Builds a one-item list for the recommended product from the merchant detail, so it goes
     * through the same pricing and list path as a search page.
     */
    public void getMerchant(String mpId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mpId", mpId);
        RetrofitClient.getInstance().getNewApiService().getMerchant(params).
                map(new ResultCodeTransformFunction<>()).
                compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {//请求商家列表数据
                    List<GoodsSearchBean.ProductList> productLists = new ArrayList<>();
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    productList.setMpId(bean.getId());
                    productList.setTypeOfProduct(bean.getTypeOfProduct());
                    productList.setName(bean.getChineseName());
                    productList.setPicUrl(bean.getMainPictureUrl());
                    productLists.add(productList);
                    // A total of 1 makes setShopListData mark the entry finished after this single
                    // batch (1 <= page × 10), so streaming moves on to the next entry.
                    mCurCateTotalCount = 1;
                    getShopPrice(productLists);
                }, e -> {
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                    mAutoLoadingMoreData = false;
                    hideLoading();
                    if (refreshLayout != null) refreshLayout.finishRefresh(false);
                });
    }

    /**
     * Pricing failed: the loading indicator and a pending pull-to-refresh are ended so the UI does
     * not stay busy.
     */
    @Override
    protected void getShopPriceFail() {
        super.getShopPriceFail();
        hideLoading();
        if (refreshLayout != null) refreshLayout.finishRefresh(false);
    }

    private void loadOtherCategory() {
        // Guards against starting a second lazy category chain while one is already running; the
        // flag is only cleared when the list is reloaded, so the chain runs once per load.
        if (mLoadOtherCategory) return;
        // Takes the first queued category and starts the lazy pass in get3subCategory; later
        // categories follow one by one from that chain.
        if (mChildCategoryBean != null && mChildCategoryBean.size() > 0) {
            mLoadOtherCategory = true;
            get3subCategory(mChildCategoryBean.remove(0).getId(), false);
        }
    }

    /**
     * Receives each priced batch. It tags every product with its entry and sub-category ids,
     * advances paging, applies cart counts, then creates or appends the list and checks whether to
     * load more.
     */
    @Override
    protected void setShopListData(List<GoodsSearchBean.ProductList> bottomShopData) {
        hideLoading();
        refreshLayout.finishRefresh(true);

        for (GoodsSearchBean.ProductList list : bottomShopData) {
            // Every product in a batch belongs to the entry at mCurParentCatePos, because batches
            // are requested one at a time in stream order.
            ChildCategoryBean.DataBean cur2DataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
            // The father id is the promotion ids for promotion entries and the numeric id for
            // categories. checkCurCategory and rightAllShopListScrollToPos match against it to
            // find where an entry's products start.
            list.setFatherCateId(cur2DataBean.getIsCuXiaoItem() ? cur2DataBean.getPromotionIds() : "" + cur2DataBean.getId());
            // "-1" marks products of an entry without sub-categories; otherwise the cate id names
            // the sub-category, which setBottomShopDataToCur2CatePos matches against.
            if (mCurChildCatePos == -1) {
                list.setCateId("-1");
            } else {
                ChildCategoryBean.DataBean cur3DataBean = mAllCategoryBean.getData().get(mCurParentCatePos).
                        getChildCategoryData().get(mCurChildCatePos);
                list.setCateId(cur3DataBean.getIsCuXiaoItem() ? cur3DataBean.getPromotionIds() : "" + cur3DataBean.getId());
            }
        }

        // Finished when the total fits in the pages fetched so far. For example, with a total of
        // 25: page 1 (10) and page 2 (20) move the counter on, and page 3 (30 >= 25) marks the
        // bean finished.
        if (mCurCateTotalCount <= mCurCateDataBean.getmCurPage() * mPageNum) {
            //没有更多数据
            mCurCateDataBean.setLoadDataFinish(true);
        } else {
            mCurCateDataBean.setLoadDataFinish(false);
            mCurCateDataBean.addCurPage();
        }
        // Cart counts are filled in only once onRestGoodData has supplied a cart.
        if (cartListBean != null)
            setGoodBuyNum(bottomShopData);

        // The first batch creates the list and its listeners, and later batches are appended, so
        // every handler below reads the shared fields, not values captured here.
        if (shopDataAdapter == null) {
            ArrayList<MultiItemEntity> mixList = new ArrayList<>();
            mixList.addAll(bottomShopData);
            shopDataAdapter = new ShopAllCateDataAdapter(mShopId, mixList);

            //底部数据
            //普通布局
            mShopListLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            // A plain vertical list that mixes product rows with category header rows, which
            // checkAutoLoadMoreData adds when it moves on to the next entry.
            rcRight.setLayoutManager(mShopListLayoutManager);
            rcRight.setAdapter(shopDataAdapter);
            // Every scroll step re-checks paging and re-syncs the left and top selection with what
            // is on screen.
            rcRight.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Nested scrolling is on only when the first left entry is selected and the
                    // first row is fully visible; at any other position it is switched off.
                    if (refreshLayout != null && rcRight != null) {
                        //联动加载数据
                        if (mLeftTagSelectPos == 0 && mShopListLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            refreshLayout.setNestedScrollingEnabled(true);
                            rcRight.setNestedScrollingEnabled(true);
                        } else {
                            refreshLayout.setNestedScrollingEnabled(false);
                            rcRight.setNestedScrollingEnabled(false);
                        }
                        // While a request is pending, the scroll listener does not start another.
                        if (!mAutoLoadingMoreData)
                            checkAutoLoadMoreData();//不在自动加载中，检查更多
                        // Keeps the left highlight and the sub-category strip in line with the
                        // product currently at the top.
                        checkCurCategory();
                    }
                }
            });

            shopDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only product rows (type 0) open the detail page; header rows do not.
                    if (shopDataAdapter.getItem(position).getItemType() == 0) {
                        ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(((GoodsSearchBean.ProductList) shopDataAdapter.getItem(position)).getMpId() + ""));
                    }
                }
            });

            //关闭适配器自带的加载更多
            shopDataAdapter.setEnableLoadMore(false);
            // Product rows handle the cart buttons; header rows (type 1) handle the sort buttons
            // for their own entry.
            shopDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (((MultiItemEntity) adapter.getData().get(position)).getItemType()) {
                        case 0:
                            GoodsSearchBean.ProductList item = (GoodsSearchBean.ProductList) adapter.getData().get(position);
                            switch (view.getId()) {
                                // Plus and the spec button both go through the parent's addCart,
                                // after checking the cached shop status.
                                case R.id.iv_plus:
                                case R.id.tv_more_guige:
                                    // The status is read again from the cache here so a change
                                    // since the page opened is respected.
                                    if (mShopId != null)
                                        shopOpenState = (String) CacheUtil.getObject(App.getInstance(), "shop_state" + mShopId);
                                    if ("2".equals(shopOpenState)) {
                                        ToastUtil.alertCenter(getActivity(), "本店休息中，欢迎营业时间再来选购!");
                                    } else {
                                        if (mParentFragment != null)
                                            mParentFragment.addCart(item);
                                    }
                                    break;
                                case R.id.iv_reduce:
                                    // Minus finds the cart line with the same mpId and asks the
                                    // parent to set its quantity one lower; nothing happens
                                    // without a cart or a matching line.
                                    if (cartListBean == null) return;
                                    for (CartListBean.ProductList cartItem : cartListBean) {
                                        if (cartItem.getMpId() == item.getMpId()) {
                                            if (mParentFragment != null)
                                                mParentFragment.updateGoodsCount(cartItem.getItemId(), cartItem.getMpId(), cartItem.getNum() - 1);
                                            break;
                                        }
                                    }
                                    break;
                            }
                            break;
                        // A header row's sort button re-sorts and reloads from that entry.
                        case 1:
                            ChildCategoryBean.DataBean dataBean = (ChildCategoryBean.DataBean) adapter.getData().get(position);
                            //加载指定分类的数据
                            reloadDataBySortType(view, dataBean);
                            break;
                    }
                }
            });

            // The flag is cleared before the check, so a first batch too short to fill the screen
            // starts the next page or entry at once.
            mAutoLoadingMoreData = false;
            checkAutoLoadMoreData();

        } else {
            // Appending then re-checking repeats until at least 20 rows lie below the first
            // visible row or nothing is left to load.
            mAutoLoadingMoreData = false;
            shopDataAdapter.addData(bottomShopData);
            checkAutoLoadMoreData();
        }

        //延迟重新布局列表
        rcRight.postDelayed(new Runnable() {
            // Runs half a second later, after the append has settled; rcRight is checked because
            // the view may be gone by then.
            @Override
            public void run() {
                if (rcRight != null) rcRight.requestLayout();
            }
        }, 500);
    }

    /**
     * 根据不同的排序类型重新加载该分类数据
     */
    private void reloadDataBySortType(View view, ChildCategoryBean.DataBean dataBean) {
        // The all and sold buttons return early when their sort is already active. The price
        // button flips between ascending (2) and descending (3), and any other sort turns into
        // ascending.
        switch (view.getId()) {
            case R.id.tv_sort_all:
                //判断是否已经是综合排序
                if (dataBean.getSortType() == 0) return;
                dataBean.setmSortType(0);
                break;
            case R.id.tv_sort_sold:
                //判断是否已经是销量排序
                if (dataBean.getSortType() == 1) return;
                dataBean.setmSortType(1);
                break;
            case R.id.ll_sort_price:
                //判断是否已经是价格排序
                if (dataBean.getSortType() == 2) dataBean.setmSortType(3);
                else dataBean.setmSortType(2);
                break;
        }
        // The list is emptied before the reload, so products sorted the old way are not mixed with
        // the new ones.
        shopDataAdapter.setNewData(null);
        reloadCurBottomAllData(dataBean);
    }

    /**
     * Restarts streaming at the given entry. Entries from there to the end lose their paging
     * state, while entries above keep theirs.
     */
    private void reloadCurBottomAllData(ChildCategoryBean.DataBean dataBean) {
        ArrayList<ChildCategoryBean.DataBean> data = mAllCategoryBean.getData();
        int size = data.size();

        // The entry is found by identity (==) and index 0 is used if it is not in the list.
        int curParentCatePos = 0;   //当前选中的父分类位置
        for (int i = 0; i < size; i++) {
            if (dataBean == data.get(i)) {
                curParentCatePos = i;
                break;
            }
        }

        //把所有分类重置，就更新后的重新加载  需要重置排序和分页
        for (int i = curParentCatePos; i < size; i++) {
            // Only entries from the chosen one onward are reset; those before it are not reloaded
            // by this restart.
            ChildCategoryBean.DataBean dataBean1 = data.get(i);
            dataBean1.reset();
            ArrayList<ChildCategoryBean.DataBean> childCategoryData = dataBean1.getChildCategoryData();
            if (childCategoryData != null) {
                for (ChildCategoryBean.DataBean bean : childCategoryData) {
                    bean.reset();
                }
            }
        }

        //保持排序一致 确保三级库的排序刷新
        if (dataBean.getChildCategoryData() != null) {
            // Sub-category requests read each sub-category's own sort type, so they are given the
            // parent's sort to keep the whole entry in one order.
            for (ChildCategoryBean.DataBean bean : dataBean.getChildCategoryData()) {
                bean.setmSortType(dataBean.getSortType());
            }
        }

        // Both the highlight and the stream position move to the reloaded entry before the
        // request.
        mLeftTagSelectPos = curParentCatePos;
        mCurParentCatePos = curParentCatePos;
        mLeftCategoryAdapter.setLeftTagSelectPos(curParentCatePos);
        // getCurRightDataId also sets mCurChildCatePos to 0 or -1 according to whether the entry
        // has sub-categories.
        getShopDataList(getCurRightDataId(dataBean));

        //顶部分类信息按内容更新
        setShopTopTitle();
    }

    /**
     * Follows the scroll: the product at the top of the list decides which left entry is
     * highlighted and which sub-category is selected in the strip.
     */
    private void checkCurCategory() {
        //检测当前选择的分类在列表中跟随变化
        if (mShopListLayoutManager.findFirstVisibleItemPosition() < 0) return;
        // -1 (empty list) is filtered out above; a header row at the top leaves the selection
        // unchanged.
        MultiItemEntity multiItemEntity = shopDataAdapter.getData().get(mShopListLayoutManager.findFirstVisibleItemPosition());
        if (multiItemEntity.getItemType() != 0) return;
        GoodsSearchBean.ProductList productList = (GoodsSearchBean.ProductList) multiItemEntity;
        // These are the ids written into the product by setShopListData.
        String cur2cateid = productList.getFatherCateId();
        String cur3cateid = productList.getCateId();

        ArrayList<ChildCategoryBean.DataBean> leftData = mAllCategoryBean.getData();
        int size = leftData.size();
        // The left highlight and header change only when the matching entry differs from the
        // current one; after such a change the method returns without checking the strip.
        for (int i = 0; i < size; i++) {
            ChildCategoryBean.DataBean dataBean = leftData.get(i);
            String cateId = dataBean.getIsCuXiaoItem() ? dataBean.getPromotionIds() : dataBean.getId() + "";
            if (!StringUtil.isEmpty(cateId) && cateId.equals(cur2cateid) && mLeftTagSelectPos != i) {
                //找到且与当前选中位置不一致
                mLeftTagSelectPos = i;
                mLeftCategoryAdapter.setLeftTagSelectPos(i);
                //顶部分类信息按内容更新
                setShopTopTitle();
                return;
            }
        }

        // With the left entry unchanged, the product's sub-category id is looked up among that
        // entry's children, and the strip is highlighted and scrolled to it.
        ArrayList<ChildCategoryBean.DataBean> childCategoryData = leftData.get(mLeftTagSelectPos).getChildCategoryData();
        if (childCategoryData != null) {
            size = childCategoryData.size();
            for (int i = 0; i < size; i++) {
                ChildCategoryBean.DataBean dataBean = childCategoryData.get(i);
                String cateId = dataBean.getIsCuXiaoItem() ? dataBean.getPromotionIds() : dataBean.getId() + "";
                if (!StringUtil.isEmpty(cateId) && cateId.equals(cur3cateid)) {
                    //找到，同步三级分类选中位置
                    if (mHotWorkRecommendAdapter != null) {
                        mHotWorkRecommendAdapter.setSelectPos(i);
                        // The centering layout manager scrolls the strip so the chosen item is
                        // brought into view.
                        mCenterLayoutManager.smoothScrollToPosition(rcKind, new RecyclerView.State(), i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Refreshes the header, the sort bar and the sub-category strip for the entry at
     * mLeftTagSelectPos.
     */
    private void setShopTopTitle() {
        // Skips the update before the left list exists, e.g. when refresh or scrolling runs before
        // setLeftCategoryData.
        if (tvCurCateName == null || mLeftCategoryAdapter == null || mAllCategoryBean == null) return;
        // The title comes from the left adapter's data and the checks below from mAllCategoryBean;
        // both are expected to be the same list after setLeftCategoryData.
        tvCurCateName.setText(mLeftCategoryAdapter.getData().get(mLeftTagSelectPos).getName());
        if ("推荐".equals(mLeftCategoryAdapter.getData().get(mLeftTagSelectPos).getName())) {
            top_cate.setVisibility(View.GONE);
        } else {
            top_cate.setVisibility(View.VISIBLE);

        }
        // For the "搜索" entry the title shows the keyword and the sort controls are hidden, since
        // search requests use a fixed sort.
        if ("搜索".equals(mAllCategoryBean.getData().get(mLeftTagSelectPos).getName())) {
            tvCurCateName.setText("搜索 " + keyWord + " 的内容");
            tvSortAll.setVisibility(View.GONE);
            ly_sort.setVisibility(View.GONE);

        } else {
            tvSortAll.setVisibility(View.VISIBLE);
            ly_sort.setVisibility(View.VISIBLE);

        }
        //三级分类
        ChildCategoryBean.DataBean categoryBean = mAllCategoryBean.getData().get(mLeftTagSelectPos);
        // The sort highlight and the sub-category strip reflect the selected entry's own sort type
        // and children.
        setSortView(categoryBean.getSortType());
        set3CategoryData(categoryBean.getIsCuXiaoItem(), categoryBean.getChildCategoryData());
    }

    //检查是否需要自动加载更多数据
    private void checkAutoLoadMoreData() {
        // Runs only once the list and its layout manager exist, i.e. after the first batch.
        if (shopDataAdapter == null) return;
        if (mShopListLayoutManager == null) return;
        // Loads more only when fewer than 20 rows lie below the first visible row; for example, 35
        // rows with row 18 first gives 17, which loads more. Otherwise it uses the idle time for
        // loadOtherCategory.
        if (mShopListLayoutManager.findFirstVisibleItemPosition() < 0) return;

        //剩余20个自动加载
        if (shopDataAdapter.getData().size() - mShopListLayoutManager.findFirstVisibleItemPosition() < 20) {
            // Set before the request so scroll events do not start another one; it is cleared when
            // the batch arrives or in the "nothing more" branches below.
            mAutoLoadingMoreData = true;
            //判断当前是否为父分类没
            if (mCurCateDataBean.isLoadDataFinish()) {
                // The current entry is finished. Without sub-categories the stream moves to the
                // next entry. While lazy sub-categories are still queued, index 2 is treated as
                // the last entry, so streaming waits at the third entry for loadOtherCategory.
                if (-1 == mCurChildCatePos) {
                    //判断是否还有下一个父分类
                    if ((mChildCategoryBean != null && mCurParentCatePos == 2) || mCurParentCatePos == mAllCategoryBean.getData().size() - 1) {
                        //已经是最后一个父分类
                        mAutoLoadingMoreData = false;
                        // End reached for now: the flag is cleared and the lazy sub-category pass
                        // is started, whose completion calls this method again.
                        loadOtherCategory();//加载其它分类
                    } else {
                        //还有一个父分类 加入list
                        mCurParentCatePos++;
                        // A header row for the next entry is added before its products, so the
                        // list shows where each entry begins.
                        ChildCategoryBean.DataBean cur2DataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
                        shopDataAdapter.addData(cur2DataBean);
                        // The next entry starts at its first sub-category, or at itself when it
                        // has none.
                        getShopDataList(getCurRightDataId(cur2DataBean));
                    }
                } else {
                    // The finished bean is a sub-category. After the last one the parent is marked
                    // finished and the stream moves on under the same index-2 rule; otherwise the
                    // next sub-category of the same entry is requested.
                    ChildCategoryBean.DataBean cur2DataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
                    if (mCurChildCatePos == cur2DataBean.getChildCategoryData().size() - 1) {
                        cur2DataBean.setLoadDataFinish(true);
                        //该子分类加载完成 判断是否还有下一个父分类
                        if ((mChildCategoryBean != null && mCurParentCatePos == 2) || mCurParentCatePos == mAllCategoryBean.getData().size() - 1) {
                            //已经是最后一个父分类
                            mAutoLoadingMoreData = false;
                            loadOtherCategory();//加载其它分类
                        } else {
                            //还有一个父分类 加入list
                            mCurParentCatePos++;
                            ChildCategoryBean.DataBean cur2DataBean1 = mAllCategoryBean.getData().get(mCurParentCatePos);
                            shopDataAdapter.addData(cur2DataBean1);
                            getShopDataList(getCurRightDataId(cur2DataBean1));
                        }
                    } else {
                        // Sub-categories of one entry follow each other with no header row between
                        // them.
                        mCurChildCatePos++;
                        getShopDataList(cur2DataBean.getChildCategoryData().get(mCurChildCatePos));
                    }
                }
            } else {
                // The current bean still has pages, so its next page is requested.
                getShopDataList(mCurCateDataBean);
            }
        } else loadOtherCategory();
    }

    /**
     * Sets each product's cart count to the sum of the quantities of cart lines whose series
     * parent id equals the product's mpId; for example, lines of 2 and 1 give 3.
     */
    private void setGoodBuyNum(List<GoodsSearchBean.ProductList> bottomShopData) {
        // With no cart, every count is set to 0.
        if (cartListBean == null) {
            for (GoodsSearchBean.ProductList productList : bottomShopData) {
                productList.setCartNum(0);
            }
            return;
        }
        // Counts are zeroed first, so running this twice on the same products does not add the
        // quantities twice.
        int cartSize = cartListBean.size();
        for (GoodsSearchBean.ProductList list : bottomShopData) {
            list.setCartNum(0);
        }
        // Checks every cart line against every product in the batch, so several lines for one
        // product add up.
        for (int i = 0; i < cartSize; i++) {
            CartListBean.ProductList item = cartListBean.get(i);
            for (GoodsSearchBean.ProductList productList : bottomShopData) {
                if (productList.getMpId() == item.getSeriesParentId()) {
                    productList.setCartNum(productList.getCartNum() + item.getNum());
                }
            }
        }
    }

    /**
     * Shows the assembled entries in the left column and starts the product stream and the poster
     * load; each call builds a new left adapter over the current mAllCategoryBean.
     */
    private void setLeftCategoryData() {
        // With no entries at all, neither the left column nor the products nor the posters are
        // loaded.
        if (mAllCategoryBean.getData() == null || mAllCategoryBean.getData().size() == 0) return;
        rcLeft.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mLeftCategoryAdapter = new CategoryAdapter(mAllCategoryBean.getData());
        mLeftCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click listener sets the highlight first, because setShopTopTitle reads
                // mLeftTagSelectPos.
                mLeftTagSelectPos = position;

                //取消rcRight事件
                rcRight.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));

                //加载指定类底部商品数据
                ChildCategoryBean.DataBean dataBean = (ChildCategoryBean.DataBean) adapter.getItem(position);
                // A cancel event is sent to the right list first so a touch or drag in progress
                // there does not carry on; then the list jumps to the entry, or reloads from it
                // when the entry's products are not loaded yet.
                rightAllShopListScrollToPos(dataBean);
                mLeftCategoryAdapter.setLeftTagSelectPos(position);
                //顶部分类信息按内容更新
                setShopTopTitle();
            }
        });
        rcLeft.setAdapter(mLeftCategoryAdapter);

        // A nonzero start position means get2subCategory found the nav category. Its
        // sub-categories are fetched fresh before its products; otherwise streaming starts at
        // entry 0.
        ChildCategoryBean.DataBean cur2DataBean = mAllCategoryBean.getData().get(mCurParentCatePos);
        //判断是否有指定分类
        if (mCurParentCatePos != 0) getAppointRightDataId(cur2DataBean);
        else getShopDataList(getCurRightDataId(cur2DataBean));

        //加载海报数据
        getPosterData();
    }

    /**
     * Entry point for the nav-category start; it fetches that entry's sub-categories through the
     * overload below.
     */
    private void getAppointRightDataId(ChildCategoryBean.DataBean cur2DataBean) { //是否有指定分类
        get3subCategory(cur2DataBean, cur2DataBean.getId());
    }

    /**
     * Attaches the fetched children to the given entry, then streams from its first child, or from
     * the entry itself when it has none.
     */
    private void get3subCategory(ChildCategoryBean.DataBean cur2DataBean, long categoryId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("parentId", categoryId);
        paramsMap.put("platformId", "3");
        paramsMap.put("treeHigh", "1");
        paramsMap.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().get2CategoryWithNologin(paramsMap)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    cur2DataBean.setChildCategoryData(bean.getData());
                    // mCurChildCatePos is set to 0 here because this path bypasses
                    // getCurRightDataId, which would otherwise set it.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        getShopDataList(bean.getData().get(0));
                        mCurChildCatePos = 0;
                    } else {
                        getShopDataList(getCurRightDataId(cur2DataBean));
                    }
                }, e -> {
                    hideLoading();
                });
    }

    /**
     * Jumps to the first product whose father id matches the entry. When none is loaded yet, all
     * paging state is reset and streaming restarts from the selected entry.
     */
    private void rightAllShopListScrollToPos(ChildCategoryBean.DataBean dataBean) {
        if (shopDataAdapter == null) return;
        List<MultiItemEntity> data = shopDataAdapter.getData();
        if (data == null || dataBean == null) return;

        int size = data.size();
        // The same id rule as setShopListData: promotion ids for promotion entries and the numeric
        // id for categories.
        String cat2Id = dataBean.getIsCuXiaoItem() ? dataBean.getPromotionIds() : dataBean.getId() + "";
        int posToScroll = -1;
        for (int i = 0; i < size; i++) {
            MultiItemEntity multiItemEntity = data.get(i);
            if (multiItemEntity.getItemType() == 0 && !StringUtil.isEmpty(cat2Id) && cat2Id.equals(((GoodsSearchBean.ProductList) data.get(i)).getFatherCateId())) {
                posToScroll = i;
                break;
            }
        }
        if (-1 != posToScroll) {
            // An offset of 0 puts the entry's first product at the top of the list.
            mShopListLayoutManager.scrollToPositionWithOffset(posToScroll, 0);
        } else {
            // Not loaded yet: every entry and sub-category is reset, so the entries skipped over
            // are fetched again from their first page if streaming reaches them.
            ArrayList<ChildCategoryBean.DataBean> bottomLeftData = mAllCategoryBean.getData();
            //把所有分类重置，就更新后的重新加载  需要重置排序和分页
            for (ChildCategoryBean.DataBean dataBean1 : bottomLeftData) {
                dataBean1.reset();
                ArrayList<ChildCategoryBean.DataBean> childCategoryData = dataBean1.getChildCategoryData();
                if (childCategoryData != null) {
                    for (ChildCategoryBean.DataBean bean : childCategoryData) {
                        bean.reset();
                    }
                }
            }
            // The restart uses mLeftTagSelectPos, so callers must set the selection before calling
            // this.
            mCurParentCatePos = mLeftTagSelectPos;
            shopDataAdapter.setNewData(null);
            getShopDataList(getCurRightDataId(mAllCategoryBean.getData().get(mCurParentCatePos)));
        }
    }

    /**
     * Picks the bean to request for an entry and sets mCurChildCatePos to match: 0 with its first
     * child, or -1 with the entry itself.
     */
    private ChildCategoryBean.DataBean getCurRightDataId(ChildCategoryBean.DataBean cur2DataBean) {
        if (cur2DataBean.getChildCategoryData() != null && cur2DataBean.getChildCategoryData().size() > 0) {
            mCurChildCatePos = 0;
            return cur2DataBean.getChildCategoryData().get(0);
        } else {
            //没有子分类 取二级id
            mCurChildCatePos = -1;
            return cur2DataBean;
        }
    }

    private void getPosterData() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", mShopId);
        params.put("pageNum", 1);
        // One request for page 1 with size 99 fetches all posters; there is no further paging.
        params.put("pageSize", 99);
        RetrofitClient.getInstance().getNewApiService().getPosterList(params)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> setPosterData(bean.getData().getPosters()), e -> {
                    hideLoading();
                });
    }

    /**
     * With no posters the banner area is hidden; otherwise a new adapter replaces the banner's
     * content on every load.
     */
    private void setPosterData(List<PosterListBean.DataBean.PostersBean> posters) {
        if (posters == null || posters.size() <= 0) {
            flPosterHolder.setVisibility(View.GONE);
            return;
        }
        flPosterHolder.setVisibility(View.VISIBLE);
        // Each poster view carries its bean as the view tag; a click opens that poster's content
        // page by id through the parent fragment.
        HomeShopPosterAdapter homeShopPosterAdapter = new HomeShopPosterAdapter(this, posters, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterListBean.DataBean.PostersBean posterBean = (PosterListBean.DataBean.PostersBean) v.getTag();
                ((SupportFragment) getParentFragment()).start(CmsFormatFragment.newInstance(posterBean.getId() + ""));
            }
        });
        lyBanner.setIndicator(new CircleIndicator(getContext()));
        lyBanner.setAdapter(homeShopPosterAdapter);
    }

    @OnClick({2131299169, 2131299172, 2131297257, 2131297019, 2131296753, 2131296946})
    public void onViewClicked(View view) {
        // Sort buttons in the fixed sort bar act on the selected left entry, just as a header
        // row's sort buttons act on their own entry.
        switch (view.getId()) {
            case R.id.ll_sort_price:
            case R.id.tv_sort_all:
            case R.id.tv_sort_sold:
                //根据不同的排序类型重新加载该分类数据
                ChildCategoryBean.DataBean dataBean = mAllCategoryBean.getData().get(mLeftTagSelectPos);
                reloadDataBySortType(view, dataBean);
                break;
            case R.id.iv_open:
                // The expand button opens the full grid with the same sub-categories as the strip.
                if (mHotWorkRecommendAdapter != null) showAllKindView(mHotWorkRecommendAdapter.getData());
                break;
            case R.id.iv_close:
                flAllKindHolder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets all sort labels to the plain style and the price icon to neutral, then highlights the
     * active one: 0 all, 1 sold, 2 price with the ascending icon, 3 price with the descending
     * icon.
     */
    private void setSortView(int sortType) {
        // Skips the update when the views are not bound.
        if (tvSortAll == null) return;
        tvSortAll.setTextColor(Color.parseColor("#666666"));
        tvSortAll.getPaint().setFakeBoldText(false);
        tvSortPrice.setTextColor(Color.parseColor("#666666"));
        tvSortPrice.getPaint().setFakeBoldText(false);
        tvSortSold.setTextColor(Color.parseColor("#666666"));
        tvSortSold.getPaint().setFakeBoldText(false);
        ivSortPrice.setImageResource(R.mipmap.price_normal);

        // Any other value leaves every label plain.
        switch (sortType) {
            case 0:
                tvSortAll.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 1:
                tvSortSold.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 3://降序
                ivSortPrice.setImageResource(R.mipmap.price_desc);
                tvSortPrice.setTextColor(Color.parseColor("#FF4050"));
                break;
            case 2:
                ivSortPrice.setImageResource(R.mipmap.price_asc);
                tvSortPrice.setTextColor(Color.parseColor("#FF4050"));
                break;
        }
    }

    private void showAllKindView(List<ChildCategoryBean.DataBean> data) {
        //置顶显示扩大列表
        flAllKindHolder.setVisibility(View.VISIBLE);
        // The two-column grid and its listener are created once; later openings only swap its data
        // and copy the strip's current selection.
        if (mAllHotWrokRecomendAdater == null) {
            rcAllKind.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mAllHotWrokRecomendAdater = new AllHotWorkRecommendAdapter(false, data);

            // The grid's highlight mirrors the strip's chosen sub-category.
            mAllHotWrokRecomendAdater.setKeyWorkPos(mHotWorkRecommendAdapter.getKeyWorkPos());
            mAllHotWrokRecomendAdater.notifyDataSetChanged();
            rcAllKind.setAdapter(mAllHotWrokRecomendAdater);

            mAllHotWrokRecomendAdater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.tv_name) {
                        // Tapping the sub-category already chosen just closes the grid; a new
                        // choice updates both grid and strip, moves the list and closes the grid.
                        if (mAllHotWrokRecomendAdater.getKeyWorkPos() == position) {
                            flAllKindHolder.setVisibility(View.GONE);
                            return;
                        }
                        mAllHotWrokRecomendAdater.setKeyWorkPos(position);
                        mAllHotWrokRecomendAdater.notifyDataSetChanged();

                        //全部分类和顶部的同步刷新
                        mHotWorkRecommendAdapter.setKeyWorkPos(position);
                        mHotWorkRecommendAdapter.notifyDataSetChanged();

                        //安排左侧bottom到底匹配类的位置
                        setBottomShopDataToCur2CatePos(position);
                        //隐藏全部分类
                        flAllKindHolder.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Reopening shows the selected entry's current sub-categories, which may differ from
            // the ones shown when the grid was built.
            mAllHotWrokRecomendAdater.resetData(false, data);
            mAllHotWrokRecomendAdater.setKeyWorkPos(mHotWorkRecommendAdapter.getKeyWorkPos());
            mAllHotWrokRecomendAdater.notifyDataSetChanged();
        }
    }

    /**
     * Jumps to a sub-category of the selected left entry: scrolls to its first loaded product, or
     * resets everything and streams from that sub-category.
     */
    private void setBottomShopDataToCur2CatePos(int position) {
        ArrayList<ChildCategoryBean.DataBean> childCategoryData = mAllCategoryBean.getData().get(mLeftTagSelectPos).getChildCategoryData();
        // Entries without sub-categories have no strip, so there is nothing to jump to.
        if (childCategoryData == null) return;

        ChildCategoryBean.DataBean dataBean = childCategoryData.get(position);
        // Matched against the cate id that setShopListData wrote into each product.
        String cur3CateId = dataBean.getIsCuXiaoItem() ? dataBean.getPromotionIds() : dataBean.getId() + "";

        //判断当前数据是否存在改分类
        List<MultiItemEntity> data = shopDataAdapter.getData();
        int size = data.size();
        // The first product row with that sub-category id is scrolled to the top and the method
        // returns.
        for (int i = 0; i < size; i++) {
            MultiItemEntity multiItemEntity = data.get(i);
            if (multiItemEntity.getItemType() == 0 &&
                    !StringUtil.isEmpty(cur3CateId) &&
                    cur3CateId.equals(((GoodsSearchBean.ProductList) multiItemEntity).getCateId())) {
                mShopListLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }

        // Not loaded yet: every entry and sub-category has its paging reset before the restart.
        ArrayList<ChildCategoryBean.DataBean> bottomLeftData = mAllCategoryBean.getData();
        //把所有分类重置，就更新后的重新加载  需要重置排序和分页
        for (ChildCategoryBean.DataBean dataBean1 : bottomLeftData) {
            dataBean1.reset();
            ArrayList<ChildCategoryBean.DataBean> childCategoryData1 = dataBean1.getChildCategoryData();
            if (childCategoryData1 != null) {
                for (ChildCategoryBean.DataBean bean : childCategoryData1) {
                    bean.reset();
                }
            }
        }
        // Streaming restarts at the selected entry with the chosen sub-category, so
        // checkAutoLoadMoreData then continues with the later sub-categories and the following
        // entries.
        mCurParentCatePos = mLeftTagSelectPos;
        shopDataAdapter.setNewData(null);
        mCurChildCatePos = position;
        // The request is for the sub-category bean itself, so its page counter and sort type are
        // used.
        getShopDataList(mAllCategoryBean.getData().get(mCurParentCatePos).getChildCategoryData().get(position));
    }

    /**
     * Applies a new cart to the products on screen and redraws only the rows whose count changed;
     * the cart is also kept so later batches get their counts in setShopListData.
     */
    public void onRestGoodData(List<CartListBean.ProductList> cartListBeans) {
        this.cartListBean = cartListBeans;
        // Before the first batch only the cart is stored.
        if (shopDataAdapter == null || shopDataAdapter.getData() == null) return;

        List<MultiItemEntity> data = shopDataAdapter.getData();

        // Old counts are stored by list position, with -1 for header rows, so indexes stay aligned
        // with the adapter data for the comparison below.
        ArrayList<Integer> oldDataList = new ArrayList<>();
        for (MultiItemEntity entity : data) {
            if (entity.getItemType() == 0) {
                GoodsSearchBean.ProductList productList = (GoodsSearchBean.ProductList) entity;
                // The count is read and then zeroed, so the new count is built from scratch.
                oldDataList.add(productList.getCartNum());
                productList.setCartNum(0);
            } else oldDataList.add(-1);
        }

        ArrayList<Integer> posToRest = new ArrayList<>();
        // With no cart, only rows that showed a count above 0 need redrawing.
        if (this.cartListBean == null) {
            //购物车为空，清空数据刷新
            for (int i = 0, size = oldDataList.size(); i < size; i++) {
                int oldDataCartNum = oldDataList.get(i);
                if (oldDataCartNum > 0) posToRest.add(i);
            }
        } else {
            int i = 0;
            // Each product's count is rebuilt from the cart lines whose series parent id equals
            // its mpId, and the row is marked when the count differs from before; for example, a
            // row at 2 whose line left the cart becomes 0 and is redrawn.
            for (int size = data.size(), cartSize = cartListBean.size(); i < size; i++) {
                MultiItemEntity entity = data.get(i);
                if (entity.getItemType() != 0) continue;
                GoodsSearchBean.ProductList productList = (GoodsSearchBean.ProductList) entity;

                for (int j = 0; j < cartSize; j++) {
                    CartListBean.ProductList item = cartListBean.get(j);
                    if (productList.getMpId() == item.getSeriesParentId()) {
                        productList.setCartNum(productList.getCartNum() + item.getNum());
                    }
                }
                // Header rows are skipped by the continue above, so their -1 is never compared.
                if (productList.getCartNum() != oldDataList.get(i)) posToRest.add(i);
            }
        }

        // Only the changed positions are redrawn, not the whole list.
        for (Integer pos : posToRest) {
            shopDataAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * If the list already exists the page is reloaded from the promotion step so the new category
     * is opened; otherwise the stored id is used by the first load.
     */
    public void setNavCategoryIds(String navCategoryIds) {
        this.navCategoryIds = navCategoryIds;
        if (shopDataAdapter != null) //说明已经初始化
            queryStorePromotionTags();
    }

    /**
     * Stored only; the "推荐" entry appears when queryStorePromotionTags next runs, e.g. on the
     * first load.
     */
    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    /**
     * Stored only; the "搜索" entry appears and getSearchList uses the keyword when the page is next
     * loaded from queryStorePromotionTags.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}

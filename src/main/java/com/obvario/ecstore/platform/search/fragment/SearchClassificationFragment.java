/*
 * Shows a paged product search limited to the category IDs and optional keyword passed in, with a
 * sort popup, a filter drawer and a switch between a list and a two-column grid. Typing, picking a
 * sort, confirming filters and pulling to refresh all reset page to 1 and call getSearchList,
 * which builds the request from the shared fields page, sortType, mKeyword, navCategoryIds and
 * filterMap. Each response refreshes the sort popup and the drawer. setdata then fills both
 * adapters, so either layout can be shown without reloading. Product callbacks open the detail
 * page or, after a login check, add to cart and then open it.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.adapter.GridGoodsAdapter;
import com.obvario.ecstore.platform.search.adapter.LinearGoodsAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.platform.search.widget.CustomDrawerPopupView;
import com.obvario.ecstore.platform.search.widget.SortPop;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.YJGEmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * 类/目描述：根据分类搜索
 */
public class SearchClassificationFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, IGoodsCallback {

    /**
     * Argument keys written by newInstance and read back in onLazyInitViewExt.
     */
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_KEY_WORD = "keyword";

    @BindView(R.id.et_keyword)
    SeaEditText mKeywordET;
    @BindView(R.id.view_top_line)
    View viewTopLine;
    @BindView(R.id.rv_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sort_all)
    TextView tv_sort_all;
    @BindView(R.id.iv_sort_all)
    ImageView iv_sort_all;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;

    @BindView(R.id.iv_preview_type)
    ImageView iv_preview_type;
    @BindView(R.id.screen_container)
    FrameLayout screen_container;

    /**
     * One-based page number sent as pageNo; onLoadMore increments it before the request and the
     * error handler rolls it back when above 1.
     */
    private int page = 1;
    /**
     * Code sent as sortType: starts as "10", is replaced by the code of the picked sort popup
     * item, and becomes "15" when the sales tab is tapped.
     */
    private String sortType = "10";
    /**
     * Replaced as a whole by the drawer's confirm callback; entries with empty values are not
     * sent.
     */
    private Map<String, String> filterMap = new HashMap<>();
    private String navCategoryIds = "";
    private String mKeyword = "";
    /**
     * Both layout managers and both adapters live for the whole view lifetime; changePreView swaps
     * them in pairs.
     */
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private GridGoodsAdapter gridGoodsAdapter;
    private LinearGoodsAdapter linearGoodsAdapter;

    /**
     * Passes an empty keyword, so the first load is started directly at the end of
     * onLazyInitViewExt rather than through the text watcher.
     */
    public static SearchClassificationFragment newInstance(String navCategoryIds) {
        return newInstance(navCategoryIds, "");
    }

    public static SearchClassificationFragment newInstance(String navCategoryIds, String keyword) {
        SearchClassificationFragment fragment = new SearchClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAVCATEGORYIDS, navCategoryIds);
        bundle.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        // Calls the visible hook of the superclass; the status bar below is
        // still set up every time this fragment becomes visible.
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_classification;
    }

    /**
     * The drawer and the sort popup are both created before the first getSearchList call at the
     * end, because its success handler writes into both.
     */
    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // getArguments is expected to be non-null because both newInstance overloads set a bundle.
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS, "");
        mKeyword = getArguments().getString(EXTRA_KEY_WORD, "");
        viewTopLine.setVisibility(View.GONE);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Grid cell width is half the screen minus 8dp; for example, a 1080px-wide screen where
        // dp2px(8F) gives 24 yields 540 - 24 = 516px.
        int width = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(8F);
        gridGoodsAdapter = new GridGoodsAdapter(null, width);
        // Only the grid adapter gets its empty view here; the list adapter gets one in
        // bindEmptyView after the first response arrives.
        gridGoodsAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        gridGoodsAdapter.setGoodsCallback(this);


        linearGoodsAdapter = new LinearGoodsAdapter(null);
        linearGoodsAdapter.setGoodsCallback(this);

        linearLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The list layout is shown first; the preview icon toggles to the grid.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linearGoodsAdapter);
        drawerPopupView = new CustomDrawerPopupView(getContext());
        // Confirming the drawer replaces all filters and restarts from page 1.
        drawerPopupView.setOnConfirmListener(new CustomDrawerPopupView.OnConfirmListener() {
            @Override
            public void confirm(Map<String, String> param) {
                filterMap = param;
                page = 1;
                getSearchList();
            }
        });
        initPop();

        mKeywordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the action; searching itself
                // is done by the text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideSoftInputMethod(getContext(), mKeywordET);
                    return true;
                }
                return false;
            }
        });

        mKeywordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request for page 1, so each typed character triggers a
                // search.
                mKeyword = s.toString();
                page = 1;
                getSearchList();
            }
        });

        // setText fires afterTextChanged, which performs the first search, so getSearchList is
        // called directly only when there is no keyword; this avoids sending two requests.
        if (!TextUtils.isEmpty(mKeyword)) {
            mKeywordET.setText(mKeyword);
        } else {
            getSearchList();
        }
    }

    /**
     * Builds the sort popup preset to the current sortType. A tap applies the item's code only
     * when it is non-empty and differs from the current one, then reloads page 1 and highlights
     * the "all" tab. Any tap closes the popup, and closing rotates the arrow back from 180 to 0
     * degrees, undoing showPop's rotation.
     */
    private void initPop() {
        sortPop = new SortPop(getContext());
        sortPop.setAlignBackground(true);
        sortPop.setCurType(sortType);
        sortPop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof GoodsSearchBean.SortByList) {
                    GoodsSearchBean.SortByList sortByList = (GoodsSearchBean.SortByList) item;
                    String sortTypeCode = sortByList.getSortTypeCode();
                    // Tapping the sort that is already active just closes the popup without a
                    // reload.
                    if (!TextUtils.isEmpty(sortTypeCode) && !sortType.equals(sortTypeCode)) {
                        sortType = sortTypeCode;
                        onRefresh(null);
                        sortPop.setCurType(sortType);
                        changeSortUI(true);
                    }
                }
                sortPop.dismiss();
            }
        });
        sortPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator.ofFloat(iv_sort_all, "rotation", new float[]{180F, 0F}).setDuration(400).start();
            }
        });
    }

    /**
     * Both are created in onLazyInitViewExt and dereferenced by getSearchList's success handler.
     */
    private SortPop sortPop;
    private CustomDrawerPopupView drawerPopupView;

    @OnClick({R.id.iv_goback, R.id.tv_sort_all, R.id.iv_sort_all, R.id.tv_sale_num, R.id.iv_preview_type, R.id.screen_container})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort_all:
            case R.id.iv_sort_all:
                showPop();
                break;
            case R.id.tv_sale_num:
                sortType = "15";
                // Also sets the popup's current type so its highlight matches when it is next
                // opened.
                sortPop.setCurType("15");
                onRefresh(null);
                changeSortUI(false);
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_preview_type:
                changePreView();
                break;
            case R.id.screen_container:
                // Opens the same drawer instance from the right each time, so the instance whose
                // confirm listener was set earlier is the one shown.
                new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(false) //关闭状态栏阴影
                        .asCustom(drawerPopupView)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Lazily builds the popup if it is missing, anchors it to the "all" tab, and rotates the arrow
     * from 0 to 180 degrees.
     */
    private void showPop() {
        if (sortPop == null) {
            initPop();
        }
        sortPop.showPopupWindow(tv_sort_all);
        ObjectAnimator.ofFloat(iv_sort_all, "rotation", new float[]{0F, 180F}).setDuration(400).start();
    }

    /**
     * true makes the "all" tab the darker bold one and dims the sales tab; false does the reverse.
     */
    private void changeSortUI(boolean showAll) {
        if (showAll) {
            tv_sort_all.setTextColor(Color.parseColor("#333333"));
            tv_sort_all.getPaint().setFakeBoldText(true);
            tv_sale_num.setTextColor(Color.parseColor("#666666"));
            tv_sale_num.getPaint().setFakeBoldText(false);
        } else {
            tv_sort_all.setTextColor(Color.parseColor("#666666"));
            tv_sort_all.getPaint().setFakeBoldText(false);
            tv_sale_num.setTextColor(Color.parseColor("#333333"));
            tv_sale_num.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Decides by which adapter is currently attached. Both adapters already hold the same items,
     * so switching needs no new request.
     */
    private void changePreView() {
        if (recyclerView.getAdapter() == gridGoodsAdapter) {
            iv_preview_type.setImageResource(R.mipmap.icon_linear);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(linearGoodsAdapter);
        } else {
            iv_preview_type.setImageResource(R.mipmap.grid_item_icon);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridGoodsAdapter);
        }
    }

    /**
     * Fixed keys are put first and filter values after, so a filter with the same key name
     * overwrites a fixed one. Coordinates are sent only when a location is known.
     */
    private void getSearchList() {
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", "2100001");
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("pageSize", 20);
        map.put("platformId", 3);
        map.put("isAllChannel", 1);
        map.put("pageNo", page);
        map.put("sortType", sortType);
        map.put("keyword", mKeyword);
        map.put("navCategoryIds", navCategoryIds);
        Set<String> strings = filterMap.keySet();
        for (String string : strings) {
            String s = filterMap.get(string);
            if (!TextUtils.isEmpty(s)) {
                map.put(string, s);
            }
        }
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng != null) {
            map.put("longitude", latLng.longitude);
            map.put("latitude", latLng.latitude);
        }
        // The request runs on the io scheduler and results are delivered on the main thread.
        // bindUntilEvent ends the subscription at DESTROY_VIEW, so no callback runs after the view
        // is torn down.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getSearchList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(searchBean -> {
            // The sort options and drawer data are refreshed from every response, including later
            // pages.
            sortPop.setData(searchBean.getSortByList());
            drawerPopupView.setData(searchBean, false);
            List<GoodsSearchBean.ProductList> productList = searchBean.getProductList();
            // A null or empty list on page 1 clears both adapters; on later pages the loaded items
            // stay. Either way load-more is disabled and both indicators finish. For example, if
            // page 3 is empty, page stays 3 until the next refresh resets it to 1.
            if (productList == null || productList.isEmpty()) {
                if (page == 1) {
                    linearGoodsAdapter.replaceData(new ArrayList<>());
                    gridGoodsAdapter.replaceData(new ArrayList<>());
                }

                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.setEnableLoadMore(true);
                setdata(productList);
            }
            bindEmptyView();
        }, throwable -> {
            Timber.e(throwable, throwable.getMessage());
            showToast(throwable.getMessage());
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (page > 1) {
                page--;
            }
        });
    }

    /**
     * Attaches the list adapter's empty view only if it has none, so repeated responses do not
     * replace it.
     */
    private void bindEmptyView() {
        if (linearGoodsAdapter.getEmptyView() == null) {
            YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT);
            linearGoodsAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Finishes both indicators. Page 1 replaces the data and later pages append it. On page 1 the
     * grid receives its own ArrayList copy, so the two adapters are not handed the same list
     * instance.
     */
    private void setdata(List<GoodsSearchBean.ProductList> productList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (productList == null || productList.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        if (page == 1) {
            linearGoodsAdapter.setNewData(productList);
            gridGoodsAdapter.setNewData(new ArrayList<>(productList));
        } else {
            linearGoodsAdapter.addData(productList);
            gridGoodsAdapter.addData(productList);
        }
    }

    /**
     * Also called with null from the sort handlers; the argument is not used.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getSearchList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getSearchList();
    }

    @Override
    public void goToShopDetail(GoodsSearchBean.ProductList productList) {

    }

    /**
     * A null product is ignored; the detail fragment receives mpId as a string.
     */
    @Override
    public void goToGoodsDetail(GoodsSearchBean.ProductList productList) {
        if (productList != null) {
            start(GoodsDetailFragment.newInstance(String.valueOf(productList.getMpId())));
        }
    }

    /**
     * Runs only after doLoginIfNeed calls back. Products with type 0 go to the cart first; any
     * other type opens the detail page directly.
     */
    @Override
    public void addAndGoToGoodsDetail(GoodsSearchBean.ProductList productList) {
        AccountHelper.getInstance().doLoginIfNeed(this, fragment -> {
            if (productList != null) {
                if (productList.getTypeOfProduct() == 0) {
                    addCart(String.valueOf(productList.getMpId()));
                } else {
                    goToGoodsDetail(productList);
                }
            }
        });
    }

    /**
     * Adds one unit of the product and shows loading, which both outcomes hide. Code 0 means
     * success: it shows a toast and the parent fragment opens the detail page. Any other code
     * shows the server message, and a network error is only logged.
     */
    public void addCart(String id) {

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("num", "1");
        map.put("lang", "zh_CN");
        map.put("platformId", "3");
        map.put("describeType", "0");
        map.put("mpId", id);
        RetrofitClient.getInstance()
                .getNewApiService()
                .addCart(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (result.getCode() == 0) {
                        ToastUtil.alert(getContext(), "添加成功");
                        ((SupportFragment) getParentFragment()).start(GoodsDetailFragment.newInstance(String.valueOf(id)));
                    } else {
                        ToastUtil.alert(getContext(), result.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }
}

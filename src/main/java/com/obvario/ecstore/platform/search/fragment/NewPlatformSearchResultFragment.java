/*
 * Shows search results for a keyword as one vertical list built from five requests: a shop search,
 * a group search and three goods searches that differ only in operateType. Each answer of the
 * current search, success or failure, is counted by checkListNum, and when the fifth arrives the
 * collected items are sorted by item type and handed to the adapter. A searchGeneration counter,
 * captured by every request, makes answers from an earlier search drop out. A category strip from
 * a separate config request tracks the first visible result during scrolling, and tapping a
 * category jumps the result list.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.group.bean.GroupHomeSearchBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.SearchAllDataBean;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.bean.SearchTypeItemBean;
import com.obvario.ecstore.platform.search.bean.ShopSearchBean;
import com.obvario.ecstore.platform.search.fragment.adapter.NewPlatformSearchCateAdapter;
import com.obvario.ecstore.platform.search.fragment.adapter.SearchResultListAdapter;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.widget.recyclerView.CenterLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class NewPlatformSearchResultFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_KEY_WORD = "keyword";

    /**
     * Passes an empty navCategoryIds, which the request builders treat as no category filter
     * because they add that parameter only when it is non-empty.
     */
    public static SupportFragment newInstance(String keyword) {
        return newInstance("", keyword);
    }

    public static SupportFragment newInstance(String navCategoryIds, String keyword) {
        NewPlatformSearchResultFragment fragment = new NewPlatformSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NAVCATEGORYIDS, navCategoryIds);
        args.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.rv_classification)
    RecyclerView rv_classification;

    SearchResultListAdapter searchResultListAdapter;
    private NewPlatformSearchCateAdapter newPlatformSearchCateAdapter;
    private String navCategoryIds = "";
    private String mKeyword = "";
    @BindView(R.id.et_keyword)
    TextView mKeywordTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a check, so the fragment must be built through
        // newInstance; the values read here replace the empty-string defaults.
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
        mKeyword = getArguments().getString(EXTRA_KEY_WORD);
    }

    @Override
    public void onNewBundle(Bundle args) {
        // On reuse with new arguments only the keyword is taken; navCategoryIds keeps its value
        // from onCreate, and a fresh search starts before the text box is updated.
        super.onNewBundle(args);
        mKeyword = args.getString(EXTRA_KEY_WORD);
        searchAll();
        // An empty keyword is still searched but leaves the previous text in the box.
        if (!TextUtils.isEmpty(mKeyword)) {
            mKeywordTV.setText(mKeyword);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @OnClick({R.id.iv_goback, R.id.tv_search, R.id.ly_search})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_search:
                // Takes the edited box text, trimmed, as the new keyword; an all-space entry
                // becomes an empty keyword and is searched as such.
                mKeyword = mKeywordTV.getText().toString().trim();
                searchAll();
                break;
            case R.id.ly_search:
                // Opens PlatformSearchFragment with the current keyword.
                start(PlatformSearchFragment.newInstance("platformHome",mKeyword,true));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_new_search_result;
    }


    /**
     * Assigned only in setClassification, together with newPlatformSearchCateAdapter, so the
     * adapter null check in checkCurCategory also covers this field.
     */
    private CenterLinearLayoutManager mCenterLayoutManager;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (!TextUtils.isEmpty(mKeyword)) {
            mKeywordTV.setText(mKeyword);
        }
        // Shows the loading dialog that stays up through the first search; the category request's
        // success path leaves it open and checkListNum closes it after the fifth answer.
        getCateType();

        linearLayoutManager = new LinearLayoutManager(getContext());
        mContainerRV.setLayoutManager(linearLayoutManager);
        searchResultListAdapter = new SearchResultListAdapter(this);
        mContainerRV.setAdapter(searchResultListAdapter);
        // isScroll is true only while dragging or settling, so onScrolled calls made while idle,
        // such as after scrollToPositionWithOffset from a category tap, do not change the category
        // selection.
        mContainerRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScroll = true;
                } else {
                    isScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScroll) {
                    checkCurCategory();
                }
            }
        });

        // Runs after the adapter exists, because checkListNum calls setNewData on it.
        searchAll();
    }

    public void searchAll() {
        // Incrementing first makes every request still in flight from an earlier call fail its
        // generation check; for example, if call 1 is pending when call 2 starts, its answer
        // carries 1, meets 2 and is neither added nor counted. The count and item list are reset
        // before the five requests, and their firing order does not matter since checkListNum
        // sorts by type.
        searchGeneration++;
        answeredCount = 0;
        searchMultiItems.clear();
        getShopList();
        getSearchGroupList();
        getSearchGoodsList(3);
        getSearchGoodsList(2);
        getSearchGoodsList(1);
    }

    private void getShopList() {
        // Captured before the request so the callbacks can tell whether a newer search has started
        // since.
        final int generation = searchGeneration;
        Map<String, Object> params = new HashMap<>();
        String guid;
        // Any null link in the user-info chain throws NullPointerException, which falls back to an
        // empty guid so the search still runs.
        try {
            guid = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            guid = "";
        }
        params.put("companyId", "2100001");
        params.put("sortType", 10);
        params.put("modeType", "1");
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        params.put("platformId", 3);
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("returnCustomFields", "operateType,merchantFlag,operateType,typeOfOperation,merchantRate,storeStatus,merchantType");
        params.put("channelCode", "-1");
        params.put("showProduct", "1");
        params.put("keyword", mKeyword);
        params.put("guid", guid);
        params.put("queryCustomFields[operateType]", "0");
        // Only a non-empty navCategoryIds is sent; the location pair below is likewise added only
        // when ShareInfo has one.
        if (!TextUtils.isEmpty(navCategoryIds)) {
            params.put("navCategoryIds", navCategoryIds);
        }
        LatLng locLatLng = ShareInfo.getInstance().getLatLng();
        if (locLatLng != null) {
            params.put("longitude", locLatLng.longitude);
            params.put("latitude", locLatLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getSearchShopList(params)
                .map(new ResultCodeTransformFunction<ShopSearchBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (generation != searchGeneration) {
                        return;
                    }
                    SearchAllDataBean searchAllDataBean = new SearchAllDataBean();
                    searchAllDataBean.setShopSearchBean(data);
                    // Item type 1 marks the shop section and puts it first after sorting.
                    searchMultiItems.add(new SearchMultiItem(1, searchAllDataBean, mKeyword));
                    checkListNum();
                }, error -> {
                    Timber.e(error, error.getMessage());
                    // The dialog dismissal and toast happen even for a stale answer; only counting
                    // is limited to the current search, so a failure still lets the other four
                    // sections appear.
                    DialogUtil.dismissYJGLoadingDialog();
                    showToast(error.getMessage());
                    if (generation == searchGeneration) {
                        checkListNum();
                    }
                });
    }

    private void getSearchGroupList() {
        final int generation = searchGeneration;
        ShareInfo shareInfo = ShareInfo.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("areaCode", shareInfo.getAreaCode());
        params.put("companyId", "2100001");
        params.put("keyword", mKeyword);
        RetrofitClient.getInstance().getNewApiService().getGroupHomeSearch(params)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<GroupHomeSearchBean>(_mActivity) {
                    @Override
                    public void onSuccess(GroupHomeSearchBean groupHomeSearchBean) {
                        // On failure no item is added, but the answer is still counted so the
                        // other sections are shown.
                        hideLoading();
                        if (generation != searchGeneration) {
                            return;
                        }
                        SearchAllDataBean searchAllDataBean = new SearchAllDataBean();
                        searchAllDataBean.setGroupHomeSearchBean(groupHomeSearchBean);
                        // Item type 2 marks the group section.
                        searchMultiItems.add(new SearchMultiItem(2, searchAllDataBean, mKeyword));
                        checkListNum();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        DialogUtil.dismissYJGLoadingDialog();
                        // Mirrors onSuccess: a stale failure is not counted, so it cannot complete
                        // a newer search's count early.
                        if (generation == searchGeneration) {
                            checkListNum();
                        }
                    }
                });
    }


    /**
     * Holds items of the current search only; searchAll clears it and checkListNum reads it once
     * five answers are in.
     */
    List<SearchMultiItem> searchMultiItems = new ArrayList<>();

    /**
     * Bumped by each searchAll and compared by every callback; answeredCount counts current
     * answers from 0 up to 5.
     */
    private int searchGeneration;
    private int answeredCount;

    /**
     * operateType goes to the server and also picks the item type: 3 becomes 3, 2 becomes 4 and 1
     * becomes 5, so the three goods sections follow the shop and group sections. Any other value
     * adds no item but is still counted.
     */
    private void getSearchGoodsList(int operateType) {
        final int generation = searchGeneration;
        Map<String, Object> params = new HashMap<>();

        params.put("companyId", "2100001");
        params.put("sortType", 10); //排序方式
        params.put("pageNo", 1); //页数
        params.put("pageSize", 10); //页面容量
        params.put("platformId", 3); //平台ID
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("isAllChannel", 1);
        params.put("keyword", mKeyword);
        if (!TextUtils.isEmpty(navCategoryIds)) {
            params.put("navCategoryIds", navCategoryIds);
        }
        // Sent as an int here, whereas the shop request sends the string "0" under the same key.
        params.put("queryCustomFields[operateType]", operateType);
        LatLng locLatLng = ShareInfo.getInstance().getLatLng();
        if (locLatLng != null) {
            params.put("longitude", locLatLng.longitude);
            params.put("latitude", locLatLng.latitude);
        }
        RetrofitClient.getInstance().getNewApiService()
                .getSearchList(params)
                .map(new ResultCodeTransformFunction<GoodsSearchBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (generation != searchGeneration) {
                        return;
                    }
                    SearchAllDataBean searchAllDataBean = new SearchAllDataBean();
                    searchAllDataBean.setGoodsSearchBean(data);
                    if (operateType == 3) {
                        searchMultiItems.add(new SearchMultiItem(3, searchAllDataBean, mKeyword));
                    } else if (operateType == 2) {
                        searchMultiItems.add(new SearchMultiItem(4, searchAllDataBean, mKeyword));
                    } else if (operateType == 1) {
                        searchMultiItems.add(new SearchMultiItem(5, searchAllDataBean, mKeyword));
                    }
                    checkListNum();
                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Log.e("szfdzf", error.toString());
                    Timber.e(error, error.getMessage());
                    showToast(error.getMessage());
                    if (generation == searchGeneration) {
                        checkListNum();
                    }
                });
    }

    // Once all five searches have answered, show them ordered by item type
    private void checkListNum() {
        // Called once per answer of the current search, successful or failed; failed searches
        // add no item.
        answeredCount++;
        // Compared by equality, so the list is built once per search; searchAll resets the count
        // before any answer of the new search can arrive.
        if (answeredCount == 5) {
            DialogUtil.dismissYJGLoadingDialog();
            List<SearchMultiItem> list = new ArrayList<>();
            // Item types 1 to 5 each occur at most once, so appending while i rises builds the
            // list in type order; for example, types arriving as 3,1,5,2,4 come out as 1,2,3,4,5.
            for (int i = 1; i <= 5; i++) {
                for (SearchMultiItem bean : searchMultiItems) {
                    if (bean.getItemType() == i) {
                        list.add(bean);
                    }
                }
            }
            // setNewData replaces whatever an earlier search showed, and loadMoreEnd marks the
            // list as having no further pages, since each request asks only for page 1.
            searchResultListAdapter.setNewData(list);
            searchResultListAdapter.loadMoreEnd();
        }
    }


    /**
     * Loads the category titles under the config key search_list_title. The success path expects
     * at least one data entry whose value is JSON text carrying backslash escapes; every backslash
     * is removed before parsing, so [{\"a\":1}] becomes [{"a":1}].
     */
    private void getCateType() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        List<String> keyList = new ArrayList<>();
        keyList.add("search_list_title");
        params.put("keyList", keyList);
        RetrofitClient.getInstance()
                .getNewApiService()
                .getSearchTypeList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerResponse -> {
                    List<SearchTypeItemBean> searchTypeItemBeans = JsonHelper.parseJson2List(bannerResponse.getData().get(0).getValue().replace("\\", ""), SearchTypeItemBean.class);
                    setClassification(searchTypeItemBeans);

                }, error -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * Builds the strip's adapter and a horizontal CenterLinearLayoutManager each time a category
     * list arrives; checkCurCategory later uses mCenterLayoutManager to center the selected title.
     */
    private void setClassification(List<SearchTypeItemBean> data) {
        newPlatformSearchCateAdapter = new NewPlatformSearchCateAdapter(data, this);
        mCenterLayoutManager = new CenterLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_classification.setLayoutManager(mCenterLayoutManager);
        rv_classification.setAdapter(newPlatformSearchCateAdapter);
        newPlatformSearchCateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {//点击切换
                // A tap on the already chosen title does nothing; otherwise the tapped index is
                // stored, used directly as a position in the result list, and the strip redraws.
                if (newPlatformSearchCateAdapter.getKeyWorkPos() == position) {
                    return;
                }
                newPlatformSearchCateAdapter.setKeyWorkPos(position);
                scrollToPosition(position);
                newPlatformSearchCateAdapter.notifyDataSetChanged();
            }
        });
    }

    private boolean isScroll = false;

    private void checkCurCategory() {
        // findFirstVisibleItemPosition returns -1 when nothing is shown, for example before the
        // first results arrive, and that index would fail the get below.
        if (linearLayoutManager.findFirstVisibleItemPosition() < 0) {
            return;
        }
        // Item types run from 1 to 5 and strip indexes from 0, so type - 1 is the strip index; a
        // first visible item of type 3 selects and centers category 2.
        int type = searchResultListAdapter.getData().get(linearLayoutManager.findFirstVisibleItemPosition()).getItemType();
        if (newPlatformSearchCateAdapter != null) {
            newPlatformSearchCateAdapter.setSelectPos(type - 1);
            mCenterLayoutManager.smoothScrollToPosition(rv_classification, new RecyclerView.State(), type - 1);
        }
    }

    public void scrollToPosition(int position) {
        // Does nothing before onLazyInitView has created the layout manager.
        if (linearLayoutManager != null) {
            //将当前view滑动到顶部
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}

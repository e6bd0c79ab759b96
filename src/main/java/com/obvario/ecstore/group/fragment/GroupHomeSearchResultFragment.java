/*
 * Shows paged search results for a keyword and lets the user search again, pull to refresh, load
 * more pages, open a result's goods page, or share a result. Keyword, promotion ids and status
 * come from the arguments that newInstance stores, and onLazyInitView reads them once before
 * wiring the views and making the first request. The page field is shared state: refresh and a new
 * search set it to 1, load-more raises it, and getSearchGroupList and bindData use it to choose
 * between replacing the rows and appending to them. Sharing first fetches a poster image into
 * shareBitmap, then shows a reused popup that carries that image.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.group.adapter.GroupSearchAdapter;
import com.obvario.ecstore.group.bean.GroupHomeSearchBean;
import com.obvario.ecstore.group.bean.GroupSearchListBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Implements both SmartRefreshLayout listeners itself, so pull-down calls onRefresh and pull-up
 * calls onLoadMore.
 */
public class GroupHomeSearchResultFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Bundle keys written by newInstance and read back in onLazyInitView; EXTRA_CART_STATUS is
     * public, so other code can use the same key.
     */
    private static final String EXTRA_KEY_WORD = "keyword";
    private static final String EXTRA_PROMOTION_IDS = "promotionIds";
    public static final String EXTRA_CART_STATUS = "status";
    private String mKeyword;
    private String mPromotionIds;

    private ShareNavPopup mShareNavPopup;
    private GroupSearchAdapter mGroupAdapter;
    /**
     * Read from the arguments and passed unchanged to the adapter and to PeriodAllGoodsFragment.
     */
    private int status;
    /**
     * One-based page number sent as pageNo; on page 1 the list is replaced, and on higher pages
     * rows are appended.
     */
    private int page = 1;
    /**
     * Starts the goods page; if setParentFragment was never called, goods clicks do nothing.
     */
    private SupportFragment mFragment;

    public static GroupHomeSearchResultFragment newInstance(String keyWord, String promotionIds, int status) {
        GroupHomeSearchResultFragment fragment = new GroupHomeSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WORD, keyWord);
        bundle.putString(EXTRA_PROMOTION_IDS, promotionIds);
        bundle.putInt(EXTRA_CART_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setParentFragment(SupportFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without arguments the keyword stays null, so the first getSearchGroupList call sends no
        // request.
        if (getArguments() != null) {
            mKeyword = getArguments().getString(EXTRA_KEY_WORD);
            mPromotionIds = getArguments().getString(EXTRA_PROMOTION_IDS);
            status = getArguments().getInt(EXTRA_CART_STATUS);
        }

        if (!TextUtils.isEmpty(mKeyword)) {
            etKeyword.setText(mKeyword);
        }
        // Must run before getSearchGroupList, because bindData and onFailure use mGroupAdapter,
        // and after status is read, because the adapter takes status.
        initRecyclerView();
        etKeyword.setOnEditorActionListener(actionListener);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        getSearchGroupList(true);
    }

    private void initRecyclerView() {
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts an 8dp light-colored gap after every row, the last row included.
        HorizontalDividerItemDecoration rvFxDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f7f7f7)
                .sizeResId(R.dimen.dp_8)
                .showLastDivider()
                .build();
        rvContainer.addItemDecoration(rvFxDecoration);
        // The adapter starts with no data; bindData fills it.
        mGroupAdapter = new GroupSearchAdapter(getContext(), null, status);
        mGroupAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        mGroupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mGroupAdapter.setLoadMoreView(new YJGLoadMoreView());
        mGroupAdapter.setEnableLoadMore(true);
        rvContainer.setAdapter(mGroupAdapter);

        mGroupAdapter.setGoodsOnClickListener(new GroupSearchAdapter.GoodsOnClickListener() {
            @Override
            public void onClick(GroupSearchListBean groupSearchListBean) {
                // Ids of zero or below are ignored; the id is passed as a string.
                if (mFragment != null && groupSearchListBean.getId() > 0) {
                    mFragment.start(PeriodAllGoodsFragment.newInstance("" + groupSearchListBean.getId(), status));
                }
            }
        });
    }

    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return (adapter, view, position) -> {
            // The share button is the only child view handled; other child clicks are ignored.
            GroupSearchListBean search = mGroupAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_share:
                    getGroupListShareImg(search);
                    break;
                default:
                    break;
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_home_search_result;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied each time the fragment becomes visible, so the search bar stays placed below
        // the status bar.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_search_bar)
                .init();
    }


    @OnClick({R.id.iv_goback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            default:
        }
    }


    /**
     * Returning true consumes the search action; any other IME action returns false and gets the
     * default handling.
     */
    private TextView.OnEditorActionListener actionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            hideSoftInput();
            //搜索逻辑
            mKeyword = v.getText().toString().trim();
            // Page is reset here, so a new keyword always starts from page 1.
            page = 1;
            getSearchGroupList(true);
            return true;
        }
        return false;
    };

    //搜索结果
    private void getSearchGroupList(boolean showLoading) {
        // An empty keyword skips the request and only ends the refresh and load-more spinners.
        if (TextUtils.isEmpty(mKeyword)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        if (showLoading) {
            showLoading();
        }
        ShareInfo shareInfo = ShareInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", 10);
        map.put("areaCode", shareInfo.getAreaCode());
        map.put("channelCode", "");
        map.put("companyId", "2100001");
        map.put("keyword", mKeyword);
        RetrofitClient.getInstance().getNewApiService().getGroupHomeSearch(map)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<GroupHomeSearchBean>(_mActivity) {
                    @Override
                    public void onSuccess(GroupHomeSearchBean searchBean) {
                        hideLoading();
                        bindData(searchBean.getHermesInfoList());
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        hideLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // If the first page fails, the empty view replaces the list; if a later
                        // page fails, only the page counter changes.
                        if (page == 1) {
                            mGroupAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                        } else {
                            // For example, load-more moved page from 3 to 4, and the failure sets
                            // it back to 3.
                            page = page - 1;
                        }
                    }
                });
    }

    /**
     * Stops both spinners, then sets the load-more state from the result: a null or empty list
     * disables load-more and, on page 1, shows the empty view, while a non-empty list enables it
     * again. Example: page 1 with 10 rows calls setNewData, load-more to page 2 with 4 rows
     * appends them, and an empty page 3 stops further load-more.
     */
    private void bindData(List<GroupSearchListBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        //数据处理
        if (list == null || list.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (page == 1) {
                mGroupAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
            }
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // An empty list still goes on, so page 1 replaces the old rows with nothing, while a later
        // page appends nothing.
        if (list == null) {
            return;
        }


        if (page == 1) {
            mGroupAdapter.setNewData(list);
        } else {
            mGroupAdapter.addData(list);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts from the first page, with no loading dialog.
        page = 1;
        getSearchGroupList(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is bumped before the request and is rolled back if it fails, so the next
        // load-more asks for that page again.
        page = page + 1;
        getSearchGroupList(false);
    }

    /**
     * 获取分享图片
     */
    private Bitmap shareBitmap;

    /**
     * Builds the poster request from the chosen item and, once the image arrives, opens the share
     * popup. The name prefers the cached tuanzhang_name value and falls back to the user's mobile;
     * if both are missing, no name is sent.
     */
    private void getGroupListShareImg(GroupSearchListBean groupSearch) {
        UserInfoBean.UserInfo userInfo = null;
        // A failure anywhere in the nested user-info lookup leaves userInfo null instead of
        // stopping the share.
        try {
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        String name = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_name");
        if (!StringUtil.isEmpty(name)) {
            params.put("name", name);
        } else if (userInfo != null) {
            params.put("name", userInfo.getMobile());
        }
        params.put("page", "pages/lsTuan/pages/lstSearch/index");
        if (groupSearch != null) {
            params.put("title", groupSearch.getTitle());
            params.put("activityText", groupSearch.getTitle());
            params.put("goodsUrl", String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s", groupSearch.getId()));
            params.put("path", String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s",
                    groupSearch.getId(),
                    GroupHomeFragment.getShareCode()));
            params.put("commodityDesc", "活动时间:" + DateUtil.getTime(groupSearch.getStartTimeLong(), 17)
                    + "-" + DateUtil.getTime(groupSearch.getEndTimeLong(), 17));

            // Only the first product supplies the image and both prices.
            if (groupSearch.getMpInfoList() != null && !groupSearch.getMpInfoList().isEmpty()) {
                params.put("imageUrl", groupSearch.getMpInfoList().get(0).getPicUrl());
                params.put("commodityImageUrl", groupSearch.getMpInfoList().get(0).getPicUrl());
                params.put("goodsUrl", groupSearch.getMpInfoList().get(0).getPicUrl());
                params.put("oldPrice", groupSearch.getMpInfoList().get(0).getOrgPrice());
                params.put("price", groupSearch.getMpInfoList().get(0).getPrice());
            }
        }
        // For example, share code S and id 15 give scene "S,15"; with no item or an id of zero or
        // below, only the share code is sent.
        if (groupSearch != null && groupSearch.getId() > 0) {
            params.put("scene", GroupHomeFragment.getShareCode() + "," + groupSearch.getId());
        } else {
            params.put("scene", GroupHomeFragment.getShareCode());
        }
        RetrofitClient.getInstance().getNewApiService()
                .getGroupServiceShareImg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((shareBean) -> {
                    // Strips the data-URI prefix if it is present, then decodes the base64 body
                    // into the poster bitmap.
                    byte[] bytes = Base64.decode(shareBean.getData().replace("data:image/png;base64,", ""), Base64.DEFAULT);
                    shareBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    hideLoading();
                    showShareNavPopup(groupSearch);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });

    }

    /**
     * Creates the popup once and reuses it, and each call overwrites its fields. With a null item,
     * shareId stays 0, so the shared URL carries hermesId=0 and no title, image, content or share
     * id is set.
     */
    private void showShareNavPopup(GroupSearchListBean searche) {
        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());
        }
        mShareNavPopup.setShareType(ShareNavPopup.TYPE_TUAN_ACTIVE);

        long shareId = 0;
        if (searche != null) {
            shareId = searche.getId();
            mShareNavPopup.setSharedTitle(searche.getTitle());
            List<GroupSearchListBean.ViewProductsEntity> mpInfoList = searche.getMpInfoList();
            if (mpInfoList != null && !mpInfoList.isEmpty()) {
                String pictureUrl = mpInfoList.get(0).getPicUrl();
                if (!TextUtils.isEmpty(pictureUrl)) {
                    mShareNavPopup.setSharedImageURL(pictureUrl);
                }
                // The share text is the first product's name.
                mShareNavPopup.setSharedContent(mpInfoList.get(0).productName);
            }
            mShareNavPopup.setShareId(shareId + "");
        }

        String shareCode = GroupHomeFragment.getShareCode();
        mShareNavPopup.setShareCode(shareCode);
        mShareNavPopup.setSharedURL(String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s",
                shareId,
                shareCode));
        // Uses the bitmap from the last successful image request.
        mShareNavPopup.setPlaybillBitmap(shareBitmap);
        mShareNavPopup.showPopupWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the poster's pixel memory when the view is torn down.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }
}

/*
 * Shows a two-pane category browser for one store, with a list of categories on the left and a
 * three-column grid of their children on the right. After lazy init reads the store id from the
 * arguments, it fetches the store's root category, requests that category's subtree, and keeps
 * only level-2 entries for the left list. It then requests the children of the first left entry
 * for the right grid. Tapping another left entry repeats that last request and moves the
 * highlight, and tapping a grid entry asks the fragment given to setParentFragment to open a
 * search screen for that category id. Requests run on the io scheduler, deliver on the main thread
 * and are dropped when the view is destroyed, and failures show a toast.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.globalshop.adapter.CategoryGridAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.CategoryAdapter;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.RootCategoryWithNologinBean;
import com.obvario.ecstore.platform.search.fragment.SearchClassificationFragment;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class GlobalShopHomeSubSortFragment extends BaseFragment {

/*********** 定义参数 ************/
private String mStoreId = "";
/**
 * Bundle key under which newInstance stores the store id and onLazyInitView reads it back.
 */
private static final String EXTRA_KEY_STORE_ID = "extra_key_store_id";

/**
 * Host that pushes the search screen; it stays null unless setParentFragment is called, and then
 * grid taps do nothing.
 */
private SupportFragment  mParentFragment;
/**
 * Index of the highlighted left entry, compared in the left click handler so that tapping the
 * current entry again sends no request.
 */
private int mLeftTagSelectPos = 0;
@BindView(R.id.rv_left_container)
    RecyclerView rvLeftContainer;
    @BindView(R.id.rv_right_container)
    RecyclerView rvRightContainer;
    private CategoryAdapter leftAdapter;
    private CategoryGridAdapter rightAdapter;
public GlobalShopHomeSubSortFragment() {
    }
/**
 * Returns this so the call can be chained after newInstance.
 */
public GlobalShopHomeSubSortFragment setParentFragment(SupportFragment fragment) {
    this.mParentFragment = fragment;
    return this;
}

    /**
     * The store id goes into the arguments Bundle, which Android restores when the fragment is
     * recreated.
     */
    public static GlobalShopHomeSubSortFragment newInstance(String storeId) {
        GlobalShopHomeSubSortFragment fragment = new GlobalShopHomeSubSortFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }


@Override
protected int getLayoutId() {
    return R.layout.fragment_global_home_sub_sort;
}


@Override
public void onSupportVisible() {
super.onSupportVisible();
}
@Override
public void onSupportInvisible() {
super.onSupportInvisible();
}
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // mStoreId stays "" when no arguments were supplied, and it must be set before
        // getRootCategoryWithNologin puts it into the request.
        if (getArguments() != null) mStoreId = getArguments().getString(EXTRA_KEY_STORE_ID);
        // Adapters are created before any request is sent, so the response handlers find them
        // non-null.
        initRecycleView();
        getRootCategoryWithNologin();

    }

    private void initRecycleView(){
// 设置左侧分类列表
        rvLeftContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new CategoryAdapter(null);
        rvLeftContainer.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildCategoryBean.DataBean categoryBean = (ChildCategoryBean.DataBean) adapter.getData().get(position);
                // Only a different entry triggers a reload, so repeated taps on the highlighted
                // one are ignored.
                if (mLeftTagSelectPos != position) {
                    if (categoryBean != null) {
                        mLeftTagSelectPos = position;
                        // Level 2 routes the response to bindTwoLevelSort, which replaces the
                        // right grid.
                        get2subCategory(categoryBean.getId(), 2);
                        leftAdapter.setLeftTagSelectPos(mLeftTagSelectPos);
                        leftAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
// 设置右侧分类列表
        rvRightContainer.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Starts with null data, and bindTwoLevelSort fills it later through setNewData.
        rightAdapter = new CategoryGridAdapter(getContext(), null);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildCategoryBean.DataBean categoryBean = (ChildCategoryBean.DataBean) adapter.getData().get(position);
                if (categoryBean != null) {
                    if (mParentFragment != null) {
                        // The id is passed as a string, and the search screen is started on the
                        // parent's stack rather than this fragment's.
                        mParentFragment.start(SearchClassificationFragment.newInstance(String.valueOf(categoryBean.getId())));
                    }
                }
            }
        });
        rvRightContainer.setAdapter(rightAdapter);
    }

    /**
     * Only getFirstCategoryId from the response is used, and it is passed with level 1 so the
     * follow-up response fills the left list.
     */
    private void getRootCategoryWithNologin() {
        Map<String,Object> params = new HashMap<>();
        params.put("storeId", mStoreId);
        params.put("platformId", "3");
        params.put("modeType", "1");
        RetrofitClient.getInstance().getNewApiService()
                .getRootCategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response != null) {
                        RootCategoryWithNologinBean.DataBean rootCategoryData = response.getData();
                        if (rootCategoryData != null) {
                            get2subCategory(rootCategoryData.getFirstCategoryId(), 1);
                        }
                    }
                }, throwable -> {
                    hideLoading();
                    ToastUtil.alert(getContext(),throwable.getMessage());
                });
    }

    /**
     * The level is not sent to the server; it only picks the binder for the response, where 1
     * fills the left list and any other value fills the right grid.
     */
    private void get2subCategory(long id,int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", id);
        params.put("platformId", "3");
        params.put("treeHigh", "2");
        RetrofitClient.getInstance().getNewApiService()
                .get2CategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (level == 1) {
                        // 一级分类
                        bindOneLevelSort(response);
                    } else {
                        bindTwoLevelSort(response);
                    }
                }, throwable -> {
                    hideLoading();
                    ToastUtil.alert(getContext(),throwable.getMessage());
                });
    }

    /**
     * Example: children with levels 1, 2, 2 and 3 leave two left entries. The highlight resets to
     * 0 and the children of the first kept entry are requested. If nothing is kept, the right grid
     * is not refreshed.
     */
    private void bindOneLevelSort(ChildCategoryBean childCategoryBean) {
        if (childCategoryBean == null) return;
        ArrayList<ChildCategoryBean.DataBean> list = new ArrayList<>();
        if (childCategoryBean.getData() != null && !childCategoryBean.getData().isEmpty()) {
            for (ChildCategoryBean.DataBean bd : childCategoryBean.getData()) {
                // Concatenating with "" compares the level as text, so only a level printed as
                // exactly 2 is kept.
                if ("2".equals("" + bd.getLevel())) list.add(bd);
            }
        }
        if (leftAdapter != null){
            leftAdapter.setLeftTagSelectPos(0);
            leftAdapter.setNewData(list);
        }
        if (list.size() > 0) get2subCategory(list.get(0).getId(),2);
    }

    /**
     * The response list goes to the grid as is, with no level filtering.
     */
    private void bindTwoLevelSort(ChildCategoryBean childCategoryBean) {
        if (childCategoryBean == null) return;
        ArrayList<ChildCategoryBean.DataBean> list = childCategoryBean.getData();
        if (rightAdapter != null) rightAdapter.setNewData(list);
    }

    private void bindEmptyView() {

    }



    /**
     * Reads "assets/" plus fileName through the context's class loader and joins the lines with no
     * separator, so "a\nb" becomes "ab". Returns null for a null context, an empty name or an
     * IOException.
     */
    public static String geFileFromAssetsForAS(Context context, String fileName) {

        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String path = "";
        StringBuilder result = new StringBuilder();
        try {
            ClassLoader loader = context.getClass().getClassLoader();
            InputStream in = loader.getResourceAsStream("assets/" + fileName);

            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            // readLine strips line terminators, which is why the lines run together.
            while ((path = br.readLine()) != null) {
                result.append(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result.toString();
    }

    /**
     * Builds a listener that keeps a running total of vertical scroll for the lifetime of that
     * listener instance.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        return new RecyclerView.OnScrollListener() {
            int totalDy = 0;
            int bannerHeight = ScreenUtil.dp2px(240F);// 顶部banner和头部高度
            int screenHeight = ScreenUtil.getDisplayHeight();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Clamped at zero, so a total of 10 followed by dy -30 gives 0 rather than -20.
                totalDy = Math.max(0, totalDy + dy);
                // The scroll progress over bannerHeight, clamped to 0..1. For example, a
                // bannerHeight of 480px and a total of 240 give 0.5.
                float alpha = Math.max(0, Math.min(1, ((float) totalDy / bannerHeight)));
                Timber.d("Dy: %d - ScrollY：%d", dy, totalDy);
            }
        };
    }
    }

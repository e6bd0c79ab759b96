/*
 * Shows a help center as a two-level list: category headings, each with a nested list of article
 * titles that open an article page. On first lazy init the outer adapter is created empty, then
 * getListData chains two requests: the children of the first category entry become oneListData,
 * and their ids form a single article request. The article response is a list of lists that
 * initListData matches to oneListData by position, storing each inner list on its category before
 * handing the categories to the outer adapter. Tapping an article starts CmsFormatFragment with
 * its id, and the back button pops this fragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.ResultCode;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.platform.usercenter.bean.ArticleByCategoryBean;
import com.obvario.ecstore.platform.usercenter.bean.CmsCategoryListBean;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class HelpCenterFragment extends BaseFragment {

    public static HelpCenterFragment newInstance() {
        return new HelpCenterFragment();
    }
    public static final String TAG = HelpCenterFragment.class.getSimpleName();

    @BindView(R.id.ly_search_bar)
    LinearLayout lySearchBar;
    @BindView(R.id.iv_goback)
    View mGobackLy;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Outer adapter over categories; it must exist before the request finishes because
     * initListData calls setNewData on it.
     */
    OneItemAdapter oneAdapter;

    /**
     * Written in the flatMap step on an io thread and read on the main thread in initListData; its
     * order decides which inner article list belongs to which category. It is replaced by the
     * response's children list, not copied into.
     */
    private List<CmsCategoryListBean.ChildrenBean> oneListData = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_center;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initAdapter has to run before getListData so the success path finds oneAdapter set.
        initAdapter();
        getListData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied every time the fragment becomes visible, not only on first creation, giving a
        // white status bar and a top margin on ly_title_bar.
        ImmersionBar.with(this).
                titleBarMarginTop(R.id.ly_title_bar).
                autoDarkModeEnable(true).
                statusBarColor(R.color.color_white).
                init();
    }

    private void initAdapter(){
        // Starts with no data; rows appear only after initListData supplies categories.
        oneAdapter = new OneItemAdapter(null);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(oneAdapter);
    }

    // Loads the help categories, then the articles of all categories in one request
    private void getListData(){
        // Every showLoading here is matched by hideLoading in both the success and the error
        // consumer.
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .getCmsCategoryList("help", 2, "2100001")
                .flatMap(new Function<ResultCode<List<CmsCategoryListBean>>,
                        Observable<ResultCode<List<List<ArticleByCategoryBean>>>>>() {
                    @Override
                    public Observable<ResultCode<List<List<ArticleByCategoryBean>>>> apply(ResultCode<List<CmsCategoryListBean>> listResultCode) throws Exception {
                        // If the response has no data or an empty list, oneListData stays this
                        // cleared list, so cids is empty and the article request is still sent
                        // with an empty categoryIdList.
                        oneListData.clear();
                        if(listResultCode.getData() != null && listResultCode.getData().size() > 0) {
                            // Only the first top-level category is used; its children are the
                            // headings shown.
                            oneListData = listResultCode.getData().get(0).getChildren();
                        }
                        List<String> cids = new ArrayList<>();
                        for(CmsCategoryListBean.ChildrenBean bean : oneListData){
                            // Ids become strings by concatenation, e.g. id 15 becomes "15".
                            cids.add(bean.getId() + "");
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("platform", 2);
                        params.put("categoryIdList", cids);
                        params.put("companyId", "2100001");
                        // The article observable takes the place of the category result, so the
                        // subscriber below receives only the article response.
                        return RetrofitClient.getInstance().getNewApiService().getCmsPageListArticleByCategory(params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultCode<List<List<ArticleByCategoryBean>>>>() {
                    @Override
                    public void accept(ResultCode<List<List<ArticleByCategoryBean>>> listResultCode) throws Exception {
                        hideLoading();
                        initListData(listResultCode.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // A failure in either request ends the chain here; the message is shown as
                        // a toast and logged with the stack trace.
                        ToastUtil.alert(getContext(), throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    private void initListData(List<List<ArticleByCategoryBean>> listResultCode){
        // With no categories the adapter is left untouched and stays empty.
        if(oneListData != null && oneListData.size() > 0){
            for(int i = 0 ;i < oneListData.size() ;i++){
                // Pairing is by index: the category at position 0 receives inner list 0, position
                // 1 receives list 1, and so on.
                oneListData.get(i).setChild_list(listResultCode.get(i));
            }
            oneAdapter.setNewData(oneListData);
        }
    }

    class OneItemAdapter extends BaseQuickAdapter<CmsCategoryListBean.ChildrenBean, BaseViewHolderExt>{

        public OneItemAdapter(@Nullable List<CmsCategoryListBean.ChildrenBean> data) {
            super(R.layout.item_help_center, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CmsCategoryListBean.ChildrenBean item) {
            helper.setText(R.id.tv_title, item.getCategoryName());
            RecyclerView rv_list = helper.getView(R.id.rv_list);

            // A new inner adapter and layout manager are created on every bind, including when a
            // recycled row is rebound, so the nested list always shows the current category's
            // child_list.
            ChildAdapter childAdapter = new ChildAdapter(null);
            rv_list.setLayoutManager(new LinearLayoutManager(HelpCenterFragment.this.getContext()));
            rv_list.setAdapter(childAdapter);
            childAdapter.setNewData(item.getChild_list());
        }
    }

    class ChildAdapter extends BaseQuickAdapter<ArticleByCategoryBean, BaseViewHolderExt>{

        public ChildAdapter(@Nullable List<ArticleByCategoryBean> data) {
            super(R.layout.item_help_center_child, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ArticleByCategoryBean item) {
            helper.setText(R.id.tv_title, item.getName());

            // The listener is set again on each bind so it captures the item currently bound to
            // this row.
            helper.getView(R.id.ly_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The article id is passed as a string, e.g. 42 becomes "42".
                    start(CmsFormatFragment.newInstance(item.getId()+""));
                }
            });
        }
    }


    @OnClick({R.id.iv_goback})
    void onClick(View view) {
        if (view.getId() == R.id.iv_goback) {
            pop();
        }
    }


}

/*
 * Keyword search screen that shows hot keywords and this device's search history in one sectioned
 * list, and opens the results screen for the chosen keyword. onLazyInitView builds the adapter and
 * requests the hot keywords. The request result fills hotKeywordItems, which updateSearchHistory
 * reuses each time the screen becomes visible so that only the history part is rebuilt. History is
 * one preference string of keywords separated by "|", newest first, and doSearch moves the
 * searched keyword to the front. The history header's clear button asks for confirmation, then
 * deletes the preference and redraws the list.
 */
package com.obvario.ecstore.features.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.bean.NewWidgets;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * 商品搜索
 */
@Deprecated
public class YJGGoodsSearchFragment extends BaseFragment {
    // 搜索历史在偏好设置中的键，各关键字以 "|" 分隔
    private static final String CACHE_PREF_SEARCH_HISTORY_LIST = "searchHistory";

    @BindView(R.id.et_keyword)
    EditText mKeywordET;

    @BindView(R.id.rv_keyword_record)
    RecyclerView mKeywordRecordRV;

    /**
     * Both lists start with their section header. The hot list is filled only by a successful
     * keyword request.
     */
    List<SectionEntityImpl<String>> historyKeywordItems;  //历史搜索关键字列表
    List<SectionEntityImpl<String>> hotKeywordItems;      //热门搜索关键字列表

    KeywordItemAdapter mKeywordItemAdapter;

    /**
     * Reached through the debouncing listeners that the view binding attaches to these two ids.
     */
    @OnClick({R.id.iv_goback, R.id.tv_search})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_search:
                // Trimming turns whitespace-only input into an empty string, which doSearch
                // ignores.
                doSearch(mKeywordET.getText().toString().trim());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_search;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        // Rebuilding the history on every return to this screen makes a keyword searched from here
        // appear at the top once the results screen is closed.
        updateSearchHistory();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Starts with no data. The list stays empty until the hot-keyword request finishes.
        mKeywordItemAdapter = new KeywordItemAdapter(null);
        mKeywordItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.tv_clear_search_record:

                    PromptPopup promptPopup = new PromptPopup(getContext());
                    promptPopup.setContent("是否清空历史记录？");
                    promptPopup.withConfirmClick(v -> {
                        clearSearchHistoryList();
                        updateSearchHistory();
                    }, true);
                    promptPopup.showPopupWindow();
                    break;
                case R.id.tv_keyword:
                    // position indexes the combined list of hot keywords followed by history.
                    // Header rows are never routed here because convertHead registers only the
                    // clear button.
                    doSearch(mKeywordItemAdapter.getItem(position).t);
                    break;
            }
        });

        // A row-direction flexbox with wrapping lets keyword chips of different widths flow onto
        // new lines.
        mKeywordRecordRV.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
        mKeywordRecordRV.setAdapter(mKeywordItemAdapter);

        getHotSearchKeywords();
    }

    /**
     * 获取热门搜索关键词汇
     */
    private void getHotSearchKeywords() {
        // Fetches the widget named "keywords". The map step unwraps the API result wrapper, and
        // the subscription is disposed when the view is destroyed so the callbacks never touch a
        // released adapter.
        RetrofitClient.getInstance().getApiService().getWidgetsInfoByNameWithNewWidgets("keywords")
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keywords -> {

                    // The list is built as hot section first, then history, which is the order
                    // tv_keyword positions refer to.
                    List<SectionEntityImpl<String>> keywordsItem = new ArrayList<>();
                    hotKeywordItems = getHotKeywordList(keywords);
                    historyKeywordItems = getHistoryKeywordList();
                    keywordsItem.addAll(hotKeywordItems);
                    keywordsItem.addAll(historyKeywordItems);

                    mKeywordItemAdapter.setNewData(keywordsItem);
                }, throwable -> {
                    // On failure the error is logged and its message is shown as a toast.
                    // hotKeywordItems stays unset.
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * 获取热门关键字列表
     */
    private List<SectionEntityImpl<String>> getHotKeywordList(List<NewWidgets> keywords) {
        List<SectionEntityImpl<String>> hotKeywordItems = new ArrayList<>();

        // Any missing link in widget, params or pic returns an empty list with no header, so the
        // hot section disappears entirely.
        if (keywords == null || keywords.isEmpty() || keywords.get(0) == null || keywords.get(0).getParams() == null || keywords.get(0).getParams().getPic() == null)
            return hotKeywordItems;

        List<NewWidgets.ParamsBean.PicBean> keywordList = keywords.get(0).getParams().getPic();
        if (keywordList == null || keywordList.isEmpty())
            return hotKeywordItems;

        // The header goes in only once at least one keyword exists. Each entry's linkinfo text
        // becomes a keyword chip.
        hotKeywordItems.add(new SectionEntityImpl<>(true, "热门搜索"));
        for (NewWidgets.ParamsBean.PicBean keywordBean : keywordList) {
            hotKeywordItems.add(new SectionEntityImpl<>(keywordBean.getLinkinfo()));
        }
        return hotKeywordItems;
    }

    /**
     * 获取历史关键字列表
     */
    private List<SectionEntityImpl<String>> getHistoryKeywordList() {
        List<SectionEntityImpl<String>> historyKeywordItems = new ArrayList<>();
        // Unlike the hot section, this header is added even when no history exists, so the history
        // heading shows on an empty history.
        historyKeywordItems.add(new SectionEntityImpl<>(true, "历史搜索"));

        String[] historyHistories = getSearchHistoryList();
        if (historyHistories == null || historyHistories.length == 0)
            return historyKeywordItems;
        for (String history : historyHistories) {
            historyKeywordItems.add(new SectionEntityImpl<>(history));
        }
        return historyKeywordItems;
    }

    /**
     * 更新历史搜索关键字
     */
    private void updateSearchHistory() {
        // The adapter is null until onLazyInitView has run, and this call can come from
        // onSupportVisible before then.
        if (mKeywordItemAdapter != null) {
            List<SectionEntityImpl<String>> keywordsItem = new ArrayList<>();
            historyKeywordItems = getHistoryKeywordList();
            keywordsItem.addAll(hotKeywordItems);
            keywordsItem.addAll(historyKeywordItems);

            mKeywordItemAdapter.setNewData(keywordsItem);
        }
    }


    /**
     * 清除历史搜索关键字
     */
    private void clearSearchHistoryList() {
        CacheUtil.removePrefs(getContext(), CACHE_PREF_SEARCH_HISTORY_LIST);
    }

    /**
     * 添加搜索历史记录
     */
    private void appendSearchHistory(String keyword) {

        // Worked example: stored "b|a|c" with keyword "a" becomes "b|c" after removing "a|", then
        // is saved as "a|b|c". Pattern.quote makes the keyword match literally, so characters such
        // as "." are not treated as regex syntax.
        String searchHistory = CacheUtil.loadPrefsString(getContext(), CACHE_PREF_SEARCH_HISTORY_LIST, "");
        if (TextUtils.isEmpty(searchHistory)) {
            CacheUtil.savePrefs(getContext(), CACHE_PREF_SEARCH_HISTORY_LIST, keyword);
        } else {
            String otherList = searchHistory.replaceAll(Pattern.quote(keyword) + "\\|", "")
                    .replaceAll("\\|" + Pattern.quote(keyword), "");
            CacheUtil.savePrefs(getContext(), CACHE_PREF_SEARCH_HISTORY_LIST, String.format("%s|%s", keyword, otherList));
        }
    }

    /**
     * 获取历史搜索关键字
     */
    private String[] getSearchHistoryList() {
        String searchHistoryList = CacheUtil.loadPrefsString(getContext(), CACHE_PREF_SEARCH_HISTORY_LIST, "");
        // Both an empty and an absent preference return null, which getHistoryKeywordList treats
        // as no history.
        if (TextUtils.isEmpty(searchHistoryList))
            return null;

        // The pipe is escaped because split takes a regex. Trailing empty strings are dropped from
        // the result.
        return searchHistoryList.split("\\|");
    }

    /**
     * 执行关键字搜索
     */
    private void doSearch(String keyword) {
        // Empty or null keywords are ignored, so nothing is saved and no screen opens.
        if (TextUtils.isEmpty(keyword))
            return;

        Timber.i("Keyword: %s", keyword);
        hideSoftInput();
        appendSearchHistory(keyword);
        // Pushes the results fragment on top of this one, so going back returns here and triggers
        // onSupportVisible.
        start(YJGGoodsSearchListFragment.newInstance(keyword));
    }

    //region 商品搜索Adapter
    class KeywordItemAdapter extends BaseSectionQuickAdapter<SectionEntityImpl<String>, BaseViewHolderExt> {

        public KeywordItemAdapter(List<SectionEntityImpl<String>> data) {
            // Keyword rows use the item layout, and section headers use the section layout.
            super(R.layout.fragment_goods_search_item, R.layout.fragment_goods_search_section, data);
        }

        @Override
        protected void convertHead(BaseViewHolderExt helper, SectionEntityImpl<String> item) {
            String title = item.header;
            // The clear button is shown only under the history header. Its click is registered on
            // both headers, but it stays hidden on the hot one.
            helper.setText(R.id.tv_name, title)
                    .setVisible(R.id.tv_clear_search_record, "历史搜索".equals(title))
                    .addOnClickListener(R.id.tv_clear_search_record);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SectionEntityImpl<String> item) {
            helper.setText(R.id.tv_keyword, item.t)
                    .addOnClickListener(R.id.tv_keyword);
        }
    }
    //endregion
}

/*
 * Arguments are read once in onCreate, and the lists and keyword box are set up in onLazyInitView.
 * Typing drives getSuggestions, and the suggestion list swaps places with the history list
 * whenever it has entries. Every search posts a SaveSearchHistoryEvent that this fragment receives
 * itself, because it stays on the default EventBus from onCreate to onDestroy. That event writes
 * the history to prefs and refreshes the record list, and only then does the fragment start the
 * result page chosen from the shop id and page type.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsSearchFragment;
import com.obvario.ecstore.platform.search.bean.ValuWordSearchBean;
import com.obvario.ecstore.platform.search.event.SaveSearchHistoryEvent;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllHomeResultFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * The search entry: a keyword box with the search history below it and, while typing, the
 * keyword suggestions of search/rest/auto. A search is saved in the history and opens the result
 * page of where the user came from: a store's own search when a store is given, the goods or
 * shop results of a CMS home page type, else the combined search page.
 */
public class PlatformSearchFragment extends BaseFragment {

    /** Pref holding the search history, a JSON list of keywords, newest first. */
    static final String PREF_HISTORY = "platform_search_history";
    /**
     * The cap on stored keywords: adding an eleventh keyword drops the oldest.
     */
    static final int MAX_HISTORY = 10;

    /**
     * Argument keys shared by the private newInstance and the reads in onCreate and
     * onLazyInitView.
     */
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_SHOP_ID = "shopId";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_IS_HINT = "isHint";

    @BindView(R.id.et_keyword)
    EditText mKeywordET;
    @BindView(R.id.rv_keyword_record)
    RecyclerView mKeywordRecordRV;
    @BindView(R.id.rv_keyword_vague)
    RecyclerView mKeywordVagueRV;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    private String mFrom;
    private String mShopId;
    /**
     * 0 when no type was given; resultPage treats 0 like any unlisted type.
     */
    private int mType;
    private String mDefaultKeyword;
    private KeywordAdapter mRecordAdapter;
    private KeywordAdapter mVagueAdapter;

    /**
     * No shop and type 0, so searches from this instance open NewPlatformSearchResultFragment.
     */
    public static PlatformSearchFragment newInstance(String from) {
        return newInstance(from, null, 0, null, false);
    }

    /** Search within one store. */
    public static PlatformSearchFragment newInstance(String from, String shopId) {
        return newInstance(from, shopId, 0, null, false);
    }

    /** hint true: the keyword is shown as the hint and searched when the box is left empty. */
    public static PlatformSearchFragment newInstance(String from, String keyword, boolean hint) {
        return newInstance(from, null, 0, keyword, hint);
    }

    /** type: the CMS home page type (ReleasePageBean.TYPE_*) whose results to open. */
    public static PlatformSearchFragment newInstance(String from, int type, String keyword) {
        return newInstance(from, null, type, keyword, false);
    }

    public static PlatformSearchFragment newInstance(String from, String shopId, String keyword, boolean hint) {
        return newInstance(from, shopId, 0, keyword, hint);
    }

    public static PlatformSearchFragment newInstance(String from, int type, String keyword, boolean hint) {
        return newInstance(from, null, type, keyword, hint);
    }

    /**
     * Every public factory ends here. A null shopId, type 0 and a null keyword all mean "not
     * given".
     */
    private static PlatformSearchFragment newInstance(String from, String shopId, int type, String keyword, boolean hint) {
        PlatformSearchFragment fragment = new PlatformSearchFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FROM, from);
        args.putString(EXTRA_SHOP_ID, shopId);
        args.putInt(EXTRA_TYPE, type);
        args.putString(EXTRA_KEYWORD, keyword);
        args.putBoolean(EXTRA_IS_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments an empty Bundle stands in, so every field takes null or 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mFrom = args.getString(EXTRA_FROM);
        mShopId = args.getString(EXTRA_SHOP_ID);
        mType = args.getInt(EXTRA_TYPE);
        mDefaultKeyword = args.getString(EXTRA_KEYWORD);
        // Registered here rather than with the views, so an event can arrive before
        // onLazyInitView. onSaveSearchHistory allows for that by checking mRecordAdapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_search_fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The hint flag is read straight from the arguments and is not kept in a field.
        boolean hint = getArguments() != null && getArguments().getBoolean(EXTRA_IS_HINT);
        // For example, keyword "milk" with hint true shows "milk" greyed out in an empty box, and
        // searchFromBox uses it. With hint false the box is filled and the cursor placed after the
        // last letter.
        if (!TextUtils.isEmpty(mDefaultKeyword)) {
            if (hint) {
                mKeywordET.setHint(mDefaultKeyword);
            } else {
                mKeywordET.setText(mDefaultKeyword);
                mKeywordET.setSelection(mDefaultKeyword.length());
            }
        }
        mRecordAdapter = new KeywordAdapter();
        // Tapping a history entry searches it again, which also moves it to the front of the
        // history.
        mRecordAdapter.setOnItemClickListener((adapter, view, position) -> search(mRecordAdapter.getItem(position)));
        mKeywordRecordRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mKeywordRecordRV.setAdapter(mRecordAdapter);
        mRecordAdapter.setNewData(loadHistory());

        mVagueAdapter = new KeywordAdapter();
        mVagueAdapter.setOnItemClickListener((adapter, view, position) -> search(mVagueAdapter.getItem(position)));
        mKeywordVagueRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mKeywordVagueRV.setAdapter(mVagueAdapter);
        // Hidden at first, so the history list is what shows until suggestions arrive.
        mKeywordVagueRV.setVisibility(View.GONE);

        // Returning true consumes the keyboard's search action. Other actions return false and
        // keep their default handling.
        mKeywordET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFromBox();
                return true;
            }
            return false;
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
                // Whitespace-only text counts as empty and brings the history back. Every other
                // change sends its own request, with no delay between keystrokes.
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    showSuggestions(false);
                } else {
                    getSuggestions(text);
                }
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.iv_goback})
    void onClick(View v) {
        // Only the search button and back arrow reach here, per the @OnClick ids.
        switch (v.getId()) {
            case R.id.tv_search:
                searchFromBox();
                break;
            case R.id.iv_goback:
                hideSoftInput();
                pop();
                break;
        }
    }

    /** Searches the box's text, or the hint keyword when the box is empty. */
    private void searchFromBox() {
        String keyword = mKeywordET.getText().toString().trim();
        // Falls back to whatever hint the box carries when the typed text is blank.
        if (keyword.isEmpty() && mKeywordET.getHint() != null) {
            keyword = mKeywordET.getHint().toString().trim();
        }
        if (keyword.isEmpty()) {
            // Nothing is searched or saved when both the text and the hint are blank.
            showToast("请输入搜索关键词");
            return;
        }
        search(keyword);
    }

    private void search(String keyword) {
        // EventBus delivers to this fragment's @Subscribe method on the posting thread by default.
        // The history is therefore saved before the result page starts.
        EventBus.getDefault().post(new SaveSearchHistoryEvent(keyword));
        hideSoftInput();
        // With SINGLETASK, Fragmentation reuses an instance of the same result fragment class
        // already in the stack and removes those above it, rather than stacking another.
        start(resultPage(keyword), ISupportFragment.SINGLETASK);
    }

    /** The result page of this search: by store, by CMS page type, else the combined one. */
    private ISupportFragment resultPage(String keyword) {
        // A shop id wins over the page type. For example, shopId "s1" with type 4 still opens the
        // store search.
        if (!TextUtils.isEmpty(mShopId)) {
            return HomeShopDetailsSearchFragment.newInstance(mShopId, keyword, 0);
        }
        // Types 1 to 3 share one page. Types 4, 5 and 6 open the goods results with first argument
        // 2, 1 and 3. Every other value, 0 included, opens the combined page.
        switch (mType) {
            case 1:
            case 2:
            case 3:
                return SearchAllHomeResultFragment.newInstance(keyword, "10");
            case 4:
                return SearchAllGoodsResultFragment.newInstance(2, keyword, "10");
            case 5:
                return SearchAllGoodsResultFragment.newInstance(1, keyword, "10");
            case 6:
                return SearchAllGoodsResultFragment.newInstance(3, keyword, "10");
            default:
                return NewPlatformSearchResultFragment.newInstance(keyword);
        }
    }

    private void getSuggestions(String text) {
        // Bound to DESTROY_VIEW, so a pending request stops when the view goes and never touches
        // freed views.
        RetrofitClient.getInstance().getNewApiService()
                .getSearchValuList("2100001", "3", text)
                .map(new ResultCodeTransformFunction<List<ValuWordSearchBean>>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A late answer for text that has since changed is dropped.
                    if (!text.equals(mKeywordET.getText().toString().trim())) {
                        return;
                    }
                    // Only the keyword of each suggestion is shown; its count is not used here.
                    List<String> words = new ArrayList<>();
                    for (ValuWordSearchBean bean : list) {
                        words.add(bean.getKeyword());
                    }
                    mVagueAdapter.setNewData(words);
                    // An empty answer leaves the history list showing.
                    showSuggestions(!words.isEmpty());
                }, error -> Timber.e(error, error.getMessage()));
    }

    private void showSuggestions(boolean show) {
        // The two lists always swap, so exactly one of them is visible.
        mKeywordVagueRV.setVisibility(show ? View.VISIBLE : View.GONE);
        mKeywordRecordRV.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Puts a searched keyword first in the history (once), keeping the newest MAX_HISTORY. */
    @Subscribe
    public void onSaveSearchHistory(SaveSearchHistoryEvent event) {
        // Null, empty and whitespace-only keywords are not stored.
        if (TextUtils.isEmpty(event.keyword) || TextUtils.isEmpty(event.keyword.trim())) {
            return;
        }
        String keyword = event.keyword.trim();
        List<String> history = loadHistory();
        // remove(Object) drops an existing copy before re-adding it at the front. For example, [a,
        // b, c] searched with b becomes [b, a, c]. With ten entries a new keyword makes eleven,
        // and the loop then trims the last one.
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        // Stored in prefs first, so the history survives even when no view exists to refresh.
        CacheUtil.savePrefs(App.getInstance(), PREF_HISTORY, JsonHelper.parseObj2Json(history));
        if (mRecordAdapter != null) {
            mRecordAdapter.setNewData(history);
        }
    }

    /**
     * Wrapped in a new ArrayList so callers can add to it and remove from it freely.
     */
    static List<String> loadHistory() {
        String json = CacheUtil.loadPrefsString(App.getInstance(), PREF_HISTORY, "");
        return new ArrayList<>(JsonHelper.parseJson2List(json, String.class));
    }

    /** A list of keywords (history or suggestions). */
    static class KeywordAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {
        KeywordAdapter() {
            // Starts with no data; setNewData fills it later.
            super(R.layout.platform_search_keyword_item, null);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            helper.setText(R.id.tv_keyword, item);
        }
    }
}

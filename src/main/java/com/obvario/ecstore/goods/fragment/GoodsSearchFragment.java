/*
 * Runs a goods search screen. The navigation bar holds an edit box and a search button, and a
 * sectioned list below shows hot keywords from HotSearchTask and the search history stored through
 * AppSQLiteOpenHelper. Typing non-empty text adds a GoodsSearchSuggestionFragment to the fragment
 * container and passes every later text change to it. Submitting, or picking a suggestion, hot
 * keyword or history row, records the key in history and calls search. search either hands the key
 * to an OnSearchHandler and pops, or replaces this screen with GoodsListFragment. mHistorys is
 * shared by the adapter and by every edit path, and each edit changes memory and the database and
 * then refreshes the adapter.
 */
package com.obvario.ecstore.goods.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.fragment.RecyclerViewFragment;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.goods.api.HotSearchTask;
import com.obvario.ecstore.goods.db.AppSQLiteOpenHelper;
import com.obvario.ecstore.goods.model.SearchSuggestionInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.WrapLinearLayout;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewAdapter;
import com.obvario.ecstore.widget.section.SectionInfo;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The adapter reads mHots and mHistorys directly, so any change to either must be followed by
 * notifyDataSetChanged.
 */
public class GoodsSearchFragment extends RecyclerViewFragment {
    public final static String EXTRA_SHOP_ID = "shopId";
    public final static String EXTRA_KEYWORD = "keyword";
    private String mShopId;
    private String mKeyword;
    private ArrayList<String> mHistorys;
    private ArrayList<String> mHots;
    private SearchAdapter mAdapter;
    private FrameLayout mFragmentContainer;
    private EditText mEditText;
    private GoodsSearchSuggestionFragment mSuggestionFragment;
    public static final int SEARCH_REQUEST_CODE = 1010;
    private OnSearchHandler mOnSearchHandler;
    private AppSQLiteOpenHelper mSQLiteOpenHelper;
    public static final String SEARCH_TYPE_FEATURES = "features_";
    public static final String SEARCH_TYPE_NEWS = "news";
    public static final String SEARCH_TYPE_SCENIC_AREA = "scenic_area";//主题景区
    public static final String SEARCH_TYPE_VIDEO = "video";
    public static final String SEARCH_TYPE_DRIVE = "drive"; //自驾游
    public static final String SEARCH_TYPE_PANORAMA = "panorama"; //全景游

    /**
     * Sets no keyword and no handler, so a search replaces this screen with GoodsListFragment.
     */
    public static GoodsSearchFragment newInstance(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        GoodsSearchFragment fragment = new GoodsSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The handler is kept on the instance, not in the bundle. With it set, a search hands its key
     * back and pops instead of opening a result list.
     */
    public static SupportFragment newInstance(String keyword, String shopId, OnSearchHandler onSearchHandler) {
        SupportFragment fragment;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        bundle.putString(EXTRA_KEYWORD, keyword);
        fragment = new GoodsSearchFragment();
        fragment.setArguments(bundle);
        ((GoodsSearchFragment)fragment).setOnSearchHandler(onSearchHandler);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the status bar is white with dark icons
        // again after returning from another screen.
        ImmersionBar.with(this).titleBarMarginTop(getContainer()).statusBarDarkFont(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    public int getContentRes() {
        return R.layout.goods_search_fragment;
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        mShopId = getExtraStringFromBundle(EXTRA_SHOP_ID);
        mKeyword = getExtraStringFromBundle(EXTRA_KEYWORD);
        mFragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Dragging the history list hides the keyboard. Taps and flings alone do not.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    AppUtil.hideSoftInputMethod(mContext, mEditText);
            }
        });

        getNavigationBar().setShowBackButton(true).setOnClickListener(v -> pop());
        mSQLiteOpenHelper = new AppSQLiteOpenHelper(mContext);
        // Must run before getHotSearchInfo and before any text input, because it creates mAdapter,
        // which their callbacks refresh.
        getHistory();

        // Inflated with the navigation bar as the parent for layout params but not attached;
        // setTitleView attaches it further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_view, getNavigationBar(), false);
        mEditText = (EditText) view.findViewById(R.id.edit_text);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handleSearch();
                    return true;
                }
                return false;
            }
        });

        // The keyword is set before the TextWatcher is added, so a prefilled keyword does not open
        // the suggestion panel.
        mEditText.setText(mKeyword);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText calls made when a hot keyword or history row is
                // tapped.
                setShowSuggestion();
            }
        });
        // Gives the edit box a 5dp rounded background of #f0f0f0 at 0.8 alpha.
        CornerBorderDrawable.setDrawable(mEditText, SizeUtil.pxFormDip(5f, getContext()), ColorUtil.colorWithAlpha("#f0f0f0", 0.8f));
        TextView mSearchBtn = view.findViewById(R.id.search_btn);
        mSearchBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleSearch();
            }
        });


        getNavigationBar().setTitleView(view);
        getHotSearchInfo();
        // The keyboard itself is requested in onResume.
        mEditText.requestFocus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Changes the soft input mode of the whole activity window. The keyboard is shown when the
        // window gains focus, and the window pans rather than resizes.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * For non-empty text, creates the suggestion child once and shows the container. For empty
     * text, hides the container but keeps the child. Either way the key is then forwarded: typing
     * "a" creates the child and calls setSearchKey("a"), and deleting it back to "" hides the
     * container and calls setSearchKey("").
     */
    private void setShowSuggestion() {
        String key = mEditText.getText().toString();
        if (!StringUtil.isEmpty(key)) {
            if (mSuggestionFragment == null) {
                mSuggestionFragment = new GoodsSearchSuggestionFragment();
                mSuggestionFragment.setShopId(mShopId);
                mSuggestionFragment.setGoodsSearchSuggestionHandler(new GoodsSearchSuggestionFragment.GoodsSearchSuggestionHandler() {
                    @Override
                    public void onSelectSuggestion(String key, SearchSuggestionInfo info, ArrayList<SearchSuggestionInfo> infos) {
                        insertHistory(key);
                        search(key, info.cateInfo, null);
                    }

                    @Override
                    public void onScroll() {
                        AppUtil.hideSoftInputMethod(mContext, mEditText);
                    }
                });
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container, mSuggestionFragment);
                // A commit that ignores saved state does not throw when made after
                // onSaveInstanceState, but the addition may then not survive a restore.
                transaction.commitAllowingStateLoss();
            }
            mFragmentContainer.setVisibility(View.VISIBLE);
        } else {
            mFragmentContainer.setVisibility(View.GONE);
        }

        // Called right after the add is committed, often before the child has initialized. The
        // child then stores the key and loads it in its own initialize.
        if (mSuggestionFragment != null)
            mSuggestionFragment.setSearchKey(key);
    }

    @Override
    public void back() {
        if (mEditText != null) AppUtil.hideSoftInputMethod(mContext, mEditText);
        if (mOnSearchHandler != null) {
            pop();
            return;
        }
        super.back();
    }

    public void getHotSearchInfo() {
        HotSearchTask task = new HotSearchTask(mContext) {
            @Override
            public void onComplete(ArrayList<String> hots) {
                mHots = hots;
                mAdapter.notifyDataSetChanged();
            }
        };
        task.setShopId(mShopId);
        task.start();
    }

    public static interface OnSearchHandler {
        void onSearch(String key, CateInfo cateInfo, ArrayList<CateInfo> cateInfos);
    }

    public void setOnSearchHandler(OnSearchHandler onSearchHandler) {
        mOnSearchHandler = onSearchHandler;
    }

    /**
     * Empty input shows an alert and neither records history nor searches.
     */
    private void handleSearch() {
        String key = mEditText.getText().toString();
        if (StringUtil.isEmpty(key)) {
            Run.alert(mContext, "请输入搜索内容");
            return;
        }
        insertHistory(key);
        search(key, null, null);
    }

    /**
     * With a handler, the key and category are returned and this screen pops. Otherwise
     * GoodsListFragment starts in place of this screen, so going back from the results skips the
     * search page. cateInfo is non-null only for suggestion picks.
     */
    private void search(String key, CateInfo cateInfo, ArrayList<CateInfo> cateInfos) {
        AppUtil.hideSoftInputMethod(mContext, mEditText);
        if (mOnSearchHandler != null) {
            mOnSearchHandler.onSearch(key, cateInfo, cateInfos);
            pop();
            return;
        }
        startWithPop(GoodsListFragment.newInstance(key, cateInfo, cateInfos, true, mShopId));
    }

    /**
     * Clears the database first, then the in-memory list, then redraws. The history header stays
     * because section 1 always has one.
     */
    private void deleteHistory() {
        mSQLiteOpenHelper.clearHistory();
        mHistorys.clear();
        mAdapter.notifyDataSetChanged();
    }

    private void getHistory() {
        mHistorys = mSQLiteOpenHelper.getSearchHistory();
        mAdapter = new SearchAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Moves an existing key to the front instead of duplicating it, then trims to the helper's
     * maximum. With [b, a, c] and a maximum of 3, inserting a gives [a, b, c]. Inserting d gives
     * [d, a, b, c], and the last entry is dropped to leave [d, a, b]. At most one entry is
     * dropped, since only one is added.
     */
    private void insertHistory(String text) {
        for (int i = 0; i < mHistorys.size(); i++) {
            // Stops at the first match; only one copy of the key is removed.
            if (text.equals(mHistorys.get(i))) {
                mHistorys.remove(i);
                break;
            }
        }

        mHistorys.add(0, text);

        if (mHistorys.size() > mSQLiteOpenHelper.getMaxSearchHistoryCount())
            mHistorys.remove(mHistorys.size() - 1);

        mAdapter.notifyDataSetChanged();
        // The in-memory list is adjusted here. Trimming the stored history is left to the helper.
        mSQLiteOpenHelper.insertHistory(text);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, including when another fragment covers it.
        hideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mEditText is null until initialize has run. Once it exists, the keyboard is reopened 200
        // ms after every resume.
        if (mEditText != null)
            mEditText.postDelayed(() -> {
                showSoftInput(mEditText);
            }, 200);
    }

    /**
     * Section 0 holds one item, a wrapping row of all hot keywords. Section 1 holds one row per
     * history entry, newest first.
     */
    private class SearchAdapter extends RecyclerViewAdapter {
        public SearchAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int numberOfSection() {
            return 2;
        }

        @Override
        public int numberOfItemInSection(int section) {
            switch (section) {
                case 0:
                    // The hot section has a single item when keywords exist and none otherwise.
                    // Its header and footer follow the same test.
                    return mHots != null && mHots.size() > 0 ? 1 : 0;
                default:
                    return mHistorys != null ? mHistorys.size() : 0;
            }
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            if (section == 0 && (mHots == null || mHots.size() == 0))
                return false;
            // Section 1 always gets a header, so the history title and delete button show even
            // with no history.
            return true;
        }

        @Override
        public boolean shouldExistSectionFooterForSection(int section) {

            // Only the hot section has a footer, the divider view type 3.
            return section == 0 && (mHots != null && mHots.size() > 0);
        }

        /**
         * Maps itemType to view type: a hot item is 1 and a history item is 2, a header is 0, and
         * a footer is 3. A history row therefore inflates search_history_item.
         */
        @Override
        public int getItemViewTypeForIndexPath(int position, int section, int itemType) {
            // itemType: 0 item, 1 section header, 2 section footer
            switch (itemType) {
                case 0:
                    return section == 0 ? 1 : 2;
                case 1:
                    return 0;
                case 2:
                    return 3;
                default:
                    return 0;
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            switch (viewType) {
                case 0:
                    // Both sections share this header type. Its delete button is wired here, and
                    // onBindHeaderViewHolderForSection decides whether it shows.
                    RecyclerViewHolder headerView = new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_section_header, parent, false));
                    headerView.getView(R.id.delete).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            deleteHistory();
                        }
                    });
                    return headerView;
                case 1:
                    // Keyword chips wrap to new lines with 10dp between them, inside 15dp side and
                    // bottom padding.
                    WrapLinearLayout linearLayout = new WrapLinearLayout(mContext);
                    int padding = pxFromDip(15f);
                    linearLayout.setPadding(padding, 0, padding, padding);
                    linearLayout.setHorizontalSpace(pxFromDip(10f));
                    linearLayout.setVerticalSpace(pxFromDip(10f));
                    linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new RecyclerViewHolder(linearLayout);
                case 2:
                    RecyclerViewHolder viewHolder = new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_history_item, parent, false));
                    viewHolder.getView(R.id.delete).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The position is read at click time, not bind time, so it stays
                            // correct after earlier rows were removed. getItemPosition turns the
                            // adapter position into an index within the history section, which is
                            // also the mHistorys index.
                            int adapterPosition = viewHolder.getAdapterPosition();
                            SectionInfo sectionInfo = SearchAdapter.this.sectionInfoForPosition(adapterPosition);
                            if (sectionInfo != null) {
                                int position = sectionInfo.getItemPosition(adapterPosition);
                                // Deletes by text from the database, then by index from memory.
                                mSQLiteOpenHelper.deleteHistory(mHistorys.get(position));
                                mHistorys.remove(position);
                                SearchAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                    return viewHolder;
                case 3:
                    return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.divider, parent, false));
            }
            return null;
        }

        @Override
        public void onBindHeaderViewHolderForSection(RecyclerViewHolder viewHolder, int section) {
            ((TextView) viewHolder.getView(R.id.title)).setText(section == 0 ? "热门搜索" : "历史搜索");
            // The hot header hides the delete button and divider; the history header shows both.
            viewHolder.getView(R.id.delete).setVisibility(section != 0 ? View.VISIBLE : View.GONE);
            viewHolder.getView(R.id.divider).setVisibility(section == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onBindFooterViewHolderForSection(RecyclerViewHolder viewHolder, int section) {

        }


        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder viewHolder, int indexPath, int section) {
            switch (section) {
                case 0:
                    WrapLinearLayout linearLayout = (WrapLinearLayout) viewHolder.getItemView();
                    // Chips are built only while the row is empty, so rebinding the same holder
                    // does not add them twice.
                    if (linearLayout.getChildCount() == 0) {
                        for (String s : mHots) {
                            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.search_text_item, linearLayout, false);
                            CornerBorderDrawable.setDrawable(textView, pxFromDip(3f), 0, pxFromDip(.5f), Color.parseColor("#848484"));
                            textView.setText(s);
                            textView.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    String key = ((TextView) v).getText().toString();
                                    // Fills the edit box the same way a history tap does, then
                                    // records and searches.
                                    mEditText.setText(key);
                                    insertHistory(key);
                                    search(key, null, null);
                                }
                            });
                            linearLayout.addView(textView);
                        }
                    }
                    break;
                case 1:
                    View itemView = viewHolder.getItemView();
                    TextView textView = (TextView) viewHolder.getView(R.id.title);
                    textView.setText(mHistorys.get(indexPath));
                    break;
            }

        }


        @Override
        public void onItemClick(int indexPath, int section) {
            switch (section) {
                case 0:
                    break;
                case 1:
                    // Hot keywords handle their own clicks on each chip, so only history rows act
                    // here. indexPath indexes mHistorys directly.
                    String key = mHistorys.get(indexPath);
                    mEditText.setText(key);
                    insertHistory(key);
                    search(key, null, null);
                    break;
                default:
                    break;
            }
        }
    }

}

/*
 * Shows search suggestions for the key typed in the parent search screen. The parent feeds each
 * text change into setSearchKey. Once initialized, each call starts a SearchSuggestionTask for
 * mShopId and the key, cancelling any task still held first. The result replaces mInfos and
 * refreshes the SuggestionAdapter, which is created with the first result. Finger scrolls and item
 * taps go to the GoodsSearchSuggestionHandler. mShopId is read when each task is built, so
 * setShopId must come before the first load.
 */
package com.obvario.ecstore.goods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.goods.api.SearchSuggestionTask;
import com.obvario.ecstore.goods.model.SearchSuggestionInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import java.util.ArrayList;

public class GoodsSearchSuggestionFragment extends ListViewFragment {
    private String mShopId;
    /**
     * Non-null only between start and completion, because the completion callback clears it.
     */
    SearchSuggestionTask mSearchSuggestionTask;

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    private String mSearchKey;
    private ArrayList<SearchSuggestionInfo> mInfos;
    private SuggestionAdapter mAdapter;
    private GoodsSearchSuggestionHandler mGoodsSearchSuggestionHandler;

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        mListView.setBackgroundColor(this.getColor(R.color.color_f7f7f7));
        // Picks up a key that was passed in before the fragment initialized. In that case
        // setSearchKey only stored the key.
        if (!StringUtil.isEmpty(mSearchKey))
            loadSuggestion();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reports only finger-driven scrolls, which the parent uses to hide the keyboard.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mGoodsSearchSuggestionHandler != null)
                        mGoodsSearchSuggestionHandler.onScroll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public boolean shouldDisplayBackToTop() {
        return false;
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    public void setSearchKey(String searchKey) {
        // A new key leaves the old suggestions on screen until its result arrives. Before
        // initialize, the key is only stored. An empty key is still requested once initialized.
        if (!TextUtils.equals(mSearchKey, searchKey)) {
            this.mSearchKey = searchKey;
            if (isInit())
                loadSuggestion();
        } else {
            // The same key as before cancels any pending request, clears the list and loads it again.
            if (mSearchSuggestionTask != null) {
                mSearchSuggestionTask.cancel();
                mSearchSuggestionTask = null;
            }
            mInfos = null;
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            if (isInit())
                loadSuggestion();
        }
    }

    public static interface GoodsSearchSuggestionHandler {
        void onSelectSuggestion(String key, SearchSuggestionInfo info, ArrayList<SearchSuggestionInfo> infos);

        void onScroll();
    }

    public void setGoodsSearchSuggestionHandler(GoodsSearchSuggestionHandler goodsSearchSuggestionHandler) {
        mGoodsSearchSuggestionHandler = goodsSearchSuggestionHandler;
    }

    private void loadSuggestion() {
        // The previous task is cancelled so a slower reply for an older key is not left running
        // alongside the new one.
        if (mSearchSuggestionTask != null)
            mSearchSuggestionTask.cancel();

        mSearchSuggestionTask = new SearchSuggestionTask(mContext) {
            @Override
            public void onComplete(ArrayList<SearchSuggestionInfo> searchSuggestionInfos) {
                mInfos = searchSuggestionInfos;
                // The adapter is created and attached on the first result. Later results only
                // refresh it.
                if (mAdapter == null) {
                    mAdapter = new SuggestionAdapter(mContext);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete(HttpJsonAsyncTask task) {
                super.onComplete(task);
                // Clearing the reference stops setSearchKey and loadSuggestion from cancelling a
                // finished task.
                mSearchSuggestionTask = null;
            }
        };
        mSearchSuggestionTask.setShopId(mShopId);
        mSearchSuggestionTask.setSearchKey(mSearchKey);
        mSearchSuggestionTask.start();
    }

    private class SuggestionAdapter extends AbsListViewAdapter {
        public SuggestionAdapter(Context context) {
            super(context);
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Zero before the first result and right after setSearchKey clears mInfos for a
            // repeated key.
            return mInfos == null ? 0 : mInfos.size();
        }

        @Override
        public View getViewForIndexPath(int index, int section, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_search_suggestion_item, parent, false);
            SearchSuggestionInfo info = mInfos.get(index);
            TextView title = (TextView) ViewHolder.get(convertView, R.id.title);
            title.setText(info.getFormatTitle(mContext));

            TextView count = (TextView) ViewHolder.get(convertView, R.id.count);
            // Shows the suggestion's count field inside a fixed label.
            count.setText("约" + info.count + "个商品");
            return convertView;
        }

        @Override
        public void onItemClick(int indexPath, int section, View itemView) {
            if (mGoodsSearchSuggestionHandler != null) {
                SearchSuggestionInfo info = mInfos.get(indexPath);
                // Passes the current typed key rather than the suggestion's title, along with the
                // chosen item and the whole list. The parent searches with that key and the item's
                // cateInfo.
                mGoodsSearchSuggestionHandler.onSelectSuggestion(mSearchKey, info, mInfos);
            }
        }
    }
}

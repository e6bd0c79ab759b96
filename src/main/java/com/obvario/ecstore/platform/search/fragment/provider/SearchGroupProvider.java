/*
 * Binds the group-buying section of the search result list. When the item's group search list has
 * entries, it shows them in a vertical list whose rows open the matching period page. Otherwise it
 * shows an empty state with the keyword in red and relabels the header as a link to the group
 * page. The list adapter is created once and kept across binds, and only its data is replaced; the
 * more link and the title always open the group home fragment.
 */
package com.obvario.ecstore.platform.search.fragment.provider;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.group.bean.GroupSearchListBean;
import com.obvario.ecstore.group.fragment.PeriodAllGoodsFragment;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.fragment.adapter.SearchResultGroupAdapter;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public  class SearchGroupProvider extends BaseItemProvider<SearchMultiItem, BaseViewHolderExt> {

    private BaseFragment mFragment;
    private String mKeyWord;
    private SearchResultGroupAdapter mGroupAdapter;

    public SearchGroupProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int viewType() {
        // Returns 2 as this provider's view type, which keeps this section apart from the discount
        // section, which returns 3.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.provider_search_group;
    }

    @Override
    public void convert(@NonNull BaseViewHolderExt helper, SearchMultiItem item, int position) {
        mKeyWord = item.getKeyword();
        List<GroupSearchListBean> hermesInfoList = item.getModule().getGroupHomeSearchBean().getHermesInfoList();
        if (!StringUtil.isEmpty(mKeyWord)) {
            helper.setText(R.id.tv_keyword, mKeyWord).setText(R.id.tv_keyword2, mKeyWord);
        }
        if (hermesInfoList != null && hermesInfoList.size() > 0) {
            helper.setText(R.id.tv_type_search,"联盛团")
                    .setGone(R.id.search_empty, false)
                    .setGone(R.id.ly_more, true);
            RecyclerView recyclerView = helper.getView(R.id.rv_container);
            // The adapter and its click listener are set up once; later binds attach it to the
            // list if needed and replace the data.
            if (mGroupAdapter == null) {
                mGroupAdapter = new SearchResultGroupAdapter(mFragment.getContext(),null);
                mGroupAdapter.setGoodsOnClickListener(new SearchResultGroupAdapter.GoodsOnClickListener() {
                    @Override
                    public void onClick(GroupSearchListBean groupSearchListBean) {
                        // Taps on entries whose id is zero or negative do nothing.
                        if (mFragment != null && groupSearchListBean.getId() > 0) {
                            mFragment.start(PeriodAllGoodsFragment.newInstance("" + groupSearchListBean.getId(), 1));
                        }
                    }
                });
            }
            if (recyclerView.getAdapter() != mGroupAdapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mFragment.getContext()));
                recyclerView.setAdapter(mGroupAdapter);
            }
            mGroupAdapter.setNewData(hermesInfoList);
        } else {
            // In the empty state the more link stays visible, and the header texts are rewritten
            // so the row reads as a prompt to go to the group page.
            helper.setGone(R.id.search_empty, true)
                    .setGone(R.id.ly_more, true);
            helper.setText(R.id.tv_into,"前往")
                    .setText(R.id.tv_keyword2,"联盛团")
                    .setText(R.id.tv_type_search, "查看");
            if (!StringUtil.isEmpty(mKeyWord)) {
                TextView textView = helper.getView(R.id.not_keyword_content);
                SpannableStringBuilder builder = new SpannableStringBuilder("与“" + mKeyWord + "”相关的联盛团内容");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(),R.color.color_ff101b));
                // The same highlight as the discount section: characters from index 2 up to the
                // keyword length plus 2 are coloured red.
                builder.setSpan(redSpan, 2, mKeyWord.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }
        }
        // These listeners are set on every bind, whether or not results exist.
        helper
                .setOnClickListener(R.id.ly_more, v -> {
                    mFragment.start(new GroupFragment());
                }).setOnClickListener(R.id.ly_title, v -> {
                    mFragment.start(new GroupFragment());
        });
    }
}

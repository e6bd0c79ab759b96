package com.obvario.ecstore.platform.search.fragment.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.SearchResultTypeBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * The sort tabs of a search result (综合排序, 销量最高, ...). The tab at keyWorkPos is drawn
 * selected; a tap is reported as an item-child click on the tab's text.
 */
public class SearchResultCateAdapter extends BaseQuickAdapter<SearchResultTypeBean, BaseViewHolderExt> {

    /**
     * Data index of the selected tab, header rows not counted; starts on the first tab.
     */
    private int keyWorkPos = 0;

    public SearchResultCateAdapter(List<SearchResultTypeBean> data) {
        super(R.layout.search_result_cate_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, SearchResultTypeBean item) {
        // Subtracting the header rows turns the adapter position into the data index that
        // keyWorkPos holds.
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == keyWorkPos;
        helper.setText(R.id.tv_cate_name, item.getName())
                .setTextColor(R.id.tv_cate_name, ContextCompat.getColor(mContext,
                        selected ? R.color.color_ff4050 : R.color.color_333333))
                .setVisible(R.id.view_cate_line, selected)
                .addOnClickListener(R.id.tv_cate_name);
    }

    public int getKeyWorkPos() {
        return keyWorkPos;
    }

    /** Selects a tab; the caller refreshes the adapter. */
    public void setKeyWorkPos(int keyWorkPos) {
        // Takes the position without a range check; nothing is redrawn until the caller notifies
        // the adapter.
        this.keyWorkPos = keyWorkPos;
    }
}

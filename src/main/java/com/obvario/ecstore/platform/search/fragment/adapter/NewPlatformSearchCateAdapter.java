package com.obvario.ecstore.platform.search.fragment.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.SearchTypeItemBean;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * The section tabs of the combined search page (商家, 联盛团, ...). A tap selects a tab (the page
 * scrolls to its section); scrolling the sections selects the tab of the first one shown.
 */
public class NewPlatformSearchCateAdapter extends BaseQuickAdapter<SearchTypeItemBean, BaseViewHolderExt> {

    private final NewPlatformSearchResultFragment fragment;
    /**
     * Data index of the selected tab, header rows not counted; 0 selects the first tab at the
     * start.
     */
    private int keyWorkPos = 0;

    public NewPlatformSearchCateAdapter(List<SearchTypeItemBean> data, NewPlatformSearchResultFragment fragment) {
        super(R.layout.search_result_cate_item, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, SearchTypeItemBean item) {
        // Subtracting the header rows turns the adapter position into the data index that
        // keyWorkPos holds.
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == keyWorkPos;
        helper.setText(R.id.tv_cate_name, item.getName())
                .setTextColor(R.id.tv_cate_name, ContextCompat.getColor(fragment.getContext(),
                        selected ? R.color.color_ff4050 : R.color.color_333333))
                .setVisible(R.id.view_cate_line, selected)
                .addOnClickListener(R.id.tv_cate_name);
    }

    public int getKeyWorkPos() {
        return keyWorkPos;
    }

    /** Selects a tab; the caller refreshes the adapter. */
    public void setKeyWorkPos(int keyWorkPos) {
        // Unlike setSelectPos, this takes the position without a range check and does not redraw.
        this.keyWorkPos = keyWorkPos;
    }

    /** Selects the tab of the section scrolled to and redraws the tabs when it changed. */
    public void setSelectPos(int position) {
        // Unchanged and out-of-range positions, such as -1 when no section is visible, are
        // ignored. This keeps scrolling from redrawing the tabs on every call.
        if (position == keyWorkPos || position < 0 || position >= getData().size()) {
            return;
        }
        keyWorkPos = position;
        notifyDataSetChanged();
    }
}

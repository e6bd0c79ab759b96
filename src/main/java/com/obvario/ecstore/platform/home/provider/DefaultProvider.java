/*
 * Fallback provider for rows of type DEFAULT_TYPE. It inflates a fixed layout and binds no data,
 * so such rows show only what the layout itself defines.
 */
package com.obvario.ecstore.platform.home.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

/**
 * 兼容性处理
 */
public class DefaultProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {


    @Override
    public int layout() {
        return R.layout.provider_widgets_default;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.DEFAULT_TYPE;
    }

    /**
     * Nothing is bound here, so a reused view keeps only what the layout sets.
     */
    @Override
    public void convert(final BaseViewHolderExt holder, PlatformPageMultiItem data, int position) {

    }

}

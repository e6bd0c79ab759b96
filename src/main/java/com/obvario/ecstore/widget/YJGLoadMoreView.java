// The app's "load more" row at the end of BRVAH lists (missing from the first commit; written from
// its callers, which only create it).
package com.obvario.ecstore.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class YJGLoadMoreView extends LoadMoreView {

    @Override
    protected CharSequence getStatusText(int status) {
        // Text for each load state. Any other state shows empty text.
        switch (status) {
            case STATUS_LOADING:
                return "正在加载...";
            case STATUS_FAIL:
                return "加载失败，点击重试";
            case STATUS_END:
                return "—— 没有更多了 ——";
            default:
                return "";
        }
    }
}

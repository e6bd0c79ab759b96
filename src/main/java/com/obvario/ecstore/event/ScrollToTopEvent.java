/*
 * Plain event, not a BaseEvent, naming a page to scroll back to the top. page defaults to 0, which
 * equals PAGE_GLOBAL_SHOP.
 */
package com.obvario.ecstore.event;

public class ScrollToTopEvent {
    /**
     * 全球购顶部切换状态
     */
    public static final int PAGE_GLOBAL_SHOP = 0;

    // 特定分类
    public static final int PAGE_SPECIFIC = 1;

    private int page;

    public int getPage() {
        return page;
    }

    /**
     * Returns this, so an event can be built and set in one chained expression.
     */
    public ScrollToTopEvent setPage(int page) {
        this.page = page;
        return this;
    }
}

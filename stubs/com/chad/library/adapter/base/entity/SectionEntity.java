// Stand-in for com.chad.library.adapter.base.entity.SectionEntity (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): a list row that is either a section header or a payload.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /** A header row with the given title. */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /** A content row holding t. */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}

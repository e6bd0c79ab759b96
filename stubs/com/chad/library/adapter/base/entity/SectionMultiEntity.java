// Stand-in for com.chad.library.adapter.base.entity.SectionMultiEntity (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): a section row whose content rows have several view types.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {

    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}

/*
 * Section list item for the adapter library: the two-argument constructor builds a header row with
 * a title, the single-argument one builds a content row holding the payload t.
 */
package com.obvario.ecstore.widget.recyclerView.itementity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionEntityImpl<T> extends SectionEntity<T> {

    public SectionEntityImpl(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionEntityImpl(boolean isHeader, String header, T t) {
        super(isHeader, header);
        // The header constructor leaves t unset, so it is assigned here to let a header row carry
        // a payload too.
        this.t = t;
    }

    public SectionEntityImpl(T t) {
        super(t);
    }
}

/*
 * Wraps one public list of FilterBean section entries; the list starts null.
 */
package com.obvario.ecstore.platform.search.bean;

import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;

import java.util.List;

public class CloneListBean {

    public List<SectionEntityImpl<FilterBean>> list;
}

/*
 * Callback for clicks on items, section headers and section footers, identified by section and
 * position.
 */
package com.obvario.ecstore.widget.seation;

import android.view.View;

public interface OnItemClickListener {

    @Deprecated
    void onItemClick(int section, int position);

    void onItemClick(int section, int position, View view);

    void onHeaderClick(int section);

    void onFooterClick(int section);
}

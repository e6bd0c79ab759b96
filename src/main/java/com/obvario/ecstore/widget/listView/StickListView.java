// The OLD version's list view (missing from the first commit; written from its callers): a
// ListView without dividers that passes row clicks to an AbsListViewAdapter's section/row hooks.
package com.obvario.ecstore.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView without dividers that routes row clicks to an AbsListViewAdapter's section and row
 * hooks.
 */
public class StickListView extends ListView {

    public StickListView(Context context) {
        this(context, null);
    }

    public StickListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public StickListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both the divider and its height are cleared so no gap is left between rows.
        setDivider(null);
        setDividerHeight(0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Setting an AbsListViewAdapter replaces any item click listener set earlier, so set your
        // own after setAdapter.
        if (adapter instanceof AbsListViewAdapter) {
            final AbsListViewAdapter sectioned = (AbsListViewAdapter) adapter;
            // ListView positions count its header views, while adapter positions do not. Example:
            // with one header view, a tap on position 1 becomes adapter row 0.
            setOnItemClickListener((parent, view, position, id) ->
                    sectioned.dispatchClick(position - getHeaderViewsCount(), view));
        }
    }
}

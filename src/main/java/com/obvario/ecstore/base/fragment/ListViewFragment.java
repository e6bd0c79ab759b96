/*
 * Builds a list page from the subclass layout or a built-in list layout with or without refresh,
 * then links the StickListView to refresh and back-to-top.
 */
package com.obvario.ecstore.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BackToTopButton;
import com.obvario.ecstore.widget.listView.StickListView;

public class ListViewFragment extends PageExtFragment {

    protected StickListView mListView;

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        // A non-zero getContentRes takes priority; that layout is still searched for
        // R.id.list_view for the list below.
        int contentRes = getContentRes();
        if (contentRes != 0) {
            setContentView(contentRes);
        } else {
            if (hasRefresh()) {
                setContentView(R.layout.list_view_refresh_fragment);
            } else {
                setContentView(R.layout.list_view_fragment);
            }
        }
        mListView = (StickListView) findViewById(R.id.list_view);
        setRefreshView(mListView);
        final BackToTopButton backToTopButton = getBackToTopButton();
        if (backToTopButton != null) {
            backToTopButton.setAbsListView(mListView);
        }
    }
}

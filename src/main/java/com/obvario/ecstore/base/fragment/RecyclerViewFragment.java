// Base of the OLD version's RecyclerView pages (missing from the first commit; written from its
// subclasses): a PageExtFragment whose content is getContentRes() (or recycler_view_fragment)
// holding a RecyclerView with id recycler_view, with optional pull-to-refresh and a page counter;
// onScroll hears the list move.
package com.obvario.ecstore.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;

public abstract class RecyclerViewFragment extends PageExtFragment {

    protected RecyclerView mRecyclerView;

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int contentRes = getContentRes();
        // A custom layout must also contain R.id.recycler_view; otherwise mRecyclerView is null
        // and addOnScrollListener below throws.
        setContentView(contentRes != 0 ? contentRes : R.layout.recycler_view_fragment);
        mRecyclerView = findViewById(R.id.recycler_view);
        setRefreshView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True from the first onScrolled until the list goes idle. This marks the first move
            // of each drag or fling.
            private boolean mMoving;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mMoving = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean start = !mMoving;
                mMoving = true;
                // dy is the change since the previous callback, and the offset is the total from
                // the top. Example: from rest at the top, moves of 30 then 20 give (true, 30, 30)
                // then (false, 20, 50).
                onScroll(start, dy, recyclerView.computeVerticalScrollOffset());
            }
        });
    }

    /**
     * The list moved by distance pixels and is now scrollY pixels from its top; isStart tells the
     * first move after the list was at rest.
     */
    public void onScroll(boolean isStart, float distance, int scrollY) {
    }
}

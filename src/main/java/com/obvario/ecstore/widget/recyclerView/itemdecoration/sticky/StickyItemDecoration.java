// Pins a list's header rows (missing from the first commit; written from its caller): while the
// last row of the given view type at or above the top of a (linear) list has scrolled off, the
// StickyHeadContainer shows in its place, pushed up by the next such row as it arrives; otherwise
// the container hides.
package com.obvario.ecstore.widget.recyclerView.itemdecoration.sticky;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyViewType;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyViewType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyViewType = stickyViewType;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // findFirstVisibleItemPosition needs a LinearLayoutManager. With other managers, or with
        // no adapter, the container is left as it is.
        if (adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            hide();
            return;
        }
        int sticky = first;
        // Walks back from the first visible row to the nearest row of the sticky type at or above
        // it.
        while (sticky >= 0 && adapter.getItemViewType(sticky) != mStickyViewType) {
            sticky--;
        }
        if (sticky < 0) {
            hide();
            return;
        }
        RecyclerView.ViewHolder stickyHolder = parent.findViewHolderForAdapterPosition(sticky);
        // While that header row is still laid out with its top inside the list, the real row is
        // showing, so the container hides. A null holder means the row has scrolled away.
        if (stickyHolder != null && stickyHolder.itemView.getTop() >= 0) {
            hide();
            return;
        }
        int offset = 0;
        // Before the container is laid out its height is 0, so no following row can push it.
        int height = mStickyHeadContainer.getHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > sticky && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == mStickyViewType && child.getTop() < height) {
                offset = child.getTop() - height;
                break;
            }
        }
        mStickyHeadContainer.setTranslationY(offset);
        mStickyHeadContainer.setVisibility(View.VISIBLE);
    }

    private void hide() {
        // Resetting the translation makes the container show unshifted the next time it is shown.
        mStickyHeadContainer.setTranslationY(0);
        mStickyHeadContainer.setVisibility(View.INVISIBLE);
    }
}

// Stand-in for DiscreteScrollView (library DiscreteScrollView, not served by any registry): a
// horizontal RecyclerView that snaps one item to the centre, reports the centred item to
// OnItemChangedListeners and lets a transformer style items by their distance to the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library class, this stub always lays items out horizontally and offers no
 * orientation, offscreen item or transition time settings.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener<?>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    private int pendingCentre = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutCompleted(State state) {
                super.onLayoutCompleted(state);
                post(DiscreteScrollView.this::onSettled);
            }
        };
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    onSettled();
                } else if (newState == SCROLL_STATE_DRAGGING) {
                    pendingCentre = NO_POSITION;
                }
            }
        });
    }

    /** The layout manager is fixed (horizontal); other managers are ignored. */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // A different layout manager is silently ignored here, whereas the library throws an
        // IllegalArgumentException when one is set.
        if (layout == layoutManager || layoutManager == null) {
            super.setLayoutManager(layout);
        }
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformer();
    }

    /** Adapter position of the centred item, or NO_POSITION before the first layout. */
    public int getCurrentItem() {
        return currentPosition;
    }

    @Nullable
    public ViewHolder getViewHolder(int position) {
        View view = layoutManager.findViewByPosition(position);
        return view == null ? null : getChildViewHolder(view);
    }

    /** Jumps so that this item is centred. */
    @Override
    public void scrollToPosition(int position) {
        pendingCentre = position;
        super.scrollToPosition(position);
        post(this::onSettled);
    }

    // Centres the nearest item if needed, then reports it when it differs from the last one.
    private void onSettled() {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            applyTransformer();
            return;
        }
        View snap = pendingCentre != NO_POSITION ? layoutManager.findViewByPosition(pendingCentre) : null;
        if (snap != null) {
            pendingCentre = NO_POSITION;
        } else {
            snap = snapHelper.findSnapView(layoutManager);
        }
        if (snap != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snap);
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                scrollBy(distance[0], distance[1]);
            }
        }
        applyTransformer();
        int position = centredPosition();
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            notifyItemChanged(position);
        }
    }

    private int centredPosition() {
        View snap = snapHelper.findSnapView(layoutManager);
        if (snap != null) {
            return getChildAdapterPosition(snap);
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyItemChanged(int position) {
        ViewHolder holder = getViewHolder(position);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float pos = ((child.getLeft() + child.getRight()) / 2f - centre) / width;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, pos)));
        }
    }
}

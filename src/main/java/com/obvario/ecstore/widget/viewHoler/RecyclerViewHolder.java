// Row holder of the OLD version's RecyclerView adapters (missing from the first commit; written
// from its callers): the row view as the caller's type, and the views inside it looked up once.
package com.obvario.ecstore.widget.viewHoler;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The row view, as the type the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getItemView() {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) itemView;
    }

    /** The view with the id inside the row. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that is not found is stored as null and looked up again on the next call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}

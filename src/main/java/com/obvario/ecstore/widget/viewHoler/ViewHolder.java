// Finds views in a list row and caches them on the row (missing from the first commit; written
// from its callers' ViewHolder.get(convertView, R.id.x)).
package com.obvario.ecstore.widget.viewHoler;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private ViewHolder() {
    }

    /** The view with the id inside the row, looked up once per row. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        // The cache lives under its own tag key, leaving the row's plain tag free for the caller.
        Object tag = row.getTag(com.obvario.ecstore.R.id.view_holder_cache);
        SparseArray<View> cache;
        // On a row's first use the tag is null, so a new cache is made and stored.
        if (tag instanceof SparseArray) {
            cache = (SparseArray<View>) tag;
        } else {
            cache = new SparseArray<>();
            row.setTag(com.obvario.ecstore.R.id.view_holder_cache, cache);
        }
        View view = cache.get(id);
        // A missing view stays null in the cache and is searched for again on each call.
        if (view == null) {
            view = row.findViewById(id);
            cache.put(id, view);
        }
        return (T) view;
    }
}

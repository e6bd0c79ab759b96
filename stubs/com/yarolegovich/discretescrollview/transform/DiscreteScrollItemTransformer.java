// Stand-in for DiscreteScrollItemTransformer (library DiscreteScrollView, not served by any
// registry): changes an item's look from its distance to the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 at the centre, -1 one item to the left, 1 one item to the right (clamped). */
    void transformItem(View item, float position);
}

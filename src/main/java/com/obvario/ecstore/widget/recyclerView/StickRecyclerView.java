// The RecyclerView of the OLD message list (missing from the first commit; written from its caller,
// messagecenter.fragment.MsgTwoFragment, which uses it as a plain RecyclerView with a linear
// layout manager and its own adapter).
package com.obvario.ecstore.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds nothing to RecyclerView. The constructors cover creation from code and from layout XML,
 * with or without a default style attribute.
 */
public class StickRecyclerView extends RecyclerView {

    public StickRecyclerView(Context context) {
        super(context);
    }

    public StickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

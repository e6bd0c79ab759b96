/*
 * Bottom bar of the cart: its select-all and delete text views are bound after XML inflation and
 * handed out through getters, so the owning screen attaches its own listeners and text. The view
 * itself reacts to nothing.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;

public class ShopcartFooter extends FrameLayout {

    private TextView mSelectAllTextView;
    private TextView mDeleteTextView;

    public ShopcartFooter(@NonNull Context context) {
        super(context);
    }

    public ShopcartFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups happen only on inflation, so an instance built in code without these
        // children returns null from both getters.
        mSelectAllTextView = findViewById(R.id.select_all);
        mDeleteTextView = findViewById(R.id.delete);
    }

    public TextView getDeleteTextView() {
        return mDeleteTextView;
    }

    public TextView getSelectAllTextView() {
        return mSelectAllTextView;
    }
}

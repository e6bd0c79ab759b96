// Base of the live version's activities (missing from the first commit; written from MainActivity
// and QRCodeScanActivity): a Fragmentation SupportActivity that sets getLayoutId() as its content
// and hands the inflated root to init(View).
package com.obvario.ecstore.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obvario.ecstore.widget.keyboad.KeyboardVisibleEvent;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    protected abstract int getLayoutId();

    /** Called once the content view is set, with its root view. */
    protected abstract void init(View root);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so that subclasses can find their views in it.
        setContentView(getLayoutId());
        // posts KeyboardVisibleEvent (order.layout.RemarkLayout saves the remark when the keyboard hides)
        KeyboardVisibleEvent.watch(this);
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of android.R.id.content is the inflated layout root. When there is none,
        // the content frame itself is passed.
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        init(root);
    }
}

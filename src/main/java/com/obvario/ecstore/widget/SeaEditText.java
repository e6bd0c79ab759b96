// The app's text field (missing from the first commit; written from its callers and bindings,
// which use only EditText behaviour): an EditText kept as its own type for layouts and bindings.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Adds no behaviour to AppCompatEditText. It exists as its own type so that layouts and bindings
 * can name it.
 */
public class SeaEditText extends AppCompatEditText {

    public SeaEditText(Context context) {
        super(context);
    }

    public SeaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

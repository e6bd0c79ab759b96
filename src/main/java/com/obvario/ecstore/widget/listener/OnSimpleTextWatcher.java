// TextWatcher with empty methods, so callers override only what they need (missing from the first
// commit; written from its anonymous subclasses).
package com.obvario.ecstore.widget.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty callbacks, so anonymous subclasses override only the ones they need.
 */
public class OnSimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

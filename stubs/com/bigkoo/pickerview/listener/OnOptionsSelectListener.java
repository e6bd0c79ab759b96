// Stand-in for OnOptionsSelectListener (library Android-PickerView, not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Positions chosen in the first, second and third column (0 for unused columns). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

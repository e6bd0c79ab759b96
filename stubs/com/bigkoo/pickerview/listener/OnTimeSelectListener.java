// Stand-in for OnTimeSelectListener (library Android-PickerView, not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** date: the chosen day at 00:00 local time; v: the view that confirmed it. */
    void onTimeSelect(Date date, View v);
}

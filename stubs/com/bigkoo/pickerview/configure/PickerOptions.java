// Stand-in for PickerOptions (library Android-PickerView, not served by any registry): the
// settings the builders collect for a picker dialog.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textColorTitle = Color.BLACK;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    /** Text sizes in sp. */
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}

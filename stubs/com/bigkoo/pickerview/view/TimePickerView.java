// Stand-in for TimePickerView (library Android-PickerView, not served by any registry): a picker
// dialog with year, month and day columns kept within the range; submit reports the chosen day.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final NumberPicker year;
    private final NumberPicker month; // 1..12
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : ymd(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : ymd(2100, 11, 31);
        // Year, month and day columns are always shown here; the library shows only the columns
        // switched on by its type option (setType), which may add hours, minutes and seconds.
        year = addColumn();
        month = addColumn();
        day = addColumn();
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(Math.max(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        NumberPicker.OnValueChangeListener relimit = (p, o, n) -> limit();
        year.setOnValueChangedListener(relimit);
        month.setOnValueChangedListener(relimit);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Selects this day, moved into the range if outside it. */
    public void setDate(Calendar date) {
        Calendar c = ymd(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        Calendar s = ymd(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar e = ymd(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        if (c.before(s)) {
            c = s;
        } else if (c.after(e)) {
            c = e;
        }
        year.setValue(c.get(Calendar.YEAR));
        limit();
        month.setValue(c.get(Calendar.MONTH) + 1);
        limit();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    /** The day currently selected, at 00:00 local time. */
    public Date getSelectedDate() {
        return ymd(year.getValue(), month.getValue() - 1, day.getValue()).getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getSelectedDate(), btnSubmit);
        }
    }

    // Narrows the month and day columns to what the range allows for the selected year/month.
    private void limit() {
        int y = year.getValue();
        int minM = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxM = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setBounds(month, minM, Math.max(minM, maxM));
        int m = month.getValue();
        int daysInMonth = ymd(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        int minD = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxD = endMonth ? Math.min(daysInMonth, end.get(Calendar.DAY_OF_MONTH)) : daysInMonth;
        setBounds(day, minD, Math.max(minD, maxD));
    }

    private static void setBounds(NumberPicker p, int min, int max) {
        int v = p.getValue();
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, v)));
    }

    private static Calendar ymd(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }
}

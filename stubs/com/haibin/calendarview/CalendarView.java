// Stand-in for CalendarView (library CalendarView by haibin, not served by any registry): a
// month grid with previous/next buttons and range selection (first tap starts a range, a later
// day ends it) within the selectable dates set by setRange. Each day cell carries its Calendar
// as tag, so findViewWithTag(new Calendar(y, m, d)) finds it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarView extends LinearLayout {

    public interface OnCalendarRangeSelectListener {
        /** A tapped day lies outside the selectable dates. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** The range would be shorter (isOutOfMinRange) or longer than setSelectRange allows. */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        /** isEnd false: calendar starts a new range; true: it ends the range. */
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        /** True makes the day unselectable. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final int SELECTED = 0xFFFF4050;
    private static final int IN_RANGE = 0xFFFFE5E7;

    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final Calendar today;
    private Calendar min = new Calendar(1971, 1, 1);
    private Calendar max = new Calendar(2055, 12, 31);
    private int showYear;
    private int showMonth;
    private Calendar selectStart;
    private Calendar selectEnd;
    private int minSelectRange = -1;
    private int maxSelectRange = -1;
    private OnCalendarRangeSelectListener rangeListener;
    private OnMonthChangeListener monthListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The library's XML attributes (colors, year limits, week start, select mode) reach only
     * LinearLayout here. Weeks in this grid always start on Sunday, and taps always select a
     * range, whatever the layout sets.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showYear = today.getYear();
        showMonth = today.getMonth();

        LinearLayout header = row();
        TextView prev = cell("<");
        title = cell("");
        TextView next = cell(">");
        prev.setOnClickListener(v -> scrollToPre());
        next.setOnClickListener(v -> scrollToNext());
        header.addView(prev);
        header.addView(title);
        header.addView(next);
        addView(header);

        LinearLayout week = row();
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(w));
        }
        addView(week);

        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                TextView tv = cell("");
                tv.setOnClickListener(this::onCellClick);
                cells[r * 7 + c] = tv;
                line.addView(tv);
            }
            addView(line);
        }
        render();
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    /** Selectable dates, months 1..12, both ends included. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        min = new Calendar(minYear, minYearMonth, minYearDay);
        max = new Calendar(maxYear, maxYearMonth, maxYearDay);
        int shown = showYear * 12 + showMonth;
        if (shown < minYear * 12 + minYearMonth) {
            showMonth(minYear, minYearMonth);
        } else if (shown > maxYear * 12 + maxYearMonth) {
            showMonth(maxYear, maxYearMonth);
        } else {
            render();
        }
    }

    /** Shortest and longest range in days (both ends counted); -1 for no limit. */
    public void setSelectRange(int minRange, int maxRange) {
        minSelectRange = minRange;
        maxSelectRange = maxRange;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public int getCurrentShowYear() {
        return showYear;
    }

    public int getCurrentShowMonth() {
        return showMonth;
    }

    public void scrollToCurrent() {
        showMonth(today.getYear(), today.getMonth());
    }

    /**
     * Only the month is shown here: the day is ignored, nothing is selected and the setRange
     * limits are not checked. The library selects that day and ignores dates outside the range.
     */
    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
    }

    public void scrollToNext() {
        int y = showMonth == 12 ? showYear + 1 : showYear;
        int m = showMonth == 12 ? 1 : showMonth + 1;
        if (y * 12 + m <= max.getYear() * 12 + max.getMonth()) {
            showMonth(y, m);
        }
    }

    public void scrollToPre() {
        if (showYear * 12 + showMonth - 1 >= min.getYear() * 12 + min.getMonth()) {
            showMonth(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
        }
    }

    public void clearSelectRange() {
        selectStart = null;
        selectEnd = null;
        render();
    }

    /** Multi-select is not kept by this stand-in; the grid is only redrawn. */
    public void clearMultiSelect() {
        render();
    }

    /** Day marks (schemes) are not kept by this stand-in; the grid is only redrawn. */
    public void clearSchemeDate() {
        render();
    }

    /** Every day of the finished range in order, or an empty list. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> days = new ArrayList<>();
        if (selectStart == null || selectEnd == null) {
            return days;
        }
        java.util.Calendar c = toJava(selectStart);
        while (fromJava(c).compareTo(selectEnd) <= 0) {
            days.add(fromJava(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void showMonth(int year, int month) {
        boolean changed = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        render();
        if (changed && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private void onCellClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Calendar)) {
            return;
        }
        Calendar day = (Calendar) tag;
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (day.compareTo(min) < 0 || day.compareTo(max) > 0) {
            if (rangeListener != null) {
                rangeListener.onCalendarSelectOutOfRange(day);
            }
            return;
        }
        if (selectStart == null || selectEnd != null || day.compareTo(selectStart) < 0) {
            selectStart = day;
            selectEnd = null;
            render();
            if (rangeListener != null) {
                rangeListener.onCalendarRangeSelect(day, false);
            }
            return;
        }
        int length = (int) Math.round((day.getTimeInMillis() - selectStart.getTimeInMillis()) / 86400000.0) + 1;
        if (minSelectRange > 0 && length < minSelectRange) {
            if (rangeListener != null) {
                rangeListener.onSelectOutOfRange(day, true);
            }
            return;
        }
        if (maxSelectRange > 0 && length > maxSelectRange) {
            if (rangeListener != null) {
                rangeListener.onSelectOutOfRange(day, false);
            }
            return;
        }
        selectEnd = day;
        render();
        if (rangeListener != null) {
            rangeListener.onCalendarRangeSelect(day, true);
        }
    }

    private void render() {
        title.setText(String.format(Locale.ROOT, "%d年%d月", showYear, showMonth));
        java.util.Calendar first = toJava(new Calendar(showYear, showMonth, 1));
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = cells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                tv.setTag(null);
                tv.setText("");
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar day = new Calendar(showYear, showMonth, d);
            tv.setTag(day);
            tv.setText(String.valueOf(d));
            boolean selectable = day.compareTo(min) >= 0 && day.compareTo(max) <= 0
                    && (interceptListener == null || !interceptListener.onCalendarIntercept(day));
            boolean edge = day.equals(selectStart) || day.equals(selectEnd);
            boolean inside = selectStart != null && selectEnd != null
                    && day.compareTo(selectStart) > 0 && day.compareTo(selectEnd) < 0;
            tv.setTextColor(edge ? Color.WHITE : selectable ? 0xFF333333 : 0xFFCCCCCC);
            tv.setBackgroundColor(edge ? SELECTED : inside ? IN_RANGE : Color.TRANSPARENT);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    private static java.util.Calendar toJava(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return c;
    }

    private static Calendar fromJava(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }
}

/*
 * Bottom-anchored popup that collects order search filters: a date range picked on a calendar, one
 * of four order kinds, and typed order-number and phone text. One shared click listener switches
 * between the normal panel, the calendar panel and the kind-choice panel. The calendar range
 * callback writes the chosen dates as text into the start and end fields. getFilterParams reads
 * those texts, the kind index and both edit fields back into a single reused FilterParamBean.
 */
package com.obvario.ecstore.popup;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.group.bean.FilterParamBean;
import com.obvario.ecstore.widget.SeaEditText;

import razerdp.basepopup.BasePopupWindow;

public class GroupSaleOrderSearchFilterPopup extends BasePopupWindow
        implements CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener {

    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private LinearLayout mLlAllKindHolder;
    private LinearLayout mLlNormalHolder;
    private TextView mTvOrderKind;
    private TextView mTvKindAll;
    private TextView mTvKindService;
    private TextView mTvKindExpress;
    private TextView mTvKindZiTi;
    private SeaEditText mEditOrderNum;
    private SeaEditText mEditPhoneNum;
    private CalendarView mCalendarView;
    private LinearLayout mLlTimeSelectHolder;
    private TextView mTvCetainTimeSelect;

    /**
     * Index of the chosen kind as passed by the option clicks: 0 all, 1 ziti, 2 express, 3
     * service. It starts at 0, so the all option is highlighted the first time the kind panel
     * opens. It is sent unchanged as the order kind.
     */
    private int mKindSelectPos = 0;// 0:全部；1:自提团；2:快递团；3：服务团

    /**
     * One instance is reused, so each getFilterParams call overwrites the fields of the object
     * returned by the previous call.
     */
    private FilterParamBean mFilterParamBean = new FilterParamBean();

    /**
     * The popup closes on an outside touch, sits at the screen bottom and shifts for the soft
     * keyboard so the two edit fields stay visible.
     */
    public GroupSaleOrderSearchFilterPopup(Fragment fragment) {
        super(fragment);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        setAdjustInputMethod(true);

        initView();
    }

    /**
     * The first call finds the calendar, registers this popup for its callbacks, limits selection
     * to 2000-01-01 through today, and scrolls to today once the view has been laid out. Later
     * calls only clear earlier selections, so each opening starts a fresh range. The start and end
     * text fields are left unchanged until a new date is tapped.
     */
    private void initCalendar() {
        if (mCalendarView != null) {
            mCalendarView.clearMultiSelect();
            mCalendarView.clearSelectRange();
            mCalendarView.clearSchemeDate();
        } else {
            mCalendarView = findViewById(R.id.calendarView);
            mCalendarView.setOnCalendarRangeSelectListener(this);
            mCalendarView.setOnMonthChangeListener(this);
            mCalendarView.setOnCalendarInterceptListener(this);
            // Today is the upper bound, so future dates fall outside the range, and the empty
            // out-of-range callbacks below ignore them.
            mCalendarView.setRange(2000, 1, 1, mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
            mCalendarView.post(new Runnable() {
                @Override
                public void run() {
                    mCalendarView.scrollToCurrent();
                }
            });

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both time fields open the same calendar with the same start-date prompt, because
                // a range is always picked start first. Confirm stays disabled until
                // onCalendarRangeSelect receives an end date.
                case R.id.tv_start_time:
                    // 开始时间
                    mLlTimeSelectHolder.setVisibility(View.VISIBLE);
                    mLlNormalHolder.setVisibility(View.GONE);
                    mTvCetainTimeSelect.setText("请选择开始时间");
                    mTvCetainTimeSelect.setBackgroundResource(R.drawable.bg_filter_cancle);
                    mTvCetainTimeSelect.setEnabled(false);
                    initCalendar();
                    break;

                case R.id.tv_end_time:
                    mLlTimeSelectHolder.setVisibility(View.VISIBLE);
                    mLlNormalHolder.setVisibility(View.GONE);
                    mTvCetainTimeSelect.setText("请选择开始时间");
                    mTvCetainTimeSelect.setBackgroundResource(R.drawable.bg_filter_cancle);
                    mTvCetainTimeSelect.setEnabled(false);
                    initCalendar();
                    break;

                // Only switches panels back; the dates were already written by
                // onCalendarRangeSelect.
                case R.id.tv_time_select_cetain:
                    mLlTimeSelectHolder.setVisibility(View.GONE);
                    mLlNormalHolder.setVisibility(View.VISIBLE);
                    break;

                case R.id.iv_close:
                    mLlTimeSelectHolder.setVisibility(View.GONE);
                    mLlNormalHolder.setVisibility(View.VISIBLE);

                    // A half-picked range is dropped: with a start but no end, the start is
                    // emptied, so getFilterParams then sends null for both times.
                    if (mTvEndTime.getText().toString().isEmpty()) {
                        mTvStartTime.setText("");
                    }
                    break;
                // Hides the kind label and shows the four options, highlighting the one stored in
                // mKindSelectPos.
                case R.id.tv_order_kind:
                    //订单类型
                    mTvOrderKind.setVisibility(View.GONE);
                    mLlAllKindHolder.setVisibility(View.VISIBLE);
                    changeKindSelectState(mKindSelectPos);
                    break;

                case R.id.tv_kind_all:
                    hindAllKindSelectView("全部", 0);
                    break;

                case R.id.tv_kind_ziti:
                    hindAllKindSelectView("自提团", 1);
                    break;

                case R.id.tv_kind_express:
                    hindAllKindSelectView("快递团", 2);
                    break;

                case R.id.tv_kind_service:
                    hindAllKindSelectView("服务团", 3);
                    break;
                // Dismisses without resetting anything, so the same choices are shown and returned
                // next time.
                case R.id.tv_close:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Restores the single label, shows the chosen text and stores the index. The option colours
     * are not touched here; changeKindSelectState recolours them when the panel next opens.
     */
    private void hindAllKindSelectView(String orderKind, int pos) {
        mTvOrderKind.setVisibility(View.VISIBLE);
        mLlAllKindHolder.setVisibility(View.GONE);
        mTvOrderKind.setText(orderKind);
        mKindSelectPos = pos;
    }

    /**
     * All four options are first reset to the normal look, then only the one at pos is
     * highlighted. A pos outside 0 to 3 leaves all four normal.
     */
    private void changeKindSelectState(int pos) {
        int colorNormal = Color.parseColor("#333333");
        mTvKindZiTi.setTextColor(colorNormal);
        mTvKindZiTi.setBackgroundResource(R.drawable.bg_filter);
        mTvKindExpress.setTextColor(colorNormal);
        mTvKindExpress.setBackgroundResource(R.drawable.bg_filter);
        mTvKindAll.setTextColor(colorNormal);
        mTvKindAll.setBackgroundResource(R.drawable.bg_filter);
        mTvKindService.setTextColor(colorNormal);
        mTvKindService.setBackgroundResource(R.drawable.bg_filter);

        int colorSelect = Color.parseColor("#FF4050");
        switch (pos) {
            case 0:
                mTvKindAll.setTextColor(colorSelect);
                mTvKindAll.setBackgroundResource(R.drawable.bg_filter_select);
                break;

            case 1:
                mTvKindZiTi.setTextColor(colorSelect);
                mTvKindZiTi.setBackgroundResource(R.drawable.bg_filter_select);
                break;

            case 2:
                mTvKindExpress.setTextColor(colorSelect);
                mTvKindExpress.setBackgroundResource(R.drawable.bg_filter_select);
                break;

            case 3:
                mTvKindService.setTextColor(colorSelect);
                mTvKindService.setBackgroundResource(R.drawable.bg_filter_select);
                break;
        }
    }

    /**
     * The calendar is not looked up here; initCalendar finds it on the first time-field click. The
     * edit fields get no listener and are read only in getFilterParams.
     */
    private void initView() {
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvOrderKind = findViewById(R.id.tv_order_kind);
        mEditOrderNum = findViewById(R.id.edt_order_num);
        mEditPhoneNum = findViewById(R.id.edt_phone_num);
        mLlAllKindHolder = findViewById(R.id.ll_all_kind_holder);
        mTvKindAll = findViewById(R.id.tv_kind_all);
        mTvKindExpress = findViewById(R.id.tv_kind_express);
        mTvKindService = findViewById(R.id.tv_kind_service);
        mTvKindZiTi = findViewById(R.id.tv_kind_ziti);

        mLlNormalHolder = findViewById(R.id.ll_normal_holder);
        mLlTimeSelectHolder = findViewById(R.id.ll_time_select_holder);
        mTvCetainTimeSelect = findViewById(R.id.tv_time_select_cetain);

        mTvKindAll.setOnClickListener(mOnClickListener);
        mTvKindExpress.setOnClickListener(mOnClickListener);
        mTvKindService.setOnClickListener(mOnClickListener);
        mTvKindZiTi.setOnClickListener(mOnClickListener);
        mTvOrderKind.setOnClickListener(mOnClickListener);
        mTvStartTime.setOnClickListener(mOnClickListener);
        mTvEndTime.setOnClickListener(mOnClickListener);
        mTvCetainTimeSelect.setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_close).setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_close).setOnClickListener(mOnClickListener);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_group_sale_order_search_filter);
    }

    /**
     * Returning false intercepts no date, so every date inside the set range can be selected.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    /**
     * The first tap (isEnd false) sets the start, clears any old end and disables confirm with an
     * end-date prompt. The second tap sets the end and enables confirm. Parts are joined without
     * padding, so year Y, month 3, day 5 gives "Y年3月5", which getFilterParams turns into "Y-3-5"
     * rather than "Y-03-05".
     */
    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        if (!isEnd) {
            mTvStartTime.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay());

            mTvCetainTimeSelect.setText("请选择结束日期");
            mTvCetainTimeSelect.setBackgroundResource(R.drawable.bg_filter_cancle);
            mTvCetainTimeSelect.setEnabled(false);
            mTvEndTime.setText("");
        } else {
            mTvEndTime.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay());
            mTvCetainTimeSelect.setText("确定");
            mTvCetainTimeSelect.setBackgroundResource(R.drawable.bg_filter_certain);
            mTvCetainTimeSelect.setEnabled(true);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    /**
     * The start field decides both times. If it is empty, both are null. If the popup was
     * dismissed after only a start was tapped, the end field is empty and the end time is sent as
     * an empty string, not null.
     */
    public FilterParamBean getFilterParams() {
        String startStr = mTvStartTime.getText().toString();
        if (!TextUtils.isEmpty(startStr)) {
            startStr = startStr.replace("年", "-").replace("月", "-");
            mFilterParamBean.setStartTime(startStr);
            String endStr = mTvEndTime.getText().toString().replace("年", "-").replace("月", "-");
            mFilterParamBean.setEndTime(endStr);
        } else {
            mFilterParamBean.setStartTime(null);
            mFilterParamBean.setEndTime(null);
        }

        mFilterParamBean.setOrderKind(mKindSelectPos);
        // The trimmed phone field text is stored through setOrderName.
        mFilterParamBean.setOrderName(mEditPhoneNum.getText().toString().trim());
        mFilterParamBean.setOrderNum(mEditOrderNum.getText().toString().trim());
        return mFilterParamBean;
    }
}

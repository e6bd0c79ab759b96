/*
 * Holds a two-level list of plain values: the outer object keeps timeList, each TimeListBean pairs
 * a date string with a list of TimesBean slots, and each slot carries its own times, promotion id,
 * status values and a mutable currentSelect value. Accessors store and return values, lists
 * included, by reference without checks, and unset fields stay null or 0.
 */
package com.obvario.ecstore.seckill.bean;

import java.util.List;

public class SecondKillTimeList {

    private List<TimeListBean> timeList;

    public List<TimeListBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeListBean> timeList) {
        this.timeList = timeList;
    }

    /**
     * Groups slots under one date; times is returned as the live list and stays null until
     * setTimes is called.
     */
    public static class TimeListBean {

        private String date;
        private List<TimesBean> times;

        public void setDate(String date) {
            this.date = date;
        }

        public void setTimes(List<TimesBean> times) {
            this.times = times;
        }

        public String getDate() {
            return date;
        }

        public List<TimesBean> getTimes() {
            return times;
        }


    }

    public static class TimesBean {

        /**
         * Sets currentSelect to 0 explicitly; every other field keeps its Java default until a
         * setter runs.
         */
        public TimesBean() {
            currentSelect = 0;
        }

        /**
         * startTime, endTime and sysTime are longs while timeStr, monthOrDay and
         * yearAndMonthAndDay are Strings; no method here derives the strings from the longs, so
         * both kinds must be set.
         */
        private String monthOrDay;
        private String statusStr;
        private long sysTime;
        private String timeStr;
        private long promotionId;
        private long endTime;
        private String yearAndMonthAndDay;
        private long startTime;
        private int status;
        /**
         * Starts at 0 and changes only through setCurrentSelect; nothing in this class ties it to
         * status or the time fields.
         */
        private int currentSelect;

        public void setMonthOrDay(String monthOrDay) {
            this.monthOrDay = monthOrDay;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setSysTime(long sysTime) {
            this.sysTime = sysTime;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public void setYearAndMonthAndDay(String yearAndMonthAndDay) {
            this.yearAndMonthAndDay = yearAndMonthAndDay;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMonthOrDay() {
            return monthOrDay;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public long getSysTime() {
            return sysTime;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getPromotionId() {
            return promotionId;
        }

        public String getYearAndMonthAndDay() {
            return yearAndMonthAndDay;
        }

        public int getStatus() {
            return status;
        }

        public int getCurrentSelect() {
            return currentSelect;
        }

        public void setCurrentSelect(int currentSelect) {
            this.currentSelect = currentSelect;
        }
    }

}

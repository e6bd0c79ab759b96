// FEATURES reply of a parcel trace (missing from the first commit; written from its callers
// LogisticsTracePopup): the carrier and parcel number, the trace (its State code and its stations)
// and the state as text.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class LogisticsTrackVO {

    /**
     * dinfo holds the carrier and number, and track holds the progress. Either is null when the
     * reply omits it.
     */
    private DinfoBean dinfo;
    private TrackBean track;

    public DinfoBean getDinfo() {
        return dinfo;
    }

    public void setDinfo(DinfoBean dinfo) {
        this.dinfo = dinfo;
    }

    public TrackBean getTrack() {
        return track;
    }

    public void setTrack(TrackBean track) {
        this.track = track;
    }

    /** The trace's State code as text: 0 no trace yet, 1 picked up, 2 on the way, 3 signed, 4 a problem parcel; "" for any other. */
    public String getLogisticsStateDesc() {
        // A missing track and a missing State both fall to "", the same as an unknown code.
        String state = track == null ? null : track.getState();
        if (state == null) {
            return "";
        }
        // A switch on a null String throws, which is why the null check comes first.
        switch (state) {
            case "0":
                return "暂无物流信息";
            case "1":
                return "已揽收";
            case "2":
                return "运输中";
            case "3":
                return "已签收";
            case "4":
                return "问题件";
            default:
                return "";
        }
    }

    public static class DinfoBean {
        private String logi_name;
        private String logi_no;

        public String getLogi_name() {
            return logi_name;
        }

        public void setLogi_name(String logi_name) {
            this.logi_name = logi_name;
        }

        public String getLogi_no() {
            return logi_no;
        }

        public void setLogi_no(String logi_no) {
            this.logi_no = logi_no;
        }
    }

    public static class TrackBean {
        /**
         * The capitalized State matches the reply key. Gson maps by field name, so renaming it to
         * state would leave it null.
         */
        private String State;
        private List<TrackerVO> tracker;

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public List<TrackerVO> getTracker() {
            return tracker;
        }

        public void setTracker(List<TrackerVO> tracker) {
            this.tracker = tracker;
        }
    }
}

/*
 * Holds one selectable comment reason as its text plus a tick flag that the rating header flips
 * each time the tag is tapped.
 */
package com.obvario.ecstore.order.comment.model;

public class GoodsCommentReasonInfo {

    public String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean tick;

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }
}

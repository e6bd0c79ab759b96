package com.obvario.ecstore.arrivalshop.bean;

/**
 * The user's message summary (getMsgSummary): how many messages are unread.
 */
public class MsgCountBean {

    /**
     * Stays 0 when the reply never sets it.
     */
    private int unReadMsgCount;

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }
}

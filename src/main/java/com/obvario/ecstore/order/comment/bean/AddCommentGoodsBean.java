// One commented product to add a comment to (api/social/my/comment/addInit), sent back by
// addComment with the added text and pictures (addShinePicList holds their urls).
package com.obvario.ecstore.order.comment.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder with a getter and setter for each scalar field and two public lists; nothing here
 * validates or copies any value.
 */
public class AddCommentGoodsBean {

    private long id; // the comment added to
    /**
     * The ids are primitive longs, so an id that is never set stays 0 rather than null.
     */
    private long mpCommentId;
    private long soItemId;
    private long orderItemId;
    private long orderId;
    private long mpId;
    private String mpName;
    private String mpPicPath;
    /**
     * rate is also 0 until it is set, and no range is checked here.
     */
    private int rate;
    /**
     * replyContent and replyCommentTime are kept as plain text with no parsing, and they stay null
     * until set.
     */
    private String replyContent;
    private String replyCommentTime;
    private String addContent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMpCommentId() {
        return mpCommentId;
    }

    public void setMpCommentId(long mpCommentId) {
        this.mpCommentId = mpCommentId;
    }

    public long getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(long soItemId) {
        this.soItemId = soItemId;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getMpId() {
        return mpId;
    }

    public void setMpId(long mpId) {
        this.mpId = mpId;
    }

    public String getMpName() {
        return mpName;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
    }

    public String getMpPicPath() {
        return mpPicPath;
    }

    public void setMpPicPath(String mpPicPath) {
        this.mpPicPath = mpPicPath;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyCommentTime() {
        return replyCommentTime;
    }

    public void setReplyCommentTime(String replyCommentTime) {
        this.replyCommentTime = replyCommentTime;
    }

    public String getAddContent() {
        return addContent;
    }

    public void setAddContent(String addContent) {
        this.addContent = addContent;
    }

    /**
     * The two lists have no accessors and stay null until assigned, so readers check for null
     * before iterating. mpShinePicList is declared as an ArrayList of picture objects, while
     * addShinePicList is a List of plain texts.
     */
    public ArrayList<MpShinePicList> mpShinePicList;
    public List<String> addShinePicList;

    /** One uploaded picture of a comment. */
    public static class MpShinePicList {

        /**
         * The class is static nested, so it can be created without an AddCommentGoodsBean
         * instance. name and url stay null and deletable stays false until set.
         */
        public String name;
        public String url;
        public boolean deletable;
    }
}

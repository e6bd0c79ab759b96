package com.obvario.ecstore.platform.goods.bean;

import java.util.ArrayList;

/**
 * One rating of a goods or store (RateInfoVO.rate); the nick is filled from the user-name map when
 * empty. The FEATURES goods and store screens also read the rater's name, the time, the pictures,
 * the shop's reply and the added rating (addInfo).
 */
public class RateVO {
    /**
     * Has no setter, unlike nick and user_name, which can be filled in after the rating is built.
     */
    private String user_id;
    private String nick;
    private String content;
    private int score;
    private String user_name;
    private long created_time;
    /**
     * The getter hands out this same list, so changes made through it alter this rating.
     */
    private ArrayList<String> rate_pic;
    private String reply_content;
    /**
     * A follow-up rating nests as another RateVO, which can hold its own addInfo, so walk the
     * chain with null checks.
     */
    private RateVO addInfo;

    public String getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public ArrayList<String> getRate_pic() {
        return rate_pic;
    }

    public void setRate_pic(ArrayList<String> rate_pic) {
        this.rate_pic = rate_pic;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public RateVO getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(RateVO addInfo) {
        this.addInfo = addInfo;
    }
}

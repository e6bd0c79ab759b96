package com.obvario.ecstore.platform.goods.bean;

/** One rating of a goods or store (RateInfoVO.rate); the nick is filled from the user-name map when empty. */
public class RateVO {
    private String user_id;
    private String nick;
    private String content;
    private int score;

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
}

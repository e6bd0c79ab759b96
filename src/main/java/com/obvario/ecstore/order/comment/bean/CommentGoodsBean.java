// One bought product to comment on (api/social/my/comment/init), sent back filled in by
// commentOrder: the text, the score and the pictures uploaded (mpcPicList holds their urls).
package com.obvario.ecstore.order.comment.bean;

import java.util.List;

public class CommentGoodsBean {

    private long mpId;
    private long soItemId;
    private String mpName;
    private String mpPicPath;
    private String content;
    /**
     * Score chosen by the user and sent back by commentOrder. No range is enforced here.
     */
    private int rate;

    public long getMpId() {
        return mpId;
    }

    public void setMpId(long mpId) {
        this.mpId = mpId;
    }

    public long getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(long soItemId) {
        this.soItemId = soItemId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Public and null until set. mpcPicList carries the uploaded URLs back, while mpShinePicList
     * holds the picture entries.
     */
    public List<MpShinePicList> mpShinePicList;
    public List<String> mpcPicList;

    /** One uploaded picture of a comment. */
    public static class MpShinePicList {

        public String name;
        public String url;
        public boolean deletable;
    }
}

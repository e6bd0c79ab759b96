/*
 * A picture URL, plus a video URL and play time, with isVideo telling which kind.
 */
package com.obvario.ecstore.platform.goods.bean;

public class PicBean {

    public String pictureUrl;
    public boolean isVideo;
    public String videoUrl;
    public String playTime;

}

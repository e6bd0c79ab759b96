/*
 * Link, text, picture URL and title used for sharing.
 */
package com.obvario.ecstore.platform.goods.bean;

public class ShareData {

   public String linkUrl;
    public String content;
    public String sharePicUrl;
    public String title;
}

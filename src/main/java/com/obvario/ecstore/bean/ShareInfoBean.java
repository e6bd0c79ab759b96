// Data of the share-data reply (getShareData/getShareDataNew): the share code callers append to
// shared links. Written from its callers.
package com.obvario.ecstore.bean;

public class ShareInfoBean {

    /**
     * Null when the reply carries no shareCode.
     */
    public String shareCode;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}

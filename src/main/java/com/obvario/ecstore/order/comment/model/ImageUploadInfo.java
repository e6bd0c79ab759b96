/*
 * Plain bean pairing an image's local address with its network address; both are set and read with
 * no checks, so either may be null.
 */
package com.obvario.ecstore.order.comment.model;

public class ImageUploadInfo {

    /**
     * 对应实际评论的地址
     */
    private String netUri;
    /**
     * 本地地址
     */
    private String localUri;

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getNetUri() {
        return this.netUri;
    }

    public void setNetUri(String netUri) {
        this.netUri = netUri;
    }
}
